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
import java.util.concurrent.atomic.AtomicBoolean;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

// Plays Android's GL thread for AndroidLauncher under Robolectric: surface, frames of 16 ms, taps, drags, relaunches
public class GameHost {
    public AndroidLauncher launcher;
    public AndroidGraphics graphics;
    public Game game;
    private ActivityController<AndroidLauncher> controller;
    /**
     * Every frame and surface call in this host draws into this one blank GL.
     */
    private final GL20 gl = renderer.BlankRenderer.create();

    public GameHost() {
        // Every media source reports a 1000 ms track, so music ends or loops within a second of
        // frames.
        ShadowMediaPlayer.setMediaInfoProvider(source -> track(1000));
        launch();
    }

    private void launch() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        // The GL is set before the surface change, which already draws with it.
        graphics.setGL20(gl);
        // The screen size in pixels that all tap coordinates refer to.
        graphics.onSurfaceChanged((GL10) gl, 440, 782);
        game = (Game) launcher.getApplicationListener();
    }

    // the user closes the app and opens it again: the activity finishes while its GL thread draws the frames
    // that pause and dispose the game, then AndroidLauncher is launched anew over what the first one saved
    public void relaunch() {
        AndroidGraphics closing = graphics;
        AtomicBoolean closed = new AtomicBoolean();
        Thread activity = Thread.currentThread();
        Thread glThread = new Thread(() -> {
            // Spins until destroy has returned; it draws only while the activity thread is
            // blocked.
            while (!closed.get()) {
                if (activity.getState() == Thread.State.WAITING || activity.getState() == Thread.State.TIMED_WAITING) {
                    closing.onDrawFrame((GL10) gl); // the frame that the activity's onPause waits for
                }
            }
        });
        glThread.start();
        launcher.finish();
        controller.pause().stop().destroy();
        // Set only after destroy returns, so no frame the closing steps wait for is missed; join
        // then ends the thread.
        closed.set(true);
        try {
            glThread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        launch();
    }

    // a track of the given length: at its end a looping track starts over, another one completes. (Robolectric's
    // own end event schedules each loop twice, so a looping track's pending events double at every loop)
    private static ShadowMediaPlayer.MediaInfo track(int millis) {
        ShadowMediaPlayer.MediaInfo track = new ShadowMediaPlayer.MediaInfo(millis, 0);
        // The default end event is dropped, so only the one scheduled below runs.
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
        // Sleeps only while assets load; afterwards a frame takes no real time.
        if (game.assets != null && !game.assets.isFinished()) {
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs the main-thread messages due within 16 ms before the frame is drawn.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        graphics.onDrawFrame((GL10) gl);
    }

    public void advance(float seconds) {
        // A whole number of frames: 1 s gives Math.round(62.5) = 63, and under 0.008 s gives none.
        for (int i = Math.round(seconds / 0.016f); i > 0; i--) {
            frame();
        }
    }

    // a tap at screen pixels (origin top left)
    public void tap(float x, float y) {
        // Down and up share one down time, as the events of one gesture do.
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x, y);
        touch(t, MotionEvent.ACTION_UP, x, y);
    }

    // a finger pressed at (x1, y1), moved in a straight line to (x2, y2) over the frames of s seconds, lifted
    public void drag(float x1, float y1, float x2, float y2, float seconds) {
        long t = SystemClock.uptimeMillis();
        // At least one move: 0.5 s gives 31 moves, 0 s still gives 1.
        int frames = Math.max(1, Math.round(seconds / 0.016f));
        touch(t, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= frames; i++) {
            // The last move, i = frames, lands exactly on (x2, y2).
            touch(t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / frames, y1 + (y2 - y1) * i / frames);
        }
        touch(t, MotionEvent.ACTION_UP, x2, y2);
    }

    // one touch event given to the game's view, then a frame
    private void touch(long downTime, int action, float x, float y) {
        View view = graphics.getView();
        // Each event is dispatched on this thread, and a frame follows so the game sees it.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
        frame();
    }

    // a tap on the middle of the label that shows text
    public void tap(String text) {
        Label label = label(text);
        // Also null when the screen is no ScreenBase, since then no labels are collected.
        if (label == null) {
            throw new AssertionError("no label " + text + " in " + labels());
        }
        // Stage coordinates have their origin at the bottom left; the next line turns them into
        // the top-left screen pixels tap expects.
        Vector2 point = label.localToStageCoordinates(new Vector2(label.getWidth() / 2, label.getHeight() / 2));
        ((ScreenBase) game.getScreen()).stage.stageToScreenCoordinates(point);
        tap(point.x, point.y);
    }

    public String screen() {
        // "none" while no screen is set.
        return game.getScreen() == null ? "none" : game.getScreen().getClass().getSimpleName();
    }

    public Label label(String text) {
        // Labels hold the text as game.strings gives it, so the plain text is mapped before
        // comparing.
        String shown = game.strings.get(text);
        for (Label label : visibleLabels()) {
            // The first match in tree order wins when two labels show the same text.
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
        // A hidden actor hides its whole subtree, children included.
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
