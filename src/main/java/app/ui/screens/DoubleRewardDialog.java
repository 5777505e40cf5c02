/*
 * Builds the post-match reward window over a MatchScreen. A full-screen Dialog stacks a top bar (a
 * double-reward button and a coin counter), the match result table, a reward status panel and a
 * spacer. It uses the owner's stage and passes action, penalty and save requests back to the
 * owner, so the owner must stay alive while the dialog is shown. refreshCoins links the owner's
 * coin reward handling to the button and the counter.
 */
package app.ui.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import core.Game;
import core.Preferences;
import game.Team;
import app.screens.MatchScreen;
import app.screens.ScreenBase;

public class DoubleRewardDialog extends ScreenBase {

	/**
	 * Public so callers can reach the Dialog directly; the background overlay is added as a child
	 * of this window, not of the stage.
	 */
	public Dialog window;
	private MatchScreen owner;
	private RewardButton doubleButton;
	private CoinCounter coinCounter;
	public DoubleRewardDialog(MatchScreen owner, Team home, Team away, String mode, boolean playoff, boolean leagueMatch) {
		this.owner = owner;
		stage = owner.stage;
		Game game = (Game) Gdx.app.getApplicationListener();
		background = new Image(game.atlas.findRegion("Black-Rectangle"));
		WindowStyle windowStyle = new WindowStyle();
        windowStyle.titleFont = game.menuFont;
        window = new Dialog("", windowStyle);
        window.setFillParent(true);
        window.row();
        Table topBar = new Table();
        topBar.top();
        // The negative top padding pulls the 440 by 67 bar up into the window's top edge.
        window.add(topBar).width(440).height(67).padTop(-12).padBottom(20);
        MatchResultTable result = new MatchResultTable(home, away, mode);
        String buttonText = "", doneText = "";
        boolean rewardAvailable = false;
        // Doubling is offered only when the opponent is not a second player, home did not lose (a
        // 1-1 draw qualifies) and no red card was applied. Otherwise the button is built with
        // empty texts and marked unavailable.
        if (!game.preferences.getString("component").equals("player2") && home.goals >= away.goals && !owner.redCardApplied) {
        	buttonText = "لمضاعفة المكافأة.\nشاهد إعلان فيديو";
        	doneText = "المكافأة.\nمبروك، لقد ضاعفت";
        	rewardAvailable = true;
        }
        // The button gets the coins earned from the result table, so the result table must be
        // built before it.
        doubleButton = new RewardButton(buttonText, rewardAvailable, doneText, result.coinsEarned, this);
        topBar.add(doubleButton).top().left().expand().width(279).height(61);
        coinCounter = new CoinCounter(this, owner);
        topBar.add(coinCounter).top().right().expand();
        window.row();
        // Playoff and league matches use tighter gaps: 50 instead of 100 below the result, and 75
        // instead of 110 below the status panel.
        float gapBelow = (playoff || leagueMatch) ? 50 : 100;
        window.add(result).padBottom(gapBelow);
        window.row();
        RewardStatus status = new RewardStatus(this, playoff, leagueMatch);
        // The status panel shares the owner's anthem reference.
        status.anthem = owner.anthem;
        gapBelow = (playoff || leagueMatch) ? 75 : 110;
        window.add(status).padBottom(gapBelow);
        window.row();
        // An empty row with a fixed height of 122 keeps space free at the bottom of the window.
        window.add().height(122);	
	}
	
	/**
	 * Runs the owner's coin reward handling first and refreshes the double button only when that
	 * call returns true. The counter is then re-read from the stored coin total, so it shows the
	 * value after any reward was added.
	 */
	public void refreshCoins(Game game) {
		if (owner.handleCoinReward()) {
			doubleButton.refresh();
		}
		if (coinCounter != null) coinCounter.setCoins(game.preferences.getInteger("numberOfCoins"));
	}
	
	/**
	 * Hides the dialog and then detaches it from its parent.
	 */
	public void closeWindow() {
		window.hide();
		window.remove();
	}
	
	@Override
	public void handleAction() {
		owner.handleAction();
	}
	
	@Override
	public void addBackground() {
		window.addActor(background);
	}
	
	@Override
	public void removeBackground() {
		window.removeActor(background);
	}
	
	public void startPenalties() {
		owner.startPenalties();
	}
	
	public void saveMatchState(Preferences preferences) {
		owner.saveMatchState(preferences);
	}
	
	public void show(Stage stage) {
		window.show(stage);
	}
}
