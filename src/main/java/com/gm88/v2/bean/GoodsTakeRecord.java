/*
 * Holds one exchange record read from the server; every field is read-only, and the flag and
 * status fields stay strings, so callers compare them with string literals such as "0", "1" or "2"
 * rather than with numbers.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 兑换记录: one goods exchange of the user. Flags are the strings "0"/"1"; order_status "2" is a
 * failed exchange. actual marks a physical (实物) good.
 */
public class GoodsTakeRecord implements Serializable {
    private String id;
    private String good_id;
    private String good_name;
    private String group_name;
    private String img;
    private String content;
    private String remark;
    private String copy_popup_content;
    /**
     * add_time is a string, while convert_end_time below is a long count of seconds.
     */
    private String add_time;
    /**
     * is_common and is_used hold "0" or "1" as text; compare them with equals, since == on strings
     * compares identity in Java.
     */
    private String is_common;
    private String is_used;
    /**
     * order_status and status are separate string codes.
     */
    private String order_status;
    private String status;
    /**
     * Seconds since the epoch; 0 means no end.
     */
    private long convert_end_time;
    private boolean actual;

    public String getId() {
        return id;
    }

    public String getGood_id() {
        return good_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public String getCopy_popup_content() {
        return copy_popup_content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getIs_common() {
        return is_common;
    }

    public String getIs_used() {
        return is_used;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getStatus() {
        return status;
    }

    public long getConvert_end_time() {
        return convert_end_time;
    }

    public boolean isActual() {
        return actual;
    }
}
