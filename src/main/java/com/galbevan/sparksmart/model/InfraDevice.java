/*
 * Serializable holder for a public list of Device objects, returned as stored and possibly null.
 */
package com.galbevan.sparksmart.model;

import java.io.Serializable;
import java.util.List;

public class InfraDevice implements Serializable {
  public   List<Device>  mdata;

    public   List<Device> getMdata() {
        return mdata;
    }

    public void setMdata(List<Device> mdata) {
        this.mdata = mdata;
    }
}
