package app.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import game.Ball;
import game.Player;
import host.GameHost;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

// Plays a friendly match in the host: menus, taps on actors, drags of the players; reads the pitch (pixels)
class MatchDriver {
    static final String KICK_OFF = "لبدأ المباراة.\nاضغط على الشاشة";
    static final String HALF_TIME = "لبدأ الشوط الثاني.\nاضغط على الشاشة";
    final GameHost host;
    int frames;

    MatchDriver(GameHost host) {
        this.host = host;
        // Six seconds reach the main menu, where openTeamSelect starts tapping.
        host.advance(6);
    }

    // main menu -> friendly match -> "لاعب واحد" or "لاعبين اثنين" -> TeamSelectScreen
    void openTeamSelect(String players) {
        host.tap("مباراة ودية");
        host.advance(1);
        host.tap(players);
        host.advance(1.5f);
    }

    // TeamSelectScreen's start button -> MatchScreen, then the tap that kicks off
    void kickOff() {
        host.tap("ابدأ المباراة");
        host.advance(1.5f);
        // The kick-off label proves MatchScreen is up; otherwise the error names the screen and
        // its labels.
        if (host.label(KICK_OFF) == null) throw new AssertionError(host.screen() + " " + host.labels());
        host.tap(220, 30);
    }

    <T extends Actor> T find(Class<T> type, int index) {
        List<T> found = new ArrayList<>();
        collect(((ScreenBase) host.game.getScreen()).stage.getRoot(), type, found);
        return found.get(index);
    }

    private static <T> void collect(Actor actor, Class<T> type, List<T> found) {
        if (!actor.isVisible()) return;
        if (type.isInstance(actor)) found.add(type.cast(actor));
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, type, found);
    }

    void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        ((ScreenBase) host.game.getScreen()).stage.stageToScreenCoordinates(p);
        host.tap(p.x, p.y);
    }

    void frame() {
        host.frame();
        frames++;
    }

    void advance(float seconds) {
        // One frame runs per 16 ms of play: 1.5 s is round(93.75) = 94 frames.
        for (int i = Math.round(seconds / 0.016f); i > 0; i--) frame();
    }

    Object field(String name) {
        try {
            // Reads a private field of the current MatchScreen; an unknown name becomes an
            // AssertionError.
            Field f = MatchScreen.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(host.game.getScreen());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // "ball", "humanPlayer" or "computerPlayer", in pixels (origin bottom left)
    Vector2 at(String name) {
        Object body = field(name);
        // Body positions are in world units, and times 32 gives pixels: x 6.875 is 220 px.
        return (body instanceof Ball ? ((Ball) body).getPosition() : ((Player) body).getPosition()).cpy().scl(32);
    }

    int goals(String player) {
        return ((Player) field(player)).team.goals;
    }

    // frames until the ball rests
    void settle() {
        // Gives up after 1000 frames even if the ball still moves faster than 0.05.
        for (int i = 0; i < 1000 && ((Ball) field("ball")).getVelocity().len() > 0.05f; i++) frame();
    }

    // a finger on a player, moved in a straight line over the frames, lifted (pitch pixels)
    void drag(Vector2 from, float x, float y, int steps) {
        // Pitch y grows upward and screen y downward, so y is mirrored about 782: pitch y 420 is
        // screen y 362.
        host.drag(from.x, 782 - from.y, x, 782 - y, steps * 0.016f);
        // The drag counts as its steps plus two frames, so timing based on frames includes it.
        frames += steps + 2;
    }
}
