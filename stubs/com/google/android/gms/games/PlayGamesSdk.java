// Stand-in for Google Play Games services (not served by Maven Central): sign-in is never authenticated, leaderboards keep nothing.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    /**
     * Initializes nothing here.
     */
    public static void initialize(Context context) {
    }
}
