/*
 * Box2D calls beginContact when two fixtures start touching. It reads the user data of both
 * fixtures, and when one is a Ball and the other an AiPlayer, it calls that player's recordTouch.
 * The other three callbacks do nothing.
 */
package physics;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;

import game.AiPlayer;
import game.Ball;

// Tells the computer's player when the ball touches it
public class ContactListener implements com.badlogic.gdx.physics.box2d.ContactListener {

    @Override
    public void beginContact(Contact contact) {
        Object a = contact.getFixtureA().getUserData();
        Object b = contact.getFixtureB().getUserData();
        // Box2D gives the pair in either order, so both orders are checked.
        if (a instanceof Ball && b instanceof AiPlayer) {
            ((AiPlayer) b).recordTouch();
        } else if (b instanceof Ball && a instanceof AiPlayer) {
            ((AiPlayer) a).recordTouch();
        }
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
