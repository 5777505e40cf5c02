package app.screens;

import core.Game;
import t1.p_2;
import y0.r_2;

public class FadeTransitionScreen
	implements r_2
{
	private r_2 from, to;
	private p_2 shapes;
	private float alpha;
	private boolean fadingIn = true;
	
	public FadeTransitionScreen(r_2 from, r_2 next)
	{
		this.from = from;
		to = next;
		shapes = new p_2();
	}

	@Override
	public void h(float delta)
	{
		e2.r_2.a(0f,0f,0f, 0f);
		
		if(fadingIn) from.h(y0.i_2.b.a());
		else to.h(y0.i_2.b.a());
				
		//Enable blending for the fade overlay
		y0.i_2.g.e(3042);
		y0.i_2.g.g(770, 771);
		shapes.G(0f, 0f, 0f, alpha);
		shapes.n(p_2.a_2.Filled);
		shapes.v(0, 0, 
				y0.i_2.b.getWidth(), y0.i_2.b.getHeight());
		shapes.k(); // end shapes
	
		y0.i_2.g.Y(3042);
		
		if(alpha >= 1) fadingIn = false;
		else if(alpha <= 0 && !fadingIn) 
			((y0.h_2)y0.i_2.a.W()).h(to);
		
		alpha += fadingIn ? 0.1f : -0.1f;
	}

	@Override
	public void b() {}
	@Override
	public void c() {}
	@Override
	public void d(int width, int height) {
		((Game)y0.i_2.a.W()).viewport.p(width, height);
	}
	@Override
	public void o() {}
	@Override
	public void f() {}
}
