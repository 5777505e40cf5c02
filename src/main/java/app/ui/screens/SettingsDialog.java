/*
 * Shows a settings dialog with music, sound and vibration toggles, each bound to a boolean
 * preference that defaults to true. Each toggle is first set from its stored value and then given
 * a listener that writes its checked state back. The music toggle also plays or pauses the game
 * music, and the sound toggle starts or stops crowd noise while a match screen is current. The
 * back button removes the caller's dim layer and hides the dialog.
 */
package app.ui.screens;

import core.Game;
import app.widgets.BackButton;
import app.widgets.ToggleOption;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.screens.GameScreenBase;
import app.screens.MatchScreen;
import app.screens.ScreenBase;

public class SettingsDialog {
    private Dialog window;

    /**
     * screen is the caller whose removeBackground runs on back; PauseWindow passes itself here.
     */
    public SettingsDialog(final ScreenBase screen) {
        final Game game = (Game) Gdx.app.getApplicationListener();
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.atlas.findRegion("largeWindow"));
        windowStyle.titleFont = game.font;
        window = new Dialog(game.strings.get("إعدادات"), windowStyle);
        window.getTitleTable().padLeft(220).padTop(40);
        window.row();

        BackButton backButton = new BackButton();
        window.add(backButton).center();
        window.row();

        Table content = new Table();
        // A single column, 120 wide and 260 high, stacks the three toggles.
        window.add(content).height(260).width(120).colspan(2).expand().padTop(60);
        final ToggleOption music = new ToggleOption("موسيقى");
        content.add(music).fill();
        content.row();
        final ToggleOption sound = new ToggleOption("الصوت");
        content.add(sound).fill();
        content.row();
        final ToggleOption vibration = new ToggleOption("الإهتزاز");
        content.add(vibration).fill();

        backButton.addCaptureListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/backButton.wav", Sound.class).play();
                screen.removeBackground();
                close();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // The stored value is applied before the listener is attached, so this initial load does
        // not go through the handler.
        music.setChecked(game.preferences.getBoolean("music.enabled", true));
        music.addListener(new EventListener() {
            @Override
            public boolean handle(Event e) {
                game.preferences.putBoolean("music.enabled", music.isChecked());
                if (game.preferences.getBoolean("music.enabled", true))
                    game.assets.get("audio/game-music.mp3", Music.class).play();
                else game.assets.get("audio/game-music.mp3", Music.class).pause();
                return false;
            }
        });
        sound.setChecked(game.preferences.getBoolean("sound.enabled", true));
        sound.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                game.preferences.putBoolean("sound.enabled", sound.isChecked());
                // The current screen must be a GameScreenBase for this cast, and crowd sound is
                // changed only when it is a MatchScreen.
                GameScreenBase currentScreen = (GameScreenBase) game.getScreen();
                if (currentScreen instanceof MatchScreen) {
                    if (game.preferences.getBoolean("sound.enabled", true))
                        ((MatchScreen) currentScreen).resumeCrowdSound();
                    else ((MatchScreen) currentScreen).stopCrowdSound();
                }
                return false;
            }
        });

        vibration.setChecked(game.preferences.getBoolean("vibration.enabled", true));
        vibration.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // The vibration setting is only stored here; this listener does nothing else with
                // it.
                game.preferences.putBoolean("vibration.enabled", vibration.isChecked());
                return false;
            }
        });
    }

    public void close() {
        window.hide();
    }

    public void show(Stage stage) {
        window.show(stage);
    }
}
