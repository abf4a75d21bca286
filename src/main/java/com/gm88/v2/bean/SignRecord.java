package com.gm88.v2.bean;

import com.gm88.v2.util.DateTimeUtil;

import java.io.Serializable;

/**
 * One day of the sign-in calendar. The server's records carry sign_id and sign_date
 * ("yyyy-MM-dd"); the calendar builds a blank cell per day from its timestamp, and a record and a
 * cell are the same day when their sign_date is equal.
 */
public class SignRecord implements Serializable {
    private String sign_id;
    private String sign_date;
    /**
     * Cell text (day of month) and the day's start in seconds, filled in by the calendar.
     */
    private String day_date;
    private long second;

    public SignRecord(long second) {
        this.second = second;
        this.sign_date = DateTimeUtil.formatTimestampWith(second, DateTimeUtil.date);
        this.day_date = DateTimeUtil.formatTimestampWith(second, DateTimeUtil.dayOfMonth);
    }

    public SignRecord(String sign_date) {
        this.sign_date = sign_date;
    }

    public String getSign_id() {
        return sign_id;
    }

    public void setSign_id(String sign_id) {
        this.sign_id = sign_id;
    }

    public String getSign_date() {
        return sign_date;
    }

    public String getDay_date() {
        return day_date;
    }

    public void setDay_date(String day_date) {
        this.day_date = day_date;
    }

    public long getSecond() {
        return second;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SignRecord)) {
            return false;
        }
        SignRecord other = (SignRecord) o;
        return sign_date != null && sign_date.equals(other.sign_date);
    }

    @Override
    public int hashCode() {
        return sign_date != null ? sign_date.hashCode() : 0;
    }
}
