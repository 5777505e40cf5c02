/*
 * Checks that PoissonSampler's goal counts behave like a Poisson draw with the given mean, and
 * that BracketGrid builds a double round robin.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class LeagueRulesTest {

   @Test
   public void goalCountsFollowPoissonMeanOfStrength() {
      PoissonSampler sampler = new PoissonSampler();
      double sum = 0;
      int zeros = 0;
      int runs = 20000;
      for (int i = 0; i < runs; i++) {
         int goals = sampler.sampleGoals(1.5);
         sum += goals;
         if (goals == 0) zeros++;
      }
      // Over 20000 draws with mean 1.5, the average must be within 0.1 of 1.5. The share of zeros
      // must be within 0.03 of e^-1.5, about 0.223.
      assertEquals(1.5, sum / runs, 0.1);
      assertEquals(Math.exp(-1.5), zeros / (double) runs, 0.03);
   }

   @Test
   public void fixturesAreADoubleRoundRobin() {
      // For 20 teams there are 38 rounds of 10 matches. Each team plays once per round, and each
      // ordered home-away pair appears once, giving 20 × 19 = 380 pairs.
      int n = 20;
      BracketGrid grid = new BracketGrid(n);
      assertEquals(2 * (n - 1), grid.getRoundCount());
      Set<String> pairs = new HashSet<>();
      for (int round = 0; round < grid.getRoundCount(); round++) {
         Set<Integer> playing = new HashSet<>();
         for (int m = 0; m < n / 2; m++) {
            int home = grid.getSecond(round, m), away = grid.getFirst(round, m);
            assertTrue(playing.add(home) && playing.add(away));
            assertTrue(pairs.add(home + "-" + away));
         }
      }
      assertEquals(n * (n - 1), pairs.size());
   }
}
