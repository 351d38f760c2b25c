/*
 * One choice in a scene-icon picker: icon is an image resource int, iconId the icon number, and
 * choose marks the picked entry. All start at 0 or false.
 */
package com.galbevan.sparksmart.model;

/**
 * 场景图标选择项：图片资源、图标编号、是否选中
 */
public class SceneIconBean {
    private int icon;
    private int iconId;
    private boolean choose;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
