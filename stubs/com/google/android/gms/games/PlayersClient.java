// Stand-in for Google Play Games services (not served by Maven Central): sign-in is never authenticated, leaderboards keep nothing.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        // Player always null.
        return new Task<>(null);
    }
}
