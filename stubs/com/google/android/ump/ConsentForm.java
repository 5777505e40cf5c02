// Stand-in for Google User Messaging Platform (not served by Maven Central): consent allows requesting ads.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
