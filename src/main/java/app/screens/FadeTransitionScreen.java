/*
 * Cross-fades between two screens. While fading in, it renders the outgoing screen under a
 * full-window black rectangle whose alpha rises by 0.1 each frame. Once alpha reaches 1, it
 * renders the incoming screen while alpha falls, and at 0 it hands that screen to the
 * application's Game. Steps are per frame, not per second, so each half lasts about ten frames.
 */
package app.screens;

import core.Game;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.ScreenUtils;

public class FadeTransitionScreen
	implements Screen
{
	private Screen from, to;
	private ShapeRenderer shapes;
	private float alpha;
	private boolean fadingIn = true;
	
	public FadeTransitionScreen(Screen from, Screen next)
	{
		this.from = from;
		to = next;
		shapes = new ShapeRenderer();
	}

	@Override
	public void render(float delta)
	{
		ScreenUtils.clear(0f,0f,0f, 0f);
		
		if(fadingIn) from.render(Gdx.graphics.getDeltaTime());
		else to.render(Gdx.graphics.getDeltaTime());
				
		//Enable blending for the fade overlay
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapes.setColor(0f, 0f, 0f, alpha);
		shapes.begin(ShapeRenderer.ShapeType.Filled);
		shapes.rect(0, 0, 
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		shapes.end(); // end shapes
	
		Gdx.gl.glDisable(GL20.GL_BLEND);
		
		// This is checked before the alpha step below, so the fully black frame flips the phase
		// and the decrease begins on that same frame.
		if(alpha >= 1) fadingIn = false;
		else if(alpha <= 0 && !fadingIn) 
			((com.badlogic.gdx.Game)Gdx.app.getApplicationListener()).setScreen(to);
		
		alpha += fadingIn ? 0.1f : -0.1f;
	}

	@Override
	public void pause() {}
	@Override
	public void resume() {}
	@Override
	public void resize(int width, int height) {
		((Game)Gdx.app.getApplicationListener()).viewport.update(width, height);
	}
	@Override
	public void hide() {}
	@Override
	public void show() {}
	@Override
	public void dispose() {
		shapes.dispose();
	}
}
