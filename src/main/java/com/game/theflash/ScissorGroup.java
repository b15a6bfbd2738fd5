/*
 * A group that clips its children's drawing to a rectangle placed relative to the group's own
 * position.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

/** A group whose children are only drawn inside its widget area. */
public class ScissorGroup extends Group {
    private final Rectangle area = new Rectangle();

    public void setWidgetAreaBounds(float x, float y, float width, float height) {
        area.set(x, y, width, height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Flushing first keeps sprites queued earlier from being clipped. Flushing again before
        // clipEnd makes sure the children's sprites are clipped.
        batch.flush();
        // clipBegin returns false for an empty clip area, and then nothing is drawn.
        if (clipBegin(getX() + area.x, getY() + area.y, area.width, area.height)) {
            super.draw(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
    }
}
