package app.talberex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Array;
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

public class AsianCupTable extends TournamentTable {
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

    public AsianCupTable(final Game game, final int stage) {
        this.game = game;
        mode = 4;
        Table headerTable = new Table();
        headerTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("bannerTable")));
        add(headerTable);

        backButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backTable")));
        nextButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowTable")));

        headerTable.add(backButton);
        titleLabel = new Label(game.strings.get("الدور الأول"), new Label.LabelStyle(game.font, Color.WHITE));

        titleLabel.setAlignment(1);
        headerTable.add(titleLabel).width(200f);
        headerTable.add(nextButton);

        row();

        contentTable = new Table();
        add(contentTable);

        backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    (game.assets.get("audio/nextButton.wav", Sound.class)).play();
                if(groupPage > 0)
                    groupPage--;
                else
                    groupPage = pageCount - 1;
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
                if(groupPage < pageCount - 1)
                    groupPage++;
                else
                    groupPage = 0;
                contentTable.reset();
                setStage(stage);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    private void applyRoundSettings() {
        sortBySeed(teams);
        switch (round) {
            case 0:
                titleLabel.setText(game.strings.get("الدور الأول - ذهاب"));
                firstSlots = new int[]{0, 2, 4, 6};
                secondSlots = new int[]{1, 3, 5, 7};
                awayMode = false;
                break;
            case 1:
                titleLabel.setText(game.strings.get("الدور الأول - إياب"));
                secondSlots = new int[]{0, 2, 4, 6};
                firstSlots = new int[]{1, 3, 5, 7};
                awayMode = true;
                break;
            case 2:
                titleLabel.setText(game.strings.get("الدور الثاني - ذهاب"));
                firstSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                secondSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayMode = false;
                break;
            case 3:
                titleLabel.setText(game.strings.get("الدور الثاني - إياب"));
                secondSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                firstSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayMode = true;
                break;
            case 4:
                titleLabel.setText(game.strings.get("الدور الثالث - ذهاب"));
                firstSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                secondSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayMode = false;
                break;
            case 5:
                titleLabel.setText(game.strings.get("الدور الثالث - إياب"));
                secondSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                firstSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayMode = true;
                break;
            case 6:
                titleLabel.setText(game.strings.get("الجولة الأولى"));
                secondSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};
                firstSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31};
                awayMode = false;
                break;
            case 7:
                titleLabel.setText(game.strings.get("الجولة الثانية"));
                secondSlots = new int[]{2, 3, 6, 7, 10, 11, 14, 15, 18, 19, 22, 23, 26, 27, 30, 31};
                firstSlots = new int[]{0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 20, 21, 24, 25, 28, 29};
                awayMode = false;
                break;
            case 8:
                titleLabel.setText(game.strings.get("الجولة الثالثة"));
                secondSlots = new int[]{3, 1, 7, 5, 11, 9, 15, 13, 19, 17, 23, 21, 27, 25, 31, 29};
                firstSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};
                awayMode = false;
                break;
            case 9:
                titleLabel.setText(game.strings.get("الجولة الرابعة"));
                firstSlots = new int[]{3, 1, 7, 5, 11, 9, 15, 13, 19, 17, 23, 21, 27, 25, 31, 29};
                secondSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};
                awayMode = false;
                break;
            case 10:
                titleLabel.setText(game.strings.get("الجولة الخامسة"));
                firstSlots = new int[]{2, 3, 6, 7, 10, 11, 14, 15, 18, 19, 22, 23, 26, 27, 30, 31};
                secondSlots = new int[]{0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 20, 21, 24, 25, 28, 29};
                awayMode = false;
                break;
            case 11:
                titleLabel.setText(game.strings.get("الجولة السادسة"));
                firstSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};
                secondSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31};
                awayMode = false;
                break;
            case 12:
                titleLabel.setText(game.strings.get("ثمن النهائي - ذهاب"));
                firstSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                secondSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayMode = false;
                break;
            case 13:
                titleLabel.setText(game.strings.get("ثمن النهائي - إياب"));
                secondSlots = new int[]{0, 2, 4, 6, 8, 10, 12, 14};
                firstSlots = new int[]{1, 3, 5, 7, 9, 11, 13, 15};
                awayMode = true;
                break;
            case 14:
                titleLabel.setText(game.strings.get("ربع النهائي - ذهاب"));
                firstSlots = new int[]{0, 2, 4, 6};
                secondSlots = new int[]{1, 3, 5, 7};
                awayMode = false;
                break;
            case 15:
                titleLabel.setText(game.strings.get("ربع النهائي - إياب"));
                secondSlots = new int[]{0, 2, 4, 6};
                firstSlots = new int[]{1, 3, 5, 7};
                awayMode = true;
                break;
            case 16:
                titleLabel.setText(game.strings.get("نصف النهائي - ذهاب"));
                firstSlots = new int[]{0, 2};
                secondSlots = new int[]{1, 3};
                rowSize = 2;
                awayMode = false;
                break;
            case 17:
                titleLabel.setText(game.strings.get("نصف النهائي - إياب"));
                secondSlots = new int[]{0, 2};
                firstSlots = new int[]{1, 3};
                rowSize = 2;
                awayMode = true;
                break;
            case 18:
                titleLabel.setText(game.strings.get("النهائي - ذهاب"));
                firstSlots = new int[]{0};
                secondSlots = new int[]{1};
                rowSize = 1;
                awayMode = false;
                break;
            case 19:
                titleLabel.setText(game.strings.get("النهائي - إياب"));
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
            nextButton.setVisible(false);
            backButton.setVisible(false);
        }
        contentTable.reset();
        Table table = new Table();
        contentTable.add(table).height(350f).padTop(50f);

        for (int i = groupPage * rowSize; i < rowSize * (groupPage + 1); i++) {
            Table row = new Table();
            row.setBackground(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
            table.add(row).expand().width(402f);
            table.row();

            Table homeTeam = new Table();
            homeTeam.add(new Image(game.atlas.findRegion(teams[secondSlots[i]].code + "Flag"))).left().width(38f);
            Label.LabelStyle teamStyle3 = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label labelTeam3 = new Label(game.strings.get(teams[secondSlots[i]].name), teamStyle3);
            labelTeam3.setAlignment(1);
            homeTeam.add(labelTeam3).width(133f);
            row.add(homeTeam);

            Label.LabelStyle vsStyle = new Label.LabelStyle(game.vsFont, Color.WHITE);
            Label vsLabel = new Label("VS", vsStyle);

            if (showScores)
                vsLabel.setText(teams[secondSlots[i]].goals + " - " + teams[firstSlots[i]].goals);


            vsLabel.setAlignment(1);
            row.add(vsLabel).width(97f).padTop(5f);

            Label.LabelStyle teamStyle2 = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label labelTeam2 = new Label(game.strings.get(teams[firstSlots[i]].name), teamStyle2);
            labelTeam2.setAlignment(1);
            Table awayTeam = new Table();
            awayTeam.add(labelTeam2).width(133f);
            awayTeam.add(new Image(game.atlas.findRegion(teams[firstSlots[i]].code + "Flag"))).right().width(38f);
            row.add(awayTeam);

            if (awayMode) {
                Table gtRow = new Table();
                gtRow.center();
                gtRow.background(new TextureRegionDrawable(game.atlas.findRegion("scoreBoardHomeAway")));
                Label.LabelStyle goalsStyle = new Label.LabelStyle(game.scoreFont, new Color(109.0f / 255f, 247.0f / 255f, 215.0f / 255f, 1.0f));
                Label gtLabel = new Label(teams[secondSlots[i]].homeGoals + "-" + teams[firstSlots[i]].awayGoals + game.strings.get("ذهاب : "), goalsStyle);
                gtLabel.setAlignment(1);
                gtRow.add(gtLabel).width(99f).height(30f);
                table.add(gtRow).padTop(-5f).padBottom(20f);
                table.row();
            }
        }
        if (awayMode || rowSize == 1)
            table.padTop(17f);

        for(int i = rowSize; i < 4; i++) {
            table.add().expand().width(402f).height(51f);
            table.row();
            if(awayMode) {
                table.add().padTop(-5f).height(30f);
                table.row();
            }
        }
    }

    private void showGroupTable() {
        pageCount = 8;
        titleLabel.setText(game.strings.get("المجموعة" + "  " + (groupPage + 1)));
        contentTable.reset();

        Table header = new Table();

        header.setBackground(new TextureRegionDrawable(game.atlas.findRegion("tableHeader")));
        contentTable.add(header).width(440f).padBottom(3);

        Label.LabelStyle headerStyle = new Label.LabelStyle(game.headerFont, new Color(103 / 255f, 245 / 255f, 213 / 255f, 1.0f));
        Label labelCellPoints = new Label(game.strings.get("نقاط"), headerStyle);
        labelCellPoints.setAlignment(1);
        Cell cell1 = header.add(labelCellPoints).expand();

        cell1.width(50);

        Label labelCellDiff = new Label(game.strings.get("فرق"), headerStyle);
        labelCellDiff.setAlignment(1);
        header.add(labelCellDiff).expand().width(50);

        Label labelCellAgainst = new Label(game.strings.get("عليه"), headerStyle);
        labelCellAgainst.setAlignment(1);
        header.add(labelCellAgainst).expand().width(50);

        Label labelCellFor = new Label(game.strings.get("له"), headerStyle);
        labelCellFor.setAlignment(1);
        header.add(labelCellFor).expand().width(50);

        Label labelCellPlaying = new Label(game.strings.get("لعب"), headerStyle);
        labelCellPlaying.setAlignment(1);
        header.add(labelCellPlaying).expand().width(50);

        Label labelCellTeam = new Label(game.strings.get("الأندية"), headerStyle);
        labelCellTeam.setAlignment(1);
        header.add(labelCellTeam).expand().width(145);

        header.add().expand().width(30f);

        contentTable.row();

        Table teamsTiming = new Table();
        teamsTiming.center();
        contentTable.add(teamsTiming).width(440f);
        for(int i = 0; i < 4; i++) {
            Table team = new Table();
            int h = i % 2 == 0 ? 1 : 2;
            team.setBackground(new TextureRegionDrawable(game.atlas.findRegion("teamTableRanking" + h)));
            teamsTiming.add(team);
            teamsTiming.row();

            Label.LabelStyle teamStyle2 = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label labelTeam2 = new Label(String.valueOf(groups[groupPage][i].points), teamStyle2);
            labelTeam2.setAlignment(1);
            team.add(labelTeam2).expand().width(50);

            Label.LabelStyle teamStyle = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label labelTeam = new Label(String.valueOf(groups[groupPage][i].goalDifference), teamStyle);
            labelTeam.setAlignment(1);
            team.add(labelTeam).expand().width(50);

            Label.LabelStyle teamStyle4 = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label labelTeam4 = new Label(String.valueOf(groups[groupPage][i].goalsAgainst), teamStyle4);
            labelTeam4.setAlignment(1);
            team.add(labelTeam4).expand().width(50);

            Label.LabelStyle teamStyle5 = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label labelTeam5 = new Label(String.valueOf(groups[groupPage][i].goalsFor), teamStyle5);
            labelTeam5.setAlignment(1);
            team.add(labelTeam5).expand().width(50);

            Label.LabelStyle teamStyle6 = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label labelTeam6 = new Label(String.valueOf(groups[groupPage][i].played), teamStyle6);
            labelTeam6.setAlignment(1);
            team.add(labelTeam6).expand().width(50);

            Label.LabelStyle teamStyle7 = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label labelTeam7 = new Label(game.strings.get(groups[groupPage][i].name), teamStyle7);
            labelTeam7.setAlignment(16);
            team.add(labelTeam7).expand().width(107f).padRight(5f);

            Image teamFlag = new Image(game.atlas.findRegion(groups[groupPage][i].code + "Flag"));
            team.add(teamFlag).expand().width(38f);

            Label.LabelStyle teamStyle3 = new Label.LabelStyle(game.teamFont, Color.WHITE);
            Label labelTeam3 = new Label("." + (i + 1), teamStyle3);
            labelTeam3.setAlignment(1);
            team.add(labelTeam3).expand().width(30f);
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
        groups = prefs.getTeamGroups("groupsAsianCL" + liga);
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

        if(!game.preferences.getBoolean("AddAFCWin" + liga, false)  && teamCount == 1) {
            game.preferences.putBoolean("AddAFCWin" + liga, true);
            if(selectedTeam.code.equals(teams[0].code))
                game.preferences.putInteger("AFCWins", game.preferences.getInteger("AFCWins") + 1);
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
                selectedTeam.isHome = true;
                opponentTeam.isHome = false;
                selectionChanged = true;
            }
            else if (teams[secondSlots[i]].code.equals(selectedTeam.code)) {
                opponentTeam = teams[firstSlots[i]];
                selectedTeam = teams[secondSlots[i]];
                selectedTeam.isHome = false;
                opponentTeam.isHome = true;
                selectionChanged = true;
            }
            else {
                matchResolver.resolveMatch(teams[firstSlots[i]], teams[secondSlots[i]], true);
                if (awayMode && pickByTotal(teams[firstSlots[i]], teams[secondSlots[i]]) == null) {
                    if (MathUtils.random(0, 1) == 0) {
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
            prefs.putTeamGroups("groupsAsianCL" + liga, groups);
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
                    if (MathUtils.random(0, 1) == 0)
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
                        currentTeams[u] = new Team(winners[w].code, winners[w].name, u, winners[w].strength);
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
                        currentTeams[u] = new Team(winners[w].code, winners[w].name, u, winners[w].strength);
                        w++;
                    } else
                        currentTeams[u] = allTeams[u + 40 ];
                    currentTeams[u].seed = u;
                }
                teams = currentTeams;
            }
            else {
                Team[] currentTeams = new Team[winners.length];
                for (int u = 0; u < winners.length; u++) {
                    currentTeams[u] = new Team(winners[u].code, winners[u].name, u, winners[u].strength);
                }
                teams = currentTeams;
            }
            for (int i = 0; i < teams.length; i++)
                teams[i].seed = i;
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
        int[] shift = orders[MathUtils.random(0, 2)];
        ArrayList<Team> advancingOne = new ArrayList<>();
        ArrayList<Team> advancingTwo = new ArrayList<>();
        for (int index = 0; index < groups.length; index++) {
            advancingOne.add(groups[index][0]);
            advancingTwo.add(groups[shift[index]][1]);
        }
        Team[] paired = new Team[16];
        for (int index = 0, slot = 0; index < 16; index += 2, slot++) {
            Team partner = advancingTwo.get(slot);
            paired[index] = new Team(partner.code, partner.name, index, partner.strength);
            Team host = advancingOne.get(slot);
            paired[index + 1] = new Team(host.code, host.name, index + 1, host.strength);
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

    public void showChampion() {
        titleLabel.setText(game.strings.get("الفائز"));

        backButton.setVisible(false);
        nextButton.setVisible(false);

        contentTable.reset();

        Table topTable = new Table();
        topTable.top();
        contentTable.add(topTable).height(350).padTop(140f);

        Table trophyTable = new Table();
        trophyTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));
        topTable.add(trophyTable).padBottom(-90f).height(50f);
        topTable.row();

        trophyTable.add(new Image(game.atlas.findRegion(("asianCL") + "Trophy"))).padTop(-148f).colspan(3);
        trophyTable.row();

        trophyTable.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-2f);

        Label.LabelStyle championStyle = new Label.LabelStyle(game.teamFont, new Color(109.0f / 255f, 247.0f / 255f, 215.0f / 255f, 1.0f));
        Label champion = new Label(game.strings.get(teams[0].name), championStyle);
        champion.setAlignment(1);

        trophyTable.add(champion).padLeft(50f).padRight(50f).padTop(-2f).width(150f);

        trophyTable.add(new Image(game.atlas.findRegion(teams[0].code + "Flag"))).padTop(-2f);
    }

    @Override
    public void reset() {
        int liga = game.preferences.getInteger("liga");
        game.preferences.putTeam("asianWinner" + liga, teams[0]);
        game.preferences.putBoolean("AddAFCWin" + liga, false);
        round = 0;

        int[] getSlots = new int[]{44, 48, 52, 24};
        for(int i = 0; i < 4; i++) {
            Team currentTeam = qualifiedTeams.get(i);
            allTeams[getSlots[i]] = new Team(currentTeam.code, currentTeam.name, getSlots[i], currentTeam.strength);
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
            preservedTeams[i] = new Team(allTeams[i].code, allTeams[i].name, i, allTeams[i].strength);
        }
        game.preferences.putTeams("allTeamsAsianCL" + liga, preservedTeams);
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
    public void onExit() { }
}
