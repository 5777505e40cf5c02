/*
 * Runs a knockout cup for teams drawn from a CSV file and shows it as a scene2d table. reset draws
 * the field, and setupRound turns each round into pairs of positions held in parallel index
 * arrays. resolveRound simulates every match that does not involve the selected team, restoreTeams
 * writes that team's played match back into the bracket, and advanceRound builds the next round.
 * State is kept per league index through load and save, and teamCount is refreshed only in load.
 * The view pages through the matches with wrapping arrow buttons and ends by showing the champion.
 */
package app.talberex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import core.Game;
import core.Preferences;

import game.MatchResolver;
import game.Team;

import com.badlogic.gdx.Gdx;

public class WorldCupBracket extends TournamentTable {
    private Game game;

    private Team[] teams;
    /**
     * The seven teams drawn in reset, one from each block of four CSV rows. Slots 0-1 play round
     * 0, slots 2-4 join in round 1 and slots 5-6 join in round 2.
     */
    private Team[] allTeams;
    /**
     * Read in load; when round 1 is built, a joining team whose code is "xxxxxx" is replaced by a
     * new Team made from this one.
     */
    private Team asianWinner;
    private Label titleLabel;
    /** index of the current round*/
    private int roundIndex;
    /**
     * Parallel to awayIndices: match i pairs teams[homeIndices[i]] with teams[awayIndices[i]],
     * using positions after setupRound's sortBySeed call.
     */
    private int[] homeIndices;
    private int[] awayIndices;
    /**
     * Set only in load from teams.length; resolveRound, advanceRound and restoreTeams take
     * teamCount/2 as the number of matches.
     */
    private int teamCount;
    /**
     * Set by setStage(2); it replaces "VS" with the goals, written as away then home.
     */
    private boolean showScores;

    private Table contentTable;
    /**
     * Rewritten by setupRound and again by showMatches on page 1, so this starting value never
     * decides a layout.
     */
    private int matchesPerPage=2;
    private int pageIndex;
    private int pageCount;
    private ImageButton backButton;
    private ImageButton nextButton;

    public WorldCupBracket(final Game game){
        this.game=game;
        mode=6;
        Table titleTable = new Table();
        TextureRegionDrawable bg=new TextureRegionDrawable(game.atlas.findRegion("bannerTable"));
        titleTable.setBackground(bg);
        add(titleTable);
        backButton =new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backTable")));
        nextButton =new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowTable")));
        titleTable.add(backButton);
        titleLabel = new Label(game.strings.get("الدور الأول"), new Label.LabelStyle(game.font, Color.WHITE));
        titleLabel.setAlignment(Align.center);
        titleTable.add(titleLabel).width(200);

        titleTable.add(nextButton);
        row();
        contentTable=new Table();
        add(contentTable);
        backButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.preferences.getBoolean("sound.enabled",true)){
                    game.assets.get("audio/nextButton.wav",Sound.class).play();
                }
                // Going back from page 0 wraps to the last page; with pageCount 2 it lands on page
                // 1.
                if(pageIndex>0){
                    pageIndex--;
                }else{
                    pageIndex=pageCount-1;
                }
                contentTable.reset();
                showMatches();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        nextButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.preferences.getBoolean("sound.enabled",true)){
                    game.assets.get("audio/nextButton.wav",Sound.class).play();
                }
                // Going forward from the last page wraps to page 0.
                if(pageIndex<pageCount-1){
                    pageIndex++;
                }else{
                    pageIndex=0;
                }
                contentTable.reset();
                showMatches();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /** maps round number to matches indices*/
    private void setupRound(){
        // Sorting comes first so that the fixed index pairs below point at the seeds that
        // advanceRound assigned.
        sortBySeed(teams);
        switch(roundIndex){
            case 0: titleLabel.setText((game.strings.get("الدور الأول")));
                homeIndices=new int[]{0};
                awayIndices=new int[]{1};
                matchesPerPage=1;
                pageCount=1;
                break;
            case 1: titleLabel.setText((game.strings.get("الدور الثاني")));
                homeIndices=new int[]{0, 2};
                awayIndices=new int[]{1, 3};
                matchesPerPage=2;
                pageCount=1;
                break;
            // Six teams: the semifinals 0v2 and 1v3 fill page 0, and the fifth-place match 4v5 is
            // reached on page 1 through matchIndex.
            case 2: titleLabel.setText((game.strings.get("نصف النهائي")));
                homeIndices=new int[]{0, 1, 4};
                awayIndices=new int[]{2, 3, 5};
                matchesPerPage=2;
                pageCount=2;
                break;
            // Four teams, one match per page: the final 0v1 is on page 0 and the third-place match
            // 2v3 is on page 1.
            case 3: titleLabel.setText((game.strings.get("النهائي")));
                homeIndices=new int[]{0, 2};
                awayIndices=new int[]{1, 3};
                matchesPerPage=1;
                pageCount=2;
                break;
        }
    }


    private void showMatches(){
        // setupRound resets the title and matchesPerPage, so the page-1 overrides below must come
        // after it or they would be lost.
        setupRound();
        if(pageCount==1){
            nextButton.setVisible(false);
            backButton.setVisible(false);
        }else{
            nextButton.setVisible(true);
            backButton.setVisible(true);
        }
        int matchIndex=0;
        // Round 2, page 1: matchesPerPage becomes 1 and matchIndex 1, so the loop runs i from
        // 1*1+1=2 to 3 and shows only match 2 (4v5). Round 3, page 1 runs i from 1 to 2 and shows
        // match 1 (2v3).
        if(pageIndex==1){//second page holds the placement match
            matchesPerPage=1;
            if(roundIndex==2){
                titleLabel.setText(game.strings.get("المركز الخامس"));
                matchIndex=1;//fifth place match
            }else{
                titleLabel.setText(game.strings.get("المركز الثالث"));
            }
        }
        contentTable.reset();
        Table matchesTable= new Table();
        contentTable.add(matchesTable).height(350).padTop(50);
        // Round 2, page 0: i runs from 0 to 2, which gives both semifinals.
        for(int i=pageIndex*matchesPerPage+matchIndex;i<(pageIndex+1)*matchesPerPage+matchIndex;i++) {
            Table scoreBoard = new Table();
            scoreBoard.setBackground(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
            matchesTable.add(scoreBoard).expand().width(402);
            matchesTable.row();

            Table awayTeamTable = new Table();
            Image awayFlag = new Image(game.atlas.findRegion(teams[awayIndices[i]].code+"Flag"));
            awayTeamTable.add(awayFlag).left().width(38);
            Label awayNameLabel = new Label(game.strings.get(teams[awayIndices[i]].name),new Label.LabelStyle(game.smallFont, Color.WHITE));
            awayNameLabel.setAlignment(Align.center);
            awayTeamTable.add(awayNameLabel).width(133);
            scoreBoard.add(awayTeamTable);

            Label vsLabel = new Label("VS",new Label.LabelStyle(game.boldFont, Color.WHITE));
            if(showScores){
                // Away goals come first, so the score reads in the same order as the away team on
                // the left and the home team on the right.
                vsLabel.setText(teams[awayIndices[i]].goals+" - "+teams[homeIndices[i]].goals);
            }
            vsLabel.setAlignment(Align.center);
            scoreBoard.add(vsLabel).width(97).padTop(5);

            Label homeNameLabel = new Label(game.strings.get(teams[homeIndices[i]].name),new Label.LabelStyle(game.smallFont, Color.WHITE));
            homeNameLabel.setAlignment(Align.center);
            Table homeTeamTable = new Table();
            homeTeamTable.add(homeNameLabel).width(133);
            Image homeFlag = new Image(game.atlas.findRegion(teams[homeIndices[i]].code+"Flag"));
            homeTeamTable.add(homeFlag).right().width(38);
            scoreBoard.add(homeTeamTable);

        }
        // Empty cells of the same width bring the total to four rows, so the board keeps the same
        // height whatever the number of matches.
        for(int i=matchesPerPage;i<4;i++){
            matchesTable.add().expand().width(402).height(51);
            matchesTable.row();
        }
    }

    /** sets the result code to 60 when the selected team holds the first slot*/
    @Override
    public int computeResult(){
        // After the last advanceRound, teams holds only the champion, so this checks whether the
        // selected team won the cup; otherwise the inherited resultCode is returned unchanged.
        if(teams[0]!=null&&selectedTeam!=null){
            if(teams[0].code.equals(selectedTeam.code)){
                resultCode =60;
            }
        }
        return  resultCode;
    }

    @Override
	public void load(Preferences preferences,int leagueIndex){
        asianWinner=preferences.getTeam("asianWinner"+leagueIndex);
        teams = preferences.getTeams("teamsWorldCup"+leagueIndex);
        allTeams = preferences.getTeams("allTeamsWorldCup"+leagueIndex);
        roundIndex=preferences.getInteger("roundWorldCup"+leagueIndex);
        scoreTeam1=preferences.getInteger("scoreTeam1"+leagueIndex);
        scoreTeam2=preferences.getInteger("scoreTeam2"+leagueIndex);
        selectedTeam = preferences.getTeam("teamSelected"+leagueIndex);
        opponentTeam = preferences.getTeam("team_2"+leagueIndex);
        // Only load sets teamCount, so the round methods use the count of the teams stored in
        // preferences.
        teamCount=teams.length;
        // The win counter goes up at most once per league: the AddWorldCupWin flag is set the
        // first time a single team remains, and reset clears it again.
        if(!game.preferences.getBoolean("AddWorldCupWin"+leagueIndex,false)&&teamCount==1)
        {game.preferences.putBoolean("AddWorldCupWin"+leagueIndex,true);
            if(selectedTeam.code.equals(teams[0].code))
                game.preferences.putInteger("WorldCupWins",game.preferences.getInteger("WorldCupWins")+1);
        } }


    @Override
    public boolean resolveRound(){
        selectionChanged=false;
        setupRound();
        MatchResolver resolver=new MatchResolver();
        for(int i=0;i<teamCount/2;i++){//resolve matches one by one
            // The selected team's match is not simulated here: its opponent is recorded and
            // selectionChanged is set. The result is later written back through restoreTeams.
            if(teams[homeIndices[i]].code.equals(selectedTeam.code)){//match of the selected team
                opponentTeam=teams[awayIndices[i]];
                selectedTeam = teams[homeIndices[i]];
                selectionChanged=true;
            }else if(teams[awayIndices[i]].code.equals(selectedTeam.code)){
                opponentTeam=teams[homeIndices[i]];
                selectedTeam = teams[awayIndices[i]];
                selectionChanged=true;
            }else{//other matches are simulated
                resolver.resolveMatch(teams[homeIndices[i]], teams[awayIndices[i]],false);
                // A null from pickHigher is treated as a level score, and one random extra goal
                // picks the winner, so every simulated match has a result.
                if(pickHigher(teams[homeIndices[i]],teams[awayIndices[i]])==null){//still a draw: random winner
                    if(MathUtils.random(0, 1) == 0) teams[homeIndices[i]].goals++;
                    else teams[awayIndices[i]].goals++;
                }
            }
        }
        // True only when the selected team still has a match in this round.
        return selectionChanged;
    }

    @Override
	public void save(Preferences preferences,int leagueIndex) {
        if(teams!=null)preferences.putTeams("teamsWorldCup"+leagueIndex,teams);
        preferences.putInteger("roundWorldCup"+leagueIndex, roundIndex);
        preferences.putTeams("allTeamsWorldCup"+leagueIndex,allTeams);
        // The selected and opposing teams are written only when the selected team played this
        // round, so after its elimination the stored pair keeps its last values.
        if(selectionChanged){
            if(selectedTeam!=null)preferences.putTeam("teamSelected"+leagueIndex, selectedTeam);
            if(opponentTeam!=null)preferences.putTeam("team_2"+leagueIndex, opponentTeam);
        }
    }

    /** @param stage 2 shows the scores, 3 shows the winner*/
    @Override
	public void setStage(int stage){
        // Stage 3 always shows the winner, and so does any stage once a single team remains.
        showScores=stage==2;
        if(stage == 3||teamCount==1) showWinner();
        else showMatches();
	}

    @Override
	public void advanceRound(){
        // In round 2, teamCount 6 gives three matches, including the fifth-place match, whose
        // result is not carried into the next round.
        int  matchCount=teamCount/2;
        Team[] winners = new Team[matchCount];
        Team[] losers = new Team[matchCount];
        for(int i=0;i<matchCount;i++){
            winners[i] = pickHigher(teams[homeIndices[i]],teams[awayIndices[i]]);
            losers[i] = pickLower(teams[homeIndices[i]],teams[awayIndices[i]]);
        }
        if(roundIndex==0){
            teams=new Team[4];
            // The round-0 winner is copied into a new Team at seed 0, joined by allTeams[2..4] at
            // seeds 1 to 3.
            teams[0]=new Team(winners[0].code,winners[0].name,0,winners[0].strength);
            for(int i=1;i<4;i++){
                teams[i]=allTeams[i+1];
                teams[i].seed=i;
                if(teams[i].code.equals("xxxxxx"))teams[i]=new Team(asianWinner.code,asianWinner.name,i,asianWinner.strength);
            }
        }else if(roundIndex==1){
            teams=new Team[6];
            for(int i=0;i<6;i++){
                if(i<2)teams[i]=new Team(winners[i].code,winners[i].name,i,winners[i].strength);
                else if(i<4){
                    // Two winners take seeds 0-1, allTeams[5] and allTeams[6] take seeds 2-3, and
                    // the first two losers take seeds 4-5 to meet for fifth place.
                    teams[i]=allTeams[i+3];
                    teams[i].seed=i;
                }else{
                    teams[i]=new Team(losers[i-4].code,losers[i-4].name,i,losers[i-4].strength);
                }
            }
        }else if(roundIndex==2){
            teams=new Team[4];
            for(int i=0;i<4;i++){
                // The semifinal winners become seeds 0-1 for the final, and the semifinal losers
                // become seeds 2-3 for third place.
                if(i<2)teams[i]=new Team(winners[i].code,winners[i].name,i,winners[i].strength);
                else teams[i]=new Team(losers[i-2].code,losers[i-2].name,i,losers[i-2].strength);
            }
        }else if(roundIndex==3){teams=new Team[]{winners[0]};}
        roundIndex++;
    }

    @Override
    public void restoreTeams(boolean matchCompleted) {
        if(!matchCompleted){
            // scoreTeam1 and scoreTeam2 come from load and hold the goals of the selected team and
            // its opponent.
            if(opponentTeam!=null){//restore the saved goals of the played match
                selectedTeam.goals = scoreTeam1;
                opponentTeam.goals = scoreTeam2;
            }
        }
        setupRound();
        // Matching is by code, so the selectedTeam and opponentTeam objects, which carry the
        // played goals, replace the entries in the bracket.
        for(int i=0;i<teamCount/2;i++){//put the played teams back into the bracket
            if(teams[homeIndices[i]].code.equals(selectedTeam.code)){
                teams[homeIndices[i]]=selectedTeam;
                teams[awayIndices[i]]=opponentTeam;
            }else if(teams[awayIndices[i]].code.equals(selectedTeam.code)){
                teams[awayIndices[i]]=selectedTeam;
                teams[homeIndices[i]]=opponentTeam;
            }
        }
        // Clearing the opponent keeps save from writing it again unless resolveRound finds a new
        // match.
        opponentTeam=null;

    }

    /** show the cup winner*/
    public void showWinner(){
        titleLabel.setText((game.strings.get("الفائز")));
        backButton.setVisible(false);
        nextButton.setVisible(false);
        contentTable.reset();
        Table winnerTable = new Table();
        winnerTable.top();
        contentTable.add(winnerTable).height(350).padTop(140);
        Table trophyTable= new Table();
        trophyTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));

        winnerTable.add(trophyTable).padBottom(-90).height(50);
        winnerTable.row();
        // teams[0] is the champion; the trophy, flag and name are added only when it exists.
        if(teams[0]!=null){
            Image trophy=new Image(game.atlas.findRegion("worldCup"+"Trophy"));
            trophyTable.add(trophy).padTop(-140).colspan(3);
            trophyTable.row();

            Image flag=new Image(game.atlas.findRegion(teams[0].code+"Flag"));
            trophyTable.add(flag).padTop(-2);

            Label nameLabel=new Label(game.strings.get(teams[0].name),new Label.LabelStyle(game.smallFont,  new Color(109f/255, 247f/255, 215f/255, 1)));
            nameLabel.setAlignment(Align.center);
            trophyTable.add(nameLabel).padLeft(50).padRight(50).padTop(-2).width(150);

            Image flag2=new Image(game.atlas.findRegion(teams[0].code+"Flag"));
            trophyTable.add(flag2).padTop(-2);
        }
    }

    @Override
	public void reset() {
        // Clears the win-counted flag for the league index stored under "liga", so a new cup can
        // count a win again.
        game.preferences.putBoolean("AddWorldCupWin"+game.preferences.getInteger("liga"),false);
        roundIndex =0;
        pageIndex=0;
        // Row 0 is a header and is skipped; each data row holds code;strength;name, separated by
        // semicolons.
        String [] rows = Gdx.files.internal("WorldCup.csv").readString().split("\\n");
        Team[] csvTeams=new Team[rows.length-1];
        for (int i=0;i<rows.length;i++){
            if(i>0){
                String[] columns = rows[i].split(";");
                csvTeams[i-1]=new Team(columns[0], columns[2],i,Float.valueOf(columns[1]));
            }
        }
        teams=new Team[2];
        allTeams =new Team[7];
        // MathUtils.random(j, j+3) includes both ends, so each block of four rows gives one team;
        // 28 rows fill allTeams[0..6].
        for (int j = 0,i=0;j < csvTeams.length;j+=4,i++) {
            allTeams [i]= csvTeams[MathUtils.random(j, j+3)];
        }
        // The first two drawn teams play the single round-0 match.
        for(int i=0;i<teams.length;i++) teams[i]= allTeams [i];
    }

    @Override
    public void onExit() {

    }

    @Override
    public boolean shouldAutoAdvance() {
        // Always false, so rounds here never advance automatically.
        return false;
    }
}
