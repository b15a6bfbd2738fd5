/*
 * Static helpers for a libGDX game. They cover the daily login streak and its reward lookup,
 * screen capture, time strings, rectangle overlap, scene2d widget and texture factories, canned
 * actor Actions, and sound or music gated by saved on/off flags. The only state the methods share
 * is the Settings.prefs store, under the keys last_login_time, CONTINUE_LOGIN_DAYS,
 * LAST_REWARD_NUM, sound_on and music_on. Layout math assumes a 720x1350 virtual screen.
 * shouldUpdateLoginDays only reads the login timestamp, while getContinueLoginDays rewrites it, so
 * the check returns false again until a further full day passes.
 */
package com.game.theflash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.garronex.spot.Assets;
import com.garronex.spot.Settings;

import java.util.ArrayList;

public class MyUtils {



    /**
     * Counts whole days since the stored login by integer division by 86,400,000 ms, and reads
     * nothing else. A missing key defaults to 0, so a first run yields a huge count and true.
     * After 30 hours days is 1 and the result is true; after 23 hours days is 0 and the result is
     * false.
     */
    public static boolean shouldUpdateLoginDays(){
        long lastTime = Settings.prefs.getLong("last_login_time",0);
        int days = (int) ((System.currentTimeMillis()-lastTime)/86400000);

       return days >= 1;
    }

    /**
     * 判断是否是连续登陆
     */
    public static int getContinueLoginDays(){
        long lastTime = Settings.prefs.getLong("last_login_time",0);
        int days = (int)((System.currentTimeMillis()-lastTime)/(60*60*24*1000));

        int realDays;

        //距离上次登陆超过两天，非连续
        if(days >= 2){
            // A gap of two or more whole days, including a first run with the timestamp defaulted
            // to 0, restarts the streak at 1.
            realDays = 1;
        }else if(days >=1){
            // A gap of exactly one whole day extends the stored streak by one, and a negative
            // stored value is clamped to 0 first.
            int lastdays = Settings.prefs.getInteger("CONTINUE_LOGIN_DAYS",0);
            lastdays = lastdays < 0 ? 0: lastdays;
            realDays = lastdays+1;
        }else{
            // Less than a day also yields 1, and the writes below store it, so a second call
            // within the same day replaces a longer streak with 1.
            realDays = 1;
        }

        // The streak wraps after a week: a computed 8 becomes 1.
        realDays = realDays <= 7 ? realDays : 1;


        // Every call stamps the current time, stores the streak, resets LAST_REWARD_NUM to 0 and
        // flushes so the values survive a restart.
        Settings.prefs.putLong("last_login_time", System.currentTimeMillis());
        Settings.prefs.putInteger("CONTINUE_LOGIN_DAYS",realDays);
        Settings.prefs.putInteger("LAST_REWARD_NUM",0);
        Settings.prefs.flush();

        return realDays;
    }

    /**
     * Maps a rectangle given in 720x1350 virtual units, with its origin at the bottom-left, to
     * physical pixels. pix_y is the distance from the screen's top to the rectangle's top. On a
     * 1080x2025 screen, x=100 gives pix_x=150, and y=300 with height 100 gives
     * pix_y=(950)*1.5=1425. The caller owns the returned Pixmap and must dispose it.
     */
    public static Pixmap getScreenPixmap(int x, int y, int width , int height){
            int pix_x =(int) (Gdx.graphics.getWidth()*x/720f);
            int pix_y =(int) (Gdx.graphics.getHeight()*(1350-y-height)/1350f);
            int pix_width =(int) (Gdx.graphics.getWidth()*width/720f);
            int pix_height = (int) (Gdx.graphics.getHeight()*height/1350f);

            Pixmap screenPix = ScreenUtils.getFrameBufferPixmap(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
            Pixmap pixmap = new Pixmap(pix_width,pix_height, Pixmap.Format.RGBA8888);
            for(int xi =0; xi< pix_width; xi++)
                for(int yi =0; yi< pix_height; yi++)
                {
                    // Destination row yi reads source row screenHeight-pix_y-yi, so the source
                    // index falls as yi rises and the rows come out in reverse order of the
                    // framebuffer pixmap.
                    pixmap.drawPixel(xi,yi,screenPix.getPixel(xi+pix_x,screenPix.getHeight()-yi-pix_y));
                }

        // Only the full-screen capture is released here; the cropped copy is returned.
        screenPix.dispose();
        return pixmap;

    }


    /**
     * Levels above 3 are capped so piggyTime is indexed at 0 to 3 only. The result is the entry in
     * hours converted to seconds, minus the elapsed seconds, floored at 0. With an entry of 2 and
     * 600 s elapsed it returns 7200-600=6600.
     */
    public static int getNeedSecond(long startTime, int level){
        int tmpLevel = level >3 ? 3:level;
        int time = (int)((System.currentTimeMillis()-startTime)/1000);


        int needSecond = Settings.piggyTime[tmpLevel]*60*60-time;
        if(needSecond <0) needSecond =0;

        return needSecond;
    }



    /**
     * Formats a second count as HH:MM:SS with each part zero-padded to two digits. Hours do not
     * wrap, so 100 hours or more prints three digits. 3725 gives alltime=62, h=1, m=2, s=5, which
     * is "01:02:05".
     */
    public static String getTimeFormatHour(int second){
        String string = "";

        int alltime = second/60;

        int h= alltime/60;
        if(h <10){
            string+= "0"+h+":";
        }else{
            string += h+":";
        }

        int m = alltime%60;
        if(m <10){
            string+= "0"+m+":";
        }else{
            string += m+":";
        }

        int s = second%60;
        if(s <10){
            string += "0"+s;
        }else{
            string += s+"";
        }

        return string;
    }

    /**
     * Days past the table's end are clamped to its last entry. The index is days-1, so days must
     * be at least 1; 0 indexes -1 and throws ArrayIndexOutOfBoundsException.
     */
    public static int getRewardGold(int days){
        days = days > Settings.RewardGolds.length ? Settings.RewardGolds.length:days;
        return Settings.RewardGolds[days-1];
    }

    public static TextureRegion[] getSplitTextureRegions(TextureAtlas.AtlasRegion region, int column){

        // Cuts the region into equal-width frames and keeps the first row. The width uses integer
        // division, so a 100-pixel region with 3 columns gives three 33-pixel frames and leaves 1
        // pixel unused.
        return region.split(region.getRegionWidth()/column,region.getRegionHeight())[0];

    }


    /**计算rect1和rect2两个矩形的重叠部分的矩形范围(Rectangle)*/
    public static Rectangle Intersect(Rectangle rect1,Rectangle rect2){
        // Chooses a case by which rectangle's left edge lies inside the other horizontally, then
        // which bottom edge lies inside vertically. The overlap starts at the later edge and spans
        // the smaller remaining extent. For rect1 (0,0,10,10) and rect2 (5,5,10,10) it returns
        // (5,5,5,5). It returns null when no case matches.
        Rectangle rect = new Rectangle();
        if(rect2.x >= rect1.x && rect2.x < rect1.x+rect1.width){
            if(rect2.y >= rect1.y && rect2.y < rect1.y+rect1.height){
                rect.x = rect2.x;
                rect.y = rect2.y;
                rect.width = rect1.x+rect1.width-rect2.x<rect2.width?(rect1.x+rect1.width-rect2.x):rect2.width;
                rect.height = rect1.y+rect1.height-rect2.y<rect2.height?(rect1.y+rect1.height-rect2.y):rect2.height;
                return rect;
            }else if(rect1.y > rect2.y && rect1.y<rect2.y+rect2.height){
                // Here rect1's bottom lies inside rect2's vertical span, so the overlap starts at
                // rect1.y and its height is bounded by rect2's top.
                rect.x = rect2.x;
                rect.y = rect1.y;
                rect.width = rect1.x+rect1.width-rect2.x<rect2.width?(rect1.x+rect1.width-rect2.x):rect2.width;
                rect.height = rect2.y+rect2.height-rect1.y<rect1.height?(rect2.y+rect2.height-rect1.y):rect1.height;
                return rect;
            }
        }else if(rect1.x > rect2.x && rect1.x < rect2.x+rect2.width){
            if(rect2.y >= rect1.y && rect2.y < rect1.y+rect1.height){
                // Here rect1's left edge lies inside rect2 horizontally, so the overlap starts at
                // rect1.x and its width is bounded by rect2's right edge.
                rect.x = rect1.x;
                rect.y = rect2.y;
                rect.width = rect2.x+rect2.width-rect1.x<rect1.width?(rect2.x+rect2.width-rect1.x):rect1.width;
                rect.height = rect1.y+rect1.height-rect2.y<rect2.height?(rect1.y+rect1.height-rect2.y):rect2.height;
                return rect;
            }else if(rect1.y > rect2.y && rect1.y < rect2.y+rect2.height){
                rect.x = rect1.x;
                rect.y = rect1.y;
                rect.width = rect2.x+rect2.width-rect1.x<rect1.width?(rect2.x+rect2.width-rect1.x):rect1.width;
                rect.height = rect2.y+rect2.height-rect1.y<rect1.height?(rect2.y+rect2.height-rect1.y):rect1.height;
                return rect;
            }
        }else if(rect1.contains(rect2)){
            // Containment cases are reached only when neither left-edge test matched; the overlap
            // is then the inner rectangle unchanged.
            rect.x = rect2.x;
            rect.y = rect2.y;
            rect.width = rect2.width;
            rect.height = rect2.height;
            return rect;
        }else if(rect2.contains(rect1)){
            rect.x = rect1.x;
            rect.y = rect1.y;
            rect.width = rect1.width;
            rect.height = rect1.height;
            return rect;
        }
        return null;
    }
    public static float getDistance(float x1,float y1,float x2,float y2){
        float x = x1 - x2;
        float y = y1 - y2;
        return (float)Math.sqrt(x*x+y*y);
    }
    /**
     * This is an instance method, unlike its neighbours. It left-pads with zeros up to length:
     * ("42",5) runs the loop three times and gives "00042". A string already at or over length is
     * returned unchanged.
     */
    public String getFormatScore(String score ,int length){
        int tmp = length -score.length();
        while(--tmp>=0){
            score = "0"+score;
        }
        return score;

    }

    static final int HIDE_TIME = -1;






    /**
     * Builds a 1x1 texture of the color. Nearest filtering keeps a stretched draw solid. The
     * pixmap is disposed once uploaded, and the caller owns the texture.
     */
    public static Texture getColorPointTexture(Color color){

        Pixmap pixmap1 = new Pixmap(1,1, Pixmap.Format.RGBA8888);
        pixmap1.drawPixel(0,0, Color.rgba8888(color));
        Texture texture = new Texture(pixmap1);
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        pixmap1.dispose();
        return texture;
    }

    public static TextureRegionDrawable getRectColorDrawable(float width, float height, Color color){
        TextureRegion textureRegion0 = new TextureRegion(getColorPointTexture(color));
        // Float arguments select the UV overload, so u2 and v2 become width and height. On a
        // 1-pixel texture this makes the region width×height pixels, which becomes the drawable's
        // minimum size.
        textureRegion0.setRegion(0,0,width,height);
        return new TextureRegionDrawable(textureRegion0);
    }



    public static TextButton getRectColorTextButton(float width, float height, Color color, String text){

        TextureRegionDrawable drawable = getRectColorDrawable(width,height,color);

        // The style sets only the up drawable, so pressed feedback comes from the listener's tint
        // instead.
        TextButton button = new TextButton(text, new TextButton.TextButtonStyle(drawable,null,null, Assets.font));
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int mouseButton) {
                // touchDown must return true for touchUp to be delivered; the button is greyed
                // while pressed and reset to white on release.
                button.setColor(Color.GRAY);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int mouseButton) {
                button.setColor(Color.WHITE);
            }
        });

        return button;
    }

    public static Label getLabel(String str){
        // Every label shares Assets.font; the two-argument overload below tints this white base
        // through the actor color.
        return new Label(str,new Label.LabelStyle(Assets.font, Color.WHITE));
    }

    public static Label getLabel(String str, Color color){
        Label label = getLabel(str);
        label.setColor(color);
        return label;
    }

    /**
     * MathUtils.random() is evaluated once, so each returned action repeats with one fixed wait
     * between 3 and 6 s. The five scale steps sum to zero on both axes (x:
     * -0.1+0.2-0.15+0.1-0.05), so every 0.8 s wobble ends at the starting scale.
     */
    public static Action getBubbleShake(){
        return Actions.forever(Actions.delay(MathUtils.random()*3+3,
                Actions.sequence(
                        Actions.scaleBy(-0.1f,0.1f,0.2f, Interpolation.sine),
                        Actions.scaleBy(0.2f,-0.2f,0.2f,Interpolation.sine),
                        Actions.scaleBy(-0.15f,0.15f,0.2f,Interpolation.sine),
                        Actions.scaleBy(0.1f,-0.1f,0.1f,Interpolation.sine),
                        Actions.scaleBy(-0.05f,0.05f,0.1f,Interpolation.sine)
                ))
        );
    }

    public static Action getJellyAction(){
        // Uses absolute scaleTo steps that finish at 1,1 after 0.35 s, whatever the actor's scale
        // was before.
        return Actions.sequence(
                Actions.scaleTo(1.3f,0.7f,0.1f),
                Actions.scaleTo(0.8f,1.3f,0.1f),
                Actions.scaleTo(1.1f,0.9f,0.1f),
                Actions.scaleTo(1.0f,1.0f,0.05f)
        );
    }

    public static Action getAnimalShake(){
        // Same pattern as the bubble shake, with a fixed wait between 3 and 13 s and a 1.6 s
        // wobble whose steps also net to zero.
        return Actions.forever(Actions.delay(MathUtils.random()*10+3,
                Actions.sequence(
                        Actions.scaleBy(-0.1f,0.1f,0.4f, Interpolation.sine),
                        Actions.scaleBy(0.2f,-0.2f,0.4f,Interpolation.sine),
                        Actions.scaleBy(-0.1f,0.1f,0.4f,Interpolation.sine),
                        Actions.scaleBy(0.1f,-0.1f,0.2f,Interpolation.sine),
                        Actions.scaleBy(-0.1f,0.1f,0.2f,Interpolation.sine)
                ))
        );
    }



    public static Action getGoldCollected(float x0,float y0, float x1, float y1){
        float dx ;
        float dy ;



        // The start is raised 250 units below y0 before timing. The duration grows with distance
        // at 600 units per second plus 0.3 s. For start (100,500) and end (400,650) the shifted
        // start is (100,250), the distance is 500 and the time is about 1.13 s.
        dx = x0;
        dy = y0-250;
        float dis = MyUtils.getDistance(dx,dy,x1,y1);
        float time = 0.3f+dis/600f;

        BezierMoveAction action = new BezierMoveAction();
        ArrayList<Vector2> data = new ArrayList<Vector2>();
        data.add(new Vector2(dx,dy));
        data.add(new Vector2(x1,y1));

        action.setBezierPoints(data);
        action.setDuration(time);

        return action;
    }


    /**
     * 循环缩放的跳动动作
     */
    public static Action getBeatAction(){
        // Grows by 0.1 and shrinks back over 1 s per cycle, so the scale never drifts.
        return Actions.forever(Actions.sequence(Actions.scaleBy(0.1f,0.1f,0.5f, Interpolation.sineIn), Actions.scaleBy(-0.1f,-0.1f, 0.5f, Interpolation.sineOut)));
    }

    public static Action getShakeAction(){
        float angle = 15;
        // Rotates +15, then -30, then +15 degrees, ending at the original angle after 0.4 s.
        return Actions.sequence(Actions.rotateBy(angle, 0.1f),Actions.rotateBy(-2*angle, 0.2f),Actions.rotateBy(angle, 0.1f));
    }

    /**
     * 炸弹抖动的动作
     */
    public static Action getBombShake(){

        // Integer arguments pick the int overload, so each offset is a whole number from 5 to 10.
        // The four moves scale by 1, -1.5, 0.7 and -0.2, summing to zero: with rx=8 they go 8,
        // -12, 5.6, -1.6, which ends where it began.
        float rx = MathUtils.random(5,10);
        float ry = MathUtils.random(5,10);
        return Actions.sequence(Actions.moveBy(rx, ry, 0.1f),
                Actions.moveBy(-1.5f*rx, -1.5f*ry, 0.1f),
                Actions.moveBy(0.7f*rx, 0.7f*ry, 0.1f),
                Actions.moveBy(-0.2f*rx, -0.2f*ry, 0.1f)
        );
    }

    public static Action getScaleUpAction(){
        // Hides the actor and drops its scale by 1 at once. After 0.3 s it shows the actor,
        // overshoots by 1.1 and settles back 0.1, for a net change of zero relative to the
        // starting scale.
        return Actions.sequence(Actions.visible(false),Actions.scaleBy(-1,-1), Actions.delay(0.3f, Actions.visible(true)), Actions.scaleBy(1.1f,1.1f, 0.2f, Interpolation.sine), Actions.scaleBy(-0.1f,-0.1f,0.1f, Interpolation.sine));
    }

    public static void setTouchTrack(final Actor actor){
        setTouchTrack(actor,new Vector2(0,0));
    }

    /**
     * Removes every existing listener on the actor first. Each drag moves the actor by the
     * pointer's offset from the touch-down point in local coordinates, so the grabbed spot stays
     * under the pointer. Holding left Alt limits movement to vertical and left Control to
     * horizontal. Positions minus offset are logged on down and up.
     */
    public static void setTouchTrack(final Actor actor,final Vector2 offset){
        actor.clearListeners();
        actor.addListener(new InputListener(){
            float startx,starty;
            @Override
            public boolean touchDown(InputEvent event, float x,
                                     float y, int pointer, int button) {
                startx = x;
                starty = y;
                Gdx.app.log("Candy","down:x="+(actor.getX()-offset.x)+"  y="
                        +(actor.getY()-offset.y));
                return true;
            }
            @Override
            public void touchDragged(InputEvent event, float x,
                                     float y, int pointer) {

                if(Gdx.input.isKeyPressed(Input.Keys.ALT_LEFT)){
                    actor.moveBy(0,y-starty);
                }else if(Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT)){
                    actor.moveBy(x-startx,0);
                }else{
                    actor.moveBy(x-startx,y-starty);
                }
            }
            @Override
            public void touchUp(InputEvent event, float x,
                                float y, int pointer, int button) {
                Gdx.app.log("Candy","up:x="+(actor.getX()-offset.x)+"  y="
                        +(actor.getY()-offset.y));
            }
        });
    }


    public static void initSoundBtn(final CheckButton btn_sound){
        // The initial state comes from sound_on, which defaults to true when the key is missing. A
        // click flips the button and persists its new isActivited value.
        btn_sound.setCheck(Settings.prefs.getBoolean("sound_on",true));
        btn_sound.setAction(new MyAction() {
            @Override
            public void doSomething() {
                btn_sound.setCheck(!btn_sound.isActivited);
                Settings.prefs.putBoolean("sound_on", btn_sound.isActivited);
                Settings.prefs.flush();
            }
        });
    }


    public static void initMusicBtn(final CheckButton btn_music, final Music music){
        //记忆音乐的开关状态

        btn_music.setCheck(Settings.prefs.getBoolean("music_on",true));
        // Toggling writes the same value to both music_on and sound_on, so turning music off also
        // silences effects played through playSound. music must be non-null; a null instance
        // throws NullPointerException on click.
        btn_music.setAction(new MyAction() {
            @Override
            public void doSomething() {
                btn_music.setCheck(!btn_music.isActivited);
                Settings.prefs.putBoolean("music_on", btn_music.isActivited);
                Settings.prefs.putBoolean("sound_on", btn_music.isActivited);
                if (btn_music.isActivited) {
                    //开启音乐
                    if (!music.isPlaying()) {
                        music.setLooping(true);
                        music.play();
                    }
                } else {
                    if (music.isPlaying()) {
                        music.pause();
                        music.stop();
                    }
                }
                Settings.prefs.flush();
            }
        }  );
    }


    /**
     * 设置中心点为actor的中点
     */
    public static void setCenterOrigin(Actor actor){
        actor.setOrigin(actor.getWidth()/2,actor.getHeight()/2);
    }

    /**将actor置于屏幕中央**/
    public static  void setScreenCenter(Actor actor){
        // Centers within the 720x1350 virtual area: a 200-wide actor gets x=260.
        actor.setPosition(
                (720f-actor.getWidth())/2,
                (1350f-actor.getHeight())/2);
    }

    /***将actor置于父容器水平方向的中央**/
    public static void setParentCenterX(Actor actor,float y){
        // Requires the actor to have a parent already; with none, getParent() is null and this
        // throws.
        actor.setPosition((actor.getParent().getWidth()-actor.getWidth())/2,y);
    }

    public static void setParentCenterY(Actor actor,float x){
        actor.setPosition(x,(actor.getParent().getHeight()-actor.getHeight())/2);
    }


    public static void playSound(String name){
        // Plays only while sound_on is true or unset.
        if(Settings.prefs.getBoolean("sound_on",true)){
            Assets.getSound(name).play();
        }

    }


    /**播放音效**/
    public static void playSound(Sound sound){
        if(Settings.prefs.getBoolean("sound_on",true)){
            sound.play();
        }
    }

    /***播放循环似的音效***/
    public static void loopSound(Sound sound){
        if(Settings.prefs.getBoolean("sound_on",true)){
            sound.loop();
        }
    }

    /**停止循环似的音效**/
    public static void stopSound(Sound sound){
        // Stopping is not gated by sound_on, so a loop started before sound was turned off can
        // still be halted.
        sound.stop();
    }

    /**播放背景音乐**/
    public static void playBgMusic(Music music){
        // Does nothing if music is off or the instance is null. It does not restart a track that
        // is already playing, and it sets volume to 0.5 on each start.
        if((Settings.prefs.getBoolean("music_on",true))&&(music!=null)){
            if(!music.isPlaying()){
                music.setLooping(true);
                music.setVolume(0.5f);
                music.play();
            }
        }
    }

    /**完全停止音乐*/
    public static void stopMusic(Music music){
        // Acts only on a playing, non-null track. A paused track is therefore left paused, not
        // stopped.
        if(music!=null){
            if(music.isPlaying()){
                music.pause();
                music.stop();
            }else{
                return;
            }
        }
    }

    /**暂停音乐*/
    public static void pauseMusic(Music music){
        if(music!=null){
            if(music.isPlaying()){
                music.pause();
            }else{
                return;
            }
        }
    }

    public static void MEM_LOG(){
    }


    /**
     * 获取背景图片
     */
    public static Image getBgImage(String fileName){
        // Each call loads a new Texture through getTexture; the caller owns it and must dispose
        // it.
        return new Image(getBgTextureRegion(fileName));
    }

    public static TextureRegion getBgTextureRegion(String fileName){
        return new TextureRegion(getBgTexture(fileName));
    }

    public static Texture getBgTexture(String fileName){
        return getTexture(fileName);
    }


    public static Texture getTexture(String path){
        // Loads from internal assets with linear filtering so scaled backgrounds render smoothly.
        Texture texture = new Texture(Gdx.files.internal(path));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        return texture;
    }




    public static String convertTime(int elapsedTime){
        String str = "";
        // Counts down from 900 s, printing the remaining time as MM:SS. Elapsed 125 leaves 775,
        // which gives "12:55". Elapsed above 900 makes the parts negative: 905 gives "00:0-5".
        int currentTime = 900-elapsedTime;
        int minute = currentTime/(60);
        int sec = currentTime%(60);
        str = minute<10?"0"+minute:"" +minute;
        str = str+":";
        str = str + ( sec<10?"0"+sec:""+sec);

        return str;
    }

    /**
     * 获取得到的星星数
     */
    public static int ScoreToStars(int rate,int level, int score, boolean isWin){
        // A loss always scores 0. Otherwise the rates are scanned from the highest index down, and
        // the first threshold the score reaches gives index+1 stars. If none is reached the result
        // is 0.
        if(!isWin) return 0;
        int star = 0;

        for(int i=Settings.starNumRate.length-1; i>=0 ; i--){
            if(score >= MyUtils.getLevelScore(rate,level)*Settings.starNumRate[i]){
                star = i+1;
                break;
            }
        }

        return star;

    }

    public static int  getLevelScore(int rate,int level){
        int score = 0;
        int summax = 0;
        // Sets the base count: levels 0 to 19 give level+30, levels 20 to 99 give 47 plus 2 per
        // full 20 levels (49 to 55), and all others give 55 plus 3 per full 50 levels. A negative
        // level takes the last branch, where level/50 is 0, giving 55.
        if(level>=0 && level<20){
            summax = level+30;
        }else if(level >= 20 && level<100){
            summax = 47+level/20*2;
        }else{
            summax = 55+ level/50*3;
        }

        // The result is truncated after scaling: level 40 at rate 1 gives summax 51 and
        // 51*2.8=142.8, which becomes 142.
        score = (int)(summax*rate*2.8f);

        return score;
    }



    public static Color getColor(int[] all){
        // Needs at least three elements, read as 0 to 255 red, green and blue, with alpha fixed at
        // 255.
        return getColor(all[0],all[1],all[2]);
    }



    public static Color getColor(int r, int g, int b){
        return getColor(r,g,b,255);
    }

    public static Color getColor(int r,int g,int b,int a){
        // Normalizes each 0 to 255 channel to 0 to 1: 128 becomes about 0.502.
        return new Color(r*1.0f/255f,g*1.0f/255f,b*1.0f/255f,a*1.0f/255f);
    }

    //排序 降序
    public static int[] selectionSort(int[] array){
        // Sorts descending in place by swapping, and returns the same array it was given.
        int len = array.length;
        for(int i=0; i<len; i++){
            for(int j=i+1; j<len; j++){
                if(array[i] < array[j]){
                    int t = array[i];
                    array[i] = array[j];
                    array[j] = t;
                }
            }
        }

        return array;
    }

    public static int getMaxValue(int... array){
        // Clones the varargs array so the caller's array is not reordered. An empty call makes
        // array[0] throw ArrayIndexOutOfBoundsException.
        array = array.clone();
        int len = array.length;
        for(int i=0; i<len; i++){
            for(int j=i+1; j<len; j++){
                if(array[i] < array[j]){
                    int t = array[i];
                    array[i] = array[j];
                    array[j] = t;
                }
            }
        }
        return array[0];
    }




    public static boolean isIntersection(Actor actor1, Actor actor2){
        // Uses getX and getY, which are relative to each actor's parent, so the test is meaningful
        // only when both share a coordinate space. Scale and rotation are ignored.
        Rectangle rect1 = new Rectangle(actor1.getX(),actor1.getY()
                ,actor1.getWidth(),actor1.getHeight());

        Rectangle rect2 = new Rectangle(actor2.getX(),actor2.getY()
                ,actor2.getWidth(),actor2.getHeight());

        return rect1.overlaps(rect2);
    }

    public static int goodTips(int level){
        // Maps levels 4 to 5 to 1, 6 to 7 to 2, 8 to 9 to 3, 10 to 11 to 4, 12 to 13 to 5, and 14
        // or more to 6. Levels of 3 or below fall through to 1, and 9 gives 3.
        if(level>3 && level <6){
            return 1;
        }else if(level>=6 && level <=7){
            return 2;
        }else if(level>=8 && level <=9 ){
            return 3;
        }else if(level>=10 && level <=11){
            return 4;
        }else if(level>=12 && level<=13){
            return 5;
        }else if(level>=14){
            return 6;
        }

        return 1;
    }

    public static void showLeaderBoard(){

    }


    public static void signin(){

    }

    public static void log(String string){

    }


    public static boolean isBossLevel(int level){
        return false;
    }

    /**
     * 检验是否关卡为顶层
     */
    public static boolean isClearTopLevel(int level){
        return false;
    }
}
