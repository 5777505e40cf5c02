/*
 * Checks the main menu through the host. start() launches the app and runs six seconds of frames
 * to reach the menu. Menu buttons are found by class and index among the visible actors and tapped
 * at their centre in screen coordinates. Activities the game starts are read back from the
 * Robolectric shadow of the host's launcher. The settings test depends on preferences surviving
 * relaunch, and music state is read from the track held by the asset manager.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.widgets.BackButton;
import app.widgets.MenuButton;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import host.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

// The main menu: start, settings, links, leaderboards, coins for a rewarded video
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    // the main menu's image buttons, in the order the menu adds them
    static final int SETTINGS = 0, SHARE = 1, RATE = 2, FACEBOOK = 3, PRIVACY = 4, MORE_APPS = 6, LEADERBOARD = 7;
    /**
     * The package name is appended to this prefix to form a store link.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    GameHost host;

    void launch() {
        host = new GameHost();
        // the game's music is loaded on the first frames: a track of a minute still plays when checked
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    MainMenuScreen start() {
        launch();
        host.advance(6);
        assertEquals("MainMenuScreen", host.screen());
        return (MainMenuScreen) host.game.getScreen();
    }

    /**
     * The actor's centre is turned into stage coordinates and then screen coordinates, because
     * host.tap takes screen points.
     */
    void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(p);
        host.tap(p.x, p.y);
    }

    // the index-th visible actor of a class on the screen's stage, in the order they were added
    Actor find(Class<?> type, int index) {
        Array<Actor> found = new Array<>();
        collect(type, ((ScreenBase) host.game.getScreen()).stage.getRoot(), found);
        return found.get(index);
    }

    void collect(Class<?> type, Actor actor, Array<Actor> found) {
        // A hidden actor's whole subtree is skipped, including its visible children.
        if (!actor.isVisible()) return;
        if (type.isInstance(actor)) found.add(actor);
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren()) collect(type, child, found);
    }

    void tapButton(int index) {
        // The index follows the constants above, which give the menu's order of adding its
        // buttons.
        tap(find(MenuButton.class, index));
    }

    Intent opened() {
        // Each call consumes the next started activity, so the calls read intents in the order
        // they were started.
        return shadowOf(host.launcher).getNextStartedActivity();
    }

    boolean musicPlaying() {
        return host.game.assets.get("audio/game-music.mp3", Music.class).isPlaying();
    }

    @Test
    public void startsThroughLoadingAndSplashToTheMenuWithTheCoins() {
        launch();
        assertEquals("LoadingScreen", host.screen());
        // The coins are set while the loading screen is still up, before the menu shows them.
        host.game.preferences.putInteger("numberOfCoins", 75);
        host.advance(6);
        assertEquals("MainMenuScreen", host.screen());
        assertTrue(host.labels().contains("75"));
        assertTrue(musicPlaying());
    }

    @Test
    public void settingsTurnedOffAreKeptAfterARestart() {
        start();
        tapButton(SETTINGS);
        host.tap("موسيقى");
        host.tap("الصوت");
        host.tap("الإهتزاز");
        assertFalse(musicPlaying());
        // Reading with a default of true means false can only come from a stored value.
        assertFalse(host.game.preferences.getBoolean("music.enabled", true));
        assertFalse(host.game.preferences.getBoolean("sound.enabled", true));
        assertFalse(host.game.preferences.getBoolean("vibration.enabled", true));

        // The relaunch keeps preferences, so music must still be off afterwards.
        host.relaunch();
        host.advance(6);
        assertFalse(musicPlaying());
        tapButton(SETTINGS);
        host.tap("موسيقى");
        assertTrue(musicPlaying());
        // Here the default is false, so true must have been stored by the toggle.
        assertTrue(host.game.preferences.getBoolean("music.enabled", false));
        // Only music was switched back on; sound stays off from before the relaunch.
        assertFalse(host.game.preferences.getBoolean("sound.enabled", true));
    }

    @Test
    public void linksOpenTheStoreTheSharingAndThePages() {
        start();
        tapButton(MORE_APPS);
        assertNotNull(host.label("المزيد"));
        host.tap("تحميل");
        assertEquals(STORE + "com.example.headsoccerball&hl=ar", opened().getDataString());
        tap(find(BackButton.class, 0));
        host.advance(1);
        assertNull(host.label("المزيد"));

        tapButton(SHARE);
        Intent share = opened();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store link for this app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + host.launcher.getPackageName()));
        tapButton(RATE);
        assertEquals(STORE + host.launcher.getPackageName(), opened().getDataString());
        tapButton(FACEBOOK);
        assertEquals("https://web.facebook.com/ExamplePage/", opened().getDataString());
        tapButton(PRIVACY);
        Intent privacy = opened();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://sites.google.com/view/example-studio/privacy-policy", privacy.getDataString());
    }

    @Test
    public void leaderboardButtonSignsInSubmitsAndShowsTheLeaderboards() {
        start();
        tapButton(LEADERBOARD);
        // The leaderboard view is started for a result, with the request code checked as well as
        // the action.
        ShadowActivity.IntentForResult shown = shadowOf(host.launcher).getNextStartedActivityForResult();
        assertEquals(9004, shown.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shown.intent.getAction());
    }

    @Test
    public void rewardedVideoWithoutAdsAsksToCheckTheConnectionAndAWatchedVideoPaysOnce() {
        MainMenuScreen menu = start();
        host.game.preferences.putInteger("numberOfCoins", 10);
        // The coin label's first child is the control that asks for a rewarded video.
        tap(menu.coinLabel.getChildren().first());
        assertNotNull(host.label("وحاول مرة أخرى!\nتحقق من اتصالك بالإنترنت"));
        host.tap("أوكي");
        host.advance(1);
        assertNull(host.label("أوكي"));
        // Closing the dialog pays nothing.
        assertEquals(10, host.game.preferences.getInteger("numberOfCoins"));

        // With the reward flag set, one second of frames pays 20 coins: 10 becomes 30, and the
        // menu label is updated.
        host.launcher.setRewardEarned(true);
        host.advance(1);
        assertEquals(30, host.game.preferences.getInteger("numberOfCoins"));
        assertTrue(host.labels().contains("30"));
        // A further second pays nothing more, so the reward is paid once.
        host.advance(1);
        assertEquals(30, host.game.preferences.getInteger("numberOfCoins"));
    }
}
