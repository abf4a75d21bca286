package com.tendcloud.codeless;

import org.json.JSONObject;

/**
 * A value an event collects: the view at xpath gives the value stored under key.
 */
public final class EventParam {

    private String key;
    private String xpath;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    /**
     * A parameter needs both a key and a path.
     */
    public boolean isEmpty() {
        return StringUtils.isEmpty(key) || StringUtils.isEmpty(xpath);
    }

    /**
     * JSON {"key":..,"xpath":..}; CodelessEvent stores its parameter list as this text and
     * CodelessEvent.fromJson reads it back.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("xpath", xpath);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
