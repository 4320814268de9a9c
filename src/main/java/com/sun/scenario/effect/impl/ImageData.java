/*
 * Pairs an image with the integer bounds it covers; peers place inputs by these bounds and read
 * the image for its native size.
 */
package com.sun.scenario.effect.impl;

import java.awt.Image;
import java.awt.Rectangle;

/**
 * An image and the bounds it covers.
 */
public class ImageData {
    private final Image image;
    private final Rectangle bounds;

    public ImageData(Image image, Rectangle bounds) {
        this.image = image;
        this.bounds = bounds;
    }

    public Image getImage() {
        return image;
    }

    public Rectangle getBounds() {
        return bounds;
    }
}
