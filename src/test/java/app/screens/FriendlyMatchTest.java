package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.ui.screens.LevelSelector;
import app.ui.screens.TeamSelector;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import core.Preferences;
import game.Net;
import game.Ball;
import game.Player;
import host.GameHost;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A friendly match against the computer, from the main menu to the result dialog and back
@RunWith(RobolectricTestRunner.class)
public class FriendlyMatchTest {

    @Test
    public void matchAgainstTheComputerEndsWithItsResultCoinsAndWins() {
        MatchDriver d = new MatchDriver(new GameHost());
        GameHost host = d.host;
        Preferences prefs = host.game.preferences;
        // Read before the match, so the reward is checked as a difference.
        int coins = prefs.getInteger("numberOfCoins"), wins = prefs.getInteger("MatchWins");
        d.openTeamSelect("لاعب واحد");
        assertEquals("TeamSelectScreen", host.screen());
        // the opponent: the third club of the list; the end mode: back from "الركلات" to "عادي"; the shortest length
        TeamSelector opponent = d.find(TeamSelector.class, 1);
        // Child 1 of the selector is its ScrollPane; item 2 of the list is the third club, checked
        // below as النصر.
        d.tap(((Group) ((ScrollPane) opponent.getChildren().get(1)).getActor()).getChildren().get(2));
        d.tap(d.find(LevelSelector.class, 1).getChildren().get(1));
        assertNotNull(host.label("النصر"));
        assertNotNull(host.label("عادي"));
        assertNotNull(host.label("90 ثانية"));
        d.kickOff();
        assertEquals("MatchScreen", host.screen());
        // At most 500 half-second steps, 250 s of game time, until the continue button shows; the
        // tap at (220, 30) ends half time.
        for (int i = 0; i < 500 && host.label("متابعة") == null; i++) {
            d.advance(0.5f);
            if (host.label(MatchDriver.HALF_TIME) != null) host.tap(220, 30);
        }
        // the result dialog: "away a - h home", the human's club at home
        int h = -1, a = -1;
        // Tries every score from 0 to 19 on each side; the label puts the away goals first.
        for (int x = 0; x < 20; x++)
            for (int y = 0; y < 20; y++)
                if (host.label("النصر   " + y + " - " + x + "   الهلال") != null) {
                    h = x;
                    a = y;
                }
        // On failure the message lists every label shown.
        assertNotNull(host.labels().toString(), h >= 0 ? "score" : null);
        // 2 coins for a win, 1 for a draw, none for a loss; only a win adds to MatchWins.
        assertEquals(coins + (h > a ? 2 : h == a ? 1 : 0), prefs.getInteger("numberOfCoins"));
        assertEquals(wins + (h > a ? 1 : 0), prefs.getInteger("MatchWins"));
        host.tap("متابعة");
        // Gives the transition time to reach the main menu.
        host.advance(1.5f);
        assertEquals("MainMenuScreen", host.screen());
        // The main menu shows the new coin total.
        assertNotNull(host.label(String.valueOf(prefs.getInteger("numberOfCoins"))));
    }

    // the pitch at kick-off: the bottom net's mouth faces the pitch as the top one's does, the players grip
    // more than they bounce, and the ball's speed is capped whichever way it goes
    @Test
    public void netsPlayersAndBallFollowTheirRules() throws Exception {
        MatchDriver d = new MatchDriver(new GameHost());
        d.openTeamSelect("لاعب واحد");
        d.kickOff();
        Field grid = Net.class.getDeclaredField("grid");
        grid.setAccessible(true);
        Body[][] bottom = (Body[][]) grid.get(d.field("bottomGoal"));
        // Net bodies are in metres, so they are turned back to pixels at 32 per metre.
        assertEquals(58, bottom[0][12].getPosition().y * 32, 0.01f);
        assertTrue(bottom[6][12].getPosition().y * 32 < 30);
        Field body = Player.class.getDeclaredField("body");
        body.setAccessible(true);
        Fixture fixture = ((Body) body.get(d.field("humanPlayer"))).getFixtureList().get(0);
        // Friction 1 against restitution 0.2.
        assertEquals(1f, fixture.getFriction(), 0);
        assertEquals(0.2f, fixture.getRestitution(), 0);
        Ball ball = (Ball) d.field("ball");
        // At scale 1 one frame caps -100, -100 to -25 horizontally and -50 vertically.
        ball.setVelocity(-100, -100);
        d.frame();
        assertEquals(-25, ball.getVelocity().x, 0.5f);
        assertEquals(-50, ball.getVelocity().y, 0.5f);
    }
}
