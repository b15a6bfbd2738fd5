/*
 * An actor that keeps a list of particle effects. Each frame it draws and advances them, and
 * removes the ones that have completed.
 */
package com.game.theflash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

/** Draws and updates the particle effects handed to it, dropping the finished ones. */
public class ParticleActor extends Actor {
    ArrayList<ParticleEffect> particleEffects = new ArrayList<ParticleEffect>();

    public void addParticle(ParticleEffect effect) {
        particleEffects.add(effect);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The loop runs backwards so that removing an index does not skip the effect after it.
        for (int i = particleEffects.size() - 1; i >= 0; i--) {
            if (particleEffects.get(i).isComplete()) {
                particleEffects.remove(i);
            } else {
                // The step is capped at 1/30 s, so a long frame advances an effect by at most
                // about 33 ms.
                particleEffects.get(i).draw(batch, Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
            }
        }
    }
}
