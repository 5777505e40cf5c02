/*
 * An ordered pair of participants with getters only; BracketBuilder reverses the pair for return
 * rounds.
 */
package bracket;

public class Matchup<T> {
   private T first;
   private T second;

   public Matchup(T first, T second) {
      this.first = first;
      this.second = second;
   }

   public T first() {
      return this.first;
   }

   public T second() {
      return this.second;
   }
}
