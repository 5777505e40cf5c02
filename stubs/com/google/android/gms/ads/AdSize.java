// Stand-in for Google Mobile Ads (not served by Maven Central): ads never load.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
