/*
 * Builds the resources the screens share, then hands control to the screens. create sets up the
 * store first and wraps it in Preferences, then makes the 440x782 camera and viewport, fifteen
 * default fonts and the atlas. It queues music, sounds and net textures in the AssetManager and
 * shows LoadingScreen. On each render the queue is advanced until everything has loaded, then the
 * game switches once to SplashScreen. dispose releases what create made.
 */
package core;

import app.screens.LoadingScreen;
import app.screens.SplashScreen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

// The game: shared resources, the launcher's store and services, and the screen shown
public class Game extends com.badlogic.gdx.Game {
    /**
     * Each name is queued as audio/<name>.mp3 and played as Music.
     */
    private static final String[] MUSIC = { "game-music", "stadium-crowd", "cheer", "Al_Ittihad", "Al_Hilal",
            "Al_Nassr", "Alahli", "Al_Shabab", "Al_Ettifaq", "Al_Fateh", "Al_Taawoun", "Al_Raed" };
    /**
     * Each name is queued as audio/<name>.wav and played as Sound.
     */
    private static final String[] SOUNDS = { "nextButton", "backButton", "referee-whistle" };

    private final GamePreferences store;
    public final PlatformBridge services;
    public Preferences preferences;
    public TextShaper strings;
    public SpriteBatch batch;
    public OrthographicCamera camera;
    public Viewport viewport;
    public TextureAtlas atlas;
    public AssetManager assets;
    public BitmapFont font, titleFont, smallTitleFont, menuFont, buttonFont, smallFont, bodyFont, greyFont,
            headerFont, textFont, teamFont, scoreFont, vsFont, boldFont, highlightFont;
    /**
     * Set once loading finishes, so SplashScreen is shown only once.
     */
    private boolean loaded;

    public Game(GamePreferences store, PlatformBridge services) {
        this.store = store;
        this.services = services;
    }

    @Override
    public void create() {
        // The store is initialised before Preferences or any screen reads from it.
        store.initPreferences();
        preferences = new Preferences(store);
        strings = new TextShaper();
        batch = new SpriteBatch();
        camera = new OrthographicCamera();
        // Uses a y-up camera over a 440x782 virtual area.
        camera.setToOrtho(false, 440, 782);
        // FitViewport keeps the 440x782 aspect ratio and letterboxes any extra space.
        viewport = new FitViewport(440, 782, camera);
        // Every font is the library's built-in default BitmapFont.
        font = new BitmapFont();
        titleFont = new BitmapFont();
        smallTitleFont = new BitmapFont();
        menuFont = new BitmapFont();
        buttonFont = new BitmapFont();
        smallFont = new BitmapFont();
        bodyFont = new BitmapFont();
        greyFont = new BitmapFont();
        headerFont = new BitmapFont();
        textFont = new BitmapFont();
        teamFont = new BitmapFont();
        scoreFont = new BitmapFont();
        vsFont = new BitmapFont();
        boldFont = new BitmapFont();
        highlightFont = new BitmapFont();
        // The atlas loads at once rather than through the AssetManager, so it is ready for
        // LoadingScreen.
        atlas = new TextureAtlas("game.atlas");

        assets = new AssetManager();
        // assets.load only queues files; they load gradually through assets.update in render.
        for (String name : MUSIC) {
            assets.load("audio/" + name + ".mp3", Music.class);
        }
        for (String name : SOUNDS) {
            assets.load("audio/" + name + ".wav", Sound.class);
        }
        // Queues images/net1.png up to images/net5.png.
        for (int i = 1; i <= 5; i++) {
            assets.load("images/net" + i + ".png", Texture.class);
        }
        setScreen(new LoadingScreen(this));
    }

    @Override
    public void render() {
        // update() loads part of the queue and returns true once everything has loaded; loaded
        // stops it being called again.
        if (!loaded && assets.update()) {
            loaded = true;
            setScreen(new SplashScreen(this));
        }
        super.render();
    }

    @Override
    public void dispose() {
        // Lets the library hide the current screen before the shared resources are released.
        super.dispose();
        batch.dispose();
        for (BitmapFont each : new BitmapFont[] { font, titleFont, smallTitleFont, menuFont, buttonFont, smallFont,
                bodyFont, greyFont, headerFont, textFont, teamFont, scoreFont, vsFont, boldFont, highlightFont }) {
            each.dispose();
        }
        atlas.dispose();
        // Disposing the AssetManager also releases every asset it loaded.
        assets.dispose();
    }
}
