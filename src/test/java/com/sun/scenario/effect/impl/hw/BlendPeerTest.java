/*
 * Checks the Blend peers on StandInGraphicsConfig: the shader, its sampler slots and constants,
 * the quad, and each input's texture and region. It covers a top input inside the bottom and one
 * that overhangs it, and checks that every mode's peer class loads and binds a shader named after
 * it.
 */
package com.sun.scenario.effect.impl.hw;

import static com.sun.scenario.effect.impl.hw.PeerTestSupport.input;
import static com.sun.scenario.effect.impl.hw.PeerTestSupport.onlyDraw;
import static com.sun.scenario.effect.impl.hw.PeerTestSupport.surface;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.scenario.effect.Blend;
import com.sun.scenario.effect.Source;
import com.sun.scenario.effect.impl.ImageData;
import com.sun.scenario.effect.impl.hw.ogl.StandInGraphicsConfig;
import com.sun.scenario.effect.impl.hw.ogl.StandInGraphicsConfig.Draw;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.Map;

import org.junit.Test;

public class BlendPeerTest {
    private final StandInGraphicsConfig gc = new StandInGraphicsConfig();
    private final ImageData bottom = input(gc, new Rectangle(0, 0, 100, 80));
    private final ImageData top = input(gc, new Rectangle(10, 20, 80, 60));
    /**
     * Input 0 is the bottom, so botImg is expected at slot 0 and topImg at slot 1.
     */
    private final Blend blend = new Blend(new Source(bottom.getBounds()),
                                          new Source(top.getBounds()));

    @Test
    public void blendsBottomAndTopWithOpacity() {
        blend.setOpacity(0.5f);
        ImageData result = new HWBlend_MULTIPLYPeer(gc).filter(blend, bottom, top);

        assertEquals(new Rectangle(0, 0, 100, 80), result.getBounds());
        Draw draw = onlyDraw(result);
        assertEquals("Blend_MULTIPLY", draw.shader().getName());
        assertEquals(Map.of("topImg", 1, "botImg", 0), draw.shader().getSamplers());
        assertEquals(0.5f, draw.constants().get("opacity"));
        // pixCoordYOffset is expected to equal the destination image's height, 80 here.
        assertEquals(80f, draw.constants().get("pixCoordYOffset"));
        assertArrayEquals(new float[] { 0, 0, 100, 80 }, draw.quad(), 0);

        assertSame(surface(bottom), draw.textures().get(0).surface());
        assertArrayEquals(new float[] { 0, 0, 1, 1 }, draw.textures().get(0).region(), 1e-6f);
        assertSame(surface(top), draw.textures().get(1).surface());
        // Top (10,20,80,60) under destination (0,0,100,80): x runs (0-10)/80 to (100-10)/80, and y
        // runs (0-20)/60 to (80-20)/60, which is 1.
        assertArrayEquals(new float[] { -10f / 80, -20f / 60, 90f / 80, 1 },
                          draw.textures().get(1).region(), 1e-6f);
    }

    @Test
    public void resultCoversTheUnionOfBothInputs() {
        ImageData right = input(gc, new Rectangle(60, 50, 80, 60));
        Blend wide = new Blend(new Source(bottom.getBounds()), new Source(right.getBounds()));
        ImageData result = new HWBlend_MULTIPLYPeer(gc).filter(wide, bottom, right);

        // The inputs (0,0,100,80) and (60,50,80,60) unite to x 0..140, y 0..110.
        assertEquals(new Rectangle(0, 0, 140, 110), result.getBounds());
        Draw draw = onlyDraw(result);
        assertArrayEquals(new float[] { 0, 0, 140, 110 }, draw.quad(), 0);
        // Where the destination overhangs an input, regions pass 1: 140/100 and 110/80 for the
        // bottom. The right input's region starts below 0.
        assertArrayEquals(new float[] { 0, 0, 140f / 100, 110f / 80 },
                          draw.textures().get(0).region(), 1e-6f);
        assertArrayEquals(new float[] { -60f / 80, -50f / 60, 80f / 80, 60f / 60 },
                          draw.textures().get(1).region(), 1e-6f);
    }

    @Test
    public void eachModeBindsItsOwnShader() throws Exception {
        String[] modes = { "MULTIPLY", "OVERLAY", "RED", "SCREEN", "SOFT_LIGHT",
                           "SRC_ATOP", "SRC_IN", "SRC_OUT", "SRC_OVER" };
        for (String mode : modes) {
            // Each of the nine peers is loaded by name through its GraphicsConfiguration
            // constructor, so a missing mode class fails here.
            HWEffectPeer peer = (HWEffectPeer) Class.forName(
                "com.sun.scenario.effect.impl.hw.HWBlend_" + mode + "Peer")
                .getConstructor(GraphicsConfiguration.class).newInstance(gc);
            // Every mode filters the same blend; only the shader name is checked.
            Draw draw = onlyDraw(peer.filter(blend, bottom, top));
            assertEquals("Blend_" + mode, draw.shader().getName());
        }
    }
}
