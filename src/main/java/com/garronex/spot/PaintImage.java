/*
 * Keeps two pixmaps of one picture, a model layer and a paint layer, each mirrored in a texture,
 * and edits them pixel by pixel. Seed fill and circles go to the paint layer, while stamping,
 * masked recolouring and brush strokes go to the model. Each edit changes a pixmap and then
 * uploads it into its texture, since drawing reads only textures; fillColor leaves that upload to
 * flush. Only the paint texture is drawn, so model edits show only through the texture returned by
 * getTextrue.
 */
package com.garronex.spot;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Stack;

public class PaintImage extends Image {
    private Pixmap mModelPixmap;
    private Pixmap mPaintPixmap;
    private Texture textureModel, texturePaint;
    final float CRITICAL_VALUE = 0.5f;
    int w, h;

    /**
     * Both pixmaps are expected to match pixmap1's size, since w and h bound reads on both.
     */
    public PaintImage(Pixmap pixmap1, Pixmap pixmap2) {
        setSize(pixmap1.getWidth(), pixmap1.getHeight());
        w = pixmap1.getWidth();
        h = pixmap1.getHeight();
        mModelPixmap = pixmap1;
        mPaintPixmap = pixmap2;

        textureModel = new Texture(pixmap1);
        textureModel.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturePaint = new Texture(pixmap2);
        texturePaint.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureModel.draw(mModelPixmap, 0, 0);
    }

    public void setColor(int x, int y, Color color) {
        mPaintPixmap.setColor(color);
        // Actor y grows upward while pixmap rows grow downward, so with height 800 a touch at y
        // 100 fills from row 700.
        y = (int) (getHeight() - y);
        seed_filling(x, y, color);
        texturePaint.draw(mPaintPixmap, 0, 0);
    }

    public void fillColor(int x, int y, Color color) {
        mPaintPixmap.setColor(color);
        mPaintPixmap.fillCircle(x, (int) getHeight() - y, 4);
    }

    public void fillColor(int x, int y, Color color, int radius) {
        mPaintPixmap.setColor(color);
        mPaintPixmap.fillCircle(x, (int) getHeight() - y, radius);
    }

    public void flush() {
        texturePaint.draw(mPaintPixmap, 0, 0);
    }

    private int COLOR_WHITE = Color.WHITE.toIntBits();

    /**
     * @param startX    : 起始X坐标
     * @param startY    : 起始Y坐标
     * @param fillColor : 填充颜色
     */
    private void seed_filling(int startX, int startY, Color fillColor) {
        // Packed as RGBA8888 so it can be compared directly with values read from the paint
        // pixmap.
        int fillColorBits = Color.rgba8888(fillColor);
        if (!needToDraw(new Point(startX, startY), fillColorBits))
            return;
        //原理描述：1.入栈种子点 2.如果栈不为空，出栈一个点进行绘制（取象限四个点并入站 未绘制）,如果栈空结束绘制
        Stack<Point> mStack = new Stack<Point>();
        mStack.push(new Point(startX, startY));//种子入栈
        while (!mStack.empty()) {
            Point p = mStack.pop();
            Point[] arPoints = new Point[4];
            int[][] d = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}};
            for (int i = 0; i < 4; i++) {
                arPoints[i] = new Point(p.x + d[i][0], p.y + d[i][1]);
                // Each pixel is painted before it is pushed, so needToDraw then sees the fill
                // colour and no point enters the stack twice.
                if (needToDraw(arPoints[i], fillColorBits)) {
                    mPaintPixmap.drawPixel(arPoints[i].x, arPoints[i].y);
                    mStack.push(arPoints[i]);
                }
            }
        }
    }

    /**
     * @param p         : 要判断的点的坐标
     * @param fillColor ：填充颜色
     * @return ：true 需要填充   false ：不需要填充
     */
    private boolean needToDraw(Point p, int fillColor) {
        // Neighbours past the edge end the fill here instead of reaching getPixel.
        if (!(p.x >= 0 && p.x < w && p.y >= 0 && p.y < h))
            return false;
        int pixelPaint = mModelPixmap.getPixel(p.x, p.y);
        // A pixel is fillable when its paint value differs from the fill colour and the model
        // pixel at that spot has bits 8 to 15 above 127 or a low byte below 255; a model pixel
        // failing both acts as a border.
        return (mPaintPixmap.getPixel(p.x, p.y) != fillColor && ((pixelPaint & 0x0000ff00) >> 8 > 127.5f
                || (pixelPaint & 0x000000ff) < 255));
    }

    class Point {
        int x;
        int y;

        public Point(int x, int y) {
            super();
            this.x = x;
            this.y = y;
        }
    }

    public void drawPixmap(Pixmap p, float x, float y, boolean b) {
        // Adding half the width here cancels the half width taken off below, so columns start at x
        // while rows are centred on y: with width 20 and x of 100, column 0 lands at 100.
        x = x + p.getWidth() / 2;
        for (int i = 0; i < p.getWidth(); i++)
            for (int j = 0; j < p.getHeight(); j++) {
                int intX = (int) (i + x - p.getWidth() / 2);
                int intY = (int) (j + y - p.getHeight() / 2);
                // Pixels outside the image are clamped onto the edge row or column, not skipped.
                if (intX < 0) intX = 0;
                else if (intX >= (int) getWidth()) intX = (int) getWidth() - 1;
                if (intY < 0) intY = 0;
                else if (intY >= (int) getHeight()) intY = (int) getHeight() - 1;

                // Writes only where the model's low byte is above zero, unless b forces every
                // pixel.
                if ((mModelPixmap.getPixel(intX, intY) & 0x000000ff) > 0 || b)
                    mModelPixmap.drawPixel(intX, intY, p.getPixel(i, j));
            }

        textureModel.draw(mModelPixmap, 0, 0);
    }

    public void drawPixmapForPaint(Pixmap p, Pixmap p2, float x, float y) {
        for (int i = 0; i < p2.getWidth(); i++)
            for (int j = 0; j < p2.getHeight(); j++) {
                // p2 acts as a mask centred on (x, y); only its pixels with a nonzero low byte
                // take part.
                if ((p2.getPixel(i, j) & 0x000000ff) > 0) {
                    int intX = (int) (i + x - p2.getWidth() / 2);
                    int intY = (int) (j + y - p2.getHeight() / 2);
                    if (intX < 0) intX = 0;
                    else if (intX >= (int) getWidth()) intX = (int) getWidth() - 1;
                    if (intY < 0) intY = 0;
                    else if (intY >= (int) getHeight()) intY = (int) getHeight() - 1;
                    // Copies from p at an offset of 40 left and 20 up from the target spot.
                    if ((mModelPixmap.getPixel(intX, intY) & 0x000000ff) > 200)
                        mModelPixmap.drawPixel(intX, intY, p.getPixel(intX - 40, intY - 20));
                }

            }
        textureModel.draw(mModelPixmap, 0, 0);
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        // Every model pixel that is not fully transparent takes the given colour, so the model
        // keeps its shape.
        for (int i = 0; i < getWidth(); i++) {
            for (int j = 0; j < getHeight(); j++) {
                Color color = new Color(mModelPixmap.getPixel(i, j));
                if (color.a != 0)
                    mModelPixmap.drawPixel(i, j, Color.rgba8888(r, g, b, a));
            }
        }
        textureModel.draw(mModelPixmap, 0, 0);
    }

    public void drawColorForPaint(Color color, Pixmap p2, float x, float y) {
        for (int i = 0; i < p2.getWidth(); i++)
            for (int j = 0; j < p2.getHeight(); j++) {
                if ((p2.getPixel(i, j) & 0x000000ff) > 0) {
                    int intX = (int) (i + x - p2.getWidth() / 2);
                    int intY = (int) (j + y - p2.getHeight() / 2);
                    if (intX < 0) intX = 0;
                    else if (intX >= (int) getWidth()) intX = (int) getWidth() - 1;
                    if (intY < 0) intY = 0;
                    else if (intY >= (int) getHeight()) intY = (int) getHeight() - 1;
                    if ((mModelPixmap.getPixel(intX, intY) & 0x000000ff) > 200)
                        mModelPixmap.drawPixel(intX, intY, Color.rgba8888(color));
                }

            }

        textureModel.draw(mModelPixmap, 0, 0);
    }


    public void drawWithPaint(int newx, int newy, Color color) {
        int flippedY = h - newy;
        for (int i = 0; i < mPaintPixmap.getWidth(); i++)
            for (int j = 0; j < mPaintPixmap.getHeight(); j++) {
                // The paint pixmap serves as the brush: a pixel marks when its bits 8 to 15 are
                // below 174, so that 254 minus that byte exceeds 80.
                if ((254 - ((mPaintPixmap.getPixel(i, j) & 0x0000ff00) >> 8) > 80)) {
                    // The brush is centred on (newx, flippedY), and pixels falling outside the
                    // image are skipped rather than clamped.
                    int px = newx + i - mPaintPixmap.getWidth() / 2;
                    int py = flippedY + j - mPaintPixmap.getHeight() / 2;
                    if (px < 0) continue;
                    if (px >= (int) getWidth()) continue;
                    if (py < 0) continue;
                    if (py >= (int) getHeight()) continue;
                    mModelPixmap.drawPixel(px, py, Color.rgba8888(color));
                }
            }
        textureModel.draw(mModelPixmap, 0, 0);
    }

    //getTextrue()方法是用来获取原图纹理映射的
    public Texture getTextrue() {
        return textureModel;
    }

    public Pixmap getPixmap() {
        return mPaintPixmap;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        //最后以texturePaint这个纹理映射结果作为自己的编辑的结果图显示出来即可
        batch.draw(texturePaint, getX(), getY());
    }

    /**
     * Also frees the pixmaps passed to the constructor, so callers must not use them afterwards.
     */
    public void dispose() {
        mModelPixmap.dispose();
        mPaintPixmap.dispose();
        textureModel.dispose();
        texturePaint.dispose();
    }

    /**
     * Covers the whole paint layer with the colour and uploads it at once.
     */
    public void clearWithColor(Color white) {
        mPaintPixmap.setColor(white);
        mPaintPixmap.fill();
        flush();
    }


}
