/*
 * Builds a modal scene2d dialog with a title, a body text and either a single acknowledge button
 * or a cancel/confirm pair, and reports the user's choice back to the owning ScreenBase. The
 * constructor builds the window first and then appends the button row, so buildWindow must run
 * before anything is added to dialogWindow. Each button plays a sound when the "sound.enabled"
 * preference is on (default true), asks the screen to remove its background, and hides the dialog.
 * Only the confirm button also calls screen.handleAction(). Callers display the dialog with
 * addContent(stage).
 */
package app.ui.screens;

import core.Game;
import app.screens.ScreenBase;
import app.widgets.LabelButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class ChoiceDialog {
    /**
     * Assigned in buildWindow and null until then, so close and addContent rely on the constructor
     * having finished.
     */
    private Dialog dialogWindow;

    public ChoiceDialog(String title, String text, boolean onlyOk, ScreenBase screen) {

        Game game = (Game) Gdx.app.getApplicationListener();

        buildWindow(title, text, game);

        // add buttons.
        Table choiceTable = new Table();
        // With a single button, a negative left pad shifts the row 90 units left; the two-button
        // row keeps a pad of zero.
        int buttonGap = (onlyOk) ? -90 : 0;
        dialogWindow.add(choiceTable).padBottom(30).padLeft(buttonGap);

        // add ok button
        if (onlyOk) {
            LabelButton okButton = new LabelButton("أوكي", game.buttonFont, Color.WHITE, "item");
            choiceTable.add(okButton);
            okButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (game.preferences.getBoolean("sound.enabled" , true))
                        game.assets.get("audio/nextButton.wav", Sound.class).play();
                    screen.removeBackground();
                    close();
                    // InputListener.touchDown returns false by default, so these handlers do not
                    // claim the touch and get no later touchUp or drag events for it.
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }

        // add cancel and ok buttons
        else {
            LabelButton cancelButton = new LabelButton("لا", game.buttonFont, Color.WHITE, "item");
            choiceTable.add(cancelButton).padRight(10);
            LabelButton confirmButton = new LabelButton("نعم", game.buttonFont, Color.WHITE, "small");
            choiceTable.add(confirmButton);

            // close when cancel button is clicked.
            cancelButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (game.preferences.getBoolean("sound.enabled" , true))
                        game.assets.get("audio/backButton.wav", Sound.class).play();
                    // Only the cancel path resets screen.nextPressed to false; the confirm path
                    // leaves it unchanged.
                    screen.nextPressed = false;
                    screen.removeBackground();
                    close();
                    return super.touchDown(event, x, y, pointer, button);
                }
            });

            // close when ok button is clicked.
            confirmButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (game.preferences.getBoolean("sound.enabled" , true))
                        game.assets.get("audio/nextButton.wav", Sound.class).play();
                    screen.removeBackground();
                    // handleAction runs after the background is removed and before the dialog
                    // hides, so the screen's action already sees its background gone.
                    screen.handleAction();
                    close();
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }
    }

    private void buildWindow(String title, String text, Game game) {
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.atlas.findRegion("smallWindow"));
        windowStyle.titleFont = game.smallTitleFont;
        // title and text are keys looked up through game.strings, not literal display text.
        dialogWindow = new Dialog(game.strings.get(title), windowStyle);
        dialogWindow.getTitleLabel().setAlignment(Align.center);
        // The negative bottom pad pulls the title 30 units down toward the body, while the left
        // pad of 150 and the width of 140 set its horizontal place.
        dialogWindow.getTitleTable().padLeft(150).padBottom(-30).setWidth(140);
        // Each row() call starts a new row, so the description table and then the button row stack
        // vertically under the title.
        dialogWindow.row();

        // add description label.
        Table contentTable = new Table();
        contentTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("smallTable")));
        Label descriptionLabel = new Label(game.strings.get(text), new Label.LabelStyle(game.smallFont, Color.WHITE));
        descriptionLabel.setAlignment(Align.right);
        contentTable.add(descriptionLabel);
        dialogWindow.add(contentTable).padBottom(-5);
        dialogWindow.row();
    }

    public void close() {
        // Hides the dialog; the same instance can be shown again through addContent.
        dialogWindow.hide();
    }

    public void addContent(Stage stage){
        dialogWindow.show(stage);
    }
}
