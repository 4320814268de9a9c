/*
 * Checks the zoom radial blur peers against a 200x80 input: the constants of the 12-sample peer,
 * and that every unrolled sample count loads a peer whose shader name and numSteps match.
 */
package com.sun.scenario.effect.impl.hw;

import static com.sun.scenario.effect.impl.hw.PeerTestSupport.input;
import static com.sun.scenario.effect.impl.hw.PeerTestSupport.onlyDraw;
import static com.sun.scenario.effect.impl.hw.PeerTestSupport.surface;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.scenario.effect.Source;
import com.sun.scenario.effect.ZoomRadialBlur;
import com.sun.scenario.effect.impl.ImageData;
import com.sun.scenario.effect.impl.hw.ogl.StandInGraphicsConfig;
import com.sun.scenario.effect.impl.hw.ogl.StandInGraphicsConfig.Draw;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;

import org.junit.Test;

public class ZoomRadialBlurPeerTest {
    private final StandInGraphicsConfig gc = new StandInGraphicsConfig();
    /**
     * JUnit builds a new instance for each test, so a radius set in one test never reaches the
     * other.
     */
    private final ImageData img = input(gc, new Rectangle(0, 0, 200, 80));
    private final ZoomRadialBlur blur = new ZoomRadialBlur(new Source(img.getBounds()));

    @Test
    public void blursTowardTheCentre() {
        blur.setRadius(12);
        blur.setCenterX(50);
        blur.setCenterY(20);
        Draw draw = onlyDraw(new HWZoomRadialBlur_12Peer(gc).filter(blur, img));

        assertEquals("ZoomRadialBlur_12", draw.shader().getName());
        // The centre (50,20) divided by the 200x80 bounds gives (0.25, 0.25).
        assertArrayEquals(new float[] { 0.25f, 0.25f },
                          (float[]) draw.constants().get("center"), 1e-6f);
        // delta is one pixel in texture units, 1/width by 1/height, as ZoomRadialBlurState
        // computes it.
        assertArrayEquals(new float[] { 1f / 200, 1f / 80 },
                          (float[]) draw.constants().get("delta"), 1e-6f);
        assertEquals(1f / 12, (float) draw.constants().get("alpha"), 1e-6f);
        // radius is expected as a Float and numSteps as an Integer; both are 12, and alpha is
        // 1/12.
        assertEquals(12f, draw.constants().get("radius"));
        assertEquals(12, draw.constants().get("numSteps"));
        assertSame(surface(img), draw.textures().get(0).surface());
        assertArrayEquals(new float[] { 0, 0, 1, 1 }, draw.textures().get(0).region(), 1e-6f);
    }

    @Test
    public void eachUnrolledCountBindsItsOwnShader() throws Exception {
        // n runs 4, then 12 to 64 by 4, since the step is 8 only when n is 4: 15 peers in all.
        for (int n = 4; n <= 64; n += n == 4 ? 8 : 4) {
            HWEffectPeer peer = (HWEffectPeer) Class.forName(
                "com.sun.scenario.effect.impl.hw.HWZoomRadialBlur_" + n + "Peer")
                .getConstructor(GraphicsConfiguration.class).newInstance(gc);
            // The radius is set to n, because numSteps equals the radius and is checked against
            // the class's count.
            blur.setRadius(n);
            Draw draw = onlyDraw(peer.filter(blur, img));
            assertEquals("ZoomRadialBlur_" + n, draw.shader().getName());
            assertEquals(n, draw.constants().get("numSteps"));
        }
    }
}
