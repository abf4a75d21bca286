package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * One option of a filter list (sort, size, sub-category): the value sent to the server and the
 * label shown.
 */
public class CanChooseBean implements Serializable {
    private String id;
    private String name;

    public CanChooseBean() {
    }

    public CanChooseBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
