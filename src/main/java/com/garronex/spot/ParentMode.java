/*
 * Shows a modal multiplication question. Two random digits appear, and the user taps two digit
 * buttons to enter a two-digit answer; a correct answer toggles child mode through
 * MyGame.mHandler. The dialog group g2 holds the question, the buttons and the close button, and
 * sits above a backing actor inside this group, which adds itself to the menu's stage. After two
 * taps or a close tap, g2 becomes untouchable, slides down by its own top, and the whole group is
 * removed.
 */
package com.garronex.spot;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.ImageFont;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class ParentMode extends Group {

    MenuScreen menuScreen;

    public ParentMode(final MenuScreen root) {
        // Added first so that it draws beneath the dialog.
        addActor(PopWindows.getZhezhao());
        this.menuScreen = root;
        final Group g2 = new Group();
        Image pe_bg = new Image(Assets.menuAtlas.findRegion("parent_bg"));
        g2.addActor(pe_bg);
        g2.setSize(pe_bg.getWidth(), pe_bg.getHeight());
        // random(9) is inclusive, so each factor runs from 0 to 9 and the answer from 0 to 81.
        final int a = MathUtils.random(9);
        final int b = MathUtils.random(9);
        answer = a * b;
        ImageFont imf1 = new ImageFont(Assets.menuAtlas.findRegion("num_select"), 10);
        imf1.color(quesColor).pos(114, 237).setText(a + "");
        g2.addActor(imf1);
        ImageFont imf = new ImageFont(Assets.menuAtlas.findRegion("num_select"), 10);
        imf.color(quesColor).pos(231, 237).setText(b + "");
        g2.addActor(imf);
        ArrayList<NumberButton> ns = new ArrayList<NumberButton>();
        for (int i = 0; i < 10; i++) {
            final NumberButton nb = new NumberButton(i);
            // The buttons form two rows of five: button 7 lands at x 248, y 35, while buttons 0 to
            // 4 sit at y 120.
            nb.setPosition(i % 5 * 100 + 48, 120 - i / 5 * 85);
            g2.addActor(nb);
            nb.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    nb.setTouchDown();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    nb.setTouchUp();
                    // Taps after the second digit are ignored; answer_len only counts up, so each
                    // dialog takes one answer.
                    if (answer_len < 2) {
                        answerBit[answer_len] = nb.number;
                        ImageFont imf2 = new ImageFont(Assets.menuAtlas.findRegion("num_select"), 10);
                        // The entered digits appear at x 355 and x 425.
                        imf2.color(quesColor).pos(answer_len * 70 + 355, 237).setText(nb.number + "");
                        g2.addActor(imf2);
                        answer_len++;
                        if (answer_len == 2)
                            checkAnswer(g2);
                    }

                }
            });
            ns.add(nb);
        }
        new TImage(Assets.menuAtlas.findRegion("btn_close")).pos(528, 365).add(g2).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage actor) {
                close(ParentMode.this, g2);
            }
        }, 1);
        addActor(g2);
        g2.setPosition(360 - g2.getWidth() / 2, 150);
        root.stage.addActor(this);
    }

    float value;
    int[] answerBit = new int[2];
    int answer_len = 0;

    private void checkAnswer(Group g2) {
        // Disabled at once, so no further taps reach the buttons during the delay and slide.
        g2.setTouchable(Touchable.disabled);

        // Digits are read as tens then units, so 3 × 4 needs taps 1 then 2, and a product of 6
        // needs 0 then 6.
        if (answer == answerBit[0] * 10 + answerBit[1]) {
            TImage imr = new TImage(Assets.menuAtlas.findRegion("right")).add(g2).pos(485, 227);
            imr.addAction(sequence(alpha(0, 0.3f), alpha(1, 0.3f)));
            MyUtils.playSound("tick");
            value = 1;
        } else {
            MyUtils.playSound("cha");
            new TImage(Assets.menuAtlas.findRegion("wrong")).add(g2).pos(485, 227);
        }
        // The result mark stays for one second before the slide. The custom action returns true,
        // so it runs once and removeActor follows.
        g2.addAction(sequence(delay(1), Actions.moveBy(0, -g2.getTop(), 0.1f), new Action() {
            @Override
            public boolean act(float v) {
                // A correct answer toggles child mode
                if (value == 1) {
                    // Leaving child mode shows the banner; entering it hides the banner and swaps
                    // the image on the menu's parent button.
                    if (MyGame.mHandler.isChildMode()) {
                        MyGame.mHandler.setChildMode(false);
                        MyGame.mHandler.showBanner();
                    } else {
                        MyGame.mHandler.setChildMode(true);
                        MyGame.mHandler.hideBanner();
                        menuScreen.btn_parent.setDrawable(new TextureRegionDrawable(Assets.menuAtlas.findRegion("btn_parent0")));
                    }
                }
                return true;
            }
        }, Actions.removeActor(ParentMode.this)));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    Color quesColor = MyUtils.getColor(65, 91, 104);
    int answer;

    private void close(Group g, final Group g2) {
        g2.setTouchable(Touchable.disabled);
        // The removed actor is g, the whole ParentMode, so the backing actor goes with it.
        g2.addAction(sequence(Actions.moveBy(0, -g2.getTop(), 0.1f), Actions.removeActor(g)));
    }

    class NumberButton extends Group {
        public int number;
        TImage bg;

        public NumberButton(int number) {
            super();
            this.number = number;
            bg = new TImage(Assets.menuAtlas.findRegion("button")).add(this);
            ImageFont imf = new ImageFont(Assets.menuAtlas.findRegion("num_select"), .8f);
            imf.setText(number + "");
            addActor(imf);
            setSize(bg.getWidth(), bg.getHeight());
            imf.setPosition(getWidth() / 2 - 3, getHeight() / 2, Align.center);
        }

        private void setTouchDown() {
            // Grey while pressed, white again on release.
            bg.setColor(Color.GRAY);
        }

        private void setTouchUp() {
            bg.setColor(Color.WHITE);
        }
    }

    class Progress extends Actor {
        TextureRegion region;

        public Progress() {
            region = new TextureRegion(Assets.menuAtlas.findRegion("progress"));
            setSize(region.getRegionWidth(), region.getRegionHeight());
            setProgress(0);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            batch.draw(region, getX(), getY());
        }

        public void setProgress(float p) {
            // Width is a fraction of the size set at construction: 300 wide at 0.5 shows the left
            // 150 pixels.
            region.setRegionWidth((int) (getWidth() * p));
        }
    }
}
