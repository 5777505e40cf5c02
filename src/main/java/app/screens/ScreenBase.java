package app.screens;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

//Abstract base class, inherits from Table
public abstract class ScreenBase extends Table
{
	//Stage holding the actors
	public Stage stage;
	
	//Background image
	protected Image background;
	
	//Action request code
	public static int state = 0;
	
	//Reward for the user
	public static int coinReward;
		
	//Whether the next button was pressed (a second press is ignored)
	public boolean nextPressed;
	
	/**
	 * Subclasses switch on the static state, which is shared by every screen rather than held per
	 * instance.
	 */
	public abstract void handleAction();
	
	public abstract void addBackground();
	
	public abstract void removeBackground();
}
