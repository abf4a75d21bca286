/*
 * Holds string constants for event names and category labels, with no logic. Every EVENT_ value
 * equals the constant's name without that prefix, in upper case. CATEGORY_ values are lower-case
 * words. Changing a value changes the string at every use of the constant; renaming a constant
 * does not.
 */
package com.jalravex.utils;

public class EventKeys {

    /**
     * Show and click keys come in pairs that share a prefix and differ only in the _SHOW or _CLICK
     * suffix.
     */
    public static final String EVENT_WELCOME_AD_SHOW = "WELCOME_AD_SHOW";//欢迎页广告浮现
    public static final String EVENT_WELCOME_AD_CLICK = "WELCOME_AD_CLICK";//欢迎页广告点击

    public static final String EVENT_INDEX_AD_SHOW = "INDEX_AD_SHOW";// 首页广告出现
    public static final String EVENT_INDEX_AD_CLICK = "INDEX_AD_CLICK";// 首页广告点击
    public static final String EVENT_RANKING_SHOW = "RANKING_SHOW";// 首页排行榜出现--标签

    /**
     * Game keys cover search, detail, ordering, playing, downloading, installing, updating,
     * recommendation and hot-game display. The _IN_DETAIL and _OUTSIDE values are distinct
     * strings, so matching every order success needs both.
     */
    public static final String EVENT_SEARCH_KEYWORD = "SEARCH_KEYWORD";
    public static final String EVENT_GAME_DETAIL = "GAME_DETAIL";
    public static final String EVENT_GAME_ORDER_SUCCESS_IN_DETAIL = "GAME_ORDER_SUCCESS_IN_DETAIL";
    public static final String EVENT_GAME_ORDER_SUCCESS_OUTSIDE = "GAME_ORDER_SUCCESS_OUTSIDE";
    public static final String EVENT_GAME_START_PLAY = "GAME_START_PLAY";
    public static final String EVENT_GAME_DOWNLOAD_START = "GAME_DOWNLOAD_START";
    public static final String EVENT_GAME_DOWNLOAD_START_IN_DETAIL = "GAME_DOWNLOAD_START_IN_DETAIL";
    public static final String EVENT_GAME_DOWNLOAD_COMPLETE = "GAME_DOWNLOAD_COMPLETE";
    public static final String EVENT_GAME_DOWNLOAD_FAIL = "GAME_DOWNLOAD_FAIL";
    public static final String EVENT_GAME_INSTALL_COMPLETE = "GAME_INSTALL_COMPLETE";
    public static final String EVENT_GAME_UPDATE_START = "GAME_UPDATE_START";
    public static final String EVENT_GAME_UPDATE_START_IN_DETAIL = "GAME_UPDATE_START_IN_DETAIL";
    /**
     * Unlike its neighbours, this constant has no EVENT_ prefix, although its value follows the
     * same upper-case pattern. Code must refer to it by this exact name.
     */
    public static final String GAME_UPDATE_COMPLETE = "GAME_UPDATE_COMPLETE";
    public static final String EVENT_GAME_RECOMMEND_SHOW = "GAME_RECOMMEND_SHOW";
    public static final String EVENT_GAME_RECOMMEND_CLICK = "GAME_RECOMMEND_CLICK";
    public static final String EVENT_GAME_RECOMMEND_DOWNLOAD = "GAME_RECOMMEND_DOWNLOAD";
    public static final String EVENT_GAME_SHOW_AT_HOTGAME = "GAME_SHOW_AT_HOTGAME";
    public static final String EVENT_GAME_CLICK_AT_HOTGAME = "GAME_CLICK_AT_HOTGAME";
    public static final String EVENT_GAME_MANAGER = "GAME_MANAGER";
    public static final String EVENT_USER_LOGIN = "USER_LOGIN";
    public static final String EVENT_USER_REGISTER = "USER_REGISTER";
    /**
     * A category label placed among the event keys. Like the other CATEGORY_ constants, its value
     * is lower case.
     */
    public static final String CATEGORY_GAME = "game";
    /**
     * These four keys share the DETAIL_ prefix with EVENT_DETAIL_USER further down, so a prefix
     * match on "DETAIL_" also catches that one.
     */
    public static final String EVENT_DETAIL_FORUM = "DETAIL_FORUM";
    public static final String EVENT_DETAIL_POSTS = "DETAIL_POSTS";
    public static final String EVENT_DETAIL_ACTIVITY = "DETAIL_ACTIVITY";
    public static final String EVENT_DETAIL_TOPIC = "DETAIL_TOPIC";
    /**
     * Sign-window keys: one show value and two click values that differ only in the middle word.
     */
    public static final String EVENT_SIGN_WINDOW_SHOW = "SIGN_WINDOW_SHOW";
    public static final String EVENT_SIGN_WINDOW_STORE_CLICK = "SIGN_WINDOW_STORE_CLICK";
    public static final String EVENT_SIGN_WINDOW_LOGIN_CLICK = "SIGN_WINDOW_LOGIN_CLICK";
    public static final String EVENT_POSTS_READ_FINISH = "POSTS_READ_FINISH";
    public static final String EVENT_POSTS_SHARE = "POSTS_SHARE";
    public static final String EVENT_POSTS_PUBLISH = "POSTS_PUBLISH";
    /**
     * The two rebind keys differ only in their last four letters.
     */
    public static final String EVENT_USER_REBIND_PHONE_BYQQ = "USER_REBIND_PHONE_BYQQ";
    public static final String EVENT_USER_REBIND_PHONE_BYWX = "USER_REBIND_PHONE_BYWX";

    public static final String EVENT_USER_ACTIVE = "USER_ACTIVE"; //  激活
    public static final String EVENT_MISSION_HOME = "MISSION_HOME"; // 任务首页
    public static final String EVENT_STORE_HOME = "STORE_HOME"; // 商城首页
    public static final String EVENT_SIGN_SUCCESS = "SIGN_SUCCESS"; // 签到成功

    /**
     * INDEX, FIND and CLICK are short values that also begin longer keys such as INDEX_ENTRANCE
     * and INDEX_AD_SHOW. Matching by prefix or substring would hit several keys.
     */
    public static final String EVENT_INDEX = "INDEX"; //首页页面
    public static final String EVENT_FIND = "FIND"; //发现页
    public static final String EVENT_CLICK = "CLICK"; //点击事件
    public static final String EVENT_INDEX_ENTRANCE = "INDEX_ENTRANCE"; //首页入口
    /**
     * The entrance click keys are numbered 1 to 3. Each entrance needs its own constant.
     */
    public static final String EVENT_INDEX_ENTRANCE1_CLICK = "INDEX_ENTRANCE1_CLICK"; //首页入口1
    public static final String EVENT_INDEX_ENTRANCE2_CLICK = "INDEX_ENTRANCE2_CLICK"; //首页入口2
    public static final String EVENT_INDEX_ENTRANCE3_CLICK = "INDEX_ENTRANCE3_CLICK"; //首页入口3

    /**
     * Community tab keys, one per tab, sharing the COMMUNITY_TAB_ prefix.
     */
    public static final String EVENT_COMMUNITY_TAB_ATTENTION = "COMMUNITY_TAB_ATTENTION";
    public static final String EVENT_COMMUNITY_TAB_RECOMMEND = "COMMUNITY_TAB_RECOMMEND";
    public static final String EVENT_COMMUNITY_TAB_FORUM = "COMMUNITY_TAB_FORUM";
    public static final String EVENT_COMMUNITY_PUBLISH_CLICK = "COMMUNITY_PUBLISH_CLICK"; //社区  点击--标签
    public static final String EVENT_COMMUNITY_HISTORY_FORUM = "COMMUNITY_HISTORY_FORUM"; //社区  帖子浏览--标签

    /**
     * Further COMMUNITY_ keys; the _MORE_CLICK values are distinct from the base values they
     * extend.
     */
    public static final String EVENT_COMMUNITY_HOT_ACTIVITY = "COMMUNITY_HOT_ACTIVITY"; //社区 热门活动  帖子浏览--标签
    public static final String EVENT_COMMUNITY_HOT_ACTIVITY_MORE_CLICK = "COMMUNITY_HOT_ACTIVITY_MORE_CLICK"; //社区 热门活动更多  帖子浏览--标签
    public static final String EVENT_COMMUNITY_LIKED_FORUM = "COMMUNITY_LIKED_FORUM"; //社区 我的赞过  帖子浏览--标签
    public static final String EVENT_COMMUNITY_RECOMMEND_FORUM = "COMMUNITY_RECOMMEND_FORUM"; //社区 推荐板块  帖子浏览--标签
    public static final String EVENT_COMMUNITY_RECOMMEND_FORUM_MORE_CLICK= "COMMUNITY_RECOMMEND_FORUM_MORE_CLICK"; //社区 推荐板块更多点击 帖子浏览--标签
    public static final String EVENT_COMMUNITY_OFFICIAL_FORUM = "COMMUNITY_OFFICIAL_FORUM"; //社区 官方游戏板块  帖子浏览--标签
    public static final String EVENT_COMMUNITY_RECOMMEND_MORE_FORUM = "COMMUNITY_RECOMMEND_MORE_FORUM"; //社区 更多游戏更多按钮点击  帖子浏览--标签


    public static final String EVENT_DETAIL_USER = "DETAIL_USER"; //社区   用户信息  点击--标签
    /**
     * Category values differ from event values in case. For example, "activity" here is distinct
     * from "DETAIL_ACTIVITY" above.
     */
    public static final String CATEGORY_H5 = "h5";
    public static final String CATEGORY_POSTS = "posts";
    public static final String CATEGORY_BBS = "bbs";
    public static final String CATEGORY_ACTIVITY = "activity";
    public static final String CATEGORY_TOPIC = "topic";
    public static final String CATEGORY_GAME_UNION = "game_union";
    public static final String CATEGORY_OTHER = "other";
    public static final String CATEGORY_BLOCK = "block";
    public static final String CATEGORY_RANK = "rank";
    public static final String CATEGORY_NEWS = "news";
    /**
     * The value "all_cate" does not follow the name, unlike the other categories.
     */
    public static final String CATEGORY_ALL = "all_cate";
    public static final String CATEGORY_AD = "ad";
    public static final String CATEGORY_USER = "user";

    //应用
    public static final String EVENT_INIT_FIRST = "INIT_FIRST";
    /**
     * INIT_FIRST and INIT, as well as EXIT and EXIT_NO_ACTION, are separate values, so each pair
     * needs both to match all of its cases.
     */
    public static final String EVENT_SIMPLE_INSTALL_SUCCESS = "SIMPLE_INSTALL_SUCCESS";
    public static final String EVENT_INIT = "INIT";
    public static final String EVENT_EXIT = "EXIT";
    public static final String EVENT_EXIT_NO_ACTION = "EXIT_NO_ACTION";
    /**
     * Seven HOME_TAB_ keys, one per home tab, all sharing that prefix.
     */
    public static final String EVENT_HOME_TAB_INDEX = "HOME_TAB_INDEX"; //主页首页--标签
    public static final String EVENT_HOME_TAB_RANK = "HOME_TAB_RANK";//排行榜--标签
    public static final String EVENT_HOME_TAB_GAME_SHEET = "HOME_TAB_GAME_SHEET";//游戏单--标签
    public static final String EVENT_HOME_TAB_COMMUNITY = "HOME_TAB_COMMUNITY";//社区--标签
    public static final String EVENT_HOME_TAB_GAME = "HOME_TAB_GAME";// 游戏--标签
    public static final String EVENT_HOME_TAB_FIND = "HOME_TAB_FIND";// 发现--标签
    public static final String EVENT_HOME_TAB_MINE = "HOME_TAB_MINE";// 我的--标签

}
