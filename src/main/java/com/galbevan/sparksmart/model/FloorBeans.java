/*
 * Wraps a thread-safe list of FloorBean objects that is created on first access.
 */
package com.galbevan.sparksmart.model;

import java.util.concurrent.CopyOnWriteArrayList;

public class FloorBeans {
    /**
     * CopyOnWriteArrayList copies its array on each write, so an iteration sees a snapshot and is
     * not disturbed by concurrent adds or removes.
     */
    CopyOnWriteArrayList<FloorBean> mfloorbeans;

    /**
     * Later calls return the same instance, so edits through it change this object.
     */
    public CopyOnWriteArrayList<FloorBean> getMfloorbeans() {
        if (mfloorbeans == null) {
            mfloorbeans = new CopyOnWriteArrayList<>();
        }
        return mfloorbeans;
    }

    public void setMfloorbeans(CopyOnWriteArrayList<FloorBean> mfloorbeans) {
        this.mfloorbeans = mfloorbeans;
    }

    @Override
    public String toString() {
        return "FloorBeans{" +
                "mfloorbeans=" + mfloorbeans +
                '}';
    }
}
