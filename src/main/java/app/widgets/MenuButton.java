package app.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import core.Game;

// An icon button drawn with the region <name><size>, e.g. "settingsLarge", "menuLargeTR"
public class MenuButton extends ImageButton {

    /**
     * Looks up name and size joined with no separator in the running Game's atlas.
     */
    public MenuButton(String name, String size) {
        super(new TextureRegionDrawable(((Game) Gdx.app.getApplicationListener()).atlas.findRegion(name + size)));
    }
}
