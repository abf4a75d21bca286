/*
 * Holds a user's id, avatar and name, each starting as an empty string.
 */
package com.gm88.v2.bean;

import com.gm88.v2.util.ViewUtils;

import java.io.Serializable;

public class Parent_user_info implements Serializable {
	String user_id = "";
	String avatar = "";
	String name = "";
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	/**
	 * Returns what ViewUtils derives from the stored avatar and user_id, which need not be the
	 * value given to setAvatar; getName works the same way.
	 */
	public String getAvatar() {
		return ViewUtils.getDisplayAvatar(avatar,user_id);
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getName() {
		return ViewUtils.getDisplayName(name,user_id);
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
