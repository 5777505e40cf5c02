package app.talberex;

import com.badlogic.gdx.audio.Sound;
import core.Game;
import core.Preferences;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import game.BracketGrid;
import game.MatchResolver;
import game.Team;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeagueView extends TournamentTable {

    private Game game;
    private Team[] teams;
    private BracketGrid fixtures;
    private int week;
    private Label titleLabel;
    private ImageButton backButton, nextButton;
    private Table contentTable;
    public ArrayList<Team> teamList;
    private int pageIndex, pageCount;
    private int teamsPerPage = 4;
    private int divisionId;
    private int teamCount;
    private int[] homeIndices, awayIndices;

    public LeagueView(final Game game, int divisionId, int stage) {
        this.game = game;
        this.divisionId = divisionId;
        mode = 0;
        teamCount = 16;
        if (divisionId == 2000) {
            mode = 1;
            teamCount = 20;
        }
        if (teamCount % 8 == 0) pageCount = teamCount / 8;
        else pageCount = teamCount / 8 + 1;
        Table bannerTable = new Table();
        bannerTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("bannerTable")));
        add(bannerTable);
        backButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backTable")));
        nextButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowTable")));
        bannerTable.add(backButton);
        titleLabel = new Label("", new Label.LabelStyle(game.titleFont, Color.WHITE));
        titleLabel.setAlignment(Align.center);
        bannerTable.add(titleLabel).width(200);
        bannerTable.add(nextButton);
        row();
        contentTable = new Table();
        add(contentTable);
        backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                if (pageIndex > 0) pageIndex--;
                else pageIndex = pageCount - 1;
                setStage(stage);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        nextButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                if (pageIndex < pageCount - 1) pageIndex++;
                else pageIndex = 0;
                setStage(stage);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    private void prepareFixtures() {
        sortBySeed(teams);
        homeIndices = new int[teamCount / 2];
        awayIndices = new int[teamCount / 2];
        for (int i = 0; i < homeIndices.length; i++) {
            homeIndices[i] = fixtures.getSecond(week - 1, i);
            awayIndices[i] = fixtures.getFirst(week - 1, i);
        }
    }

    private void showRanking() {
        titleLabel.setText(game.strings.get("الجدول"));
        contentTable.reset();
        Table headerTable = new Table();
        headerTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("tableHeader")));
        contentTable.add(headerTable).width(440).padBottom(3);
        Label pointsLabel = new Label(game.strings.get("نقاط"), new Label.LabelStyle(game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1)));
        pointsLabel.setAlignment(Align.center);
        headerTable.add(pointsLabel).expand().width(50);
        Label scoreDiffLabel = new Label(game.strings.get("فرق"), new Label.LabelStyle(game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1)));
        scoreDiffLabel.setAlignment(Align.center);
        headerTable.add(scoreDiffLabel).expand().width(50);
        Label ghLabel = new Label(game.strings.get("عليه"), new Label.LabelStyle(game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1)));
        ghLabel.setAlignment(Align.center);
        headerTable.add(ghLabel).expand().width(50);
        Label gLabel = new Label(game.strings.get("له"), new Label.LabelStyle(game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1)));
        gLabel.setAlignment(Align.center);
        headerTable.add(gLabel).expand().width(50);
        Label playedMatchesLabel = new Label(game.strings.get("لعب"), new Label.LabelStyle(game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1)));
        playedMatchesLabel.setAlignment(Align.center);
        headerTable.add(playedMatchesLabel).expand().width(50);
        Label teamLabel = new Label(game.strings.get("الأندية"), new Label.LabelStyle(game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1)));
        teamLabel.setAlignment(Align.center);
        headerTable.add(teamLabel).expand().width(145);
        // empty cell above the rank column
        headerTable.add().expand().width(30);
        contentTable.row();
        Table rankingContentTable = new Table();
        rankingContentTable.center();
        contentTable.add(rankingContentTable).width(440);
        int x = 0;
        for (int i = pageIndex * teamsPerPage * 2; i < (pageIndex + 1) * teamsPerPage * 2; i++) {
            if (i < teamCount) {
                Table teamRanking = new Table();
                if (i % 2 == 0) x = 1;
                else x = 2;
                teamRanking.setBackground(new TextureRegionDrawable(game.atlas.findRegion("teamTableRanking" + x)));
                rankingContentTable.add(teamRanking);
                rankingContentTable.row();
                Label teamPointsLabel = new Label(String.valueOf(teams[i].points), new Label.LabelStyle(game.textFont, Color.WHITE));
                teamPointsLabel.setAlignment(Align.center);
                teamRanking.add(teamPointsLabel).expand().width(50);
                Label scoreGapLabel = new Label(String.valueOf(teams[i].goalDifference), new Label.LabelStyle(game.textFont, Color.WHITE));
                scoreGapLabel.setAlignment(Align.center);
                teamRanking.add(scoreGapLabel).expand().width(50);
                Label goalsAgainstLabel = new Label(String.valueOf(teams[i].goalsAgainst), new Label.LabelStyle(game.textFont, Color.WHITE));
                goalsAgainstLabel.setAlignment(Align.center);
                teamRanking.add(goalsAgainstLabel).expand().width(50);
                Label goalsLabel = new Label(String.valueOf(teams[i].goalsFor), new Label.LabelStyle(game.textFont, Color.WHITE));
                goalsLabel.setAlignment(Align.center);
                teamRanking.add(goalsLabel).expand().width(50);
                Label teamMatchesLabel = new Label(String.valueOf(teams[i].played), new Label.LabelStyle(game.textFont, Color.WHITE));
                teamMatchesLabel.setAlignment(Align.center);
                teamRanking.add(teamMatchesLabel).expand().width(50);
                Label teamNameLabel = new Label(game.strings.get(teams[i].name), new Label.LabelStyle(game.textFont, Color.WHITE));
                teamNameLabel.setAlignment(Align.right);
                teamRanking.add(teamNameLabel).expand().width(102).padRight(5);
                Image flagImage = new Image(game.atlas.findRegion((teams[i].code) + "Flag"));
                teamRanking.add(flagImage).expand().width(38);
                Label teamRankLabel = new Label("." + String.valueOf(i + 1), new Label.LabelStyle(game.textFont, Color.WHITE));
                teamRankLabel.setAlignment(Align.center);
                teamRanking.add(teamRankLabel).expand().width(30);
            }
        }
    }

    // Reward depends on the selected team's final position in the table
    @Override
    public int computeResult() {
        if (divisionId == 1000) {
            if (teams[0].code.equals(selectedTeam.code)) resultCode = 70;
            else if (teams[1].code.equals(selectedTeam.code)) resultCode = 60;
            else if (teams[2].code.equals(selectedTeam.code)) resultCode = 50;
            else if (teams[3].code.equals(selectedTeam.code)) resultCode = 40;
            else if (teams[4].code.equals(selectedTeam.code)) resultCode = 30;
            else if (teams[5].code.equals(selectedTeam.code)) resultCode = 20;
            else if (teams[6].code.equals(selectedTeam.code)) resultCode = 10;
            if (teams[teams.length - 1].code.equals(selectedTeam.code)) resultCode = -30;
            else if (teams[teams.length - 2].code.equals(selectedTeam.code)) resultCode = -20;
            else if (teams[teams.length - 3].code.equals(selectedTeam.code)) resultCode = -10;
        }
        if (divisionId == 2000) {
            if (teams[0].code.equals(selectedTeam.code)) resultCode = 10;
        }
        return resultCode;
    }

    @Override
    public void load(Preferences preferences, int leagueIndex) {
        teams = preferences.getTeams("teamsOfLiga" + divisionId + leagueIndex);
        week = preferences.getInteger("week" + leagueIndex);
        scoreTeam1 = preferences.getInteger("scoreTeam1" + leagueIndex);
        scoreTeam2 = preferences.getInteger("scoreTeam2" + leagueIndex);
        selectedTeam = preferences.getTeam("teamSelected" + leagueIndex);
        opponentTeam = preferences.getTeam("team_2" + leagueIndex);
        if (divisionId == 1000) {
            fixtures = preferences.getFixtures("fixturesD1" + leagueIndex);
            Preferences p = game.preferences;
            if (!game.preferences.getBoolean("AddLeagueWin" + leagueIndex, false)) {
                if (week - 1 == fixtures.getRoundCount()) {
                    game.preferences.putBoolean("AddLeagueWin" + leagueIndex, true);
                    onExit();
                    if (selectedTeam.code.equals(teams[0].code))
                        p.putInteger("LeagueWins", p.getInteger("LeagueWins") + 1);
                }
            }
        } else fixtures = preferences.getFixtures("fixturesD2" + leagueIndex);
    }

    @Override
    public boolean resolveRound() {
        selectionChanged = false;
        prepareFixtures();
        MatchResolver computer = new MatchResolver();
        computer.setKFactor(divisionId);
        for (int i = 0; i < teamCount / 2; i++) {
            Team t1 = teams[homeIndices[i]];
            if (t1.code.equals(selectedTeam.code)) {
                opponentTeam = teams[awayIndices[i]];
                selectedTeam = teams[homeIndices[i]];
                selectedTeam.isHome = true;
                opponentTeam.isHome = false;
                selectionChanged = true;
            } else if (teams[awayIndices[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[homeIndices[i]];
                selectedTeam = teams[awayIndices[i]];
                selectedTeam.isHome = false;
                opponentTeam.isHome = true;
                selectionChanged = true;
            } else computer.resolveMatch(teams[homeIndices[i]], teams[awayIndices[i]], true);
        }
        return selectionChanged;
    }

    @Override
    public void save(Preferences preferences, int leagueIndex) {
        if (teams != null) preferences.putTeams("teamsOfLiga" + divisionId + leagueIndex, teams);
        preferences.putInteger("week" + leagueIndex, week);
        if (selectionChanged) {
            if (selectedTeam != null) preferences.putTeam("teamSelected" + leagueIndex, selectedTeam);
            if (opponentTeam != null) preferences.putTeam("team_2" + leagueIndex, opponentTeam);
        }
    }

    @Override
    public void setStage(int stage) {
        switch (stage) {
            case 0:
                showRanking();
                break;
            case 1:
                showResults(false);
                break;
            case 2:
                showResults(true);
                break;
            case 3:
                showWinners();
                break;
        }
    }

    @Override
    public void restoreTeams(boolean matchCompleted) {
        if (!shouldAutoAdvance()) {
            if (!matchCompleted) {
                if (opponentTeam != null) {
                    selectedTeam.goals = scoreTeam1;
                    opponentTeam.goals = scoreTeam2;
                }
            }
            prepareFixtures();
            for (int i = 0; i < teamCount / 2; i++) {
                Team t1 = teams[homeIndices[i]];
                if (t1.code.equals(selectedTeam.code)) {
                    updateStandings();
                    teams[homeIndices[i]] = selectedTeam;
                    teams[awayIndices[i]] = opponentTeam;
                } else if (teams[awayIndices[i]].code.equals(selectedTeam.code)) {
                    updateStandings();
                    teams[awayIndices[i]] = selectedTeam;
                    teams[homeIndices[i]] = opponentTeam;
                }
            }
            opponentTeam = null;
        }
    }

    public Team[] getSortedTeams() {
        sortByRanking(teams);
        return teams;
    }

    public ArrayList<Team> getRelegationTeams() {
        ArrayList<Team> relegatedList = new ArrayList<Team>();
        if (divisionId != 2000) {
            for (int i = teams.length - 3; i <= teams.length - 1; i++) relegatedList.add(teams[i]);
        } else {
            for (int i = 2; i >= 0; i--) relegatedList.add(teams[i]);
        }
        return relegatedList;
    }

    protected void updateStandings() {
        if (selectedTeam != null) {
            if (opponentTeam != null) {
                selectedTeam.played++;
                opponentTeam.played++;
                int sa, sb;
                sa = selectedTeam.goals;
                sb = opponentTeam.goals;
                if (sa > sb) {
                    selectedTeam.points += 3;
                } else if (sa < sb) {
                    opponentTeam.points += 3;
                } else {
                    selectedTeam.points += 1;
                    opponentTeam.points += 1;
                }
                selectedTeam.goalsFor += sa;
                opponentTeam.goalsFor += sb;
                selectedTeam.goalsAgainst += sb;
                opponentTeam.goalsAgainst += sa;
                selectedTeam.goalDifference = selectedTeam.goalsFor - selectedTeam.goalsAgainst;
                opponentTeam.goalDifference = opponentTeam.goalsFor - opponentTeam.goalsAgainst;
            }
        }
    }

    public void showResults(boolean backward) {
        titleLabel.setText(game.strings.get("الأسبوع " + week));
        prepareFixtures();
        contentTable.reset();
        Table clubRow = new Table();
        contentTable.add(clubRow).height(350).padTop(50);
        for (int i = pageIndex * teamsPerPage; i < teamsPerPage * (pageIndex + 1); i++) {
            if (i < teamCount / 2) {
                Table matchBg = new Table();
                matchBg.setBackground(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
                clubRow.add(matchBg).expand().width(402);
                clubRow.row();
                Table homeTeamTable = new Table();
                homeTeamTable.add(new Image(game.atlas.findRegion((teams[awayIndices[i]].code) + "Flag"))).left().width(38);
                Label teamName = new Label(game.strings.get(teams[awayIndices[i]].name), new Label.LabelStyle(game.textFont, Color.WHITE));
                teamName.setAlignment(Align.center);
                homeTeamTable.add(teamName).width(133);
                matchBg.add(homeTeamTable);
                Label vsLabel = new Label("VS", new Label.LabelStyle(game.scoreFont, Color.WHITE));
                if (backward) {
                    vsLabel.setText(teams[awayIndices[i]].goals + " - " + teams[homeIndices[i]].goals);
                }
                vsLabel.setAlignment(Align.center);
                matchBg.add(vsLabel).width(97).padTop(5);
                Label teamName2 = new Label(game.strings.get(teams[homeIndices[i]].name), new Label.LabelStyle(game.textFont, Color.WHITE));
                teamName2.setAlignment(Align.center);
                Table awayTeamTable = new Table();
                awayTeamTable.add(teamName2).width(133);
                awayTeamTable.add(new Image(game.atlas.findRegion((teams[homeIndices[i]].code) + "Flag"))).right().width(38);
                matchBg.add(awayTeamTable);
            } else {
                // placeholder row keeps the page height constant
                clubRow.add().expand().width(402).height(51);
                clubRow.row();
            }
        }
    }

    public void showWinners() {
        titleLabel.setText(game.strings.get("الفائز"));
        backButton.setVisible(false);
        nextButton.setVisible(false);
        contentTable.reset();
        Table winnersTable = new Table();
        winnersTable.top();
        contentTable.add(winnersTable).height(350).padTop(140);
        Table cupTable = new Table();
        cupTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));
        winnersTable.add(cupTable).padBottom(-90).height(50);
        winnersTable.row();
        String leagueTitle;
        int n;
        if (divisionId == 2000) {
            n = -137;
            leagueTitle = "saudiLeague2";
        } else {
            leagueTitle = "saudiLeague1";
            n = -145;
        }
        cupTable.add(new Image(game.atlas.findRegion(leagueTitle + "Trophy"))).padTop(n).colspan(3);
        cupTable.row();
        cupTable.add(new Image(game.atlas.findRegion((teams[0].code) + "Flag"))).padTop(-4);
        Label winnerLabel = new Label(game.strings.get(teams[0].name), new Label.LabelStyle(game.textFont, new Color(0.42745098f, 0.96862745f, 0.84313726f, 1)));
        winnerLabel.setAlignment(Align.center);
        cupTable.add(winnerLabel).padLeft(50).padRight(50).padTop(-4).width(150);
        cupTable.add(new Image(game.atlas.findRegion((teams[0].code) + "Flag"))).padTop(-4);
        if (divisionId == 1000) {
            winnersTable.row();
            Table transferTable = new Table();
            winnersTable.add(transferTable).padTop(90);
            Table depTable = new Table();
            depTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("depTable")));
            transferTable.add(depTable);
            Table arrTable = new Table();
            arrTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("arrTable")));
            transferTable.add(arrTable);
            Label depTeamsLabel = new Label(game.strings.get("المغادرون"), new Label.LabelStyle(game.titleFont, Color.WHITE));
            depTable.add(depTeamsLabel).colspan(2).height(52).padBottom(5);
            depTable.row();
            for (int j = 3; j > 0; j--) {
                Label teamNameLabel = new Label(game.strings.get(teams[teamCount - j].name), new Label.LabelStyle(game.textFont, new Color(0.42745098f, 0.96862745f, 0.84313726f, 1)));
                teamNameLabel.setAlignment(Align.right);
                depTable.add(teamNameLabel).height(50).width(150).padRight(10);
                Image flagImage = new Image(game.atlas.findRegion((teams[teamCount - j].code) + "Flag"));
                depTable.add(flagImage);
                depTable.row();
            }
            Label arrTeamsLabel = new Label(game.strings.get("الوافدون"), new Label.LabelStyle(game.titleFont, Color.WHITE));
            arrTable.add(arrTeamsLabel).colspan(2).height(52).padBottom(5);
            arrTable.row();
            for (int j = 2; j >= 0; j--) {
                Label teamNameLabel = new Label(game.strings.get(teamList.get(j).name), new Label.LabelStyle(game.textFont, new Color(0.42745098f, 0.96862745f, 0.84313726f, 1)));
                teamNameLabel.setAlignment(Align.right);
                arrTable.add(teamNameLabel).height(50).width(150).padRight(10);
                Image flagImage = new Image(game.atlas.findRegion(teamList.get(j).code + "Flag"));
                arrTable.add(flagImage);
                arrTable.row();
            }
        }
    }

    @Override
    public void reset() {
        Preferences p = game.preferences;
        p.putBoolean("AddLeagueWin" + game.preferences.getInteger("liga"), false);
        if (divisionId == 1000) {
            for (int l = 0; l < teamList.size(); l++) swapTeams(teamList.get(l), teams[teams.length - 1 - l]);
        }
        List<Integer> indexList = new ArrayList<>();
        for (int l = 0; l < teams.length; l++) indexList.add(l);
        Collections.shuffle(indexList);
        for (int k = 0; k < teams.length; k++)
            teams[k] = new Team(teams[k].code, teams[k].name, indexList.get(k), teams[k].strength);
        week = 1;
    }

    @Override
    public boolean shouldAutoAdvance() {
        return week > (teamCount - 1) * 2;
    }

    @Override
    public void onExit() {
        sortByRanking(teams);
    }

    @Override
    public void advanceRound() {
        week++;
    }

    public Team getLeader() {
        return teams[0];
    }

}
