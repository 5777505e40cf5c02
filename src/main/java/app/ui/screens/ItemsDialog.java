/*
 * Builds a modal dialog that lists six download cards in a scrolling panel under a back button.
 * The constructor adds the title, the back button and the scroll pane to the Dialog's table in
 * that order, then fills the pane from two parallel arrays. The back button plays a sound, asks
 * the host screen to remove its background layer and hides the dialog. show and close only forward
 * to the Dialog, so a caller must call show with a stage before anything appears.
 */
package app.ui.screens;

import core.Game;
import app.widgets.BackButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.screens.GameScreenBase;

public class ItemsDialog {
    private Dialog window;

    /**
     * host must be a GameScreenBase, because the back-button listener casts it to call
     * removeBackground.
     */
    public ItemsDialog(Screen host) {
        Game game = (Game) Gdx.app.getApplicationListener();
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.atlas.findRegion("largeWindow"));
        windowStyle.titleFont = game.font;
        window = new Dialog(game.strings.get("المزيد"), windowStyle);
        window.getTitleTable().padLeft(220).padTop(40);
        window.row();

        BackButton backButton = new BackButton();
        window.add(backButton).center();
        window.row();

        Table content = new Table();
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new SpriteDrawable(new Sprite(game.atlas.findRegion("scrollBarre")));
        scrollPaneStyle.background = new TextureRegionDrawable(game.atlas.findRegion("itemsWindow"));
        final ScrollPane scrollPane = new ScrollPane(content, scrollPaneStyle);
        scrollPane.setFlickScroll(true);
        // Both axes may scroll, but overscroll bounce is allowed on the horizontal axis only.
        scrollPane.setScrollingDisabled(false, false);
        scrollPane.setOverscroll(true, false);
        // The viewport is held at 258 by 252 pixels, and cards beyond that height are reached by
        // scrolling.
        window.add(scrollPane).expand().
                padTop(60).width(258).height(252).fill();

        //add items
        String[] appIds = {"headsoccerball", "egyptleaguegame", "tunisianleaguegame", "algerianleaguegame", "airsoccerball", "glowsoccerball"};
        // names is read at the same index as appIds, so both arrays must keep the same length and
        // order. Each name holds one line break, placed first in the one-line names, so every card
        // label spans two lines.
        String[] names = {"\nهيد بول سوكر", "المصري\nلعبة الدوري", "التونسي\nلعبة الدوري", "الجزائري\nلعبة الدوري",
                "\nكرة قدم هوكي", "\nتوهج الهوكي"};
        for (int i = 0; i < appIds.length; i++) {
            // Each card gets one row of its own, and all cards share the same button label.
            content.add(new ShopItemCard(appIds[i], names[i], "تحميل")).fill();
            content.row();
        }

        backButton.addCaptureListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // As a capture listener this runs before the button's own listeners. The click
                // sound plays only when the stored sound setting, which defaults to true, is on.
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/backButton.wav", Sound.class).play();
                ((GameScreenBase) host).removeBackground();
                close();
                return super.touchDown(event, x, y, pointer, button);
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
