package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import app.widgets.BackButton;
import app.widgets.MenuButton;
import com.badlogic.gdx.Screen;
import host.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// In a match, the pause button stops the clock; resume, settings, retry (a rewarded video) and back to the menu
@RunWith(RobolectricTestRunner.class)
public class MatchPauseTest {
    private MatchDriver d;

    private void pause() {
        // Half a second lets the pause dialog with "توقف" show.
        d.tap(((MatchScreen) d.host.game.getScreen()).pauseButton);
        d.host.advance(0.5f);
        assertNotNull(d.host.label("توقف"));
    }

    // the pause dialog's buttons: 0 retry, 1 resume, 2 menu, 3 settings
    private void press(int button) {
        d.tap(d.find(MenuButton.class, button));
        d.host.advance(0.5f);
    }

    @Test
    public void pauseResumeSettingsRetryAndMenu() {
        d = new MatchDriver(new GameHost());
        GameHost host = d.host;
        d.openTeamSelect("لاعب واحد");
        d.kickOff();
        pause();
        // paused long past the half and the end of a 90 s match: the clock stood still
        host.advance(100);
        assertNull(host.label(MatchDriver.HALF_TIME));
        // No result dialog shows either: the match never ended while paused.
        assertNull(host.label("متابعة"));
        press(1);
        // Resume closes the pause dialog.
        assertNull(host.label("توقف"));

        pause();
        press(3);
        assertNotNull(host.label("إعدادات"));
        host.tap("الصوت");
        // The toggle writes the preference at once, before the settings dialog closes.
        assertFalse(host.game.preferences.getBoolean("sound.enabled", true));
        d.tap(d.find(BackButton.class, 0));
        host.advance(0.5f);
        assertNull(host.label("إعدادات"));

        // retry asks for a video; none loads: the "check your connection" dialog, then the pause dialog again
        Screen match = host.game.getScreen();
        press(0);
        // "نعم" agrees to watch the video.
        host.tap("نعم");
        host.advance(0.5f);
        assertNotNull(host.label("إعلان فيديو"));
        host.tap("أوكي");
        host.advance(0.5f);
        assertNotNull(host.label("توقف"));
        host.launcher.setRewardEarned(true); // as a watched video
        host.advance(1.5f);
        // The earned reward restarts the match on a new MatchScreen that waits for the kick-off
        // tap.
        assertNotSame(match, host.game.getScreen());
        assertNotNull(host.label(MatchDriver.KICK_OFF));

        host.tap(220, 30);
        pause();
        press(2);
        // Leaving for the menu asks for confirmation first.
        host.tap("نعم");
        host.advance(1.5f);
        assertEquals("MainMenuScreen", host.screen());
    }
}
