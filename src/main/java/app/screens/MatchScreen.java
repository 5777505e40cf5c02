/*
 * Runs one match between a human-controlled player and either a computer or a second local player
 * on a zero-gravity Box2D world, as timed play or as a penalty shootout. The constructor reads
 * preferences, builds the nets, arena, ball, players and HUD, and update then calls updateGame
 * before drawing each frame. In timed play updateGame ends halves and matches from the clock,
 * awards goals after a short celebration and gives yellow and red cards. After each whistle it
 * runs a frame counter that shows an interstitial ad or the result dialog. In shootout mode
 * updatePenalties alternates kicks that the touch handlers in show start from two target zones.
 * Shared flags such as paused, finished, halfTime, goalStoppage and penaltyMode decide which steps
 * run, and world positions become screen pixels at 32 pixels per world unit.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import core.Game;
import core.Preferences;
import app.ui.screens.ChoiceDialog;
import app.ui.screens.DoubleRewardDialog;
import app.ui.screens.PauseWindow;
import game.AiPlayer;
import game.Arena;
import game.BoxShape;
import game.HumanPlayer;
import game.Hud;
import game.Net;
import game.OpponentPlayer;
import game.Ball;
import game.Player;
import game.Team;
import physics.ContactListener;
import com.badlogic.gdx.math.Vector2;

public class MatchScreen extends GameScreenBase {
    private World world;
    private Ball ball;
    private Player humanPlayer;
    private Player computerPlayer;
    private Arena arena;
    private Hud match;
    private Net topGoal, bottomGoal;

    /**
     * True from the first frame a goal is seen until handleGoal's three-second delay awards it and
     * resets the positions.
     */
    private boolean celebrating = false;
    /**
     * Frames since play stopped for half time or full time, capped at 400 and set back to 0 on
     * every frame of active play; the values 1, 30, 60 and 300 trigger the whistles, the dialog or
     * the ad, and 60 also ends physics stepping.
     */
    int breakFrames = 0;
    private int matchSeconds = 0;
    private boolean movingLeft = true;
    private boolean movingRight;
    private int kickDirection;
    /**
     * Set while a shootout kick is in flight; updatePenalties ends the turn once the kicker's
     * velocity is back within 0.01 on both axes.
     */
    private boolean kickPending;
    /**
     * Freezes the match clock from the moment the ball crosses a goal line until the goal is
     * awarded.
     */
    private boolean goalStoppage;
    /**
     * Frames into the current goal celebration: the cheer starts at 5 and vibration at 8, and the
     * count returns to 0 when the goal is awarded.
     */
    int framesSinceGoal;
    /**
     * Asks updatePenalties to place players, ball and zones for the next kick; it is cleared once
     * that placement is done.
     */
    private boolean needsSetup = true;
    /**
     * Lets checkGoalLine record only one goal per shootout kick; it is rearmed at each kick setup.
     */
    private boolean goalCheckArmed = true;
    /**
     * Frame time not yet turned into a whole second of matchSeconds.
     */
    private float clockAccumulator;

    public Music anthem;
    private TextureRegion backgroundSprite;
    private TextureRegion lightOverlay;
    /**
     * Wall-clock milliseconds when the current goal was first seen.
     */
    private long goalTime;
    /**
     * Whole seconds the ball has stayed in the human's half without a break; any second in the
     * other half sets it back to 0.
     */
    private long humanFoulTimer;
    private long computerFoulTimer;
    private boolean computerYellowCard;
    private boolean humanYellowCard;
    private boolean humanRedCard;
    private boolean computerRedCard;
    private TextureRegion yellowCardSprite;
    private TextureRegion redCardSprite;
    /**
     * Stops the three-goal red-card result from being applied more than once.
     */
    public boolean redCardApplied;
    /**
     * An interstitial ad is loaded and waits for breakFrames to reach 300; while it is set, the
     * wait message is drawn.
     */
    private boolean interstitialPending;
    /**
     * Set once the interstitial is shown, so the dialog or half-time message appears after the ad
     * service reports it closed.
     */
    private boolean awaitingAdClose;
    private ContactListener contactListener;
    public ImageButton pauseButton;
    private ShaderProgram shader;
    private boolean suddenDeathRound;
    private PauseWindow pauseDialog;
    /**
     * Team codes with an anthem asset "audio/<code>.mp3", played when that team is at home.
     */
    private String[] anthemTeams = { "Al_Ittihad", "Al_Hilal", "Al_Nassr", "Alahli", "Al_Shabab",
            "Al_Ettifaq", "Al_Fateh", "Al_Taawoun", "Al_Raed" };

    private boolean playArabCup;
    private boolean isAwayArabCup;
    /**
     * First-leg scores, read only for the away leg of a two-leg cup tie and used for the aggregate
     * in updateGame.
     */
    private int lastScoreTeam1;
    private int lastScoreTeam2;
    private int roundArabCup;
    private boolean endByPenalties;
    private boolean playWorldCup;
    private boolean isTour;
    private boolean playAsianCL;
    private boolean isAwayAsianCL;
    private int roundAsianCL;
    /**
     * The touch zone enabled for the next shootout kick; the two flags start opposite and are
     * flipped together on each accepted kick.
     */
    private boolean bottomZoneEnabled = false;
    private boolean topZoneEnabled = true;
    private boolean penaltyMode;
    private boolean dragging;
    /**
     * Pixel rectangle around the lower player in the shootout; a drag only counts if it starts
     * inside an enabled zone.
     */
    private BoxShape bottomZone;
    /**
     * Pixel point where an accepted drag started, or null; touchUp aims from this point, not from
     * where the finger is released.
     */
    private Vector2 touchedPoint;
    private BoxShape topZone;
    /**
     * True while the human's player kicks toward the top goal, false while the computer kicks
     * toward the bottom goal.
     */
    private boolean humanTurn = true;
    /**
     * Makes the hand hint start centred in the bottom zone on the first computer kick only.
     */
    private boolean firstPlacement = true;
    /**
     * Kick direction and strength in pixels, from the kicker's centre to the drag target.
     */
    private Vector2 kickVector;
    private int humanGoals;
    private int computerGoals;
    /**
     * Shootout kicks left for each side; both start at 5 and get one more each per sudden-death
     * round.
     */
    private int humanKicksLeft = 5;
    private int computerKicksLeft = 5;
    private boolean computerScored;
    private boolean humanScored;
    /**
     * Point the kick is aimed from, clamped to the kicker's zone; it is cleared after each shot.
     */
    private Vector2 dragTarget;
    /**
     * Pixel position of the animated hand hint that sweeps across the enabled zone.
     */
    private Vector2 handPosition;
    private TextureRegion handTexture;
    private boolean handHidden;
    /**
     * How a drawn match ends, as compared in updateGame: "normal", "PK" or "goldGoal".
     */
    private String endMatchMode;
    /**
     * Match length in seconds from matchTimeSetting; half time falls at half of it.
     */
    private int matchDuration;
    private boolean playSuperCup;
    private boolean playCup;
    private DoubleRewardDialog resultDialog;
    public MatchScreen(Game game) {
        super(game);        
        game.assets.get("audio/game-music.mp3", Music.class).pause();
        // readSettings must run first because createPitch and createPitchActors use the stadium,
        // ball, net, time-of-day and opponent values it sets. createPitch must come before
        // createPitchActors, which pass the arena to the players, and initMatch comes last because
        // the Hud takes both players.
        readSettings(game.preferences);
        game.services.setBannerVisible(false);
        shader = new ShaderProgram(
            Gdx.files.internal("vertex.glsl"),
            Gdx.files.internal("fragment.glsl")
        );
        shader.setAttributef(
            "a_color",
            1.0f, 1.0f, 1.0f, 1.0f // RGBA
        );
        // Zero gravity suits a top-down pitch; the false argument keeps bodies from sleeping.
        world = new World(new Vector2(0, 0), false);
        createPitch(game.atlas);
        createPitchActors(game.atlas);
        initMatch();
        pauseButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("pause")));
        pauseButton.setVisible(false);
        stage.addActor(pauseButton);
        // Places the button at the right edge of the 440 by 782 layout and centres it vertically;
        // a 60-pixel-high button would sit at y 361.
        pauseButton.setPosition(
            (440.0f - pauseButton.getWidth()),
            ((782.0f - pauseButton.getHeight()) / 2.0f));
        pauseButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                pauseGame();
                return true;
            }
        });
        // A stored shootout request skips the start message and goes straight to penalties.
        if (game.preferences.getBoolean("playPenalties", false)) {
            // ركلات الترجيح
            startPenaltyShootout();
        } else {
            showStartMessage();
        }

        pauseDialog = new PauseWindow(this);
        // Picks the anthem of whichever side is at home, if that side's code is in the list, and
        // sets it to loop.
        for (int i = 0; i < anthemTeams.length; i++) {
            if (anthemTeams[i].equals(humanPlayer.team.code) && humanPlayer.team.isHome) {
                anthem = game.assets.get("audio/" + humanPlayer.team.code + ".mp3", Music.class);
                anthem.setLooping(true);
            } else if (anthemTeams[i].equals(computerPlayer.team.code) && computerPlayer.team.isHome) {
                anthem = game.assets.get("audio/" + computerPlayer.team.code + ".mp3", Music.class);
                anthem.setLooping(true);
            }
        }
        // Crowd noise and the anthem start only when sound is enabled.
        if (game.preferences.getBoolean("sound.enabled", true)) {
            game.assets.get("audio/stadium-crowd.mp3", Music.class).play();
            if (anthem != null)
                anthem.play();
        }

    }

    
    /**
     * Records a shootout goal: a ball below the bottom net's origin plus 1.75 world units (56
     * pixels) is a computer goal, and one above the top net's origin is a human goal.
     * goalCheckArmed keeps one kick from counting twice, and the cheer plays only when the home
     * side scored.
     */
    private void  checkGoalLine() {
                if (ball.getPosition().y < bottomGoal.getOriginY() + 1.75f || ball.getPosition().y > topGoal.getOriginY()) {
                    // لو الكرة بعدت عن الخط يبقى نغلق الحالة
                    if (goalCheckArmed) {
                        if (game.preferences.getBoolean("vibration.enabled", true)) {
                            Gdx.input.vibrate(100);
                        }
                            if(ball.getPosition().y < bottomGoal.getOriginY() + 1.75f) {
                                computerScored = true;
                                             }
                             if(ball.getPosition().y > topGoal.getOriginY()) {
                              humanScored = true;
                                             }
                        // صوت
                        if (game.preferences.getBoolean("sound.enabled", true)) {
                            if ((humanPlayer.team.isHome && humanScored) ||
                                (computerPlayer.team.isHome && computerScored)) {
                                game.assets.get("audio/cheer.mp3", Music.class).play();
                            }
                        }
                    
                        goalCheckArmed = false;
                    }
            }
    }

    /**
     * Runs one shootout frame: it places everything for the current kicker when needsSetup is set,
     * ends the turn and records the result once the kicker stops, decides whether the shootout is
     * over or goes to sudden death, checks the goal line and moves the hand hint. touchUp in show
     * starts each kick and sets kickPending; this method only watches the outcome.
     */
    private void updatePenalties() {
        if (humanTurn) {

            // إعداد الوضعية للضربة
            if (needsSetup) {
                // Human kick layout in pixels: computer keeper at y 732, ball at 562 and human
                // kicker at 457, all at x 220.
                computerPlayer.setTransform(6.875f, 22.875f, 0);

                ball.setTransform(6.875f, 17.5625f, 0);

                // أول ظهور ما يبقاش فيليا
                ball.setVelocity(0, 0);
                ball.setSpin(0);

                humanPlayer.setTransform(6.875f, 14.28125f, 0);            
                humanPlayer.setPixelVelocity(0, 0);
                computerPlayer.setPixelVelocity(0, 0);

                // The bottom zone (x 182 to 258, y 419 to 495) surrounds the human kicker at 457,
                // and the wide top zone spans the keeper's line at 732.
                bottomZone.set(182, 14 + 405, 76, 76);
                topZone.set(109.799995f, 694, 212.8f, 76);
                needsSetup = false;
                dragging = false;
                goalCheckArmed = true;
            }

            // The turn ends only after a kick was started and the kicker has slowed to within 0.01
            // on both axes, so the result is read after the ball has had time to reach the line.
            if (kickPending && humanPlayer.getLinearVelocity().x <= 0.01f && humanPlayer.getLinearVelocity().x >= -0.01f
                    && humanPlayer.getLinearVelocity().y <= 0.01f && humanPlayer.getLinearVelocity().y >= -0.01f) {
                humanTurn = !humanTurn;
                kickPending = false;
                needsSetup = true;
                // Each kick adds one entry to the HUD's left list, 1 for a goal and 0 for a miss;
                // only a goal clears both scored flags.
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
            // Movement above the 0.01 threshold marks the kick as started even if touchUp did not
            // set it.
            if (humanPlayer.getLinearVelocity().x < -0.01f || humanPlayer.getLinearVelocity().x > 0.01f
                    || humanPlayer.getLinearVelocity().y < -0.01f || humanPlayer.getLinearVelocity().y > 0.01f) {
                kickPending = true;
            }
        } else {
            // إعداد الوضعية للضربة
            if (needsSetup) {
                // Mirror layout for the computer's kick: computer kicker at y 325, ball at 220 and
                // human keeper at 50.
                computerPlayer.setTransform(6.875f, 10.15625f, 0);

                ball.setTransform(6.875f, 6.875f, 0);

                // أول ظهور ما يبقاش فيليا
                ball.setVelocity(0, 0);
                ball.setSpin(0);

                humanPlayer.setTransform(6.875f, 1.5625f, 0);            
                humanPlayer.setPixelVelocity(0, 0);
                computerPlayer.setPixelVelocity(0, 0);

                bottomZone.set(125f, 12, 182.40001f, 76);
                topZone.set(172 + 10, 272 + 15, 76, 76);
                needsSetup = false;
                dragging = false;
                goalCheckArmed = true;
                // On the first computer kick the hand hint jumps to the centre of the bottom zone,
                // 38 pixels (half its 76-pixel height) above its base.
                if (firstPlacement) {
                    bottomZoneEnabled = true;
                    firstPlacement = false;    
                    handPosition.set(
                        bottomZone.x + bottomZone.width / 2,
                        bottomZone.y + 38
                    );
                }
                
            }

            if (kickPending && computerPlayer.getLinearVelocity().x <= 0.01f
                    && computerPlayer.getLinearVelocity().x >= -0.01f
                    && computerPlayer.getLinearVelocity().y <= 0.01f
                    && computerPlayer.getLinearVelocity().y >= -0.01f) {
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
            if (computerPlayer.getLinearVelocity().x < -0.01f || computerPlayer.getLinearVelocity().x > 0.01f
                    || computerPlayer.getLinearVelocity().y < -0.01f
                    || computerPlayer.getLinearVelocity().y > 0.01f) {
                kickPending = true;
            }
        }
        // التحقق من النتيجة بعد عدد محدد من ضربات ركلات الجزاء
        if ((humanGoals + humanKicksLeft >= computerGoals &&
                computerGoals  + computerKicksLeft >= humanGoals)) {
        	// With no kicks left and the tally still reachable both ways, the sides are level and
        	// sudden death starts.
        	if(humanKicksLeft == 0 && computerKicksLeft == 0 ) {
        		suddenDeathRound = true;
                   match.tiebreak = true;
                   // Keeps the HUD lists at five entries by dropping the sixth pair once both
                   // sides have six.
                   if(match.rightResults.size() == 6 &&  match.leftResults.size() ==6) {
                	   match.leftResults.remove(5);
                	   match.rightResults.remove(5);
                   }
                 
        	}
        	
        } else {
            finished = true;
            endByPenalties = false;
        }
        // Sudden death gives each side one more kick and clears the flag at once, so the grant
        // happens only once per round.
        if(suddenDeathRound) {
             humanKicksLeft++;
             computerKicksLeft++;
        	suddenDeathRound = false;
        }
        checkGoalLine();
        // The hand hint sweeps in the enabled zone; without a zone or hand texture it does not
        // move.
        Rectangle lane = bottomZoneEnabled ? bottomZone : topZone;
        if (lane == null || handTexture == null) return;

        float targetY =
            lane.y +
            38 +
            10; // بداية الـ hand

        // In the top zone the hand rides on the zone's base; otherwise it sits 48 pixels up (38
        // plus 10).
        float fixedY = topZoneEnabled ? lane.y : targetY;

        if (movingRight) {
            handPosition.set(
                handPosition.x + 1,
                fixedY
            );
        }

        if (movingLeft) {
            handPosition.set(
                handPosition.x - 1,
                fixedY
            );
        }

        // سوينغ داخل الأرض
        if (handPosition.x < lane.x) {
            movingRight = true;
            movingLeft = false;
        } else if (handPosition.x > lane.x + lane.width - handTexture.getRegionWidth()) {
            movingRight = false;
            movingLeft = true;
        }
    }

    /**
     * Handles timed-play goals. Once the ball is past a goal line it stops the clock, sets the
     * scorer flag and the crowd volumes, and counts celebration frames. Three seconds after the
     * first such frame it adds the goal to the scorer's team, puts the ball in the conceding
     * side's half and returns both players to their kick-off spots.
     */
    private void handleGoal() {
        // فحص إذا تم تسجيل هدف
        if (ball.getPosition().y < bottomGoal.getOriginY() + 1.375f 
        		|| ball.getPosition().y > topGoal.getOriginY()) {
            goalStoppage = true;
            // Vibration fires on exactly one frame, the eighth, of the celebration.
            if (game.preferences.getBoolean("vibration.enabled", true) && framesSinceGoal==8 ) {
                Gdx.input.vibrate(100);
            }
           
            	 // The scorer flags use a 1.75-unit bottom margin, while the stoppage test above
            	 // uses 1.375 units.
            	 if(ball.getPosition().y < bottomGoal.getOriginY() + 1.75f) {
                 computerScored = true;
                              }
                 if(ball.getPosition().y > topGoal.getOriginY()) {
                  humanScored = true;
                              }
                          // صوت
                          
                 if (!isNationalCup() && game.preferences.getString("playMode").equals("Tour")) {
	                 if(humanPlayer.team.isHome ) {
	                	 
	    		    	if(humanScored ) {
	    		    		if(anthem !=null)
	    		    		anthem.setVolume(0.5f);
	    		    		game.assets.get("audio/cheer.mp3", Music.class).setVolume(1.0f);

	    		    		
	    		    	} 
	    		    	if(computerScored ) {
	    		    		  game.assets.get("audio/cheer.mp3", Music.class).setVolume(0.3f);
	    		    		
	    		    	} 
	    		    	
	    		    }else {
	    		    	if(humanScored ) {
		    		    		game.assets.get("audio/cheer.mp3", Music.class).setVolume(0.3f); 		    		
	    		    	} 
		    		    	if(computerScored ) {
			    		    		if(anthem !=null)
		    		    		anthem.setVolume(0.5f);
		    		    		game.assets.get("audio/cheer.mp3", Music.class).setVolume(1.0f);
		    		    		
		    		    	}
	    		    }
                 }else {
                	  game.assets.get("audio/cheer.mp3", Music.class).setVolume(1.0f);
                 }
	             // The cheer starts on the fifth celebration frame, so it plays once per goal.
	             if (game.preferences.getBoolean("sound.enabled", true) && framesSinceGoal == 5) {
	                 game.assets.get("audio/cheer.mp3", Music.class).play();
	             } 
            
            framesSinceGoal++;
            // goalTime is taken only on the first celebration frame, so the three-second wait is
            // not restarted while the ball stays past the line.
            if (!celebrating) {
                goalTime = System.currentTimeMillis();
                celebrating = true;
            }
            // Goals clear both foul timers, so time spent celebrating never counts toward a card.
            humanFoulTimer = computerFoulTimer = 0;
            
        }
        // مؤقت
        long now = System.currentTimeMillis();
        // The goal is awarded 3000 milliseconds after it was first seen, not when the ball crossed
        // the line.
        if (celebrating && now > goalTime + 3000) {
            if (computerScored) {
                computerPlayer.team.goals++;
                computerScored = false;
                // After a computer goal the ball restarts at y 227.5 pixels in the human's half;
                // after a human goal it restarts at about 553.3 in the computer's half.
                ball.setTransform(6.875f, 7.109375f, 0);
            }
            if (humanScored) {
                humanPlayer.team.goals++;
                humanScored = false;
                ball.setTransform(6.875f,  17.291666f, 0);
            }

            // إعادة تعيين المواقع

            humanPlayer.setTransform(6.875f, 4.8875f, 0);
            computerPlayer.setTransform(6.875f,20.364582f, 0);
            ball.setVelocity(0, 0f);
            ball.setSpin(0);
            framesSinceGoal = 0;
            if (game.preferences.getBoolean("sound.enabled", true)) {
                game.assets.get("audio/referee-whistle.wav", Sound.class).play();
            }
            celebrating = false;
            goalStoppage = false;
            if (anthem != null) {
                anthem.setVolume(1.0f);
            }
        }

    }

    /**
     * Moves the match clock on in whole seconds only during live play, and on each tick updates
     * the foul timers from the half the ball is in.
     */
    private void advanceMatchClock() {
        if (paused) return;
        if (finished) return;
        if (goalStoppage) return;
        if (halfTime) return;
        clockAccumulator += Gdx.graphics.getDeltaTime();
        // Leftover time is carried: two frames of 0.6 seconds add up to 1.2, give one tick and
        // keep 0.2.
        if (clockAccumulator >= 1f) {
            matchSeconds++;
            clockAccumulator -= 1f;
            // الكرة في النصف السفلي
            if (ball.getPosition().y  * 32 < 391) {
                humanFoulTimer++;
                computerFoulTimer = 0;
            } else {
                computerFoulTimer++;
                humanFoulTimer = 0;
            }
        }
        match.setTime(matchSeconds);
    }


    /**
     * Sets dragTarget to the touch target when the zone contains it, or else to the point
     * BoxShape.intersect returns for the target and the player's pixel position. kickVector then
     * points from that target to the player's centre, like a slingshot: a player at (220, 457)
     * aimed from (200, 430) gets (20, 27).
     */
    private void aimKick(Player player, Vector2 target, BoxShape zone) {
    	if(zone.contains(target))
    		dragTarget = target;
    	else    		
            dragTarget = zone.intersect(target, player.getPosition().scl(32));
        if (dragTarget != null) {
            kickVector.set(new Vector2(
                    player.getPosition().x * 32 - dragTarget.x,
                    player.getPosition().y * 32 - dragTarget.y));
        }
    }

    /**
     * The kick is taken at 0.8 times the aimed vector.
     */
    private void shoot(Player player) {
        player.setPower(1.0f);
        player.kick(kickVector.scl(0.8f));
        // نرجع المتجه لحجمه الأصلي
        kickVector.scl(1.25f);
        dragTarget = null;
    }

  
    /**
     * Handles the state value set on the shared ScreenBase. State 2 shows an interstitial,
     * switches from the stadium sound to menu music and leaves for the league screen in tour mode
     * or the main menu otherwise. States 0 and 1 show a rewarded ad, or a rewarded interstitial if
     * only that is loaded, or a retry dialog.
     */
    @Override
    public void handleAction() {
        int state = ScreenBase.state;
        if (state == 2) {
        	game.services.showInterstitialAd(0);
        	if (anthem != null)
        		anthem.pause();
        	if (game.preferences.getBoolean("sound.enabled", true))
        		game.assets.get("audio/stadium-crowd.mp3", Music.class).pause();
        	if (game.preferences.getBoolean("music.enabled", true)) {
        		game.assets.get("audio/game-music.mp3", Music.class).play();
        	}
        	if(isTour) {
        		 game.setScreen(new FadeTransitionScreen(this,  new LeagueScreen(game)));
        	}else{   
        		game.setScreen(new FadeTransitionScreen(this,  new MainMenuScreen(game)));
        	}    			
			
        } else if (state == 1 || state == 0) {
            if (game.services.isRewardedAdLoaded()) {
                game.services.showRewardedAd();
            } else if (game.services.isRewardedInterstitialLoaded()) {
                game.services.showRewardedInterstitialAd();
            } else {
                // The retry dialog sits on the pause window while paused and on the result dialog
                // otherwise; if the matching window does not exist, nothing is shown.
                ChoiceDialog dialog = null;
                if (paused) {
                    if (pauseDialog != null) {
                        pauseDialog.addBackground();
                        dialog = new ChoiceDialog("إعلان فيديو",
                                "وحاول مرة أخرى!\n" +
                                        "تحقق من اتصالك بالإنترنت",
                                true, pauseDialog);
                    }

                } else {
                    if (resultDialog != null) {
                        resultDialog.addBackground();
                        dialog = new ChoiceDialog("إعلان فيديو",
                                "وحاول مرة أخرى!\n" +
                                        "تحقق من اتصالك بالإنترنت",
                                true, resultDialog);
                    }
                }
                if (dialog != null)
                    dialog.addContent(stage);
            }
        }
    }

    /**
     * Compares aggregate goals (home plus away). A tie returns a new team with an empty name,
     * which updateGame reads as a draw; for example 2 + 1 against 1 + 2 is a tie.
     */
    protected Team chooseWinner(Team team1, Team team2) {

        Team winner = team1;

        if (team1.homeGoals + team1.awayGoals ==
                team2.homeGoals + team2.awayGoals) {
        	 winner = new Team("","",0,0);
        } else if (team1.homeGoals + team1.awayGoals >
                team2.homeGoals + team2.awayGoals) {
            winner = team1;
        } else {
              winner = team2;
        }

        return winner;
    }

    /**
     * Moves the match on by one frame. Timed play checks half time and full time, gives cards and
     * red-card results, ticks the clock, handles goals and runs the AI, while shootout mode calls
     * updatePenalties instead. After any stoppage it runs the breakFrames sequence of whistles,
     * ads and dialogs, and it steps physics only during the first 60 frames of a stoppage.
     */
    public void updateGame(float delta) {
       
 // Keeps the coin totals on the open pause or result dialog current every frame.
 if(paused)
        	pauseDialog.updateCoins(game);
 if(finished)
     if(resultDialog!=null)
     {
    	 resultDialog.refreshCoins(game);
     }
        
        if (penaltyMode) {
            updatePenalties();        	
        } else  {
            // Half time starts when the clock equals half the duration, for example 45 of 90; the
            // half-time touch moves the clock to 46 so this test does not fire again.
            if (matchSeconds == matchDuration/2) {
                halfTime = true;
            } else if (matchSeconds > matchDuration) {
            	// For a golden goal the clock is held at the full duration, so play goes on while
            	// scores are level and the next tick re-enters this check.
            	if(endMatchMode.equals("goldGoal"))
            		matchSeconds = matchDuration;
            	// Only "Friendly" and "Tour" are handled; any other mode never finishes from the
            	// clock.
            	switch (humanPlayer.playMode) {
                    case "Friendly":
                        // A level friendly ends at once in "normal" mode, goes to penalties in
                        // "PK" mode and continues in "goldGoal" mode.
                        if (humanPlayer.team.goals == computerPlayer.team.goals) {
                            if (endMatchMode.equals("normal")) {
                                finished = true;
                            } else if (endMatchMode.equals("PK")) {
                                finished = true;
                                endByPenalties = true;
                            } 

                        } else {
                        	finished = true;
                        	endByPenalties = false;
                        }
                        break;
                    case "Tour":
                        // National cup matches cannot end level: a draw goes to penalties in "PK"
                        // mode and otherwise continues.
                        if(isNationalCup()) {
                        	 if (humanPlayer.team.goals == computerPlayer.team.goals) {
                                 if (endMatchMode.equals("PK")) {
                                     finished = true;
                                     endByPenalties = true;
                                 } 

                             } else {
                             	finished = true;
                             	endByPenalties = false;
                             }
                       } else if (isSecondLeg()) {

                            Team ownTeam = humanPlayer.team;
                            Team opponentTeam = computerPlayer.team;
                            
                            // نتيجة هذه المباراة مع نتيجة مباراة الذهاب
                            if (ownTeam.isHome ) {
	                            	ownTeam.homeScore = ownTeam.homeGoals = ownTeam.goals;
	                            	opponentTeam.awayScore = opponentTeam.awayGoals = opponentTeam.goals;
	                            	ownTeam.awayScore = ownTeam.awayGoals = lastScoreTeam1;
	                             	opponentTeam.homeScore = opponentTeam.homeGoals = lastScoreTeam2;
                            } else {
	                           	 ownTeam.awayScore = ownTeam.awayGoals = ownTeam.goals;
	                           	opponentTeam.homeScore = opponentTeam.homeGoals = opponentTeam.goals;
	                            	 ownTeam.homeScore = ownTeam.homeGoals = lastScoreTeam1;
	                             	opponentTeam.awayScore = opponentTeam.awayGoals = lastScoreTeam2;
                            }
                            
                            Team winner =  chooseWinner(ownTeam, opponentTeam);
                            if(winner.name.equals("")) {
                           	 if (endMatchMode.equals("PK")) {
                                    finished = true;
                                    endByPenalties = true;
                                } 
                            	
                            }else {
                            	endByPenalties = false;
                              finished = true;
                          
                            }
                            
                        }else {
                        	finished = true;
                        	endByPenalties = false;
                        }
                        break;
                }
            }

            // A card is given after 14 straight seconds with the ball in one half (the timer goes
            // above 13); a second yellow becomes a red and ends the match. The unlock preference
            // spares only the human player.
            if (humanFoulTimer > 13 && !game.preferences.getBoolean("isRemoveCardsUnlocked", false)) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/referee-whistle.wav", Sound.class).play();
                }
                        humanFoulTimer = 0;
                        if(humanYellowCard) {
                        	  humanRedCard =true;
                              humanYellowCard =false;
                          
                              finished = true;
                        }else{
                        	humanYellowCard =true;
                    
                        }
            }
            if (computerFoulTimer > 13) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/referee-whistle.wav", Sound.class).play();
                }
                        computerFoulTimer = 0;
                        
                        if(computerYellowCard) {
                        	computerYellowCard =false; 
                        	computerRedCard =true;
                        	
                            finished = true;
                        }else{
                        	computerYellowCard =true;
                        }
            }
            // A red card ends the match with the opponent three goals ahead of the carded side,
            // applied once.
            if (humanRedCard && !redCardApplied) {
               
                computerPlayer.team.goals = humanPlayer.team.goals + 3;             

                // وما نكررش الكلام
                redCardApplied = true;
            }
            if (computerRedCard && !redCardApplied) {
                humanPlayer.team.goals = computerPlayer.team.goals + 3;

                // وما نكررش الكلام
                redCardApplied = true;
            }
            // The clock runs before goal handling, so a tick that sets halfTime or finished stops
            // goal checks on the same frame.
            advanceMatchClock();
            if(!paused && !finished && !halfTime) {
            	handleGoal();
            	// The AI is not updated while a human goal is being celebrated.
            	if (computerPlayer  instanceof AiPlayer && !humanScored) {
    	           ((AiPlayer)  computerPlayer).update(ball);
            	}
            }
        }
        // Stoppage sequence: whistles at breakFrames 1 and 30, and at 60 either an ad is queued or
        // the result dialog or half-time message is shown.
        if (finished || halfTime) {
            if (breakFrames == 1 || breakFrames == 30) {
                pauseButton.setVisible(false); // نخفي الزر
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/referee-whistle.wav", Sound.class).play();
                }
            }
            if (breakFrames < 400) {
                breakFrames++;
            }
            // When an interstitial is ready, the dialog waits for the ad to close; otherwise it
            // appears at once.
            if (breakFrames == 60) {
                if(game.services.isInterstitialLoaded()) {
                    interstitialPending = true;
                } else {
                	if(finished) {
                		resultDialog = new DoubleRewardDialog(this, 
                                humanPlayer.team, computerPlayer.team,opponentType,endByPenalties, isTour);
                		resultDialog.show(stage);
                		pauseDialog.dismiss();
                	}else if(halfTime) {
                		showHalfTimeMessage();
                	}                	
                }
            }
            // After the queued ad closes, the same result dialog or half-time message is shown and
            // the closed flag is cleared.
            if(game.services.isAdClosed()&&awaitingAdClose) {
            	game.services.setAdClosed(false);
                if(finished) {
            		resultDialog = new DoubleRewardDialog(this, 
                            humanPlayer.team, computerPlayer.team,opponentType,endByPenalties, isTour);
            		resultDialog.show(stage);
            		pauseDialog.dismiss();
            	}else if(halfTime) {
            		showHalfTimeMessage();
            	}  
                awaitingAdClose = false;
            }
        }
        // The queued interstitial appears 240 frames after it was queued, with a 2000 argument,
        // and the screen then waits for it to close.
        if (breakFrames == 300 && interstitialPending) {
            interstitialPending = false;
            game.services.showInterstitialAd(2000);
            awaitingAdClose = true;
        }
        // Physics keeps running for 60 frames after a stoppage so moving bodies settle before the
        // dialog.
        if(!paused && breakFrames < 60) {
        	world.step(delta, 6, 2);
            world.clearForces();
        }
        // Any frame of live play resets the stoppage counter, so the next stoppage starts its
        // sequence from 0.
        if(!paused && !finished && !halfTime) {
        	 breakFrames = 0;
        }
           
    }

    /**
     * Updates the game, then draws back to front: background, HUD, night lighting under the
     * players, players and ball, day lighting, cards, goal nets through the custom shader, net
     * sprites, the shootout hand hint and the pause button.
     */
    @Override
    void update(float delta ) {
    	
        updateGame(delta);
        game.batch.begin();
        
        // 1. الخلفية
        if (backgroundSprite != null)
            game.batch.draw(backgroundSprite, 0, 0);
        
        match.render(game.batch);
        // 2. الإضاءة الليلية
        if (lightOverlay != null && timeOfDay.equals("night"))
            game.batch.draw(lightOverlay, 0, 0);
        
        humanPlayer.draw(game.batch);
        ball.draw(game.batch);
        computerPlayer.draw(game.batch);
        // 3. تأثيرات الضوء
       
        if (lightOverlay != null && timeOfDay.equals("day"))
            game.batch.draw(lightOverlay, 0, 0);
    	
        // Cards
        if (humanYellowCard)
            game.batch.draw(yellowCardSprite,
                humanPlayer.getPosition().x * 32 + 20,
                humanPlayer.getPosition().y * 32 + 20
            );
        if (humanRedCard)
            game.batch.draw(redCardSprite,
                humanPlayer.getPosition().x * 32 + 20,
                humanPlayer.getPosition().y * 32 + 20
            );
        if (computerYellowCard)
            game.batch.draw(yellowCardSprite,
                computerPlayer.getPosition().x * 32 + 20,
                computerPlayer.getPosition().y * 32 + 20
            );
        if (computerRedCard)
            game.batch.draw(redCardSprite,
                computerPlayer.getPosition().x * 32 + 20,
                computerPlayer.getPosition().y * 32 + 20
            );
        
      
        game.batch.end();

       
        	
            // The batch must end first, because the nets are drawn through this shader with the
            // camera matrix scaled by 32 so their world-unit coordinates map to pixels.
            shader.begin();
            shader.setUniformMatrix(
                "u_projTrans",
                game.camera.combined.cpy().scl(32)
            );
            shader.setUniformi(
                "u_texture",
                0
            );
            	bottomGoal.render(shader);
            	topGoal.render(shader);     
            shader.end(); 
            
            game.batch.begin();
            topGoal.draw(game.batch);
            bottomGoal.draw(game.batch);

        // The hint appears only inside the enabled zone and outside the middle third of the
        // 782-pixel screen (below 260.67 or above 521.33).
        if (handTexture != null && !handHidden) {
            // إظهار الهدف المرجعي
            if (topZone.contains(handPosition) && topZoneEnabled||
                    bottomZoneEnabled && bottomZone.contains(handPosition)) {
                if (handPosition.y > 521.3333f || handPosition.y < 260.66666f
                ) {
                    game.batch.draw(zoneRegion,
                        handPosition.x + ( 26 - zoneWidth) / 2.0f,
                        handPosition.y + handTexture.getRegionHeight() - zoneRegion.getRegionHeight() / 1.8f + ( 26 - zoneHeight) / 2.0f - 20,
                        zoneWidth, zoneHeight);
                    game.batch.draw(handTexture, handPosition.x, handPosition.y - 15);
                }

            }
            // The target ring shrinks by one pixel per frame and resets to 26 once both sides are
            // below 2, so it pulses; the offset keeps it centred on the hand.
            if (zoneWidth < 2 && zoneHeight < 2) {
                zoneWidth = 26;
                zoneHeight = 26;
            } else {
                --zoneWidth;
                --zoneHeight;
            }
        }

        // 7. UI (بعد الأشياء)
        
        if (!paused && !finished && started && !halfTime) {
            pauseButton.draw(game.batch, 1.0f);
        }
        if (lightOverlay != null && timeOfDay.equals("day"))
            game.batch.draw(lightOverlay, 0, 0);

        game.batch.end();
        if (interstitialPending) {
            showWaitMessage();
        }
    }


    /**
     * Builds the two nets at pixel y 10 and 726, the arena and the stadium background with its
     * light overlay for the time of day, using linear filtering when the regions exist.
     */
    private void createPitch(TextureAtlas atlas) {
    	bottomGoal = new Net(world, 120, 10, true, netSkin);
    	topGoal = new Net(world, 120, 726, false, netSkin);
        
        arena = new Arena(world , timeOfDay);

        // تحميل الخلفيات
        backgroundSprite = atlas.findRegion(stadiumName);
        if(backgroundSprite!=null)
        backgroundSprite.getTexture().setFilter(Texture.TextureFilter.Linear,
        		Texture.TextureFilter.Linear);
        lightOverlay = atlas.findRegion("light" + timeOfDay);
        if(lightOverlay !=null)
        lightOverlay.getTexture().setFilter(Texture.TextureFilter.Linear,
        		Texture.TextureFilter.Linear);
    }

   
    
    private void showHalfTimeMessage() {
        rootTable.reset();
        addBackground();

        messageLabel.setText(game.strings.get("لبدأ الشوط الثاني.\nاضغط على الشاشة"));
       rootTable.add(messageLabel).center();
        rootTable.setVisible(true);
    }

    private void showStartMessage() {
        messageLabel = new Label(game.strings.get("لبدأ المباراة.\nاضغط على الشاشة"),
        		new Label.LabelStyle(game.font, new Color(109 / 255f, 247 / 255f, 215 / 255f, 1)));
        messageLabel.setAlignment(Align.center);
        addBackground();
        rootTable.add(messageLabel).center();

        paused = true;
        rootTable.setVisible(true);
    }

   
    
    private void movePlayerTo(Player player, Vector2 touch) {
      
            if (Math.abs(player.getPosition().x * 32 - touch.x) > 0.01f) {
                float correctionX = (touch.x - player.getPosition().x * 32) * 10;
                player.setPixelVelocity(correctionX, 0);
            } else {
                player.setPixelVelocity(0, 0);
            }
        
    }

    /**
     * Loads match settings. Friendlies use plain keys, while tour matches use keys suffixed with
     * the league index from "liga" and also load the cup flags and, for away legs, the first-leg
     * scores. Tour matches then write provisional table values: mode 2, not completed, team-one
     * score 0 and team-two score three more than the stored first-leg score.
     */
    private void readSettings(Preferences prefs) {

        opponentType = prefs.getString("component");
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
    	roundArabCup = prefs.getInteger("roundTalbeRex"+currentIndex);
    	playArabCup =prefs.getBoolean("playTalbeRex"+ currentIndex,false);
    	isAwayArabCup = prefs.getBoolean("isAwayTalbeRex" +currentIndex, false);
        playWorldCup = prefs.getBoolean("playWorldCup" + currentIndex,false);
        // Only away legs read first-leg scores; saveMatchState writes them after the home leg.
        if(playAsianCL && isAwayAsianCL ) {
			lastScoreTeam1 = prefs.getInteger("lastScoreTeam1AsianCL"+currentIndex);
    		lastScoreTeam2 = prefs.getInteger("lastScoreTeam2AsianCL"+currentIndex);
		}else if(playArabCup && isAwayArabCup) {
			lastScoreTeam1 = prefs.getInteger("lastScoreTeam1ArabCup"+currentIndex);
    		lastScoreTeam2 = prefs.getInteger("lastScoreTeam2ArabCup"+currentIndex);
		}
  
        prefs.putInteger("modeTable"+currentIndex, 2);
        prefs.putBoolean("isMatchCompleted"+currentIndex,false);
        prefs.putInteger("scoreTeam1"+currentIndex, 0);
        prefs.putInteger("scoreTeam2"+currentIndex, lastScoreTeam1 + 3);

    	  }
        
     
    }

    private TextureRegion zoneRegion;
    
    private int zoneWidth;
    private int zoneHeight;
    /**
     * Switches the screen to shootout mode. Damping of 5, zero drag force and the removal of the
     * drag joints leave the players moving only through kicks and movePlayerTo. It also sets the
     * first zones and places the hand hint at the top zone's corner.
     */
    private void startPenaltyShootout() {
        kickVector = new Vector2();

        handTexture = game.atlas.findRegion("hand");

        zoneRegion = game.atlas.findRegion("zoneClicked");
        zoneWidth = zoneRegion.getRegionWidth();
        zoneHeight = zoneRegion.getRegionHeight();

        penaltyMode = true;
        match.setScoreboardVisible(true);

        humanPlayer.setLinearDamping(5.0f);
        computerPlayer.setLinearDamping(5.0f);

        humanPlayer.setMaxForce(0);
        computerPlayer.setMaxForce(0);

        if (world != null && computerPlayer.dragJoint != null) {
            world.destroyJoint(computerPlayer.dragJoint);
        }

        if (world != null && humanPlayer.dragJoint != null) {
            world.destroyJoint(humanPlayer.dragJoint);
        }
        bottomZone = new BoxShape(182, 419, 76, 76);
        topZone = new BoxShape(125, 694, 182.40001f, 76);

        handPosition = new Vector2(
                topZone.x,
                topZone.y
        );
    }

    /**
     * Replaces the screen message with a wait notice while an interstitial is queued.
     */
    private void showWaitMessage() {
        rootTable.reset();
        addBackground();

        rootTable.add(new Label(game.strings.get( "المرجو الإنتظار قليلا..."), new Label.LabelStyle(game.font, new Color(109 / 255f, 247 / 255f, 215 / 255f, 1))));

        rootTable.setVisible(true);
    }

    /**
     * Any setting other than the three listed leaves matchDuration at 0.
     */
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

    /**
     * Puts the ball at the centre spot (220, 391 pixels), the human player low at y 195 and the
     * opponent high at about 651.7. The opponent is an AiPlayer for "com" and a touch-driven
     * OpponentPlayer for "player2"; any other value leaves it unset.
     */
    private void createPitchActors(TextureAtlas atlas) {

        ball = new Ball(world, ballSkin,
        		220, 391, timeOfDay);
        ball.setTransform(6.875f, 12.21875f, 0);
        humanPlayer = new HumanPlayer(world, 220, 195, arena, timeOfDay, 38);
        
        switch(opponentType) {
          case "com":
        	  computerPlayer = new AiPlayer(world, 220, 651.6666f, timeOfDay, 38);
        	  ((AiPlayer) computerPlayer).difficulty = levelSetting;
        	  ((AiPlayer) computerPlayer).selected=!isNationalCup();
        	  ((AiPlayer) computerPlayer).reset(arena);
        	  break;
          case "player2":
        	 
        	  computerPlayer = new OpponentPlayer(world, 220, 651.6666f, arena,timeOfDay, 38);
      
        	  break;
        }
        
        contactListener = new ContactListener();
        world.setContactListener(contactListener);
        yellowCardSprite = atlas.findRegion("yellowCard");
        redCardSprite = atlas.findRegion("redCard");
    }
    /**
     * Sends input to the stage first, so the pause button can claim touches, and then to the match
     * touch handler. The touch handler takes every touch, and the back-key handler receives only
     * key events.
     */
    @Override
    public void show() {
    	InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this.stage);
        InputProcessor touchProcessor = new InputProcessor() {
            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
            	if(!penaltyMode) {
	                ((HumanPlayer)humanPlayer).touchDragged(screenX, screenY, pointer);
	               if(computerPlayer instanceof OpponentPlayer)
	                ((OpponentPlayer)computerPlayer).touchDragged(screenX, screenY, pointer);
            	}
            	
                return true;
            }
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            	// The first touch removes the start message and starts play.
            	if(!started) {
            		started = true;
                    pauseButton.setVisible(true);
                    rootTable.removeActor(messageLabel);
                    rootTable.setVisible(false);
                    paused = false;
            	}
            	// A touch at half time resets kick-off positions, gives the ball a random upward
            	// or downward push of 2, and moves the clock past the half-time second.
            	if(halfTime) {
            		halfTime = false; 
            		 pauseButton.setVisible(true);
 	                rootTable.removeActor(messageLabel);
 	                rootTable.setVisible(false);
	                humanPlayer.setTransform(6.875f, 4.8875f, 0);
                	computerPlayer.setTransform(6.875f, 20.364582f, 0);
                	ball.setTransform(6.875f, 12.21875f, 0);
                	ball.setVelocity(0, 0f);
                    ball.setSpin(0);
                	 if (MathUtils.random(0, 1) == 0) {
                		 ball.setVelocity(0, 2f);
                     } else ball.setVelocity(0, -2f);
                	paused = false;
                	breakFrames = 0;
                	matchSeconds++;
            	}
            	if(!penaltyMode) {
            	     ((HumanPlayer)humanPlayer).touchDown(screenX, screenY, pointer, button);
            	    if(computerPlayer instanceof OpponentPlayer)
            	    ((OpponentPlayer)computerPlayer).touchDown(screenX, screenY, pointer, button);
            	}else {
	                // A shootout drag is accepted only if it starts in an enabled zone; a second
	                // touch during a drag is ignored.
	                if (!dragging) {	               
	                	touchedPoint = game.viewport.unproject(new Vector2(screenX, screenY));
	                	if((bottomZone.contains(touchedPoint) && bottomZoneEnabled)
	                			|| (topZone.contains(touchedPoint) && topZoneEnabled)) dragging = true;
	                	else touchedPoint =null;
	                } else touchedPoint =null;
            	}
            	
            	return true;
            }
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            	  if(!penaltyMode) {
                    ((HumanPlayer)humanPlayer).touchUp(screenX, screenY, pointer, button);
                   if(computerPlayer instanceof OpponentPlayer)
                    ((OpponentPlayer)computerPlayer).touchUp(screenX, screenY, pointer, button);
                   
            	  }else {
            		  // On release, a drag that started in an enabled zone becomes a kick. The
            		  // human aims sideways, and the computer then picks one of three spots for
            		  // its kicker or keeper.
            		  if(touchedPoint != null) {
	            			  if((bottomZone.contains(touchedPoint) && bottomZoneEnabled)
	            		                			|| (topZone.contains(touchedPoint) && topZoneEnabled)	) {
		            			  if(humanTurn) {                				
		            				// Touches left of 209.52 aim 80 pixels further left, touches
		            				// right of 231.58 aim 80 further right, and the band between
		            				// aims at the touch itself. The target's y is fixed at 65.17.
		            				float humanShootX = touchedPoint.x - 80; 
		            				if(touchedPoint.x > 209.52382f && touchedPoint.x < 231.57895f)
		            					humanShootX =  touchedPoint.x;	
		            				else if(touchedPoint.x > 209.52382f) 
		            					humanShootX =  touchedPoint.x + 80;	
		            				
		            				aimKick(humanPlayer, new Vector2(humanShootX ,65.166664f), bottomZone);
		            				                
				
		            				shoot(humanPlayer);
				                     
				                      // The computer keeper dives to one of three spots: 38 pixels
				                      // in from either end of the top zone, or the centre at x
				                      // 220.
				                      kickDirection = MathUtils.random(1, 3);
				                      if(kickDirection == 1)  movePlayerTo(computerPlayer,new Vector2(topZone.x + 38, 0));
		                     		else if (kickDirection == 2)  movePlayerTo(computerPlayer,new Vector2(220, 0));
		                     		else if (kickDirection == 3)  movePlayerTo(computerPlayer,new Vector2(topZone.x +
				                             		topZone.width
				                             		- 38  , 0));
		            			  }else {
		            				  // The computer's shot aims at the top edge of its zone near
		            				  // the left end, the centre or the right end, chosen at
		            				  // random; the human keeper slides toward the x of the touch.
		            				  kickDirection = MathUtils.random(1, 3);
		                      
		                      if(kickDirection == 1)  aimKick(computerPlayer,new Vector2(topZone.x + MathUtils.random(19, 20) ,topZone.y + topZone.height), topZone);
		                      else if (kickDirection == 2)  aimKick(computerPlayer,new Vector2(220, topZone.y + topZone.height), topZone);
		                      else if (kickDirection == 3)  aimKick(computerPlayer,new Vector2(topZone.x + topZone.width
		                              - MathUtils.random(19, 20), topZone.y + topZone.height), topZone);			 
				                   
				                      shoot(computerPlayer);
				                   	 movePlayerTo(humanPlayer,touchedPoint);
				                   handHidden = true;
		            			}
		            			 
				                      // Each accepted kick swaps the enabled zones, ready for the
				                      // other side's turn.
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
            public boolean mouseMoved(int screenX, int screenY) {
               
                return false;
            }
            @Override
            public boolean keyDown(int keycode) {
                return false;
            }
            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }
            @Override
            public boolean keyTyped(char character) {
                return false;
            } 
            @Override
            public boolean keyUp(int keycode) {
                return false;
            }
        };
        multiplexer.addProcessor(touchProcessor);
        InputProcessor backKeyProcessor = new InputProcessor() {

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean keyDown(int keycode) {
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                // The Android back key pauses the match but is not consumed.
                if (keycode == com.badlogic.gdx.Input.Keys.BACK) {
                    pauseGame();
                }
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }
        };
        multiplexer.addProcessor(backKeyProcessor);
        Gdx.input.setInputProcessor(multiplexer);
        // Catching the back key keeps the system from closing the app on it.
        Gdx.input.setCatchBackKey(true);

    }


    public void stopCrowdSound() {
        game.assets.get("audio/stadium-crowd.mp3", Music.class).stop();
        if (anthem != null)
            anthem.stop();
    }
    public void pauseGame() {
        paused = true;
        pauseButton.setVisible(false);
        pauseDialog.show(stage);
    }
    public void resumeCrowdSound() {
    	game.assets.get("audio/stadium-crowd.mp3", Music.class).play();
        if (anthem != null)
        	anthem.play();
    }
    /**
     * Turns a finished, drawn match into a shootout and resumes play.
     */
    public void startPenalties() {
        pauseButton.setVisible(true); // نخلي الزر يظهر
        if (game.preferences.getBoolean("music.enabled", true)) {
            game.assets.get("audio/game-music.mp3", Music.class).pause();
        }
        startPenaltyShootout();
        paused  = false;
        finished = false;
    }
    public void resumeMatch() {
        paused = false;
        pauseButton.setVisible(true); // لما اللعبة تبدأ نظهر الزر
        if (game.preferences.getBoolean("music.enabled", true)) {
            game.assets.get("audio/game-music.mp3", Music.class).pause();
        }
    }
    private String opponentType;
    private String stadiumName;
    private String ballSkin;
    private String matchTimeSetting;
    private String timeOfDay;
    private String levelSetting;
    private String netSkin;
   
    private Label messageLabel;
    /**
     * Saves both teams and marks the tour match complete; after a home first leg it also stores
     * the score that readSettings loads for the away leg.
     */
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
        if (playArabCup && !isAwayArabCup ) {
            prefs.putInteger("lastScoreTeam1ArabCup" + currentIndex, humanPlayer.team.goals);
            prefs.putInteger("lastScoreTeam2ArabCup" + currentIndex, computerPlayer.team.goals);
        }

    }

	/**
	 * A second leg is an away match in either two-leg cup.
	 */
	private boolean isSecondLeg() {
		return (playAsianCL && isAwayAsianCL) || (playArabCup && isAwayArabCup) ;
	}

	/**
	 * Counts as a national cup for the world cup, super cup, cup, or round 11 of the two-leg cup.
	 */
	private boolean isNationalCup() {
		return (playArabCup && roundArabCup == 11) || playWorldCup||playSuperCup||playCup;
	}

	/**
	 * Frees the shader, the nets' resources and the physics world after the base screen's
	 * resources.
	 */
	@Override
	public void dispose() {
		super.dispose();
		shader.dispose();
		bottomGoal.dispose();
		topGoal.dispose();
		world.dispose();
	}
}
