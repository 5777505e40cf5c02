package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import core.Game;
import core.Preferences;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import game.BracketGrid;
import game.Team;
import app.ui.screens.ChoiceDialog;
import app.ui.screens.CoinCounter;
import app.ui.screens.LoadSaveDialog;
import app.ui.screens.RewardButton;
import app.ui.screens.TeamSelector;

public class LeagueMenuScreen extends GameScreenBase
{	
	private Team[] allTeamsLeague, teamsCup, teamsSuperCup, allTeamsAsianCL, teamsAsianCL, 
	teamsTalbeRex, allTeamsTalbeRex, teamsWorldCup, allTeamsWorldCup;
	private Team[] teamsLiga1000, teamsLiga2000;
	private Team[][] groupsTalbeRex;
	
	private CoinCounter coinCounter;
	private LoadSaveDialog selector;
	
	public LeagueMenuScreen(Game game)
	{		
		super(game);
		loadLeagueData();
		
		coinCounter = new CoinCounter(this);
		
		selector = new LoadSaveDialog(this, this);

		rootTable.top();
		rootTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("background-menu")));
		
		Table topBar = new Table();
		topBar.top();
		rootTable.add(topBar).width(440).height(67);
		
		//Button
		topBar.add(new RewardButton(selector, this)).top().left().expand().width(279).height(61);
		topBar.add(coinCounter).top().right().expand();
			
		rootTable.row();
		rootTable.add(new Image(game.atlas.findRegion("LeagueLogo"))).colspan(2).padTop(20).padBottom(20);
		
		rootTable.row();
		TeamSelector teamSelector = new TeamSelector("فريقك", allTeamsLeague, "teamSelectedTour");
		rootTable.add(teamSelector).colspan(3);
	}	
	
	private void loadLeagueData()
	{
		int i;
		
		try {
			//Load league teams
			String [] temp = Gdx.files.internal("League.csv").readString().split("\\n");
			allTeamsLeague = new Team[temp.length-1];
			teamsLiga1000 = new Team[16];
			teamsLiga2000 = new Team[20];
			teamsCup = new Team[8];
						
			for (i=0; i<temp.length; i++)		
				if(i >0){
					String[] t = temp[i].split(";");
					allTeamsLeague[i-1] = new Team(t[0], t[2], i, Float.valueOf(t[1]));
					
					if(i>allTeamsLeague.length-teamsCup.length) teamsCup[i-(allTeamsLeague.length-teamsCup.length)-1] = allTeamsLeague[i-1]; 

					if(i<=teamsLiga1000.length) teamsLiga1000[i-1] =  allTeamsLeague[i-1]; 	
					else teamsLiga2000[i-teamsLiga1000.length-1] = allTeamsLeague[i-1]; 
				}
				
			//Load SaudiSuperCup teams
			temp = Gdx.files.internal("SaudiSuperCup.csv").readString().split("\\n");
			teamsSuperCup = new Team [temp.length-1];
						
			for (i=0; i<temp.length; i++)				
			{
				if(i >0) {
					String[] t = temp[i].split(";");
					teamsSuperCup[i-1] = new Team(t[0], t[2], i, Float.valueOf(t[1]));
				}
			}
			
			//Load AsianCL teams
			temp = Gdx.files.internal("AsianCL.csv").readString().split("\\n");
			allTeamsAsianCL = new Team[temp.length-1];
			teamsAsianCL = new Team[8];
						
			for (i=0; i<temp.length; i++)			
			{
				if(i >0) {
					String[] t = temp[i].split(";");
					allTeamsAsianCL[i-1] = new Team(t[0], t[2], i, Float.valueOf(t[1]));
					
					if(i<9) teamsAsianCL[i-1] =  allTeamsAsianCL[i-1];				
				}
			}
			
			//Load TalbeRex teams
			temp = Gdx.files.internal("TalbeRex.csv").readString().split("\\n");
			allTeamsTalbeRex = new Team [temp.length-1];
			teamsTalbeRex = new Team[8];
						
			for (i=0; i<temp.length; i++)				
			{
				if(i >0) {
					String[] t = temp[i].split(";");
					allTeamsTalbeRex[i-1] = new Team(t[0], t[2], i, Float.valueOf(t[1]));
					
					if(i<9) teamsTalbeRex[i-1] =  allTeamsTalbeRex[i-1];				
				}
			}
			
			groupsTalbeRex = new Team[2][4];
			
			int k = 0;
			for(i=0; i<groupsTalbeRex.length; i++)
				for(int j=0; j<groupsTalbeRex[i].length; j++)
				{
					groupsTalbeRex[i][j] = teamsTalbeRex[k];
					k++;
				}
			
			//Load WorldCup teams
			temp = Gdx.files.internal("WorldCup.csv").readString().split("\\n");
			Team [] allTeams = new Team [temp.length-1];
						
			for (i=0; i<temp.length; i++)				
			{
				if(i >0) {
					String[] t = temp[i].split(";");
					allTeams[i-1] = new Team(t[0], t[2], i, Float.valueOf(t[1]));
				}
			}
			
			teamsWorldCup = new Team[2];
			allTeamsWorldCup = new Team[7]; 
			
			//Pick one random team out of every block of four
			for(i=0, k=0; i<allTeams.length; i+=4, k++)
				allTeamsWorldCup[k] = allTeams[MathUtils.random(i, i+3)];
			
			for(i=0; i<teamsWorldCup.length; i++)
				teamsWorldCup[i] = allTeamsWorldCup[i];
		}	
		catch (Exception e) { e.printStackTrace(); }
	}

	@Override
	public void handleAction()
	{
		switch(state)
		{
		case 1:
			if(game.ads.isRewardedAdLoaded())
				game.ads.showRewardedAd();
			else if(game.ads.isRewardedInterstitialLoaded())
				game.ads.showRewardedInterstitialAd();
			else {
				addBackground();
				ChoiceDialog dialog = new ChoiceDialog("إعلان فيديو", 
						"وحاول مرة أخرى!\nتحقق من اتصالك بالإنترنت", true, this);
				dialog.addContent(stage);
			}
			break;
		case 3:
			initLigaSettings(game.preferences);
			game.setScreen(new FadeTransitionScreen(this, new LeagueScreen(game)));
			break;
		default: break;
		}		
	}
	
	@Override
	void update(float delta)
	{
		handleCoinReward();
		if(coinCounter != null) coinCounter.setCoins(game.preferences.getInteger("numberOfCoins"));
	}
	
	public void initLigaSettings(Preferences preferences)
	{
		//select league
		preferences.putInteger("liga", selector.selectedSlot);

		//current league settings
		int liga = preferences.getInteger("liga");
		preferences.putInteger("division"+liga, 1000); 
		preferences.putInteger("modeTable"+liga, 0); 
		preferences.putTeam("teamSelected"+liga, preferences.getTeam("teamSelectedTour")); 
		preferences.putTeam("asianWinner"+liga, new Team("Ulsan", "أولسان", 0, 4f)); 
		preferences.putTeams("teamsOfLiga1000"+liga, teamsLiga1000);
		preferences.putTeams("teamsOfLiga2000"+liga, teamsLiga2000);
		preferences.putBracketGrid("fixturesD1"+liga, new BracketGrid(16));
		preferences.putBracketGrid("fixturesD2"+liga, new BracketGrid(20));	
		preferences.putInteger("week"+liga, 1);
		preferences.putInteger("matchWeek"+liga, 0);
		preferences.putBoolean("AddLeagueWin"+liga, false);
		preferences.putTeams("teamsCup"+liga, teamsCup);
		preferences.putTeams("allTeamsCup"+liga, allTeamsLeague);
		preferences.putInteger("roundCup"+liga, 0);
		preferences.putBoolean("playCup"+liga, false);
		preferences.putBoolean("isAwaySaudiCup"+liga, false);
		preferences.putBoolean("AddCUPWin"+liga, false);
		preferences.putTeams("teamsSuperCup"+liga, teamsSuperCup);
		preferences.putInteger("roundSuperCup"+liga, 0);
		preferences.putBoolean("playSuperCup"+liga, false);
		preferences.putBoolean("AddSuperCupWin"+liga, false);
		preferences.putTeams("teamsAsianCL"+liga, teamsAsianCL);
		preferences.putTeamGroups("groupsAsianCL"+liga, null);
		preferences.putTeams("allTeamsAsianCL"+liga, allTeamsAsianCL);	
		preferences.putInteger("roundAsianCL"+liga, 0);
		preferences.putBoolean("playAsianCL"+liga, false);
		preferences.putBoolean("AddAFCWin"+liga, false);
		preferences.putTeams("teamsTalbeRex"+liga, teamsTalbeRex);
		preferences.putTeams("allTeamsTalbeRex"+liga, allTeamsTalbeRex);	
		preferences.putInteger("roundTalbeRex"+liga, 0);
		preferences.putBoolean("playTalbeRex"+liga, false);
		preferences.putTeamGroups("groupsTalbeRex"+liga, groupsTalbeRex);
		preferences.putBoolean("AddTalbeRexWin"+liga, false);
		preferences.putTeams("teamsWorldCup"+liga, teamsWorldCup);
		preferences.putTeams("allTeamsWorldCup"+liga, allTeamsWorldCup);	
		preferences.putInteger("roundWorldCup"+liga, 0);
		preferences.putBoolean("playWorldCup"+liga, false);
		preferences.putBoolean("AddWorldCupWin"+liga, false);
		
		initStadiumSettings(preferences);
	}
	
	public void initStadiumSettings(Preferences preferences)
	{
		int liga = preferences.getInteger("liga");
		
		preferences.putString("nameStadium"+liga, "field1"); 
		preferences.putInteger("nameStadium"+liga+"Index", 0);
		
		preferences.putString("nameLevel"+liga, "easy");
		preferences.putInteger("nameLevel"+liga+"Index", 0);
		
		preferences.putString("nameMatchTime"+liga, "90sec");
		preferences.putInteger("nameMatchTime"+liga+"Index", 0);
		
		preferences.putString("nameTime"+liga, "night"); 
		preferences.putInteger("nameTime"+liga+"Index", 0);
		
		preferences.putString("nameBall"+liga, "ball1"); 
		preferences.putInteger("nameBall"+liga+"Index", 0);
			
		preferences.putString("nameNet"+liga, "net1"); 
		preferences.putInteger("nameNet"+liga+"Index", 0);
		
		preferences.putString("endMatchMode"+liga, "PK"); 
		preferences.putInteger("endMatchMode"+liga+"Index", 0);
	}
	
	//Route input to this screen's stage
	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);	
	}
}
