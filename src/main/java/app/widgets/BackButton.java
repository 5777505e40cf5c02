/*
 * Looks up the running Game through Gdx.app to reach its atlas, so the atlas must be loaded before
 * one is built.
 */
package app.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import core.Game;

// The windows' back button (region "backButton")
public class BackButton extends ImageButton {

    public BackButton() {
        super(new TextureRegionDrawable(((Game) Gdx.app.getApplicationListener()).atlas.findRegion("backButton")));
    }
}
