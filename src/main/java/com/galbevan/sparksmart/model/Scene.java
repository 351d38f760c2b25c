/*
 * Serializable scene as carried inside linkage data. It holds four strings: a unique id, a name,
 * an EName and an icon. Field names match the JSON keys listed in the class comment.
 */
package com.galbevan.sparksmart.model;

import java.io.Serializable;

/**
 * 联动中的场景（LinkedData 中 "scene" 的元素，键 uniqueID、name、EName、modelIcon）
 */
public class Scene implements Serializable {
    private String uniqueID;
    private String name;
    /**
     * EName has a getter but no setter. Outside code cannot set it, so it keeps whatever
     * deserialization put there, or null.
     */
    private String EName;
    private String modelIcon;

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEName() {
        return EName;
    }

    public String getModelIcon() {
        return modelIcon;
    }

    public void setModelIcon(String modelIcon) {
        this.modelIcon = modelIcon;
    }
}
