/*
 * Wraps a thread-safe list of InfraDataBean records that is created on first access.
 */
package com.galbevan.sparksmart.model;

import java.util.concurrent.CopyOnWriteArrayList;

public class InfraDatas {

    CopyOnWriteArrayList<InfraDataBean> infra_devices;

    /**
     * Creates an empty CopyOnWriteArrayList when the field is null, so the result is never null;
     * later calls return that same instance, so edits through it persist here.
     */
    public CopyOnWriteArrayList<InfraDataBean> getInfra_devices() {
        if (infra_devices == null) {
            infra_devices = new CopyOnWriteArrayList<>();
        }
        return infra_devices;
    }

    public void setInfra_devices(CopyOnWriteArrayList<InfraDataBean> infra_devices) {
        this.infra_devices = infra_devices;
    }

    @Override
    public String toString() {
        return "InfraDatas{" +
                "infra_devices=" + infra_devices +
                '}';
    }
}
