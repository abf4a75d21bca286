/*
 * Holds string keys of the form module, dot, action, such as user.login or game_sheet.create,
 * grouped by feature under banner comments. The class has only static final fields and no methods,
 * so every value is a compile-time constant that callers read directly. Each constant name is
 * usually its value uppercased, with the dot turned into an underscore. Besides these keys, a few
 * int constants give shared parameter values 1 to 3 and two kind codes. Several strings in a
 * package-style namespace name app-wide notifications such as login, logout, profile edits and
 * comment-list refresh.
 */
package com.gm88.game.core;

/**
 * Title: 接口名称
 * Description: 接口名称
 */
public class ApiEndpoints {

    // =====================用户中心模块===================================

    public final static String USER_MY_BOOK_GAME = "user.my_book_game";

    /**
     * 我的关注游戏和论坛的icon
     */
    public final static String USER_MY_FOLLOW_LIST = "user.my_follow_list";
    /**
     * This is a separate key from USER_MY_FOLLOW_LIST, with a _v2 suffix on the action. Both are
     * kept, so a caller picks the variant by picking the constant.
     */
    public final static String USER_MY_FOLLOW_LIST_V2 = "user.my_follow_list_v2";

    /**
     * 历史浏览记录
     */
    public final static String  USER_VIEW_RECORDS = "user.view_records";
    /**
     * The two record keys differ in more than the verb: save_record is singular and view_records
     * is plural, so each must be copied exactly as written.
     */
    public final static String  USER_SAVE_RECORD  = "user.save_record";

    /**
     * 获取消息盒子的所有消息
     */
    public final static String  USER_NOTICE_LIST = "user.notice_list";

    /**
     * This is a distinct action under the user module. Nothing in this class links it to
     * USER_NOTICE_LIST, so any pairing between them lives in the calling code.
     */
    public final static String  USER_PUSH_LIST = "user.push_list";

    /**
     * The action uses the plural details, unlike single-item keys elsewhere such as game.info and
     * news.info, so it cannot be guessed from the pattern of the other detail keys.
     */
    public final static String  USER_NOTICE_DETAILS = "user.notice_details";

    //绑定id
    public static final String USER_BIND_ID = "user.bind_id";

    //获取个人用户设置
    public static final String USER_GET_CONFIG = "user.get_config";
    //修改个人用户设置
    public static final String USER_SET_CONFIG = "user.set_config";
    //绑定手机号
    public static final String USER_BIND_PHONE = "user.bind_phone";
    //个人头衔
    public static final String USER_PERSONAL_TITLES = "user.personal_titles";
    //设置头衔
    public static final String USER_SET_TITLE = "user.set_title";

    //绑定微信 qq
    public static final String USER_BIND_WECHAT_QQ = "user.bind_wechat_qq";

    /**
     * This is one of three read-marking keys. This one is read_all_message, while USER_READ_MSG
     * and USER_READ_SYS_MESSAGE further down use read_msg and read_sys_message.
     */
    public final static String  USER_READ_ALL_MESSAGE = "user.read_all_message";

    // =====================用户中心模块===================================

    // 关注用户
    public final static String USER_FOLLOWED = "user.followed";
    // 取消关注用户
    public final static String USER_UNFOLLOW = "user.unfollow";

    //关注用户列表
    public final static String USER_FOLLOWED_ALL = "user.followed_all";


    /**
     * 点赞
     */
    public final static String USER_LIKE = "user.like";
    /**
     * 踩
     */
    public final static String USER_DISS = "user.diss";
    /**
     * 取消点赞
     */
    public final static String USER_UNLIKE = "user.unlike";

    /**
     * 收藏
     */
    public final static String  USER_FAVORITE = "user.favorite";

    /**
     * 取消收藏
     */
    public final static String USER_UNFAVORITE = "user.unfavorite";

    /**
     * 收藏列表
     */
    public final static String USER_MY_FAVORITE_LIST = "user.my_favorite_list";

    /**
     * 获取评论消息列表
     */
    public final static String  USER_GET_MSG_LIST = "user.get_msg_list";

    /**
     * 检查更新
     */
    public final static String SYSTEM_UPDATE = "system.update";

    /**
     * 获取用户信息列表
     */
    public final static String USER_GET_LIST = "user.get_list";

    /**
     * 随机用户
     */
    public final static String USER_RANDOM = "user.random";

    /**
     * 打赏
     */
    public final static String USER_REWORD = "user.reward";

    // =====================游戏模块=======================================

    /**
     * 游戏列表
     */
    public final static String GAME_GET_LIST = "game.get_list";
    /**
     * 游戏详情
     */
    public final static String GAME_INFO = "game.info";

    /**
     * 根据发行商获取游戏列表
     */
    public static final String GAME_GET_LIST_BY_ISSUER = "game.get_list_by_issuer";

    /**
     * It is declared under the game module, while user.my_favorite_list sits under user. The
     * module prefix comes from the value itself, not from the banner the constant appears under.
     */
    public static final String   GAME_FAVORITE_GAME_LIST = "game.favorite_game_list"; //得到我的游戏

    /**
     * 推荐游戏
     */
    public final static String  GAME_RECOMMEND_GAME = "game.recommend_game";

    /**
     * 检查已安装应用更新
     */
    public final static String  GAME_CHECK_APPS_UPDATE = "game.check_apps_update";

    /**
     * 获取下载游戏的信息
     */
    public final static String GAME_GET_GAMES_INFO = "game.get_games_info";

    /**
     * 游戏评论列表
     */
    public final static String  GAME_COMMENT_LIST = "game.comment_list";
    /**
     * 游戏评论详情
     */
    public final static String  GAME_COMMENT_INFO = "game.comment_info";

    /*
    * 游戏推荐
    */
    public static final String GAME_RECOMMEND = "game.recommend";

    //游戏推荐详情
    public static final String GAME_RECOMMEND_DETAIL = "game.recommend_detail";

    /*
    * 新游
    */
    public static final String GAME_NEW_GAME = "game.new_game";

    /**
     * 游戏预约
     */
    public static final String GAME_NEW_GAME_ORDER = "game.new_game_order";

    /**
     * 取消预约
     */
    public static final String GAME_CANCEL_GAME_ORDER = "game.cancel_game_order";
    /**
     *  游戏发布日志
     */
    public static final String GAME_RELEASE_LOG = "game.release_log";

    /**
     * 删除游戏评论
     */
    public static final String GAME_COMMENT_DEL = "game.comment_del";

    /**
     * 游戏评论
     */
    public static final String GAME_COMMENT = "game.comment";
    /**
     * 修改游戏评论
     */
    public static final String GAME_COMMENT_EDIT = "game.comment_edit";
    /**
     * 回复列表
     */
    public static final String GAME_COMMENT_REPLY_LIST  = "game.comment_reply_list";

    /**
     * 获取游戏分类
     */
    public static final String GAME_GET_CATE = "game.get_cate";

    /**
     * 礼包列表
     */
    public static final String GAME_GIFT_LIST = "game.gift_list";
    /**
     * 礼包详情
     */
    public static final String GAME_GIFT_INFO = "game.gift_info";


    // =====================礼包中心模块==================================

    /**
     * 获取礼包
     */
    public final static String GIFT_GET = "gift.get";
    /**
     * 消息阅读
     */
    public final static String  USER_READ_MSG = "user.read_msg";
    /**
     * 系统消息阅读
     */
    public final static String USER_READ_SYS_MESSAGE = "user.read_sys_message";
    /**
     * 我的礼包
     */
    public final static String  USER_MY_GIFT_LIST = "user.my_gift_list";


    // =====================信息中心模块==================================

    public final static String  USER_GET_USERSIG = "user.get_usersig";

    // =====================签到中心模块==================================

    public final static String USER_SAVE_LAUNCH_GAME = "user.save_launch_game";
    /**
     * It sits under the sign-in banner but is an ordinary user-module key. Banners only group
     * constants for reading and never change a value.
     */
    public final static String USER_GET_TIPS_COUNT = "user.get_tips_count";
    /**
     * The name follows the value, so user.user_sign_in becomes USER_USER_SIGN_IN, with the word
     * user appearing twice: once for the module and once inside the action.
     */
    public final static String USER_USER_SIGN_IN = "user.user_sign_in";

    /**
     * 补签
     */
    public final static String USER_SIGN_IN_PATCH= "user.sign_in_patch";

    /**
     *获取补签花费
     */
    public final static String USER_GET_SIGN_PATCH_COST= "user.get_sign_patch_cost";

    /**
     *签到列表
     */
    public final static String USER_USER_SIGN_LIST = "user.user_sign_list";

    // ====================任务中心模块=====================================

    /**
     * 任务首页
     */
    public final static String  MISSION_HOME = "mission.home";
    /**
     * 领取奖励
     */
    public final static String  MISSION_GET_REWARD = "mission.get_reward";

    // ====================商城模块========================================

    /**
     * 商城首页
     */
    public final static String  SHOP_INDEX = "shop.index";

    /**
     * 兑换列表
     */
    public static final String  SHOP_RECHANGE_LIST = "shop.rechangeList";

    /**
     * 商品详情
     */
    public static final String  GOODS_DETAIL = "goods.detail";

    /**
     * 用户金币明细
     */
    public static final String  SHOP_USER_GOLD_DETAIL = "shop.user_gold_detail";

    /**
     * 兑换
     */
    public static final String  SHOP_RECHANGE_GOODS = "shop.rechange_goods";

    /**
     * 兑换日志取消阅读
     */
    public static final String  SHOP_CANCEL_LOG_READ= "shop.cancel_log_read";


    // ======================客服中心模块=======================================

    public static final String USER_SERVICE = "user.service";
    /**
     * It pairs by name with USER_SERVICE just above. Both are in the user module and differ only
     * in the action, service versus send_service.
     */
    public static final String USER_SEND_SERVICE = "user.send_service";

    // ======================个人中心模块=======================================

    public static final String USER_INFO = "user.info";

    /**
     * This is not the same key as USER_MY_BOOK_GAME near the top: user.book_game here and
     * user.my_book_game there are two separate strings.
     */
    public static final String USER_BOOK_GAME = "user.book_game";
    public static final String USER_PLAY_GAME = "user.play_game";
    public static final String USER_MY_FANS_LIST= "user.my_fans_list";
    //我的发布
    public static final String USER_MY_POSTS_LIST = "user.my_posts_list";
    //我的评论
    public static final String USER_MY_COMMENT_LIST = "user.my_comment_list";

    // ======================系统配置模块=======================================

    public static final String SYSTEM_CONFIG = "system.config";

    /**
     * It sits under the system-config banner but carries its own wechat module prefix, like
     * WECHAT_BIND and WECHAT_UNBIND declared much further down.
     */
    public static final String WECHAT_SET_TOGGLE = "wechat.set_toggle";
    public static final String WECHAT_GET_ACCOUNT = "wechat.get_account";

    // ======================活动模块==========================================
    public static final String ACTIVITY_GET_LIST = "activity.get_list";

    /**
     * It follows the pairing also used by topic.get_list and topic.info: one get_list action and
     * one info action in the same module.
     */
    public static final String ACTIVITY_INFO = "activity.info";

    // ======================系统广告模块=======================================

    /**
     * 获取系统广告信息
     */
    public static final String AD_TODAY = "ad.today";

    /**
     * 搜索
     */
    public static final String SEARCH_SIMPLE = "search.simple";



    // ===================米游卡SDK==================================================================

    /** 获取米游卡APP信息  */
    public static final String MYK_GET_APP_INFO = "myk.getAppInfo";

    /** 获取米游卡AccessToken */
    public static final String MYK_GET_ACCESS_TOKEN = "myk.getAccessToken";

    //====================通用请求参数==============================================================

    /** 参数为1 */
    public final static int VALUE_ONE 		= 1;
    /** 参数为2 */
    public final static int VALUE_TWO 		= 2;
    /** 参数为3*/
    public final static int VALUE_THREE 		= 3;

    /** value是帖子 */
    public final static int  KIND_ONE 		= 1;
    /** value 是游戏 */
    public final static int  KIND_TWO 		= 2;

    //===================广播通知==================================================================

    // 修改用户信息
    public static final String ACTION_USERINFO_EDIT = "com.gm88.game.userinfo.edit";

    // 登录成功
    public static final String ACTION_LOGIN_SUCC = "com.gm88.game.login.succ";

    // 登出
    public static final String ACTION_LOGOUT_SUCC = "com.gm88.game.logout.succ";

    // 更新评论列表
    public static final String ACTION_UPDATE_COMMENT = "com.gm88.game.updatecomment";

    /**
     * 从H5的url跳转过来
     */
    public final static String  FROM_H5  = "fromH5";


    //=====================游戏模块===========================

    public final static String GAME_TOOLS_LIST = "game.tools_list";

    /**
     * This starts a second game-module group, apart from the one near the top. All these keys
     * share the game prefix wherever in the class they are declared.
     */
    public final static String GAME_QQ_GROUP_LIST = "game.qq_group_list";

    public final static String  GAME_HOT_GAME_LATEST = "game.hot_game_latest";

    /**
     * Unlike most actions here, this value is camelCase (addFeedback), as is shop.rechangeList
     * above. A hand-written snake_case string would not match either of them.
     */
    public final static String  GAME_ADD_FEEDBACK = "game.addFeedback";


    //=======================游戏单模块========================

    public final static String GAME_SHEET_LIST = "game_sheet.list";

    /**
     * The module part is game_sheet, which itself holds an underscore. Only the dot separates
     * module from action, so game_sheet.create splits into game_sheet and create.
     */
    public final static String GAME_SHEET_CREATE = "game_sheet.create";

    public final static String GAME_SHEET_DELETE = "game_sheet.delete";

    public final static String GAME_SHEET_DETAIL ="game_sheet.detail";

    //=====================订单模块==============================

    public final static String  ORDER_CREATE = "order.create";

    public final static String ORDER_CHECK  = "order.check";




    //===========================================================

    /**
     * 专题
     */
    public static final String TOPIC_GET_LIST = "topic.get_list";
    /**
     * It pairs with TOPIC_GET_LIST just above, and the Javadoc there stands for both constants.
     */
    public static final String TOPIC_INFO = "topic.info";

    /**
     * 文章详情
     */
    public static final String NEWS_INFO = "news.info";

    /**
     * 帖子列表
     */
    public static final String FORUM_POST_LIST = "forum.post_list";

    /**
     * 帖子详情
     */
    public static final String FORUM_POST_INFO = "forum.post_info";
    /**
     *  评论列表
     */
    public static final String FORUM_POSTCOMMENT_LIST = "forum.postcomment_list";
    /**
     * 增加评论
     */
    public static final String FORUM_POSTCOMMENT = "forum.postcomment";
    /**
     * 论坛首页
     */
    public static final String FORUM_HOME = "forum.home";
    /**
     * 发布帖子
     */
    public static final String FORUM_NEWPOST = "forum.newpost";
    /**
     * 帖子编辑
     */
    public static final String FORUM_EDITPOST = "forum.editpost";
    /**
     * 帖子举报
     */
    public static final String FORUM_POSTREPORT = "forum.postreport";
    /**
     * 删除帖子
     */
    public static final String FORUM_POST_DEL = "forum.post_del";
    /**
     * 论坛列表
     */
    public static final String FORUM_GET_LIST = "forum.get_list";
    /**
     * 默游记
     */
    public static final String FORUM_MOYOUJI = "forum.moyouji";


    /**
     * 绑定微信
     */
    public static final String WECHAT_BIND = "wechat.bind";
    /**
     * 微信解绑
     */
    public static final String WECHAT_UNBIND = "wechat.unbind";


    //系统广告
    public static final String SYSTEM_ENTRY_ADV = "system.entry_adv";

    //日志
    public final static String LOG_APP = "log.app";
    /**
     * It shares the log module with LOG_APP above; the two differ only in the action part, file
     * versus app.
     */
    public final static String LOG_FILE = "log.file";

    /**
     *图片上传
     */
    public final static String SYSTEM_UPIMG = "system.upimg";
    /**
     * It sits with SYSTEM_UPIMG under the same upload Javadoc. It is a separate action key,
     * upchunk, in the same system module.
     */
    public final static String SYSTEM_UPCHUNK = "system.upchunk";
    //======================首页模块Index开始===========================================================

    /**
     * 大首页
     */
    public final static String INDEX_HOME = "index.home";

    /**
     * 发现
     */
    public final static String INDEX_FIND = "index.find";

    /**
     *
     * 论坛列表
     */
    public final static String INDEX_FORUM = "index.forum";

    /**
     * This is distinct from TOPIC_GET_LIST: index.topic and topic.get_list share no prefix. In the
     * same way, index.forum and forum.get_list are separate keys even though their Javadocs carry
     * the same text.
     */
    public final static String INDEX_TOPIC = "index.topic";

    /**
     * 游戏排行版入口
     */
    public final static String GAME_RANKINGS = "game.rankings";

    //=======================================

    public static final String USER_INTERFACE_LIST = "user.interface_list";
    /**
     * It is declared after an unlabeled banner, away from the other index keys above. The prefix,
     * not the position, puts it in the index module.
     */
    public static final String INDEX_BLOCK = "index.block";

    // ====================================== 用户模块User开始==========================================================
    /** 注册 */
    public static final String USER_REG = "user.reg";
    /** 通过token登录 */
    public static final String USER_LOGIN_BY_TOKEN = "user.login_by_token";
    /**  发送验证码*/
    public static final String USER_SEND_CAPTCHA = "user.send_captcha";
    /**
     * 用户登陆接口
     */
    public final static String USER_LOGIN = "user.login";

    /** 手机登陆*/
    public final static String USER_FASTLOGIN = "user.fastlogin";
    /**
     * 忘记密码接口
     */
    public final static String USER_FORGETPASS = "user.forgetpass";

    /** 验证手机号 */
    public static final String USER_VERIFY_PHONE = "user.verify_phone";


    /** 用户中心 */
    public final static String USER_CENTER = "user.center";

    /** 编辑用户信息 */
    public final static String USER_EDIT = "user.edit";

    /**  平台间相互登陆*/

    public final static String  USER_CONNECT= "user.connect";

    /** 用户置顶接口 */
    public final static String USER_FORUM_ONTOP = "user.forum_ontop";

    /** 用户取消置顶的接口 */
    public final static String USER_FORUM_UNTOP  = "user.forum_untop";

}
