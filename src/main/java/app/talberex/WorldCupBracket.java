package app.talberex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import d2.l_2;

import core.Game;
import core.Preferences;

import game.MatchResolver;
import model.Team;

import y0.i_2;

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
        l_2 bg=new l_2(newGame.skin.p("bannerTable"));
        titleTable.x1(bg);
        W0(titleTable);
        backButton =new ImageButton(new l_2(newGame.skin.p("backTable")));
        nextButton =new ImageButton(new l_2(newGame.skin.p("arrowTable")));
        titleTable.W0(backButton);
        titleLabel = new Label(newGame.strings.g("الدور الأول"), new Label.LabelStyle(newGame.font, Color.e));
        titleLabel.D0(1);
        titleTable.W0(titleLabel).z(200);

        titleTable.W0(nextButton);
        w1();
        bracketTable=new Table();
        W0(bracketTable);
        backButton.s(new a2.g_2(){
            @Override
            public boolean i(a2.f_2 event, float x, float y, int pointer, int button) {
                if(game.preferences.getBoolean("sound.enabled",true)){
                    newGame.assets.A("audio/nextButton.wav",c1.b_2.class).h();
                }
                if(pageIndex>0){
                    pageIndex--;
                }else{
                    pageIndex=pageCount-1;
                }
                bracketTable.u1();
                buildMatches();
                return super.i(event, x, y, pointer, button);
            }
        });
        nextButton.s(new a2.g_2(){
            @Override
            public boolean i(a2.f_2 event, float x, float y, int pointer, int button) {
                if(game.preferences.getBoolean("sound.enabled",true)){
                    newGame.assets.A("audio/nextButton.wav",c1.b_2.class).h();
                }
                if(pageIndex<pageCount-1){
                    pageIndex++;
                }else{
                    pageIndex=0;
                }
                bracketTable.u1();
                buildMatches();
                return super.i(event, x, y, pointer, button);
            }
        });
    }

    /** maps round number to matches indices*/
    private void setupRound(){
        setTeams(teams);
        switch(roundIndex){
            case 0: titleLabel.J0((game.strings.g("الدور الأول")));
                leftIndices=new int[]{0};
                rightIndices=new int[]{1};
                matchesPerPage=1;
                pageCount=1;
                break;
            case 1: titleLabel.J0((game.strings.g("الدور الثاني")));
                leftIndices=new int[]{0, 2};
                rightIndices=new int[]{1, 3};
                matchesPerPage=2;
                pageCount=1;
                break;
            case 2: titleLabel.J0((game.strings.g("نصف النهائي")));
                leftIndices=new int[]{0, 1, 4};
                rightIndices=new int[]{2, 3, 5};
                matchesPerPage=2;
                pageCount=2;
                break;
            case 3: titleLabel.J0((game.strings.g("النهائي")));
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
            nextButton.p0(false);
            backButton.p0(false);
        }
        int matchIndex=0;
        if(pageIndex==1){//second page holds the placement match
            matchesPerPage=1;
            if(roundIndex==2){
                titleLabel.J0(game.strings.g("المركز الخامس"));
                matchIndex=1;//fifth place match
            }else{
                titleLabel.J0(game.strings.g("المركز الثالث"));
            }
        }
        bracketTable.u1();
        Table ifGroup= new Table();
        bracketTable.W0(ifGroup).k(350).s(50);
        for(int i=pageIndex*matchesPerPage+matchIndex;i<(pageIndex+1)*matchesPerPage+matchIndex;i++) {
            Table scoreTable = new Table();
            scoreTable.x1(new l_2(game.skin.p("scoreBoard")));
            ifGroup.W0(scoreTable).f().z(402);
            ifGroup.w1();

            Table team1 = new Table();
            c2.a_2 team1flag = new c2.a_2(game.skin.p(teams[rightIndices[i]].code+"Flag"));
            team1.W0(team1flag).m().z(38);
            Label nameLable1 = new Label(game.strings.g(teams[rightIndices[i]].name),new Label.LabelStyle(game.smallFont, Color.e));
            nameLable1.D0(1);
            team1.W0(nameLable1).z(133);
            scoreTable.W0(team1);

            Label scoreLabel = new Label("VS",new Label.LabelStyle(game.boldFont, Color.e));
            if(showScores){
                scoreLabel.J0(teams[rightIndices[i]].goals+" - "+teams[leftIndices[i]].goals);
            }
            scoreLabel.D0(1);
            scoreTable.W0(scoreLabel).z(97).s(5);

            Label nameLable2 = new Label(game.strings.g(teams[leftIndices[i]].name),new Label.LabelStyle(game.smallFont, Color.e));
            nameLable2.D0(1);
            Table team2 = new Table();
            team2.W0(nameLable2).z(133);
            c2.a_2 team2flag = new c2.a_2(game.skin.p(teams[leftIndices[i]].code+"Flag"));
            team2.W0(team2flag).t().z(38);
            scoreTable.W0(team2);

        }
        for(int i=matchesPerPage;i<4;i++){
            ifGroup.V0().f().z(402).k(51);
            ifGroup.w1();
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
	public void load(Preferences preferences,int id){
        asianWinner=preferences.getTeam("asianWinner"+id);
        teams = preferences.getTeams("teamsWorldCup"+id);
        allTeams = preferences.getTeams("allTeamsWorldCup"+id);
        roundIndex=preferences.getInteger("roundWorldCup"+id);
        scoreTeam1=preferences.getInteger("scoreTeam1"+id);
        scoreTeam2=preferences.getInteger("scoreTeam2"+id);
        selectedTeam = preferences.getTeam("teamSelected"+id);
        opponentTeam = preferences.getTeam("team_2"+id);
        teamCount=teams.length;
        if(!game.preferences.getBoolean("AddWorldCupWin"+id,false)&&teamCount==1)
        {game.preferences.putBoolean("AddWorldCupWin"+id,true);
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
                    if(v1.g_2.j(0, 1) == 0) teams[leftIndices[i]].goals++;
                    else teams[rightIndices[i]].goals++;
                }
            }
        }
        return selectionChanged;
    }

    @Override
	public void save(Preferences preferences,int id) {
        if(teams!=null)preferences.putTeams("teamsWorldCup"+id,teams);
        preferences.putInteger("roundWorldCup"+id, roundIndex);
        if(selectionChanged){
            if(selectedTeam!=null)preferences.putTeam("teamSelected"+id, selectedTeam);
            if(opponentTeam!=null)preferences.putTeam("team_2"+id, opponentTeam);
        }
    }

    /** @param round 2 shows the scores, 3 shows the winner*/
    @Override
	public void setStage(int round){
        if(round==2)showScores=true;
        if(round == 3||teamCount==1) showWinner();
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
            teams[0]=new Team(winTeams[0].code,winTeams[0].name,0,winTeams[0].rating);
            for(int i=1;i<4;i++){
                teams[i]=allTeams[i+1];
                teams[i].index=i;
                if(teams[i].code.equals("xxxxxx"))teams[i]=new Team(asianWinner.code,asianWinner.name,i,asianWinner.rating);
            }
        }else if(roundIndex==1){
            teams=new Team[6];
            for(int i=0;i<6;i++){
                if(i<2)teams[i]=new Team(winTeams[i].code,winTeams[i].name,i,winTeams[i].rating);
                else if(i<4){
                    teams[i]=allTeams[i+3];
                    teams[i].index=i;
                }else{
                    teams[i]=new Team(looseTeams[i-4].code,looseTeams[i-4].name,i,looseTeams[i-4].rating);
                }
            }
        }else if(roundIndex==2){
            teams=new Team[4];
            for(int i=0;i<4;i++){
                if(i<2)teams[i]=new Team(winTeams[i].code,winTeams[i].name,i,winTeams[i].rating);
                else teams[i]=new Team(looseTeams[i-2].code,looseTeams[i-2].name,i,looseTeams[i-2].rating);
            }
        }else if(roundIndex==3){teams=new Team[]{winTeams[0]};}
        roundIndex++;
    }

    @Override
    public void restoreTeams(boolean betweenRounds) {
        if(!betweenRounds){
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
        titleLabel.J0((game.strings.g("الفائز")));
        backButton.p0(false);
        nextButton.p0(false);
        bracketTable.u1();
        Table finalTable = new Table();
        finalTable.z1();
        bracketTable.W0(finalTable).k(350).s(140);
        Table winnerCell= new Table();
        winnerCell.x1(new l_2(game.skin.p("tableTrophy")));

        finalTable.W0(winnerCell).p(-90).k(50);
        finalTable.w1();
        if(teams[0]!=null){
            c2.a_2 trophy=new c2.a_2(game.skin.p("worldCup"+"Trophy"));
            winnerCell.W0(trophy).s(-140).d(2|1);
            winnerCell.w1();

            c2.a_2 flag=new c2.a_2(game.skin.p(teams[0].code+"Flag"));
            winnerCell.W0(flag).s(-2);

            Label nameLabel=new Label(game.strings.g(teams[0].name),new Label.LabelStyle(game.smallFont,  new Color(109f/255, 247f/255, 215f/255, 1)));
            nameLabel.D0(1);
            winnerCell.W0(nameLabel).q(50).r(50).s(-2).z(150);

            c2.a_2 flag2=new c2.a_2(game.skin.p(teams[0].code+"Flag"));
            winnerCell.W0(flag2).s(-2);
        }
    }

    @Override
	public void u1() {
        game.preferences.putBoolean("AddWorldCupWin"+game.preferences.getInteger("liga"),false);
        roundIndex =0;
        String [] rows = i_2.e.b("WorldCup.csv").q().split("\\n");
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
            allTeams [i]= csvTeams[v1.g_2.j(j, j+3)];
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
