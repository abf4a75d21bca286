package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * One tab of the activity tab list reply (ApiService.getActivityTabs). No field of it is read by
 * the app.
 */
public class ActivityTab implements Serializable {
}
