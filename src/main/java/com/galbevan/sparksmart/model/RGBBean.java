/*
 * Colour value for a dimmable light: the combined colour int plus its W, R, G and B parts, all set
 * in the constructor. Only w has a setter, and setW does not recompute color.
 */
package com.galbevan.sparksmart.model;

/**
 * 调光灯颜色：合成色值与 W、R、G、B 分量
 */
public class RGBBean {
    private int color;
    private int w;
    private int r;
    private int g;
    private int b;

    public RGBBean(int color, int w, int r, int g, int b) {
        this.color = color;
        this.w = w;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    /**
     * Plain RGB form that delegates with w = 0. For example, new RGBBean(c, 255, 0, 0) gives W 0,
     * R 255, G 0, B 0.
     */
    public RGBBean(int color, int r, int g, int b) {
        this(color, 0, r, g, b);
    }

    public int getColor() {
        return color;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }
}
