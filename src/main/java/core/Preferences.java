/*
 * Gives the screens a preferences object whose every method forwards one call, with the same key
 * and value, to the launcher's GamePreferences store. Nothing is cached here, so a read always
 * returns whatever the store currently holds. Numbers, strings and booleans use the store's typed
 * getters and putters. Teams, team arrays, team groups and BracketGrid values go through the
 * store's own load and save methods. Game builds one instance in create, after the store is
 * initialised.
 */
package core;

import game.BracketGrid;
import game.Team;

// The preferences the screens use, kept in the launcher's store
public class Preferences {
    /**
     * The same store Game holds, so both see the same saved values.
     */
    private final GamePreferences store;

    public Preferences(GamePreferences store) {
        this.store = store;
    }

    /**
     * Takes no default; what comes back for a missing key is up to the store.
     */
    public int getInteger(String key) {
        return store.getIntValue(key);
    }

    public void putInteger(String key, int val) {
        store.putInt(key, val);
    }

    public String getString(String key) {
        return store.getStringValue(key);
    }

    public void putString(String key, String val) {
        store.putString(key, val);
    }

    /**
     * The default is passed through, and the store decides when to use it.
     */
    public boolean getBoolean(String key, boolean defVal) {
        return store.getBooleanValue(key, defVal);
    }

    public void putBoolean(String key, boolean val) {
        store.putBoolean(key, val);
    }

    // every put is already flushed by the store
    public void flush() {
    }

    public Team getTeam(String key) {
        return store.loadTeam(key);
    }

    public void putTeam(String key, Team team) {
        store.saveTeam(key, team);
    }

    public Team[] getTeams(String key) {
        return store.loadTeams(key);
    }

    public void putTeams(String key, Team[] teams) {
        store.saveTeams(key, teams);
    }

    /**
     * Team groups are stored as the store's team matrix.
     */
    public Team[][] getTeamGroups(String key) {
        return store.loadTeamMatrix(key);
    }

    public void putTeamGroups(String key, Team[][] groups) {
        store.saveTeamMatrix(key, groups);
    }

    public BracketGrid getBracketGrid(String key) {
        return store.loadBracket(key);
    }

    public void putBracketGrid(String key, BracketGrid grid) {
        store.saveBracket(key, grid);
    }
}
