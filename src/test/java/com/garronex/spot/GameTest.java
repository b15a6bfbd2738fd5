/*
 * Drives the real game through its menu, level select and spot-the-difference screens on the
 * headless backend, tapping stage coordinates and checking screen fields, saved settings and calls
 * to the mocked handler. One game is started for the whole class and shared by every test, and
 * screens are swapped with setScreen rather than by restarting. Before each test the saved
 * preferences and the handler's recorded calls are cleared, so tests that depend on the current
 * level set it themselves. Time passes only in run, which renders frames of 1/60 s, so any check
 * that follows an animation or a screen change waits with run first.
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
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {
    /**
     * Static so that the one game built in start serves every test of the class.
     */
    static MyGame game;

    @BeforeClass
    public static void start() throws Exception {
        // startGame boots the backend only if Gdx.app is still null, then runs frames until the
        // menu screen is up.
        game = GdxTestSupport.startGame();
    }

    @Before
    public void reset() {
        // Without this, a verify in one test could be satisfied by a handler call made in an
        // earlier test, and a level unlocked by an earlier win would carry over.
        GdxTestSupport.forget();
    }

    GameScreen play(int level) {
        // The screen is read back from the game rather than kept from the constructor, so the test
        // works on the screen the game actually holds.
        game.setScreen(new GameScreen(level));
        return (GameScreen) game.getScreen();
    }

    /** A tap in the middle of difference i, on the upper or the lower picture. */
    void hit(GameScreen g, int i, boolean up) {
        // The rectangle is relative to its picture group, so the group's position is added; for
        // example, a group at (0, 700) and a rectangle at x 100, y 50, 40 wide and 40 high give a
        // tap at (120, 770).
        Rectangle r = g.rectangles[i];
        Group picture = up ? g.upGroup : g.downGroup;
        tap(stage(), picture.getX() + r.x + r.width / 2, picture.getY() + r.y + r.height / 2);
    }

    @Test
    public void menuButtonsReachTheHandlerAndTheSoundSwitchIsRemembered() {
        game.setScreen(new MenuScreen());
        // Only setting the menu screen has happened by now, so that is what led to initAd.
        verify(handler).initAd();
        tap(stage(), "btn_user");
        // The user, privacy and feedback buttons reach showPrivacy with 0, 1 and -1.
        verify(handler).showPrivacy(0);
        tap(stage(), "btn_privacy");
        verify(handler).showPrivacy(1);
        tap(stage(), "btn_feed");
        verify(handler).showPrivacy(-1);
        stage().keyDown(Input.Keys.BACK);
        verify(handler).esc();

        // getBoolean defaults to true here, so these checks also fail if the tap never wrote the
        // keys.
        tap(stage(), "btn_sound0");
        assertFalse(Settings.prefs.getBoolean("music_on", true));
        assertFalse(Settings.prefs.getBoolean("sound_on", true));
        // A new menu reads the saved switch, so it shows the off image instead of the on image.
        game.setScreen(new MenuScreen());
        assertNull(find(stage().getRoot(), "btn_sound0"));
        assertNotNull(find(stage().getRoot(), "btn_sound1"));

        tap(stage(), "btn_play");
        // The move to level select is not immediate: a tenth of a second of frames runs before the
        // check.
        run(0.1f);
        assertTrue(game.getScreen() instanceof LevelScreen);
    }

    @Test
    public void levelSelectLocksLevelsAboveTheCurrentOne() {
        Settings.setCurrentLevel(3);
        game.setScreen(new LevelScreen());
        run(1);
        // The level grid is the actor inside the scroll pane, which is the second child of the
        // stage root.
        Group levels = (Group) ((ScrollPane) stage().getRoot().getChildren().get(1)).getActor();
        assertEquals(200, levels.getChildren().size);
        // The 200 level groups are stored in reverse order, child index being 200 minus the level:
        // level 3 is child 197 and level 4 is child 196.
        Group level3 = (Group) levels.getChildren().get(197), level4 = (Group) levels.getChildren().get(196);
        assertNotNull(find(level3, "glow"));
        assertNotNull(find(level4, "lock"));
        assertNull(find(level3, "lock"));

        // A locked level opens an unlock pop-up instead of a game, and half a second of frames
        // lets it appear before the check.
        tapAt(level4, level4.getWidth() / 2, level4.getHeight() / 2);
        run(0.5f);
        assertNotNull(find(stage().getRoot(), "word_unlock"));
        tap(stage(), "btn_close");
        run(0.5f);
        assertNull(find(stage().getRoot(), "word_unlock"));

        tapAt(level3, level3.getWidth() / 2, level3.getHeight() / 2);
        run(0.5f);
        assertEquals(3, ((GameScreen) game.getScreen()).level);
        // Back goes one step each time: from the game to level select, then from level select to
        // the menu.
        tap(stage(), "btn_back");
        assertTrue(game.getScreen() instanceof LevelScreen);
        tap(stage(), "btn_back");
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void tenDifferencesFoundWinTheRoundAndUnlockTheNextLevel() {
        // The played level equals the current level, which is the case in which a win unlocks the
        // next one.
        Settings.setCurrentLevel(7);
        GameScreen g = play(7);
        hit(g, 0, true);
        hit(g, 1, false);
        // A second tap on an already found difference adds nothing, so three taps leave progress
        // at 2 and both match counts at 1.
        hit(g, 1, true);
        assertEquals(1, g.matched[0]);
        assertEquals(1, g.matched[1]);
        assertEquals(2, g.progressGroup.progress);
        assertEquals(3, g.heartsGroup.heartNum);

        tap(stage(), 5, 700);   // outside every difference
        // A miss costs one heart, from 3 to 2.
        assertEquals(2, g.heartsGroup.heartNum);

        // i % 2 alternates the upper and lower picture; isFinish is set at once by the tenth find,
        // while the success pop-up needs a second of frames.
        for (int i = 2; i < 10; i++) hit(g, i, i % 2 == 0);
        assertTrue(g.isFinish);
        run(1);
        assertNotNull(find(stage().getRoot(), "word_success"));
        // A win reports 2 and the level, as a string, to gamePause.
        verify(handler).gamePause(2, "7");
        assertEquals(8, Settings.getCurrentLevel());

        tap(stage(), "btn_next");
        assertEquals(8, ((GameScreen) game.getScreen()).level);
    }

    @Test
    public void threeMissesLoseTheRoundAndRetryRestartsIt() {
        GameScreen g = play(5);
        // Three misses along y 700, at x 5, 205 and 405, use up the three hearts.
        for (int i = 0; i < 3; i++) tap(stage(), 5 + 200 * i, 700);
        assertTrue(g.isFinish);
        run(1);
        assertNotNull(find(stage().getRoot(), "word_fail"));
        // A loss reports 4 to gamePause.
        verify(handler).gamePause(4, "5");
        hit(g, 0, true);   // the round is over: no more finds
        assertEquals(0, g.matched[0]);

        tap(stage(), "btn_retry");
        GameScreen retry = (GameScreen) game.getScreen();
        assertEquals(5, retry.level);
        // Retry builds a new screen for the same level with the hearts back at 3.
        assertEquals(3, retry.heartsGroup.heartNum);
        tap(stage(), "btn_back");
        assertTrue(game.getScreen() instanceof LevelScreen);
    }

    @Test
    public void successUnlocksOnlyFromTheCurrentLevelAndLevel200LeadsToLevel1() {
        Settings.setCurrentLevel(9);
        GameScreen g = play(4);
        // Ten direct showHint calls reveal every difference and finish the round; the current
        // level stays 9 because level 4 is not the current one.
        for (int i = 0; i < 10; i++) g.showHint();
        run(1);
        assertEquals(9, Settings.getCurrentLevel());
        tap(stage(), "btn_close");
        assertTrue(game.getScreen() instanceof LevelScreen);

        Settings.setCurrentLevel(200);
        g = play(200);
        for (int i = 0; i < 10; i++) hit(g, i, true);
        run(1);
        // Winning level 200 stores 201 as the current level, yet btn_next wraps around to level 1.
        assertEquals(201, Settings.getCurrentLevel());
        tap(stage(), "btn_next");
        assertEquals(1, ((GameScreen) game.getScreen()).level);
    }

    @Test
    public void hintsRevealADifferenceAndAVideoGivesOneMoreOnceARound() {
        // Level 6 starts with no hint and level 5 with one; only these two levels are checked.
        assertEquals(0, play(6).hintNum);
        GameScreen g = play(5);
        assertEquals(1, g.hintNum);
        // The hint reveals difference 0, costs the one hint and reports 5 to gamePause.
        tap(stage(), "hint");
        assertEquals(0, g.hintNum);
        assertEquals(1, g.matched[0]);
        verify(handler).gamePause(5, "5");

        // With no hint left, the hint button opens a pop-up offering a video instead.
        tap(stage(), "hint");
        assertNotNull(find(stage().getRoot(), "word_fill"));
        run(0.5f);
        tap(stage(), "btn_watch");
        // The screen itself is handed to the handler as the receiver of the reward.
        verify(handler).playVideoAd(g);
        g.onRewarded();   // what the phone does when the video has been watched
        run(1);
        assertNull(find(stage().getRoot(), "word_fill"));
        assertEquals(1, g.hintNum);
        // The hint granted by the reward reveals the next unfound difference, index 1.
        tap(stage(), "hint");
        assertEquals(1, g.matched[1]);

        tap(stage(), "hint");   // rewarded once already: no second offer
        assertNull(find(stage().getRoot(), "word_fill"));
        verify(handler).playVideoAd(g);   // still the one offer
    }

    @Test
    public void smallDifferencesGrowToForty_inBothCoordinateSystems() {
        // Image index is the level minus one: level 10 reads image 9 and level 110 reads image
        // 109; these points are changed in the shared data before play builds the screen.
        MenuScreen.Point old = MyGame.allImage.images.image[9].point[0];
        MenuScreen.Point neu = MyGame.allImage.images.image[109].point[0];
        old.w = 10;
        old.h = 20;
        neu.w = 8;
        neu.h = 60;
        GameScreen g = play(10);
        float scale = g.scale;
        Rectangle r = g.rectangles[0];
        // Both sides of 10 by 20 are below 40, so both grow to 40.
        assertEquals(40, r.width, 0.001f);
        assertEquals(40, r.height, 0.001f);
        // level 1-100: a centre scaled by 1/0.7, y from the top of the 570-pixel picture
        assertEquals(old.x * scale * 0.7f, r.x + 20, 0.01f);
        // Worked example at scale 1: old.y of 100 gives a centre at 570 - 70 = 500.
        assertEquals(570 * scale - old.y * scale * 0.7f, r.y + 20, 0.01f);

        g = play(110);
        r = g.rectangles[0];
        assertEquals(40, r.width, 0.001f);
        // Only the short side grows here: width 8 becomes 40, while height 60 stays 60 times the
        // scale.
        assertEquals(60 * g.scale, r.height, 0.001f);
        // level 101-200: a rectangle in picture pixels, y from the bottom
        assertEquals(neu.x * g.scale + neu.w * g.scale / 2, r.x + 20, 0.01f);
        // For these levels r.y is the bottom edge of the rectangle, while x is checked at its
        // centre.
        assertEquals(neu.y * g.scale, r.y, 0.01f);
    }
}
