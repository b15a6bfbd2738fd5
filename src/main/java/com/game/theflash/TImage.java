/*
 * An Image subclass with chainable setters, each returning the same image, so an actor can be
 * built, styled and added in one expression. The constructors take a texture, a region, a
 * nine-patch or an internal file path. isButton adds a click listener that plays a sound and calls
 * back through TClickListener, and can add a shrink-on-press effect. makeColorImage builds a
 * tinted rectangle from a one-colour texture.
 */
package com.game.theflash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garronex.spot.Assets;

public class TImage extends Image {

    public TImage(Texture texture) {
        super(texture);
    }

    public TImage(TextureRegion region) {
        super(region);
    }

    public TImage(NinePatch patch) {
        super(patch);
    }

    public TImage(String internalPath) {
        this(new Texture(Gdx.files.internal(internalPath)));
    }

    public TImage add(Group group) {
        group.addActor(this);
        return this;
    }

    public TImage add(Stage stage) {
        stage.addActor(this);
        return this;
    }

    public TImage pos(float x, float y) {
        setPosition(x, y);
        return this;
    }

    /**
     * The align flag decides which edge or corner lands on (x, y), using the current size. Set the
     * size first.
     */
    public TImage pos(float x, float y, int align) {
        setPosition(x, y, align);
        return this;
    }

    public TImage size(float width, float height) {
        setSize(width, height);
        return this;
    }

    public TImage sizeScale(float scale) {
        // Scales the drawable's preferred size, so scale 0.5 on a 200x100 texture gives 100x50.
        setSize(getPrefWidth() * scale, getPrefHeight() * scale);
        return this;
    }

    public TImage scale(float scale) {
        setScale(scale);
        return this;
    }

    public TImage scale(float scaleX, float scaleY) {
        setScale(scaleX, scaleY);
        return this;
    }

    public TImage origonCenter() {
        MyUtils.setCenterOrigin(this);
        return this;
    }

    public TImage color(Color color) {
        setColor(color);
        return this;
    }

    public TImage name(String name) {
        setName(name);
        return this;
    }

    public TImage visiable(boolean visible) {
        setVisible(visible);
        return this;
    }

    public TImage disableTouch() {
        setTouchable(Touchable.disabled);
        return this;
    }

    /** Lets the image be dragged about to find its place (see MyUtils.setTouchTrack). */
    public TImage drag() {
        MyUtils.setTouchTrack(this);
        return this;
    }

    /** Makes the image a button: a click plays the click sound and calls the listener; effect 1 also shrinks it while pressed. */
    public TImage isButton(final TClickListener listener, final int effect) {
        // For effect 1, origonCenter runs before the listener is added, so the scale actions below
        // act around the origin it sets.
        if (effect == 1) origonCenter();
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The image shrinks to 90% over 0.05 s while pressed.
                if (effect == 1) addAction(Actions.scaleTo(0.9f, 0.9f, 0.05f));
                // Returning the superclass result keeps ClickListener's press tracking, which
                // decides whether clicked fires.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // touchUp runs on every release, so the image gets its full size back even when
                // the finger leaves and no click fires.
                if (effect == 1) addAction(Actions.scaleTo(1f, 1f, 0.05f));
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The sound plays before the listener runs, so a listener that changes screens
                // still gets the feedback.
                MyUtils.playSound(Assets.sound_btnDown);
                listener.onClicked(TImage.this);
            }
        });
        return this;
    }

    public float width() {
        return getWidth();
    }

    public float height() {
        return getHeight();
    }

    /** A full-screen (720x1350) image of one colour. */
    public static TImage makeColorImage(Color color) {
        // The texture is white, so the actor colour sets the final tint, because Image multiplies
        // its drawable by that colour.
        return new TImage(MyUtils.getColorPointTexture(Color.WHITE)).size(720, 1350).color(color);
    }

    public interface TClickListener {
        /**
         * Gets the image that was clicked, so one listener can serve several buttons.
         */
        void onClicked(TImage image);
    }
}
