/*
 * Shows the main menu. Each show starts ads and the banner, loads data.json into MyGame.allImage
 * and builds a fresh stage with a sound toggle, a parent-mode button, a pulsing play button and
 * three info buttons hidden on iOS. Play opens LevelScreen, and key presses go to the handler's
 * esc. hide disposes the stage, so this instance is not shown again after leaving.
 */
package com.garronex.spot;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Json;
import com.game.theflash.CheckButton;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

public class MenuScreen implements Screen {
    MyStage stage;
    int offset=720;
    TImage btn_parent;
    static boolean isFirstLogin=true;
    @Override
    public void show() {
        MyGame.mHandler.initAd();
        MyGame.mHandler.showBanner();
        Json json=new Json();
        // data.json is parsed on every show. libGDX Json matches fields by name, so the file needs
        // an images object whose image array holds entries with id and point, as in Data below.
        MyGame.allImage=json.fromJson(Data.class,Gdx.files.internal("data.json"));
        stage = new MyStage();
        Gdx.input.setInputProcessor(stage);

        TImage bg = new TImage(Assets.getTexture("menu_bg"));

        bg.add(stage);

        CheckButton cb_sound=new CheckButton(Assets.getRegion("btn_sound0"),Assets.getRegion("btn_sound1"));
        cb_sound.setPosition(608,1256);

        MyUtils.initMusicBtn(cb_sound,Assets.music_bgmain);


        // The key code is ignored, so every key down, not just back, calls esc.
        stage.setMyKeyAction(i-> MyGame.mHandler.esc());

        MyUtils.playBgMusic(Assets.music_bgmain);

        stage.addActor(cb_sound);

        // The region depends on child mode when the menu is shown: btn_parent0 when on,
        // btn_parent1 otherwise. A click only constructs a ParentMode with this screen.
        btn_parent = new TImage(Assets.menuAtlas.findRegion(MyGame.mHandler.isChildMode() ? "btn_parent0" : "btn_parent1"))
                .pos(500, 1256).add(stage)
                .isButton(image -> new ParentMode(this), 1);



      // Pulse: scaleBy -0.1 then +0.1, 0.3 s each, nets to zero, so each cycle ends at the
      // starting scale around the centred origin.
      new TImage(Assets.getRegion("btn_play"))
              .origonCenter()
              .pos(244,504)
              .add(stage)
              .isButton(new TImage.TClickListener() {
                  @Override
                  public void onClicked(TImage image) {
                      MyGame.mGame.setScreen(new LevelScreen());
                  }
              },1).addAction(Actions.forever(Actions.sequence(
                      Actions.scaleBy(-0.1f,-0.1f,0.3f),
                      Actions.scaleBy(0.1f,0.1f,0.3f)
              )));

        // These three buttons differ only in x position and the argument to showPrivacy (0, 1,
        // -1); all are hidden on iOS and tinted the same dark red.
        new TImage(Assets.getRegion("btn_user")).add(stage).pos(10,1300)
                .visiable(Gdx.app.getType()!= Application.ApplicationType.iOS)
                .isButton(image -> MyGame.mHandler.showPrivacy(0),0)
                .color(new Color(152/255f,13/255f,0,1));


        new TImage(Assets.getRegion("btn_privacy")).add(stage).pos(120,1300)
                .visiable(Gdx.app.getType()!=Application.ApplicationType.iOS)
                .isButton(image -> MyGame.mHandler.showPrivacy(1),0)
                .color(new Color(152/255f,13/255f,0,1));

        new TImage(Assets.getRegion("btn_feed")).add(stage).pos(230,1300)
                .visiable(Gdx.app.getType()!=Application.ApplicationType.iOS)
                .isButton(image -> MyGame.mHandler.showPrivacy(-1),0)
                .color(new Color(152/255f,13/255f,0,1));

    }




    /**
     * The caller owns the returned texture and must dispose it, because nothing here tracks it.
     */
    Texture getTex(String path){
        Texture t= new Texture(path);
        t.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        return t;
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
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    /**
     * The field names are the JSON keys and Json fills them by reflection, so renaming a field
     * stops it loading.
     */
    public static class Data{//Root entity of data.json

        AllImages images;
    }

    public static class AllImages{

        SingleImage[]image;
    }
    public static class SingleImage{

        int id;
        Point[]point;
    }


    public static class Point{

        /**
         * Five ints per point; any key missing from the JSON leaves its field at 0.
         */
        int x,y,w,h,id;

    }

}
