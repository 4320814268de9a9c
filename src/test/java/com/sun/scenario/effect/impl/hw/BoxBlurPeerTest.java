/*
 * Checks that the 12-row box blur peer binds img and tmp to slots 0 and 1, and sets the constants
 * BoxBlurState derives from a 5 by 3 box over 100x80 bounds.
 */
package com.sun.scenario.effect.impl.hw;

import static com.sun.scenario.effect.impl.hw.PeerTestSupport.input;
import static com.sun.scenario.effect.impl.hw.PeerTestSupport.onlyDraw;
import static com.sun.scenario.effect.impl.hw.PeerTestSupport.surface;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.scenario.effect.BoxBlur;
import com.sun.scenario.effect.Source;
import com.sun.scenario.effect.impl.ImageData;
import com.sun.scenario.effect.impl.hw.ogl.StandInGraphicsConfig;
import com.sun.scenario.effect.impl.hw.ogl.StandInGraphicsConfig.Draw;

import java.awt.Rectangle;
import java.util.Map;

import org.junit.Test;

public class BoxBlurPeerTest {
    @Test
    public void blursThroughImgAndTmp() {
        StandInGraphicsConfig gc = new StandInGraphicsConfig();
        ImageData img = input(gc, new Rectangle(0, 0, 100, 80));
        ImageData tmp = input(gc, new Rectangle(0, 0, 100, 80));
        BoxBlur blur = new BoxBlur(new Source(img.getBounds()));
        blur.setHsize(5);
        blur.setVsize(3);

        Draw draw = onlyDraw(new HWBoxBlur_12Peer(gc).filter(blur, img, tmp));

        assertEquals("BoxBlur_12", draw.shader().getName());
        assertEquals(Map.of("img", 0, "tmp", 1), draw.shader().getSamplers());
        // alpha is 1/(5*3). colOffset is -(5-1)/2 columns of 1/100, giving -2/100. rowOffset is
        // -(3-1)/2 rows of 1/80, giving -1/80.
        assertEquals(1f / 15, (float) draw.constants().get("alpha"), 1e-6f);
        assertEquals(-2f / 100, (float) draw.constants().get("colOffset"), 1e-6f);
        assertEquals(-1f / 80, (float) draw.constants().get("rowOffset"), 1e-6f);
        assertEquals(1f / 100, (float) draw.constants().get("deltaX"), 1e-6f);
        // rowCnt is vsize, and the expected value boxes to Integer 3, so a Float constant would
        // not match.
        assertEquals(3, draw.constants().get("rowCnt"));
        assertSame(surface(img), draw.textures().get(0).surface());
        assertSame(surface(tmp), draw.textures().get(1).surface());
    }
}
