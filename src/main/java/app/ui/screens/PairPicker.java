package app.ui.screens;

import app.core.Game;
import game.StringPair;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import java.util.ArrayList;

public class PairPicker extends c_2 {
    private int firstIndex, secondIndex;
    public PairPicker(String labelKey, ArrayList<StringPair> firstList, String firstKey,
                      ArrayList<StringPair> secondList, String secondKey) {

        Game game = (Game) y0.i_2.a.W();

        // get last selected index
        firstIndex = game.prefs.getInteger(firstKey + "Index");
        if (firstIndex >= firstList.size()) firstIndex = 0;
        game.prefs.putString(firstKey, firstList.get(firstIndex).first);

        secondIndex = game.prefs.getInteger(secondKey + "Index");
        if (secondIndex >= secondList.size()) secondIndex = 0;
        game.prefs.putString(secondKey, secondList.get(secondIndex).first);

        x1(new d2.l_2(game.atlas.p("timeTable")));
        a1();

        W0(new Label(game.bundle.g(labelKey), new Label.LabelStyle(game.labelFont, new Color(0.42745098f, 0.95686275f, 0.83529411f, 1f)))).k(32).d(3);
        w1();

        V0().k(8);
        w1();

        // selector for first pair.
        a2.b_2 firstBackward = new ImageButton(new d2.l_2(game.atlas.p("backItem")));
        W0(firstBackward).s(-3);
        Label firstLabel = new Label(game.bundle.g(firstList.get(firstIndex).second), new Label.LabelStyle(game.labelFont, Color.e));
        firstLabel.D0(1);
        W0(firstLabel).k(33).p(3).z(67);
        a2.b_2 firstForward = new ImageButton(new d2.l_2(game.atlas.p("arrowItem")));
        W0(firstForward).s(-3);
        w1();

        V0().k(8);
        w1();

        // selector for second pair.
        a2.b_2 secondBackward = new ImageButton(new d2.l_2(game.atlas.p("backItem")));
        W0(secondBackward).s(-3);
        Label secondLabel = new Label(game.bundle.g(secondList.get(secondIndex).second), new Label.LabelStyle(game.labelFont, Color.e));
        secondLabel.D0(1);
        W0(secondLabel).k(33).p(3).z(67);
        a2.b_2 secondForward = new ImageButton(new d2.l_2(game.atlas.p("arrowItem")));
        W0(secondForward).s(-3);

        // show previous pair in the list
        firstBackward.s(new a2.g_2() {
            @Override
            public boolean i(a2.f_2 event, float x, float y, int pointer, int button) {

                if (game.prefs.getBoolean("sound.enabled" , true))
                    game.assets.A("audio/nextButton.wav", c1.b_2.class).h();

                if (firstIndex > 0) firstIndex--;
                else firstIndex = firstList.size() - 1;

                updateLabel(game, firstKey, firstList, firstLabel, firstIndex);

                return super.i(event, x, y, pointer, button);
            }
        });

        // show next pair in the list
        firstForward.s(new a2.g_2() {
            @Override
            public boolean i(a2.f_2 event, float x, float y, int pointer, int button) {

                if (game.prefs.getBoolean("sound.enabled" , true))
                    game.assets.A("audio/nextButton.wav", c1.b_2.class).h();

                if (firstIndex < firstList.size() - 1) firstIndex++;
                else firstIndex = 0;

                updateLabel(game, firstKey, firstList, firstLabel, firstIndex);

                return super.i(event, x, y, pointer, button);
            }
        });

        // show prev pair in the list
        secondBackward.s(new a2.g_2() {
            @Override
            public boolean i(a2.f_2 event, float x, float y, int pointer, int button) {

                if (game.prefs.getBoolean("sound.enabled" , true))
                    game.assets.A("audio/nextButton.wav", c1.b_2.class).h();

                if (secondIndex > 0) secondIndex--;
                else secondIndex = secondList.size() - 1;

                updateLabel(game, secondKey, secondList, secondLabel, secondIndex);

                return super.i(event, x, y, pointer, button);
            }
        });

        // show next pair in the list
        secondForward.s(new a2.g_2() {
            @Override
            public boolean i(a2.f_2 event, float x, float y, int pointer, int button) {

                if (game.prefs.getBoolean("sound.enabled" , true))
                    game.assets.A("audio/nextButton.wav", c1.b_2.class).h();

                if (secondIndex < secondList.size() - 1) secondIndex++;
                else secondIndex = 0;

                updateLabel(game, secondKey, secondList, secondLabel, secondIndex);

                return super.i(event, x, y, pointer, button);
            }
        });

    }

    private void updateLabel(Game game,String key, ArrayList<StringPair> pairList, Label label, int index) {
        game.prefs.putInteger(key + "Index", index);
        game.prefs.putString(key, pairList.get(index).first);
        label.J0(game.bundle.g(pairList.get(index).second));
    }
}
