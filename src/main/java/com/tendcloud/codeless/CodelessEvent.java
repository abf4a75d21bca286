/*
 * Holds one visually configured event definition, built from a JSON object by fromJson, checked by
 * isInvalid and turned back into JSON text by toString. The type field chooses which one of
 * eventValue, eventPath or eventSame must be non-empty for the event to count as valid. Parameters
 * are kept as a list of EventParam key/xpath pairs. The list is read from a JSON array, or from a
 * string that holds one.
 */
package com.tendcloud.codeless;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可视化配置事件
 */
public final class CodelessEvent {

    /**
     * These three codes are the only types isInvalid accepts. Any other type, including the
     * default 0, makes isInvalid return true.
     */
    public final static int TYPE_VALUE = 1;//1==value
    public final static int TYPE_PATH = 2;//2==path
    public final static int TYPE_SAME = 3;//3==same


    private String eventId;
    private String eventName;
    private String eventValue;
    private String pagePath;

    /**
     * 事件View的xpath路径
     */
    private String eventPath;
    private String eventSame;
    /**
     * Only stored and written out by toString; isInvalid does not look at it.
     */
    private JSONObject eventSameRules;


    /**
     * Stays null when the source JSON had no "eventParams" key.
     */
    private List<EventParam> eventParams;

    /**
     * fromJson does not set this, so an event built only by fromJson keeps 0 until setType is
     * called.
     */
    private int type;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventParams(List<EventParam> eventParams) {
        this.eventParams = eventParams;
    }

    public void setEventPath(String eventPath) {
        this.eventPath = eventPath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEventSame(String eventSame) {
        this.eventSame = eventSame;
    }

    public void setEventSameRules(JSONObject eventSameRules) {
        this.eventSameRules = eventSameRules;
    }

    public JSONObject getEventSameRules() {
        return eventSameRules;
    }

    public String getEventSame() {
        return eventSame;
    }

    public String getEventPath() {
        return eventPath;
    }

    public int getType() {
        return type;
    }

    public List<EventParam> getEventParams() {
        return eventParams;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventValue() {
        return eventValue;
    }

    public String getPagePath() {
        return pagePath;
    }

    @Override
    public String toString() {
        // Any exception from put is swallowed, so the returned text holds only the keys written
        // before the failure. org.json drops a key whose value is null rather than writing it.
        JSONObject eventJsonObject = new JSONObject();
        try {
            eventJsonObject.put("eventId", getEventId());
            eventJsonObject.put("eventName", getEventName());
            eventJsonObject.put("eventValue", getEventValue());
            eventJsonObject.put("pagePath", getPagePath());
            eventJsonObject.put("eventPath", getEventPath());
            eventJsonObject.put("eventParams", getEventParams());
            eventJsonObject.put("eventSame", getEventSame());
            eventJsonObject.put("eventSameRules", getEventSameRules());
        } catch (Throwable t) {
            //ignore
        }
        return eventJsonObject.toString();
    }

    public boolean isInvalid() {
        try {
            // An empty or null id is invalid whatever the type is.
            if ((TextUtils.isEmpty(getEventId()))) {
                return true; //无效
            }
            int type = getType();
            switch (type) {
                case TYPE_VALUE:
                    return TextUtils.isEmpty(getEventValue());
                case TYPE_PATH:
                    return TextUtils.isEmpty(getEventPath());
                case TYPE_SAME:
                    return TextUtils.isEmpty(getEventSame());
            }
        } catch (Throwable th) {
            CodelessLogger.error(th);
        }
        // Reached when the type matches none of the three codes, or when a check threw.
        return true;
    }

    /**
     * optString returns "" for a missing key, so the string fields are never null after this call.
     * eventSameRules is null when the key is missing or is not an object.
     */
    public static CodelessEvent fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            CodelessEvent event = new CodelessEvent();
            event.setEventId(json.optString("eventId"));
            event.setEventName(json.optString("eventName"));
            event.setEventValue(json.optString("eventValue"));
            event.setPagePath(json.optString("pagePath"));
            event.setEventPath(json.optString("eventPath"));
            event.setEventSame(json.optString("eventSame"));
            event.setEventSameRules(json.optJSONObject("eventSameRules"));
            if (json.has("eventParams")) {
                JSONArray arr = json.optJSONArray("eventParams");
                // Accepts the parameters written as a string, for example
                // "[{\"key\":\"k\",\"xpath\":\"/a\"}]". If that string does not parse, the
                // JSONException reaches the outer catch and the whole event becomes null.
                if (arr == null) {
                    String str = json.optString("eventParams");
                    arr = new JSONArray(str);
                }

                List<EventParam> eventParams = new ArrayList<EventParam>();
                for (int i = 0; i < arr.length(); i++) {
                    EventParam eventParam = new EventParam();
                    // getJSONObject throws if an element is not an object. One bad element
                    // therefore discards the entire event, not just that parameter.
                    JSONObject obj = arr.getJSONObject(i);
                    eventParam.setKey(obj.optString("key"));
                    eventParam.setXpath(obj.optString("xpath"));
                    eventParams.add(eventParam);
                }
                event.setEventParams(eventParams);
            }
            return event;
        } catch (Throwable tx) {
            CodelessLogger.error(tx);
        }
        // Returned when parsing failed anywhere.
        return null;
    }
}
