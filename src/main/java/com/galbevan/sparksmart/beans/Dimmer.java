/*
 * Groups two serializable holders for light data. Color keeps four channel values (W, R, G, B),
 * and ColorPreset pairs a Color with a name, its byte-array form and used/selected flags.
 */
package com.galbevan.sparksmart.beans;

import java.io.Serializable;
import java.util.Arrays;

/**
 * @Description 灯光bean
 */
public class Dimmer {

    public static class Color implements Serializable, Cloneable {
        public int colorW;
        public int colorR;
        public int colorG;
        public int colorB;

        /**
         * Object.clone copies the four int fields, so the copy shares no state with the original;
         * Cloneable on this class lets super.clone succeed.
         */
        @Override
        public Color clone() throws CloneNotSupportedException {
            Color clone = (Color) super.clone();
            return clone;
        }

        @Override
        public String toString() {
            return "Color{" +
                    "colorW=" + colorW +
                    ", colorR=" + colorR +
                    ", colorG=" + colorG +
                    ", colorB=" + colorB +
                    '}';
        }
    }


    /**
     * Has no clone, so copying a preset by reference shares its nameArr array and its Color
     * object.
     */
    public static class ColorPreset implements Serializable {
        public boolean isUsed; //是否可以使用当前的预设色
        public boolean isSelected;//是否被选中当前项
        public byte[] nameArr;//存放char型string的字节数组
        /**
         * Kept beside nameArr; nothing in this class converts between the two, so code that fills
         * one must fill the other.
         */
        public String name;
        public Color color;

        @Override
        public String toString() {
            return "ColorPreset{" +
                    "isUsed=" + isUsed +
                    ", isSelected=" + isSelected +
                    ", nameArr=" + Arrays.toString(nameArr) +
                    ", name='" + name + '\'' +
                    ", color=" + color +
                    '}';
        }
    }

}
