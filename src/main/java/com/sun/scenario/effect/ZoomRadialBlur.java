package com.sun.scenario.effect;

import com.sun.scenario.effect.impl.state.ZoomRadialBlurState;

/**
 * Blurs its input toward a centre point.
 */
public class ZoomRadialBlur extends Effect {
    private final ZoomRadialBlurState state = new ZoomRadialBlurState(this);
    private int radius = 1;
    private float centerX;
    private float centerY;

    public ZoomRadialBlur(Effect input) {
        super(input);
    }

    /**
     * The blur's length in pixels, from 1 to 64.
     */
    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * The centre's x, in pixels from the bounds' origin.
     */
    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    /**
     * The centre's y, in pixels from the bounds' origin.
     */
    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    @Override
    ZoomRadialBlurState getState() {
        return state;
    }
}
