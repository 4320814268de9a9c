/*
 * Checks a peer built on HWZeroSamplerPeer that samples no input. FillPeer's shader Fill has no
 * samplers and one constant, and filtering a lone Source must draw it once over the source's size
 * with no textures.
 */
package com.sun.scenario.effect.impl.hw;

import static com.sun.scenario.effect.impl.hw.PeerTestSupport.onlyDraw;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.scenario.effect.Source;
import com.sun.scenario.effect.impl.ImageData;
import com.sun.scenario.effect.impl.hw.ogl.StandInGraphicsConfig;
import com.sun.scenario.effect.impl.hw.ogl.StandInGraphicsConfig.Draw;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.HashMap;

import org.junit.Test;

public class ZeroSamplerPeerTest {
    /** An input-less peer that fills its destination with a colour. */
    static class FillPeer extends HWZeroSamplerPeer {
        FillPeer(GraphicsConfiguration gc) {
            super(gc);
        }

        @Override
        protected boolean isSamplerLinear(int i) {
            return false;
        }

        @Override
        protected Shader createShader() {
            HashMap<String, Integer> params = new HashMap<String, Integer>();
            // The constant color is declared at index 0; updateShader sets it to 0.75 on each
            // filter call.
            params.put("color", 0);
            return getRenderer().createShader("Fill", new HashMap<String, Integer>(), params);
        }

        @Override
        protected void updateShader(Shader shader) {
            shader.setConstant("color", 0.75f);
        }
    }

    @Test
    public void fillsItsDestinationThroughItsShader() {
        Source source = new Source(new Rectangle(5, 6, 30, 20));
        // No images are passed; the destination size comes only from the source's bounds.
        ImageData result = new FillPeer(new StandInGraphicsConfig()).filter(source);

        assertEquals(new Rectangle(5, 6, 30, 20), result.getBounds());
        Draw draw = onlyDraw(result);
        assertEquals("Fill", draw.shader().getName());
        assertEquals(0.75f, draw.constants().get("color"));
        // The quad starts at the image's origin, not at (5,6); that offset lives only in the
        // result's bounds.
        assertArrayEquals(new float[] { 0, 0, 30, 20 }, draw.quad(), 0);
        assertTrue(draw.textures().isEmpty());
    }
}
