/*
 * Keeps the first participant fixed and rotates the others one place each round. Each round pairs
 * the list from both ends inward. With doubleRound, a second half repeats every round with the two
 * sides swapped.
 */
package bracket;

import java.util.ArrayList;
import java.util.List;

// Round robin fixtures (circle method): one list of matchups per round
public class BracketBuilder<T> {
   public List<List<Matchup<T>>> build(List<T> participants, boolean doubleRound) {
      List<T> teams = new ArrayList(participants);
      int n = teams.size();
      List<List<Matchup<T>>> rounds = new ArrayList();

      for(int round = 0; round < n - 1; ++round) {
         List<Matchup<T>> matches = new ArrayList();
         // With an odd count, n / 2 rounds down and the middle participant sits out that round.
         for(int i = 0; i < n / 2; ++i) {
            T a = teams.get(i);
            T b = teams.get(n - 1 - i);
            // Flips the order on odd rounds; for four teams, round 0 gives A-D and B-C.
            matches.add(round % 2 == 0 ? new Matchup(a, b) : new Matchup(b, a));
         }
         rounds.add(matches);
         // Moves the last participant to index 1, so [A,B,C,D] becomes [A,D,B,C] and round 1 gives
         // C-A and B-D.
         teams.add(1, teams.remove(n - 1));
      }

      if (doubleRound) {
         for(int round = 0; round < n - 1; ++round) {
            List<Matchup<T>> matches = new ArrayList();
            for(Matchup<T> m : rounds.get(round)) {
               matches.add(new Matchup(m.second(), m.first()));
            }
            rounds.add(matches);
         }
      }

      return rounds;
   }
}
