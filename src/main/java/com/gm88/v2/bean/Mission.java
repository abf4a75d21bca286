/*
 * Holds one mission's descriptive strings, an int status and two int event counts, each behind a
 * plain getter and setter with no logic between them. Every field is a String or an int, so
 * instances can go through Java serialization as they are.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class Mission implements Serializable {

    private String mission_id;
    private String mission_img;
    private String mission_name;
    private String mission_award;
    private String mission_link;

    /**
     * An int with no named values in this class; it is 0 until set.
     */
    private int mission_status;

    private String mission_event;

    private String mission_icon;

    public String getMission_id() {
        return mission_id;
    }

    public void setMission_id(String mission_id) {
        this.mission_id = mission_id;
    }

    public String getMission_img() {
        return mission_img;
    }

    public void setMission_img(String mission_img) {
        this.mission_img = mission_img;
    }

    public String getMission_name() {
        return mission_name;
    }

    public void setMission_name(String mission_name) {
        this.mission_name = mission_name;
    }

    public String getMission_award() {
        return mission_award;
    }

    public void setMission_award(String mission_award) {
        this.mission_award = mission_award;
    }

    public String getMission_link() {
        return mission_link;
    }

    public void setMission_link(String mission_link) {
        this.mission_link = mission_link;
    }

    public int getMission_status() {
        return mission_status;
    }

    public void setMission_status(int mission_status) {
        this.mission_status = mission_status;
    }

    public String getMission_event() {
        return mission_event;
    }

    public void setMission_event(String mission_event) {
        this.mission_event = mission_event;
    }

    public String getMission_icon() {
        return mission_icon;
    }

    public void setMission_icon(String mission_icon) {
        this.mission_icon = mission_icon;
    }

    /**
     * Declared apart from the other Strings but handled the same way; null until setMission_text
     * is called.
     */
    private String mission_text;

    public String getMission_text() {
        return mission_text;
    }

    public void setMission_text(String mission_text) {
        this.mission_text = mission_text;
    }

    public int getMission_event_count_now() {
        return mission_event_count_now;
    }

    public void setMission_event_count_now(int mission_event_count_now) {
        this.mission_event_count_now = mission_event_count_now;
    }

    public int getMission_event_count() {
        return mission_event_count;
    }

    public void setMission_event_count(int mission_event_count) {
        this.mission_event_count = mission_event_count;
    }

    /**
     * Both counts are 0 until set, and the class never compares them or checks that one stays
     * within the other.
     */
    private int mission_event_count_now;
    private int mission_event_count;
}
