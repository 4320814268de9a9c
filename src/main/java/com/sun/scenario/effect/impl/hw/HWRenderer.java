package com.sun.scenario.effect.impl.hw;

import java.awt.GraphicsConfiguration;
import java.util.HashMap;
import java.util.Map;

import sun.java2d.pipe.hw.AccelSurface;

/**
 * Draws through a GraphicsConfiguration's accelerated pipeline with shaders.
 */
public abstract class HWRenderer {
    private static final String RENDERER_CLASS =
        "com.sun.scenario.effect.impl.hw.ogl.OGLRenderer";
    private static final Map<GraphicsConfiguration, HWRenderer> renderers =
        new HashMap<GraphicsConfiguration, HWRenderer>();

    /**
     * The renderer of the given configuration, one per configuration.
     */
    public static synchronized HWRenderer getRenderer(GraphicsConfiguration gc) {
        HWRenderer renderer = renderers.get(gc);
        if (renderer == null) {
            try {
                renderer = (HWRenderer) Class.forName(RENDERER_CLASS)
                    .getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No renderer for " + gc, e);
            }
            renderers.put(gc, renderer);
        }
        return renderer;
    }

    public abstract void enable();

    public abstract void disable();

    public abstract Shader createShader(String name,
                                        Map<String, Integer> samplers,
                                        Map<String, Integer> params);

    /**
     * Draws the destination quad with the enabled shader and no textures.
     */
    public abstract void drawQuad(AccelSurface dst,
                                  float dx1, float dy1, float dx2, float dy2);

    /**
     * Draws the destination quad with the enabled shader, source i bound to texture slot i and
     * sampled over srcRegions[i], {tx1, ty1, tx2, ty2}.
     */
    public abstract void drawTextures(AccelSurface dst,
                                      float dx1, float dy1, float dx2, float dy2,
                                      AccelSurface[] srcs, boolean[] linear,
                                      float[][] srcRegions);
}
