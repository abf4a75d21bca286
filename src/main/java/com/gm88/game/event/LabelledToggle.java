/*
 * Holds a title, a subtitle and an on/off flag behind getters and setters, all three set together
 * by the constructor.
 */
package com.gm88.game.event;

public class LabelledToggle {

    private String title;
    private String subtitle;
    /**
     * Only isEnabled reads this flag and only setEnabled changes it after construction, with no
     * other effect.
     */
    private boolean enabled;

    public LabelledToggle(String title, String subtitle, boolean enabled) {
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
