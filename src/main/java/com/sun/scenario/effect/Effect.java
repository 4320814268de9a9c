package com.sun.scenario.effect;

import com.sun.scenario.effect.impl.state.AccessHelper;

import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The base of all effects: an effect has input effects, given at construction, and bounds.
 */
public abstract class Effect {
    static {
        AccessHelper.setStateAccessor(new AccessHelper.StateAccessor() {
            public Object getState(Effect effect) {
                return effect.getState();
            }
        });
    }

    private final List<Effect> inputs;

    protected Effect(Effect... inputs) {
        this.inputs = Collections.unmodifiableList(Arrays.asList(inputs));
    }

    public List<Effect> getInputs() {
        return inputs;
    }

    /**
     * The union of the inputs' transformed bounds.
     */
    public Rectangle2D getBounds() {
        Rectangle2D bounds = null;
        for (Effect input : inputs) {
            Rectangle2D b = input.getTransformedBounds();
            bounds = (bounds == null) ? b : bounds.createUnion(b);
        }
        return bounds;
    }

    /**
     * The bounds as the effect that takes this one as input sees them; without transforms these
     * are the effect's own bounds.
     */
    public Rectangle2D getTransformedBounds() {
        return getBounds();
    }

    /**
     * The state object that the effect's peers read through AccessHelper; none by default.
     */
    Object getState() {
        return null;
    }
}
