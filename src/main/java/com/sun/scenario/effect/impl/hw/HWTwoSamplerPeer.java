/*
 * Routes filterImpl to filterTextured with two samplers, so inputs 0 and 1 are bound to slots 0
 * and 1.
 */
package com.sun.scenario.effect.impl.hw;

import com.sun.scenario.effect.Effect;
import com.sun.scenario.effect.impl.ImageData;

import java.awt.GraphicsConfiguration;

/**
 * The base of peers whose shader samples two inputs.
 */
public abstract class HWTwoSamplerPeer extends HWEffectPeer {
    protected HWTwoSamplerPeer(GraphicsConfiguration gc) {
        super(gc);
    }

    @Override
    ImageData filterImpl(Effect effect, ImageData... inputs) {
        return filterTextured(effect, 2, inputs);
    }
}
