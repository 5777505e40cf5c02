package app.talberex;

import app.audio.ClickSound;
import app.core.Game;
import app.core.Preferences;
import app.graphics.TextureDrawable;
import app.input.ClickListener;
import app.input.InputEvent;
import app.ui.FlagImage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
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
    private int leagueId;
    private int teamCount;
    private int[] homeIndices, awayIndices;

    public LeagueView(final Game game, int teamsId, int screen) {
        this.game = game;
        leagueId = teamsId;
        mode = 0;
        teamCount = 16;
        if (teamsId == 2000) {
            mode = 1;
            teamCount = 20;
        }
        if (teamCount % 8 == 0) pageCount = teamCount / 8;
        else pageCount = teamCount / 8 + 1;
        Table bannerTable = new Table();
        bannerTable.x1(new TextureDrawable(game.atlas.findRegion("bannerTable")));
        add(bannerTable);
        backButton = new ImageButton(new TextureDrawable(game.atlas.findRegion("backTable")));
        nextButton = new ImageButton(new TextureDrawable(game.atlas.findRegion("arrowTable")));
        bannerTable.add(backButton);
        titleLabel = new Label("", new Label.LabelStyle(game.titleFont, Color.e));
        titleLabel.setAlignment(1);
        bannerTable.add(titleLabel).z(200);
        bannerTable.add(nextButton);
        w1();
        contentTable = new Table();
        add(contentTable);
        backButton.s(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", ClickSound.class).play();
                if (pageIndex > 0) pageIndex--;
                else pageIndex = pageCount - 1;
                setStage(screen);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        nextButton.s(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", ClickSound.class).play();
                if (pageIndex < pageCount - 1) pageIndex++;
                else pageIndex = 0;
                setStage(screen);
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
        titleLabel.setText(game.translator.translate("الجدول"));
        contentTable.u1();
        Table headerTable = new Table();
        headerTable.x1(new TextureDrawable(game.atlas.findRegion("tableHeader")));
        contentTable.add(headerTable).z(440).p(3);
        Label pointsLabel = new Label(game.translator.translate("نقاط"), new Label.LabelStyle(game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1)));
        pointsLabel.setAlignment(1);
        headerTable.add(pointsLabel).f().z(50);
        Label scoreDiffLabel = new Label(game.translator.translate("فرق"), new Label.LabelStyle(game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1)));
        scoreDiffLabel.setAlignment(1);
        headerTable.add(scoreDiffLabel).f().z(50);
        Label ghLabel = new Label(game.translator.translate("عليه"), new Label.LabelStyle(game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1)));
        ghLabel.setAlignment(1);
        headerTable.add(ghLabel).f().z(50);
        Label gLabel = new Label(game.translator.translate("له"), new Label.LabelStyle(game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1)));
        gLabel.setAlignment(1);
        headerTable.add(gLabel).f().z(50);
        Label playedMatchesLabel = new Label(game.translator.translate("لعب"), new Label.LabelStyle(game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1)));
        playedMatchesLabel.setAlignment(1);
        headerTable.add(playedMatchesLabel).f().z(50);
        Label teamLabel = new Label(game.translator.translate("الأندية"), new Label.LabelStyle(game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1)));
        teamLabel.setAlignment(1);
        headerTable.add(teamLabel).f().z(145);
        // empty cell above the rank column
        headerTable.V0().f().z(30);
        contentTable.w1();
        Table rankingContentTable = new Table();
        rankingContentTable.a1();
        contentTable.add(rankingContentTable).z(440);
        int x = 0;
        for (int i = pageIndex * teamsPerPage * 2; i < (pageIndex + 1) * teamsPerPage * 2; i++) {
            if (i < teamCount) {
                Table teamRanking = new Table();
                if (i % 2 == 0) x = 1;
                else x = 2;
                teamRanking.x1(new TextureDrawable(game.atlas.findRegion("teamTableRanking" + x)));
                rankingContentTable.add(teamRanking);
                rankingContentTable.w1();
                Label teamPointsLabel = new Label(String.valueOf(teams[i].points), new Label.LabelStyle(game.textFont, Color.e));
                teamPointsLabel.setAlignment(1);
                teamRanking.add(teamPointsLabel).f().z(50);
                Label scoreGapLabel = new Label(String.valueOf(teams[i].goalDifference), new Label.LabelStyle(game.textFont, Color.e));
                scoreGapLabel.setAlignment(1);
                teamRanking.add(scoreGapLabel).f().z(50);
                Label goalsAgainstLabel = new Label(String.valueOf(teams[i].goalsAgainst), new Label.LabelStyle(game.textFont, Color.e));
                goalsAgainstLabel.setAlignment(1);
                teamRanking.add(goalsAgainstLabel).f().z(50);
                Label goalsLabel = new Label(String.valueOf(teams[i].goalsFor), new Label.LabelStyle(game.textFont, Color.e));
                goalsLabel.setAlignment(1);
                teamRanking.add(goalsLabel).f().z(50);
                Label teamMatchesLabel = new Label(String.valueOf(teams[i].played), new Label.LabelStyle(game.textFont, Color.e));
                teamMatchesLabel.setAlignment(1);
                teamRanking.add(teamMatchesLabel).f().z(50);
                Label teamNameLabel = new Label(game.translator.translate(teams[i].name), new Label.LabelStyle(game.textFont, Color.e));
                teamNameLabel.setAlignment(16);
                teamRanking.add(teamNameLabel).f().z(102).r(5);
                FlagImage flagImage = new FlagImage(game.atlas.findRegion((teams[i].code) + "Flag"));
                teamRanking.add(flagImage).f().z(38);
                Label teamRankLabel = new Label("." + String.valueOf(i + 1), new Label.LabelStyle(game.textFont, Color.e));
                teamRankLabel.setAlignment(1);
                teamRanking.add(teamRankLabel).f().z(30);
            }
        }
    }

    // Reward depends on the selected team's final position in the table
    @Override
    public int computeResult() {
        if (leagueId == 1000) {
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
        if (leagueId == 2000) {
            if (teams[0].code.equals(selectedTeam.code)) resultCode = 10;
        }
        return resultCode;
    }

    @Override
    public void load(Preferences preferences, int screen) {
        teams = preferences.getTeams("teamsOfLiga" + leagueId + screen);
        week = preferences.getInteger("week" + screen);
        scoreTeam1 = preferences.getInteger("scoreTeam1" + screen);
        scoreTeam2 = preferences.getInteger("scoreTeam2" + screen);
        selectedTeam = preferences.getTeam("teamSelected" + screen);
        opponentTeam = preferences.getTeam("team_2" + screen);
        if (leagueId == 1000) {
            fixtures = preferences.getFixtures("fixturesD1" + screen);
            Preferences p = game.preferences;
            if (!game.preferences.getBoolean("AddLeagueWin" + screen, false)) {
                if (week - 1 == fixtures.size2()) {
                    game.preferences.putBoolean("AddLeagueWin" + screen, true);
                    onExit();
                    if (selectedTeam.code.equals(teams[0].code))
                        p.putInteger("LeagueWins", p.getInteger("LeagueWins") + 1);
                }
            }
        } else fixtures = preferences.getFixtures("fixturesD2" + screen);
    }

    @Override
    public boolean resolveRound() {
        selectionChanged = false;
        prepareFixtures();
        MatchResolver computer = new MatchResolver();
        computer.setKFactor(leagueId);
        for (int i = 0; i < teamCount / 2; i++) {
            Team t1 = teams[homeIndices[i]];
            if (t1.code.equals(selectedTeam.code)) {
                opponentTeam = teams[awayIndices[i]];
                selectedTeam = teams[homeIndices[i]];
                selectedTeam.home = true;
                opponentTeam.home = false;
                selectionChanged = true;
            } else if (teams[awayIndices[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[homeIndices[i]];
                selectedTeam = teams[awayIndices[i]];
                selectedTeam.home = false;
                opponentTeam.home = true;
                selectionChanged = true;
            } else computer.resolveMatch(teams[homeIndices[i]], teams[awayIndices[i]], true);
        }
        return selectionChanged;
    }

    @Override
    public void save(Preferences preferences, int screen) {
        if (teams != null) preferences.putTeams("teamsOfLiga" + leagueId + screen, teams);
        preferences.putInteger("week" + screen, week);
        if (selectionChanged) {
            if (selectedTeam != null) preferences.putTeam("teamSelected" + screen, selectedTeam);
            if (opponentTeam != null) preferences.putTeam("team_2" + screen, opponentTeam);
        }
    }

    @Override
    public void setStage(int screen) {
        switch (screen) {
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
    public void restoreTeams(boolean autoMatch) {
        if (!shouldAutoAdvance()) {
            if (!autoMatch) {
                if (opponentTeam != null) {
                    selectedTeam.score = scoreTeam1;
                    opponentTeam.score = scoreTeam2;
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
        if (leagueId != 2000) {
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
                sa = selectedTeam.score;
                sb = opponentTeam.score;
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
        titleLabel.setText(game.translator.translate("الأسبوع " + week));
        prepareFixtures();
        contentTable.u1();
        Table clubRow = new Table();
        contentTable.add(clubRow).k(350).s(50);
        for (int i = pageIndex * teamsPerPage; i < teamsPerPage * (pageIndex + 1); i++) {
            if (i < teamCount / 2) {
                Table matchBg = new Table();
                matchBg.x1(new TextureDrawable(game.atlas.findRegion("scoreBoard")));
                clubRow.add(matchBg).f().z(402);
                clubRow.w1();
                Table homeTeamTable = new Table();
                homeTeamTable.add(new FlagImage(game.atlas.findRegion((teams[awayIndices[i]].code) + "Flag"))).m().z(38);
                Label teamName = new Label(game.translator.translate(teams[awayIndices[i]].name), new Label.LabelStyle(game.textFont, Color.e));
                teamName.setAlignment(1);
                homeTeamTable.add(teamName).z(133);
                matchBg.add(homeTeamTable);
                Label vsLabel = new Label("VS", new Label.LabelStyle(game.scoreFont, Color.e));
                if (backward) {
                    vsLabel.setText(teams[awayIndices[i]].score + " - " + teams[homeIndices[i]].score);
                }
                vsLabel.setAlignment(1);
                matchBg.add(vsLabel).z(97).s(5);
                Label teamName2 = new Label(game.translator.translate(teams[homeIndices[i]].name), new Label.LabelStyle(game.textFont, Color.e));
                teamName2.setAlignment(1);
                Table awayTeamTable = new Table();
                awayTeamTable.add(teamName2).z(133);
                awayTeamTable.add(new FlagImage(game.atlas.findRegion((teams[homeIndices[i]].code) + "Flag"))).t().z(38);
                matchBg.add(awayTeamTable);
            } else {
                // placeholder row keeps the page height constant
                clubRow.V0().f().z(402).k(51);
                clubRow.w1();
            }
        }
    }

    public void showWinners() {
        titleLabel.setText(game.translator.translate("الفائز"));
        backButton.p0(false);
        nextButton.p0(false);
        contentTable.u1();
        Table winnersTable = new Table();
        winnersTable.z1();
        contentTable.add(winnersTable).k(350).s(140);
        Table cupTable = new Table();
        cupTable.x1(new TextureDrawable(game.atlas.findRegion("tableTrophy")));
        winnersTable.add(cupTable).p(-90).k(50);
        winnersTable.w1();
        String leagueTitle;
        int n;
        if (leagueId == 2000) {
            n = -137;
            leagueTitle = "saudiLeague2";
        } else {
            leagueTitle = "saudiLeague1";
            n = -145;
        }
        cupTable.add(new FlagImage(game.atlas.findRegion(leagueTitle + "Trophy"))).s(n).d(3);
        cupTable.w1();
        cupTable.add(new FlagImage(game.atlas.findRegion((teams[0].code) + "Flag"))).s(-4);
        Label winnerLabel = new Label(game.translator.translate(teams[0].name), new Label.LabelStyle(game.textFont, new Color(0.42745098f, 0.96862745f, 0.84313726f, 1)));
        winnerLabel.setAlignment(1);
        cupTable.add(winnerLabel).q(50).r(50).s(-4).z(150);
        cupTable.add(new FlagImage(game.atlas.findRegion((teams[0].code) + "Flag"))).s(-4);
        if (leagueId == 1000) {
            winnersTable.w1();
            Table transferTable = new Table();
            winnersTable.add(transferTable).s(90);
            Table depTable = new Table();
            depTable.x1(new TextureDrawable(game.atlas.findRegion("depTable")));
            transferTable.add(depTable);
            Table arrTable = new Table();
            arrTable.x1(new TextureDrawable(game.atlas.findRegion("arrTable")));
            transferTable.add(arrTable);
            Label depTeamsLabel = new Label(game.translator.translate("المغادرون"), new Label.LabelStyle(game.titleFont, Color.e));
            depTable.add(depTeamsLabel).d(2).k(52).p(5);
            depTable.w1();
            for (int j = 3; j > 0; j--) {
                Label teamNameLabel = new Label(game.translator.translate(teams[teamCount - j].name), new Label.LabelStyle(game.textFont, new Color(0.42745098f, 0.96862745f, 0.84313726f, 1)));
                teamNameLabel.setAlignment(16);
                depTable.add(teamNameLabel).k(50).z(150).r(10);
                FlagImage flagImage = new FlagImage(game.atlas.findRegion((teams[teamCount - j].code) + "Flag"));
                depTable.add(flagImage);
                depTable.w1();
            }
            Label arrTeamsLabel = new Label(game.translator.translate("الوافدون"), new Label.LabelStyle(game.titleFont, Color.e));
            arrTable.add(arrTeamsLabel).d(2).k(52).p(5);
            arrTable.w1();
            for (int j = 2; j >= 0; j--) {
                Label teamNameLabel = new Label(game.translator.translate(teamList.get(j).name), new Label.LabelStyle(game.textFont, new Color(0.42745098f, 0.96862745f, 0.84313726f, 1)));
                teamNameLabel.setAlignment(16);
                arrTable.add(teamNameLabel).k(50).z(150).r(10);
                FlagImage flagImage = new FlagImage(game.atlas.findRegion(teamList.get(j).code + "Flag"));
                arrTable.add(flagImage);
                arrTable.w1();
            }
        }
    }

    @Override
    public void resetLeague() {
        Preferences p = game.preferences;
        p.putBoolean("AddLeagueWin" + game.preferences.getInteger("liga"), false);
        if (leagueId == 1000) {
            for (int l = 0; l < teamList.size(); l++) swapTeams(teamList.get(l), teams[teams.length - 1 - l]);
        } else {
            for (int l = 0; l < teamList.size(); l++) swapTeams(teamList.get(l), teams[l]);
        }
        List<Integer> indexList = new ArrayList<>();
        for (int l = 0; l < teams.length; l++) indexList.add(l);
        Collections.shuffle(indexList);
        for (int k = 0; k < teams.length; k++)
            teams[k] = new Team(teams[k].code, teams[k].name, indexList.get(k), teams[k].attributes);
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
