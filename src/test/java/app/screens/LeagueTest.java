/*
 * Plays a league through the host and checks it against the saved preferences, whose keys end in
 * the slot number, 0 here. newLeague builds a new host each time and binds prefs to its
 * preferences, so prefs is only valid after that call. step presses whatever moves the league on
 * and waits out any fade, which lets a test loop until a screen or label appears. The first test
 * checks each competition's tab and that one played week updates both division tables in line with
 * the real match's score. The second test steps through a whole season, following the King's cup
 * rounds, relegation, promotion and the coin deduction.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ui.screens.ModeSwitcher;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import core.Preferences;
import game.Team;
import host.GameHost;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeagueTest {
    private GameHost host;
    /**
     * Reassigned by each newLeague, so it always belongs to the current host.
     */
    private Preferences prefs;

    // main menu -> league -> new league (the club at that place of the list) -> saved in the first slot -> the league screen
    private void newLeague(int club) {
        host = new GameHost();
        host.advance(6);
        prefs = host.game.preferences;
        host.tap("الدوري");
        host.advance(0.5f);
        host.tap("دوري جديد");
        host.advance(1);
        // Same club formula as the slot test: x = 40 + 80 * club, for example club 2 taps x = 200.
        host.tap(40 + 80 * club, 458);
        host.tap("ابدأ الدوري");
        host.advance(0.5f);
        host.tap("حفظ");
        host.advance(1);
    }

    // one press of whatever moves the league on; the user's matches are left from the pause dialog (a forfeit)
    private void step() {
        // The checks run in order: match setup, a running match, an open confirmation, then the
        // league screen's buttons.
        if (host.screen().equals("MatchSetupScreen")) {
            host.tap("ابدأ المباراة");
        } else if (host.screen().equals("MatchScreen")) {
            // The state field is static on ScreenBase, so it is set before handleAction is called
            // on the current screen.
            ScreenBase.state = 2; // what the pause dialog's "leave" confirms
            ((ScreenBase) host.game.getScreen()).handleAction();
        } else if (host.label("نعم") != null) {
            host.tap("نعم");
        } else {
            // Playing a match comes before starting a new season, and "next" is pressed only when
            // neither button is shown.
            host.tap(host.label("العب المباراة") != null ? "العب المباراة" : host.label("موسم جديد") != null ? "موسم جديد" : "التالي");
        }
        host.advance(0.4f);
        // Frames run one by one until the transition has handed over, so the caller sees the
        // screen it leads to.
        while (host.screen().equals("FadeTransitionScreen")) {
            host.frame();
        }
    }

    /**
     * Depth-first, this returns the first ModeSwitcher found, visible or not, or null when there
     * is none.
     */
    private static ModeSwitcher tabs(Actor actor) {
        if (actor instanceof ModeSwitcher) {
            return (ModeSwitcher) actor;
        }
        for (Actor child : actor instanceof Group ? ((Group) actor).getChildren().toArray() : new Actor[0]) {
            ModeSwitcher found = tabs(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Duplicate codes collapse into one entry, so a set smaller than the array shows that a club
     * is repeated.
     */
    private static Set<String> codes(Team[] teams) {
        Set<String> codes = new HashSet<>();
        for (Team team : teams) {
            codes.add(team.code);
        }
        return codes;
    }

    @Test
    public void aWeekIsPlayedAndTheTablesAddUp() {
        newLeague(2); // Al_Nassr, whose first match has an anthem
        assertEquals("LeagueScreen", host.screen());
        // Each pair lists two labels that the tab at that index must show once it is tapped.
        String[][] shown = {{"الجدول", "الهلال"}, {"الجدول", "الخليج"}, {"الدور الأول", "بيشة"}, {"النهائي", "الفيحاء"},
            {"الدور الأول - ذهاب", "المحرق"}, {"المجموعة  1", "العهد"}, {"الدور الأول", "الدور الأول"}};
        for (int tab = 0; tab < shown.length; tab++) { // each competition's tab shows its table
            // The switcher's children are its tab buttons, in tab order.
            Actor button = tabs(((ScreenBase) host.game.getScreen()).stage.getRoot()).getChildren().get(tab);
            Vector2 point = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
            ((ScreenBase) host.game.getScreen()).stage.stageToScreenCoordinates(point);
            host.tap(point.x, point.y);
            assertNotNull(shown[tab][0], host.label(shown[tab][0]));
            assertNotNull(shown[tab][1], host.label(shown[tab][1]));
        }
        // The last tab is showing now, so a club shown only on the third tab's table must be gone.
        assertNull(host.label("بيشة")); // the club world cup's table, not the King's cup's
        for (int steps = 0; !host.screen().equals("MatchScreen"); steps++) { // week 1: the Asian round without Al_Nassr, then the league
            assertTrue(steps < 12);
            step();
        }
        // The same tap point is used below to start the second half.
        host.tap(220, 400);
        Music anthem = ((MatchScreen) host.game.getScreen()).anthem; // sound on: the home club's, looping
        for (int frame = 0; host.label("متابعة") == null; frame++) { // the real match, of the shortest length
            assertTrue(frame < 20000);
            host.frame();
            if (frame == 1000) {
                assertTrue(anthem.isPlaying()); // 16 loops of its second
            }
            // A screen that shows a single label is taken as the half-time prompt; this is checked
            // every 100 frames.
            if (frame % 100 == 0 && host.labels().size() == 1) {
                host.tap(220, 400); // the second half
            }
        }
        host.tap("متابعة");
        host.advance(1);
        assertEquals("LeagueScreen", host.screen());
        assertTrue(prefs.getBoolean("isMatchCompleted0", false));
        Team user = prefs.getTeam("teamSelected0");
        // The key is "team_2" followed by the slot, that is "team_20".
        Team opponent = prefs.getTeam("team_2" + 0);
        step(); // the week's results go into the tables
        assertEquals(2, prefs.getInteger("week0"));
        assertEquals(0, prefs.getInteger("modeTable0"));
        // A division's key joins its number and the slot, for example "teamsOfLiga" + 1000 + 0
        // gives "teamsOfLiga10000".
        for (int division : new int[] {1000, 2000}) {
            for (Team team : prefs.getTeams("teamsOfLiga" + division + 0)) {
                assertEquals(1, team.played);
                // Points follow 3 for a win, 1 for a draw and 0 for a loss: a 2 - 1 score gives 3
                // points, 1 - 1 gives 1.
                assertEquals(team.goalsFor > team.goalsAgainst ? 3 : team.goalsFor == team.goalsAgainst ? 1 : 0, team.points);
                assertEquals(team.goalsFor - team.goalsAgainst, team.goalDifference);
                if (team.code.equals(user.code)) { // the real match's score
                    assertEquals(user.goals, team.goalsFor);
                    assertEquals(opponent.goals, team.goalsAgainst);
                }
            }
        }
    }

    // Al_Hilal leaves every match, so it ends last: relegated, and 30 coins are taken at the season's end
    @Test
    public void aSeasonEndsWithCupRoundsHalvedClubsExchangedAndCoinsOnce() {
        newLeague(0);
        // Starting from 100 means the season-end deduction of 30 must leave exactly 70.
        prefs.putInteger("numberOfCoins", 100);
        // The first entry is the size of the cup field at the start; each closed round appends the
        // new size.
        List<Integer> cupSizes = new ArrayList<>(Arrays.asList(8));
        Set<String> cup = codes(prefs.getTeams("teamsCup0"));
        for (int steps = 0; host.label("موسم جديد") == null; steps++) {
            assertTrue(steps < 600);
            step();
            Team[] next = prefs.getTeams("teamsCup0");
            // The size of the cup field changes only when a round closes.
            if (next.length != cup.size()) { // a King's cup round was closed
                cupSizes.add(next.length);
                Set<String> round = codes(next);
                assertEquals(next.length, round.size());
                round.retainAll(cup);
                // For example, the 32-club round keeps 4 of the previous 8, and the 16-club round
                // keeps 16 of the previous 32.
                assertEquals(cup.size() / 2, round.size()); // half the field goes on
                cup = codes(next);
            }
        }
        assertEquals(Arrays.asList(8, 32, 16, 8, 4, 2, 1), cupSizes);
        Team[] first = prefs.getTeams("teamsOfLiga10000");
        Team[] second = prefs.getTeams("teamsOfLiga20000");
        // Index 15 is last of the 16 clubs in the first division.
        assertEquals("Al_Hilal", first[15].code);
        // Places 1 to 13 stay up, 14 to 16 go down; the second division's top 3 go up and its
        // places 13 to 20 qualify for the new cup.
        Set<String> stay = codes(Arrays.copyOfRange(first, 0, 13));
        Set<String> relegated = codes(Arrays.copyOfRange(first, 13, 16));
        Set<String> promoted = codes(Arrays.copyOfRange(second, 0, 3));
        Set<String> qualifiers = codes(Arrays.copyOfRange(second, 12, 20));
        step(); // the season's result
        step(); // accepted
        assertEquals(70, prefs.getInteger("numberOfCoins"));
        assertEquals(1, prefs.getInteger("week0"));
        Set<String> division1 = codes(prefs.getTeams("teamsOfLiga10000"));
        Set<String> division2 = codes(prefs.getTeams("teamsOfLiga20000"));
        stay.addAll(promoted);
        assertEquals(stay, division1);
        assertTrue(division2.containsAll(relegated));
        division2.addAll(division1);
        // 36 distinct codes across 16 + 20 places mean that no club appears in both divisions.
        assertEquals(36, division2.size()); // 16 + 20 distinct clubs
        assertEquals(qualifiers, codes(prefs.getTeams("teamsCup0")));
        for (int steps = 0; prefs.getTeams("teamsCup0").length != 32; steps++) { // the new cup's qualifying round
            assertTrue(steps < 30);
            step();
        }
        Set<String> all = codes(prefs.getTeams("teamsCup0"));
        assertEquals(32, all.size());
        all.addAll(qualifiers);
        // 32 + 8 - 36 = 4, so half of the 8 qualifiers went into the 32-club round.
        assertEquals(36, all.size());
        // Still 70 after more steps, so the deduction happened once only.
        assertEquals(70, prefs.getInteger("numberOfCoins"));
    }
}
