package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import d2.l_2;

import a2.f_2;
import a2.g_2;
import p0.LabelButton;
import p0.MenuButton;

import app.ui.screens.ChoiceDialog;
import app.ui.screens.CoinCounter;
import app.ui.screens.FriendlyMatchMenu;
import app.ui.screens.ItemsDialog;
import app.ui.screens.LeagueMenu;
import app.ui.screens.SettingsDialog;
import app.ui.screens.ShopScreen;

import o0.Game;

public class MainMenuScreen extends GameScreenBase {

    protected CoinCounter coinLabel;
    private LeagueMenu tourHandler;

    public MainMenuScreen(final Game game) {
        super(game);
        game.preferences.flush();
        coinLabel = new CoinCounter(this);
        rootTable.z1();

        rootTable.x1(new l_2(game.textures.p("background-menu")));

        if (game.preferences.getBoolean("music.enabled", true)) {
            c1.a_2 menuMusic = game.loader.A("audio/game-music.mp3", c1.a_2.class);
            menuMusic.h();
        } else {
            c1.a_2 menuMusic = game.loader.A("audio/game-music.mp3", c1.a_2.class);
            menuMusic.d();
        }

        c_2 topContainer = new c_2();
        topContainer.z1();
        rootTable.W0(topContainer).z(440).k(173.77777f);

        MenuButton settings = new MenuButton("settings", "Large");
        topContainer.W0(settings).f().m();

        MenuButton share = new MenuButton("share", "Large");
        topContainer.W0(share).f().m();

        MenuButton rate = new MenuButton("rate", "Large");
        topContainer.W0(rate).f().m();
        topContainer.V0().z(40).f();

        topContainer.W0(coinLabel).y().t(); //making label always to the right side

        topContainer.w1().s(4);

        MenuButton facebook = new MenuButton("facebook", "Large");
        topContainer.W0(facebook).g().m();
        topContainer.V0().d(3);

        MenuButton privacy = new MenuButton("privacy", "Large");
        topContainer.W0(privacy).g().t();
        topContainer.w1().s(4);


        MenuButton shop = new MenuButton("shop", "Large");
        topContainer.W0(shop).f().m();
        topContainer.V0().d(3);

        MenuButton moreApps = new MenuButton("moreApps", "Large");
        topContainer.W0(moreApps).f().t();
        topContainer.w1().s(4);


        MenuButton leaderboard = new MenuButton("leaderboard", "Large");
        topContainer.W0(leaderboard).f().m();
        topContainer.V0().d(3);

        rootTable.w1();

        // Add the logo
        c2.a_2 flag = new c2.a_2(game.textures.p("logoGame"));
        rootTable.W0(flag).s(-40f);

        rootTable.w1();

        // Create a table that will hold the sub-tables
        c_2 mainTable = new c_2();

        rootTable.W0(mainTable).k(260).s(30);

        LabelButton friendly = new LabelButton("مباراة ودية", game.font, Color.e, "large");
        mainTable.W0(friendly).f();

        mainTable.w1();

        LabelButton league = new LabelButton("الدوري", game.font, Color.e, "large");
        mainTable.W0(league).f();

        mainTable.w1();

        LabelButton pk = new LabelButton("ركلات الترجيح", game.font, Color.e, "large");
        mainTable.W0(pk).f();

        SettingsDialog settingsDialog = new SettingsDialog(this);
        settings.A1(new g_2() {
            @Override
            public boolean i(f_2 event,
                                         float x, float y,
                                         int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true)) {
                    c1.b_2 sound = game.loader.A("audio/nextButton.wav", c1.b_2.class);
                    // Now we play it
                    sound.h();
                }

                addBackground();
                settingsDialog.addListener(stage);

                return super.i(event, x, y, pointer, button);
            }


        });

        share.A1(new g_2() {
            @Override
            public boolean i(f_2 event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    c1.b_2 sound = game.loader.A("audio/nextButton.wav", c1.b_2.class);
                    // Now we play it
                    sound.h();
                }
                game.services.share();

                return true;
            }
        });

        rate.A1(new g_2() {
            @Override
            public boolean i(f_2 event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    c1.b_2 sound = game.loader.A("audio/nextButton.wav", c1.b_2.class);
                    // Now we play it
                    sound.h();
                }
                y0.i_2.f.a("https://play.google.com/store/apps/details?id=" + game.services
                        .getPackageName());
                return true;
            }
        });


        ItemsDialog itemsDialog = new ItemsDialog(this);
        moreApps.A1(new g_2() {
            @Override
            public boolean i(f_2 event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    c1.b_2 sound = game.loader.A("audio/nextButton.wav", c1.b_2.class);
                    // Now we play it
                    sound.h();
                }

                rootTable.x0(background);
                itemsDialog.addListener(stage);

                return true;
            }
        });

        ShopScreen shopScreen = new ShopScreen(this);
        shop.A1(new g_2() {
            @Override
            public boolean i(f_2 event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    c1.b_2 sound = game.loader.A("audio/nextButton.wav", c1.b_2.class);
                    // Now we play it
                    sound.h();
                }

                rootTable.x0(background);
                shopScreen.addContent(stage);

                return true;
            }
        });

        facebook.A1(new g_2() {
            @Override
            public boolean i(f_2 event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    c1.b_2 sound = game.loader.A("audio/nextButton.wav", c1.b_2.class);
                    // Now we play it
                    sound.h();
                }
                y0.i_2.f.a("https://web.facebook.com/ExamplePage/");

                return true;
            }
        });

        privacy.A1(new g_2() {
            @Override
            public boolean i(f_2 event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    c1.b_2 sound = game.loader.A("audio/nextButton.wav", c1.b_2.class);
                    // Now we play it
                    sound.h();
                }
                y0.i_2.f.a("https://sites.google.com/view/example-studio/privacy-policy");

                return true;
            }
        });

        leaderboard.A1(new g_2() {
            @Override
            public boolean i(f_2 event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    c1.b_2 sound = game.loader.A("audio/nextButton.wav", c1.b_2.class);
                    // Now we play it
                    sound.h();
                }
                game.services.signIn();
                game.services.submitMatchWins(game.preferences.getInteger("MatchWins"));
                game.services.submitAfcWins(game.preferences.getInteger("AFCWins"));
                game.services.submitLeagueWins(game.preferences.getInteger("LeagueWins"));
                game.services.submitCupWins(game.preferences.getInteger("CUPWins"));
                game.services.submitSuperCupWins(game.preferences.getInteger("SuperCupWins"));
                game.services.submitTalbeRexWins(game.preferences.getInteger("TalbeRexWins"));
                game.services.submitWorldCupWins(game.preferences.getInteger("WorldCupWins"));
                game.services.showLeaderboards();

                return true;
            }
        });

        FriendlyMatchMenu menu = new FriendlyMatchMenu(this);
        friendly.A1(new g_2() {
            @Override
            public boolean i(f_2 event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    c1.b_2 sound = game.loader.A("audio/nextButton.wav", c1.b_2.class);
                    // Now we play it
                    sound.h();
                }
                game.preferences.putString("playMode", "Friendly");
                game.preferences.putBoolean("playPenalties", false);
                rootTable.x0(background);
                menu.addListener(stage);
                return true;
            }
        });


        pk.A1(new g_2() {
            @Override
            public boolean i(f_2 event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    c1.b_2 sound = game.loader.A("audio/nextButton.wav", c1.b_2.class);
                    // Now we play it
                    sound.h();
                }
                game.preferences.putBoolean("playPenalties", true);
                game.preferences.putString("playMode", "Friendly");
                game.preferences.putString("component", "com");
                game.h(new FadeTransitionScreen(game.g(),
                        new TeamSelectScreen(game)));
                return true;
            }
        });


        tourHandler = new LeagueMenu(this);
        league.A1(new g_2() {
            @Override
            public boolean i(f_2 event,
                                         float x, float y,
                                         int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    c1.b_2 sound = game.loader.A("audio/nextButton.wav", c1.b_2.class);
                    // Now we play it
                    sound.h();
                }
                game.preferences.putString("playMode", "Tour");
                game.preferences.putString("component", "com");
                game.preferences.putBoolean("playPenalties", false);
                rootTable.x0(background);
                tourHandler.addListener(stage);
                return true;
            }
        });

    }

    @Override
    public void handleAction() {

        // state 1: a video ad was requested
        if (BaseScreen.state == 1) {
            if (game.services.isRewardedVideoLoaded()) {
                game.services.showRewardedVideo();
            }

            else if (game.services.isBackupRewardedVideoLoaded()) {
                game.services.showBackupRewardedVideo();
            }
            else {
                addBackground();
                new ChoiceDialog("إعلان فيديو", "وحاول مرة أخرى!\nتحقق من اتصالك بالإنترنت", true, this)
                        .addContent(stage);
            }
        }
    }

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
    public void f() {
        y0.i_2.d.f(stage);
        game.services.setMainMenuShown(true);
    }

}
