/*
 * Stores two int coordinates, and the float setters truncate toward zero, so 12.9f stores 12 and
 * -0.5f stores 0.
 */
package com.selbelor.medicine.ui.showimg;

/**
 * A point or size in whole pixels: the screen bounds, the touch-down spot and the clamp offset of
 * ShowImageView. Touch coordinates arrive as floats and are truncated when stored.
 */
public class PixelBean {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(float x) {
        this.x = (int) x;
    }

    public int getY() {
        return y;
    }

    public void setY(float y) {
        this.y = (int) y;
    }
}
