package com.sun.scenario.effect;

import com.sun.scenario.effect.impl.state.BoxBlurState;

/**
 * Averages each pixel over a box of hsize by vsize pixels around it.
 */
public class BoxBlur extends Effect {
    private final BoxBlurState state = new BoxBlurState(this);
    private int hsize = 1;
    private int vsize = 1;

    public BoxBlur(Effect input) {
        super(input);
    }

    /**
     * The box's width in pixels.
     */
    public int getHsize() {
        return hsize;
    }

    public void setHsize(int hsize) {
        this.hsize = hsize;
    }

    /**
     * The box's height in pixels, at most 12.
     */
    public int getVsize() {
        return vsize;
    }

    public void setVsize(int vsize) {
        this.vsize = vsize;
    }

    @Override
    BoxBlurState getState() {
        return state;
    }
}
