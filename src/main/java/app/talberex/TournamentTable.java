/*
 * Shared base for tournament tables: abstract hooks for loading, resolving, advancing, drawing and
 * saving a round, plus helpers that rank teams and pick match winners. The sorts move team data
 * between existing objects with swapTeams instead of reordering array slots, and the pick helpers
 * return null on a tie.
 */
package app.talberex;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import game.Team;
import core.Preferences;

public abstract class TournamentTable extends Table
{
    /**
     * Set by each subclass; SuperCupTable uses 3.
     */
    public int mode;
    /**
     * Saved scores of the user's match, used to roll the teams back when that match is not
     * completed.
     */
    public int scoreTeam1;
    public int scoreTeam2;
    public int resultCode;
    protected Team selectedTeam;
    protected Team opponentTeam;
    /**
     * Set by resolveRound when the user's match is found; save uses it to decide whether to
     * persist selectedTeam and opponentTeam.
     */
    protected boolean selectionChanged;

    public abstract void load(Preferences preferences, int leagueIndex);

    public abstract boolean resolveRound();

    public abstract void save(Preferences preferences, int leagueIndex);

    public abstract void setStage(int stage);

    public abstract boolean shouldAutoAdvance();

    public abstract int computeResult();

    public abstract void advanceRound();

    public abstract void restoreTeams(boolean matchCompleted);

    public abstract void onExit();

    /**
     * Redeclared abstract so every subclass must supply its own reset in place of Table's.
     */
    @Override
    public abstract void reset();

    /**
     * Exchanges every listed field between the two objects, so array elements keep their identity
     * while their contents move; any field not listed here stays with its slot.
     */
    protected void swapTeams(Team a, Team b)
    {
        int tmpInt = a.goalDifference;
        a.goalDifference = b.goalDifference;
        b.goalDifference = tmpInt;

        tmpInt = a.points;
        a.points = b.points;
        b.points = tmpInt;

        tmpInt = a.goals;
        a.goals = b.goals;
        b.goals = tmpInt;

        tmpInt = a.goalsFor;
        a.goalsFor = b.goalsFor;
        b.goalsFor = tmpInt;

        tmpInt = a.played;
        a.played = b.played;
        b.played = tmpInt;

        tmpInt = a.seed;
        a.seed = b.seed;
        b.seed = tmpInt;

        String tmpString = a.code;
        a.code = b.code;
        b.code = tmpString;

        tmpString = a.name;
        a.name = b.name;
        b.name = tmpString;

        float tmpFloat = a.strength;
        a.strength = b.strength;
        b.strength = tmpFloat;

        tmpInt = a.goalsAgainst;
        a.goalsAgainst = b.goalsAgainst;
        b.goalsAgainst = tmpInt;

        tmpInt = a.homeGoals;
        a.homeGoals = b.homeGoals;
        b.homeGoals = tmpInt;

        tmpInt = a.homeScore;
        a.homeScore = b.homeScore;
        b.homeScore = tmpInt;

        tmpInt = a.awayGoals;
        a.awayGoals = b.awayGoals;
        b.awayGoals = tmpInt;

        tmpInt = a.awayScore;
        a.awayScore = b.awayScore;
        b.awayScore = tmpInt;

        tmpInt = a.penalties;
        a.penalties = b.penalties;
        b.penalties = tmpInt;
    }

    /**
     * Bubble sort, descending by points, then goal difference, then goalsFor; two teams on 10
     * points with differences 3 and 5 swap so the +5 team comes first, and the sort stops after a
     * pass with no swap.
     */
    protected void sortByRanking(Team[] teams)
    {
        boolean swapped;
        do
        {
            swapped = false;
            for (int i = 0; i < teams.length - 1; ++i)
            {
                if (teams[i].points == teams[i + 1].points)
                {
                    if (teams[i].goalDifference == teams[i + 1].goalDifference)
                    {
                        if (teams[i].goalsFor < teams[i + 1].goalsFor)
                        {
                            swapTeams(teams[i], teams[i + 1]);
                            swapped = true;
                        }
                    } else if (teams[i].goalDifference < teams[i + 1].goalDifference)
                    {
                        swapTeams(teams[i], teams[i + 1]);
                        swapped = true;
                    }
                } else if (teams[i].points < teams[i + 1].points)
                {
                    swapTeams(teams[i], teams[i + 1]);
                    swapped = true;
                }
            }
        } while (swapped);
    }

    /**
     * Sorts ascending by seed, so the lowest seed ends in slot 0.
     */
    protected void sortBySeed(Team[] teams)
    {
        boolean swapped;
        do
        {
            swapped = false;
            for (int i = 0; i < teams.length - 1; ++i)
            {
                if (teams[i].seed > teams[i + 1].seed)
                {
                    swapTeams(teams[i], teams[i + 1]);
                    swapped = true;
                }
            }
        } while (swapped);
    }

    /**
     * Returns the team with fewer goals, or null when goals are level.
     */
    protected Team pickLower(Team a, Team b)
    {
        if (a.goals < b.goals)
            return a;
        if (a.goals > b.goals)
            return b;
        return null;
    }

    /**
     * Returns the team with more goals, or null when goals are level.
     */
    protected Team pickHigher(Team a, Team b)
    {
        if (a.goals > b.goals)
            return a;
        if (a.goals < b.goals)
            return b;
        return null;
    }

    /**
     * Compares home plus away goals: 1+2 against 2+0 gives 3 to 2 and picks a, while equal sums
     * return null.
     */
    protected Team pickByTotal(Team a, Team b)
    {
        int aGoals = a.homeGoals + a.awayGoals;
        int bGoals = b.homeGoals + b.awayGoals;
        if (aGoals == bGoals)
            return null;
        if (aGoals > bGoals)
            return a;
        return b;
    }
}
