/*
 * Holds the eight preset colours of one dimmable light endpoint, keyed by its address and endpoint
 * number. Each colour has its own field, Color0 to Color7, instead of an array, because Gson maps
 * each field name one to one to a JSON key. A key absent from the JSON leaves its field null.
 * There is no indexed access, so callers reach a slot only through its matching getter or setter.
 */
package com.galbevan.sparksmart.model;

/**
 * 调光灯的 8 个预置颜色（ScenePresetColors 中 "PresetColors" 的元素，Gson 读写）。
 * 每个颜色是 "WWRRGGBB" 十六进制文本
 */
public class HistroyPresetColors {
    private String iEEEAddr;
    private int endPoint;
    /**
     * Capitalised names are the JSON keys. In the WWRRGGBB form, "00FF0000" means W 00, R FF, G 00
     * and B 00.
     */
    private String Color0;
    private String Color1;
    private String Color2;
    private String Color3;
    private String Color4;
    private String Color5;
    private String Color6;
    private String Color7;

    public String getiEEEAddr() {
        return iEEEAddr;
    }

    public void setiEEEAddr(String iEEEAddr) {
        this.iEEEAddr = iEEEAddr;
    }

    public int getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(int endPoint) {
        this.endPoint = endPoint;
    }

    public String getColor0() {
        return Color0;
    }

    public void setColor0(String color0) {
        Color0 = color0;
    }

    public String getColor1() {
        return Color1;
    }

    public void setColor1(String color1) {
        Color1 = color1;
    }

    public String getColor2() {
        return Color2;
    }

    public void setColor2(String color2) {
        Color2 = color2;
    }

    public String getColor3() {
        return Color3;
    }

    public void setColor3(String color3) {
        Color3 = color3;
    }

    public String getColor4() {
        return Color4;
    }

    public void setColor4(String color4) {
        Color4 = color4;
    }

    public String getColor5() {
        return Color5;
    }

    public void setColor5(String color5) {
        Color5 = color5;
    }

    public String getColor6() {
        return Color6;
    }

    public void setColor6(String color6) {
        Color6 = color6;
    }

    public String getColor7() {
        return Color7;
    }

    public void setColor7(String color7) {
        Color7 = color7;
    }
}
