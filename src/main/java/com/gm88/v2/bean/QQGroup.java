/*
 * Holds a named group with an icon and a list of QQGroupItem entries, each entry made of three
 * strings: a name, an id and a key. Both classes are plain Serializable holders whose toString
 * output nests, so logging a QQGroup also prints every item.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QQGroup implements Serializable {
    private String group_name;
    private String group_icon;
    /**
     * Stored and returned by reference. A null list prints as "null" in toString, and the items
     * must be Serializable, as QQGroupItem is, for the group to serialize.
     */
    private ArrayList<QQGroupItem> items;

    @Override
    public String toString() {
        return "QQGroup{" +
                "group_name='" + group_name + '\'' +
                ", group_icon='" + group_icon + '\'' +
                ", items=" + items +
                '}';
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_icon() {
        return group_icon;
    }

    public void setGroup_icon(String group_icon) {
        this.group_icon = group_icon;
    }

    public ArrayList<QQGroupItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<QQGroupItem> items) {
        this.items = items;
    }

    public static class QQGroupItem implements Serializable {
        private String qq_group_name;
        private String qq_group_id;
        private String qq_group_key;

        /**
         * Unset fields print as null here, since nothing in this class gives them a default.
         */
        @Override
        public String toString() {
            return "QQGroupItem{" +
                    "qq_group_name='" + qq_group_name + '\'' +
                    ", qq_group_id='" + qq_group_id + '\'' +
                    ", qq_group_key='" + qq_group_key + '\'' +
                    '}';
        }

        public String getQq_group_name() {
            return qq_group_name;
        }

        public void setQq_group_name(String qq_group_name) {
            this.qq_group_name = qq_group_name;
        }

        public String getQq_group_id() {
            return qq_group_id;
        }

        public void setQq_group_id(String qq_group_id) {
            this.qq_group_id = qq_group_id;
        }

        public String getQq_group_key() {
            return qq_group_key;
        }

        public void setQq_group_key(String qq_group_key) {
            this.qq_group_key = qq_group_key;
        }
    }
}
