package com.sun.scenario.effect.impl.state;

import com.sun.scenario.effect.ZoomRadialBlur;

/**
 * The shader values of a ZoomRadialBlur, computed from the effect when asked.
 */
public class ZoomRadialBlurState {
    private final ZoomRadialBlur effect;

    public ZoomRadialBlurState(ZoomRadialBlur effect) {
        this.effect = effect;
    }

    /**
     * One sample per pixel of blur.
     */
    public int getNumSteps() {
        return effect.getRadius();
    }

    /**
     * The weight of one sample.
     */
    public float getAlpha() {
        return 1f / getNumSteps();
    }

    /**
     * One pixel across, in texture units.
     */
    public float getDx() {
        return (float) (1 / effect.getBounds().getWidth());
    }

    /**
     * One pixel down, in texture units.
     */
    public float getDy() {
        return (float) (1 / effect.getBounds().getHeight());
    }
}
