/*
 * Makes inputs whose images match their bounds' size, and reads back the draws recorded on a
 * result's surface.
 */
package com.sun.scenario.effect.impl.hw;

import com.sun.scenario.effect.impl.ImageData;
import com.sun.scenario.effect.impl.hw.ogl.StandInGraphicsConfig;

import java.awt.Rectangle;
import java.util.List;

/**
 * Inputs on the stand-in pipeline, and the draws it recorded.
 */
final class PeerTestSupport {
    private PeerTestSupport() {
    }

    static ImageData input(StandInGraphicsConfig gc, Rectangle bounds) {
        // The image is sized from the bounds, so a region over the input's own bounds runs 0 to 1.
        return new ImageData(gc.createCompatibleVolatileImage(bounds.width, bounds.height),
                             bounds);
    }

    static StandInGraphicsConfig.Surface surface(ImageData data) {
        return ((StandInGraphicsConfig.Image) data.getImage()).getDestSurface();
    }

    static List<StandInGraphicsConfig.Draw> draws(ImageData data) {
        return surface(data).getDraws();
    }

    /** The one draw made on the result's image. */
    static StandInGraphicsConfig.Draw onlyDraw(ImageData result) {
        List<StandInGraphicsConfig.Draw> draws = draws(result);
        // Zero draws, as on a lost surface, fail here just as several draws do, reporting the
        // count.
        if (draws.size() != 1) {
            throw new AssertionError("expected one draw, got " + draws.size());
        }
        return draws.get(0);
    }
}
