/*
 * Lets a touch drag a body through a Box2D mouse joint, on the side of the field where unprojected
 * y is below 391. touchDown converts the screen point to camera coordinates and checks that it
 * lies within 38 units of the player's x and y. It then queries the world for a fixture at that
 * point, and a hit replaces any existing joint with a new one aimed at the touch. touchDragged
 * moves that target while the same pointer stays down, and touchUp destroys the joint, so each
 * pointer is expected to go down, drag, then up.
 */
package game;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import core.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.QueryCallback;

public class HumanPlayer extends Player {

    /**
     * Pointer id that started the current drag; drag and release events from other pointers are
     * ignored. Starts at 0.
     */
    private int touchPointer;
    /**
     * Reused scratch for unprojected touch coordinates, read by the query callback as well.
     */
    private final Vector3 touchPos = new Vector3();
    private final Vector2 dragTarget = new Vector2();
    /**
     * Built once and reused for every joint; bodyB and target are overwritten on each successful
     * touch.
     */
    private final MouseJointDef mouseJointDef;

	public HumanPlayer(World world, float x, float y, Arena arena, String timeOfDay, float radius) { 
        super(world, x, y, radius);
        game = ((Game)Gdx.app.getApplicationListener());
        this.loadTeam(timeOfDay);
        mouseJointDef = new MouseJointDef();
    	mouseJointDef.bodyA = arena.halfwayLine;
		mouseJointDef.bodyB = body;
		mouseJointDef.collideConnected = true;
		// When loadTeam leaves team null, maxForce keeps its MouseJointDef default value.
		if (this.team != null) {
			// Pulling force scales with body mass and team strength, e.g. strength 4.5 gives mass
			// × 22500.
			mouseJointDef.maxForce = body.getMass() * 5000.0f * team.strength;
		}
		mouseJointDef.frequencyHz = 5.0f;
		mouseJointDef.dampingRatio = 0.9f;
 }

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    	game.camera.unproject(touchPos.set(screenX, screenY, 0.0f));
        // Touches at y 391 or more return false so other handlers can take them.
        if (touchPos.y < 391.0f) {
	        final QueryCallback callback = new QueryCallback() {
	            @Override
	            public boolean reportFixture(Fixture fixture) {
	                // Dividing by 32 turns pixel coordinates into world units; returning true
	                // keeps the query going past fixtures whose box overlaps but whose shape
	                // misses the point.
	                if (!fixture.testPoint(touchPos.x / 32.0f, touchPos.y / 32.0f)) {
	                    return true;
	                }
	                // The joint drags whichever body was hit, which need not be this player's own
	                // body.
	                mouseJointDef.bodyB = fixture.getBody();
	                mouseJointDef.target.set(touchPos.x / 32.0f, touchPos.y / 32.0f);
	                // The old joint is destroyed first, so at most one drag joint exists per
	                // player.
	                if (dragJoint != null) world.destroyJoint(dragJoint);
	                dragJoint = (MouseJoint) world.createJoint(mouseJointDef);
	                return false;
	            }
	        };
	        // The hit box is a 76-pixel square; inside it the method returns true even when the
	        // query finds no fixture.
	        if ((touchPos.x >= x - 38.0f) && (touchPos.x <= x + 38.0f)) {
		        if ((touchPos.y >= y - 38.0f) && (touchPos.y <= y + 38.0f)) {
		            touchPointer = pointer;
		            // A zero-size box at the touch point; the callback does the exact shape test.
		            world.QueryAABB(callback, touchPos.x / 32.0f, touchPos.y / 32.0f, touchPos.x / 32.0f, touchPos.y / 32.0f);
		            return true;
		        }
            }
        }
        return false;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (touchPointer == pointer) {
            if (dragJoint == null) return false;
	    	game.camera.unproject(touchPos.set(screenX, screenY, 0));
	    	// Points at y 391 or above leave the target unchanged, but the event is still
	    	// consumed.
	    	if (touchPos.y < 391.0f) {
	            dragJoint.setTarget(dragTarget.set(touchPos.x / 32.0f, touchPos.y / 32.0f));
	    	}
            return true;
        }
        return false;
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (touchPointer == pointer) {
            if (dragJoint == null) return false;
            // Clearing the field lets the next touchDown start a fresh drag.
            world.destroyJoint(dragJoint);
            dragJoint = null;
            return true;
        }
        return false;
    }
}
