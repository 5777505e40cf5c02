package app.ui.screens;

import app.screens.ScreenBase;
import app.widgets.LabelButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import core.Game;

// The result dialog's continue button: penalties after a draw that must have a winner,
// otherwise save a league match and leave the match
public class RewardStatus extends Table {
    // The crowd music of the match, stopped when the match is left
    public Music anthem;

    // dialog: the DoubleRewardDialog; playoff: the draw goes to penalties; leagueMatch: a league match (MatchScreen's isTour)
    public RewardStatus(final ScreenBase dialog, final boolean playoff, final boolean leagueMatch) {
        final Game game = (Game) Gdx.app.getApplicationListener();
        // The same button starts penalties after a playoff draw or continues otherwise.
        LabelButton next = new LabelButton(playoff ? "ركلات الترجيح" : "متابعة", game.menuFont, Color.WHITE, "medium");
        add(next);

        next.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // dialog must be a DoubleRewardDialog.
                DoubleRewardDialog result = (DoubleRewardDialog) dialog;
                // Penalties return before the save and before the music stops, since the match
                // goes on.
                if (playoff) {
                    result.closeWindow();
                    result.startPenalties();
                    return true;
                }
                // The league match is saved before handleAction() with state 2 leaves the match.
                if (leagueMatch)
                    result.saveMatchState(game.preferences);
                // anthem is null unless the owner assigned it.
                if (anthem != null)
                    anthem.stop();
                ScreenBase.state = 2;
                dialog.handleAction();
                return true;
            }
        });
    }
}
