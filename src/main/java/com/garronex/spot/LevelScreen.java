/*
 * Builds a scrolling level-select screen of 200 thumbnails, two per row, and scrolls it so the row
 * of the saved current level is in view. Levels up to the current one show their number and open
 * GameScreen. Higher levels show a lock and open a lock popup instead. The back button and the
 * device BACK key both return to MenuScreen. Scrollbar textures made here are collected and freed
 * along with the stage when the screen is hidden.
 */
package com.garronex.spot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.game.theflash.ImageFont;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

public class LevelScreen implements Screen {
    MyStage stage;
    /**
     * Holds the textures made by getDrawable; dispose frees them, and nothing else owns them.
     */
    Array<Texture> textures = new Array<>();
    /**
     * Read once when the screen object is built, so it decides the locks and the initial scroll
     * for this instance only.
     */
    int current_level=Settings.getCurrentLevel();
    @Override
    public void show() {
        MyGame.mHandler.showBanner();
        stage = new MyStage();
        Gdx.input.setInputProcessor(stage);

        TImage bg = new TImage(Assets.getTexture("level_bg"));
        bg.add(stage);

        Group levels = new Group();
        // Height 25060 fits 100 rows spaced 250 apart from y 60: the top row starts at 24810 and
        // ends at 25060.
        levels.setSize(720, 25060);
        // Counting down puts level 200 on the bottom row and level 1 on the top, since y grows
        // upward. Odd levels go left (x 70) and even levels right (x 400). Levels 199 and 200 both
        // get row (200-i)/2 = 0, so y 60.
        for (int i = 200; i > 0; i--) {
           LevelButton bt=new LevelButton(i);
            bt.setPosition(70+((i+1)%2)*(330),60 + ((200 - i) / 2) * 250);
            levels.addActor(bt);
        }

        ScrollPane pane = new ScrollPane(levels);
        pane.setOverscroll(false,false);
        pane.setSize(720, 1098);
        // The later call wins, so vertical overscroll is on and horizontal is off.
        pane.setOverscroll(false, true);

        pane.setScrollingDisabled(true,false);

        // The arguments are background, horizontal bar, horizontal knob, vertical bar and vertical
        // knob: a white vertical track with a goldenrod knob, and nothing for the rest.
        pane.setStyle(
                new ScrollPane.ScrollPaneStyle(null, null, null,
                        getDrawable(Color.WHITE), getDrawable(Color.GOLDENROD)));
        pane.setPosition(0, 116);
        // On iOS the pane sits 11 pixels higher, matching the bottom bar that is resized to 127
        // below.
        if(MyGame.mGame.isIos){
            pane.setPosition(0,127);
        }
        stage.addActor(pane);

        // Lays the pane out before the scroll target is set, so its content size is known when
        // scrollTo runs.
        pane.validate();
        // Uses the same row formula as the buttons, centred both ways: level 37 gives 60 +
        // (163/2)*250 = 60 + 81*250 = 20310, the y of its row.
        pane.scrollTo(0, 60 + ((200 - current_level) / 2) * 250, 720, 50,
                true, true);



        new TImage(Assets.getRegion("top")).pos(0,1350,10).add(stage);
        Image bottom=new TImage(Assets.getRegion("bottom")).pos(0,0).add(stage);

        if(MyGame.mGame.isIos){
            bottom.setSize(720,127);
        }
        new TImage(Assets.getRegion("word_select")).pos(360,1250,5).add(stage);



        new TImage(Assets.getRegion("btn_back")).add(stage)
                .pos(9,1236)
                .isButton(new TImage.TClickListener() {
                    @Override
                    public void onClicked(TImage image) {
                        MyGame.mGame.setScreen(new MenuScreen());
                    }
                },1);

        // The device back key does what the back button does, and also plays the click sound.
        stage.setMyKeyAction(new MyStage.MyKeyAction() {
            @Override
            public void keyDownAction(int keyCode) {
                if(keyCode== Input.Keys.BACK){
                    MyUtils.playSound(Assets.sound_btnDown);
                    MyGame.mGame.setScreen(new MenuScreen());
                }
            }
        });
    }


    /**
     * Makes a 5x1 solid-colour texture for a scrollbar part. The pixmap is freed once uploaded,
     * while the texture is kept in textures until dispose.
     */
    public TextureRegionDrawable getDrawable(Color color){
        Pixmap pixmap = new Pixmap(
                5,
                1, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        texture.setFilter(Texture.TextureFilter.Nearest,
                Texture.TextureFilter.Nearest);
        pixmap.dispose();
        textures.add(texture);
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

    @Override
    public void hide() {
// Leaving frees the stage and textures, so this instance can't be shown again; MenuScreen's play
// button builds a new LevelScreen each time.
dispose();
    }

    @Override
    public void dispose() {
stage.dispose();
        for (Texture texture : textures) texture.dispose();
    }


    /**
     * An inner class, so it can read current_level and stage of the enclosing screen.
     */
    public class LevelButton extends Group {

        public LevelButton(final int lev) {
           final boolean isLock;
            // Levels up to and including the current one are open, and any higher level is locked.
            if(lev>current_level){
                isLock=true;
            }else{
                isLock=false;
            }
            // thumbTextures is indexed from zero, so level 1 reads entry 0 and level 200 reads
            // entry 199.
            TImage img=new TImage(Assets.thumbTextures[lev-1]);

            setSize(img.getWidth(), img.getHeight());
            // The origin is centred after sizing, so the press animation shrinks the button around
            // its middle.
            MyUtils.setCenterOrigin(this);
            addActor(img);

            if (!isLock) {

                new TImage(Assets.getRegion("num_bg"))
                        .pos(95,115).add(this);

                new ImageFont(Assets.getRegion("num_level"),10)
                        .setText(lev+"").pos(123,147,1).addTo(this);



                if(lev==current_level){

                    // The current level gets a glow that fades out over 0.5 s and back in over 0.3
                    // s, forever; disableTouch stops it taking clicks.
                    new TImage(Assets.getRegion("glow"))
                            .add(this).pos(-38,-50)
                            .disableTouch()
                            .addAction(Actions.forever(Actions.sequence(
                                    Actions.alpha(0,0.5f),
                                    Actions.alpha(1,0.3f)
                            )));
                }


            }else{
                new TImage(Assets.getRegion("lock")).add(this)
                        .disableTouch();

            }

            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // The press animation takes 0.2 s in all, so the sound and the screen switch
                    // or lock popup come only once the button is back at full size.
                    addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            MyUtils.playSound(Assets.sound_btnDown);

                            if (isLock) {
                                PopWindows.showLock(stage);
                            } else {
                                MyGame.mGame.setScreen(new GameScreen(lev));
                            }

                        }
                    })));
                }
            });
        }


    }
}
