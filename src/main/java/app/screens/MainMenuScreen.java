/*
 * Builds the main menu: a grid of icon buttons with the coin counter at the top, then the logo,
 * then three large mode buttons, each wired to a touch listener. Every listener first plays the
 * click sound when "sound.enabled" is true (default true). It then opens a dialog or menu over the
 * stage, hands off to game.services or the system browser, or writes mode keys into
 * game.preferences for later screens to read. The dialogs are created once in the constructor and
 * reused on each tap. Each frame, update copies "numberOfCoins" into the counter, and handleAction
 * answers a video-ad request.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import app.widgets.LabelButton;
import app.widgets.MenuButton;

import app.ui.screens.ChoiceDialog;
import app.ui.screens.CoinCounter;
import app.ui.screens.FriendlyMatchMenu;
import app.ui.screens.ItemsDialog;
import app.ui.screens.LeagueMenu;
import app.ui.screens.SettingsDialog;
import app.ui.screens.ShopScreen;

import core.Game;

public class MainMenuScreen extends GameScreenBase {

    /**
     * Counter shown at the top right; update overwrites its value from the "numberOfCoins"
     * preference on every frame.
     */
    protected CoinCounter coinLabel;
    /**
     * Kept as a field, unlike the other dialogs, which live only as locals captured by their
     * listeners.
     */
    private LeagueMenu leagueMenu;

    public MainMenuScreen(final Game game) {
        super(game);
        // Flushes game.preferences at construction, before the screen reads settings and counters
        // from it.
        game.preferences.flush();
        coinLabel = new CoinCounter(this);
        // Aligns rows to the top of the root table, so the fixed-height sections below stack from
        // the top edge.
        rootTable.top();

        rootTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("background-menu")));

        // The same music asset is fetched in both branches and started or paused according to
        // "music.enabled", which defaults to true when the key is missing; the asset must already
        // be loaded in game.assets.
        if (game.preferences.getBoolean("music.enabled", true)) {
            Music menuMusic = game.assets.get("audio/game-music.mp3", Music.class);
            menuMusic.play();
        } else {
            Music menuMusic = game.assets.get("audio/game-music.mp3", Music.class);
            menuMusic.pause();
        }

        Table topContainer = new Table();
        topContainer.top();
        // The top block spans the full 440-unit width and is about 174 units high; its four rows
        // share that height.
        rootTable.add(topContainer).width(440).height(173.77777f);

        MenuButton settings = new MenuButton("settings", "Large");
        topContainer.add(settings).expand().left();

        MenuButton share = new MenuButton("share", "Large");
        topContainer.add(share).expand().left();

        MenuButton rate = new MenuButton("rate", "Large");
        topContainer.add(rate).expand().left();
        // This empty, expanding 40-wide cell is the fourth column, which pushes the coin counter
        // into the fifth column at the far right.
        topContainer.add().width(40).expand();

        topContainer.add(coinLabel).top().right(); //making label always to the right side

        topContainer.row().padTop(4);

        MenuButton facebook = new MenuButton("facebook", "Large");
        topContainer.add(facebook).expandX().left();
        // This row and the two below fill columns 2 to 4 with one empty cell spanning three, so
        // the left button sits in column 1 under settings; a right button then lands in column 1 +
        // 3 + 1 = 5, under the coin counter.
        topContainer.add().colspan(3);

        MenuButton privacy = new MenuButton("privacy", "Large");
        topContainer.add(privacy).expandX().right();
        topContainer.row().padTop(4);


        MenuButton shop = new MenuButton("shop", "Large");
        topContainer.add(shop).expand().left();
        topContainer.add().colspan(3);

        MenuButton moreApps = new MenuButton("moreApps", "Large");
        topContainer.add(moreApps).expand().right();
        topContainer.row().padTop(4);


        MenuButton leaderboard = new MenuButton("leaderboard", "Large");
        topContainer.add(leaderboard).expand().left();
        // The last row has only the left button and the spacer, four columns in all, so column 5
        // stays empty here.
        topContainer.add().colspan(3);

        rootTable.row();

        // Add the logo
        Image logo = new Image(game.atlas.findRegion("logoGame"));
        // Negative top padding pulls the logo 40 units up toward the icon grid.
        rootTable.add(logo).padTop(-40f);

        rootTable.row();

        // Create a table that will hold the sub-tables
        Table mainTable = new Table();

        // Fixed 260-unit block; its three expanding rows split it evenly, about 86.7 units each.
        rootTable.add(mainTable).height(260).padTop(30);

        LabelButton friendly = new LabelButton("مباراة ودية", game.font, Color.WHITE, "large");
        mainTable.add(friendly).expand();

        mainTable.row();

        LabelButton league = new LabelButton("الدوري", game.font, Color.WHITE, "large");
        mainTable.add(league).expand();

        mainTable.row();

        LabelButton penalties = new LabelButton("ركلات الترجيح", game.font, Color.WHITE, "large");
        mainTable.add(penalties).expand();

        // Each dialog instance is built once here and reused by every tap on its button.
        SettingsDialog settingsDialog = new SettingsDialog(this);
        settings.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                         float x, float y,
                                         int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assets.get("audio/nextButton.wav", Sound.class);
                    // Now we play it
                    sound.play();
                }

                // The inherited background is added before the dialog is shown, so the dialog
                // opens on top of it.
                addBackground();
                settingsDialog.show(stage);

                // Returns InputListener's default result, false, unlike the other listeners here,
                // which return true; with false, this listener is not sent the later touchUp or
                // drag events of the same press.
                return super.touchDown(event, x, y, pointer, button);
            }


        });

        share.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assets.get("audio/nextButton.wav", Sound.class);
                    // Now we play it
                    sound.play();
                }
                // Sharing is handed entirely to game.services; nothing on this screen changes.
                game.services.shareApp();

                return true;
            }
        });

        rate.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assets.get("audio/nextButton.wav", Sound.class);
                    // Now we play it
                    sound.play();
                }
                // Builds the store listing address from the package name that game.services
                // reports and opens it through Gdx.net.
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=" + game.services
                        .getAppPackageName());
                return true;
            }
        });


        ItemsDialog itemsDialog = new ItemsDialog(this);
        moreApps.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assets.get("audio/nextButton.wav", Sound.class);
                    // Now we play it
                    sound.play();
                }

                // Adds the inherited background actor directly to rootTable instead of calling
                // addBackground; the shop, friendly and league listeners do the same.
                rootTable.addActor(background);
                itemsDialog.show(stage);

                return true;
            }
        });

        ShopScreen shopScreen = new ShopScreen(this);
        shop.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assets.get("audio/nextButton.wav", Sound.class);
                    // Now we play it
                    sound.play();
                }

                rootTable.addActor(background);
                // The shop is put on the stage with addContent rather than show, the same entry
                // point ChoiceDialog uses in handleAction.
                shopScreen.addContent(stage);

                return true;
            }
        });

        facebook.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assets.get("audio/nextButton.wav", Sound.class);
                    // Now we play it
                    sound.play();
                }
                // Opens a fixed external page; no preference or screen state changes.
                Gdx.net.openURI("https://web.facebook.com/ExamplePage/");

                return true;
            }
        });

        privacy.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assets.get("audio/nextButton.wav", Sound.class);
                    // Now we play it
                    sound.play();
                }
                Gdx.net.openURI("https://sites.google.com/view/example-studio/privacy-policy");

                return true;
            }
        });

        leaderboard.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assets.get("audio/nextButton.wav", Sound.class);
                    // Now we play it
                    sound.play();
                }
                // Attempts sign-in, then submits seven stored win counters before opening the
                // leaderboards. Each count is read from its own preference key, and "TalbeRexWins"
                // is the one passed to submitArabCupWin.
                game.services.trySignIn();
                game.services.submitMatchWin(game.preferences.getInteger("MatchWins"));
                game.services.submitAfcWin(game.preferences.getInteger("AFCWins"));
                game.services.submitLeagueWin(game.preferences.getInteger("LeagueWins"));
                game.services.submitCupWin(game.preferences.getInteger("CUPWins"));
                game.services.submitSuperCupWin(game.preferences.getInteger("SuperCupWins"));
                game.services.submitArabCupWin(game.preferences.getInteger("TalbeRexWins"));
                game.services.submitWorldCupWin(game.preferences.getInteger("WorldCupWins"));
                game.services.showLeaderboards();

                return true;
            }
        });

        FriendlyMatchMenu friendlyMenu = new FriendlyMatchMenu(this);
        friendly.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assets.get("audio/nextButton.wav", Sound.class);
                    // Now we play it
                    sound.play();
                }
                // Mode keys are written before the menu opens, so the friendly menu and later
                // screens read "Friendly" with penalties off; they are put but not flushed here.
                game.preferences.putString("playMode", "Friendly");
                game.preferences.putBoolean("playPenalties", false);
                rootTable.addActor(background);
                friendlyMenu.show(stage);
                return true;
            }
        });


        penalties.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assets.get("audio/nextButton.wav", Sound.class);
                    // Now we play it
                    sound.play();
                }
                // Penalties mode writes three keys: playPenalties true, playMode "Friendly" and
                // component "com". It then leaves the menu at once through a fade from the current
                // screen to a new TeamSelectScreen, so no background or dialog is added.
                game.preferences.putBoolean("playPenalties", true);
                game.preferences.putString("playMode", "Friendly");
                game.preferences.putString("component", "com");
                game.setScreen(new FadeTransitionScreen(game.getScreen(),
                        new TeamSelectScreen(game)));
                return true;
            }
        });


        leagueMenu = new LeagueMenu(this);
        league.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assets.get("audio/nextButton.wav", Sound.class);
                    // Now we play it
                    sound.play();
                }
                // League mode sets playMode "Tour", component "com" and turns penalties off,
                // overwriting whatever an earlier friendly or penalties tap left in those keys.
                game.preferences.putString("playMode", "Tour");
                game.preferences.putString("component", "com");
                game.preferences.putBoolean("playPenalties", false);
                rootTable.addActor(background);
                leagueMenu.show(stage);
                return true;
            }
        });

    }

    /**
     * Only state 1 of the shared static ScreenBase.state is handled; any other value does nothing.
     * A rewarded ad is tried first, then a rewarded interstitial, and only when neither is loaded
     * does it add the background and show a ChoiceDialog.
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
     * Runs every frame; handleCoinReward runs before the count is read, so any change it makes to
     * "numberOfCoins" shows in the same frame.
     */
    @Override
    void update(float delta) {

        // Handle reward.
        handleCoinReward();

        if (coinLabel != null) {
            int numberOfCoins = game.preferences.getInteger("numberOfCoins");
            coinLabel.setCoins(numberOfCoins);
        }

    }

    @Override
    public void show() {
        // Routes input to this screen's stage so the button listeners above receive touches, and
        // turns the banner on.
        Gdx.input.setInputProcessor(stage);
        game.services.setBannerVisible(true);
    }

}
