/*
 * Describes one linkage through a name, a long id, an int condition, an English sensor name and an
 * extra string value, and can clone itself.
 */
package com.galbevan.sparksmart.model;

import java.io.Serializable;

public class LinkInfo implements Serializable,Cloneable{
    private String linkName;  // 联动名称
    private long linkId;  // 联动编号
    private int condition; // 联动条件
    private String linkEnName; // 联动sensor名称-英文
    private  String extraValue; // 联动附加参数值

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public long getLinkId() {
        return linkId;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public String getLinkEnName() {
        return linkEnName;
    }

    public void setLinkEnName(String linkEnName) {
        this.linkEnName = linkEnName;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    //重写clone()方法 使用super.clone()（注意LinkInfo实现了Cloneable接口）
    @Override
    public LinkInfo clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow field-by-field copy and works only because the class
        // implements Cloneable; every field is a String or a primitive, and Strings are immutable,
        // so the copy shares no mutable state with the original.
        LinkInfo  linkInfo = (LinkInfo)super.clone();

        return linkInfo;
    }

}
