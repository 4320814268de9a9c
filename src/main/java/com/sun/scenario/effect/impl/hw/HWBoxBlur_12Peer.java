/*
 * Feeds the values held in a BoxBlur effect's BoxBlurState into the "BoxBlur_12" hardware shader.
 * createShader binds sampler "img" to slot 0 and "tmp" to slot 1, and assigns parameter slots
 * rowOffset 0, colOffset 1, alpha 2, rowCnt 3 and deltaX 4. updateShader then copies each value
 * from the state, read through the private getters, into the constant of the same name.
 */
package com.sun.scenario.effect.impl.hw;

import com.sun.scenario.effect.BoxBlur;
import com.sun.scenario.effect.impl.state.AccessHelper;
import com.sun.scenario.effect.impl.state.BoxBlurState;

import java.awt.GraphicsConfiguration;
import java.util.HashMap;

/**
 * Shader-based implementation of the BoxBlur effect.
 */
public class HWBoxBlur_12Peer extends HWTwoSamplerPeer {

    public HWBoxBlur_12Peer(GraphicsConfiguration gc) {
        super(gc);
    }

    @Override
    protected final BoxBlur getEffect() {
        return (BoxBlur) super.getEffect();
    }

    private BoxBlurState getState() {
        // The state comes from AccessHelper rather than from the effect's public methods, and the
        // cast throws ClassCastException if that state is not a BoxBlurState.
        return (BoxBlurState) AccessHelper.getState(getEffect());
    }

    private float getRowOffset() {
        return getState().getRowOffset();
    }

    private float getColOffset() {
        return getState().getColOffset();
    }

    private float getAlpha() {
        return getState().getAlpha();
    }

    private int getRowCnt() {
        return getState().getRowCnt();
    }

    private float getDeltaX() {
        return getState().getDx();
    }

    @Override
    protected boolean isSamplerLinear(int i) {
        // Every index, including one out of range, returns false, so neither the "img" sampler nor
        // the "tmp" sampler is flagged as linear.
        switch (i) {
            case  0:  return false;
            case  1:  return false;
            default:  return false;
        }
    }


    @Override
    protected Shader createShader() {
        HashMap<String,Integer> samplers = new HashMap<String, Integer>();
        samplers.put("img", 0);
        samplers.put("tmp", 1);

        HashMap<String,Integer> params = new HashMap<String, Integer>();

        params.put("alpha", 2);
        params.put("colOffset", 1);
        params.put("rowOffset", 0);
        params.put("deltaX", 4);
        params.put("rowCnt", 3);
        return getRenderer().createShader("BoxBlur_12",
                                      samplers, params);
    }


    @Override
    protected void updateShader(Shader shader) {
        // OGL shaders also get the destination height as pixel y offset
        if (shader.getClass().getSimpleName().startsWith("OGL"))
        {
            float yoff = getDestNativeBounds().height;
            shader.setConstant("pixCoordYOffset", yoff);
        }

        // Each getter goes back to the effect's state, so the constants reflect that state as it
        // stands when updateShader runs.
        shader.setConstant("alpha", getAlpha());
        shader.setConstant("colOffset", getColOffset());
        shader.setConstant("rowOffset", getRowOffset());
        shader.setConstant("deltaX", getDeltaX());
        shader.setConstant("rowCnt", getRowCnt());
    }

}
