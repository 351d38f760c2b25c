/*
 * Holds one remote-control key for a list: display text in state, an int key value, and two UI
 * flags, select and edit, both false until set. Nothing is checked or derived here, so keeping a
 * single key selected is up to the caller.
 */
package com.galbevan.sparksmart.model;

/**
 * 遥控器按键：名称(state)、键值、是否选中、是否编辑中
 */
public class RemoteControlBean {
    private String state;
    private int key;
    private boolean select;
    private boolean edit;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
