/*
 * A serializable record for one game that carries its listing, download, reservation and payment
 * fields, and serves them to screens through the RecommendGameView and PayInfo interfaces. Two
 * static factories build a fresh instance by copying fields from an IndexItem or a GameDetail.
 * Several getters turn stored values into display text: reservation and download counts use a
 * ten-thousand "W+" unit, and getTagsSpecial rebuilds the tags field from group name, size and
 * score, so it writes state as well as returning it. Equality and hashing use only game_id, so two
 * instances with the same id count as one in sets and maps.
 */
package com.gm88.v2.bean;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.gm88.v2.callback.RecommendGameView;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.NumberUtils;
import com.jalravex.utils.download.DownloadInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * On the PayInfo side, the pay title is game_name, the pay icon is icon, the pay fees are fees and
 * the pay object id is game_id; the pay type is fixed at 1.
 */
public class GameV2 implements RecommendGameView,PayInfo,Serializable {
    private String icon;
    private String banner;
    private String content;
    private String version_code;
    private int fees;
    private int pay_states;
    private long add_time;
    private boolean startHint;
    private boolean startUpdate;
    /**
     * 页面展示类型
     */
    public int showType;
    public boolean isSelected;

    private int game_type;
    /**
     * download 下载信息
     */
    private String down_link;
    private String down_cnt;
    private String down_url;
    private String video_url;
    private String package_name;
    private String version;
    private boolean isUpdate;
    private String game_size;
    //组合字段
    private String tags;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    private String group_name;
    private String game_name;
    /**
     * Starts at -1 so that an unset count differs from a real zero; getShowOrder_cnt prints any
     * value of zero or below as 0.
     */
    private int order_cnt = -1;
    /**
     * 游戏状态
     */
    private String game_status = "";
    /**
     * 是否已预约
     */
    private boolean reserved;
    private boolean followed;
    private String game_id;
    public int fans_cnt;
    public int post_cnt;
    private String score;
    private String game_desc;
    //游戏简介
    private String game_small_desc;

    /**
     * Copies an index item's listing fields into a new game. Fields not copied here, such as fees,
     * score and order_cnt, keep their defaults, so order_cnt stays -1. Tags come from the item's
     * getTagsSpecial result, not from any raw tags field.
     */
    public static GameV2 coverIndexItem(IndexItem indexItem) {
        GameV2 gameV2 = new GameV2();
        gameV2.setGame_id(indexItem.getGame_id());
        gameV2.setGame_name(indexItem.getGame_name());
        gameV2.setContent(indexItem.getContent());
        gameV2.setGame_small_desc(indexItem.getGame_small_desc());
        gameV2.setIcon(indexItem.getIcon());
        gameV2.setTags(indexItem.getTagsSpecial());
        gameV2.setDown_cnt(indexItem.getDown_cnt());
        gameV2.setDown_link(indexItem.getDown_link());
        gameV2.setReserved(indexItem.isReserved());
        gameV2.setPackage_name(indexItem.getPackage_name());
        gameV2.setVersion(indexItem.getVersion());
        gameV2.setGame_type(indexItem.getGame_type());
        gameV2.setGame_status(indexItem.getGame_status());
        gameV2.showType = indexItem.showType;
        // This check runs after setGame_status above, so for showType 1 the forced "2" replaces
        // whatever status the item carried.
        if (indexItem.showType == 1) {
            gameV2.setGame_status("2");
        }
        return gameV2;
    }

    /**
     * Does the same copy as coverIndexItem, but from a detail record: the detail's image becomes
     * icon, its download url becomes down_link and has_subscribe becomes reserved. No showType or
     * game_small_desc is copied, and no status override applies.
     */
    public static GameV2 coverGameDetail(GameDetail gameDetail) {
        GameV2 gameV2 = new GameV2();
        gameV2.setGame_id(gameDetail.getGame_id());
        gameV2.setGame_name(gameDetail.getGame_name());
        gameV2.setContent(gameDetail.getContent());
        gameV2.setIcon(gameDetail.getImage());
        gameV2.setTags(gameDetail.getTagsSpecial());
        gameV2.setDown_cnt(gameDetail.getDown_cnt());
        gameV2.setDown_link(gameDetail.getDown_url());
        gameV2.setReserved(gameDetail.isHas_subscribe());
        gameV2.setPackage_name(gameDetail.getPackage_name());
        gameV2.setVersion(gameDetail.getVersion());
        gameV2.setGame_type(gameDetail.getGame_type());
        gameV2.setGame_status(gameDetail.getGame_status());
        return gameV2;
    }

    /**
     * Integer division truncates. For example, 25300 gives wan 2 and "2W+人预约", 19999 gives
     * "1W+人预约", 9999 gives "9999人预约", and the default -1 gives "0人预约".
     */
    public String getShowOrder_cnt() {
        int wan = order_cnt / 10000;
        if (wan > 0) {
            return wan + "W+人预约";
        } else return (order_cnt > 0 ? order_cnt : 0) + "人预约";
    }

    /**
     * 以 down_cnt 作为预约数量显示，区别于 order_cnt
     *
     * @return
     */
    public String getShowOrder_cntUseDown_cnt() {
        // The count is parsed from the string down_cnt. Below ten thousand, a positive parse
        // appends the stored text itself, not the parsed number, and anything else appends 0. For
        // example, "12000" gives "1W+人预约" and "350" gives "350人预约".
        int wan = NumberUtils.parseIntSafe(down_cnt) / 10000;
        if (wan > 0) {
            return wan + "W+人预约";
        } else return (NumberUtils.parseIntSafe(down_cnt) > 0 ? down_cnt : 0) + "人预约";
    }

    /**
     * 获取显示下载数量
     */
    public String getShowDown_cnt() {
        // The same ten-thousand rule is used, but below it the stored down_cnt text is appended
        // unchanged, with no floor at zero. For example, "800" gives "800人下载" and "45000" gives
        // "4W+人下载".
        int wan = NumberUtils.parseIntSafe(down_cnt) / 10000;
        if (wan > 0) {
            return wan + "W+人下载";
        } else return down_cnt + "人下载";
    }

    /**
     * 安装说明
     */
    private String install_desc;
    /**
     * 是否显示安装说明
     */
    public boolean show_install_desc;
    /**
     * Set by either setInstallTime overload; the package-list overload copies
     * PackageInfo.firstInstallTime, which is in epoch milliseconds.
     */
    private long installTime;
    public int like_cnt;
    private String match_text;
    private String tool_desc;

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    /**
     * This is kept apart from icon: the factories and getPayIcon read icon, and never this field.
     */
    private String game_icon;

    public String getGame_small_desc() {
        return game_small_desc;
    }

    public void setGame_small_desc(String game_small_desc) {
        this.game_small_desc = game_small_desc;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }


    /**
     * Debug text covering most fields; group_name, down_url, imgs, fees and pay_states are left
     * out.
     */
    @Override
    public String toString() {
        return "GameV2{" +
                "icon='" + icon + '\'' +
                ", game_name='" + game_name + '\'' +
                ", game_icon='" + game_icon + '\'' +
                ", tags='" + tags + '\'' +
                ", down_cnt='" + down_cnt + '\'' +
                ", order_cnt=" + order_cnt +
                ", down_link='" + down_link + '\'' +
                ", game_id='" + game_id + '\'' +
                ", game_size='" + game_size + '\'' +
                ", game_status='" + game_status + '\'' +
                ", content='" + content + '\'' +
                ", reserved=" + reserved +
                ", followed=" + followed +
                ", package_name='" + package_name + '\'' +
                ", version='" + version + '\'' +
                ", game_type=" + game_type +
                ", showType=" + showType +
                ", like_cnt=" + like_cnt +
                ", fans_cnt=" + fans_cnt +
                ", post_cnt=" + post_cnt +
                ", image='" + image + '\'' +
                ", score='" + score + '\'' +
                ", game_desc='" + game_desc + '\'' +
                ", game_small_desc='" + game_small_desc + '\'' +
                ", banner='" + banner + '\'' +
                ", version_code=" + version_code +
                ", isUpdate=" + isUpdate +
                '}';
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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


    public int getOrder_cnt() {
        return order_cnt;
    }

    public void setOrder_cnt(int order_cnt) {
        this.order_cnt = order_cnt;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * This is separate from icon. coverGameDetail puts the detail's image into icon, not here.
     */
    private String image;

    public int getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(int like_cnt) {
        this.like_cnt = like_cnt;
    }

    public int getFans_cnt() {
        return fans_cnt;
    }

    public void setFans_cnt(int fans_cnt) {
        this.fans_cnt = fans_cnt;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGame_desc() {
        return game_desc;
    }

    public void setGame_desc(String game_desc) {
        this.game_desc = game_desc;
    }


    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }


    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getGame_status() {
        return game_status;
    }

    public void setGame_status(String game_status) {
        this.game_status = game_status;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public int getPost_cnt() {
        return post_cnt;
    }

    public void setPost_cnt(int post_cnt) {
        this.post_cnt = post_cnt;
    }

    /**
     * Joins the non-empty group_name, game_size and score (with a 分 suffix) using commas, stores
     * the result in tags and returns it. For example, "RPG", "120M" and "8.5" give
     * "RPG,120M,8.5分", while "RPG" and "120M" with no score give "RPG,120M". When all three are
     * empty, tags is overwritten with "".
     */
    public String getTagsSpecial() {
        StringBuilder build = new StringBuilder();
        if (!TextUtils.isEmpty(group_name)) {
            build.append(group_name).append(",");
        }
        if (!TextUtils.isEmpty(game_size)) {
            build.append(game_size).append(",");
        }
        if (!TextUtils.isEmpty(score)) {
            build.append(score + "分");
        }

        // Only a comma in the last position is cut. The score part never ends in one, so the trim
        // matters only when score is empty.
        setTags(build.length() > 0 && build.lastIndexOf(",") == build.length() - 1 ? build.substring(0, build.length() - 1)
                : build.toString());
        return tags;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    private ArrayList<String> imgs;

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Stores the firstInstallTime of the first installed package whose name equals packageName. An
     * empty name or an empty list resets installTime to 0. If no entry matches, installTime keeps
     * whatever value it had before.
     */
    public void setInstallTime(String packageName, List<PackageInfo> packageInfos) {
        if (TextUtils.isEmpty(packageName)) {
            installTime = 0;
            return;
        }
        if (CollectionUtils.isEmpty(packageInfos)) {
            installTime = 0;
            return;
        }
        for (PackageInfo pInfo : packageInfos) {
            if (pInfo.packageName.equals(packageName)) {
                installTime = (pInfo.firstInstallTime);
                break;
            }
        }

    }

    public long getInstallTime() {
        return installTime;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    private String group_id;
    private String issuer;

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getDown_cnt() {
        return down_cnt;
    }

    public void setDown_cnt(String down_cnt) {
        this.down_cnt = down_cnt;
    }

    /**
     * Prefers down_link and falls back to down_url; when both are empty it returns "" rather than
     * null.
     */
    public String getDown_link() {
        if (!TextUtils.isEmpty(down_link)) {
            return down_link;
        }

        if (!TextUtils.isEmpty(down_url)) {
            return down_url;
        }
        return "";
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

    public String getGame_size() {
        return game_size;
    }

    public void setGame_size(String game_size) {
        this.game_size = game_size;
    }

    /**
     * game_type codes: 2 is checked here, and 3 and 4 by the next two methods. Any other value,
     * including the default 0, makes all three false.
     */
    public boolean isH5Game() {
        return game_type == 2;
    }

    public boolean isSingleObbGame() {
        return game_type == 3;
    }

    public boolean isSingleDataGame() {
        return game_type == 4;
    }

    public String getMatch_text() {
        return match_text;
    }

    public void setMatch_text(String match_text) {
        this.match_text = match_text;
    }

    /**
     * The field is public and also has accessors, so callers may touch it either way.
     */
    public DownloadInfo downloadInfo;//下载使用

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public String getTool_desc() {
        return tool_desc;
    }

    public void setTool_desc(String tool_desc) {
        this.tool_desc = tool_desc;
    }

    public String getInstall_desc() {
        return install_desc;
    }

    public void setInstall_desc(String install_desc) {
        this.install_desc = install_desc;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    /**
     * Held only for the RecommendGameView contract; neither factory copies it, so it starts null.
     */
    private ArrayList<GameV2> recommendGames;

    private boolean needShowRecommendView;

    /**
     * The recommendation id and name are the game's own game_id and game_name.
     */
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
        return recommendGames;
    }

    @Override
    public void setRecommendGames(ArrayList<GameV2> recommendGames) {
        this.recommendGames = recommendGames;
    }

    /**
     * This flag is read back through showView and starts false.
     */
    @Override
    public boolean showView() {
        return needShowRecommendView;
    }

    @Override
    public void setShowView(boolean b) {
        needShowRecommendView = b;
    }

    @Override
    public boolean isDoAnim() {
        return doAnim;
    }

    @Override
    public void setDoAnim(boolean doAnim) {
        this.doAnim = doAnim;
    }

    private boolean doAnim;

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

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
        return getGame_name();
    }

    @Override
    public String getPayIcon() {
        return getIcon();
    }

    /**
     * Fixed at 1 for every game; neither pay_states nor game_type affects it.
     */
    @Override
    public int getPayType() {
        return 1;
    }

    @Override
    public int getPayFees() {
        return getFees();
    }

    @Override
    public String getPayObjId() {
        return getGame_id();
    }

    public boolean isStartHint() {
        return startHint;
    }

    public void setStartHint(boolean startHint) {
        this.startHint = startHint;
    }

    public boolean isStartUpdate() {
        return startUpdate;
    }

    public void setStartUpdate(boolean startUpdate) {
        this.startUpdate = startUpdate;
    }

    /**
     * The getClass comparison keeps a subclass instance from ever equalling a GameV2. Only game_id
     * is compared, so two games with null ids are equal. This stays consistent with hashCode
     * below.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GameV2 gameV2 = (GameV2) o;
        return Objects.equals(game_id, gameV2.game_id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(game_id);
    }
}
