/*
 * Models the match ball as a dynamic Box2D circle, created from a pixel position divided by 32. It
 * starts moving straight up or down at 2 m/s, chosen at random. The fixture's user data is the
 * Ball itself, so contact code can recognise it. draw, called each frame, first runs
 * limitVelocity, then converts the body position back to pixels and draws the shadow and the
 * rotated ball. The setters work directly on the body in metres and radians.
 */
package game;

import core.Game;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.Gdx;

public class Ball {
   /**
    * Pixel position recorded at the last draw.
    */
   private float pixelX;
   private float pixelY;
   /**
    * 1 at 60 fps or faster, else 60 times the frame time; at 30 fps it is 2.
    */
   float speedScale;
   private final float restitution;
   private final float density;
   private final float friction;
   private final float angularDamping;
   private final float linearDamping;
   private final Game game;
   private final com.badlogic.gdx.graphics.g2d.TextureRegion sprite;
   private final com.badlogic.gdx.graphics.g2d.TextureRegion shadowSprite;
   private final Body body;

   public Ball(World world, String skin, float x, float y, String timeOfDay) {
      // A restitution of 1 makes the bounces fully elastic.
      this.restitution = 1.0F;
      this.density = 5.0F;
      this.friction = 0.2F;
      this.angularDamping = 1.0F;
      this.linearDamping = 1.0F;
      this.game = (Game)Gdx.app.getApplicationListener();
      this.sprite = this.game.atlas.findRegion(skin);
      this.shadowSprite = this.game.atlas.findRegion("shadowPlayer" + timeOfDay);
      this.body = this.createBody(world, x, y);
      // random(0, 1) includes both ends, so up and down are equally likely.
      if (MathUtils.random(0, 1) == 0) {
         this.body.setLinearVelocity(0.0F, -2.0F);
      } else {
         this.body.setLinearVelocity(0.0F, 2.0F);
      }

   }

   private Body createBody(World world, float posX, float posY) {
      BodyDef bodyDef = new BodyDef();
      bodyDef.type = BodyDef.BodyType.DynamicBody;
      bodyDef.position.set(posX / 32.0F, posY / 32.0F);
      Body body = world.createBody(bodyDef);
      Shape shape = new CircleShape();
      // 0.46875 m times 32 is 15 pixels, half the 30-pixel sprite.
      shape.setRadius(0.46875F);
      FixtureDef fixtureDef = new FixtureDef();
      fixtureDef.shape = shape;
      fixtureDef.restitution = this.restitution;
      fixtureDef.density = this.density;
      fixtureDef.friction = this.friction;
      // Category bit 4; the mask 51 lets it collide with categories 1, 2, 16 and 32.
      fixtureDef.filter.categoryBits = 4;
      fixtureDef.filter.maskBits = 51;
      body.createFixture(fixtureDef).setUserData(this);
      // Bullet mode turns on continuous collision, so a fast ball does not pass through thin
      // bodies.
      body.setBullet(true);
      body.setLinearDamping(this.linearDamping);
      body.setAngularDamping(this.angularDamping);
      // The fixture keeps its own copy of the shape, so the shape can be freed here.
      shape.dispose();
      return body;
   }

   public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
      this.limitVelocity();
      this.pixelX = this.body.getPosition().x * 32.0F;
      this.pixelY = this.body.getPosition().y * 32.0F;
      // findRegion returns null for a missing region, and that sprite is then skipped.
      if (this.shadowSprite != null) {
         // The shadow is 35x35 pixels, drawn 2 pixels lower than the ball.
         batch.draw(this.shadowSprite, this.pixelX - 15.0F, this.pixelY - 15.0F - 2.0F, 35.0F, 35.0F);
      }

      if (this.sprite != null) {
         this.sprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
         // Draws a 30x30 source rectangle from the region's corner at 30x30 pixels, rotated about
         // its centre (15,15) by the body angle converted to degrees.
         batch.draw(this.sprite.getTexture(), this.pixelX - 15.0F, this.pixelY - 15.0F, 15.0F, 15.0F, 30.0F, 30.0F, 1.0F, 1.0F, this.body.getAngle() * MathUtils.radiansToDegrees, this.sprite.getRegionX(), this.sprite.getRegionY(), 30, 30, false, false);
      }

   }

   // Caps the speed relative to the frame time and pushes the ball away from a side wall it rests on
   public void limitVelocity() {
      // 1/delta above 60 means the frame took less than 1/60 s.
      if (1.0F / Gdx.graphics.getDeltaTime() > 60.0F) {
         this.speedScale = 1.0F;
      } else {
         this.speedScale = 60.0F * Gdx.graphics.getDeltaTime();
      }

      // The vertical speed is capped at 50 m/s at 60 fps, or 100 m/s at 30 fps, keeping its sign.
      float maxSpeedY = 50.0F * this.speedScale;
      if (Math.abs(this.body.getLinearVelocity().y) > maxSpeedY) {
         this.body.setLinearVelocity(this.body.getLinearVelocity().x, Math.signum(this.body.getLinearVelocity().y) * maxSpeedY);
      }

      float maxSpeedX = 50.0F * this.speedScale;
      // The horizontal cap is half the vertical one, 25 m/s at 60 fps.
      maxSpeedX /= 2.0F;
      if (Math.abs(this.body.getLinearVelocity().x) > maxSpeedX) {
         this.body.setLinearVelocity(Math.signum(this.body.getLinearVelocity().x) * maxSpeedX, this.body.getLinearVelocity().y);
      }

      // A ball resting within 0.09375 m (3 px) of the left edge with no sideways speed is pushed
      // right at 2 m/s.
      if (this.body.getPosition().x - 0.46875F <= 0.09375F && this.body.getLinearVelocity().x == 0.0F) {
         this.body.setLinearVelocity(2.0F, this.body.getLinearVelocity().y);
      }

      // 13.65625 m is 437 px, so this is the same 3-pixel margin at the right edge of the
      // 440-pixel view.
      if (this.body.getPosition().x + 0.46875F >= 13.65625F && this.body.getLinearVelocity().x == 0.0F) {
         this.body.setLinearVelocity(-2.0F, this.body.getLinearVelocity().y);
      }

   }

   public Vector2 getVelocity() {
      return this.body.getLinearVelocity();
   }

   public Vector2 getPosition() {
      return this.body.getPosition();
   }

   public void setSpin(float value) {
      this.body.setAngularVelocity(value);
   }

   public void setVelocity(float x, float y) {
      this.body.setLinearVelocity(x, y);
   }

   /**
    * Takes metres and radians, unlike the pixel position the constructor takes.
    */
   public void setTransform(float x, float y, float angle) {
      this.body.setTransform(x, y, angle);
   }
}
