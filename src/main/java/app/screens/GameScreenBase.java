package app.screens;

import a2.h_2;
import c2.a_2;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;
import core.Game;
import y0.r_2;

//abstract class for fullscreen screen window
public abstract class GameScreenBase extends ScreenBase
	implements r_2
{
	protected Game game; 
	public c_2 rootTable;
	
	public boolean fadeIn, fadeOut, busy, dirty;
	
	//Set once coins from a rewarded ad have been granted
	public boolean rewardGiven;
	
	public GameScreenBase(Game game)
	{
		this.game = game;
					
		stage = new h_2();
		stage.r0(game.viewport);
		
		rootTable = new c_2();
		rootTable.U0(true);
		stage.T(rootTable);
		
		background = new a_2(game.assets.p("Black-Rectangle"));
		
		rewardGiven = false;
	}
		
	public boolean coinsRewarded = false;
	
	public boolean handleCoinReward()
	{
		//Check whether a rewarded ad has been completed
		if(game.ads.isRewardEarned())
		{
			game.ads.setRewardEarned(false);
			
			boolean flag = false;
			switch(state)
			{
			case 0:
				game.h(new FadeTransitionScreen(game.g(), 
						new MatchScreen(game)));
				break;
			case 1: case 6:
				rewardGiven = true;
				coinsRewarded = true;
				int coins = game.preferences.getInt("numberOfCoins");
				game.preferences.putInt("numberOfCoins", 
						coins+coinReward);
				if(state == 6) flag = true;
				break;
			}
			
			return flag;
		} else 
			return false;
	}
	
	@Override
	public void h(float delta)
	{
		e2.r_2.a(0, 0, 0, 1f);
		
		update(delta);
		
		if(!fadeIn || dirty || fadeOut || busy){
			stage.R();
			stage.b0();
		}
	}
	
	@Override
	public void addBackground(){
		rootTable.x0(background);
	}
	
	@Override
	public void removeBackground(){
		rootTable.J0(background);
	}
	
	abstract void update(float delta);	
	
	@Override
	public void b() {}
	@Override
	public void c() {}
	@Override
	public void d(int width, int height) {
		game.viewport.p(width, height);
	}
	@Override
	public void o() {}
}
