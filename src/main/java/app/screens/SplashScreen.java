/*
 * Shows the splash logo centered on a dark background for three seconds, then requests a fade into
 * the main menu.
 */
package app.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import core.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.ScreenUtils;

public class SplashScreen
	implements Screen
{
	private Game game;
	private TextureRegion logo;
	private float elapsed = 0f;
	private int started;
	
	public SplashScreen(Game game)
	{
		this.game = game;
		logo = game.atlas.findRegion("splash");
	}
	
	public void updateTimer(float delta)
	{
		elapsed += delta;
		
		if(elapsed >= 3) 
		{
			// The fade keeps rendering this screen, which calls updateTimer again, so started lets
			// the switch happen only once.
			switch(started)
			{
			case 0:
				started++;
				game.setScreen(new FadeTransitionScreen(this, new MainMenuScreen(game)));
				break;
			}
		}
	}

	@Override
	public void render(float delta) {
		
		updateTimer(delta);
		
		ScreenUtils.clear(0.1215686f, 0.1215686f, 0.1411764f, 1f);
		game.batch.begin();
		
		// Centers the logo in a fixed 440 by 782 space using integer division; a 200-wide region
		// gives x = 120.
		int x = (440-logo.getRegionWidth())/2;
		int y = (782-logo.getRegionHeight())/2;
		game.batch.draw(logo, x, y);
	
		game.batch.end();
	}

	@Override
	public void pause() {}
	@Override
	public void resume() {}
	@Override
	public void hide() {}
	@Override
	public void show() {}

	@Override
	public void resize(int width, int height) {
		game.viewport.update(width, height);
	}
	@Override
	public void dispose() {}
}
