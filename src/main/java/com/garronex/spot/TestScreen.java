/*
 * Shows one level's picture twice, in an upper and a lower group, and draws a nine-patch frame on
 * both copies for each of the ten rectangles stored for that level. show() builds everything: it
 * scales the picture to 720 units wide, reads the rectangles from the shared image data, and
 * places the frames using the same scale. Pressing A or D replaces the screen with the previous or
 * next level. hide() disposes this screen's stage and textures. getData() and isContain() are a
 * separate path: they detect rectangles from the picture's opaque pixels and store them in
 * lvlData.
 */
package com.garronex.spot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.theflash.MyStage;
import com.game.theflash.TImage;

import java.util.ArrayList;

public class TestScreen implements Screen {
    TImage imageUp;
    TImage imageDown;
    Texture textureUp;
    Texture textureDown;

    Texture whitePoint;
    /**
     * Ratio of 720 to the picture's pixel width, set in show(); rectangle coordinates, which are
     * in image pixels, are multiplied by it.
     */
    float scale;
    NinePatch ninePatch;
    Group upGroup;
    Group downGroup;
    final boolean GET_LEVEL_DATA = false;

    ArrayList<Rectangle> allRects = new ArrayList<>();
    /**
     * Ten rectangles in image pixels with a bottom-up y axis. show() fills them from stored data;
     * getData() fills them by scanning pixels.
     */
    Rectangle[] rectangles;
    /**
     * Receives rectangles found by getData(), at index level - 1 of its 100-slot image array.
     */
    MenuScreen.Data lvlData;
    int level;

    /**
     * Only records the level and prepares lvlData. Textures, actors and input handling are created
     * later in show().
     */
    public TestScreen(int level) {
        this.level = level;
        Gdx.app.log("testScreen", "level:" + level);
        lvlData = new MenuScreen.Data();
        lvlData.images = new MenuScreen.AllImages();
        lvlData.images.image = new MenuScreen.SingleImage[100];
    }

    MyStage stage;

    @Override
    public void show() {
        stage = new MyStage();
        Gdx.input.setInputProcessor(stage);

        upGroup = new Group();
        downGroup = new Group();
        stage.addActor(upGroup);
        stage.addActor(downGroup);

        textureUp = new Texture("test/s_" + level + "_d.png");
        textureUp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureDown = new Texture("test/s_" + level + "_d.png");
        textureDown.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        scale = 720f / textureUp.getWidth();
        imageUp = new TImage(textureUp).name("up").sizeScale(scale).add(upGroup);
        imageDown = new TImage(textureDown).name("down").sizeScale(scale).add(downGroup);
        upGroup.setSize(imageUp.width(), imageUp.height());
        upGroup.setPosition(0, 668f);
        // The culling area is in group-local coordinates and covers exactly the scaled picture, so
        // children outside it are skipped when drawing.
        upGroup.setCullingArea(new Rectangle(0, 0, upGroup.getWidth(), upGroup.getHeight()));
        downGroup.setSize(imageDown.width(), imageDown.height());
        downGroup.setPosition(0, 120f);
        downGroup.setCullingArea(new Rectangle(0, 0, downGroup.getWidth(), downGroup.getHeight()));

        // Entries for levels are read at offset 100, so level 1 uses slot 100. The entry must hold
        // at least ten points or the loop below fails.
        MenuScreen.SingleImage si = MyGame.allImage.images.image[level - 1 + 100];

        rectangles = new Rectangle[10];
        for (int i = 0; i < 10; i++) {
            rectangles[i] = new Rectangle(si.point[i].x, si.point[i].y, si.point[i].w, si.point[i].h);
        }

        // Eight-pixel borders on every side keep the frame edges the same width however far the
        // patch is stretched.
        ninePatch = new NinePatch(Assets.getRegion("rect"), 8, 8, 8, 8);

        //用于测试
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        whitePoint = new Texture(pixmap);
        whitePoint.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        pixmap.dispose();
        // The 1x1 white texture is stretched into 720x3 lines, one just below and one just above
        // each group.
        new TImage(whitePoint).size(720, 3).pos(0, upGroup.getY() - 3).add(stage);
        new TImage(whitePoint).size(720, 3).pos(0, upGroup.getTop()).add(stage);
        new TImage(whitePoint).size(720, 3).pos(0, downGroup.getY() - 3).add(stage);
        new TImage(whitePoint).size(720, 3).pos(0, downGroup.getTop()).add(stage);

        for (int i = 0; i < 10; i++) {

            // Example: a rectangle at (100, 200) sized 40x60 with scale 0.5 becomes a 20x30 frame
            // at (50, 100) inside each group. Touch is disabled so the frames take no input.
            new TImage(ninePatch).size(rectangles[i].width * scale, rectangles[i].height * scale).pos(rectangles[i].x * scale, rectangles[i].y * scale).disableTouch().add(upGroup);
            new TImage(ninePatch).size(rectangles[i].width * scale, rectangles[i].height * scale).pos(rectangles[i].x * scale, rectangles[i].y * scale).disableTouch().add(downGroup);
        }

        // A builds a screen for level - 1 and D for level + 1; hide() then disposes this screen
        // when it is replaced.
        stage.setMyKeyAction(new MyStage.MyKeyAction() {
            @Override
            public void keyDownAction(int keycode) {
                if (keycode == Keys.A) {
                    MyGame.mGame.setScreen(new TestScreen(level - 1));
                } else if (keycode == Keys.D) {
                    MyGame.mGame.setScreen(new TestScreen(level + 1));

                }
            }
        });
    }

    /**
     * Returns a 5x1 texture filled with the colour. The screen keeps no reference to the texture,
     * so whoever holds the drawable must dispose it.
     */
    public TextureRegionDrawable getDrawable(Color color) {
        Pixmap pixmap = new Pixmap(5, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        pixmap.dispose();
        return new TextureRegionDrawable(texture);
    }


    public void getData(int level) {
        // Rows are scanned top to bottom. getPixel returns RGBA8888, so & 0xff is the alpha byte,
        // and any non-zero alpha counts as marked.
        Pixmap pixmap = new Pixmap(Gdx.files.internal("test/s_" + level + "_d.png"));
        rectangles = new Rectangle[10];
        int rect_x = -1;
        int rect_y = -1;
        int rect_width = -1;
        int rect_height = -1;
        int rect_index = 0;
        // scan row by row for marked regions not yet covered by a found rectangle
        for (int i = 0; i < pixmap.getHeight(); i++) {
            rect_x = -1;
            for (int j = 0; j < pixmap.getWidth(); j++) {
                // isContain() gets the row flipped to bottom-up, matching the stored rectangles,
                // so pixels inside an already found rectangle are skipped.
                if (isContain(j, pixmap.getHeight() - i - 1)) continue;

                if ((pixmap.getPixel(j, i) & 0xff) != 0 && rect_x == -1) {
                    // A run starts only on a region's top edge: the first row, or a pixel whose
                    // upper neighbour has zero alpha.
                    if (i == 0 || ((pixmap.getPixel(j, i - 1) & 0xff) == 0)) {
                        Gdx.app.log("tester", "start===>" + rect_index);
                        rect_x = j;
                        // Walks down this column to the first transparent row or the last row. In
                        // a 100-row image with the first clear row at k = 20 and i = 10, height is
                        // 11 and y is 79.
                        for (int k = i; k < pixmap.getHeight(); k++) {
                            if ((pixmap.getPixel(j, k) & 0xff) == 0 || k == pixmap.getHeight() - 1) {
                                rect_height = k - i + 1;
                                rect_y = pixmap.getHeight() - k - 1;
                                break;
                            }
                        }

                    }
                } else if (((pixmap.getPixel(j, i) & 0xff) == 0 || j == pixmap.getWidth() - 1) && rect_x != -1) {
                    // Width runs from the start column to the stopping column, inclusive. A run
                    // starting at 30 and stopping at 49 is 20 wide.
                    rect_width = j - rect_x + 1;
                    if (rect_y == -1 || rect_height == -1) {
                        Gdx.app.log("error", " rectY=" + rect_y + ",height=" + rect_height);
                    } else {
                        Gdx.app.log("matched", " rect_index=" + rect_index + " x,y:" + rect_x + "," + rect_y + " width, height:" + rect_width + ", " + rect_height);
                        // rect_index advances once per match, and the array has room for ten.
                        rectangles[rect_index++] = new Rectangle(rect_x, rect_y, rect_width, rect_height);
                        // Resetting lets the same row start another region further right.
                        rect_y = -1;
                        rect_height = -1;
                        rect_x = -1;
                    }
                }
            }
        }
        pixmap.dispose();

        MenuScreen.SingleImage si = new MenuScreen.SingleImage();
        si.id = 100 + level;

        // Copies exactly ten entries, so every slot of rectangles must be filled. The entry gets
        // id 100 + level, points get ids 1 to 10, and it is stored at index level - 1.
        si.point = new MenuScreen.Point[10];
        for (int i = 0; i < 10; i++) {
            MenuScreen.Point p = new MenuScreen.Point();
            p.id = i + 1;
            p.x = (int) rectangles[i].x;
            p.y = (int) rectangles[i].y;
            p.w = (int) rectangles[i].width;
            p.h = (int) rectangles[i].height;
            si.point[i] = p;
        }
        lvlData.images.image[level - 1] = si;
    }

    /**
     * Null slots are skipped, so this also works while getData() is still filling the array.
     */
    public boolean isContain(int x, int y) {
        for (int i = 0; i < rectangles.length; i++) {
            if (rectangles[i] != null && rectangles[i].contains(x, y))
                return true;
        }
        return false;
    }

    @Override
    public void render(float delta) {
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Disposing on hide means this instance cannot be shown again; a new TestScreen is needed.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
        textureUp.dispose();
        textureDown.dispose();
        whitePoint.dispose();
    }

}
