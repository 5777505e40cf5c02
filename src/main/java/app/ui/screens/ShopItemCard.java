package app.ui.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import app.core.Game;
import app.screens.GameScreenBase;
import app.screens.ScreenBase;
import app.widgets.LabelButton;

public class ShopItemCard extends c_2 {
	
	private Game game;
	private app.screens.ScreenBase parent;
	private LabelButton buyButton;
	int coinCost;
	private String purchasedKey;

	public ShopItemCard(final String id, String heading, final int coinCost, String priceText, String key, ScreenBase p) {
		game = (Game) y0.i_2.a.W();
		this.coinCost = coinCost;
		this.purchasedKey = key;
		parent = p;
		x1(new d2.l_2(game.atlas.p("itemTable")));
		c_2 cont = new c_2();
		c_2 priceLabel = new c_2();
		priceLabel.p1().z1();
		priceLabel.W0(new c2.a_2(game.atlas.p("coin"))).z(32).k(32);
		priceLabel.W0(new Label(String.valueOf(coinCost), new LabelStyle(game.bodyFont, new Color(249/255f,231/255f,112/255f,1))));
		cont.W0(priceLabel).z(70).k(50);
		
		Label description = new Label(game.bundle.g(heading), new LabelStyle(game.smallFont, Color.e));
		description.D0(1);
		cont.W0(description).z(82).b();
		cont.w1();
		buyButton = new LabelButton(priceText, game.buttonFont, Color.e, "item");
		if (game.preferences.c(key, false)) {
			buyButton.p0(false);
		}
		buyButton.addClickListener(new a2.g_2() {
			@Override
			public boolean i(a2.f_2 event, float x, float y, int num, int b) {
				if (game.preferences.c("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", c1.b_2.class).h();
				}
				attach((ShopScreen) parent);
				parent.addBackground();
				ChoiceDialog choiceDialog;
				if (game.preferences.k("numberOfCoins") >= coinCost) {
					choiceDialog = new ChoiceDialog("شراء", "شراء هذا العنصر؟\nهل أنت متأكد من أنك تريد", false, parent);
				} else {
					choiceDialog = new ChoiceDialog("شراء", "لشراء هذا العنصر.\nليس لديك قطع نقدية كافية", true, parent);
				}
				GameScreenBase current = (GameScreenBase) game.g();
				choiceDialog.show(current.stage);
				return super.i(event, x, y, num, b);
			}
		});
		cont.W0(buyButton).q(-15).d(2).k(40);
		W0(cont).z(150);
		W0(new ItemIcon(id + "Icon")).y();
	}
	
	private void attach(ShopScreen parent) {
		parent.returnScreen = this;
	}
	
	public void confirmPurchase() {
		int numberOfCoins = game.preferences.k("numberOfCoins");
		game.preferences.d("numberOfCoins", numberOfCoins - this.coinCost);
		game.preferences.i(purchasedKey, true);
		buyButton.p0(false);
		ChoiceDialog choiceDialog = new ChoiceDialog("شراء", "العنصر.\nمبروك، لقد اشتريت هذا", true, parent);
		GameScreenBase current = (GameScreenBase) game.g();
		choiceDialog.show(current.stage);
		parent.addBackground();
	}
	
	public ShopItemCard(final String id, String heading, String linkText) {
		Game game = (Game) y0.i_2.a.W();
		x1(new d2.l_2(game.atlas.p("itemTable")));
		c_2 cont = new c_2();
		Label description = new Label(game.bundle.g(heading), new LabelStyle(game.smallFont, Color.e));
		description.D0(1<<4);
		cont.W0(description);
		cont.w1();
		LabelButton link = new LabelButton(linkText, game.buttonFont, Color.e, "item");
		link.addClickListener(new a2.g_2() {
			@Override
			public boolean i(a2.f_2 event, float x, float y, int num, int b) {
				if (game.preferences.c("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", c1.b_2.class).h();
				}
				y0.i_2.f.a("https://play.google.com/store/apps/details?id=com.example." + id + "&hl=ar");
				return super.i(event, x, y, num, b);
			}
		});
		cont.W0(link).q(-15);
		W0(cont).z(150);
		W0(new ItemIcon(id + "Icon")).y();
	}
	
	public class ItemIcon extends c_2 {

		public ItemIcon(String id) {
			Game game = (Game) y0.i_2.a.W();
			x1(new d2.l_2(game.atlas.p("item")));
			W0(new c2.a_2(game.atlas.p(id)));
		}
	}
}
