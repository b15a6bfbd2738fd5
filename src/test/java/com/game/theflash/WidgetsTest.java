/*
 * Drives the game's scene2d widgets on a MyStage: the check button, frame animation, focus
 * handling, the gold fly-to action, PaintImage's flood fill and brush painting, and the
 * shader-backed MaskImage. The game and its assets start once for the class. Each test gets
 * cleared preferences and a new stage. Taps go through GdxTestSupport.tap in stage coordinates.
 */
package com.game.theflash;

import static com.garronex.spot.GdxTestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garronex.spot.Assets;
import com.garronex.spot.GdxTestSupport;
import com.garronex.spot.MaskImage;
import com.garronex.spot.PaintImage;
import com.garronex.spot.Settings;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class WidgetsTest {
    MyStage stage;

    @BeforeClass
    public static void start() throws Exception {
        GdxTestSupport.startGame();
    }

    @Before
    public void newStage() {
        Settings.prefs.clear();
        stage = new MyStage();
    }

    /**
     * The assertSame checks rely on a name returning the same region object each time.
     */
    TextureAtlas.AtlasRegion region(String name) {
        return Assets.getRegion(name);
    }

    @Test
    public void checkButtonRunsItsActionWithTheClickSoundAndSwapsItsPicture() {
        // A mock sound lets the test count play calls instead of producing audio.
        Assets.sound_btnDown = mock(Sound.class);
        CheckButton button = new CheckButton(region("btn_sound0"), region("btn_sound1"));
        stage.addActor(button);
        int[] clicks = {0};
        // clicks is a one-element array so the lambda can change it.
        button.setAction(() -> clicks[0]++);
        // Point 45,45 lies on the button; 200,200 later lies beside it.
        tap(stage, 45, 45);
        assertEquals(1, clicks[0]);
        verify(Assets.sound_btnDown).play();

        // With sound off, the tap still runs the action but the play count stays at one.
        Settings.prefs.putBoolean("sound_on", false);
        tap(stage, 45, 45);
        tap(stage, 200, 200);   // beside it
        assertEquals(2, clicks[0]);
        verify(Assets.sound_btnDown, times(1)).play();

        // setCheck(false) shows the second region and setCheck(true) the first.
        button.setCheck(false);
        assertSame(region("btn_sound1"), ((TextureRegionDrawable) button.getDrawable()).getRegion());
        button.setCheck(true);
        assertSame(region("btn_sound0"), ((TextureRegionDrawable) button.getDrawable()).getRegion());
    }

    @Test
    public void animationAdvancesWithTimeRemovesItselfAndRunsItsActionOnATap() {
        TextureRegion[] frames = {region("hammer0"), region("hammer1"), region("hammer2")};
        // Three frames at 0.1 s each, played once and removed from the stage when finished.
        MyAnimation animation = new MyAnimation(0.1f, frames);
        animation.setPlayMode(com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL);
        animation.setRemoveWhenFinish(true);
        int[] taps = {0};
        animation.setAction(Actions.run(() -> taps[0]++));
        stage.addActor(animation);
        tap(stage, 60, 60);
        stage.act(0.1f);
        assertEquals(1, taps[0]);
        assertEquals(1, animation.getScaleX(), 0.001f);   // not clickable: a tap leaves its size

        for (int i = 0; i < 7; i++) stage.draw();   // 7/60 s
        // The animation advances on draw. Seven draws are 7/60 ≈ 0.117 s, between 0.1 and 0.2,
        // which selects frames[1].
        assertSame(frames[1], ((TextureRegionDrawable) animation.getDrawable()).getRegion());
        // Fourteen more draws reach 21/60 = 0.35 s, past the 0.3 s length, so the finished
        // animation has left the stage.
        for (int i = 0; i < 14; i++) stage.draw();
        assertNull(animation.getStage());
    }

    @Test
    public void stageFocusLeavesOneActorTouchableOnTopAndKeysReachTheAction() {
        Actor a = new Actor(), b = new Actor(), c = new Actor();
        // setFocus disables touch on every other actor and moves the focused one to the top of the
        // stage's list. removeFocus turns touch back on.
        stage.addActor(a, b, c);
        stage.setFocus(a);
        assertEquals(Touchable.enabled, a.getTouchable());
        assertEquals(Touchable.disabled, b.getTouchable());
        assertEquals(Touchable.disabled, c.getTouchable());
        assertSame(a, stage.getActors().peek());
        stage.removeFocus();
        assertEquals(Touchable.enabled, b.getTouchable());

        int[] key = {0};
        // The key action receives the key code passed to keyDown.
        stage.setMyKeyAction(k -> key[0] = k);
        stage.keyDown(Input.Keys.BACK);
        assertEquals(Input.Keys.BACK, key[0]);
    }

    @Test
    public void goldFliesAlongItsCurveToTheTarget() {
        Actor gold = new Actor();
        gold.setPosition(100, 500);
        // The curve runs from the actor's own position, (100,500), to (600,1200).
        gold.addAction(MyUtils.getGoldCollected(100, 500, 600, 1200));
        gold.act(0.2f);
        Vector2 midway = new Vector2(gold.getX(), gold.getY());
        assertEquals(100, midway.x, 60);   // it starts by heading down, to the control point
        // 100 steps of 0.05 s add 5 s. By then the action has ended exactly on the target and has
        // been removed from the actor.
        for (int i = 0; i < 100; i++) gold.act(0.05f);
        assertEquals(600, gold.getX(), 0.01f);
        assertEquals(1200, gold.getY(), 0.01f);
        assertEquals(0, gold.getActions().size);
    }

    /**
     * Builds a square RGBA8888 pixmap of one colour.
     */
    static Pixmap filled(int size, Color color) {
        Pixmap p = new Pixmap(size, size, Pixmap.Format.RGBA8888);
        p.setColor(color);
        p.fill();
        return p;
    }

    /**
     * The 20 s timeout fails the test instead of hanging if a fill does not stop.
     */
    @Test(timeout = 20000)
    public void paintFloodFillsInsideTheLinesAndPaintsWithABrush() {
        Pixmap model = filled(20, Color.WHITE);
        model.setColor(Color.BLACK);
        model.drawLine(10, 0, 10, 19);   // a line splits the picture in two
        Pixmap paint = filled(20, Color.WHITE);
        // The model holds the lines that bound fills, and the paint pixmap receives the fills.
        PaintImage image = new PaintImage(model, paint);
        int red = Color.rgba8888(Color.RED), white = Color.rgba8888(Color.WHITE);

        // Filling from (5,5) colours the whole left half, x 0-9. It stops at the black line at x =
        // 10, so the right half stays white.
        image.setColor(5, 5, Color.RED);
        assertEquals(red, paint.getPixel(0, 0));
        assertEquals(red, paint.getPixel(9, 19));
        assertEquals(white, paint.getPixel(10, 5));
        assertEquals(white, paint.getPixel(15, 5));

        image.fillColor(15, 15, Color.BLUE, 2);
        assertEquals(Color.rgba8888(Color.BLUE), paint.getPixel(15, 5));
        assertEquals(white, paint.getPixel(15, 10));

        // clearWithColor resets the whole paint pixmap to one colour.
        image.clearWithColor(Color.WHITE);
        assertEquals(white, paint.getPixel(0, 0));

        Pixmap brush = filled(3, Color.WHITE);
        // Clearing earlier GL calls ensures the verify below matches only this brush stroke's
        // upload.
        clearInvocations(Gdx.gl);
        // The brush writes into the model, not the paint pixmap.
        image.drawColorForPaint(Color.GREEN, brush, 15, 5);
        assertEquals(Color.rgba8888(Color.GREEN), model.getPixel(15, 5));
        verify(Gdx.gl).glTexSubImage2D(anyInt(), anyInt(), anyInt(), anyInt(), anyInt(), anyInt(), anyInt(), anyInt(),
                same(model.getPixels()));   // the model's texture shows the change

        image.clearWithColor(Color.BLACK);   // a black paint pixmap is a brush everywhere
        image.drawWithPaint(5, 15, Color.YELLOW);
        assertEquals(Color.rgba8888(Color.YELLOW), model.getPixel(5, 5));

        Pixmap outline = filled(20, Color.CLEAR);   // a colouring model: black outline, transparent inside
        outline.setColor(Color.BLACK);
        outline.drawRectangle(4, 4, 12, 12);
        Pixmap page = filled(20, Color.WHITE);
        PaintImage colouring = new PaintImage(outline, page);
        // The fill spreads through transparent pixels up to the black outline. It leaves the
        // outline at (4,10) and the outside at (0,0) white.
        colouring.setColor(10, 10, Color.RED);
        assertEquals(red, page.getPixel(5, 14));
        assertEquals(white, page.getPixel(4, 10));
        assertEquals(white, page.getPixel(0, 0));
        // Takes a snapshot of the page bytes and rewinds the buffer so the next read starts at
        // position 0.
        byte[] once = new byte[page.getPixels().capacity()];
        page.getPixels().get(once).rewind();
        // Filling the same area again with the same colour must leave every byte as it was.
        colouring.setColor(10, 10, Color.RED);
        byte[] twice = new byte[once.length];
        page.getPixels().get(twice).rewind();
        assertArrayEquals(once, twice);

        Pixmap edged = filled(2, new Color(1, 1, 1, 0.5f));   // a tint reaches half-transparent pixels too
        // Blending None makes drawPixel write 0 exactly instead of blending it over the
        // half-transparent white.
        edged.setBlending(Pixmap.Blending.None);
        edged.drawPixel(1, 1, 0);
        // Setting the actor colour to green (0,1,0,1) turns the half-transparent pixel fully
        // opaque green. The fully transparent pixel at (1,1) stays 0.
        new PaintImage(edged, filled(2, Color.WHITE)).setColor(0, 1, 0, 1);
        assertEquals(Color.rgba8888(Color.GREEN), edged.getPixel(0, 0));
        assertEquals(0, edged.getPixel(1, 1));

        Batch batch = mock(Batch.class);
        // The combined texture is drawn at the actor's position, 0,0.
        image.draw(batch, 1);
        verify(batch).draw(any(Texture.class), eq(0f), eq(0f));
        // dispose frees both pixmaps passed to the constructor.
        image.dispose();
        assertTrue(model.isDisposed());
        assertTrue(paint.isDisposed());
    }

    @Test
    public void maskKeepsItsBottomEdgeAndPassesTheOffsetToItsShader() {
        // The mocked shader records the uniforms set on it and lets draw's shader swap be checked.
        ShaderProgram shader = mock(ShaderProgram.class);
        MaskImage mask = new MaskImage(region("star0"), shader);
        // The expected values fit a region height of 50: y = 200 - 50 × (1 - scaleY), and
        // v_offset's y is 1 - scaleY. Scale 0.5 gives 175 with offset 0.5.
        mask.setStartPos(100, 200);
        mask.setScale(1, 0.5f);
        assertEquals(200 - 25, mask.getY(), 0.001f);
        verify(shader).setUniformf("v_offset", new Vector2(0, 0.5f));
        // scaleBy adds to the current scale, 0.5 - 0.25 = 0.25, giving y 162.5 and offset 0.75.
        mask.scaleBy(0, -0.25f);
        assertEquals(200 - 37.5f, mask.getY(), 0.001f);
        verify(shader).setUniformf("v_offset", new Vector2(0, 0.75f));

        Batch batch = mock(Batch.class);
        ShaderProgram before = mock(ShaderProgram.class);
        org.mockito.Mockito.when(batch.getShader()).thenReturn(before);
        // draw swaps in the mask shader, then restores the shader the batch had before.
        mask.draw(batch, 1);
        verify(batch).setShader(shader);
        verify(batch).setShader(before);
    }
}
