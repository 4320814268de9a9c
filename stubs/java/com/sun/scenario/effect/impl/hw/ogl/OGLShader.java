/*
 * Stand-in for a shader of the OpenGL pipeline: it compiles nothing, and keeps the sampler and
 * param maps it was made with and the constants set on it, for OGLRenderer to record.
 */
package com.sun.scenario.effect.impl.hw.ogl;

import com.sun.scenario.effect.impl.hw.Shader;

import java.util.LinkedHashMap;
import java.util.Map;

public class OGLShader implements Shader {
    private final OGLRenderer renderer;
    private final String name;
    private final Map<String, Integer> samplers;
    private final Map<String, Integer> params;
    private final Map<String, Object> constants = new LinkedHashMap<>();

    OGLShader(OGLRenderer renderer, String name,
              Map<String, Integer> samplers, Map<String, Integer> params) {
        this.renderer = renderer;
        this.name = name;
        this.samplers = samplers;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public Map<String, Integer> getSamplers() {
        return samplers;
    }

    public Map<String, Integer> getParams() {
        return params;
    }

    /**
     * The constants set so far: a Float, a float[2] or an Integer by name.
     */
    public Map<String, Object> getConstants() {
        return constants;
    }

    public void enable() {
        renderer.setShader(this);
    }

    public void disable() {
        renderer.setShader(null);
    }

    public void setConstant(String name, float f0) {
        constants.put(name, f0);
    }

    public void setConstant(String name, float f0, float f1) {
        constants.put(name, new float[] { f0, f1 });
    }

    public void setConstant(String name, int i0) {
        constants.put(name, i0);
    }
}
