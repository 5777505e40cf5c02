/*
 * Runs a two-stage football tournament table: reset() reads teams from TalbeRex.csv, shuffles
 * eight of them into two groups of four and the rest into knockout slots, and stores the shuffled
 * list in preferences, while load() and save() move the live state in and out of per-league
 * preference keys. For each round, applyRoundConfig() decides which positions in teams meet and
 * whether the round must produce a winner. resolveRound() simulates every match that does not
 * involve the selected team, restoreTeams() writes the player's own result back, and
 * advanceRound() ranks the groups or halves the field. After round 2, buildKnockoutBracket() must
 * run to build the 32-team field. setStage() picks the view: group standings, a paged list of
 * fixtures, or the champion.
 */
package app.talberex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.audio.Sound;
import core.Game;
import core.Preferences;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import game.MatchResolver;
import game.Team;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Tournament table for the Arab Cup competition.
 *
 * <p>The tournament starts with two groups of four teams. The group winners are then
 * placed into a knockout bracket of 32 teams, played over two legs up to the
 * semi-finals, followed by a single final.</p>
 *
 * <h2>Rounds</h2>
 * <pre>
 *   0  – Groups, round 1
 *   1  – Groups, round 2
 *   2  – Groups, round 3
 *   3  – Round of 32, first leg
 *   4  – Round of 32, second leg
 *   5  – Round of 16, first leg
 *   6  – Round of 16, second leg
 *   7  – Quarter-final, first leg
 *   8  – Quarter-final, second leg
 *   9  – Semi-final, first leg
 *  10  – Semi-final, second leg
 *  11  – Final
 * </pre>
 *
 * @see TournamentTable
 * @see MatchResolver
 */
public class ArabCupTable extends TournamentTable {

    // ---- Team collections ----
    /** All teams read from the CSV file, including the knockout field. */
    private Team[] allTeams;
    /** Teams still in play for the current round. */
    private Team[] teams;
    /** Two groups of four teams each: groups[0] and groups[1]. */
    private Team[][] groups;

    // ---- Stage configuration ----
    /** Total live teams in the current tournament phase. */
    private int teamCount;
    /** Number of pages the previous/next arrows cycle through. */
    private int pageCount;
    /** Current page selected by the previous/next arrows. */
    private int page;
    /** Current tournament round (0-11). */
    private int round;

    // ---- Round-configuration arrays (populated by applyRoundConfig) ----
    /** Indices of home teams within {@link #teams}. */
    private int[] homeIndices;
    /** Indices of away teams within {@link #teams}. */
    private int[] awayIndices;
    /** How many matches to show per page in the match view (1, 2 or 4). */
    private int matchesPerPage;
    /** {@code true} on second-leg rounds and the final, where a winner must be decided. */
    private boolean decidingRound;

    /** Teams set from outside that take fixed slots in the draw. */
    private ArrayList<Team> qualifiedTeams;

    // ---- UI state ----
    private Game game;
    /**
     * Moves the page backwards, wrapping from the first page to the last; it is hidden when only
     * one page exists or when the winner is shown.
     */
    private ImageButton backButton;
    /**
     * Moves the page forwards, wrapping from the last page to the first; it is hidden in the same
     * cases as the back arrow.
     */
    private ImageButton nextButton;
    /** Heading label for the table area. */
    private Label titleLabel;
    /** Content area below the title bar. */
    private Table contentTable;
    /**
     * Set once setStage receives stage 2, after which the match list shows each side's goals
     * instead of VS; nothing in this class sets it back to false.
     */
    private boolean showScores;
    
    /**
     * Builds the title bar (back arrow, title, next arrow) above an empty content table; mode is
     * an inherited field that is given 5 here. Both arrow listeners capture the stage argument, so
     * every page change redraws with the stage the table was built with, not with a stage passed
     * to setStage later.
     */
    public ArabCupTable(final Game game, final int stage) {
        matchesPerPage = 4;
        this.game = game;
        mode = 5;
        final Table topBar = new Table();
        topBar.setBackground(new TextureRegionDrawable(game.atlas.findRegion("bannerTable")));
        this.add(topBar);
        this.backButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backTable")));
        this.nextButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowTable")));
        topBar.add(this.backButton);
        this.titleLabel = new Label(game.strings.get("الدور الأول"), new Label.LabelStyle(game.font, Color.WHITE));
        this.titleLabel.setAlignment(Align.center);
        topBar.add(this.titleLabel).width(200.0f);
        topBar.add(this.nextButton);
        this.row();
        this.contentTable = new Table();
        this.add(this.contentTable);
        this.backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                // The click sound plays only when the sound.enabled preference is true, and it
                // counts as true when the preference is unset.
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                // Wraps around: with pageCount 4, pressing back on page 0 goes to page 3.
                if (page > 0) {
                    --page;
                } else {
                    page = pageCount - 1;
                }
                contentTable.reset();
                // Redraws the current view; the group view reads page as the group index, and the
                // match view reads it as a block of matchesPerPage matches.
                setStage(stage);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        this.nextButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                // Wraps forward: on the last page (pageCount - 1) the next press returns to page
                // 0.
                if (page < pageCount - 1) {
                    ++page;
                } else {
                    page = 0;
                }
                contentTable.reset();
                setStage(stage);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }
    
    /**
     * Sorts teams through sortBySeed, then sets the title, the pairs homeIndices[i] v
     * awayIndices[i] and decidingRound for the current round. Every caller runs this before it
     * reads those arrays, so the positions refer to teams in sorted order. matchesPerPage is
     * lowered to 2 or 1 in the last rounds and is not raised again here.
     */
    private void applyRoundConfig() {
        sortBySeed(this.teams);
        switch (this.round) {
            case 0: {
                this.titleLabel.setText(this.game.strings.get("الجولة الأولى"));
                // In the group rounds, positions 0-3 form one group and 4-7 the other. Round 0
                // pairs 0-1 and 2-3, round 1 pairs 2-0 and 3-1, and round 2 pairs 0-3 and 1-2, so
                // over three rounds each team meets the other three once; positions 4-7 follow the
                // same pattern.
                this.homeIndices = new int[] { 0, 2, 4, 6 };
                this.awayIndices = new int[] { 1, 3, 5, 7 };
                this.decidingRound = false;
                break;
            }
            case 1: {
                this.titleLabel.setText(this.game.strings.get("الجولة الثانية"));
                this.homeIndices = new int[] { 2, 3, 6, 7 };
                this.awayIndices = new int[] { 0, 1, 4, 5 };
                this.decidingRound = false;
                break;
            }
            case 2: {
                this.titleLabel.setText(this.game.strings.get("الجولة الثالثة"));
                this.homeIndices = new int[] { 0, 1, 4, 5 };
                this.awayIndices = new int[] { 3, 2, 7, 6 };
                this.decidingRound = false;
                break;
            }
            case 3: {
                this.titleLabel.setText(this.game.strings.get("الدور 32 - ذهاب"));
                // Pairs neighbours 0-1, 2-3 and so on. This matches advanceRound, which places the
                // winner of match i at position i, so the winners of matches 0 and 1 meet in the
                // next round.
                this.homeIndices = new int[] { 0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30 };
                this.awayIndices = new int[] { 1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31 };
                this.decidingRound = false;
                break;
            }
            case 4: {
                this.titleLabel.setText(this.game.strings.get("الدور 32 - إياب"));
                // Second legs keep the same pairs but swap the roles: the even position, which was
                // at home in the first leg, is now away. Because of this swap, buildMatchList can
                // read the first-leg score from the homeGoals of the current away side.
                this.awayIndices = new int[] { 0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30 };
                this.homeIndices = new int[] { 1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31 };
                // When decidingRound is true, resolveRound breaks level ties and advanceRound
                // halves the field.
                this.decidingRound = true;
                break;
            }
            case 5: {
                this.titleLabel.setText(this.game.strings.get("ثمن النهائي - ذهاب"));
                this.homeIndices = new int[] { 0, 2, 4, 6, 8, 10, 12, 14 };
                this.awayIndices = new int[] { 1, 3, 5, 7, 9, 11, 13, 15 };
                this.decidingRound = false;
                break;
            }
            case 6: {
                this.titleLabel.setText(this.game.strings.get("ثمن النهائي - إياب"));
                this.awayIndices = new int[] { 0, 2, 4, 6, 8, 10, 12, 14 };
                this.homeIndices = new int[] { 1, 3, 5, 7, 9, 11, 13, 15 };
                this.decidingRound = true;
                break;
            }
            case 7: {
                this.titleLabel.setText(this.game.strings.get("ربع النهائي - ذهاب"));
                this.homeIndices = new int[] { 0, 2, 4, 6 };
                this.awayIndices = new int[] { 1, 3, 5, 7 };
                this.decidingRound = false;
                break;
            }
            case 8: {
                this.titleLabel.setText(this.game.strings.get("ربع النهائي - إياب"));
                this.awayIndices = new int[] { 0, 2, 4, 6 };
                this.homeIndices = new int[] { 1, 3, 5, 7 };
                this.decidingRound = true;
                break;
            }
            case 9: {
                this.titleLabel.setText(this.game.strings.get("نصف النهائي - ذهاب"));
                this.homeIndices = new int[] { 0, 2 };
                this.awayIndices = new int[] { 1, 3 };
                // With only two semi-finals, one page holds both matches, and buildMatchList pads
                // the two empty slots.
                this.matchesPerPage = 2;
                this.decidingRound = false;
                break;
            }
            case 10: {
                this.titleLabel.setText(this.game.strings.get("نصف النهائي - إياب"));
                this.awayIndices = new int[] { 0, 2 };
                this.homeIndices = new int[] { 1, 3 };
                this.matchesPerPage = 2;
                this.decidingRound = true;
                break;
            }
            case 11: {
                this.titleLabel.setText(this.game.strings.get("النهائي"));
                // The final is a single match: decidingRound is true, but round 11 is decided by
                // pickHigher rather than by aggregate, and it shows no first-leg row.
                this.homeIndices = new int[] { 0 };
                this.awayIndices = new int[] { 1 };
                this.matchesPerPage = 1;
                this.decidingRound = true;
                break;
            }
        }
    }
    
    /**
     * Draws one page of fixtures for the current round, covering matches page*matchesPerPage up
     * to, but not including, (page+1)*matchesPerPage. For example, in round 3 with 16 matches and
     * matchesPerPage 4, page 2 shows matches 8-11, which are teams 16 v 17 through 22 v 23. Each
     * match is a scoreboard row with the away team on the left and the home team on the right.
     */
    private void buildMatchList() {
        this.applyRoundConfig();
        // With only one page to cycle through, the arrows are hidden; nothing in this method shows
        // them again.
        if (this.pageCount == 1) {
            this.nextButton.setVisible(false);
            this.backButton.setVisible(false);
        }
        this.contentTable.reset();
        final Table matchTable = new Table();
        this.contentTable.add(matchTable).height(350.0f).padTop(50.0f);
        for (int i = this.page * this.matchesPerPage; i < (this.page + 1) * this.matchesPerPage; ++i) {
            // Skips slots past the end of the round's match list, or slots that point beyond the
            // live teams, so a page can be only partly filled.
            if (i < this.awayIndices.length && this.awayIndices[i] < this.teams.length) {
                final Table match = new Table();
                match.setBackground(new TextureRegionDrawable(this.game.atlas.findRegion("scoreBoard")));
                matchTable.add(match).expand().width(402.0f);
                matchTable.row();
                final Table awayTeamRow = new Table();
                awayTeamRow.add(new Image(this.game.atlas.findRegion(this.teams[this.awayIndices[i]].code + "Flag"))).left().width(38.0f);
                final Label.LabelStyle scoreStyle = new Label.LabelStyle(this.game.scoreFont, Color.WHITE);
                final Label awayName = new Label(this.game.strings.get(this.teams[this.awayIndices[i]].name), scoreStyle);
                awayName.setAlignment(Align.center);
                awayTeamRow.add(awayName).width(133.0f);
                match.add(awayTeamRow);
                final Label vsLabel = new Label("VS", new Label.LabelStyle(this.game.vsFont, Color.WHITE));
                if (this.showScores) {
                    // Scores are written away first, then home, to match the layout with the away
                    // side on the left and the home side on the right.
                    vsLabel.setText(this.teams[this.awayIndices[i]].goals + " - " + this.teams[this.homeIndices[i]].goals);
                }
                vsLabel.setAlignment(Align.center);
                match.add(vsLabel).width(97.0f).padTop(5.0f);
                final Label homeName = new Label(this.game.strings.get(this.teams[this.homeIndices[i]].name), new Label.LabelStyle(this.game.scoreFont, Color.WHITE));
                homeName.setAlignment(Align.center);
                final Table homeTeamRow = new Table();
                homeTeamRow.add(homeName).width(133.0f);
                homeTeamRow.add(new Image(this.game.atlas.findRegion(this.teams[this.homeIndices[i]].code + "Flag"))).right().width(38.0f);
                match.add(homeTeamRow);
                // On second legs, a small row under the scoreboard shows the first-leg result,
                // made from the away side's homeGoals and the home side's awayGoals, because the
                // two sides swapped roles between legs. The final has no first leg, hence the
                // round < 11 check.
                if (this.decidingRound && this.round < 11) {
                    final Table aggregateRow = new Table();
                    aggregateRow.center();
                    aggregateRow.background(new TextureRegionDrawable(this.game.atlas.findRegion("scoreBoardHomeAway")));
                    final Label aggregateLabel = new Label(this.teams[this.awayIndices[i]].homeGoals + "-" + this.teams[this.homeIndices[i]].awayGoals + this.game.strings.get("ذهاب : "), new Label.LabelStyle(this.game.highlightFont, new Color(0.42745098f, 0.96862745f, 0.84313726f, 1.0f)));
                    aggregateLabel.setAlignment(Align.center);
                    aggregateRow.add(aggregateLabel).width(99.0f).height(30.0f);
                    matchTable.add(aggregateRow).padTop(-5.0f).padBottom(20.0f);
                    matchTable.row();
                }
            }
        }
        // Second-leg and final pages get extra top padding above the match list.
        if (this.decidingRound || this.matchesPerPage == 1) {
            matchTable.padTop(17.0f);
        }
        // Fill the remaining rows so the layout keeps four match slots
        for (int i = this.matchesPerPage; i < 4; ++i) {
            // For matchesPerPage 2 this adds two empty scoreboard-height rows, and for 1 it adds
            // three. On second legs it also adds an empty row the size of the aggregate row, so
            // the spacing matches a full page.
            matchTable.add().expand().width(402.0f).height(51.0f);
            matchTable.row();
            if (this.decidingRound && this.round < 11) {
                matchTable.add().padTop(-5.0f).height(30.0f);
                matchTable.row();
            }
        }
    }
    
    /**
     * Draws the standings of one group, using page as the group index (0 or 1): a header row and
     * then four ranked rows. Columns are added from points on the left to the rank number on the
     * right, showing points, goalDifference, goalsAgainst, goalsFor, played, name, flag and rank.
     * The rows follow the stored order of groups[page], which advanceRound sorts with
     * sortByRanking after each group round.
     */
    private void buildGroupTable() {
        // There are two groups, so the arrows cycle through exactly two pages here, whatever load
        // computed.
        this.pageCount = 2;
        // The title key is built from the group number, page + 1.
        this.titleLabel.setText(this.game.strings.get("المجموعة  " + (this.page + 1)));
        this.contentTable.reset();
        final Table headerRow = new Table();
        headerRow.setBackground(new TextureRegionDrawable(this.game.atlas.findRegion("tableHeader")));
        this.contentTable.add(headerRow).width(440.0f).padBottom(3.0f);
        final Label.LabelStyle headerStyle = new Label.LabelStyle(this.game.headerFont, new Color(0.40392157f, 0.9607843f, 0.8352941f, 1.0f));
        final Label pointsHeader = new Label(this.game.strings.get("نقاط"), headerStyle);
        pointsHeader.setAlignment(Align.center);
        headerRow.add(pointsHeader).expand().width(50.0f);
        final Label goalDiffHeader = new Label(this.game.strings.get("فرق"), headerStyle);
        goalDiffHeader.setAlignment(Align.center);
        headerRow.add(goalDiffHeader).expand().width(50.0f);
        final Label againstHeader = new Label(this.game.strings.get("عليه"), headerStyle);
        againstHeader.setAlignment(Align.center);
        headerRow.add(againstHeader).expand().width(50.0f);
        final Label forHeader = new Label(this.game.strings.get("له"), headerStyle);
        forHeader.setAlignment(Align.center);
        headerRow.add(forHeader).expand().width(50.0f);
        final Label playedHeader = new Label(this.game.strings.get("لعب"), headerStyle);
        playedHeader.setAlignment(Align.center);
        headerRow.add(playedHeader).expand().width(50.0f);
        final Label clubHeader = new Label(this.game.strings.get("الأندية"), headerStyle);
        clubHeader.setAlignment(Align.center);
        headerRow.add(clubHeader).expand().width(145.0f);
        headerRow.add().expand().width(30.0f);
        this.contentTable.row();
        final Table rowsTable = new Table();
        rowsTable.center();
        this.contentTable.add(rowsTable).width(440.0f);
        for (int rank = 0; rank < 4; ++rank) {
            final Table rankRow = new Table();
            // Alternates row backgrounds: ranks 1 and 3 use style 1, and ranks 2 and 4 use style
            // 2.
            int rowStyle = 1;
            if (rank % 2 != 0) {
                rowStyle = 2;
            }
            rankRow.setBackground(new TextureRegionDrawable(this.game.atlas.findRegion("teamTableRanking" + rowStyle)));
            rowsTable.add(rankRow);
            rowsTable.row();
            final Label pointsLabel = new Label(String.valueOf(this.groups[this.page][rank].points), new Label.LabelStyle(this.game.scoreFont, Color.WHITE));
            pointsLabel.setAlignment(Align.center);
            rankRow.add(pointsLabel).expand().width(50.0f);
            final Label goalDiffLabel = new Label(String.valueOf(this.groups[this.page][rank].goalDifference), new Label.LabelStyle(this.game.scoreFont, Color.WHITE));
            goalDiffLabel.setAlignment(Align.center);
            rankRow.add(goalDiffLabel).expand().width(50.0f);
            final Label goalsAgainstLabel = new Label(String.valueOf(this.groups[this.page][rank].goalsAgainst), new Label.LabelStyle(this.game.scoreFont, Color.WHITE));
            goalsAgainstLabel.setAlignment(Align.center);
            rankRow.add(goalsAgainstLabel).expand().width(50.0f);
            final Label goalsForLabel = new Label(String.valueOf(this.groups[this.page][rank].goalsFor), new Label.LabelStyle(this.game.scoreFont, Color.WHITE));
            goalsForLabel.setAlignment(Align.center);
            rankRow.add(goalsForLabel).expand().width(50.0f);
            final Label playedLabel = new Label(String.valueOf(this.groups[this.page][rank].played), new Label.LabelStyle(this.game.scoreFont, Color.WHITE));
            playedLabel.setAlignment(Align.center);
            rankRow.add(playedLabel).expand().width(50.0f);
            final Label teamNameLabel = new Label(this.game.strings.get(this.groups[this.page][rank].name), new Label.LabelStyle(this.game.scoreFont, Color.WHITE));
            teamNameLabel.setAlignment(Align.right);
            rankRow.add(teamNameLabel).expand().width(107.0f).padRight(5.0f);
            rankRow.add(new Image(this.game.atlas.findRegion(this.groups[this.page][rank].code + "Flag"))).expand().width(38.0f);
            final Label rankNumber = new Label("." + String.valueOf(rank + 1), new Label.LabelStyle(this.game.scoreFont, Color.WHITE));
            rankNumber.setAlignment(Align.center);
            rankRow.add(rankNumber).expand().width(30.0f);
        }
    }
    
    /**
     * Sets resultCode to 60 when the selected team's code matches teams[0]; otherwise it returns
     * the value already held in the inherited resultCode. After the final has been advanced, teams
     * holds a single team, so teams[0] is the champion.
     */
    @Override
    public int computeResult() {
        if (this.teams[0].code.equals(this.selectedTeam.code)) {
            this.resultCode = 60;
        }
        return this.resultCode;
    }
    
    /**
     * Restores the state that save and reset wrote under keys ending in leagueIndex. pageCount is
     * derived from the number of live teams: 32 teams give 4 pages of four matches, 16 give 2, and
     * 8 give 1. Counts of 4 and 2 are not multiples of 8, so they fall to the else branch and also
     * give 1.
     */
    @Override
    public void load(final Preferences prefs, final int leagueIndex) {
        this.teams = prefs.getTeams("teamsTalbeRex" + leagueIndex);
        this.allTeams = prefs.getTeams("allTeamsTalbeRex" + leagueIndex);
        this.round = prefs.getInteger("roundTalbeRex" + leagueIndex);
        this.groups = prefs.getTeamGroups("groupsTalbeRex" + leagueIndex);
        this.scoreTeam1 = prefs.getInteger("scoreTeam1" + leagueIndex);
        this.scoreTeam2 = prefs.getInteger("scoreTeam2" + leagueIndex);
        this.selectedTeam = prefs.getTeam("teamSelected" + leagueIndex);
        this.opponentTeam = prefs.getTeam("team_2" + leagueIndex);
        this.teamCount = this.teams.length;
        if (this.teamCount % 8 == 0) {
            this.pageCount = this.teamCount / 8;
        } else {
            this.pageCount = 1;
        }
        // Once a single team is left, the first load sets the AddTalbeRexWin flag whether or not
        // the player won, and it raises TalbeRexWins only when that team is the selected one.
        // Later loads see the flag and do not count again until reset clears it.
        if (!this.game.preferences.getBoolean("AddTalbeRexWin" + leagueIndex, false) && this.teamCount == 1) {
            this.game.preferences.putBoolean("AddTalbeRexWin" + leagueIndex, true);
            if (this.selectedTeam.code.equals(this.teams[0].code)) {
                this.game.preferences.putInteger("TalbeRexWins", this.game.preferences.getInteger("TalbeRexWins") + 1);
            }
        }
    }
    
    /**
     * Simulates every match of the current round except the one that contains the selected team,
     * which is left for the player. For that match it records the opponent, the selected team's
     * home flag and selectionChanged; save uses selectionChanged to decide whether to persist the
     * pair. Returns true when the selected team plays this round.
     */
    @Override
    public boolean resolveRound() {
        this.selectionChanged = false;
        this.applyRoundConfig();
        final MatchResolver matchResolver = new MatchResolver();
        for (int i = 0; i < this.teamCount / 2; ++i) {
            // Teams are matched by code, and selectedTeam is replaced with the instance held in
            // teams, so later edits to it land in the array.
            if (this.teams[this.homeIndices[i]].code.equals(this.selectedTeam.code)) {
                this.opponentTeam = this.teams[this.awayIndices[i]];
                (this.selectedTeam = this.teams[this.homeIndices[i]]).isHome = true;
                this.selectionChanged = true;
            }
            else if (this.teams[this.awayIndices[i]].code.equals(this.selectedTeam.code)) {
                this.opponentTeam = this.teams[this.homeIndices[i]];
                (this.selectedTeam = this.teams[this.awayIndices[i]]).isHome = false;
                this.selectionChanged = true;
            }
            else {
                matchResolver.resolveMatch(this.teams[this.homeIndices[i]], this.teams[this.awayIndices[i]], true);
                // A draw is not allowed in the final: when pickHigher returns null, a coin flip
                // gives one side an extra goal.
                if (this.round == 11) {
                    if (this.pickHigher(this.teams[this.homeIndices[i]], this.teams[this.awayIndices[i]]) == null) {
                        if (MathUtils.random(0, 1) == 0) {
                            ++this.teams[this.homeIndices[i]].goals;
                        }
                        else {
                            ++this.teams[this.awayIndices[i]].goals;
                        }
                    }
                }
                else if (this.decidingRound && this.pickByTotal(this.teams[this.homeIndices[i]], this.teams[this.awayIndices[i]]) == null) {
                    if (MathUtils.random(0, 1) == 0) {
                        final int home = this.homeIndices[i];
                        ++teams[home].goals;
                        ++teams[home].homeGoals;
                        ++teams[home].homeScore;
                    }
                    else {
                        final int away = this.awayIndices[i];
                        ++teams[away].goals;
                        ++teams[away].awayGoals;
                        ++teams[away].awayScore;
                    }
                }
            }
        }
        // After the final, neither finalist is marked as home.
        if (this.round == 11) {
            this.selectedTeam.isHome = false;
            this.opponentTeam.isHome = false;
        }
        return this.selectionChanged;
    }
    
    /**
     * Writes the live state to keys ending in leagueIndex; null arrays are skipped, so earlier
     * stored values stay in place. decidingRound is stored under the isAway key. The selected and
     * opposing teams are written only when the last resolveRound found the selected team in a
     * match.
     */
    @Override
    public void save(final Preferences prefs, final int leagueIndex) {
        if (this.teams != null) {
            prefs.putTeams("teamsTalbeRex" + leagueIndex, this.teams);
        }
        if (this.groups != null) {
            prefs.putTeamGroups("groupsTalbeRex" + leagueIndex, this.groups);
        }
        prefs.putBoolean("isAwayTalbeRex" + leagueIndex, this.decidingRound);
        prefs.putInteger("roundTalbeRex" + leagueIndex, this.round);
        if (this.selectionChanged) {
            if (this.selectedTeam != null) {
                prefs.putTeam("teamSelected" + leagueIndex, this.selectedTeam);
            }
            if (this.opponentTeam != null) {
                prefs.putTeam("team_2" + leagueIndex, this.opponentTeam);
            }
        }
    }
    
    /**
     * Chooses the view. Stage 3, or a single team left, shows the champion; stage 0 during rounds
     * 0-2 shows the group standings; anything else shows the match list. Stage 2 also turns on
     * showScores before drawing. For example, stage 0 in round 5 draws the round-of-16 fixtures,
     * because round 5 is past the group rounds.
     */
    @Override
    public void setStage(final int stage) {
        if (stage == 2) {
            this.showScores = true;
        }
        if (stage != 3 && this.teamCount != 1) {
            if (stage == 0 && this.round < 3) {
                this.buildGroupTable();
            }
            else {
                this.buildMatchList();
            }
        }
        else {
            this.showWinner();
        }
    }
    
    /**
     * Moves the tournament on after a round has been resolved. On a deciding round the winner of
     * match i becomes nextRound[i], so the field halves and neighbours meet next. In group rounds
     * the teams are copied back into the groups four at a time, and each group is ranked. Round 2
     * is not incremented here, because buildKnockoutBracket does that after it builds the knockout
     * field.
     */
    @Override
    public void advanceRound() {
        if (this.decidingRound) {
            final Team[] nextRound = new Team[this.teamCount / 2];
            for (int i = 0; i < this.teamCount / 2; ++i) {
                Team winner = null;
                if (this.round == 11) {
                    winner = this.pickHigher(this.teams[this.homeIndices[i]], this.teams[this.awayIndices[i]]);
                }
                else {
                    winner = this.pickByTotal(this.teams[this.homeIndices[i]], this.teams[this.awayIndices[i]]);
                }
                // When neither the legs nor the final score give a winner, a coin flip picks one,
                // in the same way as resolveRound's tie-break.
                if (winner == null) {
                    if (MathUtils.random(0, 1) == 0) {
                        winner = this.teams[this.homeIndices[i]];
                    }
                    else {
                        winner = this.teams[this.awayIndices[i]];
                    }
                }
                // Each winner is copied as a new Team built from its code, name and strength, with
                // its new position i as the index; no other field of the winner is passed on.
                nextRound[i] = new Team(winner.code, winner.name, i, winner.strength);
            }
            this.teams = nextRound;
        }
        else if (this.round < 3) {
            int teamIndex = 0;
            for (int i = 0; i < this.groups.length; ++i) {
                for (int j = 0; j < this.groups[i].length; ++j) {
                    // teams is in the order set by the last applyRoundConfig sort, so positions
                    // 0-3 fill groups[0] and 4-7 fill groups[1], the same split the group fixtures
                    // use.
                    this.groups[i][j] = this.teams[teamIndex];
                    ++teamIndex;
                }
            }
            for (int i = 0; i < this.groups.length; ++i) {
                this.sortByRanking(this.groups[i]);
            }
        }
        // Round 2 stays at 2 until buildKnockoutBracket raises it; every other round steps by one,
        // including first legs, which leave teams unchanged.
        if (this.round != 2) {
            ++this.round;
        }
    }
    
    /**
     * Writes the player's own match back into teams after it has been played. If matchCompleted is
     * false, the goals are taken from the stored scoreTeam1 and scoreTeam2 instead. The match that
     * contains the selected team, found by code, gets updateStandings applied, and both of its
     * slots are replaced with the selectedTeam and opponentTeam objects in their home and away
     * positions. opponentTeam is cleared at the end, so a second call skips the goal restore.
     */
    @Override
    public void restoreTeams(final boolean matchCompleted) {
        if (!matchCompleted && this.opponentTeam != null) {
            this.selectedTeam.goals = this.scoreTeam1;
            this.opponentTeam.goals = this.scoreTeam2;
        }
        this.applyRoundConfig();
        for (int i = 0; i < this.teamCount / 2; ++i) {
            if (this.teams[this.homeIndices[i]].code.equals(this.selectedTeam.code)) {
                this.updateStandings();
                this.teams[this.homeIndices[i]] = this.selectedTeam;
                this.teams[this.awayIndices[i]] = this.opponentTeam;
            }
            else if (this.teams[this.awayIndices[i]].code.equals(this.selectedTeam.code)) {
                this.updateStandings();
                this.teams[this.awayIndices[i]] = this.selectedTeam;
                this.teams[this.homeIndices[i]] = this.opponentTeam;
            }
        }
        this.opponentTeam = null;
    }
    
    /**
     * Builds the 32-team knockout field from allTeams entries 8 to 39, so allTeams must hold at
     * least 40 entries. Entries whose code equals the marker "xxxxxx" are taken in turn by the top
     * team of groups[0], then of groups[1], so at most two such entries may appear. The top team
     * is index 0 after advanceRound's sortByRanking. Moves round from 2 to 3, the step that
     * advanceRound skips.
     */
    public void buildKnockoutBracket() {
        final Team[] nextRound = new Team[32];
        int group = 0;
        for (int i = 0; i < 32; ++i) {
            // Placeholder slots are filled with the group winners
            if (this.allTeams[i + 8].code.equals("xxxxxx")) {
                nextRound[i] = new Team(this.groups[group][0].code, this.groups[group][0].name, i, this.groups[group][0].strength);
                ++group;
            } else {
                nextRound[i] = this.allTeams[i + 8];
            }
        }
        this.teams = nextRound;
        if (this.round == 2) {
            ++this.round;
        }
    }
    
    /**
     * Applies the player's match result. In group rounds both teams gain a game played; a win is
     * worth 3 points and a draw 1 each. Goals add to goalsFor and goalsAgainst, and goalDifference
     * is recomputed from those totals. For example, a 2-1 win by a team standing at 1 for and 1
     * against gives it 3 more points, 3 for, 2 against and a difference of 1.
     */
    protected void updateStandings() {
        if (this.round < 3) {
            ++this.selectedTeam.played;
            ++this.opponentTeam.played;
            if (this.selectedTeam.goals > this.opponentTeam.goals) {
                selectedTeam.points += 3;
            }
            else if (this.selectedTeam.goals < this.opponentTeam.goals) {
                opponentTeam.points += 3;
            }
            else {
                ++selectedTeam.points;
                ++opponentTeam.points;
            }
            selectedTeam.goalsFor += this.selectedTeam.goals;
            opponentTeam.goalsFor += this.opponentTeam.goals;
            selectedTeam.goalsAgainst += this.opponentTeam.goals;
            opponentTeam.goalsAgainst += this.selectedTeam.goals;
            this.selectedTeam.goalDifference = this.selectedTeam.goalsFor - this.selectedTeam.goalsAgainst;
            this.opponentTeam.goalDifference = this.opponentTeam.goalsFor - this.opponentTeam.goalsAgainst;
        }
        else if (this.selectedTeam.isHome) {
            final int selectedGoals = this.selectedTeam.goals;
            selectedTeam.homeGoals = selectedGoals;
            selectedTeam.homeScore = selectedGoals;
            final int opponentGoals = this.opponentTeam.goals;
            opponentTeam.awayGoals = opponentGoals;
            opponentTeam.awayScore = opponentGoals;
        }
        else {
            final int opponentGoals = this.opponentTeam.goals;
            opponentTeam.homeGoals = opponentGoals;
            opponentTeam.homeScore = opponentGoals;
            final int selectedGoals = this.selectedTeam.goals;
            selectedTeam.awayGoals = selectedGoals;
            selectedTeam.awayScore = selectedGoals;
        }
    }
    
    /**
     * Shows teams[0] as the champion under a trophy image, with its flag on both sides of the
     * name, and hides both arrows because there is nothing to page through.
     */
    public void showWinner() {
        this.titleLabel.setText(this.game.strings.get("الفائز"));
        this.backButton.setVisible(false);
        this.nextButton.setVisible(false);
        this.contentTable.reset();
        final Table trophyArea = new Table();
        trophyArea.top();
        this.contentTable.add(trophyArea).height(350.0f).padTop(140.0f);
        final Table trophyTable = new Table();
        trophyTable.setBackground(new TextureRegionDrawable(this.game.atlas.findRegion("tableTrophy")));
        trophyArea.add(trophyTable).padBottom(-90.0f).height(50.0f);
        trophyArea.row();
        trophyTable.add(new Image(this.game.atlas.findRegion("talbeRex" + "Trophy"))).padTop(-148.0f).colspan(3);
        trophyTable.row();
        trophyTable.add(new Image(this.game.atlas.findRegion(this.teams[0].code + "Flag"))).padTop(-2.0f);
        final Label championName = new Label(this.game.strings.get(this.teams[0].name), new Label.LabelStyle(this.game.scoreFont, new Color(0.42745098f, 0.96862745f, 0.84313726f, 1.0f)));
        championName.setAlignment(Align.center);
        trophyTable.add(championName).padLeft(50.0f).padRight(50.0f).padTop(-2.0f).width(150.0f);
        trophyTable.add(new Image(this.game.atlas.findRegion(this.teams[0].code + "Flag"))).padTop(-2.0f);
    }
    
    /**
     * Starts a new tournament from TalbeRex.csv. The first line is skipped as a header, and each
     * later line is split on ';' into code, strength (parsed as a float) and name, stored at index
     * line - 1. Up to three qualifiedTeams overwrite fixed entries. The first eight entries are
     * shuffled into two groups and the rest into knockout slots. The shuffled list is saved to
     * preferences, and the win flag is cleared.
     */
    @Override
    public void reset() {
        final String[] lines = Gdx.files.internal("TalbeRex.csv").readString().split("\\n");
        this.allTeams = new Team[lines.length - 1];
        for (int i = 0; i < lines.length; ++i) {
            if (i > 0) {
                final String[] parts = lines[i].split(";");
                this.allTeams[i - 1] = new Team(parts[0], parts[2], i, Float.valueOf(parts[1]));
            }
        }
        this.round = 0;
        // Externally supplied teams replace these fixed slots
        final int[] qualifiedSlots = { 14, 10, 1 };
        for (int i = 0; i < this.qualifiedTeams.size(); ++i) {
            final Team team = this.qualifiedTeams.get(i);
            this.allTeams[qualifiedSlots[i]] = new Team(team.code, team.name, qualifiedSlots[i], team.strength);
        }
        final ArrayList<Integer> groupSlots = new ArrayList<Integer>();
        final ArrayList<Integer> homeSlots = new ArrayList<Integer>();
        final ArrayList<Integer> awaySlots = new ArrayList<Integer>();
        // Knockout entries start at index 8; indices 0-7 are the group field.
        int slot = 8;
        final Team[] groupTeams = new Team[8];
        final Team[] savedTeams = new Team[this.allTeams.length];
        for (int j = 0; j < 8; ++j) {
            groupSlots.add(j);
        }
        // Entries from 8 on are split into even (home) and odd (away) slot lists. Each step adds k
        // + 1, so the number of entries after the first eight must be even.
        for (int k = 8; k < this.allTeams.length; k += 2) {
            homeSlots.add(k);
            awaySlots.add(k + 1);
        }
        // The three lists are shuffled independently. Group teams are randomised among themselves,
        // and even entries are shuffled only with even ones and odd entries only with odd ones, so
        // a team always stays on the home or away side of its pair.
        Collections.shuffle(groupSlots);
        Collections.shuffle(homeSlots);
        Collections.shuffle(awaySlots);
        for (int k = 0; k < 8; ++k) {
            // Each group team is copied twice, once for the live teams and once into savedTeams,
            // and both copies get the new index k.
            groupTeams[k] = new Team(this.allTeams[groupSlots.get(k)].code, this.allTeams[groupSlots.get(k)].name, k, this.allTeams[groupSlots.get(k)].strength);
            savedTeams[k] = new Team(groupTeams[k].code, groupTeams[k].name, k, groupTeams[k].strength);
        }
        int k = 0;
        // Pair k of the knockout field takes the k-th shuffled home entry at slot and the k-th
        // shuffled away entry at slot + 1.
        while (slot < this.allTeams.length) {
            savedTeams[slot] = new Team(this.allTeams[homeSlots.get(k)].code, this.allTeams[homeSlots.get(k)].name, slot, this.allTeams[homeSlots.get(k)].strength);
            savedTeams[slot + 1] = new Team(this.allTeams[awaySlots.get(k)].code, this.allTeams[awaySlots.get(k)].name, slot + 1, this.allTeams[awaySlots.get(k)].strength);
            slot += 2;
            ++k;
        }
        this.teams = groupTeams;
        this.groups = new Team[2][4];
        int teamIndex = 0;
        // groupTeams 0-3 become groups[0] and 4-7 become groups[1], matching the group fixtures in
        // applyRoundConfig.
        for (int i = 0; i < this.groups.length; ++i) {
            for (int j = 0; j < this.groups[i].length; ++j) {
                this.groups[i][j] = groupTeams[teamIndex];
                ++teamIndex;
            }
        }
        // The shuffled list is stored under the league index read from the liga preference, and
        // load later reads it back into allTeams; until then this.allTeams keeps the unshuffled
        // order.
        final int leagueIndex = this.game.preferences.getInteger("liga");
        this.game.preferences.putTeams("allTeamsTalbeRex" + leagueIndex, savedTeams);
        // Clearing the flag lets load count a win again for this new tournament.
        this.game.preferences.putBoolean("AddTalbeRexWin" + leagueIndex, false);
    }
    
    @Override
    public boolean shouldAutoAdvance() {
        return false;
    }
    
    @Override
    public void onExit() {
    }
    
    /**
     * Once the final has been advanced only one team remains, so this returns the champion;
     * earlier it returns whichever team is first in the current order.
     */
    public Team getFirstTeam() {
        return this.teams[0];
    }
    
    /**
     * Must be called before reset, which reads the list's size and entries; the list is kept by
     * reference.
     */
    public void setQualifiedTeams(final ArrayList<Team> qualifiedTeams) {
        this.qualifiedTeams = qualifiedTeams;
    }
}
