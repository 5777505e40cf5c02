/*
 * Runs an Asian club cup that goes from two-legged qualifying rounds, through eight groups of
 * four, to a two-legged knockout and final, and keeps its state in Preferences under keys ending
 * in the league index. load restores teams, groups, the full slot list allTeams and the round
 * counter. applyRoundConfig turns round into home/away index arrays over teams; resolveRound,
 * restoreTeams, buildMatchList and advanceRound all read those arrays, so it must run before any
 * of them index teams. resolveRound simulates every tie that does not involve the selected team,
 * restoreTeams writes that team's played match back, and advanceRound moves winners or groups into
 * the next round. setStage picks among the tie list, the group table and the champion view, and
 * the arrow buttons page through them.
 */
package app.talberex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.Collections;

import core.Game;
import core.Preferences;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import game.MatchResolver;
import game.Team;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;

public class AsianCupTable extends TournamentTable {
    private Game game;
    private Table contentTable;
    /**
     * Eight groups of four, built by advanceRound from consecutive teams entries and passed
     * through sortByRanking; buildGroupTable shows groups[page] with row i as rank i + 1.
     */
    private Team[][] groups;
    /**
     * Teams of the current round; the index pairs from applyRoundConfig address this array, so it
     * must be long enough for the largest index used, for example 32 during group matchdays.
     */
    private Team[] teams;
    /**
     * Every bracket slot of the season: reset reshuffles and saves it, and advanceRound copies 16-
     * or 32-slot windows from it starting at 8, 24 or 40.
     */
    private Team[] allTeams;
    private int teamCount;
    /**
     * Zero-based page number; the arrow handlers wrap it between 0 and pageCount - 1.
     */
    private int page;
    /**
     * Parallel with awayIndices: entry i of the two arrays names the two teams of tie i in teams.
     */
    private int[] homeIndices;
    private int[] awayIndices;
    /**
     * Set in load from teamCount (teamCount / 8 when it divides by 8, else 1), and set to 8 by
     * buildGroupTable so there is one page per group.
     */
    private int pageCount;
    private ImageButton backButton;
    private ImageButton nextButton;
    private Label titleLabel;
    /**
     * Runs from 0 to 19: 0-5 are qualifying legs, 6-11 group matchdays and 12-19 knockout legs.
     */
    private int round;
    /**
     * Supplied through setQualifiedTeams and read by reset, which takes the first four entries.
     */
    private ArrayList<Team> qualifiedTeams;
    /**
     * Only rounds 16 to 19 assign this, setting 2 or 1, so earlier rounds use the initial 4.
     */
    private int matchesPerPage = 4;
    /**
     * Set by setStage for stage 2; while it is true the tie list shows goals instead of VS, and
     * nothing in this class clears it.
     */
    private boolean showScores;
    /**
     * True on second legs: buildMatchList then adds a first-leg line for each tie, resolveRound
     * breaks level pairs, and advanceRound computes winners.
     */
    private boolean decidingRound;

    /**
     * Lays out a banner row with a back arrow, a 200-wide title and a next arrow above
     * contentTable; both button handlers capture the stage passed here and reuse it on every page
     * change.
     */
    public AsianCupTable(final Game game, final int stage) {
        this.game = game;
        mode = 4;
        Table topBar = new Table();
        topBar.setBackground(new TextureRegionDrawable(game.atlas.findRegion("bannerTable")));
        add(topBar);

        backButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backTable")));
        nextButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowTable")));

        topBar.add(backButton);
        titleLabel = new Label(game.strings.get("الدور الأول"), new Label.LabelStyle(game.font, Color.WHITE));

        titleLabel.setAlignment(Align.center);
        topBar.add(titleLabel).width(200f);
        topBar.add(nextButton);

        row();

        contentTable = new Table();
        add(contentTable);

        backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    (game.assets.get("audio/nextButton.wav", Sound.class)).play();
                // Wraps from the first page to the last, so with pageCount 4, pressing back on
                // page 0 shows page 3.
                if(page > 0)
                    page--;
                else
                    page = pageCount - 1;
                // Clears the old page before setStage rebuilds the view for the new page number.
                contentTable.reset();
                setStage(stage);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        nextButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    (game.assets.get("audio/nextButton.wav", Sound.class)).play();
                // Wraps past the last page back to 0; with pageCount 1 the page stays 0.
                if(page < pageCount - 1)
                    page++;
                else
                    page = 0;
                contentTable.reset();
                setStage(stage);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Maps round to a title key, the two index arrays and decidingRound; each second leg swaps the
     * first leg's arrays so the other team hosts. Rounds 6 to 11 form a double round robin inside
     * each block of four: for the block 0-3 the pairs run 1v0 and 3v2, then 0v2 and 1v3, then 0v3
     * and 2v1, and the last three matchdays repeat them in reverse order with hosts swapped. A
     * round above 19 matches no case and leaves the previous arrays in place.
     */
    private void applyRoundConfig() {
        sortBySeed(teams);
        switch (round) {
            case 0:
                titleLabel.setText(game.strings.get("الدور الأول - ذهاب"));
                homeIndices = new int[]{0, 2, 4, 6};
                awayIndices = new int[]{1, 3, 5, 7};
                decidingRound = false;
                break;
            case 1:
                titleLabel.setText(game.strings.get("الدور الأول - إياب"));
                awayIndices = new int[]{0, 2, 4, 6};
                homeIndices = new int[]{1, 3, 5, 7};
                decidingRound = true;
                break;
            case 2:
                titleLabel.setText(game.strings.get("الدور الثاني - ذهاب"));
                homeIndices = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                awayIndices = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                decidingRound = false;
                break;
            case 3:
                titleLabel.setText(game.strings.get("الدور الثاني - إياب"));
                awayIndices = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                homeIndices = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                decidingRound = true;
                break;
            case 4:
                titleLabel.setText(game.strings.get("الدور الثالث - ذهاب"));
                homeIndices = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                awayIndices = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                decidingRound = false;
                break;
            case 5:
                titleLabel.setText(game.strings.get("الدور الثالث - إياب"));
                awayIndices = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                homeIndices = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                decidingRound = true;
                break;
            // Group matchdays index all 32 teams, with four consecutive positions per group.
            case 6:
                titleLabel.setText(game.strings.get("الجولة الأولى"));
                awayIndices = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};
                homeIndices = new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31};
                decidingRound = false;
                break;
            case 7:
                titleLabel.setText(game.strings.get("الجولة الثانية"));
                awayIndices = new int[]{2, 3, 6, 7, 10, 11, 14, 15, 18, 19, 22, 23, 26, 27, 30, 31};
                homeIndices = new int[]{0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 20, 21, 24, 25, 28, 29};
                decidingRound = false;
                break;
            case 8:
                titleLabel.setText(game.strings.get("الجولة الثالثة"));
                awayIndices = new int[]{3, 1, 7, 5, 11, 9, 15, 13, 19, 17, 23, 21, 27, 25, 31, 29};
                homeIndices = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};
                decidingRound = false;
                break;
            case 9:
                titleLabel.setText(game.strings.get("الجولة الرابعة"));
                homeIndices = new int[]{3, 1, 7, 5, 11, 9, 15, 13, 19, 17, 23, 21, 27, 25, 31, 29};
                awayIndices = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};
                decidingRound = false;
                break;
            case 10:
                titleLabel.setText(game.strings.get("الجولة الخامسة"));
                homeIndices = new int[]{2, 3, 6, 7, 10, 11, 14, 15, 18, 19, 22, 23, 26, 27, 30, 31};
                awayIndices = new int[]{0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 20, 21, 24, 25, 28, 29};
                decidingRound = false;
                break;
            case 11:
                titleLabel.setText(game.strings.get("الجولة السادسة"));
                homeIndices = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};
                awayIndices = new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31};
                decidingRound = false;
                break;
            case 12:
                titleLabel.setText(game.strings.get("ثمن النهائي - ذهاب"));
                homeIndices = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                awayIndices = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                decidingRound = false;
                break;
            case 13:
                titleLabel.setText(game.strings.get("ثمن النهائي - إياب"));
                awayIndices = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                homeIndices = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                decidingRound = true;
                break;
            case 14:
                titleLabel.setText(game.strings.get("ربع النهائي - ذهاب"));
                homeIndices = new int[]{0, 2, 4, 6};
                awayIndices = new int[]{1, 3, 5, 7};
                decidingRound = false;
                break;
            case 15:
                titleLabel.setText(game.strings.get("ربع النهائي - إياب"));
                awayIndices = new int[]{0, 2, 4, 6};
                homeIndices = new int[]{1, 3, 5, 7};
                decidingRound = true;
                break;
            case 16:
                titleLabel.setText(game.strings.get("نصف النهائي - ذهاب"));
                homeIndices = new int[]{0, 2};
                awayIndices = new int[]{1, 3};
                // Semi-finals fit on one page of two ties; buildMatchList fills the other two of
                // its four rows with blank cells.
                matchesPerPage = 2;
                decidingRound = false;
                break;
            case 17:
                titleLabel.setText(game.strings.get("نصف النهائي - إياب"));
                awayIndices = new int[]{0, 2};
                homeIndices = new int[]{1, 3};
                matchesPerPage = 2;
                decidingRound = true;
                break;
            case 18:
                titleLabel.setText(game.strings.get("النهائي - ذهاب"));
                homeIndices = new int[]{0};
                awayIndices = new int[]{1};
                matchesPerPage = 1;
                decidingRound = false;
                break;
            case 19:
                titleLabel.setText(game.strings.get("النهائي - إياب"));
                awayIndices = new int[]{0};
                homeIndices = new int[]{1};
                matchesPerPage = 1;
                decidingRound = true;
                break;
        }
    }

    /**
     * Renders the ties on the current page, from tie page * matchesPerPage up to but not including
     * (page + 1) * matchesPerPage; with 4 per page, page 2 shows ties 8 to 11. Each scoreboard
     * puts the away side on the left and the home side on the right.
     */
    private void buildMatchList() {
        applyRoundConfig();
        // A single page hides both arrows, and they are not made visible again in this class.
        if(pageCount == 1) {
            nextButton.setVisible(false);
            backButton.setVisible(false);
        }
        contentTable.reset();
        Table matchTable = new Table();
        contentTable.add(matchTable).height(350f).padTop(50f);

        for (int i = page * matchesPerPage; i < matchesPerPage * (page + 1); i++) {
            Table match = new Table();
            match.setBackground(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
            matchTable.add(match).expand().width(402f);
            matchTable.row();

            Table awayTeamRow = new Table();
            awayTeamRow.add(new Image(game.atlas.findRegion(teams[awayIndices[i]].code + "Flag"))).left().width(38f);
            Label.LabelStyle awayStyle = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label awayName = new Label(game.strings.get(teams[awayIndices[i]].name), awayStyle);
            awayName.setAlignment(Align.center);
            awayTeamRow.add(awayName).width(133f);
            match.add(awayTeamRow);

            Label.LabelStyle vsStyle = new Label.LabelStyle(game.vsFont, Color.WHITE);
            Label vsLabel = new Label("VS", vsStyle);

            // The score reads away goals first, then home goals, matching where the two sides are
            // placed.
            if (showScores)
                vsLabel.setText(teams[awayIndices[i]].goals + " - " + teams[homeIndices[i]].goals);


            vsLabel.setAlignment(Align.center);
            match.add(vsLabel).width(97f).padTop(5f);

            Label.LabelStyle homeStyle = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label homeName = new Label(game.strings.get(teams[homeIndices[i]].name), homeStyle);
            homeName.setAlignment(Align.center);
            Table homeTeamRow = new Table();
            homeTeamRow.add(homeName).width(133f);
            homeTeamRow.add(new Image(game.atlas.findRegion(teams[homeIndices[i]].code + "Flag"))).right().width(38f);
            match.add(homeTeamRow);

            // On a second leg the away side here hosted the first leg, so its homeGoals and the
            // home side's awayGoals give the first-leg result.
            if (decidingRound) {
                Table aggregateRow = new Table();
                aggregateRow.center();
                aggregateRow.background(new TextureRegionDrawable(game.atlas.findRegion("scoreBoardHomeAway")));
                Label.LabelStyle aggregateStyle = new Label.LabelStyle(game.scoreFont, new Color(109.0f / 255f, 247.0f / 255f, 215.0f / 255f, 1.0f));
                Label aggregateLabel = new Label(teams[awayIndices[i]].homeGoals + "-" + teams[homeIndices[i]].awayGoals + game.strings.get("ذهاب : "), aggregateStyle);
                aggregateLabel.setAlignment(Align.center);
                aggregateRow.add(aggregateLabel).width(99f).height(30f);
                matchTable.add(aggregateRow).padTop(-5f).padBottom(20f);
                matchTable.row();
            }
        }
        if (decidingRound || matchesPerPage == 1)
            matchTable.padTop(17f);

        // Pads the board to four tie rows with 51-high blanks, plus a 30-high blank under each on
        // second legs, so it keeps one height; with matchesPerPage 1 three blank rows are added,
        // and with 4 none.
        for(int i = matchesPerPage; i < 4; i++) {
            matchTable.add().expand().width(402f).height(51f);
            matchTable.row();
            if(decidingRound) {
                matchTable.add().padTop(-5f).height(30f);
                matchTable.row();
            }
        }
    }

    /**
     * Draws the standings of group page + 1 from groups[page]: a header row with points, goal
     * difference, against, for, played, club and a blank rank cell from left to right, then four
     * rows in the stored order, the first labelled .1. Setting pageCount to 8 lets the arrows step
     * through all eight groups.
     */
    private void buildGroupTable() {
        pageCount = 8;
        titleLabel.setText(game.strings.get("المجموعة" + "  " + (page + 1)));
        contentTable.reset();

        Table headerRow = new Table();

        headerRow.setBackground(new TextureRegionDrawable(game.atlas.findRegion("tableHeader")));
        contentTable.add(headerRow).width(440f).padBottom(3);

        Label.LabelStyle headerStyle = new Label.LabelStyle(game.headerFont, new Color(103 / 255f, 245 / 255f, 213 / 255f, 1.0f));
        Label pointsHeader = new Label(game.strings.get("نقاط"), headerStyle);
        pointsHeader.setAlignment(Align.center);
        headerRow.add(pointsHeader).expand().width(50);

        Label goalDiffHeader = new Label(game.strings.get("فرق"), headerStyle);
        goalDiffHeader.setAlignment(Align.center);
        headerRow.add(goalDiffHeader).expand().width(50);

        Label againstHeader = new Label(game.strings.get("عليه"), headerStyle);
        againstHeader.setAlignment(Align.center);
        headerRow.add(againstHeader).expand().width(50);

        Label forHeader = new Label(game.strings.get("له"), headerStyle);
        forHeader.setAlignment(Align.center);
        headerRow.add(forHeader).expand().width(50);

        Label playedHeader = new Label(game.strings.get("لعب"), headerStyle);
        playedHeader.setAlignment(Align.center);
        headerRow.add(playedHeader).expand().width(50);

        Label clubHeader = new Label(game.strings.get("الأندية"), headerStyle);
        clubHeader.setAlignment(Align.center);
        headerRow.add(clubHeader).expand().width(145);

        headerRow.add().expand().width(30f);

        contentTable.row();

        Table rowsTable = new Table();
        rowsTable.center();
        contentTable.add(rowsTable).width(440f);
        for(int i = 0; i < 4; i++) {
            Table rankRow = new Table();
            int rowStyle = i % 2 == 0 ? 1 : 2;
            rankRow.setBackground(new TextureRegionDrawable(game.atlas.findRegion("teamTableRanking" + rowStyle)));
            rowsTable.add(rankRow);
            rowsTable.row();

            Label.LabelStyle pointsStyle = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label pointsLabel = new Label(String.valueOf(groups[page][i].points), pointsStyle);
            pointsLabel.setAlignment(Align.center);
            rankRow.add(pointsLabel).expand().width(50);

            Label.LabelStyle goalDiffStyle = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label goalDiffLabel = new Label(String.valueOf(groups[page][i].goalDifference), goalDiffStyle);
            goalDiffLabel.setAlignment(Align.center);
            rankRow.add(goalDiffLabel).expand().width(50);

            Label.LabelStyle goalsAgainstStyle = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label goalsAgainstLabel = new Label(String.valueOf(groups[page][i].goalsAgainst), goalsAgainstStyle);
            goalsAgainstLabel.setAlignment(Align.center);
            rankRow.add(goalsAgainstLabel).expand().width(50);

            Label.LabelStyle goalsForStyle = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label goalsForLabel = new Label(String.valueOf(groups[page][i].goalsFor), goalsForStyle);
            goalsForLabel.setAlignment(Align.center);
            rankRow.add(goalsForLabel).expand().width(50);

            Label.LabelStyle playedStyle = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label playedLabel = new Label(String.valueOf(groups[page][i].played), playedStyle);
            playedLabel.setAlignment(Align.center);
            rankRow.add(playedLabel).expand().width(50);

            Label.LabelStyle teamNameStyle = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label teamNameLabel = new Label(game.strings.get(groups[page][i].name), teamNameStyle);
            teamNameLabel.setAlignment(Align.right);
            rankRow.add(teamNameLabel).expand().width(107f).padRight(5f);

            Image teamFlag = new Image(game.atlas.findRegion(groups[page][i].code + "Flag"));
            rankRow.add(teamFlag).expand().width(38f);

            Label.LabelStyle rankStyle = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label rankNumber = new Label("." + (i + 1), rankStyle);
            rankNumber.setAlignment(Align.center);
            rankRow.add(rankNumber).expand().width(30f);
        }
    }

    /**
     * Sets resultCode to 70 only when the selected team holds teams[0], which after the final's
     * second leg is the only team left; otherwise it returns whatever resultCode already holds.
     */
    @Override
    public int computeResult() {
        if(teams[0].code.equals(selectedTeam.code))
            resultCode = 70;
        return resultCode;
    }

    /**
     * Restores one league's cup from the keys ending in leagueIndex and derives teamCount and
     * pageCount from the saved teams; 16 teams give 2 pages, 4 teams give 1.
     */
    @Override
    public void load(Preferences prefs, int leagueIndex) {
        teams = prefs.getTeams("teamsAsianCL" + leagueIndex);
        groups = prefs.getTeamGroups("groupsAsianCL" + leagueIndex);
        allTeams = prefs.getTeams("allTeamsAsianCL" + leagueIndex);
        round = prefs.getInteger("roundAsianCL" + leagueIndex);
        scoreTeam1 =  prefs.getInteger("scoreTeam1" + leagueIndex);
        scoreTeam2 =  prefs.getInteger("scoreTeam2" + leagueIndex);
        selectedTeam = prefs.getTeam("teamSelected" + leagueIndex);
        opponentTeam = prefs.getTeam("team_2" + leagueIndex);
        teamCount = teams.length;

        if (teamCount%8 == 0)
            pageCount = teamCount/8;
        else
            pageCount = 1;

        // A single remaining team means the cup is decided. The AddAFCWin flag lets AFCWins grow
        // at most once per finished cup for that league, even if load runs again, and reset clears
        // the flag.
        if(!game.preferences.getBoolean("AddAFCWin" + leagueIndex, false)  && teamCount == 1) {
            game.preferences.putBoolean("AddAFCWin" + leagueIndex, true);
            if(selectedTeam.code.equals(teams[0].code))
                game.preferences.putInteger("AFCWins", game.preferences.getInteger("AFCWins") + 1);
        }
    }

    /**
     * For the tie holding the selected team, binds selectedTeam and opponentTeam to the array
     * entries and records who hosts; every other tie is resolved by MatchResolver. The result is
     * true only if the selected team was found in a tie this round.
     */
    @Override
    public boolean resolveRound() {
        selectionChanged = false;
        applyRoundConfig();
        MatchResolver matchResolver = new MatchResolver();
        // teamCount / 2 must match the length of the index arrays: 8 teams give 4 ties, and 32
        // give 16.
        for (int i = 0; i < teamCount / 2; i++) {
            if (teams[homeIndices[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[awayIndices[i]];
                // selectedTeam now refers to the entry in teams, so isHome and later changes land
                // on that object.
                selectedTeam = teams[homeIndices[i]];
                selectedTeam.isHome = true;
                opponentTeam.isHome = false;
                selectionChanged = true;
            }
            else if (teams[awayIndices[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[homeIndices[i]];
                selectedTeam = teams[awayIndices[i]];
                selectedTeam.isHome = false;
                opponentTeam.isHome = true;
                selectionChanged = true;
            }
            else {
                matchResolver.resolveMatch(teams[homeIndices[i]], teams[awayIndices[i]], true);
                // When pickByTotal returns null for a second-leg pair, one random side gets an
                // extra goal, also counted in its homeGoals or awayGoals, so the pair's totals
                // change before advanceRound reads them.
                if (decidingRound && pickByTotal(teams[homeIndices[i]], teams[awayIndices[i]]) == null) {
                    if (MathUtils.random(0, 1) == 0) {
                        teams[homeIndices[i]].goals++;
                        teams[homeIndices[i]].homeGoals++;
                    }
                    else {
                        teams[awayIndices[i]].goals++;
                        teams[awayIndices[i]].awayGoals++;
                    }
                }
            }
        }
            return selectionChanged;
    }

    /**
     * Writes the changing state under the same league-suffixed keys that load reads. The selected
     * and opponent teams are written only when resolveRound found the selected team in a tie;
     * otherwise the stored pair is kept.
     */
    @Override
    public void save(Preferences prefs, int leagueIndex) {
        if(teams != null)
            prefs.putTeams("teamsAsianCL" + leagueIndex, teams);
        if(groups != null)
            prefs.putTeamGroups("groupsAsianCL" + leagueIndex, groups);
        prefs.putInteger("roundAsianCL" + leagueIndex, round);
        prefs.putBoolean("isAwayAsianCL" + leagueIndex, decidingRound);
        if(selectionChanged) {
            if(selectedTeam != null)
                prefs.putTeam("teamSelected" + leagueIndex, selectedTeam);
            if(opponentTeam != null)
                prefs.putTeam("team_2" + leagueIndex, opponentTeam);
        }
    }

    /**
     * Shows the champion screen for stage 3 or when one team remains, the group table for stage 0
     * during matchdays 6 to 11, and the tie list in every other case. Stage 2 turns on scores
     * before this choice is made.
     */
    @Override
    public void setStage(int stage) {
        if (stage == 2)     showScores = true;

        if (stage == 3 || teamCount == 1)   showChampion();
        else if(stage == 0 && round > 5 && round < 12)      buildGroupTable();
        else  buildMatchList();
    }

    /**
     * Moves the cup forward after a round is played. On second legs each tie's winner comes from
     * pickByTotal, or is picked at random when it returns null, and a new teams array is built.
     * Group rounds are then regrouped and ranked, and round rises by one except at 11.
     */
    @Override
    public void advanceRound() {
        if (decidingRound) {
            Team[] winners = new Team[teamCount / 2];
            for (int i = 0; i < teamCount / 2; i++) {
                winners[i] = pickByTotal(teams[homeIndices[i]], teams[awayIndices[i]]);
                if (winners[i] == null) {
                    if (MathUtils.random(0, 1) == 0)
                        winners[i] = teams[homeIndices[i]];
                    else
                        winners[i] = teams[awayIndices[i]];
                }
            }
            // After qualifying rounds 1 and 3, the next bracket is the 16-slot window of allTeams
            // starting at 8 or 24. Its placeholder slots take the winners in tie order, one winner
            // each (4 winners after round 1, 8 after round 3), and the other slots keep their
            // stored team.
            if(round == 1 || round == 3) {
                int offset = 8;
                if(round == 3)
                    offset = 24;
                Team[] nextRound = new Team[16];
                int winnerIndex = 0;
                for (int slot = 0; slot < 16; slot++) {
                    // "xxxxxx" marks a slot that is filled by the next winner
                    if (allTeams[slot + offset].code.equals("xxxxxx")) {
                        nextRound[slot] = new Team(winners[winnerIndex].code, winners[winnerIndex].name, slot, winners[winnerIndex].strength);
                        winnerIndex++;
                    } else
                        nextRound[slot] = allTeams[slot + offset];
                }
                teams = nextRound;
            }
            else if(round == 5) {
                Team[] nextRound = new Team[32];
                int winnerIndex = 0;
                for (int slot = 0; slot < 32; slot++) {
                    if (allTeams[slot + 40].code.equals("xxxxxx")) {
                        nextRound[slot] = new Team(winners[winnerIndex].code, winners[winnerIndex].name, slot, winners[winnerIndex].strength);
                        winnerIndex++;
                    } else
                        nextRound[slot] = allTeams[slot + 40 ];
                    nextRound[slot].seed = slot;
                }
                teams = nextRound;
            }
            else {
                Team[] nextRound = new Team[winners.length];
                for (int slot = 0; slot < winners.length; slot++) {
                    nextRound[slot] = new Team(winners[slot].code, winners[slot].name, slot, winners[slot].strength);
                }
                teams = nextRound;
            }
            for (int i = 0; i < teams.length; i++)
                teams[i].seed = i;
        }
        // From round 5 through 11 the 32 teams are sliced in order into groups of four, positions
        // 0-3 forming group 1; the groups share their Team objects with teams.
        if (round >= 5 && round < 12) {
            groups = new Team[8][4];
            int teamIndex = 0;
            for (int i = 0; i < groups.length; i++) {
                for (int j = 0; j < groups[i].length; j++) {
                    groups[i][j] = teams[teamIndex];
                    teamIndex++;
                }
            }
            for(int i = 0; i < groups.length; i++)
                sortByRanking(groups[i]);
        }
        // Round stops at 11, and buildRoundFromGroups moves it to 12 when it builds the last-16
        // bracket.
        if(round != 11)
            round++;
    }

    /**
     * Writes the selected team's match back into teams. If the match did not complete, the stored
     * scoreTeam1 and scoreTeam2 become the goals; then updateStandings records the result, both
     * objects replace the entries of that tie, and opponentTeam is cleared.
     */
    @Override
    public void restoreTeams(boolean matchCompleted) {
        if (!matchCompleted && opponentTeam != null) {
            selectedTeam.goals = scoreTeam1;
            opponentTeam.goals = scoreTeam2;
        }
        // applyRoundConfig must run first so that the index arrays match the round being restored.
        applyRoundConfig();
        for (int i = 0; i < teamCount / 2; i++) {
            if (teams[homeIndices[i]].code.equals(selectedTeam.code)) {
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

    /**
     * Turns the eight ranked groups into the 16-team last-16 bracket, taking winners from position
     * 0 and runners-up from position 1, so the groups must already be sorted. One of three
     * runner-up orders is picked at random; in each one, no group meets itself, groups 1-4 meet
     * only 1-4, and groups 5-8 meet only 5-8. With the first order, slot 0 holds group 2's
     * runner-up and slot 1 holds group 1's winner.
     */
    public void buildRoundFromGroups() {
        int[][] runnerUpOrders = {
                {1, 0, 3, 2, 6, 7, 4, 5},
                {2, 3, 0, 1, 5, 4, 7, 6},
                {3, 2, 1, 0, 7, 6, 5, 4}
        };
        int[] runnerUpOrder = runnerUpOrders[MathUtils.random(0, 2)];
        ArrayList<Team> groupWinners = new ArrayList<>();
        ArrayList<Team> runnersUp = new ArrayList<>();
        for (int group = 0; group < groups.length; group++) {
            groupWinners.add(groups[group][0]);
            runnersUp.add(groups[runnerUpOrder[group]][1]);
        }
        Team[] nextRound = new Team[16];
        // Runners-up take the even slots, which host the first leg in round 12; winners take the
        // odd slots, which host the second leg in round 13.
        for (int slot = 0, pair = 0; slot < 16; slot += 2, pair++) {
            Team runnerUp = runnersUp.get(pair);
            nextRound[slot] = new Team(runnerUp.code, runnerUp.name, slot, runnerUp.strength);
            Team winner = groupWinners.get(pair);
            nextRound[slot + 1] = new Team(winner.code, winner.name, slot + 1, winner.strength);
        }
        teams = nextRound;
        if(round == 11)
            round++;
    }

    /**
     * On matchdays 6 to 11 this updates the group table for the selected pair: a 2-1 win adds 3
     * points, goalsFor 2 and goalsAgainst 1 to the winner's totals, raising its goal difference by
     * 1, while the loser gets no points. In other rounds it stores this leg's goals in the host's
     * homeGoals and homeScore and the visitor's awayGoals and awayScore.
     */
    protected void updateStandings() {
        if (round > 5 && round < 12) {
            selectedTeam.played++;
            opponentTeam.played++;
            if (selectedTeam.goals > opponentTeam.goals)
                selectedTeam.points += 3;
            else if (selectedTeam.goals < opponentTeam.goals)
                opponentTeam.points += 3;
            else {
                selectedTeam.points += 1;
                opponentTeam.points += 1;
            }
            selectedTeam.goalsFor += selectedTeam.goals;
            opponentTeam.goalsFor += opponentTeam.goals;
            selectedTeam.goalsAgainst += opponentTeam.goals;
            opponentTeam.goalsAgainst += selectedTeam.goals;

            selectedTeam.goalDifference = selectedTeam.goalsFor - selectedTeam.goalsAgainst;
            opponentTeam.goalDifference = opponentTeam.goalsFor - opponentTeam.goalsAgainst;
        }
        else {
            if (selectedTeam.isHome) {
                selectedTeam.homeGoals = selectedTeam.goals;
                selectedTeam.homeScore = selectedTeam.goals;
                opponentTeam.awayGoals = opponentTeam.goals;
                opponentTeam.awayScore = opponentTeam.goals;
            }
            else {
                opponentTeam.homeGoals = opponentTeam.goals;
                opponentTeam.homeScore = opponentTeam.goals;
                selectedTeam.awayGoals = selectedTeam.goals;
                selectedTeam.awayScore = selectedTeam.goals;
            }
        }
    }

    /**
     * Shows teams[0] as the winner, with the trophy image and its flag on both sides of the name;
     * the arrows are hidden because this is the only view.
     */
    public void showChampion() {
        titleLabel.setText(game.strings.get("الفائز"));

        backButton.setVisible(false);
        nextButton.setVisible(false);

        contentTable.reset();

        Table trophyArea = new Table();
        trophyArea.top();
        contentTable.add(trophyArea).height(350).padTop(140f);

        Table trophyTable = new Table();
        trophyTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));
        trophyArea.add(trophyTable).padBottom(-90f).height(50f);
        trophyArea.row();

        trophyTable.add(new Image(game.atlas.findRegion(("asianCL") + "Trophy"))).padTop(-148f).colspan(3);
        trophyTable.row();

        trophyTable.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-2f);

        Label.LabelStyle championStyle = new Label.LabelStyle(game.teamFont, new Color(109.0f / 255f, 247.0f / 255f, 215.0f / 255f, 1.0f));
        Label championName = new Label(game.strings.get(teams[0].name), championStyle);
        championName.setAlignment(Align.center);

        trophyTable.add(championName).padLeft(50f).padRight(50f).padTop(-2f).width(150f);

        trophyTable.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-2f);
    }

    /**
     * Prepares the next season for the current league: stores teams[0] as that league's winner,
     * clears the AddAFCWin flag, places the four qualified teams in slots 44, 48, 52 and 24,
     * shuffles several slot sets, and saves a renumbered copy of allTeams.
     */
    @Override
    public void reset() {
        int leagueIndex = game.preferences.getInteger("liga");
        game.preferences.putTeam("asianWinner" + leagueIndex, teams[0]);
        game.preferences.putBoolean("AddAFCWin" + leagueIndex, false);
        round = 0;

        int[] qualifiedSlots = new int[]{44, 48, 52, 24};
        for(int i = 0; i < 4; i++) {
            Team team = qualifiedTeams.get(i);
            allTeams[qualifiedSlots[i]] = new Team(team.code, team.name, qualifiedSlots[i], team.strength);
        }

        // The first eight slots form round 0; these entries are the same objects held in allTeams.
        teams = new Team[8];
        for (int i = 0; i < teams.length; i++)
            teams[i] = allTeams[i];

        Team[] team1 = new Team[3];
        Team[] team2 = new Team[3];
        Team[] team3 = new Team[2];
        Team[] team4 = new Team[2];

        ArrayList<Integer> slot1 = new ArrayList<>();
        ArrayList<Integer> slot2 = new ArrayList<>();
        ArrayList<Integer> slot3 = new ArrayList<>();
        ArrayList<Integer> slot4 = new ArrayList<>();

        // Each slot list steps by 4, so its members hold the same position in consecutive groups
        // of four counted from 40; for example, 44, 48 and 52 are position 0 of groups 2 to 4.
        // Teams therefore move only among those slots.
        for(int i = 0, step = 0; i < 3; i++, step += 4) {
            slot1.add(step + 44);
            slot2.add(step + 41);
            team1[i] = allTeams[slot1.get(i)];
            team2[i] = allTeams[slot2.get(i)];
            if(i<2) {
                slot3.add(step + 50);
                team3[i] = allTeams[slot3.get(i)];
                slot4.add(step + 51);
                team4[i] = allTeams[slot4.get(i)];
            }
        }

        // team1 to team4 keep the original occupants, so writing them into the shuffled slots
        // loses none.
        Collections.shuffle(slot1);
        Collections.shuffle(slot2);
        Collections.shuffle(slot3);
        Collections.shuffle(slot4);

        for(int i = 0; i < 3; i++) {

            allTeams[slot1.get(i)] = team1[i];
            allTeams[slot2.get(i)] = team2[i];

            if(i<2) {
                allTeams[slot3.get(i)] = team3[i];
                allTeams[slot4.get(i)] = team4[i];
            }
        }

        Team[] team5 = new Team[3];
        Team[] team6 = new Team[3];
        Team[] team7 = new Team[3];
        Team[] team8 = new Team[2];

        ArrayList<Integer> slot5 = new ArrayList<>();
        ArrayList<Integer> slot6 = new ArrayList<>();
        ArrayList<Integer> slot7 = new ArrayList<>();
        ArrayList<Integer> slot8 = new ArrayList<>();

        // The same shuffle for groups 5 to 8, slots 56 to 71.
        for(int i = 0, step = 0; i < 3; i++, step += 4) {
            slot5.add(step + 60);
            slot6.add(step + 57);
            team5[i] = allTeams[slot5.get(i)];
            team6[i] = allTeams[slot6.get(i)];

            slot7.add(step + 62);
            team7[i] = allTeams[slot7.get(i)];
            if(i<2) {
                slot8.add(step + 67);
                team8[i] = allTeams[slot8.get(i)];
            }
        }

        Collections.shuffle(slot5);
        Collections.shuffle(slot6);
        Collections.shuffle(slot7);
        Collections.shuffle(slot8);

        for(int i = 0; i < 3; i++) {

            allTeams[slot5.get(i)] = team5[i];
            allTeams[slot6.get(i)] = team6[i];
            allTeams[slot7.get(i)] = team7[i];

            if(i<2) {
                allTeams[slot8.get(i)] = team8[i];
            }
        }

        // The saved copy gives each team a seed equal to its slot index, and load reads allTeams
        // back from this key.
        Team[] savedTeams = new Team[allTeams.length];
        for (int i = 0; i < allTeams.length; i++) {
            savedTeams[i] = new Team(allTeams[i].code, allTeams[i].name, i, allTeams[i].strength);
        }
        game.preferences.putTeams("allTeamsAsianCL" + leagueIndex, savedTeams);
    }

    @Override
    public boolean shouldAutoAdvance() {
        return false;
    }

    /**
     * After the final this is the champion; in other rounds it is whichever team holds position 0.
     */
    public Team getFirstTeam() {
        return teams[0];
    }

    public void setQualifiedTeams(ArrayList<Team> qualifiedTeams) {
        this.qualifiedTeams = qualifiedTeams;
    }

    @Override
    public void onExit() { }
}
