package host;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.screens.ScreenBase;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.belmerio.saudileaguegame.AndroidLauncher;
import core.Game;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

// Plays Android's GL thread for AndroidLauncher under Robolectric: surface, frames of 16 ms, taps
public class GameHost {
    public final AndroidLauncher launcher;
    public final AndroidGraphics graphics;
    public final Game game;
    private final GL20 gl = renderer.BlankRenderer.create();

    public GameHost() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> track(1000));
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.setGL20(gl);
        graphics.onSurfaceChanged((GL10) gl, 440, 782);
        game = (Game) launcher.getApplicationListener();
    }

    // a track of the given length: at its end a looping track starts over, another one completes. (Robolectric's
    // own end event schedules each loop twice, so a looping track's pending events double at every loop)
    private static ShadowMediaPlayer.MediaInfo track(int millis) {
        ShadowMediaPlayer.MediaInfo track = new ShadowMediaPlayer.MediaInfo(millis, 0);
        track.events.clear();
        track.scheduleEventAtOffset(millis, (player, shadow) -> {
            shadow.doStop(); // and the events still pending
            if (player.isLooping()) {
                shadow.setCurrentPosition(0);
                shadow.doStart();
            } else {
                shadow.invokeCompletionListener();
            }
        });
        return track;
    }

    // one frame of 16 ms; while assets load on their own thread, the frame takes real time too
    public void frame() {
        if (game.assets != null && !game.assets.isFinished()) {
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        graphics.onDrawFrame((GL10) gl);
    }

    public void advance(float seconds) {
        for (int i = Math.round(seconds / 0.016f); i > 0; i--) {
            frame();
        }
    }

    // a tap at screen pixels (origin top left)
    public void tap(float x, float y) {
        View view = graphics.getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        frame();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, x, y, 0));
        frame();
    }

    // a tap on the middle of the label that shows text
    public void tap(String text) {
        Label label = label(text);
        if (label == null) {
            throw new AssertionError("no label " + text + " in " + labels());
        }
        Vector2 point = label.localToStageCoordinates(new Vector2(label.getWidth() / 2, label.getHeight() / 2));
        ((ScreenBase) game.getScreen()).stage.stageToScreenCoordinates(point);
        tap(point.x, point.y);
    }

    public String screen() {
        return game.getScreen() == null ? "none" : game.getScreen().getClass().getSimpleName();
    }

    public Label label(String text) {
        String shown = game.strings.get(text);
        for (Label label : visibleLabels()) {
            if (label.getText().toString().equals(shown)) {
                return label;
            }
        }
        return null;
    }

    public List<String> labels() {
        List<String> texts = new ArrayList<>();
        for (Label label : visibleLabels()) {
            texts.add(label.getText().toString());
        }
        return texts;
    }

    private List<Label> visibleLabels() {
        List<Label> labels = new ArrayList<>();
        if (game.getScreen() instanceof ScreenBase) {
            collect(((ScreenBase) game.getScreen()).stage.getRoot(), labels);
        }
        return labels;
    }

    private static void collect(Actor actor, List<Label> labels) {
        if (!actor.isVisible()) {
            return;
        }
        if (actor instanceof Label) {
            labels.add((Label) actor);
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, labels);
            }
        }
    }
}
