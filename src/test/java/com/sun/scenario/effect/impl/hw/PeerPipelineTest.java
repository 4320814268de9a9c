/*
 * Checks two paths through a peer's pool. A pooled image whose surface is lost is reused and
 * returned with no draw. A larger pooled image gives native bounds and texture regions that a
 * following blend reads.
 */
package com.sun.scenario.effect.impl.hw;

import static com.sun.scenario.effect.impl.hw.PeerTestSupport.draws;
import static com.sun.scenario.effect.impl.hw.PeerTestSupport.input;
import static com.sun.scenario.effect.impl.hw.PeerTestSupport.onlyDraw;
import static com.sun.scenario.effect.impl.hw.PeerTestSupport.surface;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.scenario.effect.Blend;
import com.sun.scenario.effect.BoxBlur;
import com.sun.scenario.effect.Source;
import com.sun.scenario.effect.impl.ImageData;
import com.sun.scenario.effect.impl.hw.ogl.StandInGraphicsConfig;
import com.sun.scenario.effect.impl.hw.ogl.StandInGraphicsConfig.Draw;

import java.awt.Rectangle;
import java.awt.image.VolatileImage;

import org.junit.Test;

public class PeerPipelineTest {
    private final StandInGraphicsConfig gc = new StandInGraphicsConfig();

    @Test
    public void lostDestinationSkipsTheDrawAndIsStillReturned() {
        ImageData img = input(gc, new Rectangle(0, 0, 40, 30));
        HWBoxBlur_12Peer peer = new HWBoxBlur_12Peer(gc);
        // At exactly 40x30, the pool hands this image out for the 40x30 destination.
        VolatileImage lost = gc.createCompatibleVolatileImage(40, 30);
        ((StandInGraphicsConfig.Image) lost).getDestSurface().setSurfaceLost(true);
        peer.releaseDestImage(lost);

        // A default 1x1 box blur, with img passed as both of the peer's inputs.
        ImageData result = peer.filter(new BoxBlur(new Source(img.getBounds())), img, img);

        assertSame(lost, result.getImage());
        assertTrue(draws(result).isEmpty());
    }

    @Test
    public void pooledLargerImageGivesTheNativeBounds() {
        // A 120x60 box blur lands in a pooled 128x64 image, which then feeds a blend.
        ImageData img = input(gc, new Rectangle(0, 0, 120, 60));
        HWBoxBlur_12Peer blurPeer = new HWBoxBlur_12Peer(gc);
        VolatileImage pooled = gc.createCompatibleVolatileImage(128, 64);
        blurPeer.releaseDestImage(pooled);
        BoxBlur blur = new BoxBlur(new Source(img.getBounds()));
        ImageData blurred = blurPeer.filter(blur, img, img);

        assertSame(pooled, blurred.getImage());
        // The native height is 64, not the bounds' 60, while the quad still covers only 120x60.
        assertEquals(64f, onlyDraw(blurred).constants().get("pixCoordYOffset"));
        assertArrayEquals(new float[] { 0, 0, 120, 60 }, onlyDraw(blurred).quad(), 0);

        ImageData top = input(gc, new Rectangle(10, 0, 100, 60));
        // The blur is the bottom input. Its bounds, the source's (0,0,120,60), unite with
        // (10,0,100,60) to give (0,0,120,60).
        Blend blend = new Blend(blur, new Source(top.getBounds()));
        Draw draw = onlyDraw(new HWBlend_SRC_OVERPeer(gc).filter(blend, blurred, top));
        assertSame(surface(blurred), draw.textures().get(0).surface());
        // The bottom region is divided by the pooled 128x64 image, giving 120/128 and 60/64 rather
        // than 1.
        assertArrayEquals(new float[] { 0, 0, 120f / 128, 60f / 64 },
                          draw.textures().get(0).region(), 1e-6f);
        // Top at x 10 and 100 wide: x runs (0-10)/100 to (120-10)/100.
        assertArrayEquals(new float[] { -10f / 100, 0, 110f / 100, 1 },
                          draw.textures().get(1).region(), 1e-6f);
    }
}
