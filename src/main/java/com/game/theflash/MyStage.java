/*
 * A scene2d stage on a fixed 720 by 1350 virtual area stretched to the screen. It also forwards
 * every key press to an optional MyKeyAction and can restrict touch input to one top-level actor.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class MyStage extends Stage {

    private MyKeyAction myKeyAction;

    public MyStage(){
        super(new StretchViewport(720,1350));
    }

    public MyStage(Batch batch){
        super(new StretchViewport(720,1350), batch);
    }

    @Override
    public boolean keyDown(int keyCode) {
        // The listener runs after normal dispatch, whether or not the stage handled the key.
        boolean result = super.keyDown(keyCode);

        if (myKeyAction != null)
            myKeyAction.keyDownAction(keyCode);

        return result;
    }

    public void setMyKeyAction(MyKeyAction keyAction) {
        this.myKeyAction = keyAction;
    }

    public interface MyKeyAction {
        void keyDownAction(int keyCode);
    }

    public void addActor(Actor... actors){
       for (int i = 0; i < actors.length; i++){
           addActor(actors[i]);
       }
    }

    /**
     * 获得焦点(指给定的actor可以获得点击事件等,其他的actors将会失去焦点)
     */
    public void setFocus(Actor actor){
        // Only top-level actors are disabled, but a disabled group also blocks its children. A
        // null actor leaves everything untouchable.
        for (Actor one : getActors()){
            one.setTouchable(Touchable.disabled);
        }
        if (actor != null) {
            actor.setTouchable(Touchable.enabled);
            addActor(actor);                 //设置焦点后,主动置顶
            actor.toFront();
        }
    }

    public void removeFocus(){
        // Re-enables every top-level actor, including ones that were already disabled before
        // setFocus.
        for (Actor one : getActors()){
            one.setTouchable(Touchable.enabled);
        }
    }
}
