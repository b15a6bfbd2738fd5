/*
 * An image button that plays a click sound and runs its MyAction when a press is released over it,
 * and that can switch between two looks through setCheck. The convenience constructors wrap atlas
 * regions into drawables and pass them to the drawable constructor, which installs the listener.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garronex.spot.Assets;

public class CheckButton extends Image {
    Drawable enableDrawable;
    Drawable disableDrawable;
    MyAction action = null;
    boolean isActivited = false;
    /**
     * Lets the anonymous listener hit-test against the button itself.
     */
    CheckButton mybutton = this;
    public CheckButton(Drawable enable, Drawable disable) {
        super(enable);
        enableDrawable = enable;
        disableDrawable = disable;
        addListener(new ClickListener() {
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // x and y are local to the button, so a release dragged off it, or on a button
                // that is not touchable, gives null and nothing runs.
                if(mybutton.hit(x,y,true) == null) {
                    return;  //没有命中
                }

                if (action != null) {
                    MyUtils.playSound(Assets.sound_btnDown);
                    action.doSomething();
                }
            }
        });
    }

    public CheckButton(TextureAtlas.AtlasRegion region) {
        // Both states share one region, so setCheck changes nothing visible.
        this(new TextureRegionDrawable(region), new TextureRegionDrawable(region));
    }

    public CheckButton(TextureAtlas.AtlasRegion... region) {
        // Index 0 is the enabled look and index 1 the disabled look; fewer than two regions throw.
        this(new TextureRegionDrawable(region[0]), new TextureRegionDrawable(region[1]));
    }

    public CheckButton(TextureAtlas.AtlasRegion region, TextureAtlas.AtlasRegion region2) {
        this(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
    }

    public void setAction(MyAction action) {
        this.action = action;
    }

    public void setCheck(boolean enable) {
        this.isActivited = enable;
        setDrawable(enable ? enableDrawable : disableDrawable);
    }
}
