/*
 * A text-only carousel picker like ItemSelector, tied to a preference key: a title, a spacer row
 * and left/right arrows around the option label. The position is stored under key+"Index" and the
 * chosen option's id under the key, and both are updated on every arrow tap. The arrows wrap at
 * both ends of the list.
 */
package app.ui.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import core.Game;
import game.StringPair;

public class LevelSelector extends Table {

	/**
	 * Current position in content; both arrow listeners read and change it.
	 */
	private int index;
	public LevelSelector(String title, ArrayList<StringPair> content, String key) {
		Game game = (Game) Gdx.app.getApplicationListener();
		// A missing index reads as 0 and an out-of-range one falls back to 0; content must have at
		// least one entry.
		index = game.preferences.getInteger(key + "Index");
		if (index >= content.size()) index = 0;
		// Writes the current id right away, so the key is set even if no arrow is ever tapped.
		game.preferences.putString(key, content.get(index).first);
		TextureRegionDrawable background = new TextureRegionDrawable(game.atlas.findRegion("levelTable"));
		setBackground(background);
		center();
		// title
		Label label = new Label(game.strings.get(title), new LabelStyle(game.bodyFont, new Color(109/255f, 244/255f, 213/255f, 1)));
		add(label).height(32).colspan(3);
		row();
		// An empty row 8 high stands where the item picker has its icon row.
		add().height(8);
		row();
		// items
		ImageButton left = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backItem")));
		add(left).padTop(-3);
		Label optionLabel = new Label(game.strings.get(content.get(index).second), new LabelStyle(game.bodyFont, Color.WHITE));
		optionLabel.setAlignment(Align.center);
		add(optionLabel).height(33).padBottom(3).width(67);
		ImageButton right = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowItem")));
		add(right).padTop(-3);
		left.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				// Left wraps from first to last; with 3 levels, index 0 becomes 2.
				if (index > 0) index--;
				else {
					index = content.size()-1;
				}
				updateSelection(game, key, content, optionLabel);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		right.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				// Right wraps from last to first; with 3 levels, index 2 becomes 0.
				if (index < content.size()-1) index++;
				else {
					index = 0;
				}
				updateSelection(game, key, content, optionLabel);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	/**
	 * Saves the index and the id, then updates the label through the string table.
	 */
	private void updateSelection(Game game, String key, ArrayList<StringPair> content, Label option) {
		game.preferences.putInteger(key + "Index", index);
		game.preferences.putString(key, content.get(index).first);
		option.setText(game.strings.get(content.get(index).second));
	}
}
