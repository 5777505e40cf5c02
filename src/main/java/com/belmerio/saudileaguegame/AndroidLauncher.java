/*
 * Hosts the libGDX game in an Android activity and acts as its platform layer: the same object is
 * handed to Game as GamePreferences, backed by a libGDX Preferences store, and as PlatformBridge
 * for ads, sharing and Play Games leaderboards. onCreate builds a full-screen layout with the game
 * view under a hidden bottom banner, then starts the consent check. That check leads to a single
 * Mobile Ads initialization, which loads the banner, interstitial, rewarded and
 * rewarded-interstitial ads. The show methods switch to the UI thread, display a progress dialog,
 * wait, then show the ad. Outcomes reach the game only through the adClosed and rewardEarned
 * flags, which it polls and resets through the setters. Every preference accessor requires
 * initPreferences to have run first.
 */
package com.belmerio.saudileaguegame;

import static android.content.ContentValues.TAG;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Json;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import core.Game;
import core.GamePreferences;
import core.PlatformBridge;

import game.BracketGrid;
import game.Team;

import java.util.concurrent.atomic.AtomicBoolean;

public class AndroidLauncher extends AndroidApplication implements GamePreferences, PlatformBridge {
    protected View gameView;
    /**
     * Created by createBannerAd during onCreate and loaded only after Mobile Ads initialization;
     * the lifecycle overrides null-check it before use.
     */
    protected AdView bannerAd;
    /**
     * Each ad field is non-null only between a successful load and the end of its showing, so the
     * is…Loaded methods just test the field for null.
     */
    protected InterstitialAd interstitialAd;
    protected RewardedAd rewardedAd;
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Guards initAds, which can be reached both from the immediate check in initConsent and from
     * the consent form callback, so the SDK initializes at most once.
     */
    private final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    /**
     * Set by the reward listeners and never cleared here; the game reads it through isRewardEarned
     * and resets it with setRewardEarned.
     */
    private boolean rewardEarned;
    /**
     * Set after an interstitial closes, fails to show, or was never loaded, so a game waiting on
     * isAdClosed can always move on.
     */
    private boolean adClosed;
    private GamesSignInClient gamesSignInClient;
    /**
     * Updated by onAuthenticationChecked; trySignIn starts an explicit sign-in only while this is
     * false.
     */
    private boolean signedIn;
    /**
     * Null until initPreferences runs, so every get, put, save and load method here depends on
     * that call having happened.
     */
    private Preferences preferences;
    /**
     * These final fields have constant initializers, which makes them compile-time constants and
     * lets the handler use them as switch case labels.
     */
    private final int showMessageWhat = 0x1;
    private final int hideMessageWhat = 0x0;

    static {
        // Loads the native libGDX library when the class is loaded, before onCreate builds the
        // game view that relies on it.
        System.loadLibrary("gdx");
    }

    private ConsentInformation consentInformation;

    /**
     * Asks the consent SDK to refresh its state and, once the refresh succeeds, shows the form if
     * one is required.
     */
    private void initConsent() {
        // Create a ConsentRequestParameters object.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        // The update request is asynchronous: success leads to showConsentForm, and a failure is
        // only logged.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                (ConsentInformation.OnConsentInfoUpdateSuccessListener) () -> {
                    AndroidLauncher.this.showConsentForm();
                },
                (ConsentInformation.OnConsentInfoUpdateFailureListener) requestConsentError -> logConsentError(requestConsentError)
        );
        // Runs right away, without waiting for the update, using whatever consent state is already
        // stored. When earlier consent permits ads, they start without delay; otherwise
        // onConsentFormDismissed tries again later.
        if (consentInformation.canRequestAds())
            initAds();
    }

    /**
     * Builds the standard-size banner pinned to the bottom of the parent; it stores the view in
     * bannerAd, which onCreate relies on instead of the return value.
     */
    private AdView createBannerAd() {
        bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bannerAd.setLayoutParams(adParams);

        bannerAd.setBackgroundColor(Color.BLACK);

        return bannerAd;
    }

    private View createGameView(AndroidApplicationConfiguration cfg) {

        // The activity is passed twice, once as the preferences store and once as the platform
        // bridge.
        gameView = initializeForView(new Game(this, this), cfg);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        gameView.setLayoutParams(params);
        return gameView;
    }

    private void initAds() {
        // getAndSet returns the old value, so only the first caller sees false and continues;
        // later calls return at once.
        if (adsInitialized.getAndSet(true)) {
            return;
        }
        // Ads are requested only after initialization completes. loadBannerAd uses the bannerAd
        // field, which onCreate creates before initConsent, so it is already set here.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadRewardedAd();
                loadRewardedInterstitialAd();

                loadInterstitialAd();

                loadBannerAd(bannerAd);
            }
        });
    }

    /**
     * Called when the consent form closes or was not needed. A form error is logged but does not
     * stop the canRequestAds check.
     */
    private void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.w(
                    TAG,
                    String.format(
                            "%s: %s", formError.getErrorCode(), formError.getMessage()));
        }

        if (consentInformation.canRequestAds()) {
            initAds();
        }
    }

    private void showConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                this,
                formError -> AndroidLauncher.this.onConsentFormDismissed(formError));
    }

    private static void logConsentError(FormError formError) {
        Log.w(
                TAG,
                String.format(
                        "%s: %s", formError.getErrorCode(), formError.getMessage()));
    }

    private static void onCurrentPlayerLoaded(@NonNull Task<Player> task) {

    }

    /**
     * Treats a failed task the same as an unauthenticated result; getResult is read only when the
     * task succeeded.
     */
    private void onAuthenticationChecked(@NonNull Task<AuthenticationResult> task) {
        boolean authenticated = task.isSuccessful() && task.getResult().isAuthenticated();
        if (authenticated) {
            this.signedIn = true;
            // The player lookup's result goes to onCurrentPlayerLoaded, and this code stores
            // nothing from it.
            PlayGames.getPlayersClient(this)
                    .getCurrentPlayer()
                    .addOnCompleteListener(AndroidLauncher::onCurrentPlayerLoaded);
        } else {
            this.signedIn = false;
        }
    }

    private void loadInterstitialAd() {
        // Skips the request while an interstitial is already held, so repeated calls do not
        // replace a loaded ad.
        if (!isInterstitialLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                    Log.i(TAG, "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Clearing the field on failure keeps isInterstitialLoaded false, so the next
                    // call to this method retries the load.
                    interstitialAd = null;
                    Log.i(TAG, adError.getMessage());
                }
            });

        }
    }

    // Refuses to run under any other package name
    private void verifyPackageName() {
        // The expected name is assembled from several fragments and compared exactly; any
        // difference makes compareTo non-zero.
        String packageName = getPackageName();
        String s = "com.ex";
        String command = s + "amp" + "le.saudi" + "leaguegame";
        if (packageName.compareTo(command) != 0) {
            // Throwing null raises a NullPointerException, which aborts onCreate, where this
            // method is called.
            throw null;
        }
    }

    private void initPlayGames() {
        // Sets gamesSignInClient, which trySignIn uses. The auth check's answer arrives later
        // through onAuthenticationChecked.
        gamesSignInClient = PlayGames.getGamesSignInClient(this);
        gamesSignInClient
                .isAuthenticated()
                .addOnCompleteListener(AndroidLauncher.this::onAuthenticationChecked);
    }

    private void loadBannerAd(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public Team loadTeam(String key) {
        // A missing key yields an empty string. Any exception while parsing is swallowed, so
        // callers must expect null for absent or unreadable data.
        Json json = new Json();
        Team team = null;
        String value = preferences.getString(key, "");
        try {
            team = json.fromJson(Team.class, value);
        } catch (Exception exception) {

        }
        return team;
    }

    public void loadRewardedInterstitialAd() {
        // Same pattern as the interstitial: load only when nothing is held, keep the ad on
        // success, and null the field on failure so a later call retries.
        if (!isRewardedInterstitialLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(this, "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID",
                    adRequest, new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                            rewardedInterstitialAd = ad;
                            Log.d(TAG, "Ad was loaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d(TAG, loadAdError.getMessage());
                            rewardedInterstitialAd = null;
                        }
                    });
        }
    }

    @Override
    public void shareApp() {
        // Builds a plain-text ACTION_SEND with a fixed Arabic subject and message. The store link
        // ends with this app's own package name.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "لعبة الدوري السعودي");
        intent.putExtra(Intent.EXTRA_TEXT, "مرحبا، سأشارك معكم اليوم لعبة الدوري السعودي للمحترفين، إنها لعبة ممتعة للغاية يمكنك تحميلها من هنا : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.setType("text/plain");
        startActivity(intent);
    }

    public void loadRewardedAd() {
        // Called at ads startup and again after each rewarded ad is dismissed or fails to show, so
        // a new ad is usually ready.
        if (!isRewardedAdLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID",
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd ad) {

                            rewardedAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            rewardedAd = null;
                            Log.e(TAG, "onAdFailedToLoad");
                        }
                    });
        }
    }

    @Override
    public void submitLeagueWin(int score) {
        // Each submit method sends the score to one leaderboard, identified by a string resource;
        // the returned task is not observed.
        LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(this);
        leaderboardsClient.submitScore(getString(R.string.league_win_id), score);
    }

    @Override
    public void submitWorldCupWin(int score) {
        LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(this);
        leaderboardsClient.submitScore(getString(R.string.world_cup_win_id), score);
    }

    @Override
    public void submitMatchWin(int score) {
        LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(this);
        leaderboardsClient.submitScore(getString(R.string.match_win_id), score);
    }

    @Override
    public void showLeaderboards() {
        LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(this);
        // The leaderboards screen opens only if the intent request succeeds; a failure is ignored,
        // and request code 9004 is attached to the launch.
        leaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, 9004);
            }
        });
    }

    @Override
    public void saveBracket(String key, BracketGrid bracketGrid) {
        // Brackets are serialized with Gson while teams use libGDX Json, so loadBracket must keep
        // using Gson to read what this writes.
        Gson gson = new GsonBuilder().create();
        String str = gson.toJson(bracketGrid);
        preferences.putString(key, str);
        // Every write here is flushed at once, so each put or save reaches storage before the
        // method returns.
        preferences.flush();
    }

    @Override
    public void saveTeams(String key, Team[] teams) {
        // Writing with the explicit Team[].class lets loadTeams read it back with that same type.
        Json json = new Json();
        String str = json.toJson(teams, Team[].class);
        preferences.putString(key, str);
        preferences.flush();
    }

    @Override
    public void submitArabCupWin(int score) {
        LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(this);
        leaderboardsClient.submitScore(getString(R.string.arab_cup_win_id), score);
    }

    @Override
    public Team[][] loadTeamMatrix(String key) {
        Json json = new Json();
        // Unlike loadTeam, there is no catch here, so a missing or malformed value's parsing error
        // reaches the caller.
        return json.fromJson(Team[][].class, preferences.getString(key, ""));
    }

    @Override
    public Team[] loadTeams(String key) {
        Json json = new Json();
        return json.fromJson(Team[].class, preferences.getString(key, ""));
    }

    @Override
    public void putString(String key, String val) {
        preferences.putString(key, val);
        preferences.flush();
    }

    @Override
    public BracketGrid loadBracket(String key) {
        // Reads the Gson format written by saveBracket; a key that was never saved yields an empty
        // string for Gson to parse.
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(preferences.getString(key, ""), BracketGrid.class);
    }

    @Override
    public void trySignIn() {
        // gamesSignInClient is set in initPlayGames during onCreate, so this must not run before
        // onCreate has finished.
        if (!signedIn)
            gamesSignInClient.signIn();
    }

    @Override
    public void putInt(String key, int val) {
        preferences.putInteger(key, val);
        preferences.flush();
    }

    @Override
    public void putBoolean(String key, boolean val) {
        preferences.putBoolean(key, val);
        preferences.flush();
    }

    @Override
    public void submitAfcWin(int score) {
        LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(this);
        leaderboardsClient.submitScore(getString(R.string.afc_win_id), score);
    }

    @Override
    public void saveTeam(String key, Team team) {
        Json json = new Json();
        String str = json.toJson(team, Team.class);
        preferences.putString(key, str);
        preferences.flush();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The Play Games SDK is initialized before any PlayGames client is obtained, including the
        // one in initPlayGames at the end of this method.
        PlayGamesSdk.initialize(this);
        verifyPackageName();

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = false;
        cfg.useCompass = false;

        // On Android, window features must be requested before setContentView, so this comes ahead
        // of building the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);

        createBannerAd();
        // Goes through the handler, so the banner is hidden on the main thread as soon as that
        // message is handled.
        setBannerVisible(false);

        // Children of a RelativeLayout are drawn in the order they are added, so the banner added
        // next draws over the bottom of the game view.
        layout.addView(createGameView(cfg));
        layout.addView(bannerAd);

        setContentView(layout);

        // Both start asynchronous work. They run last so the banner view and layout already exist
        // when their callbacks fire.
        initConsent();
        initPlayGames();
    }
    @Override
    public void saveTeamMatrix(String key, Team[][] groups) {
        Json json = new Json();
        String str = json.toJson(groups, Team[][].class);
        preferences.putString(key, str);
        preferences.flush();
    }

    @Override
    public void submitSuperCupWin(int score) {
        LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(this);
        leaderboardsClient.submitScore(getString(R.string.super_cup_win_id), score);
    }

    @Override
    public void submitCupWin(int score) {
        LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(this);
        leaderboardsClient.submitScore(getString(R.string.cup_win_id), score);
    }


    @Override
    public void onDestroy() {
        // Each lifecycle override forwards to the banner, which stays null only if onCreate did
        // not reach createBannerAd.
        if (bannerAd != null)
            bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null)
            bannerAd.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume calls super first and then the banner; pause and destroy do it the other way
        // around.
        super.onResume();
        if (bannerAd != null)
            bannerAd.resume();
    }

    @Override
    public boolean isAdClosed() {
        return adClosed;
    }

    @Override
    public void showInterstitialAd(int millis) {
        // The game calls in from its render thread, while dialogs and ad display must run on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isInterstitialLoaded()) {
                    // The dialog stays up through the delay of millis and is dismissed by
                    // whichever callback ends the ad.
                    ProgressDialog progressDialog = ProgressDialog.show(AndroidLauncher.this, "Ads", "Showing ads...", true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show(AndroidLauncher.this);
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // Both end paths set the flag, drop the used ad and start
                                    // loading the next, so one more interstitial is requested
                                    // after each show.
                                    adClosed = true;
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    interstitialAd = null;
                                    loadInterstitialAd();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    adClosed = true;
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    interstitialAd = null;
                                    loadInterstitialAd();
                                }
                            });
                        }
                    }, millis);

                } else {
                    // With no ad to show, the flag is set at once so the game does not wait, and a
                    // load starts for next time.
                    adClosed = true;
                    loadInterstitialAd();
                }
            }
        });
    }


    @Override
    public void setAdClosed(boolean closed) {
        adClosed = closed;
    }

    @Override
    public boolean isRewardedAdLoaded() {
        return rewardedAd != null;
    }

    @Override
    public boolean isRewardEarned() {
        return rewardEarned;
    }

    @Override
    public void showRewardedAd() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRewardedAdLoaded()) {
                        ProgressDialog progressDialog = ProgressDialog.show(AndroidLauncher.this, "Ads", "Showing ads...", true);
                        // Set a delay (for example: 2000 milliseconds = 2 second) before displaying the ad
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rewardedAd.show(AndroidLauncher.this, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        // Handle the reward.
                                        Log.d(TAG, "The user earned the reward.");
                                        int rewardAmount = rewardItem.getAmount();
                                        String rewardType = rewardItem.getType();
                                        // Only this callback sets the flag; the amount and type
                                        // read above are not stored.
                                        rewardEarned = true;
                                    }
                                });

                                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        // Dropping the used ad before reloading makes
                                        // isRewardedAdLoaded false, so the guard in loadRewardedAd
                                        // allows a new request.
                                        rewardedAd = null;
                                        loadRewardedAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        rewardedAd = null;
                                        loadRewardedAd();
                                    }
                                });
                            }
                        }, 2000);

                    } else {
                        // Nothing is shown and no flag changes; the call only starts a load, so a
                        // later request may succeed.
                        loadRewardedAd();
                    }
                }
            });
        } catch (Exception ignored) {

        }
    }

    @Override
    public void showRewardedInterstitialAd() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRewardedInterstitialLoaded()) {
                        ProgressDialog progressDialog = ProgressDialog.show(AndroidLauncher.this, "Ads", "Showing ads...", true);
                        // Set a delay (for example: 2000 milliseconds = 2 second) before displaying the ad
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rewardedInterstitialAd.show(AndroidLauncher.this, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        // Handle the reward.
                                        Log.d(TAG, "The user earned the reward.");
                                        int rewardAmount = rewardItem.getAmount();
                                        String rewardType = rewardItem.getType();
                                        rewardEarned = true;
                                    }
                                });

                                rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();

                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        rewardedInterstitialAd = null;
                                        loadRewardedInterstitialAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        rewardedInterstitialAd = null;
                                        loadRewardedInterstitialAd();
                                    }
                                });
                            }
                        }, 2000);

                    } else {
                        loadRewardedInterstitialAd();
                    }
                }
            });
        } catch (Exception ignored) {

        }
    }

    @Override
    public String getStringValue(String key) {
        // An empty string is returned for a missing key, the same default the JSON loaders read.
        return preferences.getString(key, "");
    }

    @Override
    public boolean isInterstitialLoaded() {
        return interstitialAd != null;
    }

    @Override
    public boolean getBooleanValue(String key, boolean defVal) {
        return preferences.getBoolean(key, defVal);
    }

    @Override
    public int getIntValue(String key) {
        // libGDX returns 0 for a key that was never stored.
        return preferences.getInteger(key);
    }

    @Override
    public String getAppPackageName() {
        return getPackageName();
    }

    @Override
    public void initPreferences() {
        // Relies on Gdx.app, which libGDX sets during initializeForView in onCreate, so calling
        // this earlier would fail.
        preferences = Gdx.app.getPreferences("SaudiLeagueGame");
    }

    @Override
    public boolean isRewardedInterstitialLoaded() {
        return rewardedInterstitialAd != null;
    }

    @Override
    public void setRewardEarned(boolean earned) {
        rewardEarned = earned;
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there; this
     * lets setBannerVisible be called from the game thread. For example, setBannerVisible(true)
     * sends what 1, which makes the banner VISIBLE.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case hideMessageWhat:
                    bannerAd.setVisibility(View.GONE);
                    break;
                case showMessageWhat:
                    bannerAd.setVisibility(View.VISIBLE);
                    break;
            }

        }
    };

    @Override
    public void setBannerVisible(boolean visible) {
        // Sending a message instead of touching the view directly keeps each visibility change on
        // the main thread.
        handler.sendEmptyMessage(visible ? showMessageWhat : hideMessageWhat);
    }
}
