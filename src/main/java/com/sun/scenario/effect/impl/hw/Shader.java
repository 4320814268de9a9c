package com.sun.scenario.effect.impl.hw;

/**
 * A compiled shader program of the accelerated pipeline.
 */
public interface Shader {
    void enable();

    void disable();

    void setConstant(String name, float f0);

    void setConstant(String name, float f0, float f1);

    void setConstant(String name, int i0);
}
