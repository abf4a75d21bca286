package com.gm88.v2.bean;

/**
 * A user shown with a personal title badge (ViewUtils.setPersonalInfo, SignSuccessWindow).
 */
public interface PersonalInfo {
    String getUserId();

    String getPersonalTitle();

    String getPersonalIcon();
}
