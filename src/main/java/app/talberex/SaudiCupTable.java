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
    private Team[] teams;
    private Team[] allTeams;
    private int teamCount;
    private int roundIndex;
    private boolean showScores;
    private Game game;
    private Label roundLabel;
    private ImageButton backButton;
    private ImageButton nextButton;
    private Table matchTable;
    private int[] homeSlots;
    private int[] awaySlots;
    private int currentPage;
    private int pageCount;
    private int matchesPerPage = 4;

    public SaudiCupTable(Game game) {
        this.game = game;
        mode = 2;
        Table root = new Table();
        root.setBackground(new TextureRegionDrawable(game.atlas.findRegion("bannerTable")));
        add(root);

        backButton = new ImageButton(new TextureRegionDrawable((game.atlas.findRegion("backTable"))));
        nextButton = new ImageButton(new TextureRegionDrawable((game.atlas.findRegion("arrowTable"))));

        root.add(backButton);
        roundLabel = new Label(game.strings.get("الدور الأول"),
                new Label.LabelStyle(game.font, Color.WHITE));
        roundLabel.setAlignment(Align.center);
        root.add(roundLabel).width(200.0F);
        root.add(nextButton);
        row();
        matchTable = new Table();
        add(matchTable);

        backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                if (currentPage > 0) {
                    currentPage--;
                } else {
                    currentPage = pageCount - 1;
                }
                matchTable.reset();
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
                if (currentPage < pageCount - 1) {
                    currentPage++;
                } else {
                    currentPage = 0;
                }
                matchTable.reset();
                showMatches();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    private void configureRound() {
        sortBySeed(teams);
        switch (roundIndex) {
            case 0:
                // qualifying round of 8 teams, keeps the label set in the constructor
                homeSlots = new int[]{0, 1, 2, 3};
                awaySlots = new int[]{7, 6, 5, 4};
                break;
            case 1:
                roundLabel.setText(game.strings.get("الدور الثاني"));
                homeSlots = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
                awaySlots = new int[]{31, 30, 29, 28, 27, 26, 25, 24, 23, 22, 21, 20, 19, 18, 17, 16};
                break;
            case 2:
                roundLabel.setText(game.strings.get("ثمن النهائي"));
                homeSlots = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
                awaySlots = new int[]{15, 14, 13, 12, 11, 10, 9, 8};
                break;
            case 3:
                roundLabel.setText(game.strings.get("ربع النهائي"));
                homeSlots = new int[]{0, 1, 2, 3};
                awaySlots = new int[]{7, 6, 5, 4};
                break;
            case 4:
                roundLabel.setText(game.strings.get("نصف النهائي"));
                homeSlots = new int[]{0, 1};
                awaySlots = new int[]{2, 3};
                matchesPerPage = 2;
                break;
            case 5:
                roundLabel.setText(game.strings.get("النهائي"));
                homeSlots = new int[]{0};
                awaySlots = new int[]{1};
                matchesPerPage = 1;
                break;
        }
    }

    private void showMatches() {
        configureRound();
        if (pageCount == 1) {
            nextButton.setVisible(false);
            backButton.setVisible(false);
        } else {
            nextButton.setVisible(true);
            backButton.setVisible(true);
        }
        matchTable.reset();
        Table table = new Table();
        matchTable.add(table).height(350.0F).padTop(50);
        for (int i = currentPage * matchesPerPage; i < (currentPage + 1) * matchesPerPage; i++) {
            Table row = new Table();
            row.setBackground(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
            table.add(row).expand().width(402.0F);
            table.row();
            Table awayTable = new Table();
            awayTable.add(new Image(game.atlas.findRegion(teams[awaySlots[i]].code + "Flag"))).left().width(38.0F);
            Label label = new Label(game.strings.get(teams[awaySlots[i]].name),
                    new Label.LabelStyle(game.teamFont, Color.WHITE));
            label.setAlignment(Align.center);
            awayTable.add(label).width(133.0F);
            row.add(awayTable);
            Label vs = new Label("VS", new Label.LabelStyle(game.vsFont, Color.WHITE));
            if (showScores) {
                vs.setText(teams[awaySlots[i]].goals + " - " + teams[homeSlots[i]].goals);
            }
            vs.setAlignment(Align.center);
            row.add(vs).width(97.0F).padTop(5);
            Label homeLabel = new Label(game.strings.get(teams[homeSlots[i]].name),
                    new Label.LabelStyle(game.teamFont, Color.WHITE));
            homeLabel.setAlignment(Align.center);
            Table homeTable = new Table();
            homeTable.add(homeLabel).width(133.0F);
            homeTable.add(new Image(game.atlas.findRegion(teams[homeSlots[i]].code + "Flag"))).right().width(38.0F);
            row.add(homeTable);
        }
        // empty rows keep the board at four lines
        for (int i = matchesPerPage; i < 4; i++) {
            table.add().expand().width(402.0F).height(51.0F);
            table.row();
        }
    }

    @Override
    public int computeResult() {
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
        if (teamCount % 8 == 0) {
            pageCount = teamCount / 8;
        } else {
            pageCount = 1;
        }
        if (!game.preferences.getBoolean("AddCUPWin" + leagueIndex, false) && teamCount == 1) {
            game.preferences.putBoolean("AddCUPWin" + leagueIndex, true);
            if (selectedTeam.code.equals(teams[0].code)) {
                game.preferences.putInteger("CUPWins", game.preferences.getInteger("CUPWins") + 1);
            }
        }
    }

    @Override
    public boolean resolveRound() {
        selectionChanged = false;
        configureRound();
        MatchResolver matchResolver = new MatchResolver();
        for (int i = 0; i < teamCount / 2; i++) {
            if (teams[homeSlots[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[awaySlots[i]];
                selectedTeam = teams[homeSlots[i]];
                selectionChanged = true;
                selectedTeam.isHome = true;
                opponentTeam.isHome = false;
            } else if (teams[awaySlots[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[homeSlots[i]];
                selectedTeam = teams[awaySlots[i]];
                selectionChanged = true;
                opponentTeam.isHome = true;
                selectedTeam.isHome = false;
            } else {
                matchResolver.resolveMatch(teams[homeSlots[i]], teams[awaySlots[i]], false);
                if (pickHigher(teams[homeSlots[i]], teams[awaySlots[i]]) == null) {
                    if (MathUtils.random(0, 1) == 0) {
                        teams[homeSlots[i]].goals++;
                    } else {
                        teams[awaySlots[i]].goals++;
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
        Team[] nextTeams = new Team[teamCount / 2];
        for (int i = 0; i < teamCount / 2; i++) {
            Team winner = pickHigher(teams[homeSlots[i]], teams[awaySlots[i]]);
            if (winner == null) {
                if (MathUtils.random(0, 1) == 0) {
                    winner = teams[homeSlots[i]];
                } else {
                    winner = teams[awaySlots[i]];
                }
            }
            nextTeams[i] = new Team(winner.code, winner.name, 28 + i, winner.strength);
        }
        if (roundIndex == 0) {
            // the qualifiers join the first 28 teams for a field of 32
            teams = new Team[32];
            for (int i = 0; i < teams.length; i++) {
                if (i < 28)
                    teams[i] = allTeams[i];
                else
                    teams[i] = nextTeams[i - 28];
            }
        } else {
            teams = nextTeams;
        }
        roundIndex++;
    }

    @Override
    public void restoreTeams(boolean matchCompleted) {
        if (!matchCompleted) {
            if (opponentTeam != null) {
                selectedTeam.goals = scoreTeam1;
                opponentTeam.goals = scoreTeam2;
            }
        }
        configureRound();
        for (int i = 0; i < teamCount / 2; i++) {
            if (teams[homeSlots[i]].code.equals(selectedTeam.code)) {
                teams[homeSlots[i]] = selectedTeam;
                teams[awaySlots[i]] = opponentTeam;
            } else if (teams[awaySlots[i]].code.equals(selectedTeam.code)) {
                teams[awaySlots[i]] = selectedTeam;
                teams[homeSlots[i]] = opponentTeam;
            }
        }
        opponentTeam = null;
    }

    @Override
    public void setStage(int stage) {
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

    public Team getFirstTeam() {
        return teams[0];
    }

    public void setAllTeams(Team[] allTeams) {
        this.allTeams = allTeams;
    }

    // starts a new cup with the last 8 teams of allTeams as qualifiers
    @Override
    public void reset() {
        game.preferences.putBoolean("AddCUPWin" + game.preferences.getInteger("liga"), false);

        roundIndex = 0;
        matchesPerPage = 4;
        teams = new Team[8];
        int startIndex = allTeams.length - teams.length;
        for (int i = 0; i < teams.length; i++) {
            teams[i] = allTeams[startIndex + i];

        }
    }

    public void showWinner() {
        roundLabel.setText(game.strings.get("الفائز"));
        backButton.setVisible(false);
        nextButton.setVisible(false);

        matchTable.reset();
        Table inner = new Table();
        inner.top();
        matchTable.add(inner).height(350.0F).padTop(140.0F);

        Table trophyTable = new Table();
        trophyTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));

        inner.add(trophyTable).padBottom(-90.0F).height(50.0F);
        inner.row();

        trophyTable.add(new Image(game.atlas.findRegion("saudiCup" + "Trophy"))).padTop(-148).colspan(3);
        trophyTable.row();
        trophyTable.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-2);
        Label label = new Label(game.strings.get(teams[0].name),
                new Label.LabelStyle(game.teamFont, new Color((float) 109 / 255, (float) 247 / 255, (float) 215 / 255, 1)));
        label.setAlignment(Align.center);
        trophyTable.add(label).padLeft(50).padRight(50).padTop(-2).width(150.0F);
        trophyTable.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-2);
    }
}
