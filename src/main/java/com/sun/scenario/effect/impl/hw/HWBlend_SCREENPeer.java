/*
 * Runs the two inputs of a Blend effect through the "Blend_SCREEN" hardware shader. createShader
 * binds "topImg" to sampler slot 1, "botImg" to slot 0 and "opacity" to parameter slot 0.
 * updateShader supplies the effect's current opacity, and supplies a destination-height y offset
 * too when the shader class name starts with "OGL". getSourceRegion yields texture coordinates for
 * each input.
 */
package com.sun.scenario.effect.impl.hw;

import com.sun.scenario.effect.Blend;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.HashMap;

public class HWBlend_SCREENPeer extends HWTwoSamplerPeer {
    public HWBlend_SCREENPeer(GraphicsConfiguration gc) {
        super(gc);
    }

    @Override
    protected final Blend getEffect() {
        return (Blend) super.getEffect();
    }


    private float getOpacity() {
        return getEffect().getOpacity();
    }

    @Override
    protected float[] getSourceRegion(int inputIndex) {
        // Compute and return the simple sourceRegion for this
        // effect that is independent of any parameter settings
        Rectangle src =
            getEffect().getInputs().get(inputIndex).getTransformedBounds().getBounds();
        Rectangle dst = getEffect().getBounds().getBounds();
        Rectangle nb = getInputNativeBounds(inputIndex);
        float sx1 = src.x;
        float sy1 = src.y;
        float sx2 = sx1+src.width;
        float sy2 = sy1+src.height;
        float dx1 = dst.x;
        float dy1 = dst.y;
        float dx2 = dx1+dst.width;
        float dy2 = dy1+dst.height;
        // Offsets are divided by the input's native width and height, so the region is in texture
        // fractions; zero native dimensions produce infinity or NaN under float division instead
        // of throwing.
        float tx1 = (dx1-sx1) / nb.width;
        float ty1 = (dy1-sy1) / nb.height;
        // Algebraically this is (dx2 - sx1) / nb.width. For example, src x 10 width 100, dst x 0
        // width 120 and native width 128 give tx1 ≈ -0.078 and tx2 ≈ 0.859, since 110/128 ≈ 0.859.
        float tx2 = ((dx2-sx2) + src.width) / nb.width;
        float ty2 = ((dy2-sy2) + src.height) / nb.height;
        return new float[] { tx1, ty1, tx2, ty2 };
    }

    @Override
    protected boolean isSamplerLinear(int i) {
        switch (i) {
            case  0:  return false;
            case  1:  return false;
            default:  return false;
        }
    }


    @Override
    protected Shader createShader() {
        // Map sampler and parameter names to their shader slots
        HashMap<String,Integer> samplers = new HashMap<String, Integer>();
        samplers.put("topImg", 1);
        samplers.put("botImg", 0);

        HashMap<String,Integer> params = new HashMap<String, Integer>();
        params.put("opacity", 0);
        return getRenderer().createShader("Blend_SCREEN",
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
        // Opacity is read anew from the effect each time, so the shader always receives the value
        // current at update time.
        shader.setConstant("opacity", getOpacity());
    }
}
