/*
 * Holds one festival entry as two lists of date strings, rest days and make-up workdays; both stay
 * null until set or filled from JSON.
 */
package com.galbevan.sparksmart.model;

import java.util.List;

/**
 * 节假日：休息日与调休上班日（HolidayData 中 "festival" 的元素）
 */
public class Fest {
    private List<String> rest;
    private List<String> work;

    public List<String> getRest() {
        return rest;
    }

    public void setRest(List<String> rest) {
        this.rest = rest;
    }

    public List<String> getWork() {
        return work;
    }

    public void setWork(List<String> work) {
        this.work = work;
    }
}
