/*
 * Wrapper holding a single list of ModeBean. The accessors store and return that list without
 * copying it, and the getter returns null until a list is set.
 */
package com.galbevan.sparksmart.beans;

import java.util.List;

public class ModeBeans {
    List<ModeBean> modeBeans;

    public List<ModeBean> getModeBeanList() {
        return modeBeans;
    }

    public void setModeBeanList(List<ModeBean> modeBeanList) {
        this.modeBeans = modeBeanList;
    }

    @Override
    public String toString() {
        return "ModeBeans{" +
                "modeBeanList=" + modeBeans +
                '}';
    }
}
