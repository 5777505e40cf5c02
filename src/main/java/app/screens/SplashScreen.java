package app.screens;

import com.badlogic.gdx.graphics.g2d.i_2;
import core.Game;
import y0.r_2;

public class SplashScreen
	implements r_2
{
	private Game game;
	private i_2 logo;
	private float elapsed = 0f;
	private int started;
	
	public SplashScreen(Game game)
	{
		this.game = game;
		logo = game.assets.p("splash");
	}
	
	public void updateTimer(float delta)
	{
		elapsed += delta;
		
		if(elapsed >= 3) 
		{
			switch(started)
			{
			case 0:
				started++;
				game.h(new FadeTransitionScreen(this, new MainMenuScreen(game)));
				break;
			}
		}
	}

	@Override
	public void h(float delta) {
		
		updateTimer(delta);
		
		e2.r_2.a(0.1215686f, 0.1215686f, 0.1411764f, 1f);
		game.batch.F();
		
		int x = (int)((440-logo.c())/2);
		int y = (int)((782-logo.b())/2);
		game.batch.p(logo, x, y);
	
		game.batch.k();
	}

	@Override
	public void b() {}
	@Override
	public void c() {}
	@Override
	public void o() {}
	@Override
	public void f() {}

	@Override
	public void d(int width, int height) {
		game.viewport.p(width, height);
	}
}
