/*
 * Routes filterImpl to filterTextured with one sampler, so only input 0 is bound; any further
 * inputs are ignored for drawing.
 */
package com.sun.scenario.effect.impl.hw;

import com.sun.scenario.effect.Effect;
import com.sun.scenario.effect.impl.ImageData;

import java.awt.GraphicsConfiguration;

/**
 * The base of peers whose shader samples one input.
 */
public abstract class HWOneSamplerPeer extends HWEffectPeer {
    protected HWOneSamplerPeer(GraphicsConfiguration gc) {
        super(gc);
    }

    @Override
    ImageData filterImpl(Effect effect, ImageData... inputs) {
        return filterTextured(effect, 1, inputs);
    }
}
