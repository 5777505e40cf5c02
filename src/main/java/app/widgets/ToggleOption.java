package app.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import core.Game;

// An on/off setting (regions "toggleOn", "toggleOff") with its Arabic label; a tap toggles it and fires a ChangeEvent
public class ToggleOption extends CheckBox {

    public ToggleOption(String label) {
        this(label, (Game) Gdx.app.getApplicationListener());
    }

    private ToggleOption(String label, Game game) {
        // Unchecked draws toggleOff and checked draws toggleOn; the label is shaped by TextShaper
        // before the CheckBox shows it.
        super(game.strings.get(label), new CheckBoxStyle(new TextureRegionDrawable(game.atlas.findRegion("toggleOff")),
                new TextureRegionDrawable(game.atlas.findRegion("toggleOn")), game.menuFont, Color.WHITE));
    }
}
