package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import core.Preferences;
import game.Team;
import host.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The result of a friendly match (home: the player's club): coins for a win or a draw against the computer,
// a win counted in "MatchWins" only then, one coin for two players whatever the score
@RunWith(RobolectricTestRunner.class)
public class MatchResultTableTest {
    private Preferences prefs;

    // the texts of the table made for that score; coins and wins are what it added
    private String result(int home, int away, String mode, int coins, int wins) {
        Team player = new Team("Al_Hilal", "الهلال", 1, 5f), other = new Team("Al_Nassr", "النصر", 3, 4.9f);
        player.goals = home;
        other.goals = away;
        int before = prefs.getInteger("numberOfCoins"), winsBefore = prefs.getInteger("MatchWins");
        // Building the table books the coins and the win, so each call builds exactly one.
        MatchResultTable table = new MatchResultTable(player, other, mode);
        assertEquals(coins, prefs.getInteger("numberOfCoins") - before);
        assertEquals(wins, prefs.getInteger("MatchWins") - winsBefore);
        StringBuilder texts = new StringBuilder();
        // Every child is read as a Label, in the order the table added them.
        for (Actor label : table.getChildren()) texts.append(((Label) label).getText()).append('|');
        return texts.toString();
    }

    @Test
    public void coinsAndWinsFollowTheScore() {
        GameHost host = new GameHost();
        prefs = host.game.preferences;
        // The labels hold text passed through game.strings, so expected texts go through it too.
        String shaped = host.game.strings.get("النصر   1 - 2   الهلال");
        // A 2-1 win over the computer gives 2 coins and one win; the score reads the other team
        // first.
        assertTrue(result(2, 1, "com", 2, 1).startsWith(shaped));
        assertTrue(result(1, 1, "com", 1, 0).contains(host.game.strings.get("تهانينا!  لقد حصلت على عملة نقدية واحدة.")));
        assertTrue(result(0, 2, "com", 0, 0).contains(host.game.strings.get("لسوء الحظ!  لم تحصل على أي عملة نقدية.")));
        // With two players, even a 3-0 gives 1 coin and no win.
        result(3, 0, "player2", 1, 0);
    }
}
