/*
 * Wraps the match pause menu in a black Dialog drawn on the match screen's own stage. The Dialog
 * holds a top bar with a label button and a coin counter, then the PauseDialog grid. It extends
 * ScreenBase so that nested dialogs can dim it and call handleAction, which it passes straight to
 * the paused screen.
 */
package app.ui.screens;

import core.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.screens.GameScreenBase;
import app.screens.MatchScreen;
import app.screens.ScreenBase;

public class PauseWindow extends ScreenBase {
    public Dialog window;
    private GameScreenBase screen;
    private CoinCounter coinCounter;

    public PauseWindow(final GameScreenBase screen) {
        this.screen = screen;
        // Sharing the match stage lets PauseDialog open its confirmation and settings dialogs on
        // the same stage.
        this.stage = screen.stage;
        final Game game = (Game) Gdx.app.getApplicationListener();
        background = new Image(game.atlas.findRegion("Black-Rectangle"));

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.atlas.findRegion("Black-Rectangle"));
        windowStyle.titleFont = game.titleFont;
        window = new Dialog("", windowStyle);
        window.setClip(true);
        window.row();

        Table topBar = new Table();
        topBar.center();
        window.add(topBar).width(440).height(67).padRight(-100).padTop(119);

        topBar.add(new RewardButton("اللعب متوقف", false, "", 0, null)).
                expand().center().fill().width(279).height(61);

        // The counter is given this window and the paused screen.
        coinCounter = new CoinCounter(this, screen);
        topBar.add(coinCounter).expand().top().fill();

        window.row();
        PauseDialog pauseDialog = new PauseDialog(this);
        window.add(pauseDialog).padTop(186.19049f);
        window.row();
        window.add().height(113);
    }

    /**
     * Lets the paused screen apply its coin reward first, then shows the stored numberOfCoins
     * total. The counter refresh is skipped while coinCounter is null.
     */
    public void updateCoins(Game game) {
        screen.handleCoinReward();
        if (coinCounter != null)
            coinCounter.setCoins(game.preferences.getInteger("numberOfCoins"));
    }

    /**
     * hide starts the Dialog's hide, and remove then takes it off the stage at once.
     */
    public void dismiss() {
        window.hide();
        window.remove();
    }

    @Override
    public void handleAction() {
        screen.handleAction();
    }

    @Override
    public void addBackground() {
        window.addActor(background);
    }

    @Override
    public void removeBackground() {
        window.removeActor(background);
    }

    /**
     * screen must be a MatchScreen here, because the cast fails for any other GameScreenBase.
     */
    public void resumeMatch() {
        ((MatchScreen) screen).resumeMatch();
    }

    public void show(Stage stage) {
        window.show(stage);
    }
}
