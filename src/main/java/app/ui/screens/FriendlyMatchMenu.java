/*
 * Shows the friendly-match window with a back button and two choices: one player or two players.
 * Each choice writes the "component" preference ("com" or "player2") and then fades to a new team
 * selection screen. The back button asks the calling screen to remove its background and hides the
 * window. The class only holds the Dialog, which appears when show(stage) is called.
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
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import core.Game;
import app.screens.FadeTransitionScreen;
import app.screens.GameScreenBase;
import app.screens.TeamSelectScreen;
import app.widgets.BackButton;
import app.widgets.LabelButton;

public class FriendlyMatchMenu {

	private Game game;
	private Dialog window;
	/**
	 * Only the back-button listener keeps the screen, because it needs it to remove that screen's
	 * background.
	 */
	public FriendlyMatchMenu(final GameScreenBase screen) {
		game = (Game) Gdx.app.getApplicationListener();
		WindowStyle windowStyle = new WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.atlas.findRegion("mediumWindow"));
        windowStyle.titleFont = game.titleFont;
        window = new Dialog(game.strings.get("مباراة ودية"), windowStyle);
        // The left and top padding place the title on the window art.
        window.getTitleTable().padLeft(195).padTop(40);
        window.row();
        // setup the back button
        BackButton backButton = new BackButton();
        window.add(backButton).left();
        // setup buttons
        window.row();
        Table buttons = new Table();
        // The button group spans two columns below the back button and has a fixed height of 167.
        window.add(buttons).height(167).colspan(2).top().padBottom(60);
        LabelButton onePlayerButton = new LabelButton("لاعب واحد", game.menuFont, Color.WHITE, "medium");
        buttons.add(onePlayerButton).expand();
        buttons.row();
        LabelButton twoPlayersButton = new LabelButton("لاعبين اثنين", game.menuFont, Color.WHITE, "medium");
        buttons.add(twoPlayersButton).expand();
        backButton.addListener(new InputListener() {
        	@Override
        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		// The sound plays only when sound is enabled, and a missing setting counts as
        		// enabled.
        		if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/backButton.wav", Sound.class).play();
				}
        		screen.removeBackground();
        		close();
        		return super.touchDown(event, x, y, pointer, button);
        	}
        });
        onePlayerButton.addListener(new InputListener() {
        	@Override
        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
        		// The mode is stored before the screen switch, so the new team selection screen
        		// sees it. After a match, "player2" removes the double-reward offer.
        		game.preferences.putString("component", "com");
        		// Fades from the current screen to a newly built team selection screen.
        		game.setScreen(new FadeTransitionScreen(game.getScreen(), new TeamSelectScreen(game)));
        		return super.touchDown(event, x, y, pointer, button);
        	}
        });
        twoPlayersButton.addListener(new InputListener() {
        	@Override
        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
        		game.preferences.putString("component", "player2");
        		game.setScreen(new FadeTransitionScreen(game.getScreen(), new TeamSelectScreen(game)));
        		return super.touchDown(event, x, y, pointer, button);
        	}
        });
	}
	
	/**
	 * Only hides the dialog; unlike the reward dialog, it makes no separate remove call.
	 */
	public void close() {
		window.hide();
	}
	
	public void show(Stage stage) {
		window.show(stage);
	}
}
