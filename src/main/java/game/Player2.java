package game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import app.Game;
import math.Vector2;
import physics.FixtureDef;

public abstract class Player2 {

    protected World world;
    public MouseJoint dragJoint;
    protected Body body;
    public boolean selected;
    protected com.badlogic.gdx.graphics.g2d.i_2 teamSprite;
    protected com.badlogic.gdx.graphics.g2d.i_2 shadowSprite;
    protected float friction = 1.0f;
    protected float density = 5.0f;
    protected float restitution = 0.2f;
    private float radius;
    private final float radiusFactor = 1.0f;
    public Team team;
    protected float x;
    protected float y;
    public String playMode;
    protected Game prefs;
    public boolean isCaptain;

    protected Player2(World world, float x, float y, float radius) {
        this.world = world;
        this.body = this.createBody(world, x, y, radius);
        this.radius = radius;
    }

    private Body createBody(World world, float x, float y, float radius) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.a = BodyDef.BodyType.DynamicBody;
        bodyDef.b.d(x / 32.0F, y / 32.0F);
        Body body = world.q(bodyDef);

        Shape shape = new CircleShape();
        shape.n(radius / 32.0F); //radius

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.a = shape;
        fixtureDef.c = friction;
        fixtureDef.d = density;
        fixtureDef.b = restitution;
        fixtureDef.f.a = 0x0002; //playerBit
        fixtureDef.f.b = 0x0001
        		       | 0x0004
        		       | 0x0008
        		       | 0x0010
        		       | 0x0020
        		       | 0x0021; //objectBit
        body.a(fixtureDef).f(this);
        body.l(true);
        body.n(1.0f);
        shape.a();
        return body;
    }
    
    protected void loadTeam (String colour) {
    	playMode = prefs.settings.getString("playMode");
    	if (playMode.equals("Tour")) {
    		int liga = prefs.settings.getInteger("liga");
    		if (this instanceof HumanPlayer) {
    			team = prefs.settings.getTeam("teamSelected" + liga);
    		} else {
    			team = prefs.settings.getTeam("team_2" + liga);
    			if (team != null) isCaptain = team.captain;
    		}
    	} else {
    		if (this instanceof HumanPlayer) {
    			team = prefs.settings.getTeam("teamSelected");
    			if (team != null) team.captain = true;
    		} else {
    			team = prefs.settings.getTeam("team_2");
    		}
    	}
    	if (team != null) {
    		team.goals = 0;
        	teamSprite = prefs.atlas.findRegion(team.imageName);
        	shadowSprite = prefs.atlas.findRegion("shadowPlayer" + colour);
    	}
    }

    public void draw(com.badlogic.gdx.graphics.g2d.g_2 batch) {
        x = body.g().i * 32;
        y = body.g().j * 32;
        if (shadowSprite != null) {
	        batch.I(shadowSprite, x - radius * radiusFactor, y - radius * radiusFactor - 4, (radius * 2) * radiusFactor + 8, (radius * 2) * radiusFactor + 8);
        }
        if (teamSprite != null) {
        	batch.I(teamSprite, x - radius * radiusFactor, y - radius * radiusFactor, radius * 2 * radiusFactor, radius * 2 * radiusFactor);
        }
    }

    public Vector2 getLinearVelocity() {
        return body.d();
    }

    public Vector2 getPosition() {
        return body.g();
    }

    public void setAngularVelocity(float velocity) {
        body.m(velocity);
    }

    public void setLinearDamping(float damping) {
    	body.n(damping);
    }
    
    public void setPositionMeters(float x, float y) {
        body.o(x / 32f, y / 32f);
    }

    public void setLinearVelocityVector(Vector2 vector) {
        body.p(vector);
    }

    public void setFriction(float friction) {
        ((Fixture) body.c().get(0)).e(friction);
    }

	public void setTransform(float x, float y, float angle) {
		body.q(x, y, angle);
	}

}
