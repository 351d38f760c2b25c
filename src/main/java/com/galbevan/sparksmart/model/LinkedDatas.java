/*
 * Wraps a thread-safe list of LinkedData entries, created on first access or supplied by the
 * factory method.
 */
package com.galbevan.sparksmart.model;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinkedDatas implements Serializable {

    CopyOnWriteArrayList<LinkedData> mLinkedData;

    public CopyOnWriteArrayList<LinkedData> getLinkedData() {
        if (mLinkedData == null) {
            mLinkedData = new CopyOnWriteArrayList<>();
        }
        return mLinkedData;
    }

    public void setLinkedData(CopyOnWriteArrayList<LinkedData> mLinkedData) {
        this.mLinkedData = mLinkedData;
    }

    /**
     * Sets a fresh empty list at once, so instances made here never rely on the lazy check in
     * getLinkedData; the result matches new LinkedDatas() followed by getLinkedData().
     */
    public static LinkedDatas getNewInstance() {
        LinkedDatas mLinkedData = new LinkedDatas();
        mLinkedData.setLinkedData(new CopyOnWriteArrayList<LinkedData>());
        return mLinkedData;
    }

    @Override
    public String toString() {
        return "LinkedDatas{" +
                "mLinkedData=" + mLinkedData +
                '}';
    }
}
