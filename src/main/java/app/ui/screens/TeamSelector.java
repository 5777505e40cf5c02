package app.ui.screens;

import core.Game;
import game.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class TeamSelector extends Table {
    private Label descriptionLabel;
    private Table teamList;

    private Team selected;

    public TeamSelector(String header, Team[] teams, String key) {

        Game game = (Game) Gdx.app.getApplicationListener();
        setBackground(new TextureRegionDrawable(game.atlas.findRegion("teamsTable")));
        add(new Label(game.strings.get(header), new Label.LabelStyle(game.bodyFont, new Color(0.42745098f, 0.95686275f, 0.83529411f, 1f)))).height(30);
        row();

        teamList = new Table();
        ScrollPane scrollList = new ScrollPane(teamList);
        scrollList.setScrollingDisabled(false, true);

        populateTeams(teams, game, key);

        add(scrollList).height(80);
        row();

        descriptionLabel = new Label(game.strings.get(selected.name), new Label.LabelStyle(game.bodyFont, Color.WHITE));
        add(descriptionLabel).height(28);
    }

    private void populateTeams(Team[] teams, Game game, String key) {
        teamList.reset();

        // initialise first item as selected item
        selected = teams[0];
        game.preferences.putTeam(key, selected);

        Table[] teamsTable = new Table[teams.length];
        for (int team = 0; team < teamsTable.length; ++team) {
            teamsTable[team] = new Table();
            teamsTable[team].background(new TextureRegionDrawable(game.atlas.findRegion(teams[team].code)));
            ImageButton selectButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("noSelect")));
            teamsTable[team].add(selectButton);
            final int index = team;
            teamsTable[team].addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {
                    if (event.toString().equals("touchDown")) {
                        selected = teams[index];
                        game.preferences.putTeam(key, selected);
                        if (descriptionLabel != null) descriptionLabel.setText(game.strings.get(selected.name));

                        teamsTable[index].reset();
                        teamsTable[index].add(new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("select"))));
                        for (int reset = 0; reset < teamsTable.length; ++reset) {
                            if (reset != index) {
                                teamsTable[reset].reset();
                                teamsTable[reset].add(new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("noSelect"))));
                            }
                        }
                    }
                    return false;
                }
            });
            teamList.add(teamsTable[team]);
        }
        teamsTable[0].reset();
        teamsTable[0].add(new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("select"))));
    }
}
