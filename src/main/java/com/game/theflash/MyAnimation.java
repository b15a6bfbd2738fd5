/*
 * An image actor that plays a frame animation by rewriting one shared TextureRegionDrawable on
 * every draw, and can optionally react to touches. Both constructors build the Animation and pass
 * the first frame to init, which sizes the actor to that frame, centers its origin, sets looping
 * playback and installs the touch listener. draw advances stateTime by the frame delta unless
 * stopped, and removes the actor once the animation has finished if removal was requested. Stop,
 * reset and the finish queries all work on that same stateTime.
 */
package com.game.theflash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.garronex.spot.Assets;

public class MyAnimation extends Image {

    TextureRegionDrawable drawable;
    Animation<TextureRegion> animation;
    float stateTime;
    boolean STOP_ANIMATION = false;
    boolean mRemove = false;
    boolean isClickable = false;
    Action mAction;

    public MyAnimation(float time, Array<TextureRegion> frames) {
        super();
        animation = new Animation<TextureRegion>(time, frames);

        stateTime = 0f;

        init(animation.getKeyFrame(0));
    }

    private void init(TextureRegion region) {
        // A throwaway Image supplies the region's pixel size, so the actor starts exactly one
        // frame in size.
        Image image = new Image(region);
        drawable = new TextureRegionDrawable(region);
        setDrawable(drawable);
        setSize(image.getWidth(), image.getHeight());
        //中心原点,既在中心进行 放大 和 旋转的操作
        MyUtils.setCenterOrigin(this);
        setPlayMode(Animation.PlayMode.LOOP);
        addListener(new ClickListener() {
            // Returning true keeps the touch, so touchUp is delivered. With clickable on, the
            // press grows the actor by 0.1 scale over 0.1 seconds around its centred origin.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                if (isClickable) {
                    addAction(Actions.scaleBy(0.1f, 0.1f, 0.1f));
                }
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Only a release still inside the actor queues mAction. The shrink below runs
                // either way, so the press scale is undone.
                if (hit(x, y, true) != null) {
                    if (mAction != null) {
                        MyUtils.playSound(Assets.sound_btnDown);
                        addAction(mAction);
                    }
                }
                if (isClickable) {
                    addAction(Actions.scaleBy(-0.1f, -0.1f, 0.1f));
                }
            }
        });
    }

    @Override
    public void setSize(float width, float height) {
        setWidth(width);
        setHeight(height);
    }

    public MyAnimation(float time, TextureRegion... frames) {
        super();
        animation = new Animation<TextureRegion>(time, frames);

        stateTime = 0f;

        init(frames[0]);
    }

    public void setPlayMode(Animation.PlayMode playMode) {
        animation.setPlayMode(playMode);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The current region is drawn before it is advanced, so a new frame shows on the next
        // draw.
        super.draw(batch, parentAlpha);
        if (!STOP_ANIMATION) {
            stateTime += Gdx.graphics.getDeltaTime();
            drawable.setRegion(animation.getKeyFrame(stateTime));
        }

        // isAnimationFinished ignores the loop mode: with 4 frames of 0.1 seconds it turns true
        // once stateTime passes 0.4, even while looping.
        if (mRemove && isFinish()) {
            remove();
            clear();
        }
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public void setAction(Action action) {
        mAction = action;
    }

    public void reset() {
        stateTime = 0f;
        drawable.setRegion(animation.getKeyFrame(0));
    }

    public boolean isFinish() {
        return animation.isAnimationFinished(stateTime);
    }

    public boolean isAnimationFinished(float time) {
        return animation.isAnimationFinished(time);
    }

    public TextureRegion getKeyFrame(float stateTime) {
        return animation.getKeyFrame(stateTime);
    }

    public int getKeyFrameIndex(float time) {
        return animation.getKeyFrameIndex(time);
    }

    public void setStop(boolean stop) {
        STOP_ANIMATION = stop;
    }

    public boolean isStop() {
        return STOP_ANIMATION;
    }

    public void setRemoveWhenFinish(boolean remove) {
        mRemove = remove;
    }
}
