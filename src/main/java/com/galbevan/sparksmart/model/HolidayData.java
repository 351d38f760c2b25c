/*
 * Top-level holiday payload: a date string and a list of Fest entries. Field names match the JSON
 * keys shown in the class comment, and a missing key leaves its field null.
 */
package com.galbevan.sparksmart.model;

import java.util.List;

/**
 * 网关节假日数据 {"date":"yyyy-MM-dd","festival":[{"rest":[..],"work":[..]}]}
 */
public class HolidayData {
    private String date;
    private List<Fest> festival;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Fest> getFestival() {
        return festival;
    }

    public void setFestival(List<Fest> festival) {
        this.festival = festival;
    }
}
