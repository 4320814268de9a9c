/*
 * Drives the ZoomRadialBlur_24 shader program for one input image. createShader registers the img
 * sampler and the center, delta, alpha, radius and numSteps parameters, and updateShader fills
 * them on each pass. Center and radius come from the ZoomRadialBlur itself. Alpha, numSteps and
 * the dx, dy delta come from its ZoomRadialBlurState, fetched through AccessHelper on every getter
 * call.
 */
package com.sun.scenario.effect.impl.hw;

import com.sun.scenario.effect.ZoomRadialBlur;
import com.sun.scenario.effect.impl.state.AccessHelper;
import com.sun.scenario.effect.impl.state.ZoomRadialBlurState;

import java.awt.GraphicsConfiguration;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;

public class HWZoomRadialBlur_24Peer
    extends HWOneSamplerPeer
{
    public HWZoomRadialBlur_24Peer(GraphicsConfiguration gc) {
        super(gc);
    }

    @Override
    protected final ZoomRadialBlur getEffect() {
        return (ZoomRadialBlur) super.getEffect();
    }

    /**
     * Scratch arrays returned by getCenter and getDelta. Each call overwrites them, so
     * updateShader passes both values on before any getter runs again.
     */
    private float centerTmp[] = new float[2];
private float deltaTmp[] = new float[2];

private ZoomRadialBlurState getState() {
        return (ZoomRadialBlurState) AccessHelper.getState(getEffect());
    }

    /**
     * Gives the center as a fraction of the effect bounds: centerX 50 over width 200 gives 0.25. A
     * zero width or height makes the double division give infinity or NaN before the float cast.
     */
    private float[] getCenter() {
        Rectangle2D bounds = getEffect().getBounds();
        centerTmp[0] = (float) (getEffect().getCenterX() / bounds.getWidth());
        centerTmp[1] = (float) (getEffect().getCenterY() / bounds.getHeight());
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

    /**
     * Every index falls to default, so no sampler is marked linear.
     */
    @Override
    protected boolean isSamplerLinear(int i) {
        switch (i) {
            default:
                return false;
        }
    }

    @Override protected Shader createShader() {
        HashMap<String, Integer> samplers =
            new HashMap<String, Integer>();
        samplers.put("img", 0);

        HashMap<String, Integer> params =
            new HashMap<String, Integer>();
        // Each name maps to the integer handed to the renderer with the program name; updateShader
        // sets constants under these same names.
        params.put("center", 0);
params.put("delta", 4);
params.put("alpha", 1);
params.put("radius", 3);
params.put("numSteps", 2);

return getRenderer().createShader("ZoomRadialBlur_24",
                                          samplers, params);
    }

    @Override protected void updateShader(Shader shader) {
            if (shader.getClass().getSimpleName().startsWith("OGL")) {
                // For OpenGL use the height of the destination for
                // determining the pixel coordinate Y value.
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
