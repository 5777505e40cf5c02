package app.ui.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import app.core.Game;
import app.core.Preferences;
import app.model.Team;
import app.screens.MatchScreen;
import app.screens.ScreenBase;

public class DoubleRewardDialog extends ScreenBase {

	public b_2 window;
	private MatchScreen owner;
	private RewardButton doubleButton;
	private CoinCounter adButton;
	public DoubleRewardDialog(MatchScreen owner, Team home, Team away, String msg, boolean playoff, boolean secondLeg) {
		this.owner = owner;
		stage = owner.stage;
		Game game = (Game) y0.i_2.a.W();
		background = new c2.a_2(game.atlas.p("Black-Rectangle"));
		WindowStyle windowStyle = new WindowStyle();
        windowStyle.titleFont = game.menuFont;
        window = new b_2("", windowStyle);
        window.U0(true);
        window.w1();
        c_2 cont = new c_2();
        cont.z1();
        window.W0(cont).z(440).k(67).s(-12).p(20);
        MatchResultTable result = new MatchResultTable(home, away, msg);
        String btnText = "", instructionsText = "";
        boolean reward = false;
        if (!game.preferences.S("component").equals("player2") && home.score >= away.score && !owner.matchOver) {
        	btnText = "لمضاعفة المكافأة.\nشاهد إعلان فيديو";
        	instructionsText = "المكافأة.\nمبروك، لقد ضاعفت";
        	reward = true;
        }
        doubleButton = new RewardButton(btnText, reward, instructionsText, result.coinsEarned, this);
        cont.W0(doubleButton).y().m().f().z(279).k(61);
        adButton = new CoinCounter(this, owner);
        cont.W0(adButton).y().t().f();
        window.w1();
        float res = (playoff || secondLeg) ? 50 : 100;
        window.W0(result).p(res);
        window.w1();
        RewardStatus status = new RewardStatus(this, playoff, secondLeg);
        status.stage = owner.crowdMusic;
        res = (playoff || secondLeg) ? 75 : 110;
        window.W0(status).p(res);
        window.w1();
        window.V0().k(122);	
	}
	
	public void refreshCoins(Game game) {
		if (owner.isAwayAsianCL()) {
			doubleButton.refresh();
		}
		if (adButton != null) adButton.setCoins(game.preferences.k("numberOfCoins"));
	}
	
	public void closeWindow() {
		window.o();
		window.d0();
	}
	
	@Override
	public void handleAction() {
		owner.handleAction();
	}
	
	@Override
	public void addBackground() {
		window.x0(background);
	}
	
	@Override
	public void removeBackground() {
		window.J0(background);
	}
	
	public void requestRewardAd() {
		owner.restartMatch();
	}
	
	public void handleReward(Preferences preferences) {
		owner.saveMatchState(preferences);
	}
	
	public void attachListener(a2.h_2 l) {
		window.K1(l);
	}
}
