/*
 * Runs a knockout cup inside a scene2d table: teams are seeded, paired top against bottom,
 * simulated round by round and drawn as pages of scoreboards. Cup state lives in preferences under
 * keys ending in the league index. load reads that state and sets teamCount and pageCount, which
 * resolveRound, advanceRound and restoreTeams then rely on, and save writes it back. setupRound
 * rebuilds the pairing arrays and the title for the current roundIndex and is called before every
 * pass over the pairings. advanceRound keeps one winner per pair, and after the eight-team
 * qualifying round it adds the four winners to the first 28 entries of allTeams.
 */
package app.talberex;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import core.Game;
import core.Preferences;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import game.MatchResolver;
import game.Team;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SaudiCupTable extends TournamentTable {
    /**
     * Teams still in the cup for the current round; showWinner, computeResult and getFirstTeam
     * read index 0.
     */
    private Team[] teams;
    /**
     * Full field: reset takes its last eight entries as qualifiers, and advanceRound takes its
     * first 28 once qualifying is over.
     */
    private Team[] allTeams;
    /**
     * Assigned only in load from teams.length, so it keeps the loaded count even after
     * advanceRound replaces teams.
     */
    private int teamCount;
    private int roundIndex;
    private boolean showScores;
    private Game game;
    private Label titleLabel;
    private ImageButton backButton;
    private ImageButton nextButton;
    private Table contentTable;
    /**
     * Parallel arrays: entry i of each gives the positions in teams of the two sides of match i.
     */
    private int[] homeIndices;
    private int[] awayIndices;
    /**
     * Zero-based page of matches on screen; pageCount comes from load.
     */
    private int pageIndex;
    private int pageCount;
    /**
     * Starts at 4; setupRound lowers it to 2 and then 1 for the last two rounds, and only reset
     * sets it back to 4.
     */
    private int matchesPerPage = 4;

    public SaudiCupTable(Game game) {
        this.game = game;
        mode = 2;
        Table titleTable = new Table();
        titleTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("bannerTable")));
        add(titleTable);

        // The back and next buttons sit on either side of the round title and page through the
        // matches.
        backButton = new ImageButton(new TextureRegionDrawable((game.atlas.findRegion("backTable"))));
        nextButton = new ImageButton(new TextureRegionDrawable((game.atlas.findRegion("arrowTable"))));

        titleTable.add(backButton);
        titleLabel = new Label(game.strings.get("الدور الأول"),
                new Label.LabelStyle(game.font, Color.WHITE));
        titleLabel.setAlignment(Align.center);
        titleTable.add(titleLabel).width(200.0F);
        titleTable.add(nextButton);
        row();
        contentTable = new Table();
        add(contentTable);

        backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                // Wraps around: with 4 pages, going back from page 0 lands on page 3.
                if (pageIndex > 0) {
                    pageIndex--;
                } else {
                    pageIndex = pageCount - 1;
                }
                // Clears the old scoreboards before they are redrawn for the new page.
                contentTable.reset();
                showMatches();

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        nextButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                // Wraps forward, so the last page goes back to page 0.
                if (pageIndex < pageCount - 1) {
                    pageIndex++;
                } else {
                    pageIndex = 0;
                }
                contentTable.reset();
                showMatches();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Sorts teams by seed first, so every index below refers to seeded order. The top seed meets
     * the lowest: with 8 teams this gives 0 v 7, 1 v 6, 2 v 5 and 3 v 4, while the semifinal pairs
     * 0 with 2 and 1 with 3.
     */
    private void setupRound() {
        sortBySeed(teams);
        switch (roundIndex) {
            case 0:
                // qualifying round of 8 teams, keeps the label set in the constructor
                homeIndices = new int[]{0, 1, 2, 3};
                awayIndices = new int[]{7, 6, 5, 4};
                break;
            case 1:
                titleLabel.setText(game.strings.get("الدور الثاني"));
                // 32 teams give 16 matches, which are shown four to a page.
                homeIndices = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
                awayIndices = new int[]{31, 30, 29, 28, 27, 26, 25, 24, 23, 22, 21, 20, 19, 18, 17, 16};
                break;
            case 2:
                titleLabel.setText(game.strings.get("ثمن النهائي"));
                homeIndices = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
                awayIndices = new int[]{15, 14, 13, 12, 11, 10, 9, 8};
                break;
            case 3:
                titleLabel.setText(game.strings.get("ربع النهائي"));
                homeIndices = new int[]{0, 1, 2, 3};
                awayIndices = new int[]{7, 6, 5, 4};
                break;
            case 4:
                titleLabel.setText(game.strings.get("نصف النهائي"));
                homeIndices = new int[]{0, 1};
                awayIndices = new int[]{2, 3};
                matchesPerPage = 2;
                break;
            case 5:
                titleLabel.setText(game.strings.get("النهائي"));
                homeIndices = new int[]{0};
                awayIndices = new int[]{1};
                matchesPerPage = 1;
                break;
        }
    }

    /**
     * Calls setupRound again, so the sort order and title match roundIndex before any scoreboard
     * is built. The paging buttons are hidden when there is only one page.
     */
    private void showMatches() {
        setupRound();
        if (pageCount == 1) {
            nextButton.setVisible(false);
            backButton.setVisible(false);
        } else {
            nextButton.setVisible(true);
            backButton.setVisible(true);
        }
        contentTable.reset();
        Table matchesTable = new Table();
        contentTable.add(matchesTable).height(350.0F).padTop(50);
        // Draws only this page's slice of matches. For example, in the 32-team round on page 2 it
        // draws matches 8 to 11, which are seeds 8–11 against seeds 23–20.
        for (int i = pageIndex * matchesPerPage; i < (pageIndex + 1) * matchesPerPage; i++) {
            Table scoreBoard = new Table();
            scoreBoard.setBackground(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
            matchesTable.add(scoreBoard).expand().width(402.0F);
            matchesTable.row();
            Table awayTeamTable = new Table();
            awayTeamTable.add(new Image(game.atlas.findRegion(teams[awayIndices[i]].code + "Flag"))).left().width(38.0F);
            Label awayNameLabel = new Label(game.strings.get(teams[awayIndices[i]].name),
                    new Label.LabelStyle(game.teamFont, Color.WHITE));
            awayNameLabel.setAlignment(Align.center);
            awayTeamTable.add(awayNameLabel).width(133.0F);
            scoreBoard.add(awayTeamTable);
            Label vsLabel = new Label("VS", new Label.LabelStyle(game.vsFont, Color.WHITE));
            if (showScores) {
                // The away score comes first, matching the layout with the away team on the left
                // and the home team on the right.
                vsLabel.setText(teams[awayIndices[i]].goals + " - " + teams[homeIndices[i]].goals);
            }
            vsLabel.setAlignment(Align.center);
            scoreBoard.add(vsLabel).width(97.0F).padTop(5);
            Label homeNameLabel = new Label(game.strings.get(teams[homeIndices[i]].name),
                    new Label.LabelStyle(game.teamFont, Color.WHITE));
            homeNameLabel.setAlignment(Align.center);
            Table homeTeamTable = new Table();
            homeTeamTable.add(homeNameLabel).width(133.0F);
            homeTeamTable.add(new Image(game.atlas.findRegion(teams[homeIndices[i]].code + "Flag"))).right().width(38.0F);
            scoreBoard.add(homeTeamTable);
        }
        // empty rows keep the board at four lines
        for (int i = matchesPerPage; i < 4; i++) {
            // Fills the rows a short round leaves empty, for example two 51-high rows in the
            // semifinal.
            matchesTable.add().expand().width(402.0F).height(51.0F);
            matchesTable.row();
        }
    }

    @Override
    public int computeResult() {
        // Sets resultCode to 30 only when the selected team holds index 0; otherwise the inherited
        // value is returned unchanged.
        if ((teams[0].code).equals(selectedTeam.code))
            resultCode = 30;

        return resultCode;
    }

    @Override
    public void load(Preferences preferences, int leagueIndex) {
        teams = preferences.getTeams("teamsCup" + leagueIndex);
        allTeams = preferences.getTeams("allTeamsCup" + leagueIndex);
        roundIndex = preferences.getInteger("roundCup" + leagueIndex);
        scoreTeam1 = preferences.getInteger("scoreTeam1" + leagueIndex);
        scoreTeam2 = preferences.getInteger("scoreTeam2" + leagueIndex);
        selectedTeam = preferences.getTeam("teamSelected" + leagueIndex);
        opponentTeam = preferences.getTeam("team_2" + leagueIndex);
        teamCount = teams.length;
        // For example, 32 teams give 4 pages, 16 give 2 and 8 give 1; 4, 2 and 1 are not multiples
        // of 8 and fall back to one page.
        if (teamCount % 8 == 0) {
            pageCount = teamCount / 8;
        } else {
            pageCount = 1;
        }
        // The flag makes a finished cup count toward CUPWins at most once until reset clears it,
        // and the count rises only when the last team left is the selected one.
        if (!game.preferences.getBoolean("AddCUPWin" + leagueIndex, false) && teamCount == 1) {
            game.preferences.putBoolean("AddCUPWin" + leagueIndex, true);
            if (selectedTeam.code.equals(teams[0].code)) {
                game.preferences.putInteger("CUPWins", game.preferences.getInteger("CUPWins") + 1);
            }
        }
    }

    @Override
    public boolean resolveRound() {
        // The selected team's match is not simulated here. Its opponent and home or away flags are
        // recorded instead, and selectionChanged is set so that save stores them. Every other
        // pairing is played by MatchResolver.
        selectionChanged = false;
        setupRound();
        MatchResolver resolver = new MatchResolver();
        for (int i = 0; i < teamCount / 2; i++) {
            if (teams[homeIndices[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[awayIndices[i]];
                selectedTeam = teams[homeIndices[i]];
                selectionChanged = true;
                selectedTeam.isHome = true;
                opponentTeam.isHome = false;
            } else if (teams[awayIndices[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[homeIndices[i]];
                selectedTeam = teams[awayIndices[i]];
                selectionChanged = true;
                opponentTeam.isHome = true;
                selectedTeam.isHome = false;
            } else {
                resolver.resolveMatch(teams[homeIndices[i]], teams[awayIndices[i]], false);
                // On a draw, where pickHigher returns null, one side gets an extra goal so the
                // stored score has a winner. MathUtils.random(0, 1) includes both bounds, so each
                // side has an even chance.
                if (pickHigher(teams[homeIndices[i]], teams[awayIndices[i]]) == null) {
                    if (MathUtils.random(0, 1) == 0) {
                        teams[homeIndices[i]].goals++;
                    } else {
                        teams[awayIndices[i]].goals++;
                    }
                }
            }
        }
        return selectionChanged;
    }

    @Override
    public void save(Preferences preferences, int leagueIndex) {
        if (teams != null) {
            preferences.putTeams("teamsCup" + leagueIndex, teams);
        }
        preferences.putInteger("roundCup" + leagueIndex, roundIndex);
        preferences.putTeams("allTeamsCup" + leagueIndex, allTeams);
        // The selected team and its opponent are written only when resolveRound found the selected
        // team in a pairing.
        if (selectionChanged) {
            if (selectedTeam != null) {
                preferences.putTeam("teamSelected" + leagueIndex, selectedTeam);
            }
            if (opponentTeam != null) {
                preferences.putTeam("team_2" + leagueIndex, opponentTeam);
            }
        }
    }

    @Override
    public void advanceRound() {
        // Produces half as many teams: 8 qualifiers give 4 winners, and 32 teams give 16.
        Team[] nextTeams = new Team[teamCount / 2];
        for (int i = 0; i < teamCount / 2; i++) {
            Team winner = pickHigher(teams[homeIndices[i]], teams[awayIndices[i]]);
            if (winner == null) {
                if (MathUtils.random(0, 1) == 0) {
                    winner = teams[homeIndices[i]];
                } else {
                    winner = teams[awayIndices[i]];
                }
            }
            // Builds a new Team from the winner's code, name and strength plus 28 + i, instead of
            // reusing the match object.
            nextTeams[i] = new Team(winner.code, winner.name, 28 + i, winner.strength);
        }
        if (roundIndex == 0) {
            // the qualifiers join the first 28 teams for a field of 32
            teams = new Team[32];
            // Winners fill positions 28 to 31 behind allTeams[0..27].
            for (int i = 0; i < teams.length; i++) {
                if (i < 28)
                    teams[i] = allTeams[i];
                else
                    teams[i] = nextTeams[i - 28];
            }
        } else {
            teams = nextTeams;
        }
        // teamCount is not changed here and keeps its old value until load runs again.
        roundIndex++;
    }

    @Override
    public void restoreTeams(boolean matchCompleted) {
        // If the match did not finish, the stored scoreTeam1 and scoreTeam2 are put back on the
        // selected team and its opponent.
        if (!matchCompleted) {
            if (opponentTeam != null) {
                selectedTeam.goals = scoreTeam1;
                opponentTeam.goals = scoreTeam2;
            }
        }
        setupRound();
        // Writes the selected and opponent objects back into their pairing slots, swapping sides
        // when the selected team plays away.
        for (int i = 0; i < teamCount / 2; i++) {
            if (teams[homeIndices[i]].code.equals(selectedTeam.code)) {
                teams[homeIndices[i]] = selectedTeam;
                teams[awayIndices[i]] = opponentTeam;
            } else if (teams[awayIndices[i]].code.equals(selectedTeam.code)) {
                teams[awayIndices[i]] = selectedTeam;
                teams[homeIndices[i]] = opponentTeam;
            }
        }
        // While opponentTeam is null, the goal restore at the top is skipped.
        opponentTeam = null;
    }

    @Override
    public void setStage(int stage) {
        // Stage 2 shows scores instead of VS; stage 3, or a single team left, switches to the
        // winner view.
        showScores = stage == 2;
        if (stage != 3 && teamCount != 1) {
            showMatches();
        } else {
            showWinner();
        }
    }

    @Override
    public void onExit() {

    }

    @Override
    public boolean shouldAutoAdvance() {
        return false;
    }

    /**
     * Once one team remains, this is the cup winner.
     */
    public Team getFirstTeam() {
        return teams[0];
    }

    /**
     * Must be set before reset or advanceRound, which both read it.
     */
    public void setAllTeams(Team[] allTeams) {
        this.allTeams = allTeams;
    }

    // starts a new cup with the last 8 teams of allTeams as qualifiers
    @Override
    public void reset() {
        // Clears the win-counted flag for the league stored under "liga", so a newly finished cup
        // can count again.
        game.preferences.putBoolean("AddCUPWin" + game.preferences.getInteger("liga"), false);

        roundIndex = 0;
        matchesPerPage = 4;
        teams = new Team[8];
        // For example, with 36 entries the qualifiers are allTeams[28..35].
        int startIndex = allTeams.length - teams.length;
        for (int i = 0; i < teams.length; i++) {
            teams[i] = allTeams[startIndex + i];

        }
    }

    /**
     * Replaces the match pages with a trophy panel showing the winner's name between two copies of
     * its flag. The negative paddings pull the trophy and the row below it up over the backing
     * image.
     */
    public void showWinner() {
        titleLabel.setText(game.strings.get("الفائز"));
        backButton.setVisible(false);
        nextButton.setVisible(false);

        contentTable.reset();
        Table winnerTable = new Table();
        winnerTable.top();
        contentTable.add(winnerTable).height(350.0F).padTop(140.0F);

        Table trophyTable = new Table();
        trophyTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));

        winnerTable.add(trophyTable).padBottom(-90.0F).height(50.0F);
        winnerTable.row();

        trophyTable.add(new Image(game.atlas.findRegion("saudiCup" + "Trophy"))).padTop(-148).colspan(3);
        trophyTable.row();
        trophyTable.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-2);
        Label nameLabel = new Label(game.strings.get(teams[0].name),
                new Label.LabelStyle(game.teamFont, new Color((float) 109 / 255, (float) 247 / 255, (float) 215 / 255, 1)));
        nameLabel.setAlignment(Align.center);
        trophyTable.add(nameLabel).padLeft(50).padRight(50).padTop(-2).width(150.0F);
        trophyTable.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-2);
    }
}
