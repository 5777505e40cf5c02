package app.ui.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import core.Game;
import app.screens.FadeTransitionScreen;
import app.screens.GameScreenBase;
import app.screens.LeagueMenuScreen;
import app.screens.ScreenBase;
import app.widgets.BackButton;
import app.widgets.LabelButton;

public class LeagueMenu extends ScreenBase {

	private Game game;
	private Dialog window;
	private LoadSaveDialog matchScreen;
	
	public LeagueMenu(final GameScreenBase screen) {
		super();
		stage = screen.stage;
		game = (Game) Gdx.app.getApplicationListener();
		WindowStyle windowStyle = new WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.atlas.findRegion("mediumWindow"));
        windowStyle.titleFont = game.titleFont;
        background = new Image(game.atlas.findRegion("Black-Rectangle"));
        window = new Dialog(game.strings.get("الدوري"), windowStyle);
        window.getTitleTable().padLeft(215).padTop(40);
        window.row();
        // setup the back button
        BackButton backButton = new BackButton();
        window.add(backButton).left();
        // setup buttons
        window.row();
        Table buttons = new Table();
        window.add(buttons).height(167).colspan(2).top().padBottom(60);
        LabelButton com = new LabelButton("دوري جديد", game.menuFont, Color.WHITE, "medium");
        buttons.add(com).expand();
        buttons.row();
        LabelButton load = new LabelButton("تحميل دوري", game.menuFont, Color.WHITE, "medium");
        buttons.add(load).expand();
        backButton.addListener(new InputListener() {
        	@Override
        	public boolean touchDown(InputEvent e, float x, float y, int num, int b) {
        		if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/backButton.wav", Sound.class).play();
				}
        		screen.removeBackground();
        		closeWindow();
        		return super.touchDown(e, x, y, num, b);
        	}
        });
        com.addListener(new InputListener() {
        	@Override
        	public boolean touchDown(InputEvent e, float x, float y, int num, int b) {
        		if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
        		game.preferences.putString("component", "com");
        		game.setScreen(new FadeTransitionScreen(game.getScreen(), new LeagueMenuScreen(game)));
        		return super.touchDown(e, x, y, num, b);
        	}
        });
        load.addListener(new InputListener() {
        	@Override
        	public boolean touchDown(InputEvent e, float x, float y, int num, int b) {
        		if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
        		startLeague(screen);
        		return super.touchDown(e, x, y, num, b);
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
		window.addActor(background);
	}
	
	@Override
	public void removeBackground() {
		window.removeActor(background);
	}
	
	public void addListener(Stage l) {
		window.show(l);
	}
	
	public void closeWindow() {
		window.hide();
	}
}
