/*
 * Supplies the ZoomRadialBlur_4 shader with the parameters of a ZoomRadialBlur effect as a
 * one-sampler peer. createShader hands the renderer name-to-integer tables for the sampler and the
 * parameters. updateShader sets each constant from current values: a center normalized by the
 * bounds, the delta, alpha and numSteps from the effect state, and the radius from the effect.
 */
package com.sun.scenario.effect.impl.hw;

import com.sun.scenario.effect.ZoomRadialBlur;
import com.sun.scenario.effect.impl.state.AccessHelper;
import com.sun.scenario.effect.impl.state.ZoomRadialBlurState;

import java.awt.GraphicsConfiguration;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

public class HWZoomRadialBlur_4Peer
    extends HWOneSamplerPeer
{


    public HWZoomRadialBlur_4Peer(GraphicsConfiguration gc)
    {
        super(gc);
    }

    @Override protected final ZoomRadialBlur getEffect() {
        return (ZoomRadialBlur)super.getEffect();
    }


    /**
     * Shared scratch storage. getCenter and getDelta each write into one of these arrays and
     * return it, so a second call replaces the values from the first.
     */
    private float centerTmp[] = new float[2];
    private float deltaTmp[] = new float[2];

    private ZoomRadialBlurState getState() {
        return (ZoomRadialBlurState)AccessHelper.getState(getEffect());
    }

    private float[] getCenter() {
        Rectangle2D bounds = getEffect().getBounds();
        // Expresses the center as a fraction of the bounds. For example, centerY 25 over height
        // 100 gives 0.25. A zero width or height turns the double result into Infinity or NaN
        // instead of an exception.
        centerTmp[0] = (float)(getEffect().getCenterX() / bounds.getWidth());
        centerTmp[1] = (float)(getEffect().getCenterY() / bounds.getHeight());
        return centerTmp;
    }
    private float getAlpha() {
        return getState().getAlpha();
    }
    private int getNumSteps() {
        return getState().getNumSteps();
    }
    private float[] getDelta() {
        ZoomRadialBlurState state = getState();
        deltaTmp[0] = state.getDx();
        deltaTmp[1] = state.getDy();
        return deltaTmp;
    }
    private float getRadius() {
        return getEffect().getRadius();
    }

    @Override
    protected boolean isSamplerLinear(int sampler) {
        switch (sampler) {
        default: 
            return false;
        }
    }

    @Override
    protected Shader createShader() {
                Map<String, Integer> samplerNames =
                new HashMap<String, Integer>();
            samplerNames.put("img", 0);
            
                Map<String, Integer> paramNames =
                new HashMap<String, Integer>();
            // Distinct integers from 0 to 4 identify the five parameters. A HashMap keeps no
            // insertion order, so only the name-to-integer pairs carry meaning.
            paramNames.put("center", 0);
            paramNames.put("delta", 4);
            paramNames.put("alpha", 1);
            paramNames.put("radius", 3);
            paramNames.put("numSteps", 2);
            
        return getRenderer().createShader("ZoomRadialBlur_4",
                                          samplerNames, paramNames);
    }

    @Override
    protected void updateShader(Shader shader) {
        // pixCoordYOffset, the destination native height, is sent only when the shader's simple
        // class name starts with OGL. The test depends on the class name alone.
        if (shader.getClass().getSimpleName().startsWith("OGL")) {
            float yoff = getDestNativeBounds().height;
            shader.setConstant("pixCoordYOffset", yoff);
        }
        float[] center_tmp = getCenter();
        shader.setConstant("center", center_tmp[0], center_tmp[1]);
                    
            float[] delta_tmp = getDelta();
            shader.setConstant("delta", delta_tmp[0], delta_tmp[1]);
            
            shader.setConstant("alpha", getAlpha());
            
        shader.setConstant("radius", getRadius());
                    
            shader.setConstant("numSteps", getNumSteps());
    }
}
