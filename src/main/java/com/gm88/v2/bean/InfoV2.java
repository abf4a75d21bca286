/*
 * Holds one news article's summary, its title, image, id, counts and time, as a Serializable bean
 * with plain getters and setters and a toString that prints all six fields.
 */
package com.gm88.v2.bean;

import com.gm88.game.bean.BnBaseInfo;

import java.io.Serializable;

/**
 * 资讯(新闻)实体类
 */

public class InfoV2 extends BnBaseInfo implements Serializable {

	private String title;
	private String image;

	private String article_id;
	private String view_cnt; //浏览次数
	/**
	 * Stored as a long, while view_cnt and like_cnt stay Strings and are returned as given, with
	 * no parsing in this class.
	 */
	private long time;
	private String like_cnt;//点赞数

	@Override
	public String toString() {
		return "InfoV2{" +
				"image='" + image + '\'' +
				", title='" + title + '\'' +
				", article_id='" + article_id + '\'' +
				", view_cnt='" + view_cnt + '\'' +
				", time=" + time +
				", like_cnt='" + like_cnt + '\'' +
				'}';
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}


	public String getView_cnt() {
		return view_cnt ;
	}

	public void setView_cnt(String view_cnt) {
		this.view_cnt = view_cnt ;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getLike_cnt() {
		return like_cnt;
	}

	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
	}

}
