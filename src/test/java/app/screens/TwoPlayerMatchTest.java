package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import app.ui.screens.LevelSelector;
import app.ui.screens.TeamSelector;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import core.Preferences;
import host.GameHost;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Two players on one device, each dragging the player of its half; a goal counts for the side that
// scored it, the clock runs through half-time to the match's length, and the result shows
@RunWith(RobolectricTestRunner.class)
public class TwoPlayerMatchTest {
    private MatchDriver d;

    // the second player (top half) brings a ball resting in its half down into the first player's half
    private void bringBallDown(int pixelsPerFrame) {
        d.settle();
        // 391 is half of 782, the middle line in pitch pixels; a ball below it is already in the
        // first player's half.
        if (d.at("ball").y > 391) {
            Vector2 top = d.at("computerPlayer");
            // The player is dragged to y 420 at the given pixels per frame. From y 700 at 1 px per
            // frame, that is 280 steps.
            d.drag(top, top.x, 420, (int) (top.y - 420) / pixelsPerFrame);
            d.settle();
        }
    }

    @Test
    public void goalOfTheFirstPlayerCountsAndTheMatchEndsAtItsTime() throws Exception {
        d = new MatchDriver(new GameHost());
        GameHost host = d.host;
        Preferences prefs = host.game.preferences;
        int coins = prefs.getInteger("numberOfCoins"), wins = prefs.getInteger("MatchWins");
        prefs.putBoolean("isRemoveCardsUnlocked", true); // bought in the shop: no cards for a ball resting in the first half
        d.openTeamSelect("لاعبين اثنين");
        TeamSelector opponent = d.find(TeamSelector.class, 1);
        // Child 1 of the opponent's selector is its scroll pane, and the third team in it is
        // picked. These indices follow the selector's child order.
        d.tap(((Group) ((ScrollPane) opponent.getChildren().get(1)).getActor()).getChildren().get(2));
        d.tap(d.find(LevelSelector.class, 1).getChildren().get(1));
        d.kickOff();
        bringBallDown(1);
        // the second player steps aside, the first player shoots straight up into the top goal
        d.drag(d.at("computerPlayer"), 60, 600, 40);
        Vector2 first = d.at("humanPlayer");
        // A fast 3-step push straight up, from the first player's own x, makes the shot.
        d.drag(first, first.x, 385, 3);
        // Up to 30000 frames are allowed for the goal; the loop ends as soon as it counts.
        for (int i = 0; i < 30000 && d.goals("humanPlayer") == 0; i++) d.frame();
        assertEquals(1, d.goals("humanPlayer"));
        assertEquals(0, d.goals("computerPlayer"));
        // the goal vibrates (on by default), which Android allows only to an app that asks for it
        assertEquals(100, shadowOf(host.launcher.getSystemService(Vibrator.class)).getMilliseconds());
        assertTrue(Arrays.asList(host.launcher.getPackageManager().getPackageInfo(host.launcher.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.VIBRATE));
        bringBallDown(2);
        // Half-time must come within 200 steps of half a second, 100 s of play.
        for (int i = 0; i < 200 && host.label(MatchDriver.HALF_TIME) == null; i++) d.advance(0.5f);
        assertNotNull(host.label(MatchDriver.HALF_TIME));
        host.tap(220, 30);
        // the second half lasts 45 s of the clock, then the whistle and the dialog
        d.frames = 0;
        bringBallDown(1);
        // This reaches 43.5 s from the half's start, counting the frames bringBallDown used: 1.5 s
        // before the 45 s mark.
        d.advance(43.5f - d.frames * 0.016f);
        assertNull(host.label("متابعة"));
        // Three more seconds pass 45 s, so the whistle and the dialog show.
        d.advance(3);
        assertNotNull(host.labels().toString(), host.label("النصر   0 - 1   الهلال"));
        // two players: one coin, and no win of the player against the computer
        assertEquals(coins + 1, prefs.getInteger("numberOfCoins"));
        assertEquals(wins, prefs.getInteger("MatchWins"));
        host.tap("متابعة");
        host.advance(1.5f);
        assertEquals("MainMenuScreen", host.screen());
    }

    // a second finger on a player already dragged takes the drag over: once both are lifted nothing pulls it
    @Test
    public void aSecondFingerOnADraggedPlayerLeavesNoDragBehind() {
        d = new MatchDriver(new GameHost());
        d.openTeamSelect("لاعبين اثنين");
        d.kickOff();
        World world = (World) d.field("world");
        int joints = world.getJointCount();
        InputProcessor input = Gdx.input.getInputProcessor();
        for (String player : new String[] {"computerPlayer", "humanPlayer"}) {
            Vector2 at = d.at(player);
            // Screen y is mirrored from pitch pixels, as in MatchDriver.drag.
            int x = (int) at.x, y = 782 - (int) at.y;
            input.touchDown(x, y, 0, 0);
            // Pointer 1 lands 2 px from pointer 0 on the same player, yet the joint count may grow
            // by one only.
            input.touchDown(x + 2, y, 1, 0);
            assertEquals(player, joints + 1, world.getJointCount());
            input.touchUp(x + 2, y, 1, 0);
            input.touchUp(x, y, 0, 0);
            // With both fingers lifted, no joint from the drag is left in the world.
            assertEquals(player, joints, world.getJointCount());
        }
    }
}
