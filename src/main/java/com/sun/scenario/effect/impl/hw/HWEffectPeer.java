/*
 * Renders an effect by drawing one shaded quad into a destination image taken from a pool. filter
 * stores the inputs and calls the subclass's filterImpl, which passes a sampler count to
 * filterTextured. That method sizes the destination from the effect's bounds and gathers each
 * sampled input's surface, filter and region. Then, on the render queue, it enables renderer and
 * shader, lets the subclass set constants, and draws. The hooks read the inputs, effect and native
 * bounds from fields, so one filter call on a peer must end before the next begins.
 */
package com.sun.scenario.effect.impl.hw;

import com.sun.scenario.effect.Effect;
import com.sun.scenario.effect.impl.ImageData;

import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.image.VolatileImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sun.java2d.DestSurfaceProvider;
import sun.java2d.pipe.BufferedContext;
import sun.java2d.pipe.RenderQueue;
import sun.java2d.pipe.hw.AccelSurface;

/**
 * The base of the peers that render an effect with a shader through the accelerated pipeline of
 * one GraphicsConfiguration.
 */
public abstract class HWEffectPeer {
    private final GraphicsConfiguration gc;
    private final HWRenderer renderer;
    private final List<VolatileImage> pool = new ArrayList<VolatileImage>();
    private Effect effect;
    private ImageData[] inputs;
    private Rectangle destNativeBounds;
    /**
     * Built on the first draw and reused for every later draw of this peer.
     */
    private Shader shader;

    protected HWEffectPeer(GraphicsConfiguration gc) {
        this.gc = gc;
        this.renderer = HWRenderer.getRenderer(gc);
    }

    /**
     * Renders the effect from the given input images into a destination image from the pool.
     */
    public ImageData filter(Effect effect, ImageData... inputs) {
        // Stored first, because getSourceRegion and getInputNativeBounds index these inputs while
        // filterImpl runs.
        this.inputs = inputs;
        return filterImpl(effect, inputs);
    }

    abstract ImageData filterImpl(Effect effect, ImageData... inputs);

    /**
     * Gives a result's image back to the pool once the caller is done with it.
     */
    public void releaseDestImage(Image image) {
        // The image must be a VolatileImage, or the cast throws; it can later be handed out for
        // any request no larger than it.
        pool.add((VolatileImage) image);
    }

    protected Effect getEffect() {
        return effect;
    }

    protected void setEffect(Effect effect) {
        this.effect = effect;
    }

    protected HWRenderer getRenderer() {
        return renderer;
    }

    protected GraphicsConfiguration getGraphicsConfig() {
        return gc;
    }

    protected Rectangle getDestBounds() {
        // Rectangle2D.getBounds rounds out to the enclosing integer rectangle, so fractional
        // bounds gain a pixel at a cut edge.
        return getEffect().getBounds().getBounds();
    }

    /**
     * An image given back to the pool that is at least w by h, else a new one.
     */
    protected VolatileImage getDestImageFromPool(int w, int h) {
        for (Iterator<VolatileImage> it = pool.iterator(); it.hasNext();) {
            VolatileImage image = it.next();
            // This is first fit, not best fit: with 200x200 then 100x80 in the pool, a 100x80
            // request takes the 200x200. Removing the image keeps it from being lent twice.
            if (image.getWidth() >= w && image.getHeight() >= h) {
                it.remove();
                return image;
            }
        }
        return gc.createCompatibleVolatileImage(w, h, Transparency.TRANSLUCENT);
    }

    protected void setDestNativeBounds(int w, int h) {
        destNativeBounds = new Rectangle(w, h);
    }

    protected Rectangle getDestNativeBounds() {
        return destNativeBounds;
    }

    /**
     * The whole size of input i's image.
     */
    protected Rectangle getInputNativeBounds(int inputIndex) {
        Image image = inputs[inputIndex].getImage();
        return new Rectangle(image.getWidth(null), image.getHeight(null));
    }

    /**
     * The destination bounds mapped into input i's texture, {tx1, ty1, tx2, ty2}.
     */
    protected float[] getSourceRegion(int inputIndex) {
        Rectangle src = inputs[inputIndex].getBounds();
        Rectangle dst = getDestBounds();
        Rectangle nb = getInputNativeBounds(inputIndex);
        // Offsets are divided by the image's own size, not by its bounds. For example, src
        // (10,20,80,60), dst (0,0,100,80) and an 80x60 image give {-10/80, -20/60, 90/80, 1}.
        float tx1 = (float) (dst.x - src.x) / nb.width;
        float ty1 = (float) (dst.y - src.y) / nb.height;
        float tx2 = (float) (dst.x + dst.width - src.x) / nb.width;
        float ty2 = (float) (dst.y + dst.height - src.y) / nb.height;
        return new float[] { tx1, ty1, tx2, ty2 };
    }

    protected abstract boolean isSamplerLinear(int i);

    protected abstract Shader createShader();

    protected abstract void updateShader(Shader shader);

    /**
     * Draws the destination quad textured with the first numSamplers inputs.
     */
    ImageData filterTextured(Effect effect, int numSamplers, ImageData... inputs) {
        // Set before getDestBounds, which reads the effect.
        setEffect(effect);

        Rectangle dstBounds = getDestBounds();
        final int dstw = dstBounds.width;
        final int dsth = dstBounds.height;

        VolatileImage dst = getDestImageFromPool(dstw, dsth);
        dst.validate(getGraphicsConfig());
        // A pooled image can be larger than dstw by dsth; subclasses read its true size through
        // getDestNativeBounds.
        setDestNativeBounds(dst.getWidth(), dst.getHeight());

        // Without an accelerated surface nothing is drawn, yet the image is still returned with
        // dstBounds.
        if (dst instanceof DestSurfaceProvider) {
            final AccelSurface dstData =
                (AccelSurface) ((DestSurfaceProvider) dst).getDestSurface();
            final AccelSurface[] srcData = new AccelSurface[numSamplers];
            final boolean[] linear = new boolean[numSamplers];
            final float[][] regions = new float[numSamplers][];
            // Inputs must hold at least numSamplers images with accelerated surfaces; any inputs
            // past numSamplers are not bound.
            for (int i = 0; i < numSamplers; i++) {
                DestSurfaceProvider src = (DestSurfaceProvider) inputs[i].getImage();
                srcData[i] = (AccelSurface) src.getDestSurface();
                linear[i] = isSamplerLinear(i);
                regions[i] = getSourceRegion(i);
            }
            RenderQueue rq = dstData.getContext().getRenderQueue();
            // The lock keeps other threads' commands out from context validation through the
            // flush; finally releases it even if a step throws.
            rq.lock();
            try {
                dstData.getContext().saveState();
                BufferedContext.validateContext(dstData);
                rq.flushAndInvokeNow(new Runnable() {
                    public void run() {
                        renderer.enable();
                        // Created lazily here, on the queue's thread, with the renderer already
                        // enabled.
                        if (shader == null) {
                            shader = createShader();
                        }
                        shader.enable();
                        // Constants are set on every call, since the effect's values can change
                        // between calls.
                        updateShader(shader);
                        // A lost surface skips only the draw; shader and renderer are still
                        // disabled.
                        if (!dstData.isSurfaceLost()) {
                            // The quad covers only the effect's size from the origin, so the rest
                            // of a larger pooled image is left untouched.
                            renderer.drawTextures(dstData, 0, 0, dstw, dsth,
                                                  srcData, linear, regions);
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
