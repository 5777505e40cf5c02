package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.ScreenUtils;

import core.Game;
import com.badlogic.gdx.Screen;

/**
 * Loading screen for the game. This screen simply displays a progress bar
 * and nothing else
 */
public class LoadingScreen implements Screen {
	/**
	 * Owned by this screen and released in dispose().
	 */
	private Game game;
	// Just store three images
	private Texture frameTexture,  // the frame to be displayed on top of everything
	blackTexture,   // the black filling
	orangeTexture;  // orange filling

	// Constructor
	public LoadingScreen(Game game) {
		this.game = game;
		// load the images or functionality needed
		// for the loading screen only
		frameTexture = new Texture(Gdx.files.internal("progressionCadre.png"));
		// Linear filtering keeps the bar smooth when the viewport scales it.
		frameTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		blackTexture = new Texture(Gdx.files.internal("progressionBlack.png"));
		blackTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		orangeTexture = new Texture(Gdx.files.internal("progressionOrange.png"));
		orangeTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	@Override
	public void render(float delta) {

		// Clears every frame before drawing; the alpha of 1 makes it opaque.
		ScreenUtils.clear(0.1215686f, 0.1215686f, 0.1411764f, 1); // dark gray

		// first we begin our spritebatch
		game.batch.begin();
		// Layers go black, then orange, then frame, so the frame sits on top of both fills. All
		// three share the frame's origin, centred in a 440x782 area with integer division: a
		// 400x60 frame starts at (20, 361).
		game.batch.draw(blackTexture,
				(440 - frameTexture.getWidth()) / 2,
				(782 - frameTexture.getHeight()) / 2);
		// Only the width scales, by the loading progress fraction: at 0.5 a 300px fill draws 150px
		// wide, at 0 it draws nothing.
		game.batch.draw(orangeTexture,
				(440 - frameTexture.getWidth()) / 2,
				(782 - frameTexture.getHeight()) / 2,
				(orangeTexture.getWidth() * (game.assets.getProgress())), orangeTexture.getHeight());
		game.batch.draw(frameTexture,
				(440 - frameTexture.getWidth()) / 2,
				(782 - frameTexture.getHeight()) / 2);

		// Now we end our spritebatch
		game.batch.end();

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void resize(int width, int height) {
		game.viewport.update(width, height);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// Each texture is created in the constructor and released exactly once here.
		frameTexture.dispose();
		blackTexture.dispose();
		orangeTexture.dispose();
	}


}
