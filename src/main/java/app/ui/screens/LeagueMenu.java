package app.ui.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import app.core.Game;
import app.screens.FadeTransitionScreen;
import app.screens.GameScreenBase;
import app.screens.LeagueMenuScreen;
import app.screens.ScreenBase;
import app.widgets.BackButton;
import app.widgets.LabelButton;

public class LeagueMenu extends ScreenBase {

	private Game game;
	private b_2 window;
	private LoadSaveDialog matchScreen;
	
	public LeagueMenu(final GameScreenBase screen) {
		super();
		stage = screen.stage;
		game = (Game) y0.i_2.a.W();
		WindowStyle windowStyle = new WindowStyle();
        windowStyle.background = new d2.l_2(game.atlas.p("mediumWindow"));
        windowStyle.titleFont = game.titleFont;
        background = new c2.a_2(game.atlas.p("Black-Rectangle"));
        window = new b_2(game.bundle.g("الدوري"), windowStyle);
        window.C1().s1(215).t1(40);
        window.w1();
        // setup the back button
        BackButton backButton = new BackButton();
        window.W0(backButton).m();
        // setup buttons
        window.w1();
        c_2 buttons = new c_2();
        window.W0(buttons).k(167).d(2).y().p(60);
        LabelButton com = new LabelButton("دوري جديد", game.menuFont, Color.e, "medium");
        buttons.W0(com).f();
        buttons.w1();
        LabelButton load = new LabelButton("تحميل دوري", game.menuFont, Color.e, "medium");
        buttons.W0(load).f();
        backButton.addClickListener(new a2.g_2() {
        	@Override
        	public boolean i(a2.f_2 e, float x, float y, int num, int b) {
        		if (game.preferences.c("sound.enabled", true)) {
					game.assets.A("audio/backButton.wav", c1.b_2.class).h();
				}
        		screen.removeBackground();
        		closeWindow();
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
        		game.h(new FadeTransitionScreen(game.g(), new LeagueMenuScreen(game)));
        		return super.i(e, x, y, num, b);
        	}
        });
        load.addClickListener(new a2.g_2() {
        	@Override
        	public boolean i(a2.f_2 e, float x, float y, int num, int b) {
        		if (game.preferences.c("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", c1.b_2.class).h();
				}
        		startLeague(screen);
        		return super.i(e, x, y, num, b);
        	}
        });
	}
	
	public void startLeague(GameScreenBase screen) {
		matchScreen = new LoadSaveDialog(this, screen);
		addBackground();
		matchScreen.addListener(screen.stage);
	}
	
	@Override
	public void handleAction() {
		matchScreen.handleAction();
	}
	
	@Override
	public void addBackground() {
		window.x0(background);
	}
	
	@Override
	public void removeBackground() {
		window.J0(background);
	}
	
	public void addListener(a2.h_2 l) {
		window.K1(l);
	}
	
	public void closeWindow() {
		window.o();
	}
}
