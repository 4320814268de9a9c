package com.sun.scenario.effect;

/**
 * Blends a top input over a bottom input, scaled by an opacity.
 */
public class Blend extends Effect {
    private float opacity = 1f;

    /**
     * Input 0 is the bottom input, input 1 the top.
     */
    public Blend(Effect bottomInput, Effect topInput) {
        super(bottomInput, topInput);
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }
}
