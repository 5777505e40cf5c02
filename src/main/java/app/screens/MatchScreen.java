package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.core.Game;
import app.core.Preferences;
import app.ui.screens.ChoiceDialog;
import app.ui.screens.DoubleRewardDialog;
import app.ui.screens.GameOverDialog;
import game.AiPlayer;
import game.Arena;
import game.BoxShape;
import game.HumanPlayer;
import game.Hud;
import game.Net;
import game.OpponentPlayer;
import game.Player;
import game.Player2;
import game.Team;
import physics.ContactListener;
import v1.m_2;

public class MatchScreen extends GameScreenBase {
    private World world;
    private Player ballController;
    private Player2 humanPlayer;
    private Player2 computerPlayer;
    private Arena ball;
    private Hud match;
    private Net topGoal, bottomGoal;

    private boolean celebrating = false;
    int whistleTimer = 0;
    private int matchSeconds = 0;
    private boolean movingLeft = true;
    private boolean movingRight;
    private int kickDirection;
    private boolean kickPending;
    private boolean penaltyPhase;
    int cheerCounter;
    private boolean needsSetup = true;
    private boolean goalCheckArmed = true;
    private float clockAccumulator;

    public c1.a_2 crowdMusic;
    private com.badlogic.gdx.graphics.g2d.i_2 backgroundSprite;
    private com.badlogic.gdx.graphics.g2d.i_2 nightOverlay;
    private long lastWhistleTime;
    private long humanFoulTimer;
    private long computerFoulTimer;
    private boolean computerGoalCard;
    private boolean humanGoalCard;
    private boolean humanRedCard;
    private boolean computerRedCard;
    private com.badlogic.gdx.graphics.g2d.i_2 yellowCardSprite;
    private com.badlogic.gdx.graphics.g2d.i_2 redCardSprite;
    private boolean cardsApplied;
    private boolean finishPending;
    private boolean adPending;
    private ContactListener contactListener;
    public ImageButton pauseButton;
    private t1.o_2 shader;
    private boolean goalScored;
    private GameOverDialog adCallback;
    private String[] teamNames = { "Al_Ittihad", "Al_Hilal", "Al_Nassr", "Alahli", "Al_Shabab",
            "Al_Ettifaq", "Al_Fateh", "Al_Taawoun", "Al_Raed" };

    private boolean playTalbeRex;
    private boolean isAwayTalbeRex;
    private int lastScoreTeam1;
    private int lastScoreTeam2;
    private int roundTalbeRex;
    private boolean endByPenalties;
    private boolean playWorldCup;
    private boolean isTour;
    private boolean playAsianCL;
    private boolean isAwayAsianCL;
    private int roundAsianCL;
    private boolean bottomZoneEnabled = false;
    private boolean topZoneEnabled = true;
    private boolean penaltyMode;
    private boolean dragging;
    private BoxShape bottomZone;
    private m_2 touchedPoint;
    private BoxShape topZone;
    private boolean humanTurn = true;
    private boolean firstPlacement = true;
    private m_2 kickVector;
    private int humanGoals;
    private int computerGoals;
    private int humanKicksLeft = 5;
    private int computerKicksLeft = 5;
    private boolean computerScored;
    private boolean humanScored;
    private m_2 dragTarget;
    private m_2 handPosition;
    private com.badlogic.gdx.graphics.g2d.i_2 handTexture;
    private boolean handHidden;
    private String endMatchMode;
    private int matchDuration;
    private boolean playSuperCup;
    private boolean playCup;
    private DoubleRewardDialog adDialog;
    public MatchScreen(Game game) {
        super(game);        
        game.assets.A("audio/game-music.mp3", c1.a_2.class).d();
        readSettings(game.prefs);
        game.ads.setBannerVisible(false);
        shader = new t1.o_2(
            y0.i_2.e.b("vertex.glsl"),
            y0.i_2.e.b("fragment.glsl")
        );
        shader.d0(
            "a_color",
            1.0f, 1.0f, 1.0f, 1.0f // RGBA
        );
        world = new World(new m_2(0, 0), false);
        createGoals(game.atlas);
        createPitchActors(game.atlas);
        initMatch();
        pauseButton = new ImageButton(new d2.l_2(game.atlas.p("pause")));
        pauseButton.p0(false);
        stage.T(pauseButton);
        pauseButton.k0(
            (440.0f - pauseButton.Q()),
            ((782.0f - pauseButton.E()) / 2.0f));
        pauseButton.s(new a2.g_2() {
            @Override
            public boolean i(a2.f_2 event, float x, float y, int pointer, int button) {
                if (game.prefs.getBoolean("sound.enabled", true)) {
                    game.assets.A("audio/nextButton.wav", c1.b_2.class).h();
                }
                pauseGame();
                return true;
            }
        });
        if (game.prefs.getBoolean("playPenalties", false)) {
            // ركلات الترجيح
            startPenaltyShootout();
        } else {
            showStartMessage();
        }

        adCallback = new GameOverDialog(this);
        for (int i = 0; i < teamNames.length; i++) {
            if (teamNames[i].equals(humanPlayer.team.name) && humanPlayer.team.isHome) {
                crowdMusic = game.assets.A("audio/" + humanPlayer.team.name + ".mp3", c1.a_2.class);
                crowdMusic.l(true);
            } else if (teamNames[i].equals(computerPlayer.team.name) && computerPlayer.team.isHome) {
                crowdMusic = game.assets.A("audio/" + computerPlayer.team.name + ".mp3", c1.a_2.class);
                crowdMusic.l(true);
            }
        }
        if (game.prefs.getBoolean("sound.enabled", true)) {
            game.assets.A("audio/stadium-crowd.mp3", c1.a_2.class).h();
            if (crowdMusic != null)
                crowdMusic.h();
        }

    }

    
    private void  checkGoalLine() {
                if (ballController.getPosition().j < bottomGoal.getOriginY() + 1.75f || ballController.getPosition().j > topGoal.getOriginY()) {
                    // لو الكرة بعدت عن الخط يبقى نغلق الحالة
                    if (goalCheckArmed) {
                        if (game.prefs.getBoolean("vibration.enabled", true)) {
                            y0.i_2.d.b(100);
                        }
                            if(ballController.getPosition().j < bottomGoal.getOriginY() + 1.75f) {
                                computerScored = true;
                                             }
                             if(ballController.getPosition().j > topGoal.getOriginY()) {
                              humanScored = true;
                                             }
                        // صوت
                        if (game.prefs.getBoolean("sound.enabled", true)) {
                            if ((humanPlayer.team.isHome && humanScored) ||
                                (computerPlayer.team.isHome && computerScored)) {
                                game.assets.A("audio/cheer.mp3", c1.a_2.class).h();
                            }
                        }
                    
                        goalCheckArmed = false;
                    }
            }
    }

    private void updateKick() {
        if (humanTurn) {

            // إعداد الوضعية للضربة
            if (needsSetup) {
                computerPlayer.setTransform(isTour ? 6.875f : 6.875f, isTour ? 22.875f : 22.875f, 0);

                ballController.setTransform(isTour ? 6.875f : 6.875f, isTour ? 17.5625f : 17.5625f, 0);

                // أول ظهور ما يبقاش فيليا
                ballController.setLinearVelocity(0, 0);
                ballController.setAngularVelocity(0);

                humanPlayer.setTransform(isTour ? 6.875f : 6.875f, isTour ? 14.28125f : 14.28125f, 0);            
                humanPlayer.setLinearVelocity(0, 0);
                computerPlayer.setLinearVelocity(0, 0);

                bottomZone.e(182, 14 + 405, 76, 76);
                topZone.e(109.799995f, 694, 212.8f, 76);
                needsSetup = false;
                dragging = false;
                goalCheckArmed = true;
            }

            if (kickPending && humanPlayer.getLinearVelocity().i <= 0.01f && humanPlayer.getLinearVelocity().i >= -0.01f
                    && humanPlayer.getLinearVelocity().j <= 0.01f && humanPlayer.getLinearVelocity().j >= -0.01f) {
                humanTurn = !humanTurn;
                kickPending = false;
                needsSetup = true;
                if (!humanScored) {
                    match.addLeftResult(0);
                } else {
                    match.addLeftResult(1);
                    humanPlayer.team.goals++;
                    humanGoals++;
                    humanScored = false;
                    computerScored = false;  
                }               
                humanKicksLeft--;
            }
            if (humanPlayer.getLinearVelocity().i < -0.01f || humanPlayer.getLinearVelocity().i > 0.01f
                    || humanPlayer.getLinearVelocity().j < -0.01f || humanPlayer.getLinearVelocity().j > 0.01f) {
                kickPending = true;
            }
        } else {
            // إعداد الوضعية للضربة
            if (needsSetup) {
                computerPlayer.setTransform(isTour ? 6.875f : 6.875f, isTour ? 10.15625f : 10.15625f, 0);

                ballController.setTransform(isTour ? 6.875f : 6.875f, isTour ? 6.875f : 6.875f, 0);

                // أول ظهور ما يبقاش فيليا
                ballController.setLinearVelocity(0, 0);
                ballController.setAngularVelocity(0);

                humanPlayer.setTransform(isTour ? 6.875f : 6.875f, isTour ? 1.5625f : 1.5625f, 0);            
                humanPlayer.setLinearVelocity(0, 0);
                computerPlayer.setLinearVelocity(0, 0);

                bottomZone.e(125f, 12, 182.40001f, 76);
                topZone.e(172 + 10, 272 + 15, 76, 76);
                needsSetup = false;
                dragging = false;
                goalCheckArmed = true;
                if (firstPlacement) {
                    bottomZoneEnabled = true;
                    firstPlacement = false;    
                    handPosition.d(
                        bottomZone.i + bottomZone.k / 2,
                        bottomZone.j + 38
                    );
                }
                
            }

            if (kickPending && computerPlayer.getLinearVelocity().i <= 0.01f
                    && computerPlayer.getLinearVelocity().i >= -0.01f
                    && computerPlayer.getLinearVelocity().j <= 0.01f
                    && computerPlayer.getLinearVelocity().j >= -0.01f) {
                humanTurn = !humanTurn;
                kickPending = false;
                needsSetup = true;
                if (!computerScored) {
                    match.addRightResult(0);

                } else {
                    match.addRightResult(1);
                    computerPlayer.team.goals++;
                    computerGoals++;
                    computerScored =  false;
                    humanScored =  false;  
                }
                computerKicksLeft--;
            }
            if (computerPlayer.getLinearVelocity().i < -0.01f || computerPlayer.getLinearVelocity().i > 0.01f
                    || computerPlayer.getLinearVelocity().j < -0.01f
                    || computerPlayer.getLinearVelocity().j > 0.01f) {
                kickPending = true;
            }
        }
        // التحقق من النتيجة بعد عدد محدد من ضربات ركلات الجزاء
        if ((humanGoals + humanKicksLeft >= computerGoals &&
                computerGoals  + computerKicksLeft >= humanGoals)) {
        	if(humanKicksLeft == 0 && computerKicksLeft == 0 ) {
        		goalScored = true;
                   match.tiebreak = true;
                   if(match.rightResults.size() == 6 &&  match.leftResults.size() ==6) {
                	   match.leftResults.remove(match.leftResults.get(5));
                	   match.rightResults.remove(match.rightResults.get(5));
                   }
                 
        	}
        	
        } else {
            fadeOut = true;
            endByPenalties = false;
        }
        if(goalScored) {
             humanKicksLeft++;
             computerKicksLeft++;
        	goalScored = false;
        }
        checkGoalLine();
        v1.l_2 lane = bottomZoneEnabled ? bottomZone : topZone;
        if (lane == null || handTexture == null) return;

        float targetY =
            lane.j +
            (firstPlacement ? 38 : 38) +
            10; // بداية الـ hand

        float fixedY = topZoneEnabled ? lane.j : targetY;

        if (movingRight) {
            handPosition.d(
                handPosition.i + 1,
                fixedY
            );
        }

        if (movingLeft) {
            handPosition.d(
                handPosition.i - 1,
                fixedY
            );
        }

        // سوينغ داخل الأرض
        if (handPosition.i < lane.i) {
            movingRight = true;
            movingLeft = false;
        } else if (handPosition.i > lane.i + lane.k - handTexture.c()) {
            movingRight = false;
            movingLeft = true;
        }
    }

    private void handleCheering() {
        // فحص إذا تم تسجيل هدف
        if (ballController.getPosition().j < bottomGoal.getOriginY() + 1.375f 
        		|| ballController.getPosition().j > topGoal.getOriginY()) {
            penaltyPhase = true;
            if (game.prefs.getBoolean("vibration.enabled", true) && cheerCounter==8 ) {
                y0.i_2.d.b(100);
            }
           
            	 if(ballController.getPosition().j < bottomGoal.getOriginY() + 1.75f) {
                 computerScored = true;
                              }
                 if(ballController.getPosition().j > topGoal.getOriginY()) {
                  humanScored = true;
                              }
                          // صوت
                          
                 if (!isNationalCup() && game.prefs.getString("playMode").equals("Tour")) {
	                 if(humanPlayer.team.isHome ) {
	                	 
	    		    	if(humanScored ) {
	    		    		if(crowdMusic !=null)
	    		    		crowdMusic.M(0.5f);
	    		    		game.assets.A("audio/cheer.mp3", c1.a_2.class).M(1.0f);

	    		    		
	    		    	} 
	    		    	if(computerScored ) {
	    		    		  game.assets.A("audio/cheer.mp3", c1.a_2.class).M(0.3f);
	    		    		
	    		    	} 
	    		    	
	    		    }else {
	    		    	if(humanScored ) {
		    		    		game.assets.A("audio/cheer.mp3", c1.a_2.class).M(0.3f); 		    		
	    		    	} 
		    		    	if(computerScored ) {
			    		    		if(crowdMusic !=null)
		    		    		crowdMusic.M(0.5f);
		    		    		game.assets.A("audio/cheer.mp3", c1.a_2.class).M(1.0f);
		    		    		
		    		    	}
	    		    }
                 }else {
                	  game.assets.A("audio/cheer.mp3", c1.a_2.class).M(1.0f);
                 }
	             if (game.prefs.getBoolean("sound.enabled", true) && cheerCounter == 5) {
	                 game.assets.A("audio/cheer.mp3", c1.a_2.class).h();
	             } 
            
            cheerCounter++;
            if (!celebrating) {
                lastWhistleTime = System.currentTimeMillis();
                celebrating = true;
            }
            humanFoulTimer = computerFoulTimer = 0;
            
        }
        // مؤقت
        long now = System.currentTimeMillis();
        if (celebrating && now > lastWhistleTime + 3000) {
            if (computerScored) {
                computerPlayer.team.goals++;
                computerScored = false;
                ballController.setTransform(6.875f, 7.109375f, 0);
            }
            if (humanScored) {
                humanPlayer.team.goals++;
                humanScored = false;
                ballController.setTransform(6.875f,  17.291666f, 0);
            }

            // إعادة تعيين المواقع

            humanPlayer.setTransform(6.875f, 4.8875f, 0);
            computerPlayer.setTransform(6.875f,20.364582f, 0);
            ballController.setLinearVelocity(0, 0f);
            ballController.setAngularVelocity(0);
            cheerCounter = 0;
            if (game.prefs.getBoolean("sound.enabled", true)) {
                game.assets.A("audio/referee-whistle.wav", c1.b_2.class).h();
            }
            celebrating = false;
            penaltyPhase = false;
            if (crowdMusic != null) {
                crowdMusic.M(1.0f);
            }
        }

    }

    private void advanceMatchClock() {
        if (dirty) return;
        if (fadeOut) return;
        if (penaltyPhase) return;
        if (busy) return;
        clockAccumulator += y0.i_2.b.a();
        if (clockAccumulator >= 1f) {
            matchSeconds++;
            clockAccumulator -= 1f;
            // الكرة في النصف السفلي
            if (ballController.getPosition().j  * 32 < 391) {
                humanFoulTimer++;
                computerFoulTimer = 0;
            } else {
                computerFoulTimer++;
                humanFoulTimer = 0;
            }
        }
        match.setTime(matchSeconds);
    }


    private void steerPlayer(Player2 player, m_2 target, BoxShape zone) {
    	if(zone.b(target))
    		dragTarget = target;
    	else    		
            dragTarget = zone.intersect(target, player.getPosition().c(32));
        if (dragTarget != null) {
            kickVector.e(new m_2(
                    (float) player.getPosition().i * 32 - dragTarget.i,
                    (float) player.getPosition().j * 32 - dragTarget.j));
        }
    }

    private void prepareKick(Player2 player) {
        player.setPower(1.0f);
        player.kick(kickVector.c(0.8f));
        // نرجع المتجه لحجمه الأصلي
        kickVector.c(1.25f);
        dragTarget = null;
    }

  
    @Override
    public void handleAction() {
        int state = ScreenBase.state;
        if (state == 2) {
        	game.ads.showInterstitial(0);
        	if (crowdMusic != null)
        		crowdMusic.d();
        	if (game.prefs.getBoolean("sound.enabled", true))
        		game.assets.A("audio/stadium-crowd.mp3", c1.a_2.class).d();
        	if (game.prefs.getBoolean("music.enabled", true)) {
        		game.assets.A("audio/game-music.mp3", c1.a_2.class).h();
        	}
        	if(isTour) {
        		 game.h(new FadeTransitionScreen(this,  new LeagueScreen(game)));
        	}else{   
        		game.h(new FadeTransitionScreen(this,  new MainMenuScreen(game)));
        	}    			
			
        } else if (state == 1 || state == 0) {
            if (game.ads.isVideoAdLoaded()) {
                game.ads.showVideoAd();
            } else if (game.ads.isBackupVideoAdLoaded()) {
                game.ads.showBackupVideoAd();
            } else {
                ChoiceDialog ched = null;
                if (dirty) {
                    if (adCallback != null) {
                        adCallback.hide();
                        ched = new ChoiceDialog("إعلان فيديو",
                                "وحاول مرة أخرى!\n" +
                                        "تحقق من اتصالك بالإنترنت",
                                true, adCallback);
                    }

                } else {
                    if (adDialog != null) {
                        adDialog.hide();
                        ched = new ChoiceDialog("إعلان فيديو",
                                "وحاول مرة أخرى!\n" +
                                        "تحقق من اتصالك بالإنترنت",
                                true, adDialog);
                    }
                }
                if (ched != null)
                    ched.addContent(stage);
            }
        }
    }

    protected Team chooseWinner(Team team1, Team team2) {

        Team winner = team1;

        if (team1.homeLegGoals + team1.awayLegGoals ==
                team2.homeLegGoals + team2.awayLegGoals) {
        	 winner = new Team("","",0,0);
        } else if (team1.homeLegGoals + team1.awayLegGoals >
                team2.homeLegGoals + team2.awayLegGoals) {
            winner = team1;
        } else {
              winner = team2;
        }

        return winner;
    }

    public void updateGame(float delta) {
       
 if(dirty)
        	adCallback.updateCoins(game);
 if(fadeOut)
     if(adDialog!=null)
     {
    	 adDialog.refreshCoins(game);
     }
        
        if (penaltyMode) {
            updateKick();        	
        } else  {
            if (matchSeconds == matchDuration/2) {
                busy = true;
            } else if (matchSeconds > matchDuration) {
            	if(endMatchMode.equals("goldGoal"))
            		matchSeconds = matchDuration;
            	switch (humanPlayer.playMode) {
                    case "Friendly":
                        if (humanPlayer.team.goals == computerPlayer.team.goals) {
                            if (endMatchMode.equals("normal")) {
                                fadeOut = true;
                            } else if (endMatchMode.equals("PK")) {
                                fadeOut = true;
                                endByPenalties = true;
                            } 

                        } else {
                        	fadeOut = true;
                        	endByPenalties = false;
                        }
                        break;
                    case "Tour":
                        if(isNationalCup()) {
                        	 if (humanPlayer.team.goals == computerPlayer.team.goals) {
                                 if (endMatchMode.equals("PK")) {
                                     fadeOut = true;
                                     endByPenalties = true;
                                 } 

                             } else {
                             	fadeOut = true;
                             	endByPenalties = false;
                             }
                       } else if (isCupMatch()) {

                            Team ownTeam = humanPlayer.team;
                            Team awayTeam = computerPlayer.team;
                            
                            // نتيجة هذه المباراة مع نتيجة مباراة الذهاب
                            if (ownTeam.isHome ) {
	                            	ownTeam.homeLegRecord = ownTeam.homeLegGoals = ownTeam.goals;
	                            	awayTeam.awayLegRecord = awayTeam.awayLegGoals = awayTeam.goals;
	                            	ownTeam.awayLegRecord = ownTeam.awayLegGoals = lastScoreTeam1;
	                             	awayTeam.homeLegRecord = awayTeam.homeLegGoals = lastScoreTeam2;
                            } else {
	                           	 ownTeam.awayLegRecord = ownTeam.awayLegGoals = ownTeam.goals;
	                           	awayTeam.homeLegRecord = awayTeam.homeLegGoals = awayTeam.goals;
	                            	 ownTeam.homeLegRecord = ownTeam.homeLegGoals = lastScoreTeam1;
	                             	awayTeam.awayLegRecord = awayTeam.awayLegGoals = lastScoreTeam2;
                            }
                            
                            Team winner =  chooseWinner(ownTeam, awayTeam);
                            if(winner.name.equals("")) {
                           	 if (endMatchMode.equals("PK")) {
                                    fadeOut = true;
                                    endByPenalties = true;
                                } 
                            	
                            }else {
                            	endByPenalties = false;
                              fadeOut = true;
                          
                            }
                            
                        }else {
                        	fadeOut = true;
                        	endByPenalties = false;
                        }
                        break;
                }
            }

            if (humanFoulTimer > 13 && !game.prefs.getBoolean("isRemoveCardsUnlocked", false)) {
                if (game.prefs.getBoolean("sound.enabled", true)) {
                    game.assets.A("audio/referee-whistle.wav", c1.b_2.class).h();
                }
                        humanFoulTimer = 0;
                        if(humanGoalCard) {
                        	  humanRedCard =true;
                              humanGoalCard =false;
                          
                              fadeOut = true;
                        }else{
                        	humanGoalCard =true;
                    
                        }
            }
            if (computerFoulTimer > 13) {
                if (game.prefs.getBoolean("sound.enabled", true)) {
                    game.assets.A("audio/referee-whistle.wav", c1.b_2.class).h();
                }
                        computerFoulTimer = 0;
                        
                        if(computerGoalCard) {
                        	computerGoalCard =false; 
                        	computerRedCard =true;
                        	
                            fadeOut = true;
                        }else{
                        	computerGoalCard =true;
                        }
            }
            if (humanRedCard && !cardsApplied) {
               
                computerPlayer.team.goals = humanPlayer.team.goals + 3;             

                // وما نكررش الكلام
                cardsApplied = true;
            }
            if (computerRedCard && !cardsApplied) {
                humanPlayer.team.goals = computerPlayer.team.goals + 3;

                // وما نكررش الكلام
                cardsApplied = true;
            }
            advanceMatchClock();
            if(!dirty && !fadeOut && !busy) {
            	handleCheering();
            	if (computerPlayer  instanceof AiPlayer && !humanScored) {
    	           ((AiPlayer)  computerPlayer).update(ballController);
            	}
            }
        }
        if (fadeOut || busy) {
            if (whistleTimer == 1 || whistleTimer == 30) {
                pauseButton.p0(false); // نخفي الزر
                if (game.prefs.getBoolean("sound.enabled", true)) {
                    game.assets.A("audio/referee-whistle.wav", c1.b_2.class).h();
                }
            }
            if (whistleTimer < 400) {
                whistleTimer++;
            }
            if (whistleTimer == 60) {
                if(game.ads.isInterstitialLoaded()) {
                    finishPending = true;
                } else {
                	if(fadeOut) {
                		adDialog = new DoubleRewardDialog(this, 
                                humanPlayer.team, computerPlayer.team,component,endByPenalties, isTour);
                		adDialog.attachListener(stage);
                		adCallback.dismiss();
                	}else if(busy) {
                		showEndMessage();
                	}                	
                }
            }
            if(game.ads.isInterstitialClosed()&&adPending) {
            	game.ads.setInterstitialClosed(false);
                if(fadeOut) {
            		adDialog = new DoubleRewardDialog(this, 
                            humanPlayer.team, computerPlayer.team,component,endByPenalties, isTour);
            		adDialog.attachListener(stage);
            		adCallback.dismiss();
            	}else if(busy) {
            		showEndMessage();
            	}  
                adPending = false;
            }
        }
        if (whistleTimer == 300 && finishPending) {
            finishPending = false;
            game.ads.showInterstitial(2000);
            adPending = true;
        }
        if(!dirty && whistleTimer < 60) {
        	world.L(delta, 6, 2);
            world.p();
        }
        if(!dirty && !fadeOut && !busy) {
        	 whistleTimer = 0;
        }
           
    }

    @Override
    void update(float delta ) {
    	
        updateGame(delta);
        game.batch.F();
        
        // 1. الخلفية
        if (backgroundSprite != null)
            game.batch.p(backgroundSprite, 0, 0);
        
        match.draw(game.batch);
        // 2. الإضاءة الليلية
        if (nightOverlay != null && timeOfDay.equals("night"))
            game.batch.p(nightOverlay, 0, 0);
        
        humanPlayer.draw(game.batch);
        ballController.draw(game.batch);
        computerPlayer.draw(game.batch);
        // 3. эффекты الضوء
       
        if (nightOverlay != null && timeOfDay.equals("day"))
            game.batch.p(nightOverlay, 0, 0);
    	
        // Cards
        if (humanGoalCard)
            game.batch.p(yellowCardSprite,
                (float) humanPlayer.getPosition().i * 32 + 20,
                (float) humanPlayer.getPosition().j * 32 + 20
            );
        if (humanRedCard)
            game.batch.p(redCardSprite,
                (float) humanPlayer.getPosition().i * 32 + 20,
                (float) humanPlayer.getPosition().j * 32 + 20
            );
        if (computerGoalCard)
            game.batch.p(yellowCardSprite,
                (float) computerPlayer.getPosition().i * 32 + 20,
                (float) computerPlayer.getPosition().j * 32 + 20
            );
        if (computerRedCard)
            game.batch.p(redCardSprite,
                (float) computerPlayer.getPosition().i * 32 + 20,
                (float) computerPlayer.getPosition().j * 32 + 20
            );
        
      
        game.batch.k();

       
        	
            shader.F();
            shader.f0(
                "u_projTrans",
                game.camera.f.i(32)
            );
            shader.h0(
                "u_texture",
                0
            );
            	bottomGoal.drawShape(shader);
            	topGoal.drawShape(shader);     
            shader.k(); 
            
            game.batch.F();
            topGoal.draw(game.batch);
            bottomGoal.draw(game.batch);

        if (handTexture != null && !handHidden) {
            // إظهار الهدف المرجعي
            if (topZone.b(handPosition) && topZoneEnabled||
                    bottomZoneEnabled && bottomZone.b(handPosition)) {
                if (handPosition.j > 521.3333f || handPosition.j < 260.66666f
                ) {
                    game.batch.I(zoneRegion,
                        handPosition.i + ( 26 - zoneWidth) / 2.0f,
                        handPosition.j + handTexture.b() - zoneRegion.b() / 1.8f + ( 26 - zoneHeight) / 2.0f - 20,
                        zoneWidth, zoneHeight);
                    game.batch.p(handTexture, handPosition.i, handPosition.j - 15);
                }

            }
            if (zoneWidth < 2 && zoneHeight < 2) {
                zoneWidth = 26;
                zoneHeight = 26;
            } else {
                --zoneWidth;
                --zoneHeight;
            }
        }

        // 7. UI (بعد الأشياء)
        
        if (!dirty && !fadeOut && fadeIn && !busy) {
            pauseButton.y(game.batch, 1.0f);
        }
        if (timeOfDay.equals("day"))
            game.batch.p(nightOverlay, 0, 0);

        game.batch.k();
        if (finishPending) {
            showWaitMessage();
        }
    }


    private void createGoals(com.badlogic.gdx.graphics.g2d.h_2 atlas) {
    	bottomGoal = new Net(world, 120, 10, true, netSkin);
    	topGoal = new Net(world, 120, 726, false, netSkin);
        
        ball = new Arena(world , timeOfDay);

        // تحميل الخلفيات
        backgroundSprite = atlas.p(stadiumName);
        if(backgroundSprite!=null)
        backgroundSprite.f().L(g1.l_2.b_2.Linear,
        		g1.l_2.b_2.Linear);
        nightOverlay = atlas.p("light" + timeOfDay);
        if(nightOverlay !=null)
        nightOverlay.f().L(g1.l_2.b_2.Linear,
        		g1.l_2.b_2.Linear);
    }

   
    
    private void showEndMessage() {
        rootTable.u1();
        addBackground();

        messageLabel.J0(game.textShaper.reshape("لبدأ الشوط الثاني.\nاضغط على الشاشة"));
       rootTable.W0(messageLabel).b();
        rootTable.p0(true);
    }

    private void showStartMessage() {
        messageLabel = new Label(game.textShaper.reshape("لبدأ المباراة.\nاضغط على الشاشة"),
        		new Label.LabelStyle(game.font, new Color(109 / 255f, 247 / 255f, 215 / 255f, 1)));
        messageLabel.D0(1);
        addBackground();
        rootTable.W0(messageLabel).b();

        dirty = true;
        rootTable.p0(true);
    }

   
    
    private void movePlayerTo(Player2 player, m_2 touch) {
      
            if (Math.abs(player.getPosition().i - touch.i) > 0.01f) {
                float correctionX = ((float) touch.i - (float) humanPlayer.getPosition().i * 32) * 10;
                player.setLinearVelocity(correctionX, 0);
            } else {
                player.setLinearVelocity(0, 0);
            }
        
    }

    private void readSettings(Preferences prefs) {

        component = prefs.getString("component");
          if(prefs.getString("playMode").equals("Friendly")) {
    		stadiumName = prefs.getString("nameStadium");
    		ballSkin = prefs.getString("nameBall");
    		matchTimeSetting = prefs.getString("nameMatchTime");
    		timeOfDay = prefs.getString("nameTime");
    		levelSetting = prefs.getString("nameLevel");
    		netSkin = prefs.getString("nameNet");
    		endMatchMode = prefs.getString("endMatchMode");
    		isTour = false;
    	  } else {      
        int currentIndex =  prefs.getInteger("liga");
        stadiumName = prefs.getString("nameStadium"+currentIndex);
        ballSkin =  prefs.getString("nameBall"+currentIndex);
        matchTimeSetting = prefs.getString("nameMatchTime"+currentIndex);        	
		timeOfDay = prefs.getString("nameTime"+currentIndex);
		levelSetting = prefs.getString("nameLevel"+currentIndex);
		netSkin = prefs.getString("nameNet"+currentIndex);
		endMatchMode = prefs.getString("endMatchMode"+currentIndex);
		isTour = true;
        playCup = prefs.getBoolean("playCup" + currentIndex,false);
        playSuperCup = prefs.getBoolean("playSuperCup" + currentIndex,false);
        playAsianCL =prefs.getBoolean("playAsianCL"+ currentIndex,false);
    	isAwayAsianCL = prefs.getBoolean("isAwayAsianCL" +currentIndex, false);
    	roundAsianCL = prefs.getInteger("roundAsianCL"+ currentIndex);
    	roundTalbeRex = prefs.getInteger("roundTalbeRex"+currentIndex);
    	playTalbeRex =prefs.getBoolean("playTalbeRex"+ currentIndex,false);
    	isAwayTalbeRex = prefs.getBoolean("isAwayTalbeRex" +currentIndex, false);
        playWorldCup = prefs.getBoolean("playWorldCup" + currentIndex,false);
        if(playAsianCL && isAwayAsianCL ) {
			lastScoreTeam1 = prefs.getInteger("lastScoreTeam1AsianCL"+currentIndex);
    		lastScoreTeam2 = prefs.getInteger("lastScoreTeam2AsianCL"+currentIndex);
		}else if(playTalbeRex && isAwayTalbeRex) {
			lastScoreTeam1 = prefs.getInteger("lastScoreTeam1ArabCup"+currentIndex);
    		lastScoreTeam2 = prefs.getInteger("lastScoreTeam2ArabCup"+currentIndex);
		}
  
        prefs.putInteger("modeTable"+currentIndex, 2);
        prefs.putBoolean("isMatchCompleted"+currentIndex,false);
        prefs.putInteger("scoreTeam1"+currentIndex, 0);
        prefs.putInteger("scoreTeam2"+currentIndex, lastScoreTeam1 + 3);

    	  }
        
     
    }

    private com.badlogic.gdx.graphics.g2d.i_2 zoneRegion;
    
    private int zoneWidth;
    private int zoneHeight;
    private void startPenaltyShootout() {
        kickVector = new m_2();

        handTexture = game.atlas.p("hand");

        zoneRegion = game.atlas.p("zoneClicked");
        zoneWidth = zoneRegion.c();
        zoneHeight = zoneRegion.b();

        penaltyMode = true;
        match.setPenaltyMode(true);

        humanPlayer.setDamping(5.0f);
        computerPlayer.setDamping(5.0f);

        humanPlayer.setMaxForce(0);
        computerPlayer.setMaxForce(0);

        if (world != null && computerPlayer.dragJoint != null) {
            world.A(computerPlayer.dragJoint);
        }

        if (world != null && humanPlayer.dragJoint != null) {
            world.A(humanPlayer.dragJoint);
        }
        bottomZone = new BoxShape(182, 419, 76, 76);
        topZone = new BoxShape(125, 694, 182.40001f, 76);

        handPosition = new m_2(
                topZone.i,
                topZone.j
        );
    }

    private void showWaitMessage() {
        rootTable.u1();
        addBackground();

        rootTable.W0(new Label(game.textShaper.reshape( "المرجو الإنتظار قليلا..."), new Label.LabelStyle(game.font, new Color(109 / 255f, 247 / 255f, 215 / 255f, 1))));

        rootTable.p0(true);
    }

    private void initMatch() {
        match = new Hud(humanPlayer, computerPlayer);

        if (matchTimeSetting.equals("150sec")) {
            matchDuration = 150;

        }else if(matchTimeSetting.equals("120sec")) {

            matchDuration = 120;

        }else if (matchTimeSetting.equals("90sec")) {
            matchDuration = 90;
        }
    }

    private void createPitchActors(com.badlogic.gdx.graphics.g2d.h_2 atlas) {

        ballController = new Player(world, isTour ? ballSkin : ballSkin,
        		220, 391, timeOfDay);
        ballController.setTransform(isTour ? 6.875f : 6.875f, isTour ? 12.21875f : 12.21875f, 0);
        humanPlayer = new HumanPlayer(world, 220, 195, ball, timeOfDay, 38);
        
        switch(component) {
          case "com":
        	  computerPlayer = new AiPlayer(world, 220, 651.6666f, timeOfDay, 38);
        	  ((AiPlayer) computerPlayer).difficulty = levelSetting;
        	  ((AiPlayer) computerPlayer).selected=!isNationalCup();
        	  ((AiPlayer) computerPlayer).reset(ball);
        	  break;
          case "player2":
        	 
        	  computerPlayer = new OpponentPlayer(world, 220, 651.6666f, ball,timeOfDay, 38);
      
        	  break;
        }
        
        contactListener = new ContactListener();
        world.J(contactListener);
        yellowCardSprite = atlas.p("yellowCard");
        redCardSprite = atlas.p("redCard");
    }
    @Override
    public void f() {
    	y0.m_2 multiplexer = new y0.m_2();
        multiplexer.a(this.stage);
        y0.n_2 inputProcessor = new y0.n_2() {
            @Override
            public boolean A(int screenX, int screenY, int pointer) {
            	if(!penaltyMode) {
	                ((HumanPlayer)humanPlayer).onTouchDragged(screenX, screenY, pointer);
	               if(computerPlayer instanceof OpponentPlayer)
	                ((OpponentPlayer)computerPlayer).onTouchDragged(screenX, screenY, pointer);
            	}
            	
                return true;
            }
            @Override
            public boolean n(int screenX, int screenY, int pointer, int button) {
            	if(!fadeIn) {
            		fadeIn = true;
                    pauseButton.p0(true);
                    rootTable.J0(messageLabel);
                    rootTable.p0(false);
                    dirty = false;
            	}
            	if(busy) {
            		busy = false; 
            		 pauseButton.p0(true);
 	                rootTable.J0(messageLabel);
 	                rootTable.p0(false);
	                humanPlayer.setTransform(6.875f, 4.8875f, 0);
                	computerPlayer.setTransform(6.875f, 20.364582f, 0);
                	ballController.setTransform(6.875f, 12.21875f, 0);
                	ballController.setLinearVelocity(0, 0f);
                    ballController.setAngularVelocity(0);
                	int min = 0;
                    int max = 1;
                	 if (v1.g_2.j(min, max) == 0) {
                		 ballController.setLinearVelocity(0, 2f);
                     } else ballController.setLinearVelocity(0, -2f);
                	dirty = false;
                	whistleTimer = 0;
                	matchSeconds++;
            	}
            	if(!penaltyMode) {
            	     ((HumanPlayer)humanPlayer).onTouchDown(screenX, screenY, pointer, button);
            	    if(computerPlayer instanceof OpponentPlayer)
            	    ((OpponentPlayer)computerPlayer).onTouchDown(screenX, screenY, pointer, button);
            	}else {
	                if (!dragging) {	               
	                	touchedPoint = game.viewport.n(new m_2(screenX, screenY));
	                	if((bottomZone.b(touchedPoint) && bottomZoneEnabled)
	                			|| (topZone.b(touchedPoint) && topZoneEnabled)) dragging = true;
	                	else touchedPoint =null;
	                } else touchedPoint =null;
            	}
            	
            	return true;
            }
            @Override
            public boolean q(int screenX, int screenY, int pointer, int button) {
            	  if(!penaltyMode) {
                    ((HumanPlayer)humanPlayer).onTouchUp(screenX, screenY, pointer, button);
                   if(computerPlayer instanceof OpponentPlayer)
                    ((OpponentPlayer)computerPlayer).onTouchUp(screenX, screenY, pointer, button);
                   
            	  }else {
            		  if(touchedPoint != null) {
	            			  if((bottomZone.b(touchedPoint) && bottomZoneEnabled)
	            		                			|| (topZone.b(touchedPoint) && topZoneEnabled)	) {
		            			  if(humanTurn) {                				
		            				float humanShootX = touchedPoint.i - 80; 
		            				if(touchedPoint.i > 231.57895f && touchedPoint.i < 209.52382f)
		            					humanShootX =  touchedPoint.i;	
		            				else if(touchedPoint.i > 209.52382f) 
		            					humanShootX =  touchedPoint.i + 80;	
		            				
		            				steerPlayer(humanPlayer, new m_2(humanShootX ,65.166664f), bottomZone);
		            				                
				
		            				prepareKick(humanPlayer);
				                     
				                      kickDirection = v1.g_2.j(1, 3);
				                      if(kickDirection == 1)  movePlayerTo(computerPlayer,new m_2(topZone.i + 38, 0));
		                     		else if (kickDirection == 2)  movePlayerTo(computerPlayer,new m_2(220, 0));
		                     		else if (kickDirection == 3)  movePlayerTo(computerPlayer,new m_2(topZone.i +
				                             		topZone.k
				                             		- 38  , 0));
		            			  }else {
		            				  kickDirection = v1.g_2.j(1, 3);
		                      
		                      if(kickDirection == 1)  steerPlayer(computerPlayer,new m_2(topZone.i + v1.g_2.j(19, 20) ,topZone.j + topZone.l), topZone);
		                      else if (kickDirection == 2)  steerPlayer(computerPlayer,new m_2(220, topZone.j + topZone.l), topZone);
		                      else if (kickDirection == 3)  steerPlayer(computerPlayer,new m_2(topZone.i + topZone.k
		                              - v1.g_2.j(19, 20), topZone.j + topZone.l), topZone);			 
				                   
				                      prepareKick(computerPlayer);
				                   	 movePlayerTo(humanPlayer,touchedPoint);
				                   handHidden = true;
		            			}
		            			 
				                      kickPending = true;
				                      topZoneEnabled = !topZoneEnabled;
				                      bottomZoneEnabled = !bottomZoneEnabled;
	
	            		   } else {
	            		                kickPending = false;
	            		                humanTurn = false;
	            		       }            		   
	            		   // إعادة تعيين حالة السحب بعد الانتهاء
	            		   dragging = false;
	            	   }
            	  }
                
            	return true;
            }
            @Override
            public boolean p(int screenX, int screenY) {
               
                return false;
            }
            @Override
            public boolean J(int keycode) {
                return false;
            }
            @Override
            public boolean z(float amountX, float amountY) {
                return false;
            }
            @Override
            public boolean v(char character) {
                return false;
            } 
            @Override
            public boolean L(int keycode) {
                return false;
            }
        };
        multiplexer.a(inputProcessor);
        y0.n_2 sp = new y0.n_2() {

            @Override
            public boolean A(int screenX, int screenY, int pointer) {
                return false;
            }

            @Override
            public boolean n(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean q(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean p(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean J(int keycode) {
                return false;
            }

            @Override
            public boolean L(int keycode) {
                if (y0.i_2.d.g()) {
                    pauseGame();
                }
                return false;
            }

            @Override
            public boolean z(float amountX, float amountY) {
                return false;
            }

            @Override
            public boolean v(char character) {
                return false;
            }
        };
        multiplexer.a(sp);
        y0.i_2.d.f(multiplexer);
        y0.i_2.d.a(true);

    }


    public void stopCrowdSound() {
        game.assets.A("audio/stadium-crowd.mp3", c1.a_2.class).b();
        if (crowdMusic != null)
            crowdMusic.b();
    }
    public void pauseGame() {
        dirty = true;
        pauseButton.p0(false);
        adCallback.addListener(stage);
    }
    public void resumeCrowdSound() {
    	game.assets.A("audio/stadium-crowd.mp3", c1.a_2.class).h();
        if (crowdMusic != null)
        	crowdMusic.h();
    }
    public void restartMatch() {
        pauseButton.p0(true); // نخلي الزر يظهر
        if (game.prefs.getBoolean("music.enabled", true)) {
            game.assets.A("audio/game-music.mp3", c1.a_2.class).d();
        }
        startPenaltyShootout();
        dirty  = false;
        fadeOut = false;
    }
    public void resumeMatch() {
        dirty = false;
        pauseButton.p0(true); // لما اللعبة تبدأ نظهر الزر
        if (game.prefs.getBoolean("music.enabled", true)) {
            game.assets.A("audio/game-music.mp3", c1.a_2.class).d();
        }
    }
    private String component;
    private String stadiumName;
    private String ballSkin;
    private String matchTimeSetting;
    private String timeOfDay;
    private String levelSetting;
    private String netSkin;
   
    private Label messageLabel;
    public void saveMatchState(Preferences prefs) {
        int currentIndex = prefs.getInteger("liga");
        prefs.putTeam("teamSelected" + currentIndex, humanPlayer.team);
        prefs.putTeam("team_2" + currentIndex, computerPlayer.team);
        prefs.putInteger("modeTable" + currentIndex, 2);
        prefs.putBoolean("isMatchCompleted" + currentIndex, true);
        if (playAsianCL && !isAwayAsianCL ) {
            prefs.putInteger("lastScoreTeam1AsianCL" + currentIndex, humanPlayer.team.goals);
            prefs.putInteger("lastScoreTeam2AsianCL" + currentIndex, computerPlayer.team.goals);
        } 
        if (playTalbeRex && !isAwayTalbeRex ) {
            prefs.putInteger("lastScoreTeam1ArabCup" + currentIndex, humanPlayer.team.goals);
            prefs.putInteger("lastScoreTeam2ArabCup" + currentIndex, computerPlayer.team.goals);
        }

    }

	private boolean isCupMatch() {
		return (playAsianCL && isAwayAsianCL) || (playTalbeRex && isAwayTalbeRex) ;
	}

	private boolean isNationalCup() {
		return (playTalbeRex && roundTalbeRex == 11) || playWorldCup||playSuperCup||playCup;
	}
}
