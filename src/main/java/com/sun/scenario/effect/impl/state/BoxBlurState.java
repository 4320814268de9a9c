package com.sun.scenario.effect.impl.state;

import com.sun.scenario.effect.BoxBlur;

/**
 * The shader values of a BoxBlur, computed from the effect when asked.
 */
public class BoxBlurState {
    private final BoxBlur effect;

    public BoxBlurState(BoxBlur effect) {
        this.effect = effect;
    }

    /**
     * The rows summed.
     */
    public int getRowCnt() {
        return effect.getVsize();
    }

    /**
     * The weight of one pixel of the box.
     */
    public float getAlpha() {
        return 1f / (effect.getHsize() * effect.getVsize());
    }

    /**
     * One column, in texture units.
     */
    public float getDx() {
        return (float) (1 / effect.getBounds().getWidth());
    }

    /**
     * The box's first column from the pixel; the columns run from there to -colOffset, dx apart.
     */
    public float getColOffset() {
        return -(effect.getHsize() - 1) / 2f * getDx();
    }

    /**
     * The box's first row from the pixel; getRowCnt() rows run from there to -rowOffset.
     */
    public float getRowOffset() {
        return (float) (-(effect.getVsize() - 1) / 2f / effect.getBounds().getHeight());
    }
}
