/*
 * Runs a timed tap game on a scene2d stage. Mice enter one of four lanes at the left and move
 * right each frame. A tap moves the hammer to the lane matching the tap's height, and after a
 * short wind-up it kills any mouse in that lane far enough right. Killed mice send stars to the
 * counter and add to starNum after a delay. Mice that reach the pass line subtract seconds from
 * left_time after a delay. Play is gated by isStart, which the intro tip sets; render then spawns,
 * prunes and counts down until time runs out and shows the result popup.
 */
package com.garronex.spot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.theflash.ImageFont;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.ParticleActor;
import com.game.theflash.TImage;

import java.util.ArrayList;

public class HitMouseScreen implements Screen {
    /**
     * Seconds until the next spawn, drawn from gen_time. It starts at 0, and an empty mouses list
     * also forces a spawn.
     */
    int next_gen_time;
    final int[] gen_time = new int[]{5, 4, 3, 2};
    /**
     * Cumulative thresholds for a 0..100 roll, paired by index with gen_time: 0-40 gives 5s, 41-70
     * gives 4s, 71-90 gives 3s and 91-100 gives 2s.
     */
    final int[] gen_time_rate = new int[]{40, 70, 90, 100};
    /**
     * Compared with a mouse's x in updateMouseArray; reaching it counts as an escape.
     */
    final int mouse_pass_y = 930;
    final int mouse_kill_y = 747;
    float temp_time;
    MyStage stage;
    Group mouseGroup = new Group();
    ArrayList<Mouse> mouses = new ArrayList<Mouse>();
    boolean isStart = false;
    float total_time = 90;
    /**
     * Seconds left, clamped at 0; left_time / total_time is the progress bar's horizontal scale.
     */
    float left_time = 90;
    TImage progress;
    ImageFont starFont;
    int starNum = 0;

    ParticleActor particleActor;

    Cat cat;

    /**
     * Builds a new stage and its actors on each show; in scene2d, actors added later draw on top,
     * so the tip overlay added by showTip covers everything.
     */
    @Override
    public void show() {
        MyGame.mHandler.showBanner();
        stage = new MyStage();
        // The stage must be the input processor for taps to reach mouseGroup's listener.
        Gdx.input.setInputProcessor(stage);
        new TImage(MyUtils.getTexture("mouse_bg.png")).add(stage);
        new TImage(PopWindows.getRegion("dingbu")).pos(0, 1350, 10).add(stage);
        new TImage(PopWindows.getRegion("paodao")).pos(0, 90).add(stage);
        stage.addActor(mouseGroup);
        mouseGroup.setSize(720, 1350);
        mouseGroup.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Before the tip finishes, taps are claimed but do nothing; taps at y 528 or above
                // in mouseGroup's coordinates never move the hammer.
                if (isStart) {
                    if (y >= 528) {
                        return true;
                    }
                    cat.setHit(y);
                }
                return true;
            }
        });
        // Touch is disabled so this cover image does not take taps meant for mouseGroup below it.
        new TImage(PopWindows.getRegion("zhedang")).pos(720, 1350, 18).add(stage).disableTouch();
        new TImage(PopWindows.getRegion("game_bottom")).add(stage);
        cat = new Cat();
        stage.addActor(cat);
        starFont = new ImageFont(PopWindows.getRegion("num_level"), 0.8f).color(MyUtils.getColor(253, 228, 30))
                .setText("0").pos(734, 593).addTo(stage.getRoot());
        progress = new TImage(PopWindows.getRegion("progress")).size(195, 28).pos(405, 599).add(stage);
        new TImage(PopWindows.getRegion("btn_back")).add(stage).pos(9, 552).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage tImage) {
                MyGame.mGame.setScreen(new MenuScreen());
            }
        }, 1);
        particleActor = new ParticleActor();
        stage.addActor(particleActor);
        showTip();
    }

    public void showSuccess(){
        PopWindows.showSuccess(stage.getRoot(), 3, 3, 1);
    }

    /**
     * Loads a fresh effect from the particle files on every call and hands it to particleActor,
     * which draws it.
     */
    public void startEffectAt(float x, float y) {
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal("particle/star.p"), Gdx.files.internal("particle"));
        effect.setPosition(x, y);
        particleActor.addParticle(effect);
        effect.start();
    }

    /**
     * Walks backward so removing by index does not skip the next mouse. setPass marks a mouse
     * dead, so an escaped mouse leaves the list on the following call.
     */
    public void updateMouseArray() {
        for (int i = mouses.size() - 1; i >= 0; i--){
            Mouse mouse = mouses.get(i);
            if (mouse.dead) {
                mouses.remove(i);
                continue;
            }
            if (mouse.getX() >= mouse_pass_y) {
                mouse.setPass();
            }
        }
    }

    /**
     * render passes a fixed 1/60, so a 4 second gap lasts 240 frames. Spawning on an empty list
     * means a mouse appears on the first frame after start.
     */
    public void genMouse(float delta) {
        temp_time += delta;
        if (temp_time >= next_gen_time || mouses.size() == 0) {
            temp_time = 0;
            next_gen_time = gen_time[getGenTimeIndex()];
            Mouse mouse = new Mouse();
            mouses.add(mouse);
            mouseGroup.addActor(mouse);
        }
    }

    /**
     * The last threshold is 100, so every roll returns inside the loop; for example, a roll of 85
     * fails 40 and 70, passes 90, and gives index 2, which is 3 seconds.
     */
    public int getGenTimeIndex() {
        int randNum = MathUtils.random(100);
        for (int i = 0; i < gen_time_rate.length; i++){
            if (randNum <= gen_time_rate[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The seconds are taken only after the floating image's 0.9s animation ends. The delayed
     * action runs on mouseGroup so it advances with the stage. A count of 2 shows time_minus0; any
     * other count shows time_minus1.
     */
    public void decreaseTime(float x, float y, final int count) {
        Image image;
        if (count == 2) {
            image = new Image(PopWindows.getRegion("time_minus0"));
        } else {
            image = new Image(PopWindows.getRegion("time_minus1"));
        }
        int sign = MathUtils.randomSign();
        image.setPosition(x, y);
        stage.addActor(image);
        float delayTime = setDesTimeAction(image, sign);
        mouseGroup.addAction(Actions.delay(delayTime, new Action(){
            @Override
            public boolean act(float delta) {
                MyUtils.playSound("minus");
                left_time -= count;
                if (left_time <= 0) {
                    left_time = 0;
                }
                return true;
            }
        }));
    }

    /**
     * Timing: a 0.2s bounce runs alongside a 0.2s slide left, then a 0.2s pause, then 0.5s flying
     * to (54, 895) while shrinking by 0.7. That totals 0.9s, which is returned for the caller's
     * delay.
     */
    public float setDesTimeAction(Actor actor, int sign) {
        actor.addAction(Actions.sequence(Actions.parallel(Actions.sequence(Actions.moveBy(0, 50, 0.1f), Actions.moveBy(0, -50, 0.1f)),
                Actions.sequence(Actions.moveBy(-200, 0, 0.2f, Interpolation.sine))), Actions.delay(0.2f), Actions.parallel(Actions.moveTo(54, 895, 0.5f),
                Actions.scaleBy(-0.7f, -0.7f, 0.5f)), Actions.removeActor()));
        return 0.9f;
    }

    /**
     * Star positions come from five fixed offsets, so num must be 0 to 5; rewards are 1 to 3. The
     * score updates once, after the last star's delay.
     */
    public void addStar(float x, float y, final int num) {
        int[][] offsetXY = new int[][]{{-20, 0}, {20, 0}, {0, 40}, {40, 20}, {-40, 20}};
        int sign = MathUtils.randomSign();
        float delayTime = 0;
        for (int i = 0; i < num; i++) {
            Image image = new Image(PopWindows.getRegion("star"));
            image.setPosition(offsetXY[i][0] + x, offsetXY[i][1] + y);
            stage.addActor(image);
            delayTime = setGetStarAction(image, i, sign);
        }
        mouseGroup.addAction(Actions.delay(delayTime, new Action(){
            @Override
            public boolean act(float delta) {
                MyUtils.playSound("coin1");
                starNum += num;
                starFont.setText("" + starNum);
                return true;
            }
        }));
    }

    /**
     * The stars land after max(0.2, 0.15) + 0.2 + 0.5 = 0.9s; returning 1.0 updates the counter
     * 0.1s after they arrive. A scale of 0 keeps their size.
     */
    public float setGetStarAction(Actor actor, int index, int sign) {
        actor.addAction(Actions.sequence(Actions.parallel(Actions.sequence(Actions.moveBy(0, 50, 0.1f),
            Actions.moveBy(0, -50, 0.1f)), Actions.sequence(Actions.moveBy(-200, 0, 0.15f, Interpolation.sine))),
            Actions.delay(0.2f), Actions.parallel(Actions.moveTo(655, 585, 0.5f), Actions.scaleBy(-0, -0, 0.5f)),
            Actions.removeActor()));
        return 1.0f;
    }

    /**
     * The intro waits 2s, dips 30 down, then rises 750 over 0.5s, and only then sets isStart and
     * removes the dimming container, about 2.7s in all.
     */
    public void showTip() {
        final Group container = new Group();
        container.addActor(PopWindows.getZhezhao());
        new TImage(PopWindows.getRegion("tip0")).pos(360, 695, 1).add(container)
                .addAction(Actions.sequence(Actions.delay(2.0f), Actions.moveBy(0, -30, 0.2f), Actions.moveBy(0, 750, 0.5f), new Action(){
                    @Override
                    public boolean act(float delta) {
                        isStart = true;
                        container.remove();
                        return true;
                    }
                }));
        stage.addActor(container);
    }

    @Override
    public void render(float delta) {
        // The no-argument stage.act uses the frame delta, while the game logic below steps a fixed
        // 1/60 per frame. At 30 fps, the 90 second countdown would take 180 real seconds.
        stage.act();
        stage.draw();
        if (isStart) {
            genMouse(1/60f);
            updateMouseArray();
            left_time -= 1 / 60f;
            // Clearing isStart here makes the result popup show once and stops spawning and input.
            if (left_time < 0) {
                left_time = 0;
                isStart = false;
                PopWindows.showSuccess(stage.getRoot(), 0, 2, starNum);
            }
            progress.setScaleX(left_time / total_time);
        }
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
        // Frees the stage whenever the screen is hidden; show builds a new one.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    /**
     * Hammer actor with three states: hiting for the aniTime wind-up, hit while the strike frame
     * shows for stayTime, and idle otherwise.
     */
    public class Cat extends Actor{
        TextureRegion[] textureRegions = new TextureRegion[2];
        final float aniTime = 0.1f;
        final float stayTime = 0.5f;
        float tempTime = 0;
        boolean hit = false;
        boolean hiting = false;
        /**
         * Indexed by lane; setHit uses these values as the hammer's y.
         */
        final int[] CAT_POS_X = new int[]{116, 222, 338, 445};
        /**
         * Starts at -1 so no mouse lane matches before the first tap.
         */
        int catPosIndex = -1;
        public Cat() {
            for (int i = 0; i < 2; i++) {
                textureRegions[i] = new TextureRegion(PopWindows.getRegion("wood_hummer" + i));
            }
            setSize(textureRegions[0].getRegionWidth(), textureRegions[0].getRegionHeight());
            setPosition(826, 300);
            // Not touchable, so taps go through to mouseGroup.
            setTouchable(Touchable.disabled);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            if (hiting) {
                tempTime += delta;
                if (tempTime >= aniTime) {
                    tempTime = 0;
                    hiting = false;
                    hit = true;
                    // kill every mouse in the hit lane that has reached the hammer
                    for (int i =0; i < mouses.size(); i++){
                        // Uses 747, the same value as mouse_kill_y. A mouse must be in the
                        // hammer's lane and have reached x 747; the check runs once, when the
                        // wind-up ends.
                        if (mouses.get(i).pos_index == catPosIndex && mouses.get(i).getX() >= 747) {
                            mouses.get(i).beKilled();
                        }
                    }
                }
            } else if (hit){
                tempTime += delta;
                if (tempTime >= stayTime) {
                    tempTime = 0;
                    hit = false;
                }
            }
        }

        /**
         * Resetting tempTime and hit lets a new tap restart a swing already in progress. The bands
         * are y ≤ 196 for lane 0, 196 < y < 311 for lane 1, 311 to 418 for lane 2, and above that
         * lane 3. For example, y 250 gives lane 1, hammer y 222 and sound hit2.
         */
        public void setHit(float y){
            tempTime = 0;
            hit = false;
            hiting = true;
            int catPosIndex = 0;
            if (y <= 196) {
                catPosIndex = 0;
                MyUtils.playSound("hit1");
            } else if (y > 196 && y < 311) {
                MyUtils.playSound("hit2");
                catPosIndex = 1;
            } else if (y >= 311 && y <= 418) {
                catPosIndex = 2;
                MyUtils.playSound("hit3");
            } else {
                catPosIndex = 3;
                MyUtils.playSound("hit4");
            }
            setY(CAT_POS_X[catPosIndex]);
            // The local catPosIndex shadows the field; this copy is what act uses to pick victims.
            this.catPosIndex = catPosIndex;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Frame 1 shows only during the hit phase; the wind-up uses frame 0.
            int index = hit ? 1 : 0;
            batch.draw(textureRegions[index], getX(), getY());
        }

        /**
         * Puts the hammer at (233, 638) and clears its state and lane.
         */
        public void reset() {
            setPosition(233, 638);
            tempTime = 0;
            hit = false;
            hiting = false;
            catPosIndex = -1;
        }
    }

    /**
     * The per-type tables are indexed by mouse_type: 0 normal, yellow art; 1 blue; 2 red.
     */
    public class Mouse extends Actor{
        /**
         * Cumulative thresholds for a 0..100 roll: 0-60 normal, 61-90 blue, 91-100 red.
         */
        final int[] mouse_type_rate = new int[]{60, 90, 100};
        /**
         * Pixels moved per act call, not scaled by delta. A normal mouse covers the 1048 px from
         * -118 to 930 in about 437 calls; a red one takes about 123.
         */
        final float[] mouse_type_speed = new float[]{2.4f, 4.0f, 8.5f};
        final int[] mouse_type_reward = new int[]{1, 2, 3};
        final int[] mouse_type_punish = new int[]{2, 5, 5};
        final float[] mouse_ani_time = new float[]{0.2f, 0.1f, 0.05f};
        /**
         * Frames 0 and 1 alternate while running; frame 2 is the killed pose.
         */
        TextureRegion[] textureRegions = new TextureRegion[3];
        final int[] MOUSE_POS_Y = new int[]{96, 205, 317, 425};
        boolean dead = false;
        int drawable_index = 0;
        final int MOUSE_NORMAL = 0;
        final int MOUSE_BLUE = 1;
        final int MOUSE_RED = 2;
        int mouse_type;
        float temp_time = 0;
        final int change_way_x = 300;
        boolean changeWay = false;
        int pos_index;
        public Mouse() {
            mouse_type = genMouseIndex();
            for (int i = 0; i < textureRegions.length; i++) {
                if (mouse_type == 0) {
                    textureRegions[i] = new TextureRegion(PopWindows.getRegion("cat_mouse_yellow" + i));
                } else if (mouse_type == 1) {
                    textureRegions[i] = new TextureRegion(PopWindows.getRegion("cat_mouse_blue" + i));
                } else {
                    textureRegions[i] = new TextureRegion(PopWindows.getRegion("cat_mouse_red" + i));
                }
            }
            setSize(textureRegions[0].getRegionWidth(), textureRegions[0].getRegionHeight());
            // random(3) includes 3, so each of the four lanes can be chosen.
            int randomIndex = MathUtils.random(3);
            pos_index = randomIndex;
            setPosition(-118, MOUSE_POS_Y[pos_index]);
        }

        public int genMouseIndex() {
            int randNum = MathUtils.random(100);
            for (int i = 0; i < mouse_type_rate.length; i++){
                if (randNum <= mouse_type_rate[i]) {
                    return i;
                }
            }
            return 0;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            if (!dead) {
                temp_time += delta;
                // Frames alternate every mouse_ani_time. For a normal mouse at 0.3s, 0.3 / 0.2 =
                // 1.5, 1.5 % 2 = 1.5, and the cast gives frame 1.
                drawable_index = (int) ((temp_time / mouse_ani_time[mouse_type]) % 2);
                moveBy(mouse_type_speed[mouse_type], 0);
                // blue mice switch to a neighbouring lane once
                if (getX() >= change_way_x && !changeWay && mouse_type == MOUSE_BLUE) {
                    changeWay = true;
                    int sign = MathUtils.randomSign();
                    int oldY = MOUSE_POS_Y[pos_index];
                    pos_index += sign;
                    if (pos_index < 0 || pos_index >= MOUSE_POS_Y.length) {
                        pos_index = pos_index - (sign * 2);
                    }
                    addAction(Actions.moveBy(0, MOUSE_POS_Y[pos_index] - oldY, 0.2f));
                }
            }
        }

        /**
         * dead is set first so act stops moving the mouse and updateMouseArray drops it. The
         * sprite fades for 0.3s before removal, and the reward is 1, 2 or 3 stars by type.
         */
        public void beKilled() {
            MyUtils.playSound("hitmouse");
            MyUtils.playSound("coin2");
            dead = true;
            drawable_index = 2;
            moveBy(30, 0);
            addAction(Actions.sequence(Actions.alpha(0, 0.3f), Actions.removeActor()));
            addStar(getX() + 30, getY() + 70, mouse_type_reward[mouse_type]);
        }

        /**
         * The mouse leaves its group at once but keeps its position, so getX still gives the spot
         * for the time penalty of 2, 5 or 5 seconds.
         */
        public void setPass(){
            dead = true;
            remove();
            decreaseTime(getX() + 30, getY() + 70, mouse_type_punish[mouse_type]);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(textureRegions[drawable_index], getX(), getY());
        }
    }
}
