package app.ui.screens;

import app.screens.FadeTransitionScreen;
import app.screens.GameScreenBase;
import app.screens.LeagueScreen;
import app.screens.MatchSetupScreen;
import app.screens.ScreenBase;
import app.screens.TeamSelectScreen;
import app.widgets.BackButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import core.Game;

// The left cell of the top bar: the button that moves the screen on (region "rewardButton"),
// or in the result dialog the offer to double the reward for a rewarded video
public class RewardButton extends Table {
    // LeagueScreen's text for each of its modes: schedule the week, play the match, close the round, new season
    private static final String[] MODE_TEXTS = {"التالي", "العب المباراة", "التالي", "موسم جديد"};

    // Whether the next button had been touched when the league state was saved (LeagueScreen's isNextBtnTouched)
    public boolean enabled;

    private Game game;
    private Button button;
    private Label label;
    private String doneText;

    // TeamSelectScreen: start the friendly match once the interstitial has closed
    public RewardButton() {
        game = (Game) Gdx.app.getApplicationListener();
        addButton("ابدأ المباراة");
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound();
                // Set before the ad is shown, so the match starts when the screen is returned to.
                TeamSelectScreen.showAdOnReturn = true;
                game.services.showInterstitialAd(0);
                return true;
            }
        });
    }

    // LeagueMenuScreen: choose the slot the new league is saved in
    public RewardButton(final LoadSaveDialog selector, final GameScreenBase screen) {
        game = (Game) Gdx.app.getApplicationListener();
        addButton("ابدأ الدوري");
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound();
                screen.addBackground();
                selector.show(screen.stage);
                return true;
            }
        });
    }

    // LeagueScreen: the next step of the week (in mode 1, the match settings first);
    // MatchSetupScreen: play the week's match, or go back to the league
    public RewardButton(final int mode, final GameScreenBase screen) {
        game = (Game) Gdx.app.getApplicationListener();
        if (screen instanceof LeagueScreen) {
            // mode must be between 0 and 3 to index MODE_TEXTS.
            addButton(MODE_TEXTS[mode]);
            button.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // nextPressed stops a second tap from acting twice; it is not cleared here, so
                    // the screen takes one press.
                    if (screen.nextPressed)
                        return false;
                    screen.nextPressed = true;
                    playSound();
                    if (mode == 1)
                        game.setScreen(new FadeTransitionScreen(screen, new MatchSetupScreen(game)));
                    else ((LeagueScreen) screen).onNextPressed();
                    return true;
                }
            });
            return;
        }
        BackButton backButton = new BackButton();
        add(backButton);
        addButton("ابدأ المباراة");
        backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/backButton.wav", Sound.class).play();
                // Builds a fresh LeagueScreen only to skip the match; the screen is not switched
                // here.
                new LeagueScreen(game).skipMatch();
                return true;
            }
        });
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (screen.nextPressed)
                    return false;
                screen.nextPressed = true;
                playSound();
                LeagueScreen league = new LeagueScreen(game);
                league.onNextPressed();
                // The match waits in the league screen for the interstitial to close
                if (game.getScreen() == screen)
                    game.setScreen(new FadeTransitionScreen(screen, league));
                return true;
            }
        });
    }

    // DoubleRewardDialog, PauseWindow: doubles the match's coins for a rewarded video when rewardAvailable
    public RewardButton(String text, boolean rewardAvailable, String doneText, final int coins, final ScreenBase owner) {
        game = (Game) Gdx.app.getApplicationListener();
        this.doneText = doneText;
        addButton(text);
        // Without a reward the button is a plain title, as in the pause window, with no listener.
        if (!rewardAvailable)
            return;
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int b) {
                // refresh() disables the button, so the reward can be doubled only once.
                if (button.isDisabled())
                    return false;
                playSound();
                ScreenBase.coinReward = coins;
                // MatchScreen.handleAction requests the video for state 1; the reward is then granted as state 6
                ScreenBase.state = 1;
                owner.handleAction();
                ScreenBase.state = 6;
                return true;
            }
        });
    }

    // Shows that the reward was doubled
    public void refresh() {
        // Only the reward constructor sets doneText.
        label.setText(game.strings.get(doneText));
        button.setDisabled(true);
    }

    private void addButton(String text) {
        // Every constructor calls this before adding listeners, since button and label are null
        // until then.
        button = new Button(new TextureRegionDrawable(game.atlas.findRegion("rewardButton")));
        label = new Label(game.strings.get(text), new Label.LabelStyle(game.buttonFont, Color.WHITE));
        label.setAlignment(Align.center);
        button.add(label);
        add(button).expand().fill();
    }

    private void playSound() {
        if (game.preferences.getBoolean("sound.enabled", true))
            game.assets.get("audio/nextButton.wav", Sound.class).play();
    }
}
