/*
 * Checks that MatchResolver books each match it decides into both teams: the points for the
 * result, goal totals, goal difference and games played, built up over repeated matches.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchResolverTest {

    // whatever the goals drawn: 3/1/0 points, goals for/against and difference add up, one more game played
    @Test
    public void resultsAreBookedIntoBothTeams() {
        MatchResolver resolver = new MatchResolver();
        Team a = new Team("Al_Hilal", "الهلال", 1, 4.8f);
        Team b = new Team("Al_Taawoun", "التعاون", 2, 3.9f);
        // Sixty games in a row between the same pair, alternating the third argument, with each
        // team's totals saved beforehand so only the change is compared.
        for (int game = 1; game <= 60; game++) {
            int pointsA = a.points, pointsB = b.points, forA = a.goalsFor, forB = b.goalsFor;
            int againstA = a.goalsAgainst, againstB = b.goalsAgainst;
            resolver.resolveMatch(a, b, game % 2 == 0);
            // The sign of the comparison gives the result. At 2-1, a gains 3 and b gains 0; at 1-1
            // both gain 1.
            int winA = Integer.compare(a.goals, b.goals);
            assertEquals(winA > 0 ? 3 : winA == 0 ? 1 : 0, a.points - pointsA);
            assertEquals(winA < 0 ? 3 : winA == 0 ? 1 : 0, b.points - pointsB);
            assertEquals(forA + a.goals, a.goalsFor);
            assertEquals(forB + b.goals, b.goalsFor);
            assertEquals(againstA + b.goals, a.goalsAgainst);
            assertEquals(againstB + a.goals, b.goalsAgainst);
            // The difference is checked against the running totals, not against one match, so it
            // must be kept current after every game.
            assertEquals(a.goalsFor - a.goalsAgainst, a.goalDifference);
            assertEquals(b.goalsFor - b.goalsAgainst, b.goalDifference);
            // played counts up with the loop, so both new teams start at 0 and each match adds
            // exactly one.
            assertEquals(game, a.played);
            assertEquals(game, b.played);
        }
    }
}
