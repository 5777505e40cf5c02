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
    private Team[] allTeams;
    private Team asianWinner;
    private Label titleLabel;
    /** index of the current round*/
    private int roundIndex;
    private int[] leftIndices;
    private int[] rightIndices;
    private int teamCount;
    private boolean showScores;

    private Table bracketTable;
    private int matchesPerPage=2;
    private int pageIndex;
    private int pageCount;
    private ImageButton backButton;
    private ImageButton nextButton;

    public WorldCupBracket(final Game newGame){
        game=newGame;
        mode=6;
        Table titleTable = new Table();
        TextureRegionDrawable bg=new TextureRegionDrawable(newGame.atlas.findRegion("bannerTable"));
        titleTable.setBackground(bg);
        add(titleTable);
        backButton =new ImageButton(new TextureRegionDrawable(newGame.atlas.findRegion("backTable")));
        nextButton =new ImageButton(new TextureRegionDrawable(newGame.atlas.findRegion("arrowTable")));
        titleTable.add(backButton);
        titleLabel = new Label(newGame.strings.get("الدور الأول"), new Label.LabelStyle(newGame.font, Color.WHITE));
        titleLabel.setAlignment(Align.center);
        titleTable.add(titleLabel).width(200);

        titleTable.add(nextButton);
        row();
        bracketTable=new Table();
        add(bracketTable);
        backButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.preferences.getBoolean("sound.enabled",true)){
                    newGame.assets.get("audio/nextButton.wav",Sound.class).play();
                }
                if(pageIndex>0){
                    pageIndex--;
                }else{
                    pageIndex=pageCount-1;
                }
                bracketTable.reset();
                buildMatches();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        nextButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.preferences.getBoolean("sound.enabled",true)){
                    newGame.assets.get("audio/nextButton.wav",Sound.class).play();
                }
                if(pageIndex<pageCount-1){
                    pageIndex++;
                }else{
                    pageIndex=0;
                }
                bracketTable.reset();
                buildMatches();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /** maps round number to matches indices*/
    private void setupRound(){
        sortBySeed(teams);
        switch(roundIndex){
            case 0: titleLabel.setText((game.strings.get("الدور الأول")));
                leftIndices=new int[]{0};
                rightIndices=new int[]{1};
                matchesPerPage=1;
                pageCount=1;
                break;
            case 1: titleLabel.setText((game.strings.get("الدور الثاني")));
                leftIndices=new int[]{0, 2};
                rightIndices=new int[]{1, 3};
                matchesPerPage=2;
                pageCount=1;
                break;
            case 2: titleLabel.setText((game.strings.get("نصف النهائي")));
                leftIndices=new int[]{0, 1, 4};
                rightIndices=new int[]{2, 3, 5};
                matchesPerPage=2;
                pageCount=2;
                break;
            case 3: titleLabel.setText((game.strings.get("النهائي")));
                leftIndices=new int[]{0, 2};
                rightIndices=new int[]{1, 3};
                matchesPerPage=1;
                pageCount=2;
                break;
        }
    }


    private void buildMatches(){
        setupRound();
        if(pageCount==1){
            nextButton.setVisible(false);
            backButton.setVisible(false);
        }else{
            nextButton.setVisible(true);
            backButton.setVisible(true);
        }
        int matchIndex=0;
        if(pageIndex==1){//second page holds the placement match
            matchesPerPage=1;
            if(roundIndex==2){
                titleLabel.setText(game.strings.get("المركز الخامس"));
                matchIndex=1;//fifth place match
            }else{
                titleLabel.setText(game.strings.get("المركز الثالث"));
            }
        }
        bracketTable.reset();
        Table ifGroup= new Table();
        bracketTable.add(ifGroup).height(350).padTop(50);
        for(int i=pageIndex*matchesPerPage+matchIndex;i<(pageIndex+1)*matchesPerPage+matchIndex;i++) {
            Table scoreTable = new Table();
            scoreTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("scoreBoard")));
            ifGroup.add(scoreTable).expand().width(402);
            ifGroup.row();

            Table team1 = new Table();
            Image team1flag = new Image(game.atlas.findRegion(teams[rightIndices[i]].code+"Flag"));
            team1.add(team1flag).left().width(38);
            Label nameLable1 = new Label(game.strings.get(teams[rightIndices[i]].name),new Label.LabelStyle(game.smallFont, Color.WHITE));
            nameLable1.setAlignment(Align.center);
            team1.add(nameLable1).width(133);
            scoreTable.add(team1);

            Label scoreLabel = new Label("VS",new Label.LabelStyle(game.boldFont, Color.WHITE));
            if(showScores){
                scoreLabel.setText(teams[rightIndices[i]].goals+" - "+teams[leftIndices[i]].goals);
            }
            scoreLabel.setAlignment(Align.center);
            scoreTable.add(scoreLabel).width(97).padTop(5);

            Label nameLable2 = new Label(game.strings.get(teams[leftIndices[i]].name),new Label.LabelStyle(game.smallFont, Color.WHITE));
            nameLable2.setAlignment(Align.center);
            Table team2 = new Table();
            team2.add(nameLable2).width(133);
            Image team2flag = new Image(game.atlas.findRegion(teams[leftIndices[i]].code+"Flag"));
            team2.add(team2flag).right().width(38);
            scoreTable.add(team2);

        }
        for(int i=matchesPerPage;i<4;i++){
            ifGroup.add().expand().width(402).height(51);
            ifGroup.row();
        }
    }

    /** sets the result code to 60 when the selected team holds the first slot*/
    @Override
    public int computeResult(){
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
        teamCount=teams.length;
        if(!game.preferences.getBoolean("AddWorldCupWin"+leagueIndex,false)&&teamCount==1)
        {game.preferences.putBoolean("AddWorldCupWin"+leagueIndex,true);
            if(selectedTeam.code.equals(teams[0].code))
                game.preferences.putInteger("WorldCupWins",game.preferences.getInteger("WorldCupWins")+1);
        } }


    @Override
    public boolean resolveRound(){
        selectionChanged=false;
        setupRound();
        MatchResolver finishRoundAutomatically=new MatchResolver();
        for(int i=0;i<teamCount/2;i++){//resolve matches one by one
            if(teams[leftIndices[i]].code.equals(selectedTeam.code)){//match of the selected team
                opponentTeam=teams[rightIndices[i]];
                selectedTeam = teams[leftIndices[i]];
                selectionChanged=true;
            }else if(teams[rightIndices[i]].code.equals(selectedTeam.code)){
                opponentTeam=teams[leftIndices[i]];
                selectedTeam = teams[rightIndices[i]];
                selectionChanged=true;
            }else{//other matches are simulated
                finishRoundAutomatically.resolveMatch(teams[leftIndices[i]], teams[rightIndices[i]],false);
                if(pickHigher(teams[leftIndices[i]],teams[rightIndices[i]])==null){//still a draw: random winner
                    if(MathUtils.random(0, 1) == 0) teams[leftIndices[i]].goals++;
                    else teams[rightIndices[i]].goals++;
                }
            }
        }
        return selectionChanged;
    }

    @Override
	public void save(Preferences preferences,int leagueIndex) {
        if(teams!=null)preferences.putTeams("teamsWorldCup"+leagueIndex,teams);
        preferences.putInteger("roundWorldCup"+leagueIndex, roundIndex);
        preferences.putTeams("allTeamsWorldCup"+leagueIndex,allTeams);
        if(selectionChanged){
            if(selectedTeam!=null)preferences.putTeam("teamSelected"+leagueIndex, selectedTeam);
            if(opponentTeam!=null)preferences.putTeam("team_2"+leagueIndex, opponentTeam);
        }
    }

    /** @param stage 2 shows the scores, 3 shows the winner*/
    @Override
	public void setStage(int stage){
        showScores=stage==2;
        if(stage == 3||teamCount==1) showWinner();
        else buildMatches();
	}

    @Override
	public void advanceRound(){
        int  matchCount=teamCount/2;
        Team[] winTeams = new Team[matchCount];
        Team[] looseTeams = new Team[matchCount];
        for(int i=0;i<matchCount;i++){
            winTeams[i] = pickHigher(teams[leftIndices[i]],teams[rightIndices[i]]);
            looseTeams[i] = pickLower(teams[leftIndices[i]],teams[rightIndices[i]]);
        }
        if(roundIndex==0){
            teams=new Team[4];
            teams[0]=new Team(winTeams[0].code,winTeams[0].name,0,winTeams[0].strength);
            for(int i=1;i<4;i++){
                teams[i]=allTeams[i+1];
                teams[i].seed=i;
                if(teams[i].code.equals("xxxxxx"))teams[i]=new Team(asianWinner.code,asianWinner.name,i,asianWinner.strength);
            }
        }else if(roundIndex==1){
            teams=new Team[6];
            for(int i=0;i<6;i++){
                if(i<2)teams[i]=new Team(winTeams[i].code,winTeams[i].name,i,winTeams[i].strength);
                else if(i<4){
                    teams[i]=allTeams[i+3];
                    teams[i].seed=i;
                }else{
                    teams[i]=new Team(looseTeams[i-4].code,looseTeams[i-4].name,i,looseTeams[i-4].strength);
                }
            }
        }else if(roundIndex==2){
            teams=new Team[4];
            for(int i=0;i<4;i++){
                if(i<2)teams[i]=new Team(winTeams[i].code,winTeams[i].name,i,winTeams[i].strength);
                else teams[i]=new Team(looseTeams[i-2].code,looseTeams[i-2].name,i,looseTeams[i-2].strength);
            }
        }else if(roundIndex==3){teams=new Team[]{winTeams[0]};}
        roundIndex++;
    }

    @Override
    public void restoreTeams(boolean matchCompleted) {
        if(!matchCompleted){
            if(opponentTeam!=null){//restore the saved goals of the played match
                selectedTeam.goals = scoreTeam1;
                opponentTeam.goals = scoreTeam2;
            }
        }
        setupRound();
        for(int i=0;i<teamCount/2;i++){//put the played teams back into the bracket
            if(teams[leftIndices[i]].code.equals(selectedTeam.code)){
                teams[leftIndices[i]]=selectedTeam;
                teams[rightIndices[i]]=opponentTeam;
            }else if(teams[rightIndices[i]].code.equals(selectedTeam.code)){
                teams[rightIndices[i]]=selectedTeam;
                teams[leftIndices[i]]=opponentTeam;
            }
        }
        opponentTeam=null;

    }

    /** show the cup winner*/
    public void showWinner(){
        titleLabel.setText((game.strings.get("الفائز")));
        backButton.setVisible(false);
        nextButton.setVisible(false);
        bracketTable.reset();
        Table finalTable = new Table();
        finalTable.top();
        bracketTable.add(finalTable).height(350).padTop(140);
        Table winnerCell= new Table();
        winnerCell.setBackground(new TextureRegionDrawable(game.atlas.findRegion("tableTrophy")));

        finalTable.add(winnerCell).padBottom(-90).height(50);
        finalTable.row();
        if(teams[0]!=null){
            Image trophy=new Image(game.atlas.findRegion("worldCup"+"Trophy"));
            winnerCell.add(trophy).padTop(-140).colspan(2|1);
            winnerCell.row();

            Image flag=new Image(game.atlas.findRegion(teams[0].code+"Flag"));
            winnerCell.add(flag).padTop(-2);

            Label nameLabel=new Label(game.strings.get(teams[0].name),new Label.LabelStyle(game.smallFont,  new Color(109f/255, 247f/255, 215f/255, 1)));
            nameLabel.setAlignment(Align.center);
            winnerCell.add(nameLabel).padLeft(50).padRight(50).padTop(-2).width(150);

            Image flag2=new Image(game.atlas.findRegion(teams[0].code+"Flag"));
            winnerCell.add(flag2).padTop(-2);
        }
    }

    @Override
	public void reset() {
        game.preferences.putBoolean("AddWorldCupWin"+game.preferences.getInteger("liga"),false);
        roundIndex =0;
        pageIndex=0;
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
        for (int j = 0,i=0;j < csvTeams.length;j+=4,i++) {
            allTeams [i]= csvTeams[MathUtils.random(j, j+3)];
        }
        for(int i=0;i<teams.length;i++) teams[i]= allTeams [i];
    }

    @Override
    public void onExit() {

    }

    @Override
    public boolean shouldAutoAdvance() {
        return false;
    }
}
