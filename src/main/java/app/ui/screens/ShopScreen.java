package app.ui.screens;

import app.core.Game;
import app.screens.GameScreenBase;
import app.screens.ScreenBase;
import app.ui.widgets.BackButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

public class ShopScreen extends ScreenBase {
    private b_2 shopWindow;
    public ShopItemCard returnScreen;

    public ShopScreen(y0.r_2 host) {

        Game game = (Game) y0.i_2.a.W();

        super.background = new c2.a_2(game.atlas.p("Black-Rectangle"));

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new d2.l_2(game.atlas.p("largeWindow"));
        windowStyle.titleFont = game.titleFont;
        shopWindow = new b_2(game.bundle.g("المتجر"), windowStyle);
        shopWindow.C1().s1(220).t1(40);
        shopWindow.w1();

        BackButton backButton = new BackButton();
        shopWindow.W0(backButton).m();
        shopWindow.w1();

        c_2 itemsTable = new c_2();

        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        style.vScrollKnob = new d2.i_2(new com.badlogic.gdx.graphics.g2d.c_2(game.atlas.p("scrollBarre")));
        style.background = new d2.l_2(game.atlas.p("itemsWindow"));

        ScrollPane scrollList = new ScrollPane(itemsTable, style);
        scrollList.r1(true);
        scrollList.m1(false,false);
        scrollList.s1(true,false);

        shopWindow.W0(scrollList).y().p(60).z(258).k(252).f();

        String[] names = {"ball2", "ball3", "ball4", "ball5", "net2", "net3", "net4", "net5", "field4", "field5", "field6", "field7", "field8", "logo"};
        String[] output = {"كرة 2", "كرة 3", "كرة 4", "كرة 5", "شبكة 2", "شبكة 3", "شبكة 4", "شبكة 5", "ملعب 4", "ملعب 5", "ملعب 6", "ملعب 7", "ملعب 8", "أرضية\nشعارات"};
        int[] price = {300, 300, 300, 300, 400, 400, 400, 400, 800, 800, 800, 800, 800, 1000};
        String[] status = {"isBall2Unlocked", "isBall3Unlocked", "isBall4Unlocked", "isBall5Unlocked", "isNet2Unlocked", "isNet3Unlocked", "isNet4Unlocked", "isNet5Unlocked", "isField4Unlocked", "isField5Unlocked", "isField6Unlocked", "isField7Unlocked", "isField8Unlocked", "isLogosUnlocked"};

        for (int item = 0; item < names.length; ++item) {
            ShopItemCard itemCard;
            itemsTable.W0(itemCard = new ShopItemCard(names[item], output[item], price[item], "شراء", status[item], this)).f();
            itemsTable.w1();
        }

        backButton.addClickListener(new a2.g_2() {
            @Override
            public boolean i(a2.f_2 event, float x, float y, int pointer, int button) {
                if (game.prefs.getBoolean("sound.enabled" , true))
                    game.assets.A("audio/backButton.wav", c1.b_2.class).h();
                ((GameScreenBase) host).removeBackground();
                dismiss();
                return super.i(event, x, y, pointer, button);
            }
        });

    }

    @Override
    public void handleAction() {
        returnScreen.confirmPurchase();
    }

    @Override
    public void addBackground() {
        shopWindow.x0(background);
    }

    @Override
    public void removeBackground() {
        shopWindow.J0(background);
    }

    public void addContent(a2.h_2 stage){
        shopWindow.K1(stage);
    }

    public void dismiss(){shopWindow.o();}
}
