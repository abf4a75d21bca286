/*
 * Carries version-update fields as filled in through its setters. It has no checks or derived
 * values, so any rule linking has_new_version and force_update lives in the callers.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    /**
     * Both flags default to false when never set.
     */
    private boolean has_new_version;
    private boolean force_update;
    private String down_url;
    private String upgrade_tips;
    private String version_name;
    /**
     * The version code is kept as a String, so any numeric comparison needs parsing by the caller.
     */
    private String version_code;

    @Override
    public String toString() {
        return "UpdateBean{" +
                "has_new_version=" + has_new_version +
                ", force_update=" + force_update +
                ", down_url='" + down_url + '\'' +
                ", upgrade_tips='" + upgrade_tips + '\'' +
                '}';
    }


    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public boolean isHas_new_version() {
        return has_new_version;
    }

    public void setHas_new_version(boolean has_new_version) {
        this.has_new_version = has_new_version;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getUpgrade_tips() {
        return upgrade_tips;
    }

    public void setUpgrade_tips(String upgrade_tips) {
        this.upgrade_tips = upgrade_tips;
    }
}
