/*
 * Runs one round of a spot-the-difference level, showing an upper and a lower picture that each
 * accept taps and are each clipped to their own group. The constructor picks the level's point
 * data. show() then builds the stage, loads both textures and turns the ten points into hit
 * rectangles in picture-local coordinates, which both pictures share. A tap inside an unmatched
 * rectangle calls onRight, which marks it in both pictures and advances ProgressGroup. A miss
 * calls onError and costs a heart in HeartsGroup. Either group can set isFinish, which blocks
 * later taps and opens the win or lose window after half a second.
 */
package com.garronex.spot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

import java.util.ArrayList;

public class GameScreen implements Screen {

    /**
     * Group that clips its children and its particle effects to its culling area, so effects and
     * markers never spill into the other picture or the bars.
     */
    class MyGroup extends Group {
        private final Rectangle scissorBounds = new Rectangle();
        ArrayList<ParticleEffect> particleEffects = new ArrayList<ParticleEffect>();

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // The transform is applied first so that the particles below draw in this group's
            // local coordinates, the same ones the touch listener reports.
            applyTransform(batch, computeTransform());
            this.getStage().calculateScissors(this.getCullingArea(), this.scissorBounds);
            if (ScissorStack.pushScissors(this.scissorBounds)) {
                drawChildren(batch, parentAlpha);

                // Iterates backwards so that removing a finished effect does not skip the next
                // one.
                for(int i = particleEffects.size() - 1; i >= 0; i--) {

                        if(particleEffects.get(i).isComplete()) {
                            particleEffects.remove(i);
                        }
                        else {
                            // Delta is capped at 1/30 s so a long frame does not jump the effect
                            // ahead.
                            particleEffects.get(i).draw(batch, Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
                        }

                }
                // Flushes while the scissor is still pushed so the batched child and particle
                // draws are actually clipped.
                batch.flush();
                ScissorStack.popScissors();
            }
            resetTransform(batch);
        }

        public void addParticle(ParticleEffect effect) {
            particleEffects.add(effect);
        }
    }

    MyStage stage;

    Texture textureUp;
    Texture textureDown;
    TImage imageUp;
    TImage imageDown;

    MyGroup upGroup;
    MyGroup downGroup;

    Texture whitePoint;
    float scale;

    NinePatch ninePatch;

    int hintNum=2;
    TImage hintNumImage;

    int level;

    /**
     * One flag per difference: 0 means not yet found and 1 means found. Indexes match rectangles.
     */
    int[] matched = new int[10];
    /**
     * Hit areas in picture-local coordinates, filled in show() and used by both pictures.
     */
    Rectangle[] rectangles = new Rectangle[10];

    MenuScreen.SingleImage singleImage;

    boolean hasRewarded = false;
    HeartsGroup heartsGroup;
    ProgressGroup progressGroup;

    /**
     * Once true, touchDown ignores taps. It is set on win, on loss and by the debug S key.
     */
    boolean isFinish = false;

    /**
     * Row of ten progress icons, one per difference, each swapped to the filled image as it is
     * found.
     */
    class ProgressGroup extends Group {
        TImage[] progressImages = new TImage[10];
        int progress = 0;
        public ProgressGroup() {
            for(int i=0;i<10;i++) {
                progressImages[i] = new TImage(Assets.getRegion("progress0")).add(this).pos(i*48, 0);
            }

            setPosition(124,  1235);
            if(MyGame.mGame.isIos) {
                moveBy(0, -12);
            }
        }

        public void addOne() {
            progress++;
            // The bound keeps progress - 1 inside the ten-element array if addOne runs more than
            // ten times.
            if (progress < 11) progressImages[progress - 1].setDrawable(new TextureRegionDrawable(Assets.getRegion("progress1")));
            // At ten found the level is won. The delayed action lets the last marker show before
            // the finish window opens.
            if(progress >= 10) {
                isFinish = true;
                stage.addAction(Actions.delay(0.5f, new Action() {
                    @Override
                    public boolean act(float delta) {
                        MyUtils.playSound("success");
                        PopWindows.showFinishWindow(stage, level, true);
                        return true;
                    }
                }));
            }
        }
    }

    /**
     * Three heart icons. Each miss turns one more of them, from the left, to the spent image.
     */
    class HeartsGroup extends Group {
        TImage[] hearts = new TImage[3];
        int heartNum = 3;
        public HeartsGroup() {
            for(int i=0;i<3;i++) {
                hearts[i] = new TImage(Assets.getRegion("heart0")).add(this).pos(i*70,0);
            }
            setPosition(265, 1288);
            if(MyGame.mGame.isIos) {
                moveBy(0, -25);
            }
        }

        public void minusOne() {
            heartNum--;
            // Marks the first 3 - heartNum hearts. For example, after the second miss heartNum is
            // 1, so hearts[0] and hearts[1] show as spent.
            for(int i=0;i<3-heartNum;i++) {
                hearts[i].setDrawable(new TextureRegionDrawable(Assets.getRegion("heart1")));
            }
            if(heartNum <= 0) {
                isFinish = true;
                stage.addAction(Actions.delay(0.5f, new Action() {
                    @Override
                    public boolean act(float delta) {
                        MyUtils.playSound("fail");
                        PopWindows.showFinishWindow(stage, level, false);
                        return true;
                    }
                }));
            }
        }
    }

    public GameScreen(int level) {
        this.level = level;

        singleImage = MyGame.allImage.images.image[level - 1];

        Gdx.app.log("current_level", "----" + level);

        // Mismatches are only logged. Loading carries on with the chosen entry.
        if (singleImage.id != level) {
            Gdx.app.log("error:" + level, "----ID不匹配");
        }

        if (singleImage.point.length != 10) {
            Gdx.app.log("error:" + level, "----长度不匹配");
        }
    }

    @Override
    public void show() {
        MyGame.mHandler.showBanner();
        MyGame.inGame = true;

        // Overrides the field's initial value: levels 1 to 5 start with one free hint and later
        // levels start with none.
        if(level < 6) hintNum = 1;
        else hintNum = 0;

        stage = new MyStage(new PolygonSpriteBatch());
        Gdx.input.setInputProcessor(stage);
        stage.setMyKeyAction(keyCode -> {
            if (Settings.DEBUG) {
                if (keyCode == Input.Keys.A) {
                    // Debug A key goes back one level and wraps from 1 to 200. For level 1, 0 <= 0
                    // gives 0 + 200 = 200.
                    int level_toGame = (level - 1) <= 0 ? level - 1 + 200 : level - 1;
                    Settings.setCurrentLevel(level_toGame);
                    MyGame.mGame.setScreen(new GameScreen(level_toGame));
                } else if (keyCode == Input.Keys.D) {
                    // Debug D key goes forward and wraps from 200 back to 1.
                    int level_toGame = (level + 1) > 200 ? 1 : level + 1;
                    Settings.setCurrentLevel(level_toGame);
                    MyGame.mGame.setScreen(new GameScreen(level_toGame));
                } else if (keyCode == Input.Keys.S) {
                    isFinish = true;
                    stage.addAction(Actions.delay(0.5f, new Action() {
                        @Override
                        public boolean act(float delta) {
                            MyUtils.playSound("success");
                            PopWindows.showFinishWindow(stage, level, true);
                            return true;
                        }
                    }));
                }

            }
        });


        upGroup = new MyGroup();
        downGroup = new MyGroup();

        stage.addActor(upGroup);
        stage.addActor(downGroup);

        new TImage(Assets.getRegion("top")).pos(0, 1350, Align.topLeft).add(stage);
        TImage textImageBottom = new TImage(Assets.getRegion("bottom")).pos(0,0).add(stage);
        if (MyGame.mGame.isIos) {
            textImageBottom.setSize(720,127);
        }

        new TImage(Assets.getRegion("btn_back")).add(stage).pos(9,1236).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                MyGame.mGame.setScreen(new LevelScreen());
            }
        },1);

        new TImage(Assets.getRegion("hint")).add(stage).pos(607,1236).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                // A hint uses one charge, updates the counter icon, tells the handler, then
                // reveals the first unfound difference.
                if(hintNum>0) {
                    hintNum--;
                    changeHintImage();

                    MyGame.mHandler.gamePause(5, level+"");
                    showHint();
                } else {
                    // With no charges left, the reward window is offered only while no reward has
                    // yet been granted on this screen and ads are available.
                    if(!hasRewarded && MyGame.mHandler.isAdOpen()) {
                        PopWindows.showGetPropWindow(stage, GameScreen.this);
                    }
                }
            }
        },1);

        // The counter picks the region "prop" + hintNum, so there must be an image for every value
        // hintNum can take.
        hintNumImage = new TImage(Assets.getRegion("prop"+hintNum)).pos(660,1232).disableTouch().add(stage);

        heartsGroup = new HeartsGroup();
        progressGroup = new ProgressGroup();
        stage.addActor(heartsGroup);
        stage.addActor(progressGroup);

        // Levels above 100 load from a second folder, numbered from 1. Level 105 loads
        // newLevel/s_5.jpg and newLevel/s_5_d.jpg.
        if(level > 100) {
            textureUp = new Texture("newLevel/s_" + (level-100) + ".jpg");
            textureDown = new Texture("newLevel/s_" + (level-100) + "_d.jpg");
        } else {
            textureUp = new Texture("images/s_" + level + ".jpg");
            textureDown = new Texture("images/s_" + level + "_d.jpg");
        }

        textureUp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureDown.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Scales the picture to a width of 720. The rectangles below use the same factor.
        scale = 720f/textureUp.getWidth();

        InputListener inputListener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Taps are still consumed after the round ends, but they score nothing.
                if (isFinish) return true;

                boolean hasHit = false;
                for (int i = 0; i < 10; i++) {
                    // Taps inside an already found rectangle count as a hit, so they cost no
                    // heart, and the loop moves on to the next rectangle. The first unfound
                    // rectangle hit is scored, and the loop stops there.
                    if (rectangles[i].contains(x, y)) {
                        hasHit = true;
                        if (matched[i] == 0) {

                            // 命中的特效
                            ParticleEffect effect = new ParticleEffect();
                            effect.load(Gdx.files.internal("pop_star.p"), Assets.mainAtlas);
                            effect.setPosition(x, y);
                            ((MyGroup) event.getTarget().getParent()).addParticle(effect);
                            effect.start();

                            onRight(i);
                            break;
                        }
                    }
                }

                if (!hasHit) onError(x, y);

                return true;
            }
        };

        imageUp = new TImage(textureUp).name("up").sizeScale(scale).add(upGroup);
        imageUp.addListener(inputListener);

        imageDown = new TImage(textureDown).name("down").sizeScale(scale).add(downGroup);
        imageDown.addListener(inputListener);

        // Each group takes the scaled picture's size, and its culling area covers that size, which
        // is the region the scissor clips to.
        upGroup.setSize(imageUp.width(),imageUp.height());
        upGroup.setPosition(0, 668);
        upGroup.setCullingArea(new Rectangle(0, 0, upGroup.getWidth(), upGroup.getHeight()));

        downGroup.setSize(imageDown.width(),imageDown.height());
        downGroup.setPosition(0, 120);

        if (MyGame.mGame.isIos) {
            downGroup.setPosition(0, 130);
            upGroup.setPosition(0, 678);
        }

        downGroup.setCullingArea(new Rectangle(0, 0, downGroup.getWidth(), downGroup.getHeight()));


        // Points for levels up to 100 use 0.7 of the picture scale.
        float tmpScale = scale * 0.7f;

        for (int i = 0; i < 10; i++) {

            if(level > 100) {
                rectangles[i] = new Rectangle(singleImage.point[i].x * scale, singleImage.point[i].y * scale, singleImage.point[i].w * scale, singleImage.point[i].h * scale);
            } else {
                // For these levels y is flipped against 570 * scale, and x, y are a centre that
                // the next two lines shift to the corner. With scale 1 and a point at (100, 200)
                // sized 40 x 20, the centre is (70, 430), the size 28 x 14, and the corner (56,
                // 423).
                rectangles[i] = new Rectangle(singleImage.point[i].x * tmpScale, 570 * scale - singleImage.point[i].y * tmpScale, singleImage.point[i].w * tmpScale, singleImage.point[i].h * tmpScale);
                rectangles[i].setX(rectangles[i].x - rectangles[i].width / 2);
                rectangles[i].setY(rectangles[i].y - rectangles[i].height / 2);
            }


            // Areas smaller than 40 are widened to 40 around the same centre. In the example,
            // width 28 becomes 40 and x moves from 56 to 50. Height 14 becomes 40 and y moves from
            // 423 to 410.
            if (rectangles[i].width < 40) {
                rectangles[i].x = rectangles[i].x - (40 - rectangles[i].width)/2;
                rectangles[i].width = 40;
            }
            if (rectangles[i].height < 40) {
                rectangles[i].y = rectangles[i].y - (40 - rectangles[i].height)/2;
                rectangles[i].height = 40;
            }
        }


        ninePatch = new NinePatch(Assets.getRegion("rect"),8,8,8,8);

        Pixmap pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pix.setColor(Color.WHITE);
        pix.fill();
        whitePoint = new Texture(pix);
        whitePoint.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        pix.dispose();

        // The separator lines are placed after the iOS shift so they follow the final group
        // positions. They are 3 pixels thick, one directly below and one directly above each
        // picture.
        new TImage(whitePoint).size(720,3).pos(0, upGroup.getY() - 3).add(stage);
        new TImage(whitePoint).size(720,3).pos(0, upGroup.getTop()).add(stage);
        new TImage(whitePoint).size(720,3).pos(0, downGroup.getY() - 3).add(stage);
        new TImage(whitePoint).size(720,3).pos(0, downGroup.getTop()).add(stage);

        // In debug builds, translucent green frames show every hit area on both pictures.
        if(Settings.DEBUG) {
            for (int i = 0; i < 10; i++) {
                new TImage(ninePatch).size(rectangles[i].width, rectangles[i].height).color(new Color(0x00FF0088)).pos(rectangles[i].x, rectangles[i].y).disableTouch().add(upGroup);
                new TImage(ninePatch).size(rectangles[i].width, rectangles[i].height).color(new Color(0x00FF0088)).pos(rectangles[i].x, rectangles[i].y).disableTouch().add(downGroup);
            }
        }
    }

    // 得到了奖励后，增加 hint 数量
    public void onRewarded() {
        hasRewarded = true;
        hintNum = 1;
        changeHintImage();
    }

    /**
     * Reveals the lowest-index unfound difference through onRight, so a hint also advances
     * progress, but it shows no particle effect. If every difference is already found, it does
     * nothing.
     */
    public void showHint() {
        for(int i=0;i<matched.length;i++) {
            if(matched[i] == 0) {
                onRight(i);
                break;
            }
        }
    }

    /**
     * Adds a cross at the tap point in both pictures. It wobbles +30, -60, +30 degrees over 0.6 s
     * and then removes itself. The miss also costs a heart.
     */
    public void onError(float x, float y) {
        MyUtils.playSound("wrong");
        new TImage(Assets.getRegion("cross")).origonCenter().pos(x,y, Align.center).add(upGroup).addAction(Actions.sequence(Actions.rotateBy(30, 0.15f),Actions.rotateBy(-60, 0.3f), Actions.rotateBy(30, 0.15f), Actions.removeActor()));
        new TImage(Assets.getRegion("cross")).origonCenter().pos(x,y, Align.center).add(downGroup).addAction(Actions.sequence(Actions.rotateBy(30, 0.15f),Actions.rotateBy(-60, 0.3f), Actions.rotateBy(30, 0.15f), Actions.removeActor()));

        heartsGroup.minusOne();
    }

    /**
     * Marks the difference in both pictures with a frame and a looping star, records it as found,
     * and counts it toward the win.
     */
    public void onRight(int index) {
        MyUtils.playSound("right");
        new TImage(ninePatch).size(rectangles[index].width, rectangles[index].height).pos(rectangles[index].x, rectangles[index].y).disableTouch().add(upGroup);
        new TImage(ninePatch).size(rectangles[index].width, rectangles[index].height).pos(rectangles[index].x, rectangles[index].y).disableTouch().add(downGroup);

        matched[index] = 1;

        progressGroup.addOne();

        new ShineStar(index).add(upGroup);
        new ShineStar(index).add(downGroup);
    }

    /**
     * Star that keeps spinning and pulses again and again at random spots inside one difference's
     * rectangle.
     */
    class ShineStar extends TImage {
        int index;
        public ShineStar(int index) {
            super(Assets.getRegion("star"));
            this.index = index;
            origonCenter().scale(0);
            addAction(Actions.forever(Actions.rotateBy(360,3)));
        }

        boolean isScaling = false;
        @Override
        public void act(float delta) {
            super.act(delta);
            // The flag makes one act call start a pulse. It chooses a random centre within the
            // rectangle and a peak scale between 0.3 and 1, grows over 0.3 s and shrinks over 0.3
            // s. The trailing action clears the flag, so the next act starts a new pulse
            // elsewhere.
            if(!isScaling) {
                isScaling = true;

                setPosition(rectangles[index].x + MathUtils.random() * rectangles[index].width, rectangles[index].y + MathUtils.random() * rectangles[index].height, Align.center);

                float scale = MathUtils.random(0.3f, 1);


                addAction(Actions.sequence(Actions.scaleTo(scale,scale,0.3f), Actions.scaleTo(0, 0, 0.3f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        isScaling = false;
                        return true;
                    }
                }));

            }
        }
    }

    private void changeHintImage(){
        hintNumImage.setDrawable(new TextureRegionDrawable(Assets.getRegion("prop"+hintNum)));
    }

    /**
     * Builds a 5 x 1 texture filled with the given colour and wraps it as a drawable. The pixmap
     * is disposed once uploaded, while the texture stays alive for as long as the drawable uses
     * it.
     */
    public TextureRegionDrawable getDrawable(Color color){
        Pixmap pix = new Pixmap(5,1, Pixmap.Format.RGBA8888);
        pix.setColor(color);
        pix.fill();
        Texture texture = new Texture(pix);
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        pix.dispose();
        return new TextureRegionDrawable(texture);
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

    /**
     * Hiding disposes everything, so this screen cannot be shown again. Callers create a new
     * GameScreen for each visit.
     */
    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {
        // Frees the stage and the three textures created in show(), and clears the in-game flag.
        MyGame.inGame = false;
        stage.dispose();
        textureDown.dispose();
        textureUp.dispose();
        whitePoint.dispose();
    }
}
