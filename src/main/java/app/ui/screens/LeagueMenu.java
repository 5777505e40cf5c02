/*
 * Shows the league window, with back, new league and load choices, on top of a calling screen
 * whose stage it uses. New league sets the computer-opponent mode and fades to the league menu
 * screen. Load opens a LoadSaveDialog of saved leagues, covers this window with a black overlay
 * and keeps the dialog so later actions are passed to it. The nested dialog can turn that overlay
 * on and off through addBackground and removeBackground.
 */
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
	/**
	 * Set only when load is tapped and null before that.
	 */
	private LoadSaveDialog loadSaveDialog;
	
	public LeagueMenu(final GameScreenBase screen) {
		super();
		// Uses the calling screen's stage, so the dialogs opened from here appear on it.
		stage = screen.stage;
		game = (Game) Gdx.app.getApplicationListener();
		WindowStyle windowStyle = new WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.atlas.findRegion("mediumWindow"));
        windowStyle.titleFont = game.titleFont;
        // Black overlay actor, added to the window while the saved-leagues dialog is open.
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
        LabelButton newLeagueButton = new LabelButton("دوري جديد", game.menuFont, Color.WHITE, "medium");
        buttons.add(newLeagueButton).expand();
        buttons.row();
        LabelButton loadButton = new LabelButton("تحميل دوري", game.menuFont, Color.WHITE, "medium");
        buttons.add(loadButton).expand();
        backButton.addListener(new InputListener() {
        	@Override
        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/backButton.wav", Sound.class).play();
				}
        		// Removes the calling screen's background before hiding this window.
        		screen.removeBackground();
        		closeWindow();
        		return super.touchDown(event, x, y, pointer, button);
        	}
        });
        newLeagueButton.addListener(new InputListener() {
        	@Override
        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
        		// Sets the computer-opponent mode, the same value that the one-player friendly
        		// choice writes.
        		game.preferences.putString("component", "com");
        		game.setScreen(new FadeTransitionScreen(game.getScreen(), new LeagueMenuScreen(game)));
        		return super.touchDown(event, x, y, pointer, button);
        	}
        });
        loadButton.addListener(new InputListener() {
        	@Override
        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
        		// Passes the calling screen so the saved-leagues dialog can use its stage.
        		showSavedLeagues(screen);
        		return super.touchDown(event, x, y, pointer, button);
        	}
        });
	}
	
	/**
	 * Builds a new LoadSaveDialog on every call, replacing the previous one, and adds the overlay
	 * before showing it.
	 */
	public void showSavedLeagues(GameScreenBase screen) {
		loadSaveDialog = new LoadSaveDialog(this, screen);
		addBackground();
		loadSaveDialog.show(screen.stage);
	}
	
	/**
	 * Requires showSavedLeagues to have run first, because loadSaveDialog is set only there.
	 */
	@Override
	public void handleAction() {
		loadSaveDialog.handleAction();
	}
	
	@Override
	public void addBackground() {
		window.addActor(background);
	}
	
	@Override
	public void removeBackground() {
		window.removeActor(background);
	}
	
	public void show(Stage stage) {
		window.show(stage);
	}
	
	public void closeWindow() {
		window.hide();
	}
}
