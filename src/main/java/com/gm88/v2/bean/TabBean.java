package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A ranking tab (SystemConfig.rankings_tab): its title and the ranking type it loads.
 */
public class TabBean implements Serializable {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
