package app.ui.screens;

import app.core.Game;
import app.screens.ScreenBase;
import app.ui.widgets.LabelButton;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

public class ChoiceDialog {
    private b_2 dialogWindow;

    public ChoiceDialog(String title, String text, boolean onlyOk, ScreenBase screen) {

        Game game = (Game) y0.i_2.a.W();

        buildWindow(title, text, game);

        // add buttons.
        c_2 choiceTable = new c_2();
        int buttonGap = (onlyOk) ? -90 : 0;
        dialogWindow.W0(choiceTable).p(30).q(buttonGap);

        // add ok button
        if (onlyOk) {
            LabelButton okButton = new LabelButton("أوكي", game.buttonFont, Color.e, "item");
            choiceTable.W0(okButton);
            okButton.addClickListener(new a2.g_2() {
                @Override
                public boolean i(a2.f_2 event, float x, float y, int pointer, int button) {
                    if (game.prefs.getBoolean("sound.enabled" , true))
                        game.assets.A("audio/nextButton.wav", c1.b_2.class).h();
                    screen.removeBackground();
                    close();
                    return super.i(event, x, y, pointer, button);
                }
            });
        }

        // add cancel and ok buttons
        else {
            LabelButton cancelButton = new LabelButton("لا", game.buttonFont, Color.e, "item");
            choiceTable.W0(cancelButton).r(10);
            LabelButton confirmButton = new LabelButton("نعم", game.buttonFont, Color.e, "small");
            choiceTable.W0(confirmButton);

            // close when cancel button is clicked.
            cancelButton.addClickListener(new a2.g_2() {
                @Override
                public boolean i(a2.f_2 event, float x, float y, int pointer, int button) {
                    if (game.prefs.getBoolean("sound.enabled" , true))
                        game.assets.A("audio/backButton.wav", c1.b_2.class).h();
                    screen.tappable = false;
                    screen.removeBackground();
                    close();
                    return super.i(event, x, y, pointer, button);
                }
            });

            // close when ok button is clicked.
            confirmButton.addClickListener(new a2.g_2() {
                @Override
                public boolean i(a2.f_2 event, float x, float y, int pointer, int button) {
                    if (game.prefs.getBoolean("sound.enabled" , true))
                        game.assets.A("audio/nextButton.wav", c1.b_2.class).h();
                    screen.removeBackground();
                    screen.handleAction();
                    close();
                    return super.i(event, x, y, pointer, button);
                }
            });
        }
    }

    private void buildWindow(String title, String text, Game game) {
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new d2.l_2(game.atlas.p("smallWindow"));
        windowStyle.titleFont = game.smallTitleFont;
        dialogWindow = new b_2(game.bundle.g(title), windowStyle);
        dialogWindow.B1().D0(1);
        dialogWindow.C1().s1(150).r1(-30).q0(140);
        dialogWindow.w1();

        // add description label.
        c_2 contentTable = new c_2();
        contentTable.x1(new d2.l_2(game.atlas.p("smallTable")));
        Label descriptionLabel = new Label(game.bundle.g(text), new Label.LabelStyle(game.smallFont, Color.e));
        descriptionLabel.D0(16);
        contentTable.W0(descriptionLabel);
        dialogWindow.W0(contentTable).p(-5);
        dialogWindow.w1();
    }

    public void close() {
        dialogWindow.o();
    }

    public void addContent(a2.h_2 stage){
        dialogWindow.K1(stage);
    }
}
