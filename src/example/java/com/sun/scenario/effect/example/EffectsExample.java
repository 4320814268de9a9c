/*
 * Builds two inputs on a StandInGraphicsConfig, runs a Blend, a ZoomRadialBlur and a BoxBlur
 * through their hardware peers, and prints the draws each peer recorded on its result image. All
 * three effects share firstSource, so each one reads the same 100x80 input bounds. For each
 * effect, run filters, prints, and then gives the result image back to that peer's pool.
 */
package com.sun.scenario.effect.example;

import com.sun.scenario.effect.Blend;
import com.sun.scenario.effect.BoxBlur;
import com.sun.scenario.effect.Effect;
import com.sun.scenario.effect.Source;
import com.sun.scenario.effect.ZoomRadialBlur;
import com.sun.scenario.effect.impl.ImageData;
import com.sun.scenario.effect.impl.hw.HWBlend_SCREENPeer;
import com.sun.scenario.effect.impl.hw.HWBoxBlur_12Peer;
import com.sun.scenario.effect.impl.hw.HWEffectPeer;
import com.sun.scenario.effect.impl.hw.HWZoomRadialBlur_12Peer;
import com.sun.scenario.effect.impl.hw.ogl.StandInGraphicsConfig;

import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Map;

/**
 * Runs each effect through its peer on the stand-in GPU pipeline, and prints what the stand-in
 * renderer recorded for each draw.
 */
public class EffectsExample {
    public static void main(String[] args) {
        StandInGraphicsConfig gc = new StandInGraphicsConfig();
        ImageData first = new ImageData(gc.createCompatibleVolatileImage(100, 80),
                                        new Rectangle(0, 0, 100, 80));
        // At (10,20,80,60) the second input lies inside the first, so the union of the two, which
        // is the blend's bounds, stays (0,0,100,80).
        ImageData second = new ImageData(gc.createCompatibleVolatileImage(80, 60),
                                         new Rectangle(10, 20, 80, 60));
        Source firstSource = new Source(first.getBounds());

        Blend blend = new Blend(firstSource, new Source(second.getBounds()));
        blend.setOpacity(0.5f);
        run("Blend SCREEN", new HWBlend_SCREENPeer(gc), blend, first, second);

        ZoomRadialBlur zoom = new ZoomRadialBlur(firstSource);
        zoom.setRadius(10);
        zoom.setCenterX(50);
        zoom.setCenterY(40);
        // The zoom blur samples one input, so only first is passed.
        run("ZoomRadialBlur", new HWZoomRadialBlur_12Peer(gc), zoom, first);

        BoxBlur box = new BoxBlur(firstSource);
        box.setHsize(5);
        box.setVsize(3);
        // The box blur peer takes a second image the size of its input, and that image is given
        // the first input's bounds.
        ImageData tmp = new ImageData(gc.createCompatibleVolatileImage(100, 80),
                                      first.getBounds());
        run("BoxBlur", new HWBoxBlur_12Peer(gc), box, first, tmp);
    }

    private static void run(String title, HWEffectPeer peer, Effect effect,
                            ImageData... inputs) {
        ImageData result = peer.filter(effect, inputs);
        System.out.println(title + ": result bounds " + result.getBounds());
        // This cast holds only for images made by a StandInGraphicsConfig, whose surfaces record
        // each draw.
        StandInGraphicsConfig.Image image = (StandInGraphicsConfig.Image) result.getImage();
        for (StandInGraphicsConfig.Draw draw : image.getDestSurface().getDraws()) {
            System.out.println("  shader " + draw.shader().getName());
            for (Map.Entry<String, Object> c : draw.constants().entrySet()) {
                Object value = c.getValue();
                // Float-array constants print their elements; other values print through string
                // concatenation.
                System.out.println("    " + c.getKey() + " = " + (value instanceof float[]
                    ? Arrays.toString((float[]) value) : value));
            }
            for (StandInGraphicsConfig.Texture t : draw.textures()) {
                System.out.println("    texture slot " + t.slot()
                                   + " region " + Arrays.toString(t.region()));
            }
        }
        // Returns the image to this peer's pool; the peer is not used again here.
        peer.releaseDestImage(result.getImage());
    }
}
