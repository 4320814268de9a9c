package com.sun.scenario.effect;

import java.awt.geom.Rectangle2D;

/**
 * An input image at the given bounds.
 */
public class Source extends Effect {
    private final Rectangle2D bounds;

    public Source(Rectangle2D bounds) {
        this.bounds = bounds;
    }

    @Override
    public Rectangle2D getBounds() {
        return bounds;
    }
}
