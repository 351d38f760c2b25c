/*
 * Holds three String fields, iEEEAddr, macAddr and devType, each defaulting to "1", and supports
 * serialization and cloning.
 */
package com.galbevan.sparksmart.model;

import java.io.Serializable;

/**
 * 蓝牙背景音乐的信息
 */
public class BGMdevInfo implements Serializable,Cloneable{
   public String iEEEAddr = "1";
   public String macAddr = "1";
   public String devType = "1";

    @Override
    public BGMdevInfo clone() throws CloneNotSupportedException {
        return (BGMdevInfo) super.clone();
    }

}
