/*
 * Exercises TournamentTable's shared helpers on hand-built Team objects: sorting a ranking,
 * swapping two teams' contents, and picking a winner from one match's goals or from two legs'
 * totals. Teams are made by a small factory that fills in their table figures directly. The
 * two-legged case takes its goals from MatchResolver rather than fixing them, so its expected
 * winner is worked out from the recorded totals. The host field must be set up before the table
 * field, because the table depends on the running game.
 */
package app.talberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import core.Preferences;
import game.MatchResolver;
import game.Team;
import host.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TournamentTableTest {
    // the tables are scene2d Tables: they need the running game (Gdx.files) under them
    private final GameHost host = new GameHost();
    /**
     * Fields initialise in the order they are written, so GameHost is already built when this
     * table is made. The overridden round and storage methods are given empty bodies or constant
     * results, so only the inherited helpers do any work.
     */
    private final TournamentTable table = new TournamentTable() {
        public void load(Preferences p, int i) {}
        public boolean resolveRound() { return false; }
        public void save(Preferences p, int i) {}
        public void setStage(int s) {}
        public boolean shouldAutoAdvance() { return false; }
        public int computeResult() { return 0; }
        public void advanceRound() {}
        public void restoreTeams(boolean s) {}
        public void onExit() {}
        public void reset() {}
    };

    /**
     * The difference is stored by hand as goalsFor minus goalsAgainst, so each row's three figures
     * agree. Code, name and strength are what swap and ranking checks compare.
     */
    private static Team team(String code, int points, int goalsFor, int goalsAgainst) {
        Team t = new Team(code, "فريق " + code, 0, 3f);
        t.points = points;
        t.goalsFor = goalsFor;
        t.goalsAgainst = goalsAgainst;
        t.goalDifference = goalsFor - goalsAgainst;
        return t;
    }

    // points first, then goal difference, then goals for; each row keeps its own figures
    @Test
    public void rankingOrdersByPointsThenDifferenceThenGoalsFor() {
        // B leads with 6 points, and A, C and D share 3. C (4-2) and D (6-4) both have +2 and beat
        // A's 0. D beats C on 6 goals for against 4, which gives BDCA.
        Team[] teams = {team("A", 3, 1, 1), team("B", 6, 2, 3), team("C", 3, 4, 2), team("D", 3, 6, 4)};
        table.sortByRanking(teams);
        String order = "";
        for (Team t : teams) {
            order += t.code;
        }
        assertEquals("BDCA", order);
        // teams[1] is D. Its goalsAgainst and name show that whole Team objects moved in the
        // array, not just their codes.
        assertEquals(4, teams[1].goalsAgainst);
        assertEquals("فريق D", teams[1].name);
    }

    @Test
    public void swapExchangesEveryFieldTheTablesShow() {
        // Each field gets a different value in each team, so any field that is left unswapped or
        // copied one way only shows up as a mismatch.
        Team a = team("A", 1, 2, 3), b = team("B", 4, 5, 7);
        a.seed = 1; b.seed = 2;
        a.strength = 3.5f; b.strength = 4.5f;
        a.goals = 1; b.goals = 2;
        a.played = 3; b.played = 4;
        a.homeGoals = 5; b.homeGoals = 6;
        a.awayGoals = 7; b.awayGoals = 8;
        table.swapTeams(a, b);
        assertEquals("B|فريق B|2|4.5|2|4|4|5|7|-2|6|8",
                a.code + "|" + a.name + "|" + a.seed + "|" + a.strength + "|" + a.goals + "|" + a.points + "|" + a.played
                        + "|" + a.goalsFor + "|" + a.goalsAgainst + "|" + a.goalDifference + "|" + a.homeGoals + "|" + a.awayGoals);
        // The exchange is checked in both directions: b now holds a's former code, goalsAgainst 3,
        // points 1 and difference -1.
        assertEquals("A|3|1|-1", b.code + "|" + b.goalsAgainst + "|" + b.points + "|" + b.goalDifference);
    }

    // a match is won on its goals, a two-legged tie on both legs' goals as MatchResolver books them; level is null
    @Test
    public void winnersArePickedOnGoalsAndOnBothLegs() {
        // With 2-1, pickHigher gives a and pickLower gives b. At 2-2 pickHigher has no winner and
        // returns null.
        Team a = new Team("A", "أ", 1, 4f), b = new Team("B", "ب", 2, 4f);
        a.goals = 2; b.goals = 1;
        assertSame(a, table.pickHigher(a, b));
        assertSame(b, table.pickLower(a, b));
        b.goals = 2;
        assertNull(table.pickHigher(a, b));

        // a.goals and b.goals hold only the latest match, so each leg's goals are added up right
        // after it. With legs of 2-1 and 1-1, a leads 3-2.
        MatchResolver resolver = new MatchResolver();
        resolver.resolveMatch(a, b, true);
        int totalA = a.goals, totalB = b.goals;
        resolver.resolveMatch(b, a, true);
        totalA += a.goals;
        totalB += b.goals;
        Team winner = table.pickByTotal(a, b);
        assertSame(totalA > totalB ? a : totalB > totalA ? b : null, winner);
    }
}
