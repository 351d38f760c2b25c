/*
 * Holds one timer entry of a device endpoint: an index, an enable flag, hour and minute, a week
 * value and an action code, all ints. Field names are the JSON keys Gson uses, so renaming one
 * breaks reading and writing. No range is checked here; every value is stored as received.
 */
package com.galbevan.sparksmart.model;

/**
 * 一条定时（DeviceTimerList 中 "Timer" 的元素，Gson 读写，字段名即 JSON 键）
 */
public class Timer {
    private int index;
    private int enable;
    private int hour;
    private int min;
    private int week;
    private int action;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
