/*
 * Draws a texture region through its own shader. When scaled, it sets the shader's v_offset
 * uniform from scaleY and slides the actor down by the unscaled fraction of its height. The batch
 * itself always draws at scale 1. setStartPos fixes the reference y that update measures from.
 */
package com.garronex.spot;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MaskImage extends Actor {
    float startX,startY;
    TextureRegion mTexture;
    ShaderProgram program;
    public MaskImage(TextureRegion texture, ShaderProgram program) {

        mTexture=texture;
        this.program=program;
        setSize(mTexture.getRegionWidth(),mTexture.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The previous shader is put back after drawing, so later actors in the same batch keep
        // theirs.
        ShaderProgram t=batch.getShader();
        batch.setShader(program);
        // Scale is passed as 1,1, so actor scale never resizes the drawing; it only drives update.
        batch.draw(mTexture,getX(),getY(),
                getOriginX(),getOriginY(),
                mTexture.getRegionWidth(),mTexture.getRegionHeight(),1,1,getRotation());
        batch.setShader(t);
    }
    public void setStartPos(float x,float y){
        this.startX=x;
        this.startY=y;
        this.setPosition(x,y);
    }
    @Override
    public void scaleBy(float s_x, float s_y) {
        super.scaleBy(s_x, s_y);
        update();
    }

    private void update(){

        // The uniform can only be set while the program is bound, hence the begin and end around
        // it.
        program.begin();
        program.setUniformf("v_offset",new Vector2(0,1-getScaleY()));
        program.end();
        // Example: height 200, startY 400, scaleY 0.75 gives v_offset (0, 0.25) and y = 400 -
        // 200*0.25 = 350. startY is 0 until setStartPos runs, so that call must come before any
        // scaling.
        setPosition(getX(),startY-getHeight()*(1-getScaleY()));

    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        update();
    }
}
