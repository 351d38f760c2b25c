/*
 * Describes one colour option: an int src, a name, a color int, and red, green and blue parts kept
 * in a three-element array, all read through getters.
 */
package com.galbevan.sparksmart.model;

import java.util.Arrays;

public class DimmerColor {
    private int src;
    private String name;
    private int color;
    private int[] colors;

    public DimmerColor(int src, String name, int color, int r, int g, int b){
        this.src = src;
        this.name = name;
        this.color = color;
        // The array always has three slots in r, g, b order; color is stored exactly as passed,
        // and nothing here checks it against those three parts.
        colors = new int[3];
        colors[0] = r;
        colors[1] = g;
        colors[2] = b;
    }

    public int getSrc() {
        return src;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public int[] getColors() {
        // Returns the internal array, not a copy, so any writes by a caller change this object's
        // colours.
        return colors;
    }

    @Override
    public String toString() {
        return "DimmerColor{" +
                "src=" + src +
                ", name='" + name + '\'' +
                ", color=" + color +
                ", colors=" + Arrays.toString(colors) +
                '}';
    }
}
