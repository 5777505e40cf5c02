package game;

import bracket.BracketBuilder;
import bracket.Matchup;
import java.util.LinkedList;
import java.util.List;

public class BracketGrid {
   List<List<Matchup<String>>> cells;

   public BracketGrid(int size) {
      BracketBuilder<String> b = new BracketBuilder();
      List<String> participants = new LinkedList();

      for(int i = 0; i < size; ++i) {
         participants.add(String.valueOf(i));
      }

      this.cells = b.build(participants, true);
   }

   public int getFirst(int x, int y) {
      return x < this.cells.size() && y < this.cells.get(x).size() ? Integer.valueOf(this.cells.get(x).get(y).first()) : 0;
   }

   public int getSecond(int x, int y) {
      return x < this.cells.size() && y < this.cells.get(x).size() ? Integer.valueOf(this.cells.get(x).get(y).second()) : 0;
   }

   public int getRoundCount() {
      return this.cells.size();
   }
}
