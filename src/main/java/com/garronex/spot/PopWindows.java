/*
 * Builds modal popup windows with libGDX scene2d. Each method stacks a half-transparent black
 * overlay group with a dialog group built from atlas regions, then adds the pair to the given
 * stage or group and animates the dialog in. Buttons use TImage click listeners that either
 * replace the screen through MyGame.mGame or shrink the dialog and remove the overlay. Some
 * windows also record level progress in Settings or its prefs and report events through
 * MyGame.mHandler. Child positions are written as 425 minus an offset, and every dialog is centred
 * horizontally on x=360.
 */
package com.garronex.spot;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.ImageFont;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;
import com.game.theflash.TImage.TClickListener;

/**
 * Holds only static helpers and no state of its own, so every call builds a fresh overlay and
 * dialog.
 */
public class PopWindows {
    /**
     * 过关弹窗
     */
    public static void showFinishWindow(MyStage stage, int level, boolean isSuccess){
        // The overlay is the outer group, so removing it takes the dialog with it.
        Group zhezhaoGroup = new Group();
        zhezhaoGroup.addActor(getZhezhao());
        {
            //弹窗
            final Group dialogGroup = new Group();
            // The background is added first so it draws beneath the later children, and its size
            // becomes the dialog's size.
            TImage bg = new TImage(getRegion("dialog_bg")).add(dialogGroup);
            dialogGroup.setSize(bg.getWidth(), bg.getHeight());
            MyUtils.setCenterOrigin(dialogGroup);
            // Subtracting half the width centres the dialog on x=360; a 500-wide background, for
            // example, gives x=110.
            dialogGroup.setPosition(360f-dialogGroup.getWidth()/2, 350f);
            // The centre origin set just above makes the scale-up animation grow from the dialog's
            // middle rather than its corner.
            setWindowScaleUpAction(dialogGroup);
            //关闭按钮
            new TImage(getRegion("btn_close")).add(dialogGroup).pos(460,557).isButton(new TClickListener(){
                @Override
                public void onClicked(TImage image) {
                    // The close button does not dismiss the popup here; it replaces the whole
                    // screen with the level-select screen.
                    MyGame.mGame.setScreen(new LevelScreen()); //返回选关界面
                }
            },1);

            zhezhaoGroup.addActor(dialogGroup);
            // The overlay is added last, so it draws on top of everything already on the stage.
            stage.addActor(zhezhaoGroup);

            if(isSuccess){
                // Reports code 2 with the level as a string, then asks the handler to run its
                // comment step.
                MyGame.mHandler.gamePause(2,level+"");
                MyGame.mHandler.commentNow();
                // Progress advances only when the cleared level is the current one. With current
                // level 5, clearing level 3 leaves it at 5, while clearing level 5 sets it to 6.
                if(level==Settings.getCurrentLevel())
                    Settings.setCurrentLevel(level+1);
                new TImage(getRegion("word_success")).pos(150,425-131).add(dialogGroup);
                new TImage(getRegion("btn_next")).add(dialogGroup).pos(168,111).isButton(new TClickListener() {
                    @Override
                    public void onClicked(TImage image) {
                        //去往下一关
                        MyGame.mGame.setScreen(new GameScreen(level==200?1:(level+1)));
                    }
                },1);
            }else{
                // The failure path reports code 4 instead of 2 and does not touch saved progress.
                MyGame.mHandler.gamePause(4,level+"");
                new TImage(getRegion("word_fail")).pos(106,425-112).add(dialogGroup);
                new TImage(getRegion("btn_retry")).add(dialogGroup).pos(168,111).isButton(new TClickListener() {
                    @Override
                    public void onClicked(TImage image) {
                        //重新开始这关
                        MyGame.mGame.setScreen(new GameScreen(level));
                    }
                },1);
            }
        }
    }

    /**
     * 道具弹窗
     */
    public static void showGetPropWindow(MyStage stage, final GameScreen gameScreen){
        //弹窗背景
        final Group zhezhaoGroup = new Group();
        zhezhaoGroup.addActor(getZhezhao());
        {
            //弹窗
            final Group dialogGroup = new Group();
            TImage bg = new TImage(getRegion("dialog_bg")).add(dialogGroup);
            dialogGroup.setSize(bg.getWidth(), bg.getHeight());
            MyUtils.setCenterOrigin(dialogGroup);
            dialogGroup.setPosition(360f-dialogGroup.getWidth()/2, 350f);
            setWindowScaleUpAction(dialogGroup);
            //关闭按钮
            new TImage(getRegion("btn_close")).add(dialogGroup).pos(460,557).isButton(new TClickListener(){
                @Override
                public void onClicked(TImage image) {
                    // Shrinks the dialog and then removes the overlay, which returns the player to
                    // the game underneath.
                    setWindowScaleDownAction(dialogGroup,zhezhaoGroup);
                }
            },1);
            //填满道具
            new TImage(getRegion("word_fill")).pos(114,425-107).add(dialogGroup);
            //看视频按钮
            new TImage(getRegion("btn_watch")).add(dialogGroup).pos(168,111).isButton(new TClickListener() {
                @Override
                public void onClicked(TImage image) {
                    //观看视频
                    MyGame.mHandler.playVideoAd(gameScreen);
                    //关闭弹窗
                    setWindowScaleDownAction(dialogGroup,zhezhaoGroup);
                }
            },1);
            zhezhaoGroup.addActor(dialogGroup);
            stage.addActor(zhezhaoGroup);
        }
    }

    /**
     * A stars value of 0 means failure. Both the failure report and the time event send lev+1,
     * while the pause action below sends mode.
     */
    public static void showSuccess(Group holder,int stars,final int mode, final int lev){
        if(stars>0){
            MyUtils.playSound("success");
        }else {
            MyUtils.playSound("over");
            // Only mode 0 reports a failure through gamePause, using code 4.
            if(mode==0)
                MyGame.mHandler.gamePause(4,(lev+1)+"");
        }
        MyGame.mHandler.gameTime("mode"+mode,lev+1); //提交游戏时间事件
        // The action runs once after a 0.3 second delay because it returns true on its first act.
        holder.addAction(Actions.delay(0.3f, new Action() {
            @Override
            public boolean act(float delta) {
                MyGame.mHandler.gamePause(2,mode+""); //游戏暂停
                return true;
            }
        }));

        //弹窗背景
        final Group zhezhaoGroup = new Group();
        zhezhaoGroup.addActor(getZhezhao());
        final Group dialogGroup = new Group();
        {

            //弹窗
            TImage bg = new TImage(getRegion("dialog_bg")).add(dialogGroup);
            dialogGroup.setSize(bg.getWidth(), bg.getHeight());
            MyUtils.setCenterOrigin(dialogGroup);
            // The dialog sits lower, at y=120, instead of the 350 used by the other popups.
            dialogGroup.setPosition(360f-dialogGroup.getWidth()/2, 120f);

            // The overlay stays hidden until the dialog's sequence has shrunk it to 0.1, so the
            // dim layer and the dialog appear together.
            zhezhaoGroup.setVisible(false);
            // An inline form of setWindowScaleUpAction: it snaps to 0.1, grows to 1.2 in 0.2s,
            // then settles back to 1.0 in 0.1s. The last action only completes the sequence.
            dialogGroup.addAction(Actions.sequence(Actions.delay(0),
                    Actions.scaleTo(0.1f,0.1f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            zhezhaoGroup.setVisible(true);
                            return true;
                        }
                    },
                    Actions.scaleTo(1.2f,1.2f,0.2f, Interpolation.sine),
                    Actions.scaleBy(-0.2f,-0.2f,0.1f,Interpolation.sine),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            return true;
                        }
                    }));

            zhezhaoGroup.addActor(dialogGroup);
            holder.addActor(zhezhaoGroup);
            //星星

            int [][] pos={{115,425-223},{226,425-225},{337,425-223}};
            // Star i uses pos[i] and appears after 1.4+0.3*i seconds, so three stars show at 1.4s,
            // 1.7s and 2.0s. Each grows from scale 0 by 1 to full size and plays a sound.
            for(int i=0;i<stars;i++){
                new TImage(getRegion("dialog_star")).pos(pos[i][0],pos[i][1]).visiable(false).origonCenter().scale(0).add(dialogGroup)
                        .addAction(Actions.sequence(Actions.delay(1.4f+0.3f*i), Actions.visible(true), new Action() {
                            @Override
                            public boolean act(float delta) {
                                MyUtils.playSound("dialog_star");
                                return true;
                            }
                        }, Actions.scaleBy(1,1,0.3f)));
            }
            //关闭按钮
            new TImage(getRegion("btn_close")).add(dialogGroup).pos(506,352).isButton(new TClickListener() {
                @Override
                public void onClicked(TImage image) {
                    MyGame.mGame.setScreen(new MenuScreen());
                }
            },1);

            // Any mode other than 0 shows lev as the score alongside a best score.
            if(mode != 0){//天天爽
                new TImage(getRegion("word_score")).pos(131,425-144).add(dialogGroup);
                new TImage(getRegion("word_best")).pos(131,425-230).add(dialogGroup);
                new ImageFont(Assets.getRegion("num_level"),0.8f).color(MyUtils.getColor(253,228,30)).setText(lev+"").pos(317,425-138).addTo(dialogGroup);
                // The best score is worked out before it is saved, so the display already includes
                // this run. With 40 stored and lev 55, both numbers show 55.
                new ImageFont(Assets.getRegion("num_level"),0.8f).color(MyUtils.getColor(128,17,15)).setText(Math.max(lev,Settings.prefs.getInteger("best"+mode,0))+"").pos(317,425-224).addTo(dialogGroup);
                // The stored value is written only on a strict improvement; flush makes the change
                // persist.
                if(lev>Settings.prefs.getInteger("best"+mode,0))
                    Settings.prefs.putInteger("best"+mode,lev).flush();
                new TImage(getRegion("btn_retry")).add(dialogGroup).pos(168+37,111-41).isButton(new TClickListener() {
                    @Override
                    public void onClicked(TImage image) {
                        // Mode 1 restarts CaseScreen and mode 2 restarts HitMouseScreen; any other
                        // mode does nothing when retry is clicked.
                        if(mode==1)
                        MyGame.mGame.setScreen(new CaseScreen());
                        else if(mode==2) MyGame.mGame.setScreen(new HitMouseScreen());
                    }
                },1);
            }else if(stars<1){//闯关
                new TImage(getRegion("word_fail")).pos(203,425-223).add(dialogGroup);
                new TImage(getRegion("btn_retry")).add(dialogGroup).pos(168+37,111-41).isButton(new TClickListener() {
                    @Override
                    public void onClicked(TImage image) {
                        MyGame.mGame.setScreen(new RaceScreen(lev));
                    }
                },1);
            }else{
                // The same unlock rule as in showFinishWindow, kept under the "burger_" key with a
                // default of 0. The next stage is unlocked only when lev equals the stored value.
                if(lev == Settings.prefs.getInteger("burger_",0)) Settings.prefs.putInteger("burger_",lev+1).flush();
                new TImage(getRegion("btn_next")).add(dialogGroup).pos(168+37,111-41).isButton(new TClickListener() {
                    @Override
                    public void onClicked(TImage image) {
                        MyGame.mGame.setScreen(new RaceScreen(lev+1));
                    }
                },1);
            }
        }
    }

    /**
     * 解锁弹窗
     */
    public static void showLock(MyStage stage){
        //弹窗背景
        final Group zhezhaoGroup = new Group();
        zhezhaoGroup.addActor(getZhezhao());
        {
            //弹窗
            final Group dialogGroup = new Group();
            TImage bg = new TImage(getRegion("dialog_bg")).add(dialogGroup);
            dialogGroup.setSize(bg.getWidth(), bg.getHeight());
            MyUtils.setCenterOrigin(dialogGroup);
            dialogGroup.setPosition(360f-dialogGroup.getWidth()/2, 350f);
            setWindowScaleUpAction(dialogGroup);

            zhezhaoGroup.addActor(dialogGroup);
            stage.addActor(zhezhaoGroup);

            // The unlock popup has only a message and a close button, and the close button
            // dismisses it in place.
            new TImage(getRegion("word_unlock")).pos(55,425-244).add(dialogGroup);


            //关闭按钮
            new TImage(getRegion("btn_close")).add(dialogGroup).pos(460,557).isButton(new TClickListener() {
                @Override
                public void onClicked(TImage image) {
                    setWindowScaleDownAction(dialogGroup, zhezhaoGroup);
                }
            }, 1);

        }
    }

    /**
     * A popup that closes itself. It shows the level title and goal, then shrinks away without any
     * button.
     */
    public static void showTargetWindow(Group stage, GameScreen gs){
        //弹窗背景
        final Group zhezhaoGroup = new Group();
        zhezhaoGroup.addActor(getZhezhao());
        final Group dialogGroup = new Group();
        {
            //弹窗
            TImage bg = new TImage(getRegion("setting_bg")).add(dialogGroup);
            dialogGroup.setSize(bg.getWidth(), bg.getHeight());
            MyUtils.setCenterOrigin(dialogGroup);
            dialogGroup.setPosition(360f-dialogGroup.getWidth()/2, 150f);

            //彩带
            new TImage(getRegion("caidai")).pos(dialogGroup.getWidth()/2,425-237,Align.bottom).add(dialogGroup);

            //标题
            Label tip = new Label("关卡"+gs.level, Assets.fz24Style);
            dialogGroup.addActor(tip);
            // Uses the label's preferred width to centre the title within the dialog.
            tip.setPosition(dialogGroup.getWidth()/2-tip.getPrefWidth()/2,425-228);
            // The scale-up here and the scale-down added below run side by side in the dialog's
            // action list. The 2.4 second delay keeps them from overlapping, since the scale-up
            // lasts 0.3s.
            setWindowScaleUpAction(dialogGroup);

            zhezhaoGroup.addActor(dialogGroup);
            stage.addActor(zhezhaoGroup);

            //tip文字
            tip = new Label("本关目标", Assets.fz24Style);
            tip.setAlignment(Align.center);
            tip.setPosition(dialogGroup.getWidth()/2-tip.getPrefWidth()/2,425-300);
            dialogGroup.addActor(tip);

            //金币
            new TImage(getRegion("gold_icon")).add(dialogGroup).pos(114,425-372);


            // Shrinks to 0 over 0.3s with circleIn, then removes the overlay. The final action
            // returns false, so the sequence never reports done, but the dialog is off the stage
            // by then.
            dialogGroup.addAction(Actions.sequence(Actions.delay(2.4f),Actions.scaleTo(0,0,0.3f,Interpolation.circleIn),new Action() {
                @Override
                public boolean act(float delta) {
                    zhezhaoGroup.remove();
                    return false;
                }
            }));
        }
    }

    public static void showCommentWindow(Group stage, GameScreen gs){
        //弹窗背景
        final Group zhezhaoGroup = new Group();
        zhezhaoGroup.addActor(getZhezhao());
        final Group dialogGroup = new Group();
        {
            //弹窗
            TImage bg = new TImage(getRegion("setting_bg")).add(dialogGroup);
            dialogGroup.setSize(bg.getWidth(), bg.getHeight());
            MyUtils.setCenterOrigin(dialogGroup);
            dialogGroup.setPosition(360f-dialogGroup.getWidth()/2, 150f);

            //彩带
            new TImage(getRegion("caidai")).pos(dialogGroup.getWidth()/2,425-237,Align.bottom).add(dialogGroup);

            //标题
            Label tip = new Label("评论", Assets.fz24Style);
            dialogGroup.addActor(tip);
            tip.setPosition(dialogGroup.getWidth()/2-tip.getPrefWidth()/2,425-228);
            setWindowScaleUpAction(dialogGroup);

            zhezhaoGroup.addActor(dialogGroup);
            stage.addActor(zhezhaoGroup);

            //tip文字
            tip = new Label("亲，玩得开心吗?抽时间\n给个评论好吗?", Assets.fz24Style);
            // When the handler reports comments as open, the generic request is replaced by a
            // reward message.
            if(MyGame.mHandler.isCommentOpen()) {
                tip.setText("亲,现在五星好评将会\n获得20个宝石哦!");
            }
            tip.setAlignment(Align.center);
            // This tip sits lower than the one in showTargetWindow because it has two lines.
            tip.setPosition(dialogGroup.getWidth()/2-tip.getPrefWidth()/2,425-325);
            dialogGroup.addActor(tip);

            //稍后
            new TImage(getRegion("btn_later")).add(dialogGroup).pos(41,425-406).isButton(new TClickListener() {
                @Override
                public void onClicked(TImage image) {
                    // Starts the dismiss animation first, then tells the handler the player chose
                    // to comment later.
                    setWindowScaleDownAction(dialogGroup, zhezhaoGroup);
                    //弹窗点击后事件
                    MyGame.mHandler.commentLater();
                }
            }, 1);
            //立即評論
            new TImage(getRegion("btn_commet")).add(dialogGroup).pos(178,425-406).isButton(new TClickListener() {
                @Override
                public void onClicked(TImage image) {
                    // After dismissing, calls commentNow and then rate, in that order.
                    setWindowScaleDownAction(dialogGroup, zhezhaoGroup);
                    //弹窗点击后事件
                    MyGame.mHandler.commentNow();
                    MyGame.mHandler.rate();
                }
            }, 1);
        }
    }
    public static TextureAtlas.AtlasRegion getRegion(String str){
        // Looks up a region by name through Assets.
        return Assets.getRegion(str);
    }
    /**
     * Looks up a numbered region of that name in the main atlas.
     */
    public static TextureAtlas.AtlasRegion getRegion(String str,int index){return Assets.mainAtlas.findRegion(str,index);}
    public static void setWindowScaleUpAction(Actor actor){
        // The actor is hidden until the sequence has scaled it to 0.1, so it never flashes at full
        // size. It grows to 1.2 in 0.2s and then settles to 1.0 in 0.1s, 0.3s in total. The caller
        // must set a centred origin beforehand.
        actor.setVisible(false);
        actor.addAction(Actions.sequence(Actions.scaleTo(0.1f,0.1f),
                Actions.visible(true),
                Actions.scaleTo(1.2f,1.2f,0.2f, Interpolation.sine),
                Actions.scaleBy(-0.2f,-0.2f,0.1f,Interpolation.sine)));
    }
    public static void setWindowScaleDownAction(Actor actor1,Actor actor2){
        // actor1 bulges to 1.2 in 0.1s, then shrinks by 1.2 to zero in 0.25s. Only then is actor2
        // removed; callers pass the overlay, which also contains actor1.
        actor1.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.1f,Interpolation.sineOut),
                Actions.scaleBy(-1.2f,-1.2f,0.25f,Interpolation.sineIn),Actions.removeActor(actor2)
                ));
    }
    public static TImage getZhezhao(){
        // Each call makes a new image filled with black at 50% alpha.
        return TImage.makeColorImage(new Color(0,0,0,0.5f));
    }
    public static Group getWaiting(){
        Group  waitingGroup = new Group();
        // Sized to the full 720x1350 area so the overlay and the centred spinner cover the screen.
        waitingGroup.setSize(720f,1350f);
        waitingGroup.addActor(getZhezhao());
        // The spinner turns 360 degrees every 2 seconds for as long as the group stays attached,
        // and the caller must remove the group.
        new TImage(getRegion("waiting")).origonCenter().pos(waitingGroup.getWidth()/2,waitingGroup.getHeight()/2,Align.center).add(waitingGroup)
            .addAction(Actions.forever(Actions.rotateBy(360,2)));
        return waitingGroup;
    }
}
