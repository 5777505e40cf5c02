/*
 * Shows and runs a two-team cup final as a scene2d table. load reads the teams, round, scores and
 * the user's side from preferences, using keys suffixed with the league index, and save writes
 * them back. setupRound seeds the teams and fills parallel home/away index arrays that
 * showMatches, resolveRound, advanceRound and restoreTeams all read, so it runs before each of
 * them. resolveRound scores every pairing except the user's, advanceRound replaces teams with the
 * pairing winners, and setStage chooses between the match board and the champion view.
 */
package app.talberex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import game.MatchResolver;
import game.Team;
import core.Game;
import core.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class SuperCupTable extends TournamentTable
{

    /**
     * Page arrows in the title bar; both wrap around, and they are hidden when pageCount is 1.
     */
    private ImageButton backButton;
    private ImageButton nextButton;

    /**
     * Current bracket; advanceRound shrinks it to the winners, so a length of 1 means the final
     * has been decided.
     */
    private Team[] teams;
    private int roundIndex;
    private int pageIndex;
    private int pageCount = 1;
    private int matchesPerPage = 1;
    private Game game;
    /**
     * Used only as a key into game.strings, never shown directly.
     */
    private String finalLabel = "النهائي";
    private Label titleLabel;
    /**
     * Taken from teams.length in load; the loops run teamCount / 2 pairings, so 2 teams give one
     * match.
     */
    private int teamCount = 2;
    /**
     * Parallel with awayIndices: pairing k is teams[homeIndices[k]] against teams[awayIndices[k]].
     */
    private int[] homeIndices;
    private int[] awayIndices;
    private Table contentTable;
    /**
     * Set by setStage(2); once true, the board shows goals instead of "VS".
     */
    private boolean showScores;

    public SuperCupTable(final Game game)
    {
        // Callers read this value through the public mode field of TournamentTable.
        mode = 3;
        this.game = game;

        Table titleTable = new Table();
        // The title row holds the back arrow, a fixed-width title label and the next arrow;
        // contentTable goes in the next row and is rebuilt on each page change.
        titleTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("bannerTable")));
        add(titleTable);

        backButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backTable")));
        nextButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowTable")));

        titleTable.add(backButton);

        titleLabel = new Label(game.strings.get(finalLabel), new Label.LabelStyle(game.titleFont, Color.WHITE));
        titleLabel.setAlignment(Align.center);
        titleTable.add(titleLabel).width(200);

        titleTable.add(nextButton);

        row();

        contentTable = new Table();
        add(contentTable);

        backButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // Wraps around: going back from page 0 lands on the last page, so with pageCount 3
                // it moves to 2.
                if (pageIndex > 0)
                    pageIndex--;
                else
                    pageIndex = pageCount - 1;
                contentTable.clear();
                showMatches();
                // InputListener's default touchDown returns false, so no later touchUp or drag
                // events reach this listener.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        nextButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // Wraps forward: from the last page it returns to page 0.
                if (pageIndex < pageCount - 1)
                    pageIndex++;
                else
                    pageIndex = 0;
                contentTable.clear();
                showMatches();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    private void setupRound()
    {
        // sortBySeed moves team data between array slots, so seed order decides that slot 0 is
        // home and slot 1 is away.
        sortBySeed(teams);
        // Index arrays are built only for round 0; with two teams that single pairing is the whole
        // final.
        if (roundIndex == 0)
        {
            homeIndices = new int[]{0};
            awayIndices = new int[]{1};
        }
    }

    private void showMatches()
    {
        setupRound();
        // With one page the arrows have nothing to switch to.
        if (pageCount == 1)
        {
            nextButton.setVisible(false);
            backButton.setVisible(false);
        }
        contentTable.clear();
        Table matchesTable = new Table();
        contentTable.add(matchesTable).height(350).padBottom(50);

        // Covers the pairings on the current page; with matchesPerPage 1 and pageIndex 0, only i =
        // 0 is drawn.
        for (int i = pageIndex * matchesPerPage; i < (pageIndex + 1) * matchesPerPage; ++i)
        {
            Table scoreBoard = new Table();
            scoreBoard.setBackground(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
            matchesTable.add(scoreBoard).fill().width(402);
            matchesTable.row();
            Table awayTeamTable = new Table();
            // The away side is drawn on the left with its flag outside the name, and the home side
            // is mirrored on the right.
            awayTeamTable.add(new Image(game.atlas.findRegion(teams[awayIndices[i]].code + "Flag"))).center().width(38);
            Label awayNameLabel = new Label(game.strings.get(teams[awayIndices[i]].name), new Label.LabelStyle(game.teamFont, Color.WHITE));
            awayNameLabel.setAlignment(Align.center);
            awayTeamTable.add(awayNameLabel).width(133);
            scoreBoard.add(awayTeamTable);
            Label vsLabel = new Label("VS", new Label.LabelStyle(game.vsFont, Color.WHITE));
            if (showScores)
                vsLabel.setText(teams[awayIndices[i]].goals + " - " + teams[homeIndices[i]].goals);
            vsLabel.setAlignment(Align.center);

            scoreBoard.add(vsLabel).width(97).padBottom(5);

            Label homeNameLabel = new Label(game.strings.get(teams[homeIndices[i]].name), new Label.LabelStyle(game.teamFont, Color.WHITE));
            homeNameLabel.setAlignment(Align.center);
            Table homeTeamTable = new Table();
            homeTeamTable.add(homeNameLabel).width(133);
            homeTeamTable.add(new Image(game.atlas.findRegion(teams[homeIndices[i]].code + "Flag"))).right().width(38);

            scoreBoard.add(homeTeamTable);
        }
        // fill the remaining slots so the board always shows four rows
        for (int i = matchesPerPage; i < 4; ++i)
        {
            // Each filler row is 51 high; with matchesPerPage 1, three are added below the match.
            matchesTable.add().fill().width(402).height(51);
            matchesTable.row();
        }

    }

    @Override
    public int computeResult()
    {
        // After the final, advanceRound leaves only the winner in teams[0]; resultCode becomes 10
        // when that is the user's team and otherwise keeps its previous value.
        if (teams[0] != null)
        {
            if (selectedTeam != null)
            {
                if (teams[0].code.equals(selectedTeam.code))
                    resultCode = 10;
            }
        }
        return resultCode;
    }

    @Override
    public void load(Preferences preferences, int leagueIndex)
    {
        // Keys get the league index appended, for example "teamsSuperCup2" for league 2.
        teams = preferences.getTeams("teamsSuperCup" + leagueIndex);
        roundIndex = preferences.getInteger("roundSuperCup" + leagueIndex);
        // Stored scores of the user's match; restoreTeams writes them back to the teams when that
        // match is not completed.
        scoreTeam1 = preferences.getInteger("scoreTeam1" + leagueIndex);
        scoreTeam2 = preferences.getInteger("scoreTeam2" + leagueIndex);
        selectedTeam = preferences.getTeam("teamSelected" + leagueIndex);
        opponentTeam = preferences.getTeam("team_2" + leagueIndex);
        teamCount = teams.length;
        // The flag lets the win count grow at most once per league after the final is decided,
        // however often load runs; reset clears it.
        if (!game.preferences.getBoolean("AddSuperCupWin" + leagueIndex, false) && teamCount == 1)
        {
            game.preferences.putBoolean("AddSuperCupWin" + leagueIndex, true);
            if (selectedTeam.code.equals(teams[0].code))
                game.preferences.putInteger("SuperCupWins", game.preferences.getInteger("SuperCupWins") + 1);
        }
    }

    @Override
    public boolean resolveRound()
    {
        // Stays false unless the user's team is found in a pairing, and save reads it to decide
        // whether to persist the selected and opponent teams.
        selectionChanged = false;
        setupRound();
        MatchResolver resolver = new MatchResolver();
        for (int k = 0; k < teamCount / 2; ++k)
        {
            // The user's pairing is not simulated here; the code only records which side the user
            // plays and sets isHome on both teams.
            if (teams[homeIndices[k]].code.equals(selectedTeam.code))
            {
                opponentTeam = teams[awayIndices[k]];
                selectedTeam = teams[homeIndices[k]];
                selectedTeam.isHome = true;
                opponentTeam.isHome = false;
                selectionChanged = true;
            }
            else if (teams[awayIndices[k]].code.equals(selectedTeam.code))
            {
                opponentTeam = teams[homeIndices[k]];
                selectedTeam = teams[awayIndices[k]];
                opponentTeam.isHome = true;
                selectedTeam.isHome = false;
                selectionChanged = true;
            }
            else
            {
                // Other pairings are resolved, and if pickHigher returns null the goals are level,
                // so a coin flip adds one goal to a side to give the pairing a winner.
                resolver.resolveMatch(teams[homeIndices[k]], teams[awayIndices[k]], false);
                if (pickHigher(teams[homeIndices[k]], teams[awayIndices[k]]) == null)
                {
                    if (MathUtils.random(0, 1) == 0)
                        teams[homeIndices[k]].goals++;
                    else
                        teams[awayIndices[k]].goals++;
                }
            }
        }
        return selectionChanged;
    }

    @Override
    public void save(Preferences preferences, int leagueIndex)
    {
        preferences.putTeams("teamsSuperCup" + leagueIndex, teams);
        preferences.putInteger("roundSuperCup" + leagueIndex, roundIndex);
        // Selected and opponent teams are written only after a resolveRound that found the user's
        // match; otherwise the stored ones are left untouched.
        if (selectionChanged)
        {
            if (selectedTeam != null)
                preferences.putTeam("teamSelected" + leagueIndex, selectedTeam);
            if (opponentTeam != null)
                preferences.putTeam("team_2" + leagueIndex, opponentTeam);
        }
    }

    @Override
    public void setStage(int stage)
    {
        // Stage 2 turns on score display; stage 3, or a bracket already down to one team, shows
        // the champion instead of the board.
        if (stage == 2)
            showScores = true;
        if (stage == 3 || teamCount == 1)
            showChampion();
        else
            showMatches();
    }

    @Override
    public boolean shouldAutoAdvance()
    {
        // Never advances on its own; advanceRound must be called explicitly.
        return false;
    }

    @Override
    public void advanceRound()
    {
        // Winners keep pairing order; with 2 teams scoring 2 - 1, winners holds only the side with
        // 2 goals, while pickHigher gives null for a level pair.
        Team[] winners = new Team[teamCount / 2];
        for (int k = 0; k < winners.length; ++k)
            winners[k] = pickHigher(teams[homeIndices[k]], teams[awayIndices[k]]);
        teams = winners;
        // teamCount is not changed here; load recomputes it from the saved teams.
        roundIndex++;
    }

    @Override
    public void restoreTeams(boolean matchCompleted)
    {
        // An unfinished match gets back the scores saved before it, through scoreTeam1 and
        // scoreTeam2.
        if (!matchCompleted && opponentTeam != null)
        {
            selectedTeam.goals = scoreTeam1;
            opponentTeam.goals = scoreTeam2;

        }
        setupRound();
        // Puts selectedTeam and opponentTeam back into the slots of the pairing whose code matches
        // the user's team, so the array holds the instances whose goals were just set.
        for (int k = 0; k < teamCount / 2; ++k)
        {
            if (teams[homeIndices[k]].code.equals(selectedTeam.code))
            {
                teams[homeIndices[k]] = selectedTeam;
                teams[awayIndices[k]] = opponentTeam;
            }
            else if (teams[awayIndices[k]].code.equals(selectedTeam.code))
            {
                teams[awayIndices[k]] = selectedTeam;
                teams[homeIndices[k]] = opponentTeam;
            }
        }
        // Cleared so that a later restoreTeams skips the score rollback until an opponent is set
        // again.
        opponentTeam = null;
    }

    public void showChampion()
    {
        // The title switches to a different strings key for the winner view, and the arrows are
        // hidden because there is only one screen.
        titleLabel.setText(game.strings.get("الفائز"));

        backButton.setVisible(false);
        nextButton.setVisible(false);
        contentTable.clear();

        Table winnerTable = new Table();
        winnerTable.top();
        contentTable.add(winnerTable).height(350).padBottom(140);

        Table trophyTable = new Table();
        trophyTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));
        // Negative paddings pull the trophy, flags and name into overlapping positions inside the
        // banner.
        winnerTable.add(trophyTable).padTop(-90).height(50);
        winnerTable.row();
        if (teams[0] != null)
        {
            // The trophy spans all three columns of the row below it: flag, name, flag.
            Image image = new Image(game.atlas.findRegion("saudiSuperCup" + "Trophy"));
            trophyTable.add(image).padBottom(-135).colspan(3);
            trophyTable.row();
            image = new Image(game.atlas.findRegion(teams[0].code + "Flag"));
            trophyTable.add(image).padBottom(-9);

            // The champion name uses a fixed custom colour rather than the white of the match
            // board.
            Label nameLabel = new Label(game.strings.get(teams[0].name), new Label.LabelStyle(game.teamFont, new Color(0.42745098f, 0.96862745f, 0.84313726f, 1f)));
            nameLabel.setAlignment(Align.center);
            trophyTable.add(nameLabel).padLeft(50).padRight(50).padBottom(-9).width(150);

            image = new Image(game.atlas.findRegion(teams[0].code + "Flag"));
            trophyTable.add(image).padBottom(-9);
        }
    }

    @Override
    public void onExit()
    {

    }

    /**
     * Replaces the bracket only; the index arrays are rebuilt by the next setupRound.
     */
    public void setTeams(Team[] teams)
    {
        this.teams = teams;
    }

    @Override
    public void reset()
    {
        // Clears the win-counted flag for the league stored under "liga", so the next decided
        // final can add to SuperCupWins again; roundIndex 0 makes setupRound build the final
        // pairing.
        game.preferences.putBoolean("AddSuperCupWin" + game.preferences.getInteger("liga"), false);
        roundIndex = 0;
    }


}
