/*
 * Runs the app's startup. While assets load through Assets.assetManager it draws its own loading
 * stage. Once loading is done and the platform handler reports the splash finished, it switches to
 * MenuScreen and from then on hands each frame to the current screen. The constructor publishes
 * the instance and handler in static fields for the rest of the game, and create must run before
 * render because render uses the stage and the assets it starts.
 */
package com.garronex.spot;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.IActivityRequestHandler;
import com.game.theflash.MyStage;
import com.game.theflash.TImage;

public class MyGame extends Game {
    static boolean isLoading = true;
    public static MyGame mGame;
    public static boolean inGame;
    public static MenuScreen.Data allImage;
    LoadingProgressBar loadingProgressBar;
    boolean loadingPageReady = false;

    public static IActivityRequestHandler mHandler;
    private boolean firstIn = true;
    private float splashDelay = 0;

    public MyGame(IActivityRequestHandler handler) {
        mHandler = handler;
        mGame = this;
    }

    MyStage stage;

    public void create() {
        stage = new MyStage();
        isIos = (Gdx.app.getType() == Application.ApplicationType.iOS);

        Assets.load();

        shapeRenderer = new ShapeRenderer();

    }

    public static ShapeRenderer shapeRenderer;
    boolean isIos = false;

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The splash timer runs only until the menu is shown, so it counts seconds since start.
        if (firstIn)
            splashDelay += Gdx.graphics.getDeltaTime();
        // Keep showing the loading page until assets are loaded and the splash has finished
        if (firstIn || isLoading) {
            stage.act();
            stage.draw();
            // update() advances loading by one step per frame and returns true once everything
            // queued is loaded.
            if (Assets.assetManager.update()) {
                // The isLoading guard makes the post-load fetches run once, even though update
                // keeps returning true on later frames while the splash waits.
                if (isLoading) {
                    isLoading = false;
                    Assets.getLoading();

                    Assets.getGameAtlas();

                    Assets.getMusic();
                }
                // Both gates must pass: if loading ends at 0.8 s, the switch still waits until
                // more than 1.5 s have passed and the handler agrees.
                if (firstIn && splashDelay > 1.5f && mHandler.splashFinished()) {
                    firstIn = false;
                    setScreen(new MenuScreen());
                }
            } else if (!loadingPageReady) {
                loadingPageReady = true;
                new TImage("bg/menu_bg.png").add(stage);
                // The logo bobs 70 units up over half a second and back down, repeating forever.
                new TImage("logo.png").add(stage).pos(360, 600, Align.bottom)
                        .addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 70, .5f, Interpolation.sineOut), Actions.moveBy(0, -70, .5f, Interpolation.sineIn))));

            }
        } else {
            // After the switch to MenuScreen, every frame goes to the active screen through
            // Game.render.
            super.render();
            return;
        }
        if (loadingProgressBar != null)
            loadingProgressBar.setProgress(Assets.assetManager.getProgress());

    }

    public class LoadingProgressBar extends Actor {
        TextureRegion textureRegion;

        public LoadingProgressBar() {
            textureRegion = new TextureRegion();
            setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
            setProgress(0);
        }

        /**
         * p is a fraction of the full width, so a width of 400 and p of 0.25 give a region 100
         * pixels wide.
         */
        public void setProgress(float p) {
            textureRegion.setRegionWidth((int) (getWidth() * p));
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            batch.draw(textureRegion, getX(), getY());
        }
    }
}
