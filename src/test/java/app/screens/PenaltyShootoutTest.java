package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import game.Hud;
import game.Ball;
import game.Player;
import host.GameHost;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Penalty shoot-out from the main menu: the human shoots at the top goal, then keeps the bottom goal
@RunWith(RobolectricTestRunner.class)
public class PenaltyShootoutTest {
    private GameHost host;
    private MatchScreen match;
    private Hud hud;

    private void start() throws Exception {
        host = new GameHost();
        host.advance(6);
        host.tap("ركلات الترجيح");
        host.advance(1.5f);
        host.tap("ابدأ المباراة");
        host.advance(1.5f);
        match = (MatchScreen) host.game.getScreen();
        // The Hud is held in MatchScreen's field named "match".
        hud = (Hud) field("match");
    }

    private Object field(String name) throws Exception {
        Field field = MatchScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(match);
    }

    // One kick, taken once the Hud has recorded it. The human taps the top zone to shoot or the bottom
    // zone to dive; goal null leaves the outcome to the physics, else the ball is put in the net or off the line.
    private void kick(Boolean goal) throws Exception {
        // The human, whose kicks go in the left list, kicks whenever both sides have taken as many
        // kicks; the computer kicks after it.
        boolean humanKicks = hud.leftResults.size() == hud.rightResults.size();
        String before = hud.leftResults + " " + hud.rightResults;
        // Screen y 40 is the top zone and y 732 the bottom one.
        if (humanKicks) host.tap(220, 40); else host.tap(216, 732);
        if (goal != null) {
            Ball ball = (Ball) field("ball");
            ball.setVelocity(0, 0);
            // In world units, x 6.875 is 220 px, the goal's middle. y 23.5 (752 px) lies in the
            // top goal and y 1 (32 px) in the bottom one. (1.5, 12.2) is about (48, 390) px, away
            // from both goals.
            if (goal) ball.setTransform(6.875f, humanKicks ? 23.5f : 1f, 0);
            else ball.setTransform(1.5f, 12.2f, 0);
        }
        // The Hud gets up to 300 frames, about 4.8 s, to record the kick. The lists' text before
        // and after is compared, so any change counts as recorded.
        for (int i = 0; i < 300 && before.equals(hud.leftResults + " " + hud.rightResults); i++) host.frame();
        assertNotEquals("kick not recorded", before, hud.leftResults + " " + hud.rightResults);
        host.advance(0.1f);
    }

    @Test
    public void shootoutFromTheMenuAlternatesKicksAndEndsWithAWinner() throws Exception {
        start();
        assertTrue(hud.scoreboardVisible);
        for (int kicks = 0; !match.finished; kicks++) {
            assertTrue("no winner after " + kicks + " kicks", kicks < 40);
            kick(null);
            int left = hud.leftResults.size(), right = hud.rightResults.size();
            // The human always kicks first, so the left list is level with the right or one ahead.
            assertTrue(hud.leftResults + " " + hud.rightResults, left == right || left == right + 1);
        }
        game.Team human = ((Player) field("humanPlayer")).team, computer = ((Player) field("computerPlayer")).team;
        int recorded = 0;
        // Each entry is 1 for a goal and 0 for a miss, so left sums minus right sums must equal
        // the teams' goal difference.
        for (int i = 0; i < hud.leftResults.size(); i++) recorded += hud.leftResults.get(i);
        for (int i = 0; i < hud.rightResults.size(); i++) recorded -= hud.rightResults.get(i);
        assertEquals(human.goals - computer.goals, recorded);
        assertNotEquals(0, recorded);
        host.advance(1.5f);
        // The result reads computer first: its name and goals, a dash, then the human's goals and
        // name.
        assertNotNull(host.labels().toString(),
                host.label(computer.name + "   " + computer.goals + " - " + human.goals + "   " + human.name));
        host.tap("متابعة");
        host.advance(1.5f);
        assertEquals("MainMenuScreen", host.screen());
    }

    @Test
    public void kicksAreRecordedOnTheKickersSideAnEarlyDecisionEndsTheShootoutAndTheWinnerMayDoubleTheReward() throws Exception {
        start();
        // After three rounds it is 3-0. The computer's two remaining kicks can reach only 2, so
        // the shootout ends early.
        for (int i = 0; i < 3; i++) {
            assertFalse(match.finished);
            kick(true);
            assertFalse(match.finished);
            kick(false);
        }
        assertEquals(Arrays.asList(1, 1, 1), hud.leftResults);
        assertEquals(Arrays.asList(0, 0, 0), hud.rightResults);
        assertTrue(match.finished);
        host.advance(1.5f);
        assertNotNull(host.label("متابعة"));
        // the winner may double the reward: with no video loaded the notice shows over the result
        int coins = host.game.preferences.getInteger("numberOfCoins");
        host.tap("لمضاعفة المكافأة.\nشاهد إعلان فيديو");
        host.advance(0.5f);
        host.tap("أوكي");
        host.advance(0.5f);
        assertNotNull(host.label("متابعة"));
        assertEquals(coins, host.game.preferences.getInteger("numberOfCoins"));
        host.launcher.setRewardEarned(true); // as a watched video
        host.advance(0.5f);
        assertNotNull(host.label("المكافأة.\nمبروك، لقد ضاعفت"));
        // Doubling adds 2 coins, and only once the video counts as watched.
        assertEquals(coins + 2, host.game.preferences.getInteger("numberOfCoins"));
    }

    // a tap in the middle of the goal shoots straight up at it
    @Test
    public void aShotAimedAtTheMiddleOfTheGoalGoesStraight() throws Exception {
        start();
        host.tap(220, 40);
        assertEquals(0, ((Player) field("humanPlayer")).getLinearVelocity().x, 0.01f);
        assertTrue(((Player) field("humanPlayer")).getLinearVelocity().y > 0);
    }

    @Test
    public void aTieAfterFiveKicksGoesToSuddenDeathUntilARoundIsWon() throws Exception {
        start();
        // The first five rounds end 3-3: the human scores in rounds 1, 3 and 5, the computer in 2,
        // 3 and 5. Both score in round 6. In round 7 the human misses and the computer scores.
        boolean[] human = {true, false, true, false, true, true, false};
        boolean[] computer = {false, true, true, false, true, true, true};
        for (int i = 0; i < human.length; i++) {
            assertFalse("ended after round " + i, match.finished);
            kick(human[i]);
            kick(computer[i]);
            // The tie shows after the fifth round, index 4, and stays on through sudden death.
            assertEquals(i >= 4, hud.tiebreak);
        }
        // the tied sixth round was cleared; the first five circles still show the kicks as taken
        assertEquals(Arrays.asList(1, 0, 1, 0, 1, 0), hud.leftResults);
        assertEquals(Arrays.asList(0, 1, 1, 0, 1, 1), hud.rightResults);
        // The computer wins the seventh round, which ends the shootout.
        assertTrue(match.finished);
    }
}
