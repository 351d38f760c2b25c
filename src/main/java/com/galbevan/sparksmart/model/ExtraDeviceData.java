/*
 * Wraps a list of Device objects that is created on demand, with a string form showing the list.
 */
package com.galbevan.sparksmart.model;

import java.util.ArrayList;
import java.util.List;

public class ExtraDeviceData {
    List<Device> mExtraData;

    /**
     * Creates an empty ArrayList on first call, or after null was set, so the result is never null
     * and later calls return that same list.
     */
    public List<Device> getExtraData() {
        if (mExtraData == null) {
            mExtraData = new ArrayList<>();
        }
        return mExtraData;

    }

    public void setExtraData(List<Device> mExtraData) {
        this.mExtraData = mExtraData;
    }

    @Override
    public String toString() {
        return "ExtraDeviceData{" +
                "mExtraData=" + mExtraData +
                '}';
    }
}
