/*
 * Checks the loading page on a game built from scratch: after one frame the stage holds two
 * actors, the logo's y has moved by frame 15, and the menu screen comes only after more than 80
 * frames. It uses its own handler and calls create and render directly instead of startGame, so
 * the loading stage is seen from its first frame.
 */
package com.garronex.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.theflash.IActivityRequestHandler;

import org.junit.Test;

public class LoadingTest {

    @Test
    public void loadingPageBouncesTheLogoThenShowsTheMenu() throws Exception {
        GdxTestSupport.boot();
        IActivityRequestHandler handler = mock(IActivityRequestHandler.class);
        when(handler.splashFinished()).thenReturn(true);
        MyGame game = new MyGame(handler);
        game.create();

        game.render();
        assertEquals(2, game.stage.getActors().size);   // menu background and logo
        Actor logo = game.stage.getActors().get(1);
        float y = logo.getY();
        int frames = 1;
        // The 5000-frame cap makes a load that never finishes end in the failed assertion below
        // rather than loop forever.
        while (!(game.getScreen() instanceof MenuScreen) && frames < 5000) {
            GdxTestSupport.frame(game);
            frames++;
            // By frame 15, a quarter of a second at 1/60 s a frame, the logo must be off its
            // starting y.
            if (frames == 15) assertNotEquals(y, logo.getY(), 0.01f);
        }
        assertTrue(game.getScreen() instanceof MenuScreen);
        assertTrue(frames > 80);   // the splash lasts 1.5 s at least
    }
}
