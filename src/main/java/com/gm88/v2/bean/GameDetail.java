/*
 * Holds the full description of one game as a serializable bean and also serves as a PayInfo, so
 * the same object can be given to payment code, which reads its name, image, fees and id through
 * the getPay* methods. Most members are plain field accessors, but a few derive values. getTitle
 * and getGame_name fall back on each other, so neither returns null. getTagsSpecial rebuilds tags
 * from group name, size and score and stores the result, and the is* checks decode game_type.
 * coverGameV2 builds a partial instance from a GameV2 list item, leaving every field it does not
 * copy at its default.
 */
package com.gm88.v2.bean;

import android.text.TextUtils;

import com.jalravex.utils.download.DownloadInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class GameDetail implements PayInfo, Serializable {

    private String banner;
    private String image;
    private String title;
    private String group_name;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    private String video_url;
    private String issuer;//发行商
    private String tags;//tags用“,”分隔
    private String score;//评分
    /**
     * Read as a numeric kind: isH5Game tests 2, isSingleObbGame tests 3 and isSingleDataGame tests
     * 4. The default 0, which is also what coverGameV2 leaves here, makes all three false.
     */
    private int game_type;

    private String down_url;//下载地址
    private String game_desc;//描述
    private ArrayList<String> imgs;
    private String down_cnt;//下载量
    private String package_name;
    private String version;
    private String game_size;
    private String lastupdate;//更新时间
    private String comment_cnt;//评论数
    private String game_status;//0已下架 1可下载 2可预约
    private String promote_url;//推广链接url
    private boolean has_subscribe;//是否已经预约
    private boolean liked;
    private String like_cnt;
    private boolean followed;
    private String fans_cnt;
    private String guide_cnt;//攻略数量
    private String post_cnt;//帖子数量
    private String news_cnt;//	资讯数量
    private String developer_word;
    private String forum_id;

    private String list_name;//清单名称
    private String list_rank;//清单排名

    /**
     * Backing field for two accessor pairs, getVersionCode/setVersionCode and
     * getVersion_code/setVersion_code; both pairs read and write this one field, so a value set
     * through either is seen by both.
     */
    private String version_code;

    /**
     * String codes for game_status; since the field is a String, compare with equals on the
     * constant, e.g. GAME_STATUS_DOWNLOAD.equals(getGame_status()), which also gives false rather
     * than throwing when the status is unset.
     */
    public static final String GAME_STATUS_OUT="0";
    public static final String GAME_STATUS_DOWNLOAD="1";//可以下载
    public static final String GAME_STATUS_ORDER="2";//可以预约
    private ArrayList<GameV2> recommend_games;
    private String game_id;
    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Prefers title and falls back on game_name, treating null and empty alike; e.g. title "" with
     * game_name "Foo" gives "Foo", and both empty gives "", so callers never get null.
     */
    public String getTitle() {
        if (!TextUtils.isEmpty(title)) return title;
        if (!TextUtils.isEmpty(game_name)) return game_name;
        return "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Rebuilds tags from group_name, game_size and score, joined by commas with 分 appended to the
     * score, then stores the result through setTags, overwriting any tags already held, and
     * returns it. Empty parts are skipped; e.g. group "RPG", size "50M", score "8.5" gives
     * "RPG,50M,8.5分", and with no score gives "RPG,50M". With all three empty the stored value is
     * "".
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
        if (!TextUtils.isEmpty(score)) {
            sb.append(score + "分");
        }
        // Only the group and size branches append a trailing comma, so when score is absent the
        // text ends in one and it is cut off here, e.g. "RPG,50M," becomes "RPG,50M". For an empty
        // builder lastIndexOf returns -1, which equals length - 1, so without the length check
        // substring(0, -1) would throw.
        setTags(sb.length() > 0
                && sb.lastIndexOf(",") == (sb.length() - 1) ?
                sb.substring(0, sb.length() - 1) : sb.toString());
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getGame_desc() {
        return game_desc;
    }

    public void setGame_desc(String game_desc) {
        this.game_desc = game_desc;
    }

    /**
     * Returns the held list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getDown_cnt() {
        return down_cnt;
    }

    public void setDown_cnt(String down_cnt) {
        this.down_cnt = down_cnt;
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

    public String getGame_size() {
        return game_size;
    }

    public void setGame_size(String game_size) {
        this.game_size = game_size;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public String getGame_status() {
        return game_status;
    }

    public void setGame_status(String game_status) {
        this.game_status = game_status;
    }

    public String getPromote_url() {
        return promote_url;
    }

    public void setPromote_url(String promote_url) {
        this.promote_url = promote_url;
    }

    public boolean isHas_subscribe() {
        return has_subscribe;
    }

    public void setHas_subscribe(boolean has_subscribe) {
        this.has_subscribe = has_subscribe;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getFans_cnt() {
        return fans_cnt;
    }

    public void setFans_cnt(String fans_cnt) {
        this.fans_cnt = fans_cnt;
    }

    public String getGuide_cnt() {
        return guide_cnt;
    }

    public void setGuide_cnt(String guide_cnt) {
        this.guide_cnt = guide_cnt;
    }

    public String getPost_cnt() {
        return post_cnt;
    }

    public void setPost_cnt(String post_cnt) {
        this.post_cnt = post_cnt;
    }

    public String getNews_cnt() {
        return news_cnt;
    }

    public void setNews_cnt(String news_cnt) {
        this.news_cnt = news_cnt;
    }

    public String getDeveloper_word() {
        return developer_word;
    }

    public void setDeveloper_word(String developer_word) {
        this.developer_word = developer_word;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getList_name() {
        return list_name;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }

    public String getList_rank() {
        return list_rank;
    }

    public void setList_rank(String list_rank) {
        this.list_rank = list_rank;
    }

    public ArrayList<GameV2> getRecommend_games() {
        return recommend_games;
    }

    public void setRecommend_games(ArrayList<GameV2> recommend_games) {
        this.recommend_games = recommend_games;
    }

    @Override
    public String toString() {
        return "GameDetail{" +
                "banner='" + banner + '\'' +
                ", video_url='" + video_url + '\'' +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", issuer='" + issuer + '\'' +
                ", tags='" + tags + '\'' +
                ", score='" + score + '\'' +
                ", game_type='" + game_type + '\'' +
                ", down_url='" + down_url + '\'' +
                ", game_desc='" + game_desc + '\'' +
                ", imgs=" + imgs +
                ", down_cnt='" + down_cnt + '\'' +
                ", package_name='" + package_name + '\'' +
                ", version='" + version + '\'' +
                ", game_size='" + game_size + '\'' +
                ", lastupdate='" + lastupdate + '\'' +
                ", comment_cnt='" + comment_cnt + '\'' +
                ", game_status='" + game_status + '\'' +
                ", promote_url='" + promote_url + '\'' +
                ", has_subscribe=" + has_subscribe +
                ", liked=" + liked +
                ", like_cnt='" + like_cnt + '\'' +
                ", followed=" + followed +
                ", fans_cnt='" + fans_cnt + '\'' +
                ", guide_cnt='" + guide_cnt + '\'' +
                ", post_cnt='" + post_cnt + '\'' +
                ", news_cnt='" + news_cnt + '\'' +
                ", developer_word='" + developer_word + '\'' +
                ", forum_id='" + forum_id + '\'' +
                ", list_name='" + list_name + '\'' +
                ", list_rank='" + list_rank + '\'' +
                '}';
    }

    /**
     * Public, non-transient field with no accessor; it is written along with the rest of the
     * object when a GameDetail is serialized, so a non-null value must itself be serializable.
     * coverGameV2 does not set it, leaving it null.
     */
    public  DownloadInfo downloadInfo;

    public String getVersionCode() {
        return version_code;
    }

    public void setVersionCode(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public boolean isH5Game() {
        return game_type == 2;
    }
 public boolean isSingleObbGame() {
        return game_type == 3;
    }

    public boolean isSingleDataGame() {
        return game_type == 4;
    }

    /**
     * Same value as isHas_subscribe, the reservation flag; coverGameV2 fills it from
     * GameV2.isReserved.
     */
    public boolean isHasOreder() {
        return isHas_subscribe();
    }

    /**
     * Mirror of getTitle with the order reversed: game_name first, then title, then "". With title
     * "A" and game_name "B" this returns "B" while getTitle returns "A"; with only one of them
     * set, both methods return it.
     */
    public String getGame_name() {
        if (!TextUtils.isEmpty(game_name)) return game_name;
        if (!TextUtils.isEmpty(title)) return title;
        return "";
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public ArrayList<GameV2> getIssuer_games() {
        return issuer_games;
    }

    public void setIssuer_games(ArrayList<GameV2> issuer_games) {
        this.issuer_games = issuer_games;
    }

    public HashMap<String, String> getScore_info() {
        return score_info;
    }

    public void setScore_info(HashMap<String, String> score_info) {
        this.score_info = score_info;
    }

    public ArrayList<Category> getGame_cates() {
        return game_cates;
    }

    public void setGame_cates(ArrayList<Category> game_cates) {
        this.game_cates = game_cates;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public int getGifts_cnt() {
        return gifts_cnt;
    }

    public void setGifts_cnt(int gifts_cnt) {
        this.gifts_cnt = gifts_cnt;
    }

    private String content;

    private String source;

    private String group_id;

    private ArrayList<GameV2> issuer_games; //出版商的其他游戏

    private HashMap<String, String> score_info; //各评分维度分数

    private ArrayList<Category> game_cates; //游戏分类

    private String list_id;

    private int gifts_cnt;//礼包数量

    private String game_name;

    private String issuer_id;

    private ArrayList<GameEvaluate> hot_comments;

    private GameEvaluate my_comment;

    /**
     * Payment fields copied from GameV2 by coverGameV2; fees is the value getPayFees reports.
     */
    private int fees;
    private int pay_states;

    /**
     * Builds a GameDetail from a list item, copying id, name, icon (into image), tags,
     * description, group, status, reservation flag, version, version code, package name and pay
     * fields. Everything else stays at its default: title, score, down_url and the counts are
     * null, game_type is 0 so the is* type checks are false, and downloadInfo is null. A null
     * gameV2 throws NullPointerException on the first getter call.
     */
    public static GameDetail coverGameV2(GameV2 gameV2) {
        GameDetail gameDetail = new GameDetail();
        gameDetail.setGame_id(gameV2.getGame_id());
        gameDetail.setGame_name(gameV2.getGame_name());
        gameDetail.setImage(gameV2.getIcon());
        gameDetail.setTags(gameV2.getTags());
        gameDetail.setGame_desc(gameV2.getGame_desc());
        gameDetail.setGroup_name(gameV2.getGroup_name());
        gameDetail.setGroup_id(gameV2.getGroup_id());
        gameDetail.setGame_status(gameV2.getGame_status());
        gameDetail.setHas_subscribe(gameV2.isReserved());
        gameDetail.setVersion(gameV2.getVersion());
        // Goes through setVersionCode, which writes the same field as setVersion_code, so
        // getVersion_code sees it too.
        gameDetail.setVersionCode(gameV2.getVersion_code());
        gameDetail.setPackage_name(gameV2.getPackage_name());
        gameDetail.setPay_states(gameV2.getPay_states());
        gameDetail.setFees(gameV2.getFees());
        return gameDetail;
    }


    public String getIssuer_id() {
        return issuer_id;
    }

    public ArrayList<GameEvaluate> getHot_comments() {
        return hot_comments;
    }

    public void setHot_comments(ArrayList<GameEvaluate> hot_comments) {
        this.hot_comments = hot_comments;
    }

    public void setIssuer_id(String issuer_id) {
        this.issuer_id = issuer_id;
    }

    public GameEvaluate getMy_comment() {
        return my_comment;
    }

    public void setMy_comment(GameEvaluate my_comment) {
        this.my_comment = my_comment;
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

    /**
     * Uses getGame_name rather than the raw field, so a detail with only title set still has a pay
     * title, and the result is never null.
     */
    @Override
    public String getPayTitle() {
        return getGame_name();
    }

    @Override
    public String getPayIcon() {
        return getImage();
    }

    @Override
    public int getPayFees() {
        return getFees();
    }

    @Override
    public String getPayObjId() {
        return getGame_id();
    }

    /**
     * Returns the constant 1 for every GameDetail, whatever its fields hold, so this value does
     * not distinguish one kind of game from another.
     */
    @Override
    public int getPayType() {
        return 1;
    }
}
