package game;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import app.Game;
import core.Gdx;
import joints.MouseJointDef;
import math.Vector2;
import math.Vector3;
import physics.QueryCallback;

public class HumanPlayer extends Player2 {

    private int touchPointer;
    private final Vector3 touchPos = new Vector3();
    private final Vector2 dragTarget = new Vector2();
    private final MouseJointDef mouseJointDef;

	public HumanPlayer(World world, float x, float y, Arena arena, String colour, float radius) { 
        super(world, x, y, radius);
        prefs = ((Game)Gdx.a.W());
        this.loadTeam(colour);
        mouseJointDef = new MouseJointDef();
    	mouseJointDef.b = arena.net;
		mouseJointDef.c = body;
		mouseJointDef.d = true;
		if (this.team != null) {
			mouseJointDef.f = body.f() * 5000.0f * team.strength;
		}
		mouseJointDef.g = 5.0f;
		mouseJointDef.h = 0.9f;
 }

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    	prefs.camera.unproject(touchPos.l(screenX, screenY, 0.0f));
        if (touchPos.j < 391.0f) {
	        final QueryCallback callback = new QueryCallback() {
	            @Override
	            public boolean a(Fixture fixture) {
	                if (!fixture.g(touchPos.i / 32.0f, touchPos.j / 32.0f)) {
	                    return true;
	                }
	                mouseJointDef.c = fixture.a();
	                mouseJointDef.e.d(touchPos.i / 32.0f, touchPos.j / 32.0f);
	                dragJoint = (MouseJoint) world.v(mouseJointDef);
	                return false;
	            }
	        };
	        if ((touchPos.i >= x - 38.0f) && (touchPos.i <= x + 38.0f)) {
		        if ((touchPos.j >= y - 38.0f) && (touchPos.j <= y + 38.0f)) {
		            touchPointer = pointer;
		            world.n(callback, touchPos.i / 32.0f, touchPos.j / 32.0f, touchPos.i / 32.0f, touchPos.j / 32.0f);
		            return true;
		        }
            }
        }
        return false;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (touchPointer == pointer) {
            if (dragJoint == null) return false;
	    	prefs.camera.unproject(touchPos.l(screenX, screenY, 0));
	    	if (touchPos.j < 391.0f) {
	            dragJoint.b(dragTarget.d(touchPos.i / 32.0f, touchPos.j / 32.0f));
	    	}
            return true;
        }
        return false;
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (touchPointer == pointer) {
            if (dragJoint == null) return false;
            world.A(dragJoint);
            dragJoint = null;
            return true;
        }
        return false;
    }
}
