/*
 * Holds the Chinese words for on, off and switch as string constants.
 */
package com.galbevan.sparksmart.contant;

public interface ConstantState {
    //开
    public final static String OPEN = "开";
    //关
    public final static String CLOSE = "关";
    //切换
    public final static String TRANFER = "切换";
}
