package app.talberex;

import audio.ClickSound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import core.Game;
import core.Preferences;
import drawables.TextureDrawable;
import events.ClickListener;
import events.InputEvent;
import game.MatchResolver;
import game.Team;
import utils.MathUtils;
import widgets.FlagImage;

public class CupScreen extends TournamentTable {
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

    public CupScreen(Game game) {
        this.game = game;
        mode = 2;
        Table root = new Table();
        root.x1(new TextureDrawable(game.textures.getRegion("bannerTable")));
        W0(root);

        backButton = new ImageButton(new TextureDrawable((game.textures.getRegion("backTable"))));
        nextButton = new ImageButton(new TextureDrawable((game.textures.getRegion("arrowTable"))));

        root.W0(backButton);
        roundLabel = new Label(game.strings.get("الدور الأول"),
                new Label.LabelStyle(game.font, Color.e));
        roundLabel.D0(1);
        root.W0(roundLabel).z(200.0F);
        root.W0(nextButton);
        w1();
        matchTable = new Table();
        W0(matchTable);

        backButton.s(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", ClickSound.class).play();
                }
                if (currentPage > 0) {
                    currentPage--;
                } else {
                    currentPage = pageCount - 1;
                }
                matchTable.u1();
                showMatches();

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        nextButton.s(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", ClickSound.class).play();
                }
                if (currentPage < pageCount - 1) {
                    currentPage++;
                } else {
                    currentPage = 0;
                }
                matchTable.u1();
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
                roundLabel.J0(game.strings.get("الدور الثاني"));
                homeSlots = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
                awaySlots = new int[]{31, 30, 29, 28, 27, 26, 25, 24, 23, 22, 21, 20, 19, 18, 17, 16};
                break;
            case 2:
                roundLabel.J0(game.strings.get("ثمن النهائي"));
                homeSlots = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
                awaySlots = new int[]{15, 14, 13, 12, 11, 10, 9, 8};
                break;
            case 3:
                roundLabel.J0(game.strings.get("ربع النهائي"));
                homeSlots = new int[]{0, 1, 2, 3};
                awaySlots = new int[]{7, 6, 5, 4};
                break;
            case 4:
                roundLabel.J0(game.strings.get("نصف النهائي"));
                homeSlots = new int[]{0, 1};
                awaySlots = new int[]{2, 3};
                matchesPerPage = 2;
                break;
            case 5:
                roundLabel.J0(game.strings.get("النهائي"));
                homeSlots = new int[]{0};
                awaySlots = new int[]{1};
                matchesPerPage = 1;
                break;
        }
    }

    private void showMatches() {
        configureRound();
        if (pageCount == 1) {
            nextButton.p0(false);
            backButton.p0(false);
        }
        matchTable.u1();
        Table table = new Table();
        matchTable.W0(table).k(350.0F).s(50);
        for (int i = currentPage * matchesPerPage; i < (currentPage + 1) * matchesPerPage; i++) {
            Table row = new Table();
            row.x1(new TextureDrawable(game.textures.getRegion("scoreBoard")));
            table.W0(row).f().z(402.0F);
            table.w1();
            Table awayTable = new Table();
            awayTable.W0(new FlagImage(game.textures.getRegion(teams[awaySlots[i]].code + "Flag"))).m().z(38.0F);
            Label label = new Label(game.strings.get(teams[awaySlots[i]].nameKey),
                    new Label.LabelStyle(game.teamFont, Color.e));
            label.D0(1);
            awayTable.W0(label).z(133.0F);
            row.W0(awayTable);
            Label vs = new Label("VS", new Label.LabelStyle(game.vsFont, Color.e));
            if (showScores) {
                vs.J0(teams[awaySlots[i]].points + " - " + teams[homeSlots[i]].points);
            }
            vs.D0(1);
            row.W0(vs).z(97.0F).s(5);
            Label homeLabel = new Label(game.strings.get(teams[homeSlots[i]].nameKey),
                    new Label.LabelStyle(game.teamFont, Color.e));
            homeLabel.D0(1);
            Table homeTable = new Table();
            homeTable.W0(homeLabel).z(133.0F);
            homeTable.W0(new FlagImage(game.textures.getRegion(teams[homeSlots[i]].code + "Flag"))).t().z(38.0F);
            row.W0(homeTable);
        }
        // empty rows keep the board at four lines
        for (int i = matchesPerPage; i < 4; i++) {
            table.V0().f().z(402.0F).k(51.0F);
            table.w1();
        }
    }

    @Override
    public int computeResult() {
        if ((teams[0].code).equals(selectedTeam.code))
            resultCode = 30;

        return resultCode;
    }

    @Override
    public void load(Preferences preferences, int branch) {
        teams = preferences.getTeams("teamsCup" + branch);
        allTeams = preferences.getTeams("allTeamsCup" + branch);
        roundIndex = preferences.getInteger("roundCup" + branch);
        scoreTeam1 = preferences.getInteger("scoreTeam1" + branch);
        scoreTeam2 = preferences.getInteger("scoreTeam2" + branch);
        selectedTeam = preferences.getTeam("teamSelected" + branch);
        opponentTeam = preferences.getTeam("team_2" + branch);
        teamCount = teams.length;
        if (teamCount % 8 == 0) {
            pageCount = teamCount / 8;
        } else {
            pageCount = 1;
        }
        if (!game.preferences.getBoolean("AddCUPWin" + branch, false) && teamCount == 1) {
            game.preferences.putBoolean("AddCUPWin" + branch, true);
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
                selectedTeam.advanced = true;
                opponentTeam.advanced = false;
            } else if (teams[awaySlots[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[homeSlots[i]];
                selectedTeam = teams[awaySlots[i]];
                selectionChanged = true;
                opponentTeam.advanced = true;
                selectedTeam.advanced = false;
            } else {
                matchResolver.resolveMatch(teams[homeSlots[i]], teams[awaySlots[i]], false);
                if (pickHigher(teams[homeSlots[i]], teams[awaySlots[i]]) == null) {
                    if (MathUtils.randomInt(0, 1) == 0) {
                        teams[homeSlots[i]].points++;
                    } else {
                        teams[awaySlots[i]].points++;
                    }
                }
            }
        }
        return selectionChanged;
    }

    @Override
    public void save(Preferences preferences, int branch) {
        if (teams != null) {
            preferences.putTeams("teamsCup" + branch, teams);
        }
        preferences.putInteger("roundCup" + branch, roundIndex);
        if (selectionChanged) {
            if (selectedTeam != null) {
                preferences.putTeam("teamSelected" + branch, selectedTeam);
            }
            if (opponentTeam != null) {
                preferences.putTeam("team_2" + branch, opponentTeam);
            }
        }
    }

    @Override
    public void advanceRound() {
        Team[] nextTeams = new Team[teamCount / 2];
        for (int i = 0; i < teamCount / 2; i++) {
            Team winner = pickHigher(teams[homeSlots[i]], teams[awaySlots[i]]);
            if (winner == null) {
                if (MathUtils.randomInt(0, 1) == 0) {
                    winner = teams[homeSlots[i]];
                } else {
                    winner = teams[awaySlots[i]];
                }
            }
            nextTeams[i] = new Team(winner.code, winner.nameKey, 28 + i, winner.seed);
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
    public void restoreTeams(boolean isFinal) {
        if (!isFinal) {
            if (opponentTeam != null) {
                selectedTeam.points = scoreTeam1;
                opponentTeam.points = scoreTeam2;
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
        if (stage == 2) {
            showScores = true;
        }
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
    public void u1() {
        game.preferences.putBoolean("AddCUPWin" + game.preferences.getInteger("liga"), false);

        roundIndex = 0;
        teams = new Team[8];
        int startIndex = allTeams.length - teams.length;
        for (int i = 0; i < teams.length; i++) {
            teams[i] = allTeams[startIndex + i];

        }
    }

    public void showWinner() {
        roundLabel.J0(game.strings.get("الفائز"));
        backButton.p0(false);
        nextButton.p0(false);

        matchTable.u1();
        Table inner = new Table();
        inner.z1();
        matchTable.W0(inner).k(350.0F).s(140.0F);

        Table trophyTable = new Table();
        trophyTable.x1(new TextureDrawable(game.textures.getRegion("tableTrophy")));

        inner.W0(trophyTable).p(-90.0F).k(50.0F);
        inner.w1();

        trophyTable.W0(new FlagImage(game.textures.getRegion("saudiCup" + "Trophy"))).s(-148).d(3);
        trophyTable.w1();
        trophyTable.W0(new FlagImage(game.textures.getRegion(teams[0].code + "Flag"))).s(-2);
        Label label = new Label(game.strings.get(teams[0].nameKey),
                new Label.LabelStyle(game.teamFont, new Color((float) 109 / 255, (float) 247 / 255, (float) 215 / 255, 1)));
        label.D0(1);
        trophyTable.W0(label).q(50).r(50).s(-2).z(150.0F);
        trophyTable.W0(new FlagImage(game.textures.getRegion(teams[0].code + "Flag"))).s(-2);
    }
}
