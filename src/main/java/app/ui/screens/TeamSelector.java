/*
 * Shows a header, a horizontally scrolling row of team cells and the name of the chosen team, and
 * records the choice with game.preferences.putTeam under the given key. Each construction selects
 * and stores teams[0] before the name label exists, then builds the label from that selection.
 * Touching a cell updates the selection, the preference and the label, and rebuilds every cell's
 * marker so that only the touched cell shows "select".
 */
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
    private Label nameLabel;
    private Table teamList;

    /**
     * Set by populateTeams before the name label is built. teams needs at least one entry, since
     * teams[0] is read.
     */
    private Team selected;

    public TeamSelector(String header, Team[] teams, String key) {

        Game game = (Game) Gdx.app.getApplicationListener();
        setBackground(new TextureRegionDrawable(game.atlas.findRegion("teamsTable")));
        add(new Label(game.strings.get(header), new Label.LabelStyle(game.bodyFont, new Color(0.42745098f, 0.95686275f, 0.83529411f, 1f)))).height(30);
        row();

        teamList = new Table();
        ScrollPane scrollList = new ScrollPane(teamList);
        // Only horizontal scrolling is allowed.
        scrollList.setScrollingDisabled(false, true);

        populateTeams(teams, game, key);

        add(scrollList).height(80);
        row();

        nameLabel = new Label(game.strings.get(selected.name), new Label.LabelStyle(game.bodyFont, Color.WHITE));
        add(nameLabel).height(28);
    }

    private void populateTeams(Team[] teams, Game game, String key) {
        teamList.reset();

        // initialise first item as selected item
        selected = teams[0];
        game.preferences.putTeam(key, selected);

        Table[] teamCells = new Table[teams.length];
        for (int i = 0; i < teamCells.length; ++i) {
            teamCells[i] = new Table();
            teamCells[i].background(new TextureRegionDrawable(game.atlas.findRegion(teams[i].code)));
            ImageButton selectButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("noSelect")));
            teamCells[i].add(selectButton);
            final int index = i;
            teamCells[i].addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {
                    // InputEvent.toString() returns the event type's name, so this branch reacts
                    // only to touchDown events.
                    if (event.toString().equals("touchDown")) {
                        selected = teams[index];
                        game.preferences.putTeam(key, selected);
                        // The check covers a touch that arrives before the constructor has
                        // assigned nameLabel.
                        if (nameLabel != null) nameLabel.setText(game.strings.get(selected.name));

                        // reset() clears the cell's previous marker before the new one is added,
                        // so each cell holds only one button.
                        teamCells[index].reset();
                        teamCells[index].add(new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("select"))));
                        for (int other = 0; other < teamCells.length; ++other) {
                            if (other != index) {
                                teamCells[other].reset();
                                teamCells[other].add(new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("noSelect"))));
                            }
                        }
                    }
                    // Returning false leaves the event unmarked as handled.
                    return false;
                }
            });
            teamList.add(teamCells[i]);
        }
        teamCells[0].reset();
        teamCells[0].add(new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("select"))));
    }
}
