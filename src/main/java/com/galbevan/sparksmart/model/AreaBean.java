/*
 * Selectable room whose name and icon id are fixed by the constructor. The use flag starts false
 * and changes only through setUse.
 */
package com.galbevan.sparksmart.model;

/**
 * 可选的房间：名称、图标编号("0"-"15")、是否已使用
 */
public class AreaBean {
    private String name;
    private String iconId;
    private boolean use;

    public AreaBean(String name, String iconId) {
        this.name = name;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public String getIconId() {
        return iconId;
    }

    public boolean isUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }
}
