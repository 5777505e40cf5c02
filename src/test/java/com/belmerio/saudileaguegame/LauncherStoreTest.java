/*
 * Tests how core.Preferences stores the game's state. A league started through the menus is read
 * back after AndroidLauncher is closed and launched again. Keys never written read as defaults or
 * null. Team objects, groups of teams and BracketGrid fixtures come back with their fields intact.
 * Slot-specific keys are formed by appending a number to a base name.
 */
package com.belmerio.saudileaguegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import core.Preferences;
import game.BracketGrid;
import game.Team;
import host.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The launcher's own store ("SaudiLeagueGame" preferences), as the game reaches it through core.Preferences
@RunWith(RobolectricTestRunner.class)
public class LauncherStoreTest {

    /**
     * Starts a new league through the league menu and saves it, then checks the league screen is
     * showing before the relaunch.
     */
    @Test
    public void newLeagueIsKeptForTheNextLaunch() {
        GameHost host = new GameHost();
        host.advance(6);
        host.tap("الدوري");
        host.tap("دوري جديد");
        host.advance(1);
        host.tap("ابدأ الدوري");
        host.tap("حفظ");
        host.advance(1);
        assertEquals("LeagueScreen", host.screen());

        // After the relaunch, host.game is a new game object, so every value below comes from
        // storage, not from objects still in memory.
        host.relaunch();
        Preferences prefs = host.game.preferences;
        // liga is the slot number that every league key is suffixed with; for example, slot 0
        // gives teamSelected0.
        int liga = prefs.getInteger("liga");
        assertEquals("الهلال", prefs.getTeam("teamSelected" + liga).name);
        assertEquals(16, prefs.getTeams("teamsOfLiga1000" + liga).length);
        assertNotNull(prefs.getTeamGroups("groupsTalbeRex" + liga));
        // The saved fixtures are checked only by round count, against a freshly built 20-team
        // grid. That grid has 2 × (20 − 1) = 38 rounds.
        assertEquals(new BracketGrid(20).getRoundCount(), prefs.getBracketGrid("fixturesD2" + liga).getRoundCount());
        assertEquals("field1", prefs.getString("nameStadium" + liga));
        // The default passed is true, so false can only come from a stored false.
        assertFalse(prefs.getBoolean("playCup" + liga, true));
        host.advance(6);
        host.tap("الدوري");
        host.tap("تحميل دوري");
        // The load list shows the slot number plus one, so slot 0 appears as league 1.
        assertNotNull(host.label("دوري " + (liga + 1) + " - الهلال"));
    }

    @Test
    public void absentValuesReadAsDefaultsOrNull() {
        Preferences prefs = new GameHost().game.preferences;
        assertEquals(0, prefs.getInteger("week7"));
        assertEquals("", prefs.getString("nameBall7"));
        assertTrue(prefs.getBoolean("sound.enabled", true));
        assertFalse(prefs.getBoolean("playCup7", false));
        assertNull(prefs.getTeam("team_27"));

        // Storing null over a saved team, and null for the array and group keys, makes each getter
        // return null.
        prefs.putTeam("teamSelected7", new Team("Al_Hilal", "الهلال", 1, 4.8f));
        prefs.putTeam("teamSelected7", null);
        prefs.putTeams("teamsOfLiga10007", null);
        prefs.putTeamGroups("groupsAsianCL7", null);
        assertNull(prefs.getTeam("teamSelected7"));
        assertNull(prefs.getTeams("teamsOfLiga10007"));
        assertNull(prefs.getTeamGroups("groupsAsianCL7"));
    }

    @Test
    public void teamsAndFixturesComeBackAsSaved() {
        Preferences prefs = new GameHost().game.preferences;
        // Every Team field gets its own value, so swapped or dropped fields fail the array
        // comparison.
        Team team = new Team("Al_Nassr", "النصر", 5, 4.6f);
        team.goals = 2;
        team.points = 17;
        team.played = 9;
        team.goalsFor = 14;
        team.goalsAgainst = 6;
        team.goalDifference = 8;
        team.homeGoals = 3;
        team.awayGoals = 1;
        team.isHome = true;
        prefs.putTeam("teamSelected3", team);
        // The groups have different lengths (1 and 2), so storage must keep each row's size, not a
        // rectangular shape.
        prefs.putTeamGroups("groupsTalbeRex3", new Team[][] {{new Team("a", "أ", 1, 3f)}, {team, new Team("b", "ب", 2, 3f)}});

        Team back = prefs.getTeam("teamSelected3");
        assertArrayEquals(new Object[] {"Al_Nassr", "النصر", 5, 4.6f, 2, 17, 9, 14, 6, 8, 3, 1, true},
                new Object[] {back.code, back.name, back.seed, back.strength, back.goals, back.points, back.played,
                        back.goalsFor, back.goalsAgainst, back.goalDifference, back.homeGoals, back.awayGoals, back.isHome});
        Team[][] groups = prefs.getTeamGroups("groupsTalbeRex3");
        assertEquals(6, groups[1][0].goalsAgainst);
        assertEquals("ب", groups[1][1].name);

        // 16 teams play 8 matches a round. Both slots of every match in every round must match the
        // original.
        BracketGrid grid = new BracketGrid(16);
        prefs.putBracketGrid("fixturesD13", grid);
        BracketGrid loaded = prefs.getBracketGrid("fixturesD13");
        assertEquals(grid.getRoundCount(), loaded.getRoundCount());
        for (int round = 0; round < grid.getRoundCount(); round++) {
            for (int m = 0; m < 8; m++) {
                assertEquals(grid.getFirst(round, m), loaded.getFirst(round, m));
                assertEquals(grid.getSecond(round, m), loaded.getSecond(round, m));
            }
        }
    }
}
