/*
 * Builds the match setup screen: a top bar with a reward button and the coin counter, then two
 * rows of selectors for stadium, ball, net, level, end mode and time. The constructor must call
 * loadOptions first, because it fills the option lists and sets leagueIndex from "liga". Every
 * selector and the reward button use preference keys suffixed with that index. The stadium, ball
 * and net lists grow with unlock flags stored in preferences. Ad requests and per-frame coin
 * updates work as on the main menu.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

import app.ui.screens.ChoiceDialog;
import app.ui.screens.CoinCounter;
import app.ui.screens.ItemSelector;
import app.ui.screens.LevelSelector;
import app.ui.screens.PairPicker;
import app.ui.screens.RewardButton;
import game.StringPair;
import core.Game;
import core.Preferences;

public class MatchSetupScreen extends GameScreenBase {

    private CoinCounter coinCounter;
    /**
     * Each list holds StringPair entries of an internal id and a display label. They are built
     * once in loadOptions and not refreshed, so an item unlocked while this screen is open appears
     * only in a newly built instance.
     */
    private ArrayList<StringPair> fieldOptions,
            ballOptions,
            netOptions,
            levelOptions;
    private ArrayList<StringPair> timeOfDayOptions, matchTimeOptions, endModeOptions;

    /**
     * Suffix for every per-league preference key; with "liga" = 2 the stadium selector gets key
     * "nameStadium2".
     */
    private int leagueIndex;

    public MatchSetupScreen(Game game) {
        super(game);
        coinCounter = new CoinCounter(this);
        rootTable.top();
        rootTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("background-menu")));
        // Must come before any use of leagueIndex below, which stays 0 until loadOptions sets it.
        loadOptions(game.preferences);

        Table topBar = new Table();
        topBar.top();
        // Top bar height is 100 * 0.67 = 67 units, across the full 440 width.
        rootTable.add(topBar).width(440).height(100 * 0.67f);

        // Reads this league's table mode and passes it to the RewardButton.
        int tableMode = game.preferences.getInteger("modeTable" + leagueIndex);
        topBar.add(new RewardButton(tableMode, this)).top().left().expand().width(279).height(61);
        topBar.add(coinCounter).top().right().expand();

        rootTable.row();

        Table settingsTable = new Table();
        // The selectors fill a 595-unit block in two rows of three expanding cells.
        rootTable.add(settingsTable).height(595);
        settingsTable.add(new ItemSelector("الملعب", fieldOptions, "nameStadium" + leagueIndex)).expand();

        settingsTable.add(new ItemSelector("الكرة", ballOptions, "nameBall" + leagueIndex)).expand();
        settingsTable.add(new ItemSelector("الشبكة", netOptions, "nameNet" + leagueIndex)).expand();

        settingsTable.row();
        settingsTable.add(new LevelSelector("المستوى", levelOptions, "nameLevel" + leagueIndex)).expand();

        settingsTable.add(new LevelSelector("نمط النهاية", endModeOptions, "endMatchMode" + leagueIndex)).expand();

        // PairPicker takes both the time-of-day and the match-length lists, each with its own key.
        settingsTable.add(new PairPicker("الوقت", this.timeOfDayOptions, "nameTime" + leagueIndex,
                this.matchTimeOptions, "nameMatchTime" + leagueIndex)).expand();

    }

    /**
     * Rebuilds every option list from scratch; unlock flags are read with default false, so a
     * missing flag keeps its item locked.
     */
    private void loadOptions(Preferences preferences) {
        fieldOptions = new ArrayList<>();
        // Stadiums 1 to 3 are always offered, with ids field1 to field3.
        for (int i = 0; i < 3; i++) {
            fieldOptions.add(new StringPair("field" + String.valueOf(i + 1), "ملعب " + String.valueOf(i + 1)));
        }

        // The unlock checks are independent and append in order, so with only isField6Unlocked
        // true the list is field1, field2, field3, field6.
        if (preferences.getBoolean("isField4Unlocked", false))
            fieldOptions.add(new StringPair("field4", "ملعب 4"));


        if (preferences.getBoolean("isField5Unlocked", false))
            fieldOptions.add(new StringPair("field5", "ملعب 5"));

        if (preferences.getBoolean("isField6Unlocked", false)) {
            fieldOptions.add(new StringPair("field6", "ملعب 6"));
        }

        if (preferences.getBoolean("isField7Unlocked", false)) {
            fieldOptions.add(new StringPair("field7", "ملعب 7"));
        }

        if (preferences.getBoolean("isField8Unlocked", false)) {
            fieldOptions.add(new StringPair("field8", "ملعب 8"));
        }

        ballOptions = new ArrayList<>();
        // Ball 1 here and net 1 below are always added, so these lists are never empty.
        ballOptions.add(new StringPair("ball1", "كرة 1"));
        if (preferences.getBoolean("isBall2Unlocked", false)) {
            ballOptions.add(new StringPair("ball2", "كرة 2"));
        }

        if (preferences.getBoolean("isBall3Unlocked", false)) {
            ballOptions.add(new StringPair("ball3", "كرة 3"));
        }

        if (preferences.getBoolean("isBall4Unlocked", false)) {
            ballOptions.add(new StringPair("ball4", "كرة 4"));
        }

        if (preferences.getBoolean("isBall5Unlocked", false)) {
            ballOptions.add(new StringPair("ball5", "كرة 5"));
        }

        netOptions = new ArrayList<>();
        netOptions.add(new StringPair("net1", "شبكة 1"));

        if (preferences.getBoolean("isNet2Unlocked", false)) {
            netOptions.add(new StringPair("net2", "شبكة 2"));
        }

        if (preferences.getBoolean("isNet3Unlocked", false)) {
            netOptions.add(new StringPair("net3", "شبكة 3"));
        }

        if (preferences.getBoolean("isNet4Unlocked", false)) {
            netOptions.add(new StringPair("net4", "شبكة 4"));
        }

        if (preferences.getBoolean("isNet5Unlocked", false)) {
            netOptions.add(new StringPair("net5", "شبكة 5"));
        }


        // The level, match-time, time-of-day and end-mode lists are fixed and need no unlock.
        levelOptions = new ArrayList<>();
        levelOptions.add(new StringPair("easy", "سهل"));
        levelOptions.add(new StringPair("medium", "متوسط"));
        levelOptions.add(new StringPair("hard", "صعب"));


        matchTimeOptions = new ArrayList<>();
        matchTimeOptions.add(new StringPair("90sec", "90 ثانية"));
        matchTimeOptions.add(new StringPair("120sec", "120 ثانية"));
        matchTimeOptions.add(new StringPair("150sec", "150 ثانية"));

        timeOfDayOptions = new ArrayList<StringPair>();
        timeOfDayOptions.add(new StringPair("night", "الليل"));
        timeOfDayOptions.add(new StringPair("day", "النهار"));

        endModeOptions = new ArrayList<StringPair>();
        endModeOptions.add(new StringPair("PK", "الركلات"));
        endModeOptions.add(new StringPair("goldGoal", "هدف ذ."));

        // Set last; the constructor uses it only after this method returns.
        leagueIndex = preferences.getInteger("liga");
    }

    /**
     * Same ad fallback as the main menu: rewarded ad, then rewarded interstitial, else a dialog
     * over the background. Other state values do nothing.
     */
    @Override
    public void handleAction() {

        // state 1: a video ad was requested
        if (ScreenBase.state == 1) {
            if (game.services.isRewardedAdLoaded()) {
                game.services.showRewardedAd();
            }

            else if (game.services.isRewardedInterstitialLoaded()) {
                game.services.showRewardedInterstitialAd();
            }
            else {
                addBackground();
                new ChoiceDialog("إعلان فيديو", "وحاول مرة أخرى!\nتحقق من اتصالك بالإنترنت", true, this)
                        .addContent(stage);
            }
        }
    }

    /**
     * Handles any coin reward first, then copies "numberOfCoins" into the counter every frame.
     */
    @Override
    void update(float delta) {

        // Handle reward.
        handleCoinReward();

        if (coinCounter != null) {
            int numberOfCoins = game.preferences.getInteger("numberOfCoins");
            coinCounter.setCoins(numberOfCoins);
        }

    }

    @Override
    public void show() {
        // Only routes input to the stage; unlike the main menu, banner visibility is not changed
        // here.
        Gdx.input.setInputProcessor(stage);

    }

}
