package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A hot search keyword, hot category or hot tag (SystemConfig); also saved in prefs by PrefsUtil.
 */
public class HotKeyWord implements Serializable {
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
