/*
 * Shows two labelled carousels, each of which cycles through a list of StringPair entries with
 * backward and forward arrows, and keeps the choice in game.preferences. For each list it stores
 * the current position under key + "Index" and the pair's first value under the key itself, while
 * the label shows the localized text for the pair's second value. The constructor restores the
 * saved positions, writes the matching values at once, lays out a three-column table, and attaches
 * one listener per arrow. Each listener wraps the index around the ends of its list and then calls
 * updateLabel.
 */
package app.ui.screens;

import core.Game;
import game.StringPair;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class PairPicker extends Table {
    /**
     * These are fields rather than locals because the anonymous listeners change them, and Java
     * does not allow captured local variables to be reassigned.
     */
    private int firstIndex, secondIndex;
    public PairPicker(String labelKey, ArrayList<StringPair> firstList, String firstKey,
                      ArrayList<StringPair> secondList, String secondKey) {

        Game game = (Game) Gdx.app.getApplicationListener();

        // get last selected index
        firstIndex = game.preferences.getInteger(firstKey + "Index");
        // A saved index past the end, for example 5 when the list now has 3 entries, falls back to
        // 0. The list must not be empty, because entry 0 is read next.
        if (firstIndex >= firstList.size()) firstIndex = 0;
        // Writing the value here makes the stored string match the displayed entry even if the
        // user never touches the arrows.
        game.preferences.putString(firstKey, firstList.get(firstIndex).first);

        secondIndex = game.preferences.getInteger(secondKey + "Index");
        if (secondIndex >= secondList.size()) secondIndex = 0;
        game.preferences.putString(secondKey, secondList.get(secondIndex).first);

        setBackground(new TextureRegionDrawable(game.atlas.findRegion("timeTable")));
        center();

        // The heading spans all three columns, so it sits above the arrow-label-arrow rows.
        add(new Label(game.strings.get(labelKey), new Label.LabelStyle(game.bodyFont, new Color(0.42745098f, 0.95686275f, 0.83529411f, 1f)))).height(32).colspan(3);
        row();

        // Empty cells with a height of 8 act as vertical spacers between the rows.
        add().height(8);
        row();

        // selector for first pair.
        Actor firstBackward = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backItem")));
        add(firstBackward).padTop(-3);
        Label firstLabel = new Label(game.strings.get(firstList.get(firstIndex).second), new Label.LabelStyle(game.bodyFont, Color.WHITE));
        firstLabel.setAlignment(Align.center);
        // The fixed width of 67 keeps the arrows in place when the label text changes length.
        add(firstLabel).height(33).padBottom(3).width(67);
        Actor firstForward = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowItem")));
        add(firstForward).padTop(-3);
        row();

        add().height(8);
        row();

        // selector for second pair.
        Actor secondBackward = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backItem")));
        add(secondBackward).padTop(-3);
        Label secondLabel = new Label(game.strings.get(secondList.get(secondIndex).second), new Label.LabelStyle(game.bodyFont, Color.WHITE));
        secondLabel.setAlignment(Align.center);
        add(secondLabel).height(33).padBottom(3).width(67);
        Actor secondForward = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowItem")));
        add(secondForward).padTop(-3);

        // show previous pair in the list
        firstBackward.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled" , true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();

                // Wraps backward: with 3 entries, pressing back at index 0 moves to index 2.
                if (firstIndex > 0) firstIndex--;
                else firstIndex = firstList.size() - 1;

                updateLabel(game, firstKey, firstList, firstLabel, firstIndex);

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // show next pair in the list
        firstForward.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled" , true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();

                // Wraps forward: with 3 entries, pressing forward at index 2 moves to index 0.
                if (firstIndex < firstList.size() - 1) firstIndex++;
                else firstIndex = 0;

                updateLabel(game, firstKey, firstList, firstLabel, firstIndex);

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // show prev pair in the list
        secondBackward.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled" , true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();

                if (secondIndex > 0) secondIndex--;
                else secondIndex = secondList.size() - 1;

                updateLabel(game, secondKey, secondList, secondLabel, secondIndex);

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // show next pair in the list
        secondForward.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled" , true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();

                if (secondIndex < secondList.size() - 1) secondIndex++;
                else secondIndex = 0;

                updateLabel(game, secondKey, secondList, secondLabel, secondIndex);

                return super.touchDown(event, x, y, pointer, button);
            }
        });

    }

    /**
     * Saves the new index and the pair's first value, then shows the localized second value. The
     * index arrives as a copy, so callers must update their own field before calling.
     */
    private void updateLabel(Game game,String key, ArrayList<StringPair> pairList, Label label, int index) {
        game.preferences.putInteger(key + "Index", index);
        game.preferences.putString(key, pairList.get(index).first);
        label.setText(game.strings.get(pairList.get(index).second));
    }
}
