// Stand-in for Google User Messaging Platform (not served by Maven Central): consent allows requesting ads.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        // Dismisses at once and shows no form.
        listener.onConsentFormDismissed(null);
    }
}
