package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 个人称号: a title badge the user can wear; checked is 1 for the one worn.
 */
public class PersonalTitle implements Serializable {
    private String id;
    private String title;
    private String icon;
    private int checked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
