package game;

public class Team {
   // Latin id: flag region code+"Flag", crowd audio, "xxxxxx" for a slot still to be filled
   public String code;
   // Arabic display name
   public String name;
   public int seed;
   public float strength;

   /**
    * The current match score; the table fields are tallied from it, with goalDifference kept as
    * goalsFor minus goalsAgainst.
    */
   public int goals;
   public int points;
   public int played;
   public int goalsFor;
   public int goalsAgainst;
   public int goalDifference;
   // goals of the two legs of a tie
   public int homeGoals;
   public int awayGoals;
   public int homeScore;
   public int awayScore;
   public int penalties;

   public boolean isHome;
   public boolean captain;

   /**
    * Leaves code and name null, numbers zero and flags false.
    */
   public Team() {
   }

   public Team(String code, String name, int seed, float strength) {
      this.code = code;
      this.name = name;
      this.seed = seed;
      this.strength = strength;
   }
}
