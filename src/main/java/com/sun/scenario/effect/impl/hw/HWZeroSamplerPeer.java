/*
 * Draws an effect that reads no input image. filterImpl binds the effect and takes a pooled
 * VolatileImage sized to the destination bounds. On the render thread it fills that image with one
 * quad drawn through a shader, then returns it paired with the destination bounds. The shader
 * comes from the createShader hook on first use, and updateShader loads its constants before each
 * draw.
 */
package com.sun.scenario.effect.impl.hw;

import com.sun.scenario.effect.Effect;
import com.sun.scenario.effect.impl.ImageData;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.image.VolatileImage;

import sun.java2d.DestSurfaceProvider;
import sun.java2d.pipe.BufferedContext;
import sun.java2d.pipe.RenderQueue;
import sun.java2d.pipe.hw.AccelSurface;

public abstract class HWZeroSamplerPeer
extends HWEffectPeer
{
    /**
     * Null until the first filter pass runs on the render thread, then reused for every later pass
     * of this peer.
     */
    private Shader shader;

    protected HWZeroSamplerPeer(GraphicsConfiguration gc) {
        super(gc);
    }

    @Override
    ImageData filterImpl(Effect effect, ImageData... inputs) {

        setEffect(effect);

        Rectangle dstBounds = getDestBounds();
        final int dstw = dstBounds.width;
        final int dsth = dstBounds.height;

        VolatileImage dst = getDestImageFromPool(dstw, dsth);
        dst.validate(getGraphicsConfig());
        // The size taken from the validated image, not dstBounds, is what getDestNativeBounds
        // reports afterwards.
        setDestNativeBounds(dst.getWidth(), dst.getHeight());

        // An image that exposes no destination surface is returned without being drawn.
        if (dst instanceof DestSurfaceProvider) {
            final HWRenderer renderer = getRenderer();
            final AccelSurface dstData =
                (AccelSurface)((DestSurfaceProvider)dst).getDestSurface();
            RenderQueue rq = dstData.getContext().getRenderQueue();
            // The queue lock covers the save, flush and restore sequence and is released in
            // finally if a step throws.
            rq.lock();
            try {
                dstData.getContext().saveState();
                BufferedContext.validateContext(dstData);

                // The shader is created lazily and used on the render thread.
                rq.flushAndInvokeNow(new Runnable() {
                    public void run() {
                        renderer.enable();

                        if (shader == null) {
                            shader = createShader();
                        }

                        shader.enable();
                        updateShader(shader);

                        // When the surface is lost, the shader and renderer are still enabled and
                        // disabled; only the quad draw is skipped.
                        if (!dstData.isSurfaceLost()) {
                            renderer.drawQuad(dstData, 0, 0, dstw, dsth);
                        }

                        shader.disable();
                        renderer.disable();
                    }
                });
                dstData.getContext().restoreState();
            } finally {
                rq.unlock();
            }
        }

        return new ImageData(dst, dstBounds);
    }
}
