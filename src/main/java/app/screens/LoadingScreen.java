package app.screens;

import g1.l_2;

import o0.Game;
import y0.r_2;

/**
 * Loading screen for the game. This screen simply displays a progress bar
 * and nothing else
 */
public class LoadingScreen implements r_2 {
	private Game game;
	// Just store three images
	private l_2 cadreTexture,  // the cadre to be displayed on top of everything
	blackTexture,   // the black filling
	orangeTexture;  // orange filling

	// Constructor
	public LoadingScreen(Game game) {
		this.game = game;
		// load the images or functionality needed
		// for the loading screen only
		cadreTexture = new l_2(y0.i_2.e.b("progressionCadre.png"));
		cadreTexture.L(l_2.b_2.Linear, l_2.b_2.Linear);
		blackTexture = new l_2(y0.i_2.e.b("progressionBlack.png"));
		blackTexture.L(l_2.b_2.Linear, l_2.b_2.Linear);
		orangeTexture = new l_2(y0.i_2.e.b("progressionOrange.png"));
		orangeTexture.L(l_2.b_2.Linear, l_2.b_2.Linear);
	}

	@Override
	public void h(float delta) {

		e2.r_2.a(0.1215686f, 0.1215686f, 0.1411764f, 1); // dark gray

		// first we begin our spritebatch
		game.batch.F();
		game.batch.q(blackTexture,
				(440 - cadreTexture.c0()) / 2,
				(782 - cadreTexture.Z()) / 2);
		game.batch.v(orangeTexture,
				(440 - cadreTexture.c0()) / 2,
				(782 - cadreTexture.Z()) / 2,
				(orangeTexture.c0() * (game.loader.V())), orangeTexture.Z());
		game.batch.q(cadreTexture,
				(440 - cadreTexture.c0()) / 2,
				(782 - cadreTexture.Z()) / 2);

		// Now we end our spritebatch
		game.batch.k();

	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
	}

	@Override
	public void d(int width, int height) {
		game.viewport.p(width, height);
	}

	@Override
	public void f() {
	}

	@Override
	public void o() {
	}


}
