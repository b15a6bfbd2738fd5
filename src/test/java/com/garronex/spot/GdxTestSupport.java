package com.garronex.spot;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.theflash.IActivityRequestHandler;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;

/** Boots libGDX's headless backend with GL20 mocked and preferences in a temporary folder, and starts MyGame. */
public class GdxTestSupport {
    /**
     * Set by startGame and shared by every test class in the run; forget clears its recorded
     * calls.
     */
    public static IActivityRequestHandler handler;

    public static void boot() throws Exception {
        // Booting happens once per JVM: later calls return as soon as Gdx.app is set.
        if (Gdx.app != null) return;
        // Preferences are stored under user.home, so pointing it at a fresh folder before the
        // application starts makes every run begin with empty settings.
        File home = Files.createTempDirectory("spot-prefs").toFile();
        System.setProperty("user.home", home.getAbsolutePath());
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = "prefs";
        // The empty listener only brings up the Gdx statics; MyGame is driven by hand through
        // render().
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        // the headless screen has no size: give it the stage's, so that touches land inside the viewport;
        // and a steady 1/60 s a frame, so that the game's time goes by frames
        Graphics graphics = mock(Graphics.class, delegatesTo(Gdx.graphics));
        // These sizes must match the 720 × 1350 used by stage() and tap().
        doReturn(720).when(graphics).getWidth();
        doReturn(1350).when(graphics).getHeight();
        doReturn(1 / 60f).when(graphics).getDeltaTime();
        Gdx.graphics = graphics;
        GL20 gl = mock(GL20.class);
        // Shaders and programs get handle 1, and the status queries write 1 only for compile and
        // link status, so shader setup succeeds; any other query reads 0.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, i.getArgument(1).equals(GL20.GL_COMPILE_STATUS) ? 1 : 0))
                .when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, i.getArgument(1).equals(GL20.GL_LINK_STATUS) ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        // Both fields point at the same mock, as code may read either.
        Gdx.gl = gl;
        Gdx.gl20 = gl;
    }

    /** Starts the real game with a mocked phone side and runs it to the menu. */
    public static MyGame startGame() throws Exception {
        boot();
        handler = mock(IActivityRequestHandler.class);
        // The phone side reports the splash done, ads open and a video ready, so the screens take
        // those paths.
        when(handler.splashFinished()).thenReturn(true);
        when(handler.isAdOpen()).thenReturn(true);
        when(handler.isVideoAvaiable()).thenReturn(true);
        MyGame game = new MyGame(handler);
        game.create();
        // At most 2000 frames; if the menu never shows, the game is still returned and the later
        // screen checks fail.
        for (int i = 0; i < 2000 && !(game.getScreen() instanceof MenuScreen); i++) frame(game);
        return game;
    }

    public static void frame(MyGame game) {
        game.render();
        Thread.yield();   // the asset manager loads on its own thread
    }

    /** Runs the game for the given number of seconds, at 1/60 s a frame. */
    public static void run(float seconds) {
        // One render per 1/60 s, so 0.5 s is 30 frames; it always drives MyGame.mGame.
        for (int i = 0; i < seconds * 60; i++) MyGame.mGame.render();
    }

    public static Stage stage() {
        Screen screen = MyGame.mGame.getScreen();
        try {
            // getDeclaredField sees only the screen's own class, so each screen must declare a
            // field named stage itself; otherwise this throws IllegalStateException.
            java.lang.reflect.Field f = screen.getClass().getDeclaredField("stage");
            f.setAccessible(true);
            Stage stage = (Stage) f.get(screen);
            // The headless backend never resizes, so the viewport is set to the screen size on
            // every call, with the camera centred.
            stage.getViewport().update(720, 1350, true);
            return stage;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap at stage coordinates. */
    public static void tap(Stage stage, float x, float y) {
        stage.getViewport().update(720, 1350, true);
        // Stage y grows upwards and screen y downwards: stage y 700 is screen y 650. Coordinates
        // are truncated to whole pixels.
        stage.touchDown((int) x, (int) (1350 - y), 0, 0);
        stage.touchUp((int) x, (int) (1350 - y), 0, 0);
    }

    /** Forgets the saved settings and the handler's calls. */
    public static void forget() {
        // Flushed so that the cleared state is written out too.
        Settings.prefs.clear();
        Settings.prefs.flush();
        clearInvocations(handler);
    }

    /** A tap at a point of an actor, kept inside the screen. */
    public static void tapAt(Actor actor, float x, float y) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(x, y));
        // Only the right edge is clamped, so an actor reaching past the 720-wide screen is still
        // tapped on screen.
        tap(stage(), Math.min(p.x, 715), p.y);
    }

    /** A tap on the middle of the first image showing the given atlas region. */
    public static void tap(Stage stage, String region) {
        Actor actor = find(stage.getRoot(), region);
        if (actor == null) throw new AssertionError("no image of " + region);
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(stage, p.x, p.y);
    }

    /**
     * Searches depth-first in child order; only Images drawing a named atlas region match, and
     * null comes back if none does.
     */
    public static Actor find(Group group, String region) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
                Object r = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
                if (r instanceof TextureAtlas.AtlasRegion && region.equals(((TextureAtlas.AtlasRegion) r).name)) return actor;
            }
            if (actor instanceof Group) {
                Actor found = find((Group) actor, region);
                if (found != null) return found;
            }
        }
        return null;
    }
}
