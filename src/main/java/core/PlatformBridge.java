/*
 * The services the core calls on the launcher: sharing and the package name, sign-in, leaderboards
 * with one submit per competition, and a loaded check plus a show call for each kind of ad.
 * Reward-earned and ad-closed are flags that the core can both read and set. showInterstitialAd
 * takes an int named millis.
 */
package core;

// Ads, sharing and leaderboards, offered by the launcher (AndroidLauncher)
public interface PlatformBridge {
    void shareApp();

    String getAppPackageName();

    void trySignIn();

    void showLeaderboards();

    void submitMatchWin(int score);

    void submitLeagueWin(int score);

    void submitCupWin(int score);

    void submitSuperCupWin(int score);

    void submitAfcWin(int score);

    void submitArabCupWin(int score);

    void submitWorldCupWin(int score);

    boolean isRewardedAdLoaded();

    void showRewardedAd();

    boolean isRewardedInterstitialLoaded();

    void showRewardedInterstitialAd();

    boolean isRewardEarned();

    void setRewardEarned(boolean earned);

    boolean isInterstitialLoaded();

    void showInterstitialAd(int millis);

    boolean isAdClosed();

    void setAdClosed(boolean closed);

    void setBannerVisible(boolean visible);
}
