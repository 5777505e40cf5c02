/*
 * Tests the main menu's shop by tapping through GameHost: set the coin count in preferences, open
 * the shop, tap a card's buy button, then confirm or dismiss the dialog. Each check reads back
 * numberOfCoins and the unlock key. Each tap helper turns an actor's centre into screen pixels and
 * then runs half a second of frames, so dialogs and screen changes have settled before the next
 * step. Actors are found by walking the current stage's tree depth-first, so indexes into found
 * lists follow tree order.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.screens.MainMenuScreen;
import app.screens.ScreenBase;
import app.widgets.BackButton;
import app.widgets.LabelButton;
import app.widgets.MenuButton;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import core.Preferences;
import host.GameHost;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The shop (main menu's shop button): buying takes the price from "numberOfCoins" and stores the unlock key
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private GameHost host;
    private Preferences prefs;

    /**
     * Six seconds of frames come before any test taps, so the main menu is showing when openShop
     * looks for its buttons.
     */
    @Before
    public void start() {
        host = new GameHost();
        host.advance(6);
        prefs = host.game.preferences;
    }

    @Test
    public void aBallBoughtInTheMainMenuShopIsOfferedInTheTeamSelector() {
        // 1000 coins is more than the item costs. The later assertion shows the first card's price
        // is 300.
        prefs.putInteger("numberOfCoins", 1000);
        openShop();
        buy(0);
        tap("نعم");
        assertEquals(1000 - 300, prefs.getInteger("numberOfCoins"));
        tap("أوكي");
        // The back button leaves the shop, and the friendly-match menu then leads to the team
        // selector for one player.
        tap(find(root(), BackButton.class).get(0));
        tap("مباراة ودية");
        tap("لاعب واحد");
        host.advance(1);
        assertEquals("TeamSelectScreen", host.screen());
        assertNotNull(host.label("كرة 1"));
        // The second ItemSelector is the ball picker, and its second arrow steps forward. The test
        // expects ball 2, the one just bought, to be offered there.
        List<ImageButton> ballArrows = find(find(root(), ItemSelector.class).get(1), ImageButton.class);
        tap(ballArrows.get(1));
        assertNotNull(host.label("كرة 2"));
    }

    @Test
    public void tooFewCoinsBuyNothingAndABoughtItemIsNotSoldTwice() {
        // 299 is one coin short of 300. No confirm button appears, only the OK notice, and neither
        // the coins nor isBall2Unlocked change.
        prefs.putInteger("numberOfCoins", 299);
        openShop();
        buy(0);
        assertNull(host.label("نعم"));
        tap("أوكي");
        assertEquals(299, prefs.getInteger("numberOfCoins"));
        assertFalse(prefs.getBoolean("isBall2Unlocked", false));

        // Exactly 300 coins is enough and leaves 0, so the price check includes its boundary.
        prefs.putInteger("numberOfCoins", 300);
        buy(0);
        tap("نعم");
        tap("أوكي");
        assertEquals(0, prefs.getInteger("numberOfCoins"));
        assertTrue(prefs.getBoolean("isBall2Unlocked", false));

        // A second buy of the same item shows no confirm button and takes no coins. A freshly
        // built main menu then hides that card's buy button while the next card's button still
        // shows.
        prefs.putInteger("numberOfCoins", 1000);
        buy(0);
        assertNull(host.label("نعم"));
        assertEquals(1000, prefs.getInteger("numberOfCoins"));
        host.game.setScreen(new MainMenuScreen(host.game));
        host.advance(0.5f);
        openShop();
        assertFalse(buyButton(0).isVisible());
        assertTrue(buyButton(1).isVisible());
    }

    private void openShop() {
        for (MenuButton button : find(root(), MenuButton.class)) {
            // The shop button is recognised by its image. The region is compared by identity with
            // the region object the atlas hands back from findRegion. Every match is tapped.
            if (((TextureRegionDrawable) button.getStyle().imageUp).getRegion() == host.game.atlas.findRegion("shopLarge")) {
                tap(button);
            }
        }
    }

    /**
     * Gets the first LabelButton inside the item-th ShopItemCard, counting cards in tree order.
     */
    private LabelButton buyButton(int item) {
        return find(find(root(), ShopItemCard.class).get(item), LabelButton.class).get(0);
    }

    // taps where the item's buy button is, shown or not
    private void buy(int item) {
        tap(buyButton(item));
    }

    private void tap(String text) {
        host.tap(text);
        host.advance(0.5f);
    }

    /**
     * Takes the actor's centre in its own coordinates and converts it to stage coordinates.
     */
    private void tap(Actor actor) {
        tap(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
    }

    /**
     * stageToScreenCoordinates overwrites the vector it is given, so stagePoint then holds
     * top-left screen pixels, as host.tap expects.
     */
    private void tap(Vector2 stagePoint) {
        ((ScreenBase) host.game.getScreen()).stage.stageToScreenCoordinates(stagePoint);
        host.tap(stagePoint.x, stagePoint.y);
        host.advance(0.5f);
    }

    private Group root() {
        return ((ScreenBase) host.game.getScreen()).stage.getRoot();
    }

    /**
     * The actor itself is added before its children, giving a pre-order list. A type that matches
     * nested actors returns outer ones first.
     */
    private static <T extends Actor> List<T> find(Actor actor, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(actor)) {
            found.add(type.cast(actor));
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }
}
