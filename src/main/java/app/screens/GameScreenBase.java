/*
 * Base for full-window screens. It builds a scene2d Stage on the game's shared viewport with a
 * fill-parent root table. Each frame it clears to black, runs the subclass update, and draws the
 * stage only while play is not running. handleCoinReward polls the game services for a completed
 * rewarded ad and acts on the shared static state code.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import core.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.ScreenUtils;

//abstract class for fullscreen screen window
public abstract class GameScreenBase extends ScreenBase
	implements Screen
{
	protected Game game; 
	public Table rootTable;
	
	public boolean started, finished, halfTime, paused;
	
	//Set once coins from a rewarded ad have been granted
	public boolean rewardGiven;
	
	public GameScreenBase(Game game)
	{
		this.game = game;
					
		stage = new Stage();
		stage.setViewport(game.viewport);
		
		rootTable = new Table();
		rootTable.setFillParent(true);
		stage.addActor(rootTable);
		
		// Created here but shown only once addBackground attaches it to the root table.
		background = new Image(game.atlas.findRegion("Black-Rectangle"));
		
		rewardGiven = false;
	}
		
	public boolean coinsRewarded = false;
	
	public boolean handleCoinReward()
	{
		//Check whether a rewarded ad has been completed
		if(game.services.isRewardEarned())
		{
			// The flag is cleared first so one completed ad is acted on only once.
			game.services.setRewardEarned(false);
			
			boolean fromRewardButton = false;
			// State 0 starts a match behind a fade. States 1 and 6 add coinReward to the stored
			// coin total, so 50 coins plus a reward of 20 stores 70. Only state 6 makes the method
			// return true.
			switch(state)
			{
			case 0:
				game.setScreen(new FadeTransitionScreen(game.getScreen(), 
						new MatchScreen(game)));
				break;
			case 1: case 6:
				rewardGiven = true;
				coinsRewarded = true;
				int coins = game.preferences.getInteger("numberOfCoins");
				game.preferences.putInteger("numberOfCoins", 
						coins+coinReward);
				if(state == 6) fromRewardButton = true;
				break;
			}
			
			return fromRewardButton;
		} else 
			return false;
	}
	
	@Override
	public void render(float delta)
	{
		ScreenUtils.clear(0, 0, 0, 1f);
		
		update(delta);
		
		if(!started || paused || finished || halfTime){
			stage.act();
			stage.draw();
		}
	}
	
	@Override
	public void addBackground(){
		rootTable.addActor(background);
	}
	
	@Override
	public void removeBackground(){
		rootTable.removeActor(background);
	}
	
	abstract void update(float delta);	
	
	@Override
	public void pause() {}
	@Override
	public void resume() {}
	@Override
	public void resize(int width, int height) {
		game.viewport.update(width, height);
	}
	@Override
	public void hide() {}
	@Override
	public void dispose() {
		stage.dispose();
	}
}
