package app.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import core.Game;

// A button drawn with the region <style>Button ("large", "medium", "small", "item", "load", "loadTR"),
// showing its Arabic text in the given font and colour
public class LabelButton extends Button {

    public LabelButton(String text, BitmapFont font, Color color, String style) {
        // style + "Button": "medium" gives the region "mediumButton".
        super(new TextureRegionDrawable(((Game) Gdx.app.getApplicationListener()).atlas.findRegion(style + "Button")));
        Game game = (Game) Gdx.app.getApplicationListener();
        // text is a key for game.strings, not the text shown.
        Label label = new Label(game.strings.get(text), new Label.LabelStyle(font, color));
        label.setAlignment(Align.center);
        add(label);
    }
}
