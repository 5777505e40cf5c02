/*
 * Builds the pause panel placed inside PauseWindow: a title and a 2-by-2 grid of retry, resume,
 * menu and settings buttons. Retry and menu dim the pause window, set the static ScreenBase.state
 * to 0 or 2, and open a ChoiceDialog that is given the pause window as its handler; the pause
 * window's handleAction passes on to the paused screen. Resume restarts play and closes the
 * window, while settings opens a SettingsDialog on the same stage. Every button first plays the
 * click sound when sound is enabled.
 */
package app.ui.screens;

import core.Game;
import app.widgets.MenuButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.screens.ScreenBase;

public class PauseDialog extends Table {
    public PauseDialog(final PauseWindow pauseWindow) {
        final Game game = (Game) Gdx.app.getApplicationListener();
        setBackground(new TextureRegionDrawable(game.atlas.findRegion("pauseDialog")));
        add(new Label(game.strings.get("توقف"),
                new Label.LabelStyle(game.font, Color.WHITE))).padBottom(120).padTop(30).padRight(-30);
        row();

        Table grid = new Table();
        // The grid spans both columns of this table and is held to 168 by 168 pixels.
        add(grid).height(168).width(168).colspan(2).expand().padTop(25);

        // Cells are added left to right, and the row() after resume puts menu and settings on the
        // second line.
        MenuButton retry = new MenuButton("retry", "Large");
        grid.add(retry).fill();

        MenuButton resume = new MenuButton("resum", "Large");
        grid.add(resume).fill();
        grid.row();

        MenuButton menu = new MenuButton("menu", "LargeTR");
        grid.add(menu).fill();

        MenuButton settings = new MenuButton("settings", "Large");
        grid.add(settings).fill();

        retry.addCaptureListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                ChoiceDialog confirm = new ChoiceDialog("إعادة اللعب",
                        "لإعادة اللعب من جديد.\nشاهد إعلان فيديو", false, pauseWindow);
                pauseWindow.addBackground();
                // State 0 records retry as the pending choice for the pause window's handleAction.
                ScreenBase.state = 0;
                confirm.addContent(pauseWindow.stage);
                return true;
            }
        });

        resume.addCaptureListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // The match is resumed before the window is hidden and removed from the stage.
                pauseWindow.resumeMatch();
                pauseWindow.dismiss();
                return true;
            }
        });

        settings.addCaptureListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // The SettingsDialog's back button calls removeBackground on pauseWindow, which
                // undoes the dimming added on the next line.
                SettingsDialog settingsDialog = new SettingsDialog(pauseWindow);
                pauseWindow.addBackground();
                settingsDialog.show(pauseWindow.stage);
                return true;
            }
        });

        menu.addCaptureListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                ChoiceDialog confirm = new ChoiceDialog("الخروج",
                        "الخروج من المباراة؟\n" + "هل أنت متأكد من أنك تود", false, pauseWindow);
                pauseWindow.addBackground();
                // State 2 records leaving the match as the pending choice.
                ScreenBase.state = 2;
                confirm.addContent(pauseWindow.stage);
                return true;
            }
        });
    }
}
