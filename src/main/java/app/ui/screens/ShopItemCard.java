/*
 * Draws one shop entry as either a purchase card or a link card. Tapping buy on a purchase card
 * registers it as the shop screen's returnScreen, adds the parent's background and opens a
 * ChoiceDialog. That dialog either asks for confirmation or reports too few coins. confirmPurchase
 * deducts the coins, marks the item as owned and hides the button. A link card opens an external
 * page built from the id, and both forms show an icon framed by ItemIcon.
 */
package app.ui.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import core.Game;
import app.screens.GameScreenBase;
import app.screens.ScreenBase;
import app.widgets.LabelButton;

public class ShopItemCard extends Table {
	
	private Game game;
	private ScreenBase parent;
	private LabelButton buyButton;
	/**
	 * Price in coins, subtracted from the stored total on purchase.
	 */
	int coinCost;
	/**
	 * Preference key that becomes true once the item is owned.
	 */
	private String purchasedKey;

	public ShopItemCard(final String id, String heading, final int coinCost, String priceText, String key, ScreenBase p) {
		game = (Game) Gdx.app.getApplicationListener();
		this.coinCost = coinCost;
		this.purchasedKey = key;
		parent = p;
		setBackground(new TextureRegionDrawable(game.atlas.findRegion("itemTable")));
		Table cont = new Table();
		Table priceLabel = new Table();
		priceLabel.left().top();
		priceLabel.add(new Image(game.atlas.findRegion("coin"))).width(32).height(32);
		priceLabel.add(new Label(String.valueOf(coinCost), new LabelStyle(game.bodyFont, new Color(249/255f,231/255f,112/255f,1))));
		cont.add(priceLabel).width(70).height(50);
		
		Label description = new Label(game.strings.get(heading), new LabelStyle(game.smallFont, Color.WHITE));
		description.setAlignment(Align.center);
		cont.add(description).width(82).center();
		cont.row();
		buyButton = new LabelButton(priceText, game.buttonFont, Color.WHITE, "item");
		// An owned item keeps its card but loses the buy button; a missing key counts as not
		// owned.
		if (game.preferences.getBoolean(key, false)) {
			buyButton.setVisible(false);
		}
		buyButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int num, int b) {
				if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				// The parent must be a ShopScreen here or the cast fails. Recording this card lets
				// the shop call confirmPurchase on the right item.
				attach((ShopScreen) parent);
				parent.addBackground();
				ChoiceDialog choiceDialog;
				// Having exactly the price is enough: with 100 coins and a cost of 100, the
				// confirmation dialog opens. The boolean is false for the buy question and true
				// for the not-enough-coins notice.
				if (game.preferences.getInteger("numberOfCoins") >= coinCost) {
					choiceDialog = new ChoiceDialog("شراء", "شراء هذا العنصر؟\nهل أنت متأكد من أنك تريد", false, parent);
				} else {
					choiceDialog = new ChoiceDialog("شراء", "لشراء هذا العنصر.\nليس لديك قطع نقدية كافية", true, parent);
				}
				// The dialog attaches to the stage of the current screen, which must be a
				// GameScreenBase.
				GameScreenBase current = (GameScreenBase) game.getScreen();
				choiceDialog.addContent(current.stage);
				return super.touchDown(event, x, y, num, b);
			}
		});
		cont.add(buyButton).padLeft(-15).colspan(2).height(40);
		add(cont).width(150);
		add(new ItemIcon(id + "Icon")).top();
	}
	
	private void attach(ShopScreen parent) {
		parent.returnScreen = this;
	}
	
	/**
	 * Relies on the balance check made when the buy dialog was chosen and simply subtracts the
	 * cost (150 minus 100 leaves 50). It then saves ownership, hides the button and shows a
	 * congratulation dialog over the parent's background.
	 */
	public void confirmPurchase() {
		int numberOfCoins = game.preferences.getInteger("numberOfCoins");
		game.preferences.putInteger("numberOfCoins", numberOfCoins - this.coinCost);
		game.preferences.putBoolean(purchasedKey, true);
		buyButton.setVisible(false);
		ChoiceDialog choiceDialog = new ChoiceDialog("شراء", "العنصر.\nمبروك، لقد اشتريت هذا", true, parent);
		GameScreenBase current = (GameScreenBase) game.getScreen();
		choiceDialog.addContent(current.stage);
		parent.addBackground();
	}
	
	/**
	 * In the link form the game, parent, buyButton and cost fields stay unset, so only the
	 * purchase form supports confirmPurchase.
	 */
	public ShopItemCard(final String id, String heading, String linkText) {
		Game game = (Game) Gdx.app.getApplicationListener();
		setBackground(new TextureRegionDrawable(game.atlas.findRegion("itemTable")));
		Table cont = new Table();
		Label description = new Label(game.strings.get(heading), new LabelStyle(game.smallFont, Color.WHITE));
		description.setAlignment(Align.right);
		cont.add(description);
		cont.row();
		LabelButton link = new LabelButton(linkText, game.buttonFont, Color.WHITE, "item");
		link.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int num, int b) {
				if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				// The address is a fixed prefix plus the id, opened through the platform's URI
				// handler.
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example." + id + "&hl=ar");
				return super.touchDown(event, x, y, num, b);
			}
		});
		cont.add(link).padLeft(-15);
		add(cont).width(150);
		add(new ItemIcon(id + "Icon")).top();
	}
	
	/**
	 * Framed icon that draws the region named by id over the shared item frame; both card forms
	 * pass the item id followed by "Icon".
	 */
	public class ItemIcon extends Table {

		public ItemIcon(String id) {
			Game game = (Game) Gdx.app.getApplicationListener();
			setBackground(new TextureRegionDrawable(game.atlas.findRegion("item")));
			add(new Image(game.atlas.findRegion(id)));
		}
	}
}
