package game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.a_2;
import math.Vector2;
import physics.FixtureDef;

public class Arena {
   public Body net;
   private final float friction = 0.3F;
   private final float density = 0.0F;
   private final float rotation = 0.0F;
   public String label;

   public Arena(World world, String arenaLabel) {
      this.label = arenaLabel;
      Vector2[] leftNet = new Vector2[]{new Vector2(3.90625F, 22.6875F), new Vector2(0.0F, 22.6875F), new Vector2(0.0F, 1.75F), new Vector2(3.90625F, 1.75F)};
      this.createChain(world, leftNet, (short)1, 0.0F);
      this.createPost(world, leftNet[1].x * 32.0F, leftNet[1].y * 32.0F, 15.0F);
      this.createPost(world, leftNet[2].x * 32.0F, leftNet[2].y * 32.0F, 15.0F);
      leftNet[0] = new Vector2(9.53125F, 1.75F);
      leftNet[1] = new Vector2(13.75F, 1.75F);
      leftNet[2] = new Vector2(13.75F, 22.6875F);
      leftNet[3] = new Vector2(9.53125F, 22.6875F);
      this.createChain(world, leftNet, (short)1, 0.0F);
      this.createPost(world, leftNet[1].x * 32.0F, leftNet[1].y * 32.0F, 15.0F);
      this.createPost(world, leftNet[2].x * 32.0F, leftNet[2].y * 32.0F, 15.0F);
      Vector2[] divider = new Vector2[]{new Vector2(0.0F, 12.21875F), new Vector2(13.75F, 12.21875F)};
      this.net = this.createChain(world, divider, (short)8, 0.0F);
      divider = new Vector2[]{new Vector2(0.0F, 0.0F), new Vector2(13.75F, 0.0F)};
      this.createChain(world, divider, (short)1, 0.0F);
      divider[0] = new Vector2(0.0F, 24.4375F);
      divider[1] = new Vector2(13.75F, 24.4375F);
      this.createChain(world, divider, (short)1, 0.0F);
   }

   private Body createChain(World world, Vector2[] verts, short categoryBits, float restitution) {
      a_2 def = new a_2();
      def.a = a_2.a_3.StaticBody;
      Body body = world.q(def);
      ChainShape shape = new ChainShape();
      shape.p(verts);
      FixtureDef fixtureDef = new FixtureDef();
      fixtureDef.friction = 0.3F;
      fixtureDef.density = 0.0F;
      fixtureDef.restitution = restitution;
      fixtureDef.filter.categoryBits = categoryBits;
      fixtureDef.shape = shape;
      body.a(fixtureDef);
      shape.a();
      return body;
   }

   public Body createPost(World world, float x, float y, float radiusPixels) {
      a_2 postDef = new a_2();
      postDef.a = a_2.a_3.StaticBody;
      postDef.b.set(x / 32.0F, y / 32.0F);
      postDef.j = true;
      Body postBody = world.q(postDef);
      Shape postShape = new CircleShape();
      postShape.n(radiusPixels / 32.0F);
      FixtureDef postFixtureDef = new FixtureDef();
      postFixtureDef.density = 0.0F;
      postFixtureDef.restitution = 0.0F;
      postFixtureDef.friction = 0.3F;
      postFixtureDef.filter.categoryBits = 1;
      postFixtureDef.shape = postShape;
      postBody.a(postFixtureDef);
      postShape.a();
      return postBody;
   }
}
