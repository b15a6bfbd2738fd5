/*
 * Drives the mini-games (the cat-in-a-box shuffle, the mouse-hitting lanes and the mole race),
 * together with the parental gate, the rectangle test screen and the pop-up windows, on the shared
 * headless game. One game serves the whole class, and before each test the prefs and the handler's
 * calls are cleared. Time passes only in run's 1/60 s frames, so every wait is sized to the
 * animation it follows. Several tests write screen fields directly (round, score, time left, mice)
 * to reach a case without playing up to it.
 */
package com.garronex.spot;

import static com.garronex.spot.GdxTestSupport.find;
import static com.garronex.spot.GdxTestSupport.handler;
import static com.garronex.spot.GdxTestSupport.run;
import static com.garronex.spot.GdxTestSupport.stage;
import static com.garronex.spot.GdxTestSupport.tap;
import static com.garronex.spot.GdxTestSupport.tapAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MiniGamesTest {
    static MyGame game;

    @BeforeClass
    public static void start() throws Exception {
        game = GdxTestSupport.startGame();
    }

    @Before
    public void reset() {
        GdxTestSupport.forget();
    }

    CaseScreen.Box box(CaseScreen c, boolean withCat) {
        // Returns the first box with or without the cat; the AssertionError is reached only when
        // the round has no such box.
        for (CaseScreen.Box b : c.boxes) if (b.hasCat == withCat) return b;
        throw new AssertionError();
    }

    @Test
    public void caseScreenFindTheCatThenAWrongBoxEndsWithTheScore() {
        CaseScreen c = new CaseScreen();
        game.setScreen(c);
        // The tip image shows before the round; three seconds later the round has started with two
        // boxes.
        assertNotNull(find(stage().getRoot(), "tip1"));
        run(3);
        assertTrue(c.isStart);
        assertEquals(2, c.boxes.size());
        run(6);   // shown, shuffled, ready
        CaseScreen.Box cat = box(c, true);
        // A tap 15 pixels in from the box's left edge, at half its height, lands on the box;
        // finding the cat gives one star and moves to round 2.
        tapAt(cat.box, 15, cat.box.getHeight() / 2);
        run(3);
        assertEquals(1, c.starNum);
        assertEquals(2, c.roundNum);

        run(6);
        CaseScreen.Box junk = box(c, false);
        tapAt(junk.box, 15, junk.box.getHeight() / 2);
        // A wrong box ends the game: the score pop-up shows and the one star earned is saved under
        // best1.
        run(2);
        assertNotNull(find(stage().getRoot(), "word_score"));
        assertEquals(1, Settings.prefs.getInteger("best1", 0));
        tap(stage(), "btn_retry");
        assertTrue(game.getScreen() instanceof CaseScreen);
    }

    @Test
    public void caseScreenRoundsBringMoreBoxesMoreStarsAndMoreMoves() {
        CaseScreen c = new CaseScreen();
        // For example, round 6 gives 3 boxes, 2 stars and 4 moves.
        int[][] byRound = {{1, 2, 1, 1}, {6, 3, 2, 4}, {16, 4, 4, 6}, {40, 4, 5, 7}};   // round, boxes, stars, moves
        for (int[] r : byRound) {
            c.roundNum = r[0];
            assertEquals(r[1], c.getBoxCount());
            assertEquals(r[2], c.getRewardCount());
            assertEquals(r[3], c.getMoveCount());
        }
        c.roundNum = 5;
        // Move time is 1 s at round 5, 0.8 s at round 15 and 0.5 s at round 16; only these three
        // rounds are checked.
        assertEquals(1f, c.getMoveTime(), 0);
        c.roundNum = 15;
        assertEquals(0.8f, c.getMoveTime(), 0);
        c.roundNum = 16;
        assertEquals(0.5f, c.getMoveTime(), 0);
    }

    @Test
    public void hitMouseKillsInTheTappedLaneCostsTimeForPassingMiceAndEnds() {
        HitMouseScreen h = new HitMouseScreen();
        game.setScreen(h);
        run(3);
        assertTrue(h.isStart);
        // Clearing both the list and the group removes the mice spawned so far, so the only mouse
        // is the one placed below.
        h.mouses.clear();
        h.mouseGroup.clearChildren();
        HitMouseScreen.Mouse mouse = h.new Mouse();
        mouse.pos_index = 0;
        mouse.mouse_type = 0;
        mouse.setPosition(760, mouse.MOUSE_POS_Y[0]);
        h.mouses.add(mouse);
        // A tap at y 150 picks lane 0, which both moves the cat there and kills the type-0 mouse
        // placed in that lane at x 760.
        tap(stage(), 100, 150);   // lane 0
        run(0.2f);
        assertTrue(mouse.dead);
        assertEquals(0, h.cat.catPosIndex);
        run(1.2f);
        // The star is counted only after the 1.2 s that follow the kill.
        assertEquals(1, h.starNum);

        HitMouseScreen.Mouse passing = h.new Mouse();
        passing.mouse_type = 0;
        // A mouse at x 930 counts as one that got past, which takes 2 s off the time on top of the
        // 1.2 s that run uses; 0.1 s of slack is allowed.
        passing.setX(930);
        h.mouses.add(passing);
        float left = h.left_time;
        run(1.2f);
        assertEquals(left - 2 - 1.2f, h.left_time, 0.1f);

        // With almost no time left, a tenth of a second ends the game and shows the best-score
        // pop-up.
        h.left_time = 0.01f;
        run(0.1f);
        assertFalse(h.isStart);
        assertNotNull(find(stage().getRoot(), "word_best"));
    }

    @Test
    public void hitMouseLaneComesFromTheTapAndTapsBelowTheRunwayAreIgnored() {
        HitMouseScreen h = new HitMouseScreen();
        game.setScreen(h);
        // Each pair is a tap's y and the lane it gives: 150 to 0, 250 to 1, 350 to 2, 450 to 3.
        float[][] lanes = {{150, 0}, {250, 1}, {350, 2}, {450, 3}};
        for (float[] lane : lanes) {
            h.cat.setHit(lane[0]);
            assertEquals((int) lane[1], h.cat.catPosIndex);
        }
        h.isStart = true;
        tap(stage(), 100, 600);
        // The tap at y 600 leaves the cat in lane 3, where the last setHit put it.
        assertEquals(3, h.cat.catPosIndex);
    }

    @Test
    public void raceWhacksMolesForScoreAndStarsDecideNextOrRetry() {
        RaceScreen r = new RaceScreen(0);
        game.setScreen(r);
        // 3.2 s is enough for the countdown, after which exactly max_mole holes hold a mole.
        run(3.2f);
        assertTrue(r.isStart);
        int moles = 0;
        for (RaceScreen.MoleGroup g : r.allMoleGroup) if (g.hasMole()) moles++;
        assertEquals(r.max_mole, moles);
        RaceScreen.MoleGroup hole = r.allMoleGroup.get(8);   // the hole at the bottom left, on screen
        if (!hole.hasMole()) hole.addMole(r.getMoleType());
        // 0.4 s lets the mole come up before the tap at (129, 80) from the hole's corner.
        run(0.4f);
        tap(stage(), hole.getX() + 129, hole.getY() + 80);
        assertEquals(10, r.score);   // level 0 has plain moles only
        assertFalse(hole.hasMole() && hole.heart > 0);

        r.score = 0;
        // With the score at 0 and one second left, time runs out below the target and the fail
        // pop-up shows.
        r.left_time = 1;
        run(1.2f);
        assertFalse(r.isStart);
        assertNotNull(find(stage().getRoot(), "word_fail"));
        tap(stage(), "btn_retry");
        // Retry keeps level 0.
        assertEquals(0, ((RaceScreen) game.getScreen()).level);

        r = (RaceScreen) game.getScreen();
        run(3.2f);
        // Reaching the target as time runs out shows btn_next and stores 1 under burger_; next
        // then starts level 1.
        r.score = r.targetScore;
        r.left_time = 1;
        run(1.2f);
        assertNotNull(find(stage().getRoot(), "btn_next"));
        assertEquals(1, Settings.prefs.getInteger("burger_", 0));
        tap(stage(), "btn_next");
        assertEquals(1, ((RaceScreen) game.getScreen()).level);
    }

    @Test
    public void raceLevelSetsMolesAndTargetAndScoreGivesStars() {
        // For example, level 16 gives 3 mole types, 2 moles at once and a target of 300.
        int[][] byLevel = {{0, 1, 1, 150}, {10, 2, 1, 200}, {16, 3, 2, 300}, {40, 4, 2, 400}};   // level, types, moles, target
        for (int[] l : byLevel) {
            RaceScreen r = new RaceScreen(l[0]);
            assertEquals(l[1], r.max_type);
            assertEquals(l[2], r.max_mole);
            assertEquals(l[3], r.targetScore);
        }
        RaceScreen r = new RaceScreen(0);
        game.setScreen(r);
        // Scores add up: type 0 adds 10 (10), type 2 adds 30 (40), type 3 adds 40 (80) and type 1
        // takes 30 (50).
        int[][] scoreOfType = {{0, 10}, {2, 40}, {3, 80}, {1, 50}};   // mole type, score after it
        for (int[] s : scoreOfType) {
            r.updateScore(s[0], 0);
            assertEquals(s[1], r.score);
        }
        r.score = 10;
        r.updateScore(1, 0);   // a bomb never takes the score below 0
        // From 10, type 1 would reach -20, so the score is held at 0.
        assertEquals(0, r.score);
        // With level 0's target of 150, scores 74, 75, 120 and 150 give 0, 1, 2 and 3 stars, and
        // 900 still gives 3.
        int[][] stars = {{74, 0}, {75, 1}, {120, 2}, {150, 3}, {900, 3}};
        for (int[] s : stars) {
            r.score = s[0];
            assertEquals(s[1], r.getStarNum());
        }
    }

    ParentMode openParentMode() {
        game.setScreen(new MenuScreen());
        tap(stage(), "btn_parent1");
        // The gate is a direct child of the stage, found by its type.
        for (Actor a : stage().getActors()) if (a instanceof ParentMode) return (ParentMode) a;
        throw new AssertionError("no parental gate");
    }

    /**
     * The second child of the gate holds the number buttons; each digit taps the first button with
     * that number, and a digit with no button is skipped. The tenth of a second first lets the
     * gate appear.
     */
    void answer(ParentMode gate, int... digits) {
        run(0.1f);
        for (int d : digits) {
            for (Actor a : ((Group) gate.getChildren().get(1)).getChildren()) {
                if (a instanceof ParentMode.NumberButton && ((ParentMode.NumberButton) a).number == d) {
                    tapAt(a, a.getWidth() / 2, a.getHeight() / 2);
                    break;
                }
            }
        }
    }

    @Test
    public void parentalGateRightAnswerTurnsOnChildModeWrongShowsTheCross() {
        ParentMode gate = openParentMode();
        // The answer is entered tens first: an answer of 47 taps 4, then 7.
        answer(gate, gate.answer / 10, gate.answer % 10);
        assertNotNull(find(gate, "right"));
        // After 1.5 s child mode is on, the banner is hidden, the menu shows btn_parent0 and the
        // gate has left the stage.
        run(1.5f);
        verify(handler).setChildMode(true);
        verify(handler).hideBanner();
        assertNotNull(find(stage().getRoot(), "btn_parent0"));
        assertNull(gate.getStage());

        gate = openParentMode();
        // The tens digit is one off, wrapping 9 to 0: an answer of 47 is entered as 57.
        answer(gate, (gate.answer / 10 + 1) % 10, gate.answer % 10);
        assertNotNull(find(gate, "wrong"));

        gate = openParentMode();
        // The tap at (30, 30) falls inside the close image; 0.3 s later the gate is gone.
        tapAt(find(gate, "btn_close"), 30, 30);
        run(0.3f);
        assertNull(gate.getStage());
    }

    @Test
    public void testScreenDrawsTheLevelRectanglesAndKeysMoveBetweenLevels() {
        game.setScreen(new TestScreen(1));
        TestScreen t = (TestScreen) game.getScreen();
        int rects = 0;
        // Every child of the upper picture is cast to Image, and the nine-patch ones are the
        // level's rectangles, ten for level 1.
        for (Actor a : t.upGroup.getChildren()) if (((Image) a).getDrawable() instanceof NinePatchDrawable) rects++;
        assertEquals(10, rects);
        // D moves to the next level and A to the previous one, each with a new screen, so the
        // screen is read from the game again.
        stage().keyDown(Input.Keys.D);
        assertEquals(2, ((TestScreen) game.getScreen()).level);
        stage().keyDown(Input.Keys.A);
        assertEquals(1, ((TestScreen) game.getScreen()).level);
    }

    @Test
    public void getDataReadsTheMarkedRectanglesOfATestImage() {
        TestScreen t = new TestScreen(1);
        // Level 1 of the test screen reads image 101, which is compared with entry 100 of the
        // game's data.
        t.getData(1);
        MenuScreen.SingleImage read = t.lvlData.images.image[0];
        assertEquals(101, read.id);
        MenuScreen.Point[] expected = MyGame.allImage.images.image[100].point;
        for (int i = 0; i < 10; i++) {
            MenuScreen.Point p = read.point[i];
            // Points come back in order, with ids 1 to 10.
            assertEquals(i + 1, p.id);
            assertEquals(expected[i].x, p.x);
            assertEquals(expected[i].y - 1, p.y);   // one pixel of margin below and to the right
            assertEquals(expected[i].w + 1, p.w);
            assertEquals(expected[i].h + 1, p.h);
        }
    }

    @Test
    public void targetCommentAndWaitingPopUps() {
        game.setScreen(new MenuScreen());
        // The target window for level 7 puts a ribbon on the menu; the third child of the ribbon's
        // parent is the level label. Three seconds later it has gone.
        PopWindows.showTargetWindow(stage().getRoot(), new GameScreen(7));
        Actor ribbon = find(stage().getRoot(), "caidai");
        assertEquals("关卡7", ((Label) ribbon.getParent().getChildren().get(2)).getText().toString());
        run(3);
        assertNull(find(stage().getRoot(), "caidai"));

        PopWindows.showCommentWindow(stage().getRoot(), null);
        run(0.5f);
        // The later button calls commentLater; the half-second waits let each window open and
        // close.
        tap(stage(), "btn_later");
        verify(handler).commentLater();
        run(0.5f);
        PopWindows.showCommentWindow(stage().getRoot(), null);
        run(0.5f);
        tap(stage(), "btn_commet");
        verify(handler).commentNow();
        // The comment button of a second window calls both commentNow and rate.
        verify(handler).rate();

        Group waiting = PopWindows.getWaiting();
        Actor spinner = find(waiting, "waiting");
        // The spinner is driven by acting on the group itself: half a second gives 90 degrees,
        // which is 180 degrees a second.
        waiting.act(0.5f);
        assertEquals(90, spinner.getRotation(), 0.5f);
    }
}
