// Stand-in for Google Play Games services (not served by Maven Central): sign-in is never authenticated, leaderboards keep nothing.
package com.google.android.gms.games;

public final class AuthenticationResult {
    public boolean isAuthenticated() {
        // Always false here.
        return false;
    }
}
