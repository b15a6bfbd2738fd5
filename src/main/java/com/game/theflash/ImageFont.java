/*
 * Draws a string of decimal digits as images cut side by side from one atlas region. The
 * constructors split the region into columns and store a scale. setText stores the text and sizes
 * the actor from it, and draw places the digit images left to right at that width. The setters
 * return the actor so they can be chained; setText should come before an aligned pos, because
 * alignment uses the current size.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/** A number drawn from a region that holds the digits 0-9 side by side. */
public class ImageFont extends Actor {
    TextureRegion[] digits;
    float fontScale;
    String text = "";

    public ImageFont(TextureAtlas.AtlasRegion region, int column) {
        // Split into the given number of columns, drawn at scale 1.
        this(region, column, 1);
    }

    public ImageFont(TextureAtlas.AtlasRegion region, float scale) {
        this(region, 10, scale);
    }

    ImageFont(TextureAtlas.AtlasRegion region, int column, float scale) {
        digits = MyUtils.getSplitTextureRegions(region, column);
        fontScale = scale;
    }

    public ImageFont setText(String text) {
        this.text = text;
        // The width is the character count times the first region's width times the scale. For
        // example, "42" with 20-pixel digits at scale 1.5 is 2 * 20 * 1.5 = 60 wide.
        setSize(text.length() * digits[0].getRegionWidth() * fontScale, digits[0].getRegionHeight() * fontScale);
        return this;
    }

    public ImageFont pos(float x, float y) {
        setPosition(x, y);
        return this;
    }

    public ImageFont pos(float x, float y, int align) {
        setPosition(x, y, align);
        return this;
    }

    public ImageFont color(Color color) {
        setColor(color);
        return this;
    }

    public ImageFont addTo(Group group) {
        group.addActor(this);
        return this;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        // The parent's alpha is multiplied in, so a fading group fades the number too.
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        float w = digits[0].getRegionWidth() * fontScale;
        for (int i = 0; i < text.length(); i++) {
            // Subtracting '0' turns each character into a region index, so '7' picks digits[7];
            // characters outside the split range have no region.
            batch.draw(digits[text.charAt(i) - '0'], getX() + i * w, getY(), w, getHeight());
        }
        // The tint is reset so later batch draws are not coloured.
        batch.setColor(Color.WHITE);
    }
}
