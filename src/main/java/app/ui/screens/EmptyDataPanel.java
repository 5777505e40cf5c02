package app.ui.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import app.core.Game;

public class EmptyDataPanel extends c_2 {
	Game game;
	public EmptyDataPanel(Game game) {
		this.game = game;
		x1(new d2.l_2(game.atlas.p("itemSavedTable")));
		Label emptyData = new Label(game.bundle.g("---- لا توجد بيانات ----"), new LabelStyle(game.greyFont, new Color(216/255f,215/255f,215/255f,1)));
		emptyData.D0(1);
		W0(emptyData).z(200).k(45);
	}
	
}
