/*
 * Exercises MyUtils' static helpers against real Preferences and the tables in Settings. It covers
 * login streaks, the piggy-bank countdown and time formats, reward gold, rectangle and actor
 * intersection, level scores and stars, sorting, tips and colours. Before each test the libGDX
 * test backend boots and the shared preferences are cleared, so streak state never carries from
 * one test to the next.
 */
package com.game.theflash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garronex.spot.GdxTestSupport;
import com.garronex.spot.Settings;

import org.junit.Before;
import org.junit.Test;

public class MyUtilsTest {
    /**
     * One day in milliseconds, used to set how long ago the last login was.
     */
    static final long DAY = 86400000L;

    @Before
    public void boot() throws Exception {
        GdxTestSupport.boot();
        Settings.prefs.clear();
    }

    /**
     * Stores a last login sinceLast milliseconds ago with the given streak, then asks for the new
     * streak. That call also rewrites the stored values, as the first test shows.
     */
    int loginAfter(long sinceLast, int streak) {
        Settings.prefs.putLong("last_login_time", System.currentTimeMillis() - sinceLast);
        Settings.prefs.putInteger("CONTINUE_LOGIN_DAYS", streak);
        return MyUtils.getContinueLoginDays();
    }

    @Test
    public void loginStreakGrowsDayByDayAndStartsOverAfterAGapOrAWeek() {
        assertEquals(1, MyUtils.getContinueLoginDays());   // first login
        assertFalse(MyUtils.shouldUpdateLoginDays());       // already counted today
        assertEquals(1, Settings.prefs.getInteger("CONTINUE_LOGIN_DAYS", 0));
        // Moving the last login back a full day makes the next check report a new day.
        Settings.prefs.putLong("last_login_time", System.currentTimeMillis() - DAY);
        assertTrue(MyUtils.shouldUpdateLoginDays());

        // A day and a second after a 3-day streak gives 4. More than two days resets to 1, as does
        // a day after a full 7-day streak. A login only 1000 ms after the last one yields 1
        // despite a stored 5.
        assertEquals(4, loginAfter(DAY + 1000, 3));
        assertEquals(1, loginAfter(2 * DAY + 1000, 3));
        assertEquals(1, loginAfter(DAY + 1000, 7));
        assertEquals(1, loginAfter(1000, 5));
    }

    @Test
    public void piggyBankTimeAndTimeFormats() {
        long tenMinutesAgo = System.currentTimeMillis() - 600_000;
        // Remaining seconds are piggyTime[level] hours minus the time elapsed. Level 0 needs 1 h,
        // so 3600 - 600 = 3000, with 1 s of slack for the clock.
        assertEquals(Settings.piggyTime[0] * 3600 - 600, MyUtils.getNeedSecond(tenMinutesAgo, 0), 1);
        // Level 9 is past the table and is expected to use its last entry, 8 h: 28800 - 600 =
        // 28200.
        assertEquals(Settings.piggyTime[3] * 3600 - 600, MyUtils.getNeedSecond(tenMinutesAgo, 9), 1);
        // 100 hours is more than level 1 needs, so the result stops at 0 instead of going
        // negative.
        assertEquals(0, MyUtils.getNeedSecond(System.currentTimeMillis() - 100 * 3_600_000L, 1));

        // 3725 s is 1 h 2 min 5 s, printed as zero-padded hh:mm:ss.
        assertEquals("01:02:05", MyUtils.getTimeFormatHour(3725));
        assertEquals("00:15:30", MyUtils.getTimeFormatHour(930));
        assertEquals("12:34:56", MyUtils.getTimeFormatHour(45296));
        // convertTime counts down from 15 minutes. 900 - 65 = 835 s gives 13:55, and 900 - 895 = 5
        // s gives 00:05.
        assertEquals("13:55", MyUtils.convertTime(65));
        assertEquals("00:05", MyUtils.convertTime(895));
    }

    @Test
    public void rewardGoldIsClampedToTheTable() {
        // Day n maps to RewardGolds[n - 1]. Day 30 is past the 7-entry table and gets its last
        // value.
        assertEquals(Settings.RewardGolds[0], MyUtils.getRewardGold(1));
        assertEquals(Settings.RewardGolds[6], MyUtils.getRewardGold(7));
        assertEquals(Settings.RewardGolds[Settings.RewardGolds.length - 1], MyUtils.getRewardGold(30));
    }

    @Test
    public void intersectionOfRectanglesInEachOverlapCase() {
        Rectangle overlap = new Rectangle(5, 5, 5, 5);
        Rectangle square = new Rectangle(0, 0, 10, 10);
        // Each of the four ways one rectangle can overlap another's corner gives the same 5×5
        // square at (5,5).
        assertEquals(overlap, MyUtils.Intersect(square, new Rectangle(5, 5, 10, 10)));
        assertEquals(overlap, MyUtils.Intersect(new Rectangle(0, 5, 10, 10), new Rectangle(5, 0, 10, 10)));
        assertEquals(overlap, MyUtils.Intersect(new Rectangle(5, 0, 10, 10), new Rectangle(0, 5, 10, 10)));
        assertEquals(overlap, MyUtils.Intersect(new Rectangle(5, 5, 10, 10), square));
        // Containment in either order returns the inner rectangle, and disjoint rectangles return
        // null. A cross-shaped overlap of a horizontal and a vertical bar returns the 2×2 middle.
        assertEquals(new Rectangle(2, 2, 3, 3), MyUtils.Intersect(square, new Rectangle(2, 2, 3, 3)));
        assertNull(MyUtils.Intersect(square, new Rectangle(20, 20, 5, 5)));
        assertEquals(new Rectangle(10, 10, 10, 10), MyUtils.Intersect(new Rectangle(10, 10, 10, 10), new Rectangle(0, 0, 100, 100)));
        assertEquals(new Rectangle(9, 4, 2, 2), MyUtils.Intersect(new Rectangle(0, 4, 20, 2), new Rectangle(9, 0, 2, 20)));

        Actor a = new Actor(), b = new Actor();
        a.setBounds(0, 0, 10, 10);
        b.setBounds(9, 9, 10, 10);
        // Bounds 0-10 and 9-19 share a one-unit strip. Moving b to x = 11 leaves a gap of one, so
        // they no longer intersect.
        assertTrue(MyUtils.isIntersection(a, b));
        b.setPosition(11, 0);
        assertFalse(MyUtils.isIntersection(a, b));
        // A 3-4-5 triangle: the distance from (0,0) to (3,4) is 5.
        assertEquals(5, MyUtils.getDistance(0, 0, 3, 4), 0.0001f);
    }

    @Test
    public void starsComeFromTheLevelScore() {
        // Level 1 scores rise with the second argument: 112, 142, 170. Level 2 at 10 doubles level
        // 1's 112 to 224.
        assertEquals(112, MyUtils.getLevelScore(1, 10));
        assertEquals(142, MyUtils.getLevelScore(1, 40));
        assertEquals(170, MyUtils.getLevelScore(1, 120));
        assertEquals(224, MyUtils.getLevelScore(2, 10));
        // Full score 112 with starNumRate {0.5, 0.8, 1.0}: 112 earns 3 stars, 90 (at least 89.6)
        // earns 2, 89 and 56 (exactly 0.5 × 112) earn 1, and 55 earns none.
        int[][] stars = {{112, 3}, {90, 2}, {89, 1}, {56, 1}, {55, 0}};
        for (int[] s : stars) assertEquals(s[0] + " points", s[1], MyUtils.ScoreToStars(1, 10, s[0], true));
        // With the last flag false, no stars are given whatever the score.
        assertEquals(0, MyUtils.ScoreToStars(1, 10, 1000, false));
    }

    @Test
    public void sortingTipsAndColours() {
        // selectionSort returns the values in descending order.
        assertArrayEquals(new int[]{9, 5, 3, 1}, MyUtils.selectionSort(new int[]{3, 9, 1, 5}));
        assertEquals(9, MyUtils.getMaxValue(3, 9, 1, 5));
        int[][] tips = {{1, 1}, {5, 1}, {6, 2}, {9, 3}, {11, 4}, {13, 5}, {20, 6}};
        for (int[] t : tips) assertEquals("level " + t[0], t[1], MyUtils.goodTips(t[0]));
        // Three 0-255 channels are divided by 255 and alpha becomes 1. A fourth value of 128 gives
        // about 0.5 alpha.
        assertEquals(new Color(51 / 255f, 102 / 255f, 1, 1), MyUtils.getColor(new int[]{51, 102, 255}));
        assertEquals(0.5f, MyUtils.getColor(0, 0, 0, 128).a, 0.01f);
    }
}
