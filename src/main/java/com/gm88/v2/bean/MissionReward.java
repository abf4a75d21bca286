/*
 * Holds the result of claiming a reward: award text, gold, sign-in days and award, and a personal
 * title and icon. It exposes the title, the icon and a user id through PersonalInfo.
 */
package com.gm88.v2.bean;

import com.gm88.game.ui.user.UserManager;

import java.io.Serializable;

public class MissionReward implements PersonalInfo,Serializable {
	private String mission_award;
	private String personal_title;
	private String personal_icon;
	private int user_gold;
	private int sign_days;
	private String sign_award;

	public String getMission_award() {
		return mission_award;
	}

	public void setMission_award(String mission_award) {
		this.mission_award = mission_award;
	}

	/**
	 * Returns the same field as getPersonal_title(), so both views always agree; getPersonalIcon
	 * pairs with getPersonal_icon the same way.
	 */
	@Override
	public String getPersonalTitle() {
		return personal_title;
	}

	@Override
	public String getPersonalIcon() {
		return personal_icon;
	}

	public String getSign_award() {
		return sign_award;
	}

	public void setSign_award(String sign_award) {
		this.sign_award = sign_award;
	}

	public int getUser_gold() {
		return user_gold;
	}

	public void setUser_gold(int user_gold) {
		this.user_gold = user_gold;
	}

	public String getPersonal_title() {
		return personal_title;
	}

	public void setPersonal_title(String personal_title) {
		this.personal_title = personal_title;
	}

	public String getPersonal_icon() {
		return personal_icon;
	}

	public void setPersonal_icon(String personal_icon) {
		this.personal_icon = personal_icon;
	}

	/**
	 * Reads no field of this object. It asks the UserManager singleton for the current user info's
	 * uid each time it is called, so the value is neither stored here nor kept by serialization,
	 * and it follows whatever UserManager holds at call time.
	 */
	@Override
	public String getUserId() {
		return UserManager.getInstance().getUserInfo().getUid();
	}

	public int getSign_days() {
		return sign_days;
	}

	public void setSign_days(int sign_days) {
		this.sign_days = sign_days;
	}
}
