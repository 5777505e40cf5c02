/*
 * Builds a Box2D distance joint between two bodies and returns the joint the world creates. The
 * anchors and the rest length are converted from pixels to metres by dividing by 32.
 */
package builders;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;

// Joints between Box2D bodies; anchors and length are given in pixels (32 pixels per metre)
public class JointBuilder {

    public static Joint createDistanceJoint(World world, Body a, Body b, Vector2 anchorA, Vector2 anchorB, float length) {
        DistanceJointDef def = new DistanceJointDef();
        def.bodyA = a;
        def.bodyB = b;
        // The anchors are local to each body, so (0,0) is the body's origin.
        def.localAnchorA.set(anchorA.x / 32.0F, anchorA.y / 32.0F);
        def.localAnchorB.set(anchorB.x / 32.0F, anchorB.y / 32.0F);
        // A length of 64 pixels becomes a rest length of 2 metres.
        def.length = length / 32.0F;
        return world.createJoint(def);
    }
}
