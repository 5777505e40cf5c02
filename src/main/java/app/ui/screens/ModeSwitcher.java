/*
 * A row of tab buttons, one per TournamentTable, placed in a ButtonGroup so that one tab is
 * checked at a time. Checking a tab plays the click sound when sound is enabled, then shows that
 * table in the content table at the stored mode. The constructor calls setModes before initTable
 * can supply the content table, so nothing is shown then. Only a later setModes, once content is
 * set, shows the first table at once.
 */
package app.ui.screens;

import app.talberex.TournamentTable;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import core.Game;
import java.util.ArrayList;

// Tabs over the league screen's tournament tables: a tab shows its table, at the league's mode, in the content table
public class ModeSwitcher extends Table {
    // Tab icon of each competition, by TournamentTable.mode
    private static final String[] ICONS = {"saudiLeague1Trophy", "saudiLeague2Trophy", "saudiCupTrophy",
            "saudiSuperCupTrophy", "asianCLTrophy", "talbeRexTrophy", "worldCupTrophy"};

    private Game game;
    private Table content;
    /**
     * Passed to every shown table's setStage; replaced on each setModes call.
     */
    private int mode;

    public ModeSwitcher(Game game, ArrayList<TournamentTable> tables, int mode) {
        this.game = game;
        setModes(tables, mode);
    }

    /**
     * Must be called before any tab is checked, because show() writes into this table.
     */
    public void initTable(Table content) {
        this.content = content;
    }

    public void setModes(ArrayList<TournamentTable> tables, int mode) {
        this.mode = mode;
        // Removes the previous tabs, so calling setModes again rebuilds the row instead of adding
        // to it.
        clearChildren();
        ButtonGroup<ImageButton> group = new ButtonGroup<ImageButton>();
        // The loop variable is final so each tab's listener keeps its own table.
        for (final TournamentTable table : tables) {
            final ImageButton tab = new ImageButton(new ImageButton.ImageButtonStyle(
                    new TextureRegionDrawable(game.atlas.findRegion("tab")), null,
                    new TextureRegionDrawable(game.atlas.findRegion("tabSelected")),
                    new TextureRegionDrawable(game.atlas.findRegion(ICONS[table.mode])), null, null));
            tab.getImageCell().size(40);
            group.add(tab);
            add(tab).size(56).pad(2);
            tab.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // A ChangeEvent also fires on the tab being unchecked; returning here means
                    // only the newly checked tab swaps the content.
                    if (!tab.isChecked())
                        return;
                    if (game.preferences.getBoolean("sound.enabled", true))
                        game.assets.get("audio/nextButton.wav", Sound.class).play();
                    show(table);
                }
            });
        }
        // Skipped while content is still null (during construction) and when there are no tables.
        if (content != null && !tables.isEmpty())
            show(tables.get(0));
    }

    private void show(TournamentTable table) {
        // The stage is set before the table is added to the content.
        table.setStage(mode);
        // Clears the previous table first, so only one table is ever in the content.
        content.clear();
        content.add(table);
    }
}
