package app.talberex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import drawable.TextureDrawable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;

import core.Game;
import core.Preferences;

import audio.ClickSound;
import widgets.FlagImage;
import input.ClickListener;
import input.InputEvent;

import game.MatchResolver;
import game.Team;

import util.MathUtils;

public class AsianCupScreen extends TournamentTable {
    private Game game;
    private Table contentTable;
    private Team[][] groups;
    private Team[] teams;
    private Team[] allTeams;
    private int teamCount;
    private int groupPage;
    private int[] firstSlots;
    private int[] secondSlots;
    private int pageCount;
    private ImageButton backButton;
    private ImageButton nextButton;
    private Label titleLabel;
    private int round;
    private ArrayList<Team> qualifiedTeams;
    private int rowSize = 4;
    private boolean showScores;
    private boolean awayMode;

    public AsianCupScreen(final Game game, final int stage) {
        this.game = game;
        mode = 4;
        Table headerTable = new Table();
        headerTable.x1(new TextureDrawable(game.atlas.findRegion("bannerTable")));
        W0(headerTable);

        backButton = new ImageButton(new TextureDrawable(game.atlas.findRegion("backTable")));
        nextButton = new ImageButton(new TextureDrawable(game.atlas.findRegion("arrowTable")));

        headerTable.W0(backButton);
        titleLabel = new Label(game.strings.getString("الدور الأول"), new Label.LabelStyle(game.font, Color.e));

        titleLabel.D0(1);
        headerTable.W0(titleLabel).z(200f);
        headerTable.W0(nextButton);

        w1();

        contentTable = new Table();
        W0(contentTable);

        backButton.s(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.prefs.getBoolean("sound.enabled", true))
                    (game.assets.get("audio/nextButton.wav", ClickSound.class)).play();
                if(groupPage > 0)
                    groupPage--;
                else
                    groupPage = pageCount - 1;
                contentTable.u1();
                setStage(stage);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        nextButton.s(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.prefs.getBoolean("sound.enabled", true))
                    (game.assets.get("audio/nextButton.wav", ClickSound.class)).play();
                if(groupPage < pageCount - 1)
                    groupPage++;
                else
                    groupPage = 0;
                contentTable.u1();
                setStage(stage);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    private void applyRoundSettings() {
        sortBySeed(teams);
        switch (round) {
            case 0:
                titleLabel.J0(game.strings.getString("الدور الأول - ذهاب"));
                firstSlots = new int[]{0, 2, 4, 6};
                secondSlots = new int[]{1, 3, 5, 7};
                awayMode = false;
                break;
            case 1:
                titleLabel.J0(game.strings.getString("الدور الأول - إياب"));
                secondSlots = new int[]{0, 2, 4, 6};
                firstSlots = new int[]{1, 3, 5, 7};
                awayMode = true;
                break;
            case 2:
                titleLabel.J0(game.strings.getString("الدور الثاني - ذهاب"));
                firstSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                secondSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayMode = false;
                break;
            case 3:
                titleLabel.J0(game.strings.getString("الدور الثاني - إياب"));
                secondSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                firstSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayMode = true;
                break;
            case 4:
                titleLabel.J0(game.strings.getString("الدور الثالث - ذهاب"));
                firstSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                secondSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayMode = false;
                break;
            case 5:
                titleLabel.J0(game.strings.getString("الدور الثالث - إياب"));
                secondSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                firstSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayMode = true;
                break;
            case 6:
                titleLabel.J0(game.strings.getString("الجولة الأولى"));
                secondSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};
                firstSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31};
                awayMode = false;
                break;
            case 7:
                titleLabel.J0(game.strings.getString("الجولة الثانية"));
                secondSlots = new int[]{2, 3, 6, 7, 10, 11, 14, 15, 18, 19, 22, 23, 26, 27, 30, 31};
                firstSlots = new int[]{0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 20, 21, 24, 25, 28, 29};
                awayMode = false;
                break;
            case 8:
                titleLabel.J0(game.strings.getString("الجولة الثالثة"));
                secondSlots = new int[]{3, 1, 7, 5, 11, 9, 15, 13, 19, 17, 23, 21, 27, 25, 31, 29};
                firstSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};
                awayMode = false;
                break;
            case 9:
                titleLabel.J0(game.strings.getString("الجولة الرابعة"));
                firstSlots = new int[]{3, 1, 7, 5, 11, 9, 15, 13, 19, 17, 23, 21, 27, 25, 31, 29};
                secondSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};
                awayMode = false;
                break;
            case 10:
                titleLabel.J0(game.strings.getString("الجولة الخامسة"));
                firstSlots = new int[]{2, 3, 6, 7, 10, 11, 14, 15, 18, 19, 22, 23, 26, 27, 30, 31};
                secondSlots = new int[]{0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 20, 21, 24, 25, 28, 29};
                awayMode = false;
                break;
            case 11:
                titleLabel.J0(game.strings.getString("الجولة السادسة"));
                firstSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};
                secondSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31};
                awayMode = false;
                break;
            case 12:
                titleLabel.J0(game.strings.getString("ثمن النهائي - ذهاب"));
                firstSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                secondSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayMode = false;
                break;
            case 13:
                titleLabel.J0(game.strings.getString("ثمن النهائي - إياب"));
                secondSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                firstSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayMode = true;
                break;
            case 14:
                titleLabel.J0(game.strings.getString("ربع النهائي - ذهاب"));
                firstSlots = new int[]{0, 2, 4, 6};
                secondSlots = new int[]{1, 3, 5, 7};
                awayMode = false;
                break;
            case 15:
                titleLabel.J0(game.strings.getString("ربع النهائي - إياب"));
                secondSlots = new int[]{0, 2, 4, 6};
                firstSlots = new int[]{1, 3, 5, 7};
                awayMode = true;
                break;
            case 16:
                titleLabel.J0(game.strings.getString("نصف النهائي - ذهاب"));
                firstSlots = new int[]{0, 2};
                secondSlots = new int[]{1, 3};
                rowSize = 2;
                awayMode = false;
                break;
            case 17:
                titleLabel.J0(game.strings.getString("نصف النهائي - إياب"));
                secondSlots = new int[]{0, 2};
                firstSlots = new int[]{1, 3};
                rowSize = 2;
                awayMode = true;
                break;
            case 18:
                titleLabel.J0(game.strings.getString("النهائي - ذهاب"));
                firstSlots = new int[]{0};
                secondSlots = new int[]{1};
                rowSize = 1;
                awayMode = false;
                break;
            case 19:
                titleLabel.J0(game.strings.getString("النهائي - إياب"));
                secondSlots = new int[]{0};
                firstSlots = new int[]{1};
                rowSize = 1;
                awayMode = true;
                break;
        }
    }

    private void showMatches() {
        applyRoundSettings();
        if(pageCount == 1) {
            nextButton.p0(false);
            backButton.p0(false);
        }
        contentTable.u1();
        Table table = new Table();
        contentTable.W0(table).k(350f).s(50f);

        for (int i = groupPage * rowSize; i < rowSize * (groupPage + 1); i++) {
            Table row = new Table();
            row.x1(new TextureDrawable(game.atlas.findRegion("scoreBoard")));
            table.W0(row).f().z(402f);
            table.w1();

            Table homeTeam = new Table();
            homeTeam.W0(new FlagImage(game.atlas.findRegion(teams[secondSlots[i]].code + "Flag"))).m().z(38f);
            Label.LabelStyle teamStyle3 = new Label.LabelStyle(game.teamFont, Color.e);
            Label labelTeam3 = new Label(game.strings.getString(teams[secondSlots[i]].name), teamStyle3);
            labelTeam3.D0(1);
            homeTeam.W0(labelTeam3).z(133f);
            row.W0(homeTeam);

            Label.LabelStyle vsStyle = new Label.LabelStyle(game.vsFont, Color.e);
            Label vsLabel = new Label("VS", vsStyle);

            if (showScores)
                vsLabel.J0(teams[secondSlots[i]].goals + " - " + teams[firstSlots[i]].goals);


            vsLabel.D0(1);
            row.W0(vsLabel).z(97f).s(5f);

            Label.LabelStyle teamStyle2 = new Label.LabelStyle(game.teamFont, Color.e);
            Label labelTeam2 = new Label(game.strings.getString(teams[firstSlots[i]].name), teamStyle2);
            labelTeam2.D0(1);
            Table awayTeam = new Table();
            awayTeam.W0(labelTeam2).z(133f);
            awayTeam.W0(new FlagImage(game.atlas.findRegion(teams[firstSlots[i]].code + "Flag"))).t().z(38f);
            row.W0(awayTeam);

            if (awayMode) {
                Table gtRow = new Table();
                gtRow.a1();
                gtRow.Z0(new TextureDrawable(game.atlas.findRegion("scoreBoardHomeAway")));
                Label.LabelStyle goalsStyle = new Label.LabelStyle(game.scoreFont, new Color(109.0f / 255f, 247.0f / 255f, 215.0f / 255f, 1.0f));
                Label gtLabel = new Label(teams[secondSlots[i]].homeGoals + "-" + teams[firstSlots[i]].awayGoals + game.strings.getString("ذهاب : "), goalsStyle);
                gtLabel.D0(1);
                gtRow.W0(gtLabel).z(99f).k(30f);
                table.W0(gtRow).s(-5f).p(20f);
                table.w1();
            }
        }
        if (awayMode || rowSize == 1)
            table.t1(17f);

        for(int i = rowSize; i < 4; i++) {
            table.V0().f().z(402f).k(51f);
            table.w1();
            if(awayMode) {
                table.V0().s(-5f).k(30f);
                table.w1();
            }
        }
    }

    private void showGroupTable() {
        pageCount = 8;
        titleLabel.J0(game.strings.getString("المجموعة" + "  " + (groupPage + 1)));
        contentTable.u1();

        Table header = new Table();

        header.x1(new TextureDrawable(game.atlas.findRegion("tableHeader")));
        contentTable.W0(header).z(440f).p(3);

        Label.LabelStyle headerStyle = new Label.LabelStyle(game.headerFont, new Color(103 / 255f, 245 / 255f, 213 / 255f, 1.0f));
        Label labelCellPoints = new Label(game.strings.getString("نقاط"), headerStyle);
        labelCellPoints.D0(1);
        Cell cell1 = header.W0(labelCellPoints).f();

        cell1.z(50);

        Label labelCellDiff = new Label(game.strings.getString("فرق"), headerStyle);
        labelCellDiff.D0(1);
        header.W0(labelCellDiff).f().z(50);

        Label labelCellAgainst = new Label(game.strings.getString("عليه"), headerStyle);
        labelCellAgainst.D0(1);
        header.W0(labelCellAgainst).f().z(50);

        Label labelCellFor = new Label(game.strings.getString("له"), headerStyle);
        labelCellFor.D0(1);
        header.W0(labelCellFor).f().z(50);

        Label labelCellPlaying = new Label(game.strings.getString("لعب"), headerStyle);
        labelCellPlaying.D0(1);
        header.W0(labelCellPlaying).f().z(50);

        Label labelCellTeam = new Label(game.strings.getString("الأندية"), headerStyle);
        labelCellTeam.D0(1);
        header.W0(labelCellTeam).f().z(145);

        header.V0().f().z(30f);

        contentTable.w1();

        Table teamsTiming = new Table();
        teamsTiming.a1();
        contentTable.W0(teamsTiming).z(440f);
        for(int i = 0; i < 4; i++) {
            Table team = new Table();
            int h = i % 2 == 0 ? 1 : 2;
            team.x1(new TextureDrawable(game.atlas.findRegion("teamTableRanking" + h)));
            teamsTiming.W0(team);
            teamsTiming.w1();

            Label.LabelStyle teamStyle2 = new Label.LabelStyle(game.teamFont, Color.e);
            Label labelTeam2 = new Label(String.valueOf(groups[groupPage][i].points), teamStyle2);
            labelTeam2.D0(1);
            team.W0(labelTeam2).f().z(50);

            Label.LabelStyle teamStyle = new Label.LabelStyle(game.teamFont, Color.e);
            Label labelTeam = new Label(String.valueOf(groups[groupPage][i].goalDifference), teamStyle);
            labelTeam.D0(1);
            team.W0(labelTeam).f().z(50);

            Label.LabelStyle teamStyle4 = new Label.LabelStyle(game.teamFont, Color.e);
            Label labelTeam4 = new Label(String.valueOf(groups[groupPage][i].goalsAgainst), teamStyle4);
            labelTeam4.D0(1);
            team.W0(labelTeam4).f().z(50);

            Label.LabelStyle teamStyle5 = new Label.LabelStyle(game.teamFont, Color.e);
            Label labelTeam5 = new Label(String.valueOf(groups[groupPage][i].goalsFor), teamStyle5);
            labelTeam5.D0(1);
            team.W0(labelTeam5).f().z(50);

            Label.LabelStyle teamStyle6 = new Label.LabelStyle(game.teamFont, Color.e);
            Label labelTeam6 = new Label(String.valueOf(groups[groupPage][i].played), teamStyle6);
            labelTeam6.D0(1);
            team.W0(labelTeam6).f().z(50);

            Label.LabelStyle teamStyle7 = new Label.LabelStyle(game.teamFont, Color.e);
            Label labelTeam7 = new Label(game.strings.getString(groups[groupPage][i].name), teamStyle7);
            labelTeam7.D0(16);
            team.W0(labelTeam7).f().z(107f).r(5f);

            FlagImage teamFlag = new FlagImage(game.atlas.findRegion(groups[groupPage][i].code + "Flag"));
            team.W0(teamFlag).f().z(38f);

            Label.LabelStyle teamStyle3 = new Label.LabelStyle(game.teamFont, Color.e);
            Label labelTeam3 = new Label("." + (i + 1), teamStyle3);
            labelTeam3.D0(1);
            team.W0(labelTeam3).f().z(30f);
        }
    }

    @Override
    public int computeResult() {
        if(teams[0].code.equals(selectedTeam.code))
            resultCode = 70;
        return resultCode;
    }

    @Override
    public void load(Preferences prefs, int liga) {
        teams = prefs.getTeams("teamsAsianCL" + liga);
        groups = prefs.getTeamGrid("groupsAsianCL" + liga);
        allTeams = prefs.getTeams("allTeamsAsianCL" + liga);
        round = prefs.getInteger("roundAsianCL" + liga);
        scoreTeam1 =  prefs.getInteger("scoreTeam1" + liga);
        scoreTeam2 =  prefs.getInteger("scoreTeam2" + liga);
        selectedTeam = prefs.getTeam("teamSelected" + liga);
        opponentTeam = prefs.getTeam("team_2" + liga);
        teamCount = teams.length;

        if (teamCount%8 == 0)
            pageCount = teamCount/8;
        else
            pageCount = 1;

        if(!game.prefs.getBoolean("AddAFCWin" + liga, false)  && teamCount == 1) {
            game.prefs.putBoolean("AddAFCWin" + liga, true);
            if(selectedTeam.code.equals(teams[0].code))
                game.prefs.putInteger("AFCWins", game.prefs.getInteger("AFCWins") + 1);
        }
    }

    @Override
    public boolean resolveRound() {
        selectionChanged = false;
        applyRoundSettings();
        MatchResolver matchResolver = new MatchResolver();
        for (int i = 0; i < teamCount / 2; i++) {
            if (teams[firstSlots[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[secondSlots[i]];
                selectedTeam = teams[firstSlots[i]];
                selectedTeam.home = true;
                opponentTeam.home = false;
                selectionChanged = true;
            }
            else if (teams[secondSlots[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[firstSlots[i]];
                selectedTeam = teams[secondSlots[i]];
                selectedTeam.home = false;
                opponentTeam.home = true;
                selectionChanged = true;
            }
            else {
                matchResolver.resolveMatch(teams[firstSlots[i]], teams[secondSlots[i]], true);
                if (awayMode && pickByTotal(teams[firstSlots[i]], teams[secondSlots[i]]) == null) {
                    if (MathUtils.randomInt(0, 1) == 0) {
                        teams[firstSlots[i]].goals++;
                        teams[firstSlots[i]].homeGoals++;
                    }
                    else {
                        teams[secondSlots[i]].goals++;
                        teams[secondSlots[i]].awayGoals++;
                    }
                }
            }
        }
            return selectionChanged;
    }

    @Override
    public void save(Preferences prefs, int liga) {
        if(teams != null)
            prefs.putTeams("teamsAsianCL" + liga, teams);
        if(groups != null)
            prefs.putTeamGrid("groupsAsianCL" + liga, groups);
        prefs.putInteger("roundAsianCL" + liga, round);
        prefs.putBoolean("isAwayAsianCL" + liga, awayMode);
        if(selectionChanged) {
            if(selectedTeam != null)
                prefs.putTeam("teamSelected" + liga, selectedTeam);
            if(opponentTeam != null)
                prefs.putTeam("team_2" + liga, opponentTeam);
        }
    }

    @Override
    public void setStage(int stage) {
        if (stage == 2)     showScores = true;

        if (stage == 3 || teamCount == 1)   showChampion();
        else if(stage == 0 && round > 5 && round < 12)      showGroupTable();
        else  showMatches();
    }

    @Override
    public void advanceRound() {
        if (awayMode) {
            Team[] winners = new Team[teamCount / 2];
            for (int i = 0; i < teamCount / 2; i++) {
                winners[i] = pickByTotal(teams[firstSlots[i]], teams[secondSlots[i]]);
                if (winners[i] == null) {
                    if (MathUtils.randomInt(0, 1) == 0)
                        winners[i] = teams[firstSlots[i]];
                    else
                        winners[i] = teams[secondSlots[i]];
                }
            }
            if(round == 1 || round == 3) {
                int i = 8;
                if(round == 3)
                    i = 24;
                Team[] currentTeams = new Team[16];
                int w = 0;
                for (int u = 0; u < 16; u++) {
                    // "xxxxxx" marks a slot that is filled by the next winner
                    if (allTeams[u + i].code.equals("xxxxxx")) {
                        currentTeams[u] = new Team(winners[w].code, winners[w].name, u, winners[w].rating);
                        w++;
                    } else
                        currentTeams[u] = allTeams[u + i];
                }
                teams = currentTeams;
            }
            else if(round == 5) {
                Team[] currentTeams = new Team[32];
                int w = 0;
                for (int u = 0; u < 32; u++) {
                    if (allTeams[u + 40].code.equals("xxxxxx")) {
                        currentTeams[u] = new Team(winners[w].code, winners[w].name, u, winners[w].rating);
                        w++;
                    } else
                        currentTeams[u] = allTeams[u + 40 ];
                    currentTeams[u].index = u;
                }
                teams = currentTeams;
            }
            else {
                Team[] currentTeams = new Team[winners.length];
                for (int u = 0; u < winners.length; u++) {
                    currentTeams[u] = new Team(winners[u].code, winners[u].name, u, winners[u].rating);
                }
                teams = currentTeams;
            }
            for (int i = 0; i < teams.length; i++)
                teams[i].index = i;
        }
        if (round >= 5 && round < 12) {
            groups = (Team[][]) Array.newInstance(Team.class, 8, 4);
            int k = 0;
            for (int i = 0; i < groups.length; i++) {
                for (int j = 0; j < groups[i].length; j++) {
                    groups[i][j] = teams[k];
                    k++;
                }
            }
            for(int i = 0; i < groups.length; i++)
                sortByRanking(groups[i]);
        }
        if(round != 11)
            round++;
    }

    @Override
    public void restoreTeams(boolean isSelected) {
        if (!isSelected && opponentTeam != null) {
            selectedTeam.goals = scoreTeam1;
            opponentTeam.goals = scoreTeam2;
        }
        applyRoundSettings();
        for (int i = 0; i < teamCount / 2; i++) {
            if (teams[firstSlots[i]].code.equals(selectedTeam.code)) {
                updateStandings();
                teams[firstSlots[i]] = selectedTeam;
                teams[secondSlots[i]] = opponentTeam;
            } else if (teams[secondSlots[i]].code.equals(selectedTeam.code)) {
                updateStandings();
                teams[secondSlots[i]] = selectedTeam;
                teams[firstSlots[i]] = opponentTeam;
            }
        }
        opponentTeam = null;
    }

    public void buildRoundFromGroups() {
        int[][] orders = {
                {1, 0, 3, 2, 6, 7, 4, 5},
                {2, 3, 0, 1, 5, 4, 7, 6},
                {3, 2, 1, 0, 7, 6, 5, 4}
        };
        int[] shift = orders[MathUtils.randomInt(0, 2)];
        ArrayList<Team> advancingOne = new ArrayList<>();
        ArrayList<Team> advancingTwo = new ArrayList<>();
        for (int index = 0; index < groups.length; index++) {
            advancingOne.add(groups[index][0]);
            advancingTwo.add(groups[shift[index]][1]);
        }
        Team[] paired = new Team[16];
        for (int index = 0, slot = 0; index < 16; index += 2, slot++) {
            Team partner = advancingTwo.get(slot);
            paired[index] = new Team(partner.code, partner.name, index, partner.rating);
            Team host = advancingOne.get(slot);
            paired[index + 1] = new Team(host.code, host.name, index + 1, host.rating);
        }
        teams = paired;
        if(round == 11)
            round++;
    }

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
            if (selectedTeam.home) {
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

    public void showChampion() {
        titleLabel.J0(game.strings.getString("الفائز"));

        backButton.p0(false);
        nextButton.p0(false);

        contentTable.u1();

        Table topTable = new Table();
        topTable.z1();
        contentTable.W0(topTable).k(350).s(140f);

        Table trophyTable = new Table();
        trophyTable.x1(new TextureDrawable(game.atlas.findRegion("tableTrophy")));
        topTable.W0(trophyTable).p(-90f).k(50f);
        topTable.w1();

        trophyTable.W0(new FlagImage(game.atlas.findRegion(("asianCL") + "Trophy"))).s(-148f).d(3);
        trophyTable.w1();

        trophyTable.W0(new FlagImage(game.atlas.findRegion(teams[0].code + "Flag"))).s(-2f);

        Label.LabelStyle championStyle = new Label.LabelStyle(game.teamFont, new Color(109.0f / 255f, 247.0f / 255f, 215.0f / 255f, 1.0f));
        Label champion = new Label(game.strings.getString(teams[0].name), championStyle);
        champion.D0(1);

        trophyTable.W0(champion).q(50f).r(50f).s(-2f).z(150f);

        trophyTable.W0(new FlagImage(game.atlas.findRegion(teams[0].code + "Flag"))).s(-2f);
    }

    @Override
    public void u1() {
        int liga = game.prefs.getInteger("liga");
        game.prefs.putTeam("asianWinner" + liga, teams[0]);
        game.prefs.putBoolean("AddAFCWin" + liga, false);
        round = 0;

        int[] getSlots = new int[]{44, 48, 52, 24};
        for(int i = 0; i < 4; i++) {
            Team currentTeam = qualifiedTeams.get(i);
            allTeams[getSlots[i]] = new Team(currentTeam.code, currentTeam.name, getSlots[i], currentTeam.rating);
        }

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

        Team[] preservedTeams = new Team[allTeams.length];
        for (int i = 0; i < allTeams.length; i++) {
            preservedTeams[i] = new Team(allTeams[i].code, allTeams[i].name, i, allTeams[i].rating);
        }
        game.prefs.putTeams("allTeamsAsianCL" + liga, preservedTeams);
    }

    @Override
    public boolean shouldAutoAdvance() {
        return false;
    }

    public Team getFirstTeam() {
        return teams[0];
    }

    public void setQualifiedTeams(ArrayList<Team> qualifiedTeams) {
        this.qualifiedTeams = qualifiedTeams;
    }

    @Override
    protected void onExit() { }
}
