package app.ui.screens;

import app.screens.GameScreenBase;
import app.screens.ScreenBase;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import core.Game;

// The coins in the top bar, with a button that earns coins for watching a rewarded video
public class CoinCounter extends Table {
    // Coins given for one rewarded video
    private static final int VIDEO_COINS = 20;

    private Label coinsLabel;

    public CoinCounter(GameScreenBase screen) {
        // A screen passes itself as the dialog, so its own handleAction() asks for the video.
        this(screen, screen);
    }

    // dialog: the screen or dialog whose handleAction() asks for the video (a dialog hands it on to its owner)
    public CoinCounter(final ScreenBase dialog, GameScreenBase owner) {
        // The Game must already be the application listener, with its atlas loaded.
        final Game game = (Game) Gdx.app.getApplicationListener();
        setBackground(new TextureRegionDrawable(game.atlas.findRegion("coinBar")));

        ImageButton adButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("addCoins")));
        add(adButton).size(40).padLeft(5);
        coinsLabel = new Label("0", new Label.LabelStyle(game.bodyFont, new Color(249 / 255f, 231 / 255f, 112 / 255f, 1)));
        add(coinsLabel).expandX().right().padRight(5);
        add(new Image(game.atlas.findRegion("coin"))).size(32).padRight(5);

        adButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // state and coinReward are static and read by handleAction(), so both are set
                // before it runs.
                ScreenBase.state = 1;
                ScreenBase.coinReward = VIDEO_COINS;
                dialog.handleAction();
                return true;
            }
        });
    }

    /**
     * Display only; the stored coin count is not changed here.
     */
    public void setCoins(int coins) {
        coinsLabel.setText(String.valueOf(coins));
    }
}
