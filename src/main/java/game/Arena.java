/*
 * Builds the static Box2D boundary in world units of 32 pixels: a bracket-shaped wall down each
 * side from y 1.75 to 22.6875 with a circular post at its two outer corners, end lines at y 0 and
 * 24.4375, and a halfway line at y 12.21875. Every piece has collision category 1 except the
 * halfway line, which has 8 and is kept in halfwayLine as the anchor body for the computer
 * player's joint.
 */
package game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class Arena {
   public Body halfwayLine;
   private final float friction = 0.3F;
   private final float density = 0.0F;
   private final float rotation = 0.0F;
   public String timeOfDay;

   public Arena(World world, String timeOfDay) {
      this.timeOfDay = timeOfDay;
      Vector2[] sideWall = new Vector2[]{new Vector2(3.90625F, 22.6875F), new Vector2(0.0F, 22.6875F), new Vector2(0.0F, 1.75F), new Vector2(3.90625F, 1.75F)};
      this.createChain(world, sideWall, (short)1, 0.0F);
      // Corners are converted back to pixels because createPost divides by 32; these posts sit on
      // the outer corners at x 0.
      this.createPost(world, sideWall[1].x * 32.0F, sideWall[1].y * 32.0F, 15.0F);
      this.createPost(world, sideWall[2].x * 32.0F, sideWall[2].y * 32.0F, 15.0F);
      // The same array is refilled with the mirrored right wall, spanning x 9.53125 to 13.75.
      sideWall[0] = new Vector2(9.53125F, 1.75F);
      sideWall[1] = new Vector2(13.75F, 1.75F);
      sideWall[2] = new Vector2(13.75F, 22.6875F);
      sideWall[3] = new Vector2(9.53125F, 22.6875F);
      this.createChain(world, sideWall, (short)1, 0.0F);
      this.createPost(world, sideWall[1].x * 32.0F, sideWall[1].y * 32.0F, 15.0F);
      this.createPost(world, sideWall[2].x * 32.0F, sideWall[2].y * 32.0F, 15.0F);
      Vector2[] line = new Vector2[]{new Vector2(0.0F, 12.21875F), new Vector2(13.75F, 12.21875F)};
      // Category 8 is in the player mask, so players cannot pass this line.
      this.halfwayLine = this.createChain(world, line, (short)8, 0.0F);
      line = new Vector2[]{new Vector2(0.0F, 0.0F), new Vector2(13.75F, 0.0F)};
      this.createChain(world, line, (short)1, 0.0F);
      line[0] = new Vector2(0.0F, 24.4375F);
      line[1] = new Vector2(13.75F, 24.4375F);
      this.createChain(world, line, (short)1, 0.0F);
   }

   /**
    * Each chain is its own static body with friction 0.3 and zero density; the shape is disposed
    * once the fixture is made.
    */
   private Body createChain(World world, Vector2[] verts, short categoryBits, float restitution) {
      BodyDef def = new BodyDef();
      def.type = BodyDef.BodyType.StaticBody;
      Body body = world.createBody(def);
      ChainShape shape = new ChainShape();
      shape.createChain(verts);
      FixtureDef fixtureDef = new FixtureDef();
      fixtureDef.friction = 0.3F;
      fixtureDef.density = 0.0F;
      fixtureDef.restitution = restitution;
      fixtureDef.filter.categoryBits = categoryBits;
      fixtureDef.shape = shape;
      body.createFixture(fixtureDef);
      shape.dispose();
      return body;
   }

   /**
    * Position and radius are given in pixels, so the 15 px posts get a 0.46875 radius.
    */
   public Body createPost(World world, float x, float y, float radiusPixels) {
      BodyDef postDef = new BodyDef();
      postDef.type = BodyDef.BodyType.StaticBody;
      postDef.position.set(x / 32.0F, y / 32.0F);
      postDef.fixedRotation = true;
      Body postBody = world.createBody(postDef);
      Shape postShape = new CircleShape();
      postShape.setRadius(radiusPixels / 32.0F);
      FixtureDef postFixtureDef = new FixtureDef();
      postFixtureDef.density = 0.0F;
      postFixtureDef.restitution = 0.0F;
      postFixtureDef.friction = 0.3F;
      postFixtureDef.filter.categoryBits = 1;
      postFixtureDef.shape = postShape;
      postBody.createFixture(postFixtureDef);
      postShape.dispose();
      return postBody;
   }
}
