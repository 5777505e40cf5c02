// Stand-in for Google Play Games services (not served by Maven Central): sign-in is never authenticated, leaderboards keep nothing.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    /**
     * Submits nothing, unlike real.
     */
    public void submitScore(String leaderboardId, long score) {
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }
}
