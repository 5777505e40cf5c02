/*
 * League table screen for a 16- or 20-team division, built on TournamentTable, that also keeps the
 * league's season state. It loads and saves the teams, current week and the player's match from
 * Preferences under keys suffixed with the league index. Each round, prepareFixtures reads that
 * week's pairings from the BracketGrid into parallel home and away index arrays. resolveRound,
 * restoreTeams and showResults then work through those pairs. setStage picks one of four views
 * (ranking, fixtures, results, winners), and all of them redraw into the same contentTable under a
 * shared banner with paging arrows.
 */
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
    /**
     * Round-robin schedule loaded per division in load(); rounds are addressed as week - 1 because
     * week counts from 1.
     */
    private BracketGrid fixtures;
    /**
     * One-based current round; reset() sets it to 1 and advanceRound() increments it, and
     * shouldAutoAdvance() compares it against the season length.
     */
    private int week;
    private Label titleLabel;
    private ImageButton backButton, nextButton;
    private Table contentTable;
    /**
     * Teams arriving for the next season, assigned from outside; reset() and showWinners() read it
     * only for division 1000, and showWinners() reads indices 0 to 2, so it needs at least three
     * entries there.
     */
    public ArrayList<Team> incomingTeams;
    /**
     * pageIndex is the zero-based page being shown and wraps between 0 and pageCount - 1 through
     * the banner buttons.
     */
    private int pageIndex, pageCount;
    /**
     * Matches per results page; the ranking page shows twice this many rows, so one page covers
     * eight teams.
     */
    private int matchesPerPage = 4;
    private int divisionId;
    private int teamCount;
    /**
     * Parallel arrays filled by prepareFixtures: entry i holds the team-array positions of the
     * home and away side of the i-th match this week.
     */
    private int[] homeIndices, awayIndices;

    /**
     * Division 2000 gets 20 teams and mode 1, while every other id gets 16 teams and mode 0. The
     * stage argument is captured by both button listeners, so paging always redraws the view
     * chosen here.
     */
    public LeagueView(final Game game, int divisionId, int stage) {
        this.game = game;
        this.divisionId = divisionId;
        mode = 0;
        teamCount = 16;
        if (divisionId == 2000) {
            mode = 1;
            teamCount = 20;
        }
        // Ceiling division by eight rows per page: 16 teams gives 2 pages, and 20 teams gives 20/8
        // = 2 with remainder 4, so 3 pages.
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
        // Back arrow: plays the click sound unless sound.enabled is false, steps one page back and
        // wraps from 0 to the last page, then redraws.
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
        // Next arrow mirrors the back arrow and wraps from the last page to 0; with 3 pages the
        // order is 0, 1, 2, 0.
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

    /**
     * Sorts the teams with sortBySeed before reading positions, so the indices from the grid are
     * read against that ordering rather than whatever order the ranking view left. The home side
     * comes from getSecond and the away side from getFirst for round week - 1. The arrays are
     * rebuilt on every call with teamCount / 2 entries.
     */
    private void prepareFixtures() {
        sortBySeed(teams);
        homeIndices = new int[teamCount / 2];
        awayIndices = new int[teamCount / 2];
        for (int i = 0; i < homeIndices.length; i++) {
            homeIndices[i] = fixtures.getSecond(week - 1, i);
            awayIndices[i] = fixtures.getFirst(week - 1, i);
        }
    }

    /**
     * Rebuilds contentTable with a header row and up to eight team rows for the current page. Rows
     * appear in the current array order, and rank labels come from the array position (i + 1), so
     * the numbering matches whatever sort was last applied.
     */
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
        Label goalsAgainstHeaderLabel = new Label(game.strings.get("عليه"), new Label.LabelStyle(game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1)));
        goalsAgainstHeaderLabel.setAlignment(Align.center);
        headerTable.add(goalsAgainstHeaderLabel).expand().width(50);
        Label goalsForHeaderLabel = new Label(game.strings.get("له"), new Label.LabelStyle(game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1)));
        goalsForHeaderLabel.setAlignment(Align.center);
        headerTable.add(goalsForHeaderLabel).expand().width(50);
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
        int stripe = 0;
        // Page p covers positions 8p to 8p+7. For 20 teams on page 2, i runs from 16 to 23, and
        // only 16 to 19 pass the bounds check, so the last page shows ranks 17 to 20 with no
        // filler rows.
        for (int i = pageIndex * matchesPerPage * 2; i < (pageIndex + 1) * matchesPerPage * 2; i++) {
            if (i < teamCount) {
                Table teamRanking = new Table();
                // Alternates the row background by position parity: even positions use
                // teamTableRanking1 and odd positions use teamTableRanking2.
                if (i % 2 == 0) stripe = 1;
                else stripe = 2;
                teamRanking.setBackground(new TextureRegionDrawable(game.atlas.findRegion("teamTableRanking" + stripe)));
                rankingContentTable.add(teamRanking);
                rankingContentTable.row();
                Label teamPointsLabel = new Label(String.valueOf(teams[i].points), new Label.LabelStyle(game.textFont, Color.WHITE));
                teamPointsLabel.setAlignment(Align.center);
                teamRanking.add(teamPointsLabel).expand().width(50);
                Label goalDifferenceLabel = new Label(String.valueOf(teams[i].goalDifference), new Label.LabelStyle(game.textFont, Color.WHITE));
                goalDifferenceLabel.setAlignment(Align.center);
                teamRanking.add(goalDifferenceLabel).expand().width(50);
                Label goalsAgainstLabel = new Label(String.valueOf(teams[i].goalsAgainst), new Label.LabelStyle(game.textFont, Color.WHITE));
                goalsAgainstLabel.setAlignment(Align.center);
                teamRanking.add(goalsAgainstLabel).expand().width(50);
                Label goalsForLabel = new Label(String.valueOf(teams[i].goalsFor), new Label.LabelStyle(game.textFont, Color.WHITE));
                goalsForLabel.setAlignment(Align.center);
                teamRanking.add(goalsForLabel).expand().width(50);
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
        // Assumes teams is already in final ranking order, which onExit() establishes. In division
        // 1000 places 1 to 7 earn 70 down to 10 in steps of 10. The bottom three are checked
        // afterwards, so with 16 teams, positions 13, 14 and 15 (0-based) give -10, -20 and -30.
        // Any other position leaves resultCode at whatever value it already held.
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
        // Division 2000 rewards only the champion with 10; other finishes leave resultCode
        // unchanged.
        if (divisionId == 2000) {
            if (teams[0].code.equals(selectedTeam.code)) resultCode = 10;
        }
        return resultCode;
    }

    @Override
    public void load(Preferences preferences, int leagueIndex) {
        // The team list key combines division id and league index, for example division 1000 with
        // league 2 reads teamsOfLiga10002.
        teams = preferences.getTeams("teamsOfLiga" + divisionId + leagueIndex);
        week = preferences.getInteger("week" + leagueIndex);
        scoreTeam1 = preferences.getInteger("scoreTeam1" + leagueIndex);
        scoreTeam2 = preferences.getInteger("scoreTeam2" + leagueIndex);
        selectedTeam = preferences.getTeam("teamSelected" + leagueIndex);
        opponentTeam = preferences.getTeam("team_2" + leagueIndex);
        // For division 1000 this also detects the end of the season, when week - 1 equals the
        // grid's round count. The AddLeagueWin flag makes the ranking sort and the LeagueWins
        // increment happen once per season even if load runs again; reset() clears the flag. The
        // increment applies only when the selected team ends first after onExit() sorts the table.
        if (divisionId == 1000) {
            fixtures = preferences.getBracketGrid("fixturesD1" + leagueIndex);
            Preferences p = game.preferences;
            if (!game.preferences.getBoolean("AddLeagueWin" + leagueIndex, false)) {
                if (week - 1 == fixtures.getRoundCount()) {
                    game.preferences.putBoolean("AddLeagueWin" + leagueIndex, true);
                    onExit();
                    if (selectedTeam.code.equals(teams[0].code))
                        p.putInteger("LeagueWins", p.getInteger("LeagueWins") + 1);
                }
            }
        } else fixtures = preferences.getBracketGrid("fixturesD2" + leagueIndex);
    }

    @Override
    public boolean resolveRound() {
        selectionChanged = false;
        prepareFixtures();
        MatchResolver resolver = new MatchResolver();
        resolver.setKFactor(divisionId);
        for (int i = 0; i < teamCount / 2; i++) {
            Team homeTeam = teams[homeIndices[i]];
            if (homeTeam.code.equals(selectedTeam.code)) {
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
            } else resolver.resolveMatch(teams[homeIndices[i]], teams[awayIndices[i]], true);
        }
        return selectionChanged;
    }

    @Override
    public void save(Preferences preferences, int leagueIndex) {
        // The selected and opponent teams are written only when the last resolveRound found the
        // selected team's match, so their stored copies are otherwise left as they were.
        if (teams != null) preferences.putTeams("teamsOfLiga" + divisionId + leagueIndex, teams);
        preferences.putInteger("week" + leagueIndex, week);
        if (selectionChanged) {
            if (selectedTeam != null) preferences.putTeam("teamSelected" + leagueIndex, selectedTeam);
            if (opponentTeam != null) preferences.putTeam("team_2" + leagueIndex, opponentTeam);
        }
    }

    @Override
    public void setStage(int stage) {
        // Stage 0 is the table, 1 is fixtures without scores, 2 is the same fixtures with scores,
        // and 3 is the winners screen; any other value leaves the view unchanged.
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
                Team homeTeam = teams[homeIndices[i]];
                if (homeTeam.code.equals(selectedTeam.code)) {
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

    /**
     * Sorts in place and returns the same array, so the caller sees and shares the field's
     * ordering.
     */
    public Team[] getSortedTeams() {
        sortByRanking(teams);
        return teams;
    }

    /**
     * Assumes the table is already sorted by ranking. Division 2000 returns its top three in order
     * 3rd, 2nd, 1st; any other division returns its bottom three in table order, for example
     * positions 13, 14 and 15 with 16 teams.
     */
    public ArrayList<Team> getOutgoingTeams() {
        ArrayList<Team> leavingTeams = new ArrayList<Team>();
        if (divisionId != 2000) {
            for (int i = teams.length - 3; i <= teams.length - 1; i++) leavingTeams.add(teams[i]);
        } else {
            for (int i = 2; i >= 0; i--) leavingTeams.add(teams[i]);
        }
        return leavingTeams;
    }

    /**
     * Applies one result between selectedTeam and opponentTeam using their goals fields: a win
     * gives 3 points, a draw gives 1 point each, and a loss gives 0. Played counts and goal totals
     * are added, and goal difference is recomputed from the totals rather than adjusted. For
     * example, 2-1 with prior totals 10 for and 7 against gives 12, 8 and a difference of 4. The
     * method does nothing if either team is null.
     */
    protected void updateStandings() {
        if (selectedTeam != null) {
            if (opponentTeam != null) {
                selectedTeam.played++;
                opponentTeam.played++;
                int selectedGoals, opponentGoals;
                selectedGoals = selectedTeam.goals;
                opponentGoals = opponentTeam.goals;
                if (selectedGoals > opponentGoals) {
                    selectedTeam.points += 3;
                } else if (selectedGoals < opponentGoals) {
                    opponentTeam.points += 3;
                } else {
                    selectedTeam.points += 1;
                    opponentTeam.points += 1;
                }
                selectedTeam.goalsFor += selectedGoals;
                opponentTeam.goalsFor += opponentGoals;
                selectedTeam.goalsAgainst += opponentGoals;
                opponentTeam.goalsAgainst += selectedGoals;
                selectedTeam.goalDifference = selectedTeam.goalsFor - selectedTeam.goalsAgainst;
                opponentTeam.goalDifference = opponentTeam.goalsFor - opponentTeam.goalsAgainst;
            }
        }
    }

    /**
     * Shows four matches per page, with the away team on the left and the home team on the right;
     * with scores, the middle text reads away goals - home goals. For 20 teams (10 matches) on
     * page 2, i runs from 8 to 11, so two real scoreboards are followed by two placeholders.
     */
    public void showResults(boolean showScores) {
        titleLabel.setText(game.strings.get("الأسبوع " + week));
        // Rebuilding the indices here keeps the pairs in step with the current week even when no
        // resolve ran beforehand.
        prepareFixtures();
        contentTable.reset();
        Table matchesTable = new Table();
        contentTable.add(matchesTable).height(350).padTop(50);
        for (int i = pageIndex * matchesPerPage; i < matchesPerPage * (pageIndex + 1); i++) {
            if (i < teamCount / 2) {
                Table scoreBoard = new Table();
                scoreBoard.setBackground(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
                matchesTable.add(scoreBoard).expand().width(402);
                matchesTable.row();
                Table awayTeamTable = new Table();
                awayTeamTable.add(new Image(game.atlas.findRegion((teams[awayIndices[i]].code) + "Flag"))).left().width(38);
                Label awayNameLabel = new Label(game.strings.get(teams[awayIndices[i]].name), new Label.LabelStyle(game.textFont, Color.WHITE));
                awayNameLabel.setAlignment(Align.center);
                awayTeamTable.add(awayNameLabel).width(133);
                scoreBoard.add(awayTeamTable);
                Label vsLabel = new Label("VS", new Label.LabelStyle(game.scoreFont, Color.WHITE));
                if (showScores) {
                    vsLabel.setText(teams[awayIndices[i]].goals + " - " + teams[homeIndices[i]].goals);
                }
                vsLabel.setAlignment(Align.center);
                scoreBoard.add(vsLabel).width(97).padTop(5);
                Label homeNameLabel = new Label(game.strings.get(teams[homeIndices[i]].name), new Label.LabelStyle(game.textFont, Color.WHITE));
                homeNameLabel.setAlignment(Align.center);
                Table homeTeamTable = new Table();
                homeTeamTable.add(homeNameLabel).width(133);
                homeTeamTable.add(new Image(game.atlas.findRegion((teams[homeIndices[i]].code) + "Flag"))).right().width(38);
                scoreBoard.add(homeTeamTable);
            } else {
                // placeholder row keeps the page height constant
                matchesTable.add().expand().width(402).height(51);
                matchesTable.row();
            }
        }
    }

    /**
     * Assumes teams[0] is the champion, so the table must already be sorted by ranking. Both
     * paging arrows are hidden and nothing in this class shows them again. Division 1000 also
     * lists the three departing and three arriving teams.
     */
    public void showWinners() {
        titleLabel.setText(game.strings.get("الفائز"));
        backButton.setVisible(false);
        nextButton.setVisible(false);
        contentTable.reset();
        Table winnerTable = new Table();
        winnerTable.top();
        contentTable.add(winnerTable).height(350).padTop(140);
        Table trophyTable = new Table();
        trophyTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));
        winnerTable.add(trophyTable).padBottom(-90).height(50);
        winnerTable.row();
        String leagueName;
        int trophyPadTop;
        // Selects the trophy image for the division, with a different negative top padding so the
        // image overlaps the header.
        if (divisionId == 2000) {
            trophyPadTop = -137;
            leagueName = "saudiLeague2";
        } else {
            leagueName = "saudiLeague1";
            trophyPadTop = -145;
        }
        trophyTable.add(new Image(game.atlas.findRegion(leagueName + "Trophy"))).padTop(trophyPadTop).colspan(3);
        trophyTable.row();
        trophyTable.add(new Image(game.atlas.findRegion((teams[0].code) + "Flag"))).padTop(-4);
        Label winnerLabel = new Label(game.strings.get(teams[0].name), new Label.LabelStyle(game.textFont, new Color(0.42745098f, 0.96862745f, 0.84313726f, 1)));
        winnerLabel.setAlignment(Align.center);
        trophyTable.add(winnerLabel).padLeft(50).padRight(50).padTop(-4).width(150);
        trophyTable.add(new Image(game.atlas.findRegion((teams[0].code) + "Flag"))).padTop(-4);
        if (divisionId == 1000) {
            winnerTable.row();
            Table transferTable = new Table();
            winnerTable.add(transferTable).padTop(90);
            Table departuresTable = new Table();
            departuresTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("depTable")));
            transferTable.add(departuresTable);
            Table arrivalsTable = new Table();
            arrivalsTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("arrTable")));
            transferTable.add(arrivalsTable);
            Label departuresLabel = new Label(game.strings.get("المغادرون"), new Label.LabelStyle(game.titleFont, Color.WHITE));
            departuresTable.add(departuresLabel).colspan(2).height(52).padBottom(5);
            departuresTable.row();
            // j runs 3, 2, 1, so this lists positions teamCount - 3 to teamCount - 1, which is the
            // same bottom three that getOutgoingTeams returns for this division.
            for (int j = 3; j > 0; j--) {
                Label teamNameLabel = new Label(game.strings.get(teams[teamCount - j].name), new Label.LabelStyle(game.textFont, new Color(0.42745098f, 0.96862745f, 0.84313726f, 1)));
                teamNameLabel.setAlignment(Align.right);
                departuresTable.add(teamNameLabel).height(50).width(150).padRight(10);
                Image flagImage = new Image(game.atlas.findRegion((teams[teamCount - j].code) + "Flag"));
                departuresTable.add(flagImage);
                departuresTable.row();
            }
            Label arrivalsLabel = new Label(game.strings.get("الوافدون"), new Label.LabelStyle(game.titleFont, Color.WHITE));
            arrivalsTable.add(arrivalsLabel).colspan(2).height(52).padBottom(5);
            arrivalsTable.row();
            // Lists incomingTeams from index 2 down to 0, the reverse of their list order.
            for (int j = 2; j >= 0; j--) {
                Label teamNameLabel = new Label(game.strings.get(incomingTeams.get(j).name), new Label.LabelStyle(game.textFont, new Color(0.42745098f, 0.96862745f, 0.84313726f, 1)));
                teamNameLabel.setAlignment(Align.right);
                arrivalsTable.add(teamNameLabel).height(50).width(150).padRight(10);
                Image flagImage = new Image(game.atlas.findRegion(incomingTeams.get(j).code + "Flag"));
                arrivalsTable.add(flagImage);
                arrivalsTable.row();
            }
        }
    }

    @Override
    public void reset() {
        Preferences p = game.preferences;
        p.putBoolean("AddLeagueWin" + game.preferences.getInteger("liga"), false);
        if (divisionId == 1000) {
            for (int l = 0; l < incomingTeams.size(); l++) swapTeams(incomingTeams.get(l), teams[teams.length - 1 - l]);
        }
        List<Integer> seeds = new ArrayList<>();
        for (int l = 0; l < teams.length; l++) seeds.add(l);
        Collections.shuffle(seeds);
        // Each Team is rebuilt from its code, name and strength plus the new seed, so other fields
        // held on the old objects are not carried over.
        for (int k = 0; k < teams.length; k++)
            teams[k] = new Team(teams[k].code, teams[k].name, seeds.get(k), teams[k].strength);
        week = 1;
    }

    @Override
    public boolean shouldAutoAdvance() {
        // A double round-robin has (teamCount - 1) * 2 weeks: 30 for 16 teams and 38 for 20 teams.
        // The season counts as finished once week passes that number.
        return week > (teamCount - 1) * 2;
    }

    @Override
    public void onExit() {
        // Puts the table into final ranking order, which computeResult, getOutgoingTeams,
        // showWinners and getLeader all rely on.
        sortByRanking(teams);
    }

    @Override
    public void advanceRound() {
        week++;
    }

    /**
     * Returns the leader only when the array was last sorted by ranking; after prepareFixtures it
     * returns the first team in seed order instead.
     */
    public Team getLeader() {
        return teams[0];
    }

}
