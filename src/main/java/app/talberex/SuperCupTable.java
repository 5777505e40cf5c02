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

    private ImageButton backButton;
    private ImageButton nextButton;

    private Team[] teams;
    private int round;
    private int pageIndex;
    private int pageCount = 1;
    private int matchesPerPage = 1;
    private Game game;
    private String finalLabel = "النهائي";
    private Label titleLabel;
    private int teamCount = 2;
    private int[] homeIndices;
    private int[] awayIndices;
    private Table matchesTable;
    private boolean showScores;

    public SuperCupTable(final Game game)
    {
        mode = 3;
        this.game = game;

        Table titleTable = new Table();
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

        matchesTable = new Table();
        add(matchesTable);

        backButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.<Sound>get("audio/nextButton.wav", Sound.class).play();
                if (pageIndex > 0)
                    pageIndex--;
                else
                    pageIndex = pageCount - 1;
                matchesTable.clear();
                refreshMatches();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        nextButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.<Sound>get("audio/nextButton.wav", Sound.class).play();
                if (pageIndex < pageCount - 1)
                    pageIndex++;
                else
                    pageIndex = 0;
                matchesTable.clear();
                refreshMatches();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    private void preparePairings()
    {
        sortBySeed(teams);
        if (round == 0)
        {
            homeIndices = new int[]{0};
            awayIndices = new int[]{1};
        }
    }

    private void refreshMatches()
    {
        preparePairings();
        if (pageCount == 1)
        {
            nextButton.setVisible(false);
            backButton.setVisible(false);
        }
        matchesTable.clear();
        Table rowTable = new Table();
        matchesTable.add(rowTable).height(350).padBottom(50);

        for (int i = pageIndex * matchesPerPage; i < (pageIndex + 1) * matchesPerPage; ++i)
        {
            Table matchTable = new Table();
            matchTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
            rowTable.add(matchTable).fill().width(402);
            rowTable.row();
            Table homeTeamTable = new Table();
            homeTeamTable.add(new Image(game.atlas.findRegion(teams[awayIndices[i]].code + "Flag"))).center().width(38);
            Label homeNameLabel = new Label(game.strings.get(teams[awayIndices[i]].name), new Label.LabelStyle(game.teamFont, Color.WHITE));
            homeNameLabel.setAlignment(Align.center);
            homeTeamTable.add(homeNameLabel).width(133);
            matchTable.add(homeTeamTable);
            Label vsLabel = new Label("VS", new Label.LabelStyle(game.vsFont, Color.WHITE));
            if (showScores)
                vsLabel.setText(teams[awayIndices[i]].goals + " - " + teams[homeIndices[i]].goals);
            vsLabel.setAlignment(Align.center);

            matchTable.add(vsLabel).width(97).padBottom(5);

            Label awayNameLabel = new Label(game.strings.get(teams[homeIndices[i]].name), new Label.LabelStyle(game.teamFont, Color.WHITE));
            awayNameLabel.setAlignment(Align.center);
            Table awayTeamTable = new Table();
            awayTeamTable.add(awayNameLabel).width(133);
            awayTeamTable.add(new Image(game.atlas.findRegion(teams[homeIndices[i]].code + "Flag"))).right().width(38);

            matchTable.add(awayTeamTable);
        }
        // fill the remaining slots so the board always shows four rows
        for (int i = matchesPerPage; i < 4; ++i)
        {
            rowTable.add().fill().width(402).height(51);
            rowTable.row();
        }

    }

    @Override
    public int computeResult()
    {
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
        teams = preferences.getTeams("teamsSuperCup" + leagueIndex);
        round = preferences.getInteger("roundSuperCup" + leagueIndex);
        scoreTeam1 = preferences.getInteger("scoreTeam1" + leagueIndex);
        scoreTeam2 = preferences.getInteger("scoreTeam2" + leagueIndex);
        selectedTeam = preferences.getTeam("teamSelected" + leagueIndex);
        opponentTeam = preferences.getTeam("team_2" + leagueIndex);
        teamCount = teams.length;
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
        selectionChanged = false;
        preparePairings();
        MatchResolver resolver = new MatchResolver();
        for (int k = 0; k < teamCount / 2; ++k)
        {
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
        preferences.putInteger("roundSuperCup" + leagueIndex, round);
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
        if (stage == 2)
            showScores = true;
        if (stage == 3 || teamCount == 1)
            showChampion();
        else
            refreshMatches();
    }

    @Override
    public boolean shouldAutoAdvance()
    {
        return false;
    }

    @Override
    public void advanceRound()
    {
        Team[] winners = new Team[teamCount / 2];
        for (int k = 0; k < winners.length; ++k)
            winners[k] = pickHigher(teams[homeIndices[k]], teams[awayIndices[k]]);
        teams = winners;
        round++;
    }

    @Override
    public void restoreTeams(boolean matchCompleted)
    {
        if (!matchCompleted && opponentTeam != null)
        {
            selectedTeam.goals = scoreTeam1;
            opponentTeam.goals = scoreTeam2;

        }
        preparePairings();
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
        opponentTeam = null;
    }

    public void showChampion()
    {
        titleLabel.setText(game.strings.get("الفائز"));

        backButton.setVisible(false);
        nextButton.setVisible(false);
        matchesTable.clear();

        Table rowTable = new Table();
        rowTable.top();
        matchesTable.add(rowTable).height(350).padBottom(140);

        Table winnerTable = new Table();
        winnerTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));
        rowTable.add(winnerTable).padTop(-90).height(50);
        rowTable.row();
        if (teams[0] != null)
        {
            Image flagImage = new Image(game.atlas.findRegion("saudiSuperCup" + "Trophy"));
            winnerTable.add(flagImage).padBottom(-135).colspan(3);
            winnerTable.row();
            flagImage = new Image(game.atlas.findRegion(teams[0].code + "Flag"));
            winnerTable.add(flagImage).padBottom(-9);

            Label nameLabel = new Label(game.strings.get(teams[0].name), new Label.LabelStyle(game.teamFont, new Color(0.42745098f, 0.96862745f, 0.84313726f, 1f)));
            nameLabel.setAlignment(Align.center);
            winnerTable.add(nameLabel).padLeft(50).padRight(50).padBottom(-9).width(150);

            flagImage = new Image(game.atlas.findRegion(teams[0].code + "Flag"));
            winnerTable.add(flagImage).padBottom(-9);
        }
    }

    @Override
    public void onExit()
    {

    }

    public void setTeams(Team[] teams)
    {
        this.teams = teams;
    }

    @Override
    public void reset()
    {
        game.preferences.putBoolean("AddSuperCupWin" + game.preferences.getInteger("liga"), false);
        round = 0;
    }


}
