/*
 * Creates leagues in save slots through the league menu, overwrites a taken slot after a
 * confirmation, then loads and deletes slots from the load list. One host is kept for the whole
 * test: each launch after the first relaunches it, so the preferences saved by earlier steps are
 * still there. Slots are the visible EmptyDataPanel actors in stage order, tapped at their centre.
 * The steps depend on their order: the third newLeague only meets the overwrite prompt because the
 * second already filled slot 1.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.ui.screens.EmptyDataPanel;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import core.Preferences;
import host.GameHost;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeagueSlotsTest {
    /**
     * Null until the first launch; from then on the same host is relaunched.
     */
    private GameHost host;

    // starts the app again (the store keeps what was saved) and opens the league menu
    private void launch() {
        if (host == null) {
            host = new GameHost();
        } else {
            host.relaunch();
        }
        // Six seconds of frames get past the loading and splash screens before the league button
        // is tapped.
        host.advance(6);
        host.tap("الدوري");
        host.advance(0.5f);
    }

    private void tapSlot(int slot) {
        List<Actor> slots = new ArrayList<>();
        collectSlots(((ScreenBase) host.game.getScreen()).stage.getRoot(), slots);
        // The slot index counts visible panels in depth-first stage order; an index past that
        // count throws from ArrayList.get.
        Actor panel = slots.get(slot);
        // The panel's centre is taken in its local coordinates and turned into stage coordinates,
        // then screen coordinates, because host.tap takes screen points.
        Vector2 point = panel.localToStageCoordinates(new Vector2(panel.getWidth() / 2, panel.getHeight() / 2));
        ((ScreenBase) host.game.getScreen()).stage.stageToScreenCoordinates(point);
        host.tap(point.x, point.y);
    }

    private static void collectSlots(Actor actor, List<Actor> slots) {
        // A visible panel is added and not searched further; a hidden panel that is a Group falls
        // to the next branch, so its children are still searched.
        if (actor instanceof EmptyDataPanel && actor.isVisible()) {
            slots.add(actor);
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collectSlots(child, slots);
            }
        }
    }

    // a new league for the club at the given place of the club list, saved in the given slot
    private void newLeague(int club, int slot) {
        launch();
        host.tap("دوري جديد");
        host.advance(1);
        // The club is picked by its x position, for example club 1 taps x = 40 + 80 = 120 on the
        // row at y 458.
        host.tap(40 + 80 * club, 458);
        host.tap("ابدأ الدوري");
        host.advance(0.5f);
        tapSlot(slot);
        host.tap("حفظ");
        host.advance(1);
    }

    @Test
    public void leaguesAreSavedOverwrittenLoadedAndDeletedInTheirSlots() {
        newLeague(0, 0);
        host.tap("التالي"); // the first week is scheduled and saved
        host.advance(1);
        // Keys end in the slot number, so modeTable0 belongs to slot 0.
        assertEquals(1, host.game.preferences.getInteger("modeTable0"));
        newLeague(1, 1);
        host.tap("التالي");
        host.advance(1);
        // "liga" holds the slot now in play: 1 after the second league.
        assertEquals(1, host.game.preferences.getInteger("liga"));
        assertEquals("Al_Ittihad", host.game.preferences.getTeam("teamSelected1").code);

        newLeague(0, 1); // the slot is taken: asked first
        assertEquals("LeagueMenuScreen", host.screen());
        host.tap("نعم");
        host.advance(1);
        Preferences prefs = host.game.preferences;
        assertEquals("LeagueScreen", host.screen());
        assertEquals("Al_Hilal", prefs.getTeam("teamSelected1").code);
        assertEquals(1, prefs.getInteger("liga"));
        // Overwriting the slot resets its table mode to 0 rather than keeping the old league's 1.
        assertEquals(0, prefs.getInteger("modeTable1")); // afresh

        launch();
        host.tap("تحميل دوري");
        host.advance(0.5f);
        assertNotNull(host.label("دوري 1 - الهلال"));
        assertNotNull(host.label("دوري 2 - الهلال"));
        tapSlot(1);
        host.tap("حذف");
        host.advance(0.5f);
        host.tap("نعم");
        host.advance(0.5f);
        prefs = host.game.preferences;
        // Deleting slot 1 removes both its selected club and its division table, keyed as
        // "teamsOfLiga" + division + slot.
        assertNull(prefs.getTeam("teamSelected1"));
        assertNull(prefs.getTeams("teamsOfLiga10001"));
        assertNull(host.label("دوري 2 - الهلال"));
        // With slot 1 deleted, slot 0's panel is still the first visible one.
        tapSlot(0);
        host.tap("تحميل");
        host.advance(1);
        assertEquals("LeagueScreen", host.screen());
        // Loading slot 0 sets "liga" back to 0.
        assertEquals(0, prefs.getInteger("liga"));
        assertNotNull(host.label("العب المباراة")); // loaded where it was left
    }
}
