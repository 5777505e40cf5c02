package app.screens;

import a2.h_2;
import c2.a_2;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

//Abstract base class, inherits from c_2 
public abstract class ScreenBase extends c_2
{
	//Stage holding the actors
	public h_2 stage;
	
	//Background image
	protected a_2 background;
	
	//Action request code
	public static int state = 0;
	
	//Reward for the user
	public static int coinReward;
		
	//Whether another object may be clicked
	public boolean tappable;
	
	public abstract void handleAction();
	
	public abstract void addBackground();
	
	public abstract void removeBackground();
}
