// Stand-in for Google Mobile Ads (not served by Maven Central): ads never load.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * No request, unlike real AdView.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
