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

	public Dialog window;
	private MatchScreen owner;
	private RewardButton doubleButton;
	private CoinCounter adButton;
	public DoubleRewardDialog(MatchScreen owner, Team home, Team away, String msg, boolean playoff, boolean secondLeg) {
		this.owner = owner;
		stage = owner.stage;
		Game game = (Game) Gdx.app.getApplicationListener();
		background = new Image(game.atlas.findRegion("Black-Rectangle"));
		WindowStyle windowStyle = new WindowStyle();
        windowStyle.titleFont = game.menuFont;
        window = new Dialog("", windowStyle);
        window.setFillParent(true);
        window.row();
        Table cont = new Table();
        cont.top();
        window.add(cont).width(440).height(67).padTop(-12).padBottom(20);
        MatchResultTable result = new MatchResultTable(home, away, msg);
        String btnText = "", instructionsText = "";
        boolean reward = false;
        if (!game.preferences.getString("component").equals("player2") && home.goals >= away.goals && !owner.matchOver) {
        	btnText = "لمضاعفة المكافأة.\nشاهد إعلان فيديو";
        	instructionsText = "المكافأة.\nمبروك، لقد ضاعفت";
        	reward = true;
        }
        doubleButton = new RewardButton(btnText, reward, instructionsText, result.coinsEarned, this);
        cont.add(doubleButton).top().left().expand().width(279).height(61);
        adButton = new CoinCounter(this, owner);
        cont.add(adButton).top().right().expand();
        window.row();
        float res = (playoff || secondLeg) ? 50 : 100;
        window.add(result).padBottom(res);
        window.row();
        RewardStatus status = new RewardStatus(this, playoff, secondLeg);
        status.stage = owner.crowdMusic;
        res = (playoff || secondLeg) ? 75 : 110;
        window.add(status).padBottom(res);
        window.row();
        window.add().height(122);	
	}
	
	public void refreshCoins(Game game) {
		if (owner.isAwayAsianCL()) {
			doubleButton.refresh();
		}
		if (adButton != null) adButton.setCoins(game.preferences.getInteger("numberOfCoins"));
	}
	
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
	
	public void requestRewardAd() {
		owner.restartMatch();
	}
	
	public void handleReward(Preferences preferences) {
		owner.saveMatchState(preferences);
	}
	
	public void attachListener(Stage l) {
		window.show(l);
	}
}
