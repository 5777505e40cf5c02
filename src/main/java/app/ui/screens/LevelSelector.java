package app.ui.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import java.util.ArrayList;

import app.core.Game;
import game.StringPair;

public class LevelSelector extends c_2 {

	private int index;
	public LevelSelector(String title, ArrayList<StringPair> content, String key) {
		Game game = (Game) y0.i_2.a.W();
		index = game.preferences.k(key + "Index");
		if (index >= content.size()) index = 0;
		game.preferences.a(key, content.get(index).first);
		d2.l_2 background = new d2.l_2(game.atlas.p("levelTable"));
		x1(background);
		a1();
		// title
		Label label = new Label(game.bundle.g(title), new LabelStyle(game.bodyFont, new Color(109/255f, 244/255f, 213/255f, 1)));
		W0(label).k(32).d(3);
		w1();
		V0().k(8);
		w1();
		// items
		ImageButton left = new ImageButton(new d2.l_2(game.atlas.p("backItem")));
		W0(left).s(-3);
		Label option1 = new Label(game.bundle.g(content.get(index).second), new LabelStyle(game.bodyFont, Color.e));
		option1.D0(1);
		W0(option1).k(33).p(3).z(67);
		ImageButton right = new ImageButton(new d2.l_2(game.atlas.p("arrowItem")));
		W0(right).s(-3);
		left.s(new a2.g_2() {
			@Override
			public boolean i(a2.f_2 event, float x, float y, int num, int button) {
				if (game.preferences.c("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", c1.b_2.class).h();
				}
				if (index > 0) index--;
				else {
					index = content.size()-1;
				}
				updateSelection(game, key, content, option1);
				return super.i(event, x, y, num, button);
			}
		});
		right.s(new a2.g_2() {
			@Override
			public boolean i(a2.f_2 event, float x, float y, int num, int button) {
				if (game.preferences.c("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", c1.b_2.class).h();
				}
				if (index < content.size()-1) index++;
				else {
					index = 0;
				}
				updateSelection(game, key, content, option1);
				return super.i(event, x, y, num, button);
			}
		});
	}
	
	private void updateSelection(Game game, String key, ArrayList<StringPair> content, Label option) {
		game.preferences.d(key + "Index", index);
		game.preferences.a(key, content.get(index).first);
		option.J0(game.bundle.g(content.get(index).second));
	}
}
