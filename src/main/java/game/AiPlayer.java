/*
 * Steers a computer-controlled player by moving the target of a Box2D mouse joint that pulls its
 * body. For 700 ms after recordTouch, while the ball is on a wing, update shadows the ball
 * sideways at a fixed height. Otherwise chooseShot recentres, chases the ball with a boost that
 * grows as the ball slows, or drifts to a random aim point through aimAt. Every move ends in
 * moveTo, which caps each step. reset must run first, since it builds the joint and sets force,
 * speeds and timings from strength and difficulty.
 */
package game;

import core.Game;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.Gdx;

public class AiPlayer extends Player {
   private boolean ballOnWing;
   public String difficulty;
   private float aimInterval = 500.0F;
   private int aimY;
   private float baseSpeed = 1.0F;
   private float boostSpeed = 1.0F;
   private float distance;
   private long lastTouchTime;
   private double lastAimTime;
   private int aimX;
   private float dy;
   private float dx;
   private float maxForce;
   private float frequencyHz;
   private float shotPower;
   private float timeScale;

   public AiPlayer(World world, float posX, float posY, String timeOfDay, float radius) {
      super(world, posX, posY, radius);
      // Player's constructor leaves game unset, so it is fetched here before loadTeam reads
      // game.preferences and game.atlas.
      this.game = (Game)Gdx.app.getApplicationListener();
      this.loadTeam(timeOfDay);
   }

   /**
    * The body is moved onto the joint's starting target so the joint begins with no pull; x 6.875
    * is the centre of the 13.75-wide arena.
    */
   private MouseJoint createMouseJoint(World world, Arena arena) {
      MouseJointDef def = new MouseJointDef();
      def.bodyA = arena.halfwayLine;
      def.bodyB = this.body;
      def.collideConnected = true;
      def.maxForce = this.maxForce;
      def.frequencyHz = this.frequencyHz;
      def.dampingRatio = 0.9F;
      def.target.set(6.875F, 20.364582F);
      this.body.setTransform(6.875F, 20.364582F, 0.0F);
      return (MouseJoint)world.createJoint(def);
   }

   /**
    * The aim point is re-rolled every aimInterval ms in pixels, x 146 to 275 and y 680 to 710,
    * then divided by 32. Always returns true.
    */
   private boolean aimAt(float playerX, float playerY, float targetX, float targetY, Ball ball) {
      if (System.currentTimeMillis() - this.lastAimTime > this.aimInterval) {
         this.lastAimTime = System.currentTimeMillis();
         this.aimX = MathUtils.random(146, 275);
         this.aimY = MathUtils.random(680, 710);
      }

      float ballDy = ball.getPosition().y - playerY;
      // Chases only while the ball is within strength * 53 / 64 vertically of the player (3.3125
      // at strength 4) and the target is above the halfway line at 12.21875; otherwise it drifts
      // to the aim point at two-thirds speed.
      if (Math.abs(ballDy) < this.team.strength * 53.0F / 2.0F / 32.0F && targetY > 12.21875F) {
         this.moveTo(playerX, playerY, targetX, targetY, this.baseSpeed);
      } else {
         this.moveTo(playerX, playerY, this.aimX / 32.0F, this.aimY / 32.0F, this.baseSpeed / 1.5F);
      }

      return true;
   }

   /**
    * Recentres on x 6.875 when a ball more than 5.978261 off centre is within 1.65625 horizontally
    * of the player and either within 1.1875 vertically or beyond y 20.364582. Returns false only
    * for a wing ball below y 0.9375, leaving the joint target unchanged.
    */
   private boolean chooseShot(float playerX, float playerY, float targetX, float targetY, Ball ball) {
      float ballOffCentre = 6.875F - targetX;
      if (!(Math.abs(ballOffCentre) > 5.978261F) || !(Math.abs(targetX - playerX) <= 1.65625F) || !(targetY >= playerY - 1.1875F) || !(targetY <= 1.1875F + playerY)) {
         if (Math.abs(ballOffCentre) > 5.978261F && targetY > 20.364582F && Math.abs(targetX - playerX) <= 1.65625F) {
            return this.moveTo(playerX, playerY, 6.875F, playerY, this.baseSpeed);
         } else {
            this.ballOnWing = targetX < 2.75F || targetX > 11.0F;
            if (this.ballOnWing && targetY < 0.9375F) {
               return false;
            } else if (targetY > 12.21875F) {
               // A ball below the player gets a boost that shrinks as its vertical speed grows:
               // with shotPower 7.5, a speed of 10 is under 15 and gets boostSpeed * 1.8, and at
               // 30 or more the player aims along its own height instead.
               if (!(targetY < playerY)) {
                  return this.moveTo(playerX, playerY, targetX, targetY, this.baseSpeed);
               } else if (Math.abs(ball.getVelocity().y) < this.shotPower) {
                  return this.moveTo(playerX, playerY, targetX, targetY, this.boostSpeed * 2.0F);
               } else if (Math.abs(ball.getVelocity().y) < this.shotPower * 2.0F) {
                  return this.moveTo(playerX, playerY, targetX, targetY, this.boostSpeed * 1.8F);
               } else if (Math.abs(ball.getVelocity().y) < this.shotPower * 3.0F) {
                  return this.moveTo(playerX, playerY, targetX, targetY, this.boostSpeed * 1.5F);
               } else {
                  return Math.abs(ball.getVelocity().y) < this.shotPower * 4.0F ? this.moveTo(playerX, playerY, targetX, targetY, this.boostSpeed * 1.3F) : this.aimAt(playerX, playerY, targetX, playerY, ball);
               }
            } else {
               return this.aimAt(playerX, playerY, targetX, targetY, ball);
            }
         }
      } else {
         return this.moveTo(playerX, playerY, 6.875F, playerY, this.baseSpeed);
      }
   }

   // Moves the joint target toward the given point, at most one step per frame
   private boolean moveTo(float playerX, float playerY, float targetX, float targetY, float speedMultiplier) {
      // Above 60 fps the scale is 1; slower frames scale by frame time, so a 1/30 s frame gives 2
      // and steps stay even per second.
      if (1.0F / Gdx.graphics.getDeltaTime() > 60.0F) {
         this.timeScale = 1.0F;
      } else {
         this.timeScale = 60.0F * Gdx.graphics.getDeltaTime();
      }

      float dist = Math.min(440.0F * this.timeScale / 32.0F, 31.25F);
      // At scale 1 the base is 440 / 32 = 13.75; a speedMultiplier of 10 with a random 0 gives a
      // 1.375 step, and the random 0 to 10 in the divisor can cut it to 0.6875.
      float moveDistance = dist / (100.0F / speedMultiplier + MathUtils.random(10));
      this.dx = targetX - playerX;
      this.dy = targetY - playerY;
      this.distance = (float)Math.sqrt(this.dx * this.dx + this.dy * this.dy);
      if (this.distance > moveDistance) {
         targetX = playerX + moveDistance / this.distance * this.dx;
         targetY = playerY + moveDistance / this.distance * this.dy;
      }

      this.dragJoint.setTarget(new Vector2(targetX, targetY));
      return true;
   }

   public void update(Ball ball) {
      this.ballOnWing = ball.getPosition().x < 2.75F || ball.getPosition().x > 11.0F;
      // The target x maps the ball's 0 to 13.75 range onto 3.4375 to 10.3125, so a ball at x 1.0
      // gives 0.5 + 3.4375 = 3.9375.
      if (System.currentTimeMillis() - this.lastTouchTime < 700L && this.ballOnWing) {
         float currentX = this.body.getPosition().x;
         float currentY = this.body.getPosition().y;
         double ballRatio = ball.getPosition().x / 13.75D;
         float targetX = (float)(6.875F * ballRatio + 3.4375D);
         float targetY = 20.364582F;
         this.moveTo(currentX, currentY, targetX, targetY, this.baseSpeed);
      } else {
         // x and y are pixel positions refreshed by Player.draw, so this branch uses the position
         // from the last draw.
         this.chooseShot(this.x / 32.0F, this.y / 32.0F, ball.getPosition().x, ball.getPosition().y, ball);
      }

   }

   public void reset(Arena arena) {
      // Strength is clamped to 3.5 to 4.5, a missing team counting as 3.0 and so 3.5; a selected
      // captain then gets 1.2 times that, up to 5.4.
      float strength = this.team != null ? this.team.strength : 3.0F;
      if (strength > 4.5F) {
         strength = 4.5F;
      }

      if (strength < 3.5F) {
         strength = 3.5F;
      }

      if (this.selected && this.isCaptain) {
         strength *= 1.2F;
      }

      this.maxForce = this.body.getMass() * 5000.0F * strength;
      this.frequencyHz = 5.0F;
      float difficultyBoost;
      // difficulty must be non-null; any other value keeps the current speeds. Medium at strength
      // 4 gives baseSpeed 10, boostSpeed 12, aimInterval 325 ms and shotPower 7.5.
      if (this.difficulty.equals("easy")) {
         difficultyBoost = 2.0F;
         this.baseSpeed = 2.0F * strength;
         this.boostSpeed = strength * difficultyBoost;
         this.aimInterval = 1600.0F / strength;
         this.shotPower = 5.0F;
      } else if (this.difficulty.equals("medium")) {
         difficultyBoost = 2.5F;
         this.baseSpeed = difficultyBoost * strength;
         this.boostSpeed = 3.0F * strength;
         this.aimInterval = 1300.0F / strength;
         this.shotPower = 7.5F;
      } else if (this.difficulty.equals("hard")) {
         difficultyBoost = 3.0F;
         this.baseSpeed = difficultyBoost * strength;
         this.boostSpeed = 4.0F * strength;
         this.aimInterval = 1000.0F / strength;
         this.shotPower = 10.0F;
      }

      this.dragJoint = this.createMouseJoint(this.world, arena);
      // A zero touch time keeps update out of its wing-shadowing branch until recordTouch runs.
      this.lastTouchTime = 0L;
   }

   public void recordTouch() {
      this.lastTouchTime = System.currentTimeMillis();
   }
}
