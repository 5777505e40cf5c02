/*
 * Builds a bracket over participants named 0 to size - 1 and reads matches back as integer
 * participant numbers by round and match index.
 */
package game;

import bracket.BracketBuilder;
import bracket.Matchup;
import java.util.LinkedList;
import java.util.List;

public class BracketGrid {
   List<List<Matchup<String>>> cells;

   public BracketGrid(int size) {
      BracketBuilder<String> builder = new BracketBuilder();
      List<String> participants = new LinkedList();

      for(int i = 0; i < size; ++i) {
         participants.add(String.valueOf(i));
      }

      this.cells = builder.build(participants, true);
   }

   /**
    * An index past the end returns 0, which is also participant 0's number.
    */
   public int getFirst(int round, int match) {
      return round < this.cells.size() && match < this.cells.get(round).size() ? Integer.valueOf(this.cells.get(round).get(match).first()) : 0;
   }

   public int getSecond(int round, int match) {
      return round < this.cells.size() && match < this.cells.get(round).size() ? Integer.valueOf(this.cells.get(round).get(match).second()) : 0;
   }

   public int getRoundCount() {
      return this.cells.size();
   }
}
