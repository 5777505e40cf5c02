package game;

import app.Game;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.a_2;
import graphics.Texture;
import math.MathUtils;
import math.Vector2;
import physics.FixtureDef;
import platform.Gdx;

public class Player {
   private float pixelX;
   private float pixelY;
   float speedScale;
   private final float restitution;
   private final float density;
   private final float friction;
   private final float angularDamping;
   private final float linearDamping;
   private final Game game;
   private final com.badlogic.gdx.graphics.g2d.i_2 sprite;
   private final com.badlogic.gdx.graphics.g2d.i_2 shadowSprite;
   private final Body body;

   public Player(World world, String playerColor, float x, float y, String assetSuffix) {
      this.restitution = 1.0F;
      this.density = 5.0F;
      this.friction = 0.2F;
      this.angularDamping = 1.0F;
      this.linearDamping = 1.0F;
      this.game = (Game)Gdx.app.getListener();
      this.sprite = this.game.assets.p(playerColor);
      this.shadowSprite = this.game.assets.p("shadowPlayer" + assetSuffix);
      this.body = this.createBody(world, x, y);
      if (MathUtils.randomRange(0, 1) == 0) {
         this.body.o(0.0F, -2.0F);
      } else {
         this.body.o(0.0F, 2.0F);
      }

   }

   private Body createBody(World world, float posX, float posY) {
      a_2 bodyDef = new a_2();
      bodyDef.a = a_2.a_3.DynamicBody;
      bodyDef.b.set(posX / 32.0F, posY / 32.0F);
      Body body = world.q(bodyDef);
      Shape shape = new CircleShape();
      shape.n(0.46875F);
      FixtureDef fixtureDef = new FixtureDef();
      fixtureDef.shape = shape;
      fixtureDef.restitution = this.restitution;
      fixtureDef.density = this.density;
      fixtureDef.friction = this.friction;
      fixtureDef.filter.categoryBits = 4;
      fixtureDef.filter.maskBits = 51;
      body.a(fixtureDef).f(this);
      body.k(true);
      body.n(this.angularDamping);
      body.i(this.linearDamping);
      shape.a();
      return body;
   }

   public void draw(com.badlogic.gdx.graphics.g2d.g_2 batch) {
      this.limitVelocity();
      this.pixelX = this.body.g().x * 32.0F;
      this.pixelY = this.body.g().y * 32.0F;
      if (this.shadowSprite != null) {
         batch.I(this.shadowSprite, this.pixelX - 15.0F, this.pixelY - 15.0F - 2.0F, 35.0F, 35.0F);
      }

      if (this.sprite != null) {
         this.sprite.f().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
         batch.z(this.sprite.f(), this.pixelX - 15.0F, this.pixelY - 15.0F, 15.0F, 15.0F, 30.0F, 30.0F, 1.0F, 1.0F, this.body.b() * 57.295776F, this.sprite.d(), this.sprite.e(), 30, 30, false, false);
      }

   }

   // Caps the speed relative to the frame time and pushes the ball away from a side wall it rests on
   public void limitVelocity() {
      if (1.0F / Gdx.graphics.getDeltaTime() > 60.0F) {
         this.speedScale = 1.0F;
      } else {
         this.speedScale = 60.0F * Gdx.graphics.getDeltaTime();
      }

      float maxSpeedY = 50.0F * this.speedScale;
      if (this.body.d().y > maxSpeedY) {
         this.body.o(this.body.d().x, maxSpeedY);
      }

      float speed = 50.0F * this.speedScale;
      speed /= 2.0F;
      if (this.body.d().x > speed) {
         this.body.o(speed, this.body.d().y);
      }

      if (this.body.g().x - 0.46875F <= 0.09375F && this.body.d().x == 0.0F) {
         this.body.o(2.0F, this.body.d().y);
      }

      if (this.body.g().x + 0.46875F >= 13.65625F && this.body.d().x == 0.0F) {
         this.body.o(-2.0F, this.body.d().y);
      }

   }

   public Vector2 getVelocity() {
      return this.body.d();
   }

   public Vector2 getPosition() {
      return this.body.g();
   }

   public void setSpin(float value) {
      this.body.j(value);
   }

   public void setVelocity(float x, float y) {
      this.body.o(x, y);
   }

   public void setTransform(float x, float y, float angle) {
      this.body.q(x, y, angle);
   }
}
