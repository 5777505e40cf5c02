package app.ui.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import app.core.Game;
import app.screens.FadeTransitionScreen;
import app.screens.GameScreenBase;
import app.screens.TeamSelectScreen;
import app.widgets.BackButton;
import app.widgets.LabelButton;

public class FriendlyMatchMenu {

	private Game game;
	private b_2 window;
	public FriendlyMatchMenu(final GameScreenBase screen) {
		game = (Game) y0.i_2.a.W();
		WindowStyle windowStyle = new WindowStyle();
        windowStyle.background = new d2.l_2(game.atlas.p("mediumWindow"));
        windowStyle.titleFont = game.titleFont;
        window = new b_2(game.bundle.g("مباراة ودية"), windowStyle);
        window.C1().s1(195).t1(40);
        window.w1();
        // setup the back button
        BackButton backButton = new BackButton();
        window.W0(backButton).m();
        // setup buttons
        window.w1();
        c_2 buttons = new c_2();
        window.W0(buttons).k(167).d(2).y().p(60);
        LabelButton com = new LabelButton("لاعب واحد", game.menuFont, Color.e, "medium");
        buttons.W0(com).f();
        buttons.w1();
        LabelButton player2 = new LabelButton("لاعبين اثنين", game.menuFont, Color.e, "medium");
        buttons.W0(player2).f();
        backButton.addClickListener(new a2.g_2() {
        	@Override
        	public boolean i(a2.f_2 e, float x, float y, int num, int b) {
        		if (game.preferences.c("sound.enabled", true)) {
					game.assets.A("audio/backButton.wav", c1.b_2.class).h();
				}
        		screen.removeBackground();
        		close();
        		return super.i(e, x, y, num, b);
        	}
        });
        com.addClickListener(new a2.g_2() {
        	@Override
        	public boolean i(a2.f_2 e, float x, float y, int num, int b) {
        		if (game.preferences.c("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", c1.b_2.class).h();
				}
        		game.preferences.a("component", "com");
        		game.h(new FadeTransitionScreen(game.g(), new TeamSelectScreen(game)));
        		return super.i(e, x, y, num, b);
        	}
        });
        player2.addClickListener(new a2.g_2() {
        	@Override
        	public boolean i(a2.f_2 e, float x, float y, int num, int b) {
        		if (game.preferences.c("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", c1.b_2.class).h();
				}
        		game.preferences.a("component", "player2");
        		game.h(new FadeTransitionScreen(game.g(), new TeamSelectScreen(game)));
        		return super.i(e, x, y, num, b);
        	}
        });
	}
	
	public void close() {
		window.o();
	}
	
	public void addListener(a2.h_2 l) {
		window.K1(l);
	}
}
