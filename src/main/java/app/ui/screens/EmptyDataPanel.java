/*
 * Shows a placeholder panel with one centered light-grey message on the saved-item background, for
 * lists that have no entries.
 */
package app.ui.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import core.Game;

public class EmptyDataPanel extends Table {
	Game game;
	public EmptyDataPanel(Game game) {
		this.game = game;
		setBackground(new TextureRegionDrawable(game.atlas.findRegion("itemSavedTable")));
		// The text goes through the game's string table, and the colour is light grey built from
		// 0-255 components.
		Label emptyData = new Label(game.strings.get("---- لا توجد بيانات ----"), new LabelStyle(game.greyFont, new Color(216/255f,215/255f,215/255f,1)));
		emptyData.setAlignment(Align.center);
		add(emptyData).width(200).height(45);
	}
	
}
