/*
 * Presents the shop as a dialog holding a back button and a vertically scrolling list of item
 * cards built from fixed parallel arrays. Each ShopItemCard receives this screen, and confirmed
 * purchases come back through handleAction, which forwards to returnScreen.confirmPurchase(). The
 * back button asks the host screen to drop its background and hides the dialog. addBackground and
 * removeBackground attach or detach a black image on the shop window itself.
 */
package app.ui.screens;

import core.Game;
import app.screens.GameScreenBase;
import app.screens.ScreenBase;
import app.widgets.BackButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ShopScreen extends ScreenBase {
    private Dialog shopWindow;
    /**
     * Must be set before handleAction runs, since handleAction calls confirmPurchase on it
     * directly.
     */
    public ShopItemCard returnScreen;

    public ShopScreen(Screen host) {

        Game game = (Game) Gdx.app.getApplicationListener();

        // The inherited background field is filled before the window is built, so addBackground
        // can attach it at any point after construction.
        super.background = new Image(game.atlas.findRegion("Black-Rectangle"));

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.atlas.findRegion("largeWindow"));
        windowStyle.titleFont = game.titleFont;
        shopWindow = new Dialog(game.strings.get("المتجر"), windowStyle);
        shopWindow.getTitleTable().padLeft(220).padTop(40);
        shopWindow.row();

        BackButton backButton = new BackButton();
        shopWindow.add(backButton).left();
        shopWindow.row();

        Table itemsTable = new Table();

        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        style.vScrollKnob = new NinePatchDrawable(new NinePatch(game.atlas.findRegion("scrollBarre")));
        style.background = new TextureRegionDrawable(game.atlas.findRegion("itemsWindow"));

        ScrollPane scrollList = new ScrollPane(itemsTable, style);
        scrollList.setScrollbarsVisible(true);
        scrollList.setOverscroll(false,false);
        // Horizontal scrolling is off and vertical scrolling is on. Overscroll is off on both
        // axes, so the list stops hard at its ends.
        scrollList.setScrollingDisabled(true,false);

        shopWindow.add(scrollList).top().padBottom(60).width(258).height(252).expand();

        // All four arrays are read with the same index, so entry 0 pairs "ball2" with price 300
        // and status key "isBall2Unlocked". Each array holds 14 entries, and any added item needs
        // a value in every array, because the loop runs to names.length.
        String[] names = {"ball2", "ball3", "ball4", "ball5", "net2", "net3", "net4", "net5", "field4", "field5", "field6", "field7", "field8", "logo"};
        String[] output = {"كرة 2", "كرة 3", "كرة 4", "كرة 5", "شبكة 2", "شبكة 3", "شبكة 4", "شبكة 5", "ملعب 4", "ملعب 5", "ملعب 6", "ملعب 7", "ملعب 8", "أرضية\nشعارات"};
        int[] price = {300, 300, 300, 300, 400, 400, 400, 400, 800, 800, 800, 800, 800, 1000};
        String[] status = {"isBall2Unlocked", "isBall3Unlocked", "isBall4Unlocked", "isBall5Unlocked", "isNet2Unlocked", "isNet3Unlocked", "isNet4Unlocked", "isNet5Unlocked", "isField4Unlocked", "isField5Unlocked", "isField6Unlocked", "isField7Unlocked", "isField8Unlocked", "isLogosUnlocked"};

        for (int item = 0; item < names.length; ++item) {
            ShopItemCard itemCard;
            // Each card gets an expanding cell followed by a new row, which gives a single column
            // of cards.
            itemsTable.add(itemCard = new ShopItemCard(names[item], output[item], price[item], "شراء", status[item], this)).expand();
            itemsTable.row();
        }

        backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled" , true))
                    game.assets.get("audio/backButton.wav", Sound.class).play();
                ((GameScreenBase) host).removeBackground();
                dismiss();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

    }

    @Override
    public void handleAction() {
        returnScreen.confirmPurchase();
    }

    @Override
    public void addBackground() {
        shopWindow.addActor(background);
    }

    @Override
    public void removeBackground() {
        shopWindow.removeActor(background);
    }

    public void addContent(Stage stage){
        shopWindow.show(stage);
    }

    public void dismiss(){shopWindow.hide();}
}
