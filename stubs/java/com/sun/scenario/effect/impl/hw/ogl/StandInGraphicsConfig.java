/*
 * Stand-in for an accelerated (OpenGL) GraphicsConfiguration and its GPU, pure Java and headless:
 * its volatile images are backed by BufferedImages, and each one's surface is an AccelSurface
 * with a shared context and render queue. OGLRenderer records its draws on these surfaces.
 */
package com.sun.scenario.effect.impl.hw.ogl;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.ImageCapabilities;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.VolatileImage;
import java.util.ArrayList;
import java.util.List;

import sun.java2d.DestSurfaceProvider;
import sun.java2d.pipe.BufferedContext;
import sun.java2d.pipe.RenderQueue;
import sun.java2d.pipe.hw.AccelSurface;

public class StandInGraphicsConfig extends GraphicsConfiguration {
    private final Context context = new Context(new Queue());

    @Override
    public VolatileImage createCompatibleVolatileImage(int width, int height,
                                                       ImageCapabilities caps,
                                                       int transparency) {
        return new Image(width, height, transparency);
    }

    @Override
    public GraphicsDevice getDevice() {
        throw new UnsupportedOperationException("the stand-in pipeline has no screen");
    }

    @Override
    public ColorModel getColorModel() {
        return ColorModel.getRGBdefault();
    }

    @Override
    public ColorModel getColorModel(int transparency) {
        return ColorModel.getRGBdefault();
    }

    @Override
    public AffineTransform getDefaultTransform() {
        return new AffineTransform();
    }

    @Override
    public AffineTransform getNormalizingTransform() {
        return new AffineTransform();
    }

    @Override
    public Rectangle getBounds() {
        return new Rectangle();
    }

    /** One draw: the shader, its constants then, the quad {dx1, dy1, dx2, dy2}, the textures. */
    public record Draw(OGLShader shader, java.util.Map<String, Object> constants, float[] quad,
                       List<Texture> textures) {
    }

    /** A texture bound for a draw: its slot, surface, linear flag and region {tx1, ty1, tx2, ty2}. */
    public record Texture(int slot, AccelSurface surface, boolean linear, float[] region) {
    }

    /** A volatile image backed by a BufferedImage, so a caller can paint into it. */
    public class Image extends VolatileImage implements DestSurfaceProvider {
        private final BufferedImage image;
        private final Surface surface = new Surface(this);

        Image(int width, int height, int transparency) {
            this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
            this.transparency = transparency;
        }

        public Surface getDestSurface() {
            return surface;
        }

        public BufferedImage getSnapshot() {
            return image;
        }

        public int getWidth() {
            return image.getWidth();
        }

        public int getHeight() {
            return image.getHeight();
        }

        public java.awt.Graphics2D createGraphics() {
            return image.createGraphics();
        }

        public int validate(GraphicsConfiguration gc) {
            return IMAGE_OK;
        }

        public boolean contentsLost() {
            return surface.isSurfaceLost();
        }

        public ImageCapabilities getCapabilities() {
            return new ImageCapabilities(true);
        }

        public int getWidth(ImageObserver observer) {
            return getWidth();
        }

        public int getHeight(ImageObserver observer) {
            return getHeight();
        }

        public Object getProperty(String name, ImageObserver observer) {
            return image.getProperty(name, observer);
        }
    }

    /** An image's surface; it keeps the draws made on it and can be marked lost. */
    public class Surface implements AccelSurface {
        private final Image image;
        private final List<Draw> draws = new ArrayList<>();
        private boolean lost;

        Surface(Image image) {
            this.image = image;
        }

        public List<Draw> getDraws() {
            return draws;
        }

        public void setSurfaceLost(boolean lost) {
            this.lost = lost;
        }

        public boolean isSurfaceLost() {
            return lost;
        }

        public BufferedContext getContext() {
            return context;
        }

        public int getType() {
            return RT_TEXTURE;
        }

        public long getNativeOps() {
            return 0;
        }

        public long getNativeResource(int resType) {
            return 0;
        }

        public void markDirty() {
        }

        public boolean isValid() {
            return !lost;
        }

        public Rectangle getBounds() {
            return new Rectangle(image.getWidth(), image.getHeight());
        }

        public Rectangle getNativeBounds() {
            return getBounds();
        }
    }

    /** The configuration's context; its saved state is which context was current. */
    static class Context extends BufferedContext {
        private BufferedContext saved;

        Context(RenderQueue rq) {
            super(rq);
        }

        public void saveState() {
            saved = currentContext;
        }

        public void restoreState() {
            currentContext = saved;
        }
    }

    /** A render queue that runs its tasks on the calling thread. */
    static class Queue extends RenderQueue {
        public void flushNow() {
            buf.clear();
            refSet.clear();
        }

        public void flushAndInvokeNow(Runnable task) {
            flushNow();
            task.run();
        }
    }
}
