package com.game.theflash;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.ArrayList;

/** Moves its actor from where it stands along the Bezier curve through the given control points, ending on the last. */
public class BezierMoveAction extends TemporalAction {
    private ArrayList<Vector2> points = new ArrayList<Vector2>();
    private final ArrayList<Vector2> curve = new ArrayList<Vector2>();

    public void setBezierPoints(ArrayList<Vector2> points) {
        this.points = points;
    }

    @Override
    protected void begin() {
        curve.clear();
        curve.add(new Vector2(target.getX(), target.getY()));
        curve.addAll(points);
    }

    @Override
    protected void update(float percent) {
        Vector2[] p = new Vector2[curve.size()];
        for (int i = 0; i < p.length; i++) p[i] = curve.get(i).cpy();
        for (int k = p.length - 1; k > 0; k--)
            for (int i = 0; i < k; i++) p[i].lerp(p[i + 1], percent);
        target.setPosition(p[0].x, p[0].y);
    }
}
