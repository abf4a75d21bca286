/*
 * Carries the data for a mission screen as one Serializable object: a title, the user's name,
 * avatar, gold, personal title and icon, sign-in days, award text, a show flag, a mission count,
 * and three separate lists of Mission. It does no work of its own. Every member is a plain field
 * with a getter and setter, so each value is only what a caller or deserializer put there.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MissionHome implements Serializable {

	private String title;
	private String user_name;
	private String user_avatar;
	private int user_gold;
	private String personal_title;
	private String personal_icon;
	private int sign_days;
	private String sign_award;
	/**
	 * Starts as true, so isShow_sign() reports true until setShow_sign(false) is called; every
	 * other field starts as null or 0.
	 */
	private boolean show_sign=true;
	/**
	 * Stored on its own; nothing here ties it to the sizes of the three lists below.
	 */
	private int 		mission_count;

	/**
	 * The getters and setters pass these list references along unchanged, so a caller that adds to
	 * a returned list changes this object. The elements must also be Serializable for Java
	 * serialization of the whole object to succeed.
	 */
	private ArrayList<Mission> functions;
	private ArrayList<Mission> functions_new;
	private ArrayList<Mission> functions_day;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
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

	public int getSign_days() {
		return sign_days;
	}

	public void setSign_days(int sign_days) {
		this.sign_days = sign_days;
	}

	public String getSign_award() {
		return sign_award;
	}

	public void setSign_award(String sign_award) {
		this.sign_award = sign_award;
	}

	public boolean isShow_sign() {
		return show_sign;
	}

	public void setShow_sign(boolean show_sign) {
		this.show_sign = show_sign;
	}

	public ArrayList<Mission> getFunctions() {
		return functions;
	}

	public void setFunctions(ArrayList<Mission> functions) {
		this.functions = functions;
	}

	public ArrayList<Mission> getFunctions_new() {
		return functions_new;
	}

	public void setFunctions_new(ArrayList<Mission> functions_new) {
		this.functions_new = functions_new;
	}

	public ArrayList<Mission> getFunctions_day() {
		return functions_day;
	}

	public void setFunctions_day(ArrayList<Mission> functions_day) {
		this.functions_day = functions_day;
	}

	public int getMission_count() {
		return mission_count;
	}

	public void setMission_count(int mission_count) {
		this.mission_count = mission_count;
	}
}
