package app.screens;

import c2.a_2;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;
import core.Game;
import core.Preferences;
import d2.l_2;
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
	
	private CoinCounter coinDisplay;
	private LoadSaveDialog selector;
	
	public LeagueMenuScreen(Game game)
	{		
		super(game);
		loadLeagueData();
		
		coinDisplay = new CoinCounter(this);
		
		selector = new LoadSaveDialog(this, this);

		rootTable.z1();
		rootTable.x1(new l_2(game.assets.p("background-menu")));
		
		c_2 buttonTeam = new c_2();
		buttonTeam.z1();
		rootTable.W0(buttonTeam).z(440).k(67);
		
		//Button
		buttonTeam.W0(new RewardButton(selector, this)).y().m().f().z(279).k(61);
		buttonTeam.W0(coinDisplay).y().t().f();
			
		rootTable.w1();
		rootTable.W0(new a_2(game.assets.p("LeagueLogo"))).d(2).s(20).p(20);
		
		rootTable.w1();
		TeamSelector teamSelector = new TeamSelector("فريقك", allTeamsLeague, "teamSelectedTour");
		rootTable.W0(teamSelector).d(3);
	}	
	
	private void loadLeagueData()
	{
		int i;
		
		try {
			//Load league teams
			String [] temp = y0.i_2.e.b("League.csv").q().split("\\n");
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
			temp = y0.i_2.e.b("SaudiSuperCup.csv").q().split("\\n");
			teamsSuperCup = new Team [temp.length-1];
						
			for (i=0; i<temp.length; i++)				
			{
				if(i >0) {
					String[] t = temp[i].split(";");
					teamsSuperCup[i-1] = new Team(t[0], t[2], i, Float.valueOf(t[1]));
				}
			}
			
			//Load AsianCL teams
			temp = y0.i_2.e.b("AsianCL.csv").q().split("\\n");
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
			temp = y0.i_2.e.b("TalbeRex.csv").q().split("\\n");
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
			temp = y0.i_2.e.b("WorldCup.csv").q().split("\\n");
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
				allTeamsWorldCup[k] = allTeams[v1.g_2.j(i, i+3)];
			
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
			else if(game.ads.isBackupRewardedAdLoaded())
				game.ads.showBackupRewardedAd();
			else {
				addBackground();
				ChoiceDialog dialog = new ChoiceDialog("إعلان فيديو", 
						"وحاول مرة أخرى!\nتحقق من اتصالك بالإنترنت", true, this);
				dialog.addContent(stage);
			}
			break;
		case 3:
			initLigaSettings(game.preferences);
			game.h(new FadeTransitionScreen(this, new LeagueScreen(game)));
			break;
		default: break;
		}		
	}
	
	@Override
	void update(float delta)
	{
		handleCoinReward();
		if(coinDisplay != null) coinDisplay.setCoins(game.preferences.getInt("numberOfCoins"));
	}
	
	public void initLigaSettings(Preferences preferences)
	{
		//select league
		preferences.putInt("liga", selector.selectedSlot);

		//current league settings
		int liga = preferences.getInt("liga");
		preferences.putInt("division"+liga, 1000); 
		preferences.putInt("modeTable"+liga, 0); 
		preferences.putTeam("teamSelected"+liga, preferences.getTeam("teamSelectedTour")); 
		preferences.putTeam("asianWinner"+liga, new Team("Ulsan", "أولسان", 0, 4f)); 
		preferences.putTeams("teamsOfLiga1000"+liga, teamsLiga1000);
		preferences.putTeams("teamsOfLiga2000"+liga, teamsLiga2000);
		preferences.putBracketGrid("fixturesD1"+liga, new BracketGrid(16));
		preferences.putBracketGrid("fixturesD2"+liga, new BracketGrid(20));	
		preferences.putInt("week"+liga, 1);
		preferences.putInt("matchWeek"+liga, 0);
		preferences.putBoolean("AddLeagueWin"+liga, false);
		preferences.putTeams("teamsCup"+liga, teamsCup);
		preferences.putTeams("allTeamsCup"+liga, allTeamsLeague);
		preferences.putInt("roundCup"+liga, 0);
		preferences.putBoolean("playCup"+liga, false);
		preferences.putBoolean("isAwaySaudiCup"+liga, false);
		preferences.putBoolean("AddCUPWin"+liga, false);
		preferences.putTeams("teamsSuperCup"+liga, teamsSuperCup);
		preferences.putInt("roundSuperCup"+liga, 0);
		preferences.putBoolean("playSuperCup"+liga, false);
		preferences.putBoolean("AddSuperCupWin"+liga, false);
		preferences.putTeams("teamsAsianCL"+liga, teamsAsianCL);
		preferences.putTeamGroups("groupsAsianCL"+liga, null);
		preferences.putTeams("allTeamsAsianCL"+liga, allTeamsAsianCL);	
		preferences.putInt("roundAsianCL"+liga, 0);
		preferences.putBoolean("playAsianCL"+liga, false);
		preferences.putBoolean("AddAFCWin"+liga, false);
		preferences.putTeams("teamsTalbeRex"+liga, teamsTalbeRex);
		preferences.putTeams("allTeamsTalbeRex"+liga, allTeamsTalbeRex);	
		preferences.putInt("roundTalbeRex"+liga, 0);
		preferences.putBoolean("playTalbeRex"+liga, false);
		preferences.putTeamGroups("groupsTalbeRex"+liga, groupsTalbeRex);
		preferences.putBoolean("AddTalbeRexWin"+liga, false);
		preferences.putTeams("teamsWorldCup"+liga, teamsWorldCup);
		preferences.putTeams("allTeamsWorldCup"+liga, allTeamsWorldCup);	
		preferences.putInt("roundWorldCup"+liga, 0);
		preferences.putBoolean("playWorldCup"+liga, false);
		preferences.putBoolean("AddWorldCupWin"+liga, false);
		
		initStadiumSettings(preferences);
	}
	
	public void initStadiumSettings(Preferences preferences)
	{
		int liga = preferences.getInt("liga");
		
		preferences.putString("nameStadium"+liga, "field1"); 
		preferences.putInt("nameStadium"+liga+"Index", 0);
		
		preferences.putString("nameLevel"+liga, "easy");
		preferences.putInt("nameLevel"+liga+"Index", 0);
		
		preferences.putString("nameMatchTime"+liga, "90sec");
		preferences.putInt("nameMatchTime"+liga+"Index", 0);
		
		preferences.putString("nameTime"+liga, "night"); 
		preferences.putInt("nameTime"+liga+"Index", 0);
		
		preferences.putString("nameBall"+liga, "ball1"); 
		preferences.putInt("nameBall"+liga+"Index", 0);
			
		preferences.putString("nameNet"+liga, "net1"); 
		preferences.putInt("nameNet"+liga+"Index", 0);
		
		preferences.putString("endMatchMode"+liga, "PK"); 
		preferences.putInt("endMatchMode"+liga+"Index", 0);
	}
	
	//Route input to this screen's stage
	@Override
	public void f() {
		y0.i_2.d.f(stage);	
	}
}
