/*
 * Base for a round player body in Box2D, sized and placed in pixels that are divided by 32 into
 * world units. The constructor builds the body; a subclass must set game before calling loadTeam,
 * which picks the team and sprites from preferences by play mode. draw turns the body position
 * back into pixels, stores it in x and y, and paints the shadow and team sprites there. The
 * remaining methods pass velocity, damping, friction and joint force through to the body and
 * joint.
 */
package game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import core.Game;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class Player {

    protected World world;
    public MouseJoint dragJoint;
    protected Body body;
    public boolean selected;
    protected com.badlogic.gdx.graphics.g2d.TextureRegion teamSprite;
    protected com.badlogic.gdx.graphics.g2d.TextureRegion shadowSprite;
    protected float friction = 1.0f;
    protected float density = 5.0f;
    protected float restitution = 0.2f;
    private float radius;
    private final float radiusFactor = 1.0f;
    public Team team;
    protected float x;
    protected float y;
    public String playMode;
    protected Game game;
    public boolean isCaptain;
    private float power;

    protected Player(World world, float x, float y, float radius) {
        this.world = world;
        this.body = this.createBody(world, x, y, radius);
        this.radius = radius;
    }

    private Body createBody(World world, float x, float y, float radius) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(x / 32.0F, y / 32.0F);
        Body body = world.createBody(bodyDef);

        Shape shape = new CircleShape();
        shape.setRadius(radius / 32.0F); //radius

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.restitution = restitution;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        // Category 2 is absent from the mask, so two player fixtures never collide; 0x21 adds
        // nothing beyond 0x01 and 0x20, leaving an effective mask of 0x3D.
        fixtureDef.filter.categoryBits = 0x0002; //playerBit
        fixtureDef.filter.maskBits = 0x0001
        		       | 0x0004
        		       | 0x0008
        		       | 0x0010
        		       | 0x0020
        		       | 0x0021; //objectBit
        body.createFixture(fixtureDef).setUserData(this);
        body.setFixedRotation(true);
        body.setLinearDamping(1.0f);
        shape.dispose();
        return body;
    }
    
    /**
     * In Tour mode both keys take the league number from liga as a suffix, and the computer side
     * copies the team's captain flag. In any other mode the human side's team is made captain. A
     * null team leaves both sprites null, and draw then skips them.
     */
    protected void loadTeam (String timeOfDay) {
    	playMode = game.preferences.getString("playMode");
    	if (playMode.equals("Tour")) {
    		int league = game.preferences.getInteger("liga");
    		if (this instanceof HumanPlayer) {
    			team = game.preferences.getTeam("teamSelected" + league);
    		} else {
    			team = game.preferences.getTeam("team_2" + league);
    			if (team != null) isCaptain = team.captain;
    		}
    	} else {
    		if (this instanceof HumanPlayer) {
    			team = game.preferences.getTeam("teamSelected");
    			if (team != null) team.captain = true;
    		} else {
    			team = game.preferences.getTeam("team_2");
    		}
    	}
    	if (team != null) {
    		team.goals = 0;
        	teamSprite = game.atlas.findRegion(team.code);
        	shadowSprite = game.atlas.findRegion("shadowPlayer" + timeOfDay);
    	}
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // x and y are stored in pixels; AiPlayer.update reads them, so they lag until the next
        // draw.
        x = body.getPosition().x * 32;
        y = body.getPosition().y * 32;
        if (shadowSprite != null) {
	        // The shadow is 8 px wider and taller and 4 px lower than the sprite, so radius 20
	        // gives a 48 px square at y - 24.
	        batch.draw(shadowSprite, x - radius * radiusFactor, y - radius * radiusFactor - 4, (radius * 2) * radiusFactor + 8, (radius * 2) * radiusFactor + 8);
        }
        if (teamSprite != null) {
        	batch.draw(teamSprite, x - radius * radiusFactor, y - radius * radiusFactor, radius * 2 * radiusFactor, radius * 2 * radiusFactor);
        }
    }

    public Vector2 getLinearVelocity() {
        return body.getLinearVelocity();
    }

    public Vector2 getPosition() {
        return body.getPosition();
    }

    public void setAngularVelocity(float velocity) {
        body.setAngularVelocity(velocity);
    }

    public void setLinearDamping(float damping) {
    	body.setLinearDamping(damping);
    }
    
    /**
     * Takes pixels per second and divides by 32 into world units.
     */
    public void setPixelVelocity(float x, float y) {
        body.setLinearVelocity(x / 32f, y / 32f);
    }

    public void setLinearVelocityVector(Vector2 vector) {
        body.setLinearVelocity(vector);
    }

    /**
     * Only the first fixture changes; createBody makes exactly one.
     */
    public void setFriction(float friction) {
        body.getFixtureList().get(0).setFriction(friction);
    }

	public void setTransform(float x, float y, float angle) {
		body.setTransform(x, y, angle);
	}

    public void setPower(float power) {
        this.power = power;
    }

    /**
     * power is 0 until setPower is called, so a kick before then stops the body.
     */
    public void kick(Vector2 vector) {
        body.setLinearVelocity(vector.x * power, vector.y * power);
    }

    /**
     * Does nothing while no joint exists, as before AiPlayer.reset.
     */
    public void setMaxForce(float maxForce) {
        if (dragJoint != null) dragJoint.setMaxForce(maxForce);
    }

}
