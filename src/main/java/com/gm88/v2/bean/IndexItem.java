/*
 * Carries one entry of a block, with fields for games, posts, forums, users, activities and
 * payments side by side, most of them behind plain getters and setters. A few methods derive
 * display strings: getTagsSpecial joins group, size and score and stores the result in tags, while
 * getShowOrder_cnt, getShowDown_cnt and getLike_cntFormat shorten large counts. The same fields
 * also serve four interfaces: banner image and link, recommended games with two view flags,
 * payment info drawn from the game fields, and click statistics reported for a given IndexBlock.
 */
package com.gm88.v2.bean;

import android.text.TextUtils;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.callback.RecommendGameView;
import com.gm88.v2.util.NumberUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Being Serializable means every held type, including GameV2 in the two lists, must itself be
 * Serializable for Java serialization of an item to succeed.
 */
public class IndexItem extends UStatisticsNode implements RecommendGameView, Banner, PayInfo, Stat,
		Serializable {

	private String title;
	private String sub_title;
	private String image;
	private String link;
	private String recommend_id;

	private String game_id;
	private String down_cnt;
	private String down_link;
	private String icon;
	private String game_name;
	private String tags;
	private String content;
	private String game_small_desc;
	private String topic_id;
	private String user_id;
	private String tag;
	private boolean reserved;
	private String package_name;       // 游戏包名
	private String version;
	private String version_code;
	private int game_type;

	private String cate_id;
	private String cate_name;
	private String user_name;
	/**
	 * Starts at -1 rather than 0, and is public, so it may be written directly as well as through
	 * setOrder_cnt.
	 */
	public int order_cnt = -1;
	private int fees;
	private int pay_states;

	private String forum_icon;
	private String forum_name;
	/**
	 * Public while also having getShowType and setShowType; direct writes and setter calls reach
	 * the same field.
	 */
	public int showType;// 显示样式
	public boolean isClicked;
	private long start_time;
	private long end_time;
	private int status;
	/**
	 * Public like showType, and also reachable through getType and setType.
	 */
	public String type;

	private int detail_type;
	private String detail;
	/**
	 * describe, score and video_url are public as well; score also feeds the tag line built by
	 * getTagsSpecial.
	 */
	public String describe;
	public String score;
	public String video_url;
	private String game_status;

	/**
	 * Kept apart from recommendGames: game_list is reached only through its own getter and setter,
	 * while recommendGames backs the RecommendGameView methods.
	 */
	private ArrayList<GameV2> game_list;
	private ArrayList<GameV2> recommendGames;

	private String comment_id;
	private String comment;

	private String posts_id;
	private String comment_cnt;
	private String like_cnt;
	private String time;
	private boolean liked;
	private boolean favorited;
	private String view_cnt;
	private String forum_id;
	private String personal_title;
	private String video_face_url;
	private String post_cnt;
	private String post_cnt_today;

	private String name;
	private String id;
	private int fans_cnt;// 粉丝数
	private String avatar;
	private boolean followed;
	private String group_name;
	private String game_size;//大小

	private String activity_id;

	private String activity_name;

	public String getGame_size() {
		return game_size;
	}

	public void setGame_size(String game_size) {
		this.game_size = game_size;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFans_cnt() {
		return fans_cnt;
	}

	public void setFans_cnt(int fans_cnt) {
		this.fans_cnt = fans_cnt;
	}


	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getTags() {
		return tags;
	}

	/**
	 * Builds the tag line from group_name, game_size and score, skipping any that
	 * TextUtils.isEmpty reports as null or empty, then overwrites tags with it, so a later getTags
	 * returns this value too.
	 */
	public String getTagsSpecial() {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(group_name)) {
			sb.append(group_name);
			sb.append(",");
		}
		if (!TextUtils.isEmpty(game_size)) {
			sb.append(game_size);
			sb.append(",");
		}
		// score is appended with the 分 suffix and no comma after it, so a comma is left at the end
		// only when score is empty.
		if (!TextUtils.isEmpty(score)) {
			sb.append(score+"分");
		}
		// Drops that one trailing comma: group_name "RPG", game_size "300M" and no score give
		// "RPG,300M," and then "RPG,300M"; with score "8.5" the result is "RPG,300M,8.5分". If all
		// three are empty the builder stays empty and tags becomes the empty string.
		if (sb.length() > 0 && sb.lastIndexOf(",") == sb.length() - 1) {
			sb.deleteCharAt(sb.length() - 1);
		}

		setTags(sb.toString());
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getDown_cnt() {
		return down_cnt;
	}

	public void setDown_cnt(String down_cnt) {
		this.down_cnt = down_cnt;
	}

	public String getDown_link() {
		return down_link;
	}

	public void setDown_link(String down_link) {
		this.down_link = down_link;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getRecommend_id() {
		return recommend_id;
	}

	public void setRecommend_id(String recommend_id) {
		this.recommend_id = recommend_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGame_small_desc() {
		return game_small_desc;
	}

	public void setGame_small_desc(String game_small_desc) {
		this.game_small_desc = game_small_desc;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}


	public boolean isFollowed() {
		return followed;
	}


	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public ArrayList<GameV2> getGame_list() {
		return game_list;
	}

	public void setGame_list(ArrayList<GameV2> game_list) {
		this.game_list = game_list;
	}


	@Override
	public String getImageUrl() {
		return image;
	}

	@Override
	public String getLinkUrl() {
		return link;
	}

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public boolean isReserved() {
		return reserved;
	}

	public void setReserved(boolean reserved) {
		this.reserved = reserved;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getGame_type() {
		return game_type;
	}

	public void setGame_type(int game_type) {
		this.game_type = game_type;
	}

	/**
	 * Returns the raw value, which may still be the initial -1; getShowOrder_cnt is the form that
	 * clamps it to 0.
	 */
	public int getOrder_cnt() {
		return order_cnt;
	}

	/**
	 * Counts of 10000 and up are floored to whole ten-thousands, so 25300 gives "2W+人预约". Below
	 * 10000 order_cnt is shown as it is, and the unset -1 as 0.
	 */
	public String getShowOrder_cnt() {
		int reserv = order_cnt / 10000;
		if (reserv > 0) {
			return reserv + "W+人预约";
		} else {
			return Math.max(order_cnt, 0) + "人预约";
		}
	}

	public String getShowDown_cnt() {
		// Divides the parsed down_cnt by 10000 with integer division, so "25300" gives "2W+人下载".
		// Below 10000 the original down_cnt string is shown rather than the parsed number, so
		// "850" gives "850人下载".
		int download = NumberUtils.parseIntSafe(down_cnt) / 10000;
		if (download > 0)
			return download + "W+人下载";
		else
			return down_cnt + "人下载";

	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setOrder_cnt(int order_cnt) {
		this.order_cnt = order_cnt;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getGame_status() {
		return game_status;
	}

	public void setGame_status(String game_status) {
		this.game_status = game_status;
	}

	@Override
	public String toString() {
		return "IndexItem{" +
				"icon='" + icon + '\'' +
				", game_name='" + game_name + '\'' +
				", tags='" + tags + '\'' +
				", down_cnt='" + down_cnt + '\'' +
				", down_link='" + down_link + '\'' +
				", game_id='" + game_id + '\'' +
				", image='" + image + '\'' +
				", link='" + link + '\'' +
				", recommend_id='" + recommend_id + '\'' +
				", content='" + content + '\'' +
				", topic_id='" + topic_id + '\'' +
				", user_id='" + user_id + '\'' +
				", cate_id='" + cate_id + '\'' +
				", title='" + title + '\'' +
				", tag='" + tag + '\'' +
				", avatar='" + avatar + '\'' +
				", name='" + name + '\'' +
				", fans_cnt=" + fans_cnt +
				", followed=" + followed +
				", reserved=" + reserved +
				", package_name='" + package_name + '\'' +
				", version='" + version + '\'' +
				", game_type=" + game_type +
				", showType=" + showType +
				", order_cnt=" + order_cnt +
				", type='" + type + '\'' +
				", describe='" + describe + '\'' +
				", score='" + score + '\'' +
				", video_url='" + video_url + '\'' +
				", game_status='" + game_status + '\'' +
				", game_list=" + game_list +
				", start_time=" + start_time +
				", end_time=" + end_time +
				", status=" + status +
				", detail_type=" + detail_type +
				", detail='" + detail + '\'' +
				", cate_name='" + cate_name + '\'' +
				", posts_id='" + posts_id + '\'' +
				", comment_cnt='" + comment_cnt + '\'' +
				", like_cnt='" + like_cnt + '\'' +
				", time='" + time + '\'' +
				", liked=" + liked +
				", favorited=" + favorited +
				", view_cnt='" + view_cnt + '\'' +
				", forum_id='" + forum_id + '\'' +
				", forum_name='" + forum_name + '\'' +
				", forum_icon='" + forum_icon + '\'' +
				", personal_title='" + personal_title + '\'' +
				", video_face_url='" + video_face_url + '\'' +
				", post_cnt='" + post_cnt + '\'' +
				", post_cnt_today='" + post_cnt_today + '\'' +
				'}';
	}

	public long getStart_time() {
		return start_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDetail_type() {
		return detail_type;
	}

	public void setDetail_type(int detail_type) {
		this.detail_type = detail_type;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getComment_cnt() {
		return comment_cnt;
	}

	public void setComment_cnt(String comment_cnt) {
		this.comment_cnt = comment_cnt;
	}

	public String getLike_cnt() {
		return like_cnt;
	}

	public String getLike_cntFormat() {
		int like_count = NumberUtils.parseIntSafe(like_cnt);
		// Counts under 10000 are shown as the parsed integer, so "850" stays "850".
		if (like_count < 10000) {
			return like_count + "";
		} else {
			// The pattern keeps at least one integer digit and exactly one decimal, so 12345
			// becomes 1.2345 and prints as "1.2w", and 100000 prints as "10.0w".
			DecimalFormat df = new DecimalFormat("######0.0");
			return df.format((like_count * 1.0 / 10000)) + "w";
		}
	}

	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public boolean isFavorited() {
		return favorited;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	public String getView_cnt() {
		return view_cnt;
	}

	public void setView_cnt(String view_cnt) {
		this.view_cnt = view_cnt;
	}

	public String getForum_id() {
		return forum_id;
	}

	public void setForum_id(String forum_id) {
		this.forum_id = forum_id;
	}

	public String getForum_name() {
		return forum_name;
	}

	public void setForum_name(String forum_name) {
		this.forum_name = forum_name;
	}

	public String getPersonal_title() {
		return personal_title;
	}

	public void setPersonal_title(String personal_title) {
		this.personal_title = personal_title;
	}

	public String getVideo_face_url() {
		return video_face_url;
	}

	public void setVideo_face_url(String video_face_url) {
		this.video_face_url = video_face_url;
	}

	public String getPosts_id() {
		return posts_id;
	}

	public void setPosts_id(String posts_id) {
		this.posts_id = posts_id;
	}

	public String getForum_icon() {
		return forum_icon;
	}

	public void setForum_icon(String forum_icon) {
		this.forum_icon = forum_icon;
	}

	public String getPost_cnt() {
		return post_cnt;
	}

	public void setPost_cnt(String post_cnt) {
		this.post_cnt = post_cnt;
	}

	public String getPost_cnt_today() {
		return post_cnt_today;
	}

	public void setPost_cnt_today(String post_cnt_today) {
		this.post_cnt_today = post_cnt_today;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	@Override
	public String getOriginData() {
		// Returns link, the same field getLinkUrl returns.
		return link;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getActivity_name() {
		return activity_name;
	}

	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}

	public String getVersion_code() {
		return version_code;
	}

	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}

	/*----------------------------------------- 统计相关 --------------------------------------------*/
	@Override
	public void onStat(IndexBlock model, int currentSelect, int pos, String pageName) {
		// Same logic as IndexBlock.onStat: this item itself is not reported, only the given model
		// with currentSelect and pos, and a null pageName throws from equals. "INDEX" selects the
		// index event; every other page name selects the find event.
		if (pageName.equals("INDEX")) {
			UStatisticsUtil.onEventWhenClickInIndex(SampleApplicationLike.getApplicationContent(), model, currentSelect, pos);
		} else {
			UStatisticsUtil.onEventWhenClickInFind(SampleApplicationLike.getApplicationContent(), model, currentSelect, pos);
		}
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}


	/*------------------------------------------------------RecommendGameView接口方法实现--------------------------------------------------------------*/
	@Override
	public String getRecommendGameId() {
		return game_id;
	}

	@Override
	public String getRecommendGameName() {
		return game_name;
	}

	@Override
	public ArrayList<GameV2> getRecommendGames() {
		// Null until setRecommendGames is called, since the field has no initial value.
		return recommendGames;
	}

	@Override
	public void setRecommendGames(ArrayList<GameV2> recommendGames) {
		this.recommendGames = recommendGames;
	}


	/**
	 * Backs showView and setShowView; false until set.
	 */
	private boolean needShowRecommendView;

	@Override
	public boolean showView() {
		return needShowRecommendView;
	}

	@Override
	public void setShowView(boolean showView) {
		needShowRecommendView = showView;
	}


	/**
	 * Backs isDoAnim and setDoAnim; false until set.
	 */
	private boolean doAnim;

	@Override
	public boolean isDoAnim() {
		return doAnim;
	}

	@Override
	public void setDoAnim(boolean doAnim) {
		this.doAnim = doAnim;
	}


	/*------------------------------------------------------付费接口方法实现--------------------------------------------------------------*/
	public int getFees() {
		return fees;
	}

	public void setFees(int fees) {
		this.fees = fees;
	}

	public int getPay_states() {
		return pay_states;
	}

	public void setPay_states(int pay_states) {
		this.pay_states = pay_states;
	}

	@Override
	public String getPayTitle() {
		// The PayInfo methods read through the game getters, so the pay title, icon, fees and
		// object id are game_name, icon, fees and game_id.
		return getGame_name();
	}

	@Override
	public String getPayIcon() {
		return getIcon();
	}

	@Override
	public int getPayFees() {
		return getFees();
	}

	@Override
	public String getPayObjId() {
		return getGame_id();
	}

	@Override
	public int getPayType() {
		// Returns 1 whatever the item's fields hold.
		return 1;
	}


}
