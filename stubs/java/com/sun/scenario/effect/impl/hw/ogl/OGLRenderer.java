/*
 * Stand-in for the OpenGL renderer, a native GL pipeline that can't run here: it renders no
 * pixels, and records each draw on its destination surface (StandInGraphicsConfig.Surface): the
 * enabled shader and its constants at that moment, the quad, and each bound texture.
 */
package com.sun.scenario.effect.impl.hw.ogl;

import com.sun.scenario.effect.impl.hw.HWRenderer;
import com.sun.scenario.effect.impl.hw.Shader;
import com.sun.scenario.effect.impl.hw.ogl.StandInGraphicsConfig.Draw;
import com.sun.scenario.effect.impl.hw.ogl.StandInGraphicsConfig.Texture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sun.java2d.pipe.hw.AccelSurface;

public class OGLRenderer extends HWRenderer {
    private boolean enabled;
    private OGLShader shader;

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    void setShader(OGLShader shader) {
        this.shader = shader;
    }

    public Shader createShader(String name, Map<String, Integer> samplers,
                               Map<String, Integer> params) {
        return new OGLShader(this, name, samplers, params);
    }

    public void drawQuad(AccelSurface dst, float dx1, float dy1, float dx2, float dy2) {
        drawTextures(dst, dx1, dy1, dx2, dy2, new AccelSurface[0], new boolean[0], new float[0][]);
    }

    public void drawTextures(AccelSurface dst, float dx1, float dy1, float dx2, float dy2,
                             AccelSurface[] srcs, boolean[] linear, float[][] srcRegions) {
        if (!enabled || shader == null) {
            throw new IllegalStateException("draw without an enabled renderer and shader");
        }
        List<Texture> textures = new ArrayList<>();
        for (int slot = 0; slot < srcs.length; slot++) {
            textures.add(new Texture(slot, srcs[slot], linear[slot], srcRegions[slot]));
        }
        ((StandInGraphicsConfig.Surface) dst).getDraws().add(
            new Draw(shader, new LinkedHashMap<>(shader.getConstants()),
                     new float[] { dx1, dy1, dx2, dy2 }, textures));
    }
}
