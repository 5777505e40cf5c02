// Stand-in for Google Mobile Ads (not served by Maven Central): ads never load.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Fails every load at once and never calls onAdLoaded; the real SDK loads asynchronously.
        callback.onAdFailedToLoad(new LoadAdError("No fill: ads are a stand-in here"));
    }

    public void show(Activity activity) {
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }
}
