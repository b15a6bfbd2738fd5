/*
 * Runs a timed whack-a-mole round. Nine hole groups sit at fixed spots, and moles of up to four
 * kinds rise and sink through a clipped area. A tap swings a hammer and hits every hole whose
 * rectangle holds the touch point. The constructor maps the level to how many kinds may appear,
 * how many moles are up at once and the score target. show builds the scene and ends with a tip
 * overlay whose last action sets isStart and places the first moles. From then on each mole that
 * leaves, hit or not, calls genMole once to raise another in a free hole; updateScore drives the
 * progress bar and stars, and the countdown ends the round with getStarNum's result.
 */
package com.garronex.spot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.game.theflash.ImageFont;
import com.game.theflash.MyAnimation;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.ParticleActor;
import com.game.theflash.ScissorGroup;
import com.game.theflash.TImage;

/**
 * 打地鼠
 */
public class RaceScreen implements Screen {
    /**
     * Holds every actor of the screen; created in show and disposed in dispose.
     */
    MyStage stage;
    /**
     * Running score; updateScore clamps it so it never stays below zero.
     */
    int score;
    TImage progress;
    ImageFont leftTime;

    /**
     * False until the tip overlay leaves and false again once the countdown reaches zero;
     * TimeGroup only advances its children while it is true.
     */
    boolean isStart = false;
    ParticleActor particleActor;

    /**
     * Bottom-left corners of the nine holes in three rows, indexed by MoleGroup.index; updateScore
     * also uses them to place the floating score image.
     */
    final int[][] pos = {
            {10,10}, {300,10}, {585, 10}, {870, 10},
            {100, 180}, {435, 180}, {780, 180},
            {245, 360}, {600, 360},
    };
    /**
     * Seconds remaining; its starting value also fixes how many times the countdown action
     * repeats.
     */
    int left_time = 45;
    /**
     * One hole: the current mole is the child named "mole" inside scissorGroup, which is how
     * hasMole and beHit find it.
     */
    class MoleGroup extends Group {
        int mole_type;
        /**
         * Hits still needed before the mole counts as struck; once it reaches 0 beHit ignores the
         * mole and its leaving action spawns no replacement.
         */
        int heart = 1;
        /**
         * Hidden y below the clip area where the mole starts and to which it sinks back.
         */
        int startY;
        /**
         * Clips to 258 by 190 starting 25 up, so a mole below its resting height is not drawn.
         */
        ScissorGroup scissorGroup = new ScissorGroup();
        /**
         * Hit box in stage coordinates, kept in step by the two-argument setPosition that show
         * uses.
         */
        Rectangle rectangle = new Rectangle();
        public MoleGroup() {
            new TImage(PopWindows.getRegion("land1")).add(this);
            this.addActor(scissorGroup);
            scissorGroup.setY(25);
            scissorGroup.setWidgetAreaBounds(0, 0, 258, 190);

            // Added after scissorGroup, so this layer draws in front of the mole.
            new TImage(PopWindows.getRegion("land0")).add(this);
            rectangle.setSize(258, 160);
            this.setSize(258, 160);
            // Three hammer frames of 0.1s that remove themselves when done; beHit resets and
            // re-adds it on each hit.
            animation = new MyAnimation(0.1f,
                PopWindows.getRegion("hammer0"),  PopWindows.getRegion("hammer1"),  PopWindows.getRegion("hammer2"));
            animation.setRemoveWhenFinish(true);
            animation.reset();
        }

        public void setPosition(float x, float y) {
            super.setPosition(x, y);
            rectangle.setPosition(x, y);
        }
        /**
         * Slot in pos, set by show; because show adds groups in reverse, allMoleGroup.get(j) has
         * index 8 - j.
         */
        int index = 0;
        /**
         * Each kind rises, waits, sinks, then leaves; kinds differ in image, startY, wait (0.3s
         * for kind 2) and heart. Example for kind 0: it starts at y -140, rises 140 in 0.5s to y
         * 0, waits 1s and sinks back.
         */
        public void addMole(int mole_type) {
            this.mole_type = mole_type;
            heart = 1;
            switch (mole_type) {
                case 0:
                    startY = -140;
                    new TImage(PopWindows.getRegion("dishu_mormal")).pos(getWidth()/2, startY, 4).add(scissorGroup).name("mole")
                    .addAction(Actions.sequence( Actions.moveBy(0, -startY, 0.5f), Actions.delay(1f),
                            Actions.moveBy(0, startY, 0.5f), new Action() {
                        @Override
                        public boolean act(float delta) {
                            // Reached only when the mole was not fully hit, because beHit clears
                            // these actions on a scoring hit. genMole runs before the removal, so
                            // this hole still counts as occupied and the new mole appears in
                            // another hole.
                            if (heart>0) {
                                genMole();
                            }
                            getActor().remove();
                            return true;
                        }
                    }));
                    break;
                case 1:
                    startY = -120;
                    new TImage(PopWindows.getRegion("bomb")).pos(getWidth()/2, startY, 4).add(scissorGroup).name("mole")
                    .addAction(Actions.sequence( Actions.moveBy(0, -startY, 0.5f), Actions.delay(1f),
                            Actions.moveBy(0, startY, 0.5f), new Action() {
                        @Override
                        public boolean act(float delta) {
                            if (heart>0) {
                                genMole();
                            }
                            getActor().remove();
                            return true;
                        }
                    }));
                    break;
                case 2:
                    startY = -160;
                    new TImage(PopWindows.getRegion("jap")).pos(getWidth()/2, startY, 4).add(scissorGroup).name("mole")
                    .addAction(Actions.sequence( Actions.moveBy(0, -startY, 0.5f), Actions.delay(.3f),
                            Actions.moveBy(0, startY, 0.5f), new Action() {
                        @Override
                        public boolean act(float delta) {
                            if (heart>0) {
                                genMole();
                            }
                            getActor().remove();
                            return true;
                        }
                    }));
                    break;
                case 3:
                    // Kind 3 takes three hits, and its image changes on each of the first two.
                    heart=3;
                    startY = -150;
                    new TImage(PopWindows.getRegion("pirate0")).pos(getWidth()/2, startY, 4).add(scissorGroup).name("mole")
                    .addAction(Actions.sequence( Actions.moveBy(0, -startY, 0.5f), Actions.delay(1f),
                            Actions.moveBy(0, startY, 0.5f), new Action() {
                        @Override
                        public boolean act(float delta) {
                            if (heart>0) {
                                genMole();
                            }
                            getActor().remove();
                            return true;
                        }
                    }));
                    break;
            }
        }

        /**
         * Stays true while a struck mole is retreating, since it is removed only at the end of
         * that move.
         */
        public boolean hasMole() {
            return findActor("mole")!=null;
        }

        MyAnimation animation;

        /**
         * A hit first shows the hammer animation. A hit that empties heart scores, cancels the
         * normal sink, retreats the mole and spawns a replacement; an earlier hit only swaps the
         * image.
         */
        public void beHit() {
            if (findActor("mole")==null) {
                return;
            }

            Actor actor = findActor("mole");
            // A mole whose heart is already 0 is retreating after a scoring hit and cannot score
            // twice.
            if (heart==0) return;
            // The mole's top, in scissorGroup coordinates, must be above 60, so a mole that has
            // barely risen or has almost sunk cannot be hit.
            if (actor.getTop()>60) {
                animation.reset();

                animation.setPosition(getWidth() / 2, actor.getTop(), 4);
                addActor(animation);

                if (heart == 1) {
                    heart--;
                    if (mole_type==1) {
                        MyUtils.playSound("minus");
                    } else {
                        MyUtils.playSound("hitmouse");
                    }
                    updateScore(mole_type, index);
                    // Cancels the pending sink and its spawn action, so the genMole call below is
                    // the only replacement.
                    actor.clearActions();
                    // The retreat takes 0.5s per 160 units of distance: a kind 0 mole fully up at
                    // y 0 with startY -140 sinks in 140 * 0.5 / 160 = 0.4375s.
                    actor.addAction(Actions.sequence(Actions.moveBy(0, startY - actor.getY(), (actor.getY()-startY)*0.5f/160),
                            new Action() {
                        @Override
                        public boolean act(float delta) {
                            actor.remove();
                            return true;
                        }
                    }));

                    // The struck mole is still attached here, so the new mole goes to a different
                    // hole.
                    genMole();
                } else {
                    // Heart 3→2 shows pirate1 and 2→1 shows pirate2; the third hit takes the
                    // scoring branch.
                    heart--;
                    ((TImage) actor).setDrawable(new TextureRegionDrawable(PopWindows.getRegion("pirate"+(3-heart))));
                }
            }

        }

    }

    /**
     * All nine groups, in the order show adds them (pos slot 8 first).
     */
    Array<MoleGroup> allMoleGroup = new Array<>();

    int level;
    /**
     * Upper level bounds per kind count: below 6 gives 1 kind, 6–13 gives 2, 14–19 gives 3, and 20
     * or above gives 4.
     */
    final int[] level_type = {6, 14, 20, 31};

    /**
     * Score target for each max_type; the constructor replaces the default targetScore with one of
     * these.
     */
    final int[] max_score = {150, 200, 300, 400};
    int targetScore = 200;

    /**
     * The loop picks the first bound above the level, or the last index. Example for level 15: 15
     * ≥ 6 and 15 ≥ 14 but 15 < 20, so index 2, max_type 3 and target 300; max_mole stays 1 because
     * it needs a level above 15.
     */
    public RaceScreen(int level) {
        this.level = level;
        if (this.level>29) {
            this.level = 29;
        }
        int index = 0;
        for (int i=0; i<level_type.length; i++) {
            if (this.level<level_type[i]) {
                index = i;
                break;
            }
            index = i;
        }
        max_type = index+1;
        max_mole = 1;
        targetScore = max_score[max_type-1];
        if (this.level>15) {
            max_mole =2;
        }
    }

    int max_type;
    int max_mole;

    TImage[] stars = new TImage[3];
    /**
     * Fractions of targetScore needed for one, two and three stars.
     */
    final float[] score_rate = {0.5f, 0.8f, 1.0f};

    /**
     * Its children (countdown, level, bar, stars, hammer) freeze while isStart is false, before
     * the tip leaves and after time runs out.
     */
    class TimeGroup extends Group {
        public TimeGroup() {

        }
        @Override
        public void act(float delta) {
            if (isStart)
            super.act(delta);
        }
    }

    TImage hammer;

    /**
     * Cumulative percent cutoffs for each kind; getMoleType reads the row for max_type - 1.
     */
    final int[][] rate = {
            {100},
            {70, 100},
            {50, 75, 100},
            {40, 60, 80, 100},
    };

    @Override
    public void show() {
        MyGame.mHandler.hideBanner();
        stage = new MyStage();
        Gdx.input.setInputProcessor(stage);

        new TImage(MyUtils.getTexture("mouse_bg.png")).add(stage);

        // Later children draw on top, so adding the top row first lets the lower, nearer rows
        // cover the ones behind them.
        for (int i=8; i>=0; i--) {
            MoleGroup moleGroup = new MoleGroup();
            moleGroup.index = i;
            moleGroup.setPosition(pos[i][0],pos[i][1]);
            stage.addActor(moleGroup);
            allMoleGroup.add(moleGroup);
        }

        new TImage(PopWindows.getRegion("main_top")).pos(360, 1350,
            Align.top).add(stage);

        TimeGroup timeGroup = new TimeGroup();
        stage.addActor(timeGroup);
        hammer = new TImage(PopWindows.getRegion("wood_hummer0"));
        hammer.setOrigin(206, 49);
        timeGroup.setSize(720, 1350);
        // timeGroup stays at the origin, so the touch x and y match the stage coordinates the hole
        // rectangles use.
        timeGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A tap counts only after the previous swing's actions have finished, and those
                // actions advance only while isStart is true.
                if (hammer.getActions().size==0) {
                    hammer.setPosition(x-30, y);
                    timeGroup.addActor(hammer);
                    hammer.addAction(Actions.sequence(Actions.rotateBy(30,.1f), Actions.rotateBy(-30,.1f), Actions.removeActor()));
                    // Every hole whose box contains the point is hit, each with its own random
                    // sound from hit1 to hit4.
                    for (int i=0; i<allMoleGroup.size; i++) {
                        if (allMoleGroup.get(i).rectangle.contains(x, y)) {
                            allMoleGroup.get(i).beHit();
                            MyUtils.playSound("hit"+MathUtils.random(1, 4));
                        }
                    }
                }
                return true;
            }
        });

        leftTime = new ImageFont(PopWindows.getRegion("num_level"), 0.8f);
        leftTime.color(MyUtils.getColor(155, 2, 35)).setText(""+left_time).pos(405, 595).addTo(timeGroup);

        // Repeats 45 times, once per second, decrementing left_time each time. At zero it clears
        // isStart, which also freezes TimeGroup, then shows the result popup.
        leftTime.addAction(Actions.repeat(left_time, Actions.delay(1, new Action() {
            @Override
            public boolean act(float delta) {
                left_time--;
                leftTime.setText(""+left_time);
                if (left_time==0 && isStart) {
                    isStart = false;
                    PopWindows.showSuccess(stage.getRoot(), getStarNum(), 0, level);
                }
                return true;
            }
        })));



        ImageFont levelfont = new ImageFont(PopWindows.getRegion("num_level"), 0.8f);
        // Levels are zero-based, so the label shows level + 1.
        levelfont.color(MyUtils.getColor(155, 2, 35)).setText(""+(level+1));
        Group levelGroup = new Group();
        levelGroup.setScale(0.6f);
        levelGroup.addActor(levelfont);
        levelGroup.setSize(levelfont.getWidth()*0.6f, 10);
        levelGroup.setPosition(505, 587, Align.bottom);

        timeGroup.addActor(levelGroup);

       // Starts at zero width; updateScore sets its scaleX to score / targetScore, capped at 1.
       progress = new TImage(PopWindows.getRegion("progress"))
            .pos(553,599).add(timeGroup).scale(0, 1);
        int[][] starPos = {{654, 561}, {723, 561}, {771, 561}};

        new TImage(PopWindows.getRegion("bar")).pos(665, 589).add(timeGroup);
        new TImage(PopWindows.getRegion("star1")).pos(654, 561).add(timeGroup);
        new TImage(PopWindows.getRegion("bar")).pos(734, 589).add(timeGroup);
        new TImage(PopWindows.getRegion("star1")).pos(723, 561).add(timeGroup);
        new TImage(PopWindows.getRegion("bar")).pos(780, 589).add(timeGroup);
        new TImage(PopWindows.getRegion("star1")).pos(771, 561).add(timeGroup);

        // Filled stars are hidden over the empty star1 icons at the same spots until updateScore
        // shows them.
        for (int i=0; i<3; i++) {
            stars[i] = new TImage(PopWindows.getRegion("star0"))
                .pos(starPos[i][0], starPos[i][1])
                .add(timeGroup).visiable(false);
        }

        new TImage(PopWindows.getRegion("btn_back")).add(stage)
            .pos(9, 552).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                MyGame.mGame.setScreen(new LevelScreen());
            }
        },1);
        particleActor = new ParticleActor();
        stage.addActor(particleActor);

        // Called last, so the tip overlay sits above everything else.
        showTip();
    }

    /**
     * Adjusts the score by the mole kind (bomb -30, kind 2 +30, kind 3 +40, otherwise +10) and
     * floats a matching image above hole index. It then clamps the score, refreshes the stars and
     * scales the progress bar.
     */
    public void updateScore(int type, int index) {
        TImage image;
        switch (type) {
            case 1:
                score -= 30;
                image =new TImage(PopWindows.getRegion(("add_score0")));
                break;
            case 2:
                score += 30;
                image =new TImage(PopWindows.getRegion(("add_score2")));
                break;
            case 3:
                score += 40;
                image =new TImage(PopWindows.getRegion(("add_score3")));
                break;
            default:
                score += 10;
                image =new TImage(PopWindows.getRegion(("add_score1")));
                break;
        }
        image.pos(pos[index][0]+88, pos[index][1] + 100).add(stage);
        image.addAction(Actions.sequence(Actions.moveBy(0, 50, 0.5f),
                Actions.alpha(0, 0.3f), Actions.removeActor()));
        // The clamp comes after the change, so a bomb at score 10 leaves 0.
        if (score<=0) {
            score = 0;
        }
        float rate = score*1f/targetScore;
        if (rate>1) rate = 1;
        int starNum = getStarNum();
        for (int i=0; i<3; i++) {
            stars[i].visiable(starNum>i);
        }

        progress.setScaleX(rate);

    }

    /**
     * Returns the number of thresholds met. Example with target 200 and score 170: the rate is
     * 0.85, which meets 0.5 and 0.8 but not 1.0, so it returns 2.
     */
    public int getStarNum() {
        float rate = score*1f/targetScore;
        if (rate>1) rate = 1;
        int starNum = 0;
        for (int i=0; i<score_rate.length; i++) {
            if (rate>=score_rate[i]) {
                starNum = i+1;
            }
        }
        return starNum;
    }

    /**
     * After 2s the tip dips 30 units and then flies 750 up in 0.5s; only then does the round start
     * and the overlay go away.
     */
    public void showTip() {
        final Group container = new Group();
        container.addActor(PopWindows.getZhezhao());
        final TImage guide0 = new TImage(PopWindows.getRegion("tip2"))
                .pos(360, 675, Align.center).add(container);

        guide0.addAction(Actions.sequence( Actions.delay(2f), Actions.moveBy(0, -30, 0.2f),
                Actions.moveBy(0, 750, 0.5f), new Action() {
            @Override
            public boolean act(float delta) {
                isStart = true;
                initMole();
                container.remove();
                return true;
            }
        }));
        stage.addActor(container);
    }

    public void showSuccess() {
        PopWindows.showSuccess(stage.getRoot(), getStarNum(), 3, 1);
    }


    /**
     * Loads a fresh effect from particle/star.p on each call and hands it to particleActor to
     * draw.
     */
    public void startEffectAt(float track_x, float track_y) {
        ParticleEffect particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("particle/star.p"),
            Gdx.files.internal("particle"));
        particleEffect.setPosition(track_x, track_y);
        particleActor.addParticle(particleEffect);
        particleEffect.start();
    }

    @Override
    public void render(float delta) {
        stage.act();
        stage.draw();
    }

    /**
     * Shuffling all nine slots and taking the first max_mole gives distinct holes for the opening
     * moles.
     */
    private void initMole() {
        Array<Integer> pos = new Array<>();
        for (int i=0; i<9; i++) {
            pos.add(i);
        }
        pos.shuffle();
        for (int i=0; i<max_mole; i++) {
            allMoleGroup.get(pos.get(i)).addMole(getMoleType());
        }
    }

    /**
     * MathUtils.random(100) returns 0 to 100 inclusive. Example for max_type 3: 0–50 gives kind 0,
     * 51–75 kind 1, and 76–100 kind 2.
     */
    public int getMoleType() {
        int rand = MathUtils.random(100);
        for (int i=0; i<rate[max_type-1].length; i++) {
            if (rand<=rate[max_type-1][i]) {
                return i;
            }
        }
        return 0;
    }
    /**
     * Only holes without a mole are candidates, and one is picked at random.
     */
    public void genMole() {
        Array<Integer> pos = new Array<>();
        for (int i=0; i<9; i++) {
            if (allMoleGroup.get(i).hasMole() == false){
                pos.add(i);
            }
        }
        pos.shuffle();
        allMoleGroup.get(pos.get(0)).addMole(getMoleType());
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
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
