/*
 * Serializable holder for one event text; msg stays null until setMsg is called.
 */
package com.galbevan.sparksmart.model;

import java.io.Serializable;

/**
 * 广播 "msg_in_x3" 携带的事件文本
 */
public class ChatMsg implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
