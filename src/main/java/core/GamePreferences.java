/*
 * A key-value persistence contract with primitive getters and setters, plus load/save pairs for a
 * Team, a Team array, a two-dimensional array of groups and a BracketGrid. Preferences forwards to
 * it, and Game calls initPreferences in create before any read.
 */
package core;

import game.BracketGrid;
import game.Team;

// The game's store, kept by the launcher (AndroidLauncher)
public interface GamePreferences {
    void initPreferences();

    String getStringValue(String key);

    int getIntValue(String key);

    boolean getBooleanValue(String key, boolean defVal);

    void putString(String key, String val);

    void putInt(String key, int val);

    void putBoolean(String key, boolean val);

    Team loadTeam(String key);

    void saveTeam(String key, Team team);

    Team[] loadTeams(String key);

    void saveTeams(String key, Team[] teams);

    Team[][] loadTeamMatrix(String key);

    void saveTeamMatrix(String key, Team[][] groups);

    BracketGrid loadBracket(String key);

    void saveBracket(String key, BracketGrid bracketGrid);
}
