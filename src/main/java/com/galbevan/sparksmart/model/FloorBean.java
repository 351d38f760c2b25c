/*
 * Serializable floor with a name and its rooms.
 */
package com.galbevan.sparksmart.model;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一个楼层：名称与其房间（FloorBeans 中 "mfloorbeans" 的元素）
 */
public class FloorBean implements Serializable {
    private String name;
    /**
     * A CopyOnWriteArrayList lets code iterate the rooms while another thread adds or removes one
     * without ConcurrentModificationException; each write copies the whole backing array.
     */
    private CopyOnWriteArrayList<ScenceBean> scences;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CopyOnWriteArrayList<ScenceBean> getScences() {
        return scences;
    }

    public void setScences(CopyOnWriteArrayList<ScenceBean> scences) {
        this.scences = scences;
    }
}
