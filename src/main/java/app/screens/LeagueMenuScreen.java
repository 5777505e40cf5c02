/*
 * Menu for starting a league save. At construction it loads every team list from CSV assets, then
 * lays out a top bar with a reward button and coin counter, a logo and a team selector. Each
 * frame, update applies any earned ad reward and refreshes the coin counter from preferences.
 * handleAction reacts to the shared state code: 1 shows a rewarded ad or a connection dialog, and
 * 3 writes a fresh league into the slot picked in the load/save dialog and fades into the league
 * screen.
 */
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
	teamsArabCup, allTeamsArabCup, teamsWorldCup, allTeamsWorldCup;
	private Team[] teamsLiga1000, teamsLiga2000;
	private Team[][] groupsArabCup;
	
	private CoinCounter coinCounter;
	private LoadSaveDialog slotDialog;
	
	public LeagueMenuScreen(Game game)
	{		
		super(game);
		loadLeagueData();
		
		coinCounter = new CoinCounter(this);
		
		// initLigaSettings writes the new league into the slot chosen in this dialog.
		slotDialog = new LoadSaveDialog(this, this);

		rootTable.top();
		rootTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("background-menu")));
		
		Table topBar = new Table();
		topBar.top();
		rootTable.add(topBar).width(440).height(67);
		
		//Button
		topBar.add(new RewardButton(slotDialog, this)).top().left().expand().width(279).height(61);
		topBar.add(coinCounter).top().right().expand();
			
		rootTable.row();
		rootTable.add(new Image(game.atlas.findRegion("LeagueLogo"))).colspan(2).padTop(20).padBottom(20);
		
		rootTable.row();
		// initLigaSettings reads this same key as the player's team for the new save.
		TeamSelector teamSelector = new TeamSelector("فريقك", allTeamsLeague, "teamSelectedTour");
		rootTable.add(teamSelector).colspan(3);
	}	
	
	/**
	 * Every CSV is read with its first line skipped as a header. Each row is split on semicolons
	 * into a Team built from fields 0 and 2, the row number, and a float parsed from field 1.
	 */
	private void loadLeagueData()
	{
		int i;
		
		// Any failure is printed and swallowed, which leaves the lists not yet assigned as null.
		try {
			//Load league teams
			String [] lines = Gdx.files.internal("League.csv").readString().split("\\n");
			allTeamsLeague = new Team[lines.length-1];
			teamsLiga1000 = new Team[16];
			teamsLiga2000 = new Team[20];
			teamsCup = new Team[8];
						
			for (i=0; i<lines.length; i++)		
				if(i >0){
					String[] fields = lines[i].split(";");
					allTeamsLeague[i-1] = new Team(fields[0], fields[2], i, Float.valueOf(fields[1]));
					
					// Takes the last eight rows: with 36 data rows the threshold is 28, so rows 29
					// to 36 fill cup slots 0 to 7.
					if(i>allTeamsLeague.length-teamsCup.length) teamsCup[i-(allTeamsLeague.length-teamsCup.length)-1] = allTeamsLeague[i-1]; 

					// Rows 1 to 16 form the first division and the rest the second, so row 17
					// lands in slot 0. More than 36 data rows would index past the second array
					// and end loading in the catch.
					if(i<=teamsLiga1000.length) teamsLiga1000[i-1] =  allTeamsLeague[i-1]; 	
					else teamsLiga2000[i-teamsLiga1000.length-1] = allTeamsLeague[i-1]; 
				}
				
			//Load SaudiSuperCup teams
			lines = Gdx.files.internal("SaudiSuperCup.csv").readString().split("\\n");
			teamsSuperCup = new Team [lines.length-1];
						
			for (i=0; i<lines.length; i++)				
			{
				if(i >0) {
					String[] fields = lines[i].split(";");
					teamsSuperCup[i-1] = new Team(fields[0], fields[2], i, Float.valueOf(fields[1]));
				}
			}
			
			//Load AsianCL teams
			lines = Gdx.files.internal("AsianCL.csv").readString().split("\\n");
			allTeamsAsianCL = new Team[lines.length-1];
			teamsAsianCL = new Team[8];
						
			for (i=0; i<lines.length; i++)			
			{
				if(i >0) {
					String[] fields = lines[i].split(";");
					allTeamsAsianCL[i-1] = new Team(fields[0], fields[2], i, Float.valueOf(fields[1]));
					
					// Only the first eight data rows enter the competition, and the full list is
					// kept as well.
					if(i<9) teamsAsianCL[i-1] =  allTeamsAsianCL[i-1];				
				}
			}
			
			//Load Arab cup teams
			lines = Gdx.files.internal("TalbeRex.csv").readString().split("\\n");
			allTeamsArabCup = new Team [lines.length-1];
			teamsArabCup = new Team[8];
						
			for (i=0; i<lines.length; i++)				
			{
				if(i >0) {
					String[] fields = lines[i].split(";");
					allTeamsArabCup[i-1] = new Team(fields[0], fields[2], i, Float.valueOf(fields[1]));
					
					if(i<9) teamsArabCup[i-1] =  allTeamsArabCup[i-1];				
				}
			}
			
			groupsArabCup = new Team[2][4];
			
			int k = 0;
			// Fills the two groups row by row from the eight selected teams: teams 0 to 3 go into
			// group 0 and teams 4 to 7 into group 1.
			for(i=0; i<groupsArabCup.length; i++)
				for(int j=0; j<groupsArabCup[i].length; j++)
				{
					groupsArabCup[i][j] = teamsArabCup[k];
					k++;
				}
			
			//Load WorldCup teams
			lines = Gdx.files.internal("WorldCup.csv").readString().split("\\n");
			Team [] worldCupCandidates = new Team [lines.length-1];
						
			for (i=0; i<lines.length; i++)				
			{
				if(i >0) {
					String[] fields = lines[i].split(";");
					worldCupCandidates[i-1] = new Team(fields[0], fields[2], i, Float.valueOf(fields[1]));
				}
			}
			
			teamsWorldCup = new Team[2];
			// Seven slots hold one pick per block of four candidates, which fits up to 28 data
			// rows. MathUtils.random(i, i+3) is inclusive, so the block 4 to 7 can yield any of
			// those four.
			allTeamsWorldCup = new Team[7]; 
			
			//Pick one random team out of every block of four
			for(i=0, k=0; i<worldCupCandidates.length; i+=4, k++)
				allTeamsWorldCup[k] = worldCupCandidates[MathUtils.random(i, i+3)];
			
			// The first two random picks become the active entrants, and the draw is redone each
			// time this screen is built.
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
			// Prefers a rewarded video, then a rewarded interstitial. If neither has loaded, it
			// dims the screen and shows a dialog asking the player to check the connection and try
			// again.
			if(game.services.isRewardedAdLoaded())
				game.services.showRewardedAd();
			else if(game.services.isRewardedInterstitialLoaded())
				game.services.showRewardedInterstitialAd();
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
		// The return value is ignored here. The counter is refreshed every frame so an ad reward
		// shows at once.
		handleCoinReward();
		if(coinCounter != null) coinCounter.setCoins(game.preferences.getInteger("numberOfCoins"));
	}
	
	/**
	 * Selects the dialog's slot as the active league and overwrites every per-slot key, each
	 * suffixed with the slot number; for example, slot 2 writes division2 as 1000 and week2 as 1.
	 */
	public void initLigaSettings(Preferences preferences)
	{
		//select league
		preferences.putInteger("liga", slotDialog.selectedSlot);

		//current league settings
		int slot = preferences.getInteger("liga");
		// A new save starts in division 1000 at week 1, with every competition round at 0, no cup
		// in play and no win flags set.
		preferences.putInteger("division"+slot, 1000); 
		preferences.putInteger("modeTable"+slot, 0); 
		preferences.putTeam("teamSelected"+slot, preferences.getTeam("teamSelectedTour")); 
		preferences.putTeam("asianWinner"+slot, new Team("Ulsan", "أولسان", 0, 4f)); 
		preferences.putTeams("teamsOfLiga1000"+slot, teamsLiga1000);
		preferences.putTeams("teamsOfLiga2000"+slot, teamsLiga2000);
		// The bracket sizes match the 16-team and 20-team division arrays stored just above.
		preferences.putBracketGrid("fixturesD1"+slot, new BracketGrid(16));
		preferences.putBracketGrid("fixturesD2"+slot, new BracketGrid(20));	
		preferences.putInteger("week"+slot, 1);
		preferences.putInteger("matchWeek"+slot, 0);
		preferences.putBoolean("AddLeagueWin"+slot, false);
		preferences.putTeams("teamsCup"+slot, teamsCup);
		preferences.putTeams("allTeamsCup"+slot, allTeamsLeague);
		preferences.putInteger("roundCup"+slot, 0);
		preferences.putBoolean("playCup"+slot, false);
		preferences.putBoolean("isAwaySaudiCup"+slot, false);
		preferences.putBoolean("AddCUPWin"+slot, false);
		preferences.putTeams("teamsSuperCup"+slot, teamsSuperCup);
		preferences.putInteger("roundSuperCup"+slot, 0);
		preferences.putBoolean("playSuperCup"+slot, false);
		preferences.putBoolean("AddSuperCupWin"+slot, false);
		preferences.putTeams("teamsAsianCL"+slot, teamsAsianCL);
		// Asian CL groups start empty, while the Arab cup groups are stored ready-made.
		preferences.putTeamGroups("groupsAsianCL"+slot, null);
		preferences.putTeams("allTeamsAsianCL"+slot, allTeamsAsianCL);	
		preferences.putInteger("roundAsianCL"+slot, 0);
		preferences.putBoolean("playAsianCL"+slot, false);
		preferences.putBoolean("AddAFCWin"+slot, false);
		preferences.putTeams("teamsTalbeRex"+slot, teamsArabCup);
		preferences.putTeams("allTeamsTalbeRex"+slot, allTeamsArabCup);	
		preferences.putInteger("roundTalbeRex"+slot, 0);
		preferences.putBoolean("playTalbeRex"+slot, false);
		preferences.putTeamGroups("groupsTalbeRex"+slot, groupsArabCup);
		preferences.putBoolean("AddTalbeRexWin"+slot, false);
		preferences.putTeams("teamsWorldCup"+slot, teamsWorldCup);
		preferences.putTeams("allTeamsWorldCup"+slot, allTeamsWorldCup);	
		preferences.putInteger("roundWorldCup"+slot, 0);
		preferences.putBoolean("playWorldCup"+slot, false);
		preferences.putBoolean("AddWorldCupWin"+slot, false);
		
		// This runs last because it reads back the slot stored under liga at the start.
		initStadiumSettings(preferences);
	}
	
	public void initStadiumSettings(Preferences preferences)
	{
		// Every option is stored as a name plus its list index, and all start at the first entry.
		int slot = preferences.getInteger("liga");
		
		preferences.putString("nameStadium"+slot, "field1"); 
		preferences.putInteger("nameStadium"+slot+"Index", 0);
		
		preferences.putString("nameLevel"+slot, "easy");
		preferences.putInteger("nameLevel"+slot+"Index", 0);
		
		preferences.putString("nameMatchTime"+slot, "90sec");
		preferences.putInteger("nameMatchTime"+slot+"Index", 0);
		
		preferences.putString("nameTime"+slot, "night"); 
		preferences.putInteger("nameTime"+slot+"Index", 0);
		
		preferences.putString("nameBall"+slot, "ball1"); 
		preferences.putInteger("nameBall"+slot+"Index", 0);
			
		preferences.putString("nameNet"+slot, "net1"); 
		preferences.putInteger("nameNet"+slot+"Index", 0);
		
		preferences.putString("endMatchMode"+slot, "PK"); 
		preferences.putInteger("endMatchMode"+slot+"Index", 0);
	}
	
	//Route input to this screen's stage
	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);	
	}
}
