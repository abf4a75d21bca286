/*
 * Builds and sends the app's signed API requests. Each request method takes or builds a parameter
 * map and passes it through signParams. That step adds a nonce and a timestamp, sorts the entries
 * by key, appends an MD5 sign, AES-encrypts the whole string and returns a new map holding only rp
 * and v. The matching ApiService observable, mapped by HttpResultMapper, then goes to
 * ApiClient.request with the caller's subscriber. The two upload methods put the signed fields
 * into a multipart form, saveRecord skips signing and gives EventReporter a plain query URL, and
 * loadRecommendGames wraps getGameList.
 */
package com.gm88.v2.api;

import android.app.Activity;
import android.text.TextUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.SampleApplicationLike;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.callback.RecommendGameView;
import com.gm88.v2.util.AesUtil;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.UrlEncoder;
import com.gm88.v2.view.StatCallback;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.DeviceUtils;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("ALL")
public class ApiClient2 {

    /**
     * The holder class is loaded only when getInstance first reads it, so the single instance is
     * created lazily. The JVM's class initialization makes that creation happen once, even when
     * several threads call getInstance at the same time.
     */
    private static class InstanceHolder {
        private static final ApiClient2 instance = new ApiClient2();
    }

    /**
     * Every call returns the same instance, and the class declares no fields, so requests made
     * through it share no state of their own.
     */
    public static ApiClient2 getInstance() {
        return ApiClient2.InstanceHolder.instance;
    }

    /**
     * Every (callback, params) request, named after the ApiService call it makes or after its job
     * (such as getSystemConfig), follows the same pattern: sign the map, send it through the
     * matching ApiService call, map the result with HttpResultMapper, and hand it to ApiClient.request. A
     * null map returns at once and the callback is never invoked. A non-null map is changed in
     * place, because signParams adds nonce and ts to it.
     */
    public void getGamePage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        // The result of signParams replaces the local reference, so the service receives only the
        // rp and v fields. The caller's own map keeps its keys plus the nonce and ts that signing
        // wrote into it.
        params = signParams(params);
        // The map step runs on each emitted result before the subscriber gets it, so the callback
        // receives HttpResultMapper's output rather than the raw service result.
        Observable observable = ApiClient.getInstance().getApiService().getGamePage(params)
                .map(new HttpResultMapper());
        // Nothing is returned from these methods; results and errors reach the caller only through
        // the subscriber handed to ApiClient.request.
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * This adds no keys of its own, so everything the server reads, including the action name,
     * must already be in params when it is passed in.
     */
    public void getGameList(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getGameList(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * Takes the same kind of map as getGameList but sends it through the service's postGameList
     * call, so the two differ only in the ApiService method used.
     */
    public void postGameList(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().postGameList(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getIntResult(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getIntResult(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getGameUpdateLogPage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getGameUpdateLogPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getUserPage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getUserPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getInfoPage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getInfoPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getTopicPage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getTopicPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getBbsPage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getBbsPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void postSystemMessage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().postSystemMessage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 系统配置 (system.config)
     */
    public void getSystemConfig(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getSystemConfig(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getQQGroupPage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getQQGroupPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 今日开屏广告 (ad.today)
     */
    public void getTodayAdPlan(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        // The request goes to ApiService.getAdPlan, whose name differs from this method's; no
        // parameters are added here.
        Observable observable = ApiClient.getInstance().getApiService().getAdPlan(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 首页弹窗广告 (system.entry_adv)
     */
    public void getIndexAd(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getIndexAd(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getPostCommentPage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getPostCommentPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getGift(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getGift(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getPostsPage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getPostsPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getGiftPage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getGiftPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 单个首页模块 (index.block)
     */
    public void getIndexBlock(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getIndexBlock(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 快速搜索 (search.simple)
     */
    public void getQuickSearch(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getQuickSearch(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 帖子详情 (forum.post_info)
     */
    public void getPostInfo(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        // The matching service method is getPost, not getPostInfo.
        Observable observable = ApiClient.getInstance().getApiService().getPost(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 通知列表 (user.notice_list / user.push_list)
     */
    public void requestMessageList(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        // One service call, getSystemMessagePage, serves both actions named in the Javadoc, so
        // which list comes back is decided only by the action the caller puts in params.
        Observable observable = ApiClient.getInstance().getApiService().getSystemMessagePage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 单文件上传
     * @param pathname 文件路径名
     */
    public void uploadFile(Subscriber callback, Map<String, String> params, String pathname) {
        // Unlike the other request methods, a null map does not stop the upload: an empty map is
        // made instead, so the file is still sent with just nonce, ts and sign inside rp.
        if (params == null) params = new HashMap<>();
        // contentType is read before signing because signParams returns a new map holding only rp
        // and v, so the key could not be read afterwards. The value is still sent to the server,
        // encrypted inside rp along with the other fields.
        String contentType = params.get("contentType");
        params = signParams(params);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // After signing, this loop adds exactly two text parts, rp and v, because those are the
        // only keys in the signed map.
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }

        // The file part is always named upfile, and its media type is chosen in order. An explicit
        // contentType wins, and the file is sent unchanged; otherwise a GIF is sent unchanged as
        // image/gif. Any other file goes through FileUtils.toPngPath and is sent as image/png, so
        // a JPEG path with no contentType takes that third branch.
        File file = new File(pathname);
        if (!TextUtils.isEmpty(contentType)) {
            builder.addFormDataPart("upfile", file.getName(), RequestBody.create(MediaType.parse(contentType), file));
        } else if (FileUtils.isGifFile(file)){
            builder.addFormDataPart("upfile", file.getName(), RequestBody.create(MediaType.parse("image/gif"), file));
        } else {
            pathname = FileUtils.toPngPath(pathname);
            // The body is read from the path toPngPath returned, while the part's file name is
            // still taken from the original file object.
            builder.addFormDataPart("upfile", file.getName(), RequestBody.create(MediaType.parse("image/png"), new File(pathname)));
        }

        // All text parts and the file part are added before build, since the body is fixed once
        // built and handed to the service.
        Observable observable = ApiClient.getInstance().getApiService().upload(builder.build())
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 上传日志文件 (log.file). This builds the same multipart body as uploadFile and differs only in
     * posting to ApiService.uploadObject, whose data is not read.
     */
    public void uploadLogFile(Subscriber callback, Map<String, String> params, String pathname) {
        if (params == null) params = new HashMap<>();
        String contentType = params.get("contentType");
        params = signParams(params);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }

        File file = new File(pathname);
        // Without a contentType, a log file that is not a GIF goes through FileUtils.toPngPath
        // just as an image would. Passing contentType is the only way here to send the file's
        // bytes unchanged under a chosen type.
        if (!TextUtils.isEmpty(contentType)) {
            builder.addFormDataPart("upfile", file.getName(), RequestBody.create(MediaType.parse(contentType), file));
        } else if (FileUtils.isGifFile(file)){
            builder.addFormDataPart("upfile", file.getName(), RequestBody.create(MediaType.parse("image/gif"), file));
        } else {
            pathname = FileUtils.toPngPath(pathname);
            builder.addFormDataPart("upfile", file.getName(), RequestBody.create(MediaType.parse("image/png"), new File(pathname)));
        }

        Observable observable = ApiClient.getInstance().getApiService().uploadObject(builder.build())
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * readAllMessages sends through this same ApiService.postObject call, so this method and that
     * one differ only in how the map is filled.
     */
    public void postObject(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().postObject(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getUserSig(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getUserSig(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 用户信息 (user.info)
     */
    public void loadUserInfo(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        // The user info request goes to the service method named getUser.
        Observable observable = ApiClient.getInstance().getApiService().getUser(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 活动详情 (activity.info)
     */
    public void loadActivityInfo(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        // The activity detail request goes to the service method named getActivityDetail.
        Observable observable = ApiClient.getInstance().getApiService().getActivityDetail(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 评价详情 (game.comment_info)
     */
    public void loadGameCommentInfo(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        // The comment detail request goes to the service method named getGameEvaluate, which
        // getGameEvaluatePage's list call sits beside.
        Observable observable = ApiClient.getInstance().getApiService().getGameEvaluate(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getBbs(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getBbs(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getIndexBlockPage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getIndexBlockPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getAllCategory(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getAllCategory(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getSystemMessageV2Page(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getSystemMessageV2Page(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 微信提醒配置 (wechat.get_account / wechat.bind)
     */
    public void loadWechatHint(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        // Although this method is named load, it goes through postWechatHintConfig. Whether the
        // account is read or bound is decided by which of the two listed actions is in params.
        Observable observable = ApiClient.getInstance().getApiService().postWechatHintConfig(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 授权应用信息 (myk.getAppInfo)
     */
    public void getAuthAppInfo(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getAuthAppInfo(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 授权令牌 (myk.getAccessToken)
     */
    public void getAuthAccessToken(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getAuthAccessToken(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void checkUpdate(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().checkUpdate(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 游戏单列表 (game_sheet.list / user.my_favorite_list)
     */
    public void getGameSheetList(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        // The list request goes to getGameSheetPage; the same call returns either list named in
        // the Javadoc, chosen by the action in params.
        Observable observable = ApiClient.getInstance().getApiService().getGameSheetPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void postUserInfo(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().postUserInfo(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getGameDetail(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getGameDetail(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 游戏单详情 (game_sheet.detail)
     */
    public void getGameSheetDetail(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getGameSheet(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getNewsInfo(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getNewsInfo(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getTopicInfo(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getTopicInfo(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 评价回复列表 (game.comment_reply_list)
     */
    public void fetchCommentReplies(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        // Replies are fetched through the service method named getCommentReplyPage.
        Observable observable = ApiClient.getInstance().getApiService().getCommentReplyPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 每日推荐 (game.recommend)
     */
    public void recommendList(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        // The daily recommendation list goes to the service method named getDayRecommendPage.
        Observable observable = ApiClient.getInstance().getApiService().getDayRecommendPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 用户推送设置 (user.get_config)
     */
    public void getUserConfig(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getUserConfig(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getGameEvaluatePage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getGameEvaluatePage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 个人称号列表 (user.personal_titles)
     */
    public void getPersonalTitles(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getPersonalTitlePage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 推荐关注 (user.random)
     */
    public void getRecommendAttention(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getRecommendAttention(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 新消息数 (user.get_tips_count / user.read_msg / user.read_sys_message)
     */
    public void queryNewMessage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        // One service call covers the three actions in the Javadoc, so counting tips and marking
        // messages read both pass through here. The action in params decides which one runs.
        Observable observable = ApiClient.getInstance().getApiService().queryNewMessage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getHuatiPage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getHuatiPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getOrder(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getOrder(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void queryOrder(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().queryOrder(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getActivityPage(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getActivityPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getFunctions(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getFunctions(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getActivityTabs(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getActivityTabs(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getServiceMessages(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getServiceMessages(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getChatList(Subscriber callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getChatList(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * The action name is "user.user_sign_in". signInPatch sends through this same
     * ApiService.postMissionReward call with a different action.
     */
    public void signIn(Subscriber callback) {
        // The methods from here on build their own map from an action name through
        // AppUtils.buildAuthParams. They have no null check, and signParams writes nonce and ts
        // into that map, so each relies on buildAuthParams returning a writable map.
        Map<String, String> params = AppUtils.buildAuthParams("user.user_sign_in");
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().postMissionReward(params).map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 加载任务首页
     */
    public void loadMissionHome(Subscriber callback) {
        Map<String, String> params = AppUtils.buildAuthParams("mission.home");
        // The app's own package name is sent as pn, read from the application context at call
        // time.
        params.put("pn", SampleApplicationLike.getApplicationContent().getPackageName());
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getMissionHome(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 商城首页
     */
    public void loadShopIndex(Subscriber callback) {
        Map<String, String> params = AppUtils.buildAuthParams("shop.index");
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getStoreHome(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 充值历史
     */
    public void loadRechargeList(int offset, int limitSize, Subscriber callback) {
        Map<String, String> params = AppUtils.buildAuthParams("shop.rechangeList");
        // Paging values are sent as decimal strings, so offset 20 and limitSize 10 become "20" and
        // "10". limitSize goes under the lowercase key limitsize.
        params.put("offset", offset + "");
        params.put("limitsize", limitSize + "");
        params = signParams(params);
        // Recharge history is fetched through the service method named getGoodsTakeRecordPage.
        Observable observable = ApiClient.getInstance().getApiService().getGoodsTakeRecordPage(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 用户金币明细
     */
    public void loadGoldDetail(int offset, int limitSize, Subscriber callback) {
        Map<String, String> params = AppUtils.buildAuthParams("shop.user_gold_detail");
        params.put("offset", offset + "");
        params.put("limitsize", limitSize + "");
        params = signParams(params);
        // The gold detail list uses getCoinTakeRecordPage with the same offset and limitsize keys
        // as loadRechargeList.
        Observable observable = ApiClient.getInstance().getApiService().getCoinTakeRecordPage(params).map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 领取任务奖励
     */
    public void getMissionReward(String missionEvent, String missionId, Subscriber callback) {
        Map<String, String> params = AppUtils.buildAuthParams("mission.get_reward");
        // Claiming a mission reward goes through getMissionReward, while signIn and signInPatch
        // both send through postMissionReward.
        params.put("mission_event", missionEvent);
        params.put("mission_id", missionId);
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getMissionReward(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 礼品详情
     */
    public void loadGoodsDetail(String goodId, Subscriber callback) {
        Map<String, String> params = AppUtils.buildAuthParams("goods.detail");
        // The goods identifier is sent under the key good_id exactly as given.
        params.put("good_id", goodId);
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getGoods(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * Patch sign in.
     *
     * @param date the date
     */
    public void signInPatch(String date, Subscriber callback) {
        Map<String, String> params = AppUtils.buildAuthParams("user.sign_in_patch");
        // The date string is passed on unchanged; no format check is done here.
        params.put("date", date);
        params = signParams(params);
        // This reuses signIn's postMissionReward call, and only the "user.sign_in_patch" action
        // name tells the request apart from a normal sign-in.
        Observable observable = ApiClient.getInstance().getApiService().postMissionReward(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * Get sign patch cost.
     */
    public void getSignPatchCost(Subscriber callback) {
        Map<String, String> params = AppUtils.buildAuthParams("user.get_sign_patch_cost");
        params = signParams(params);
        // Only the auth parameters and the action are sent; the cost comes back through the
        // subscriber.
        Observable observable = ApiClient.getInstance().getApiService().getSignInPatchCost(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 签到列表
     **/
    public void loadSignList(String date, Subscriber callback) {
        Map<String, String> params = AppUtils.buildAuthParams("user.user_sign_list");
        // The same unchecked date string as in signInPatch selects which sign-in records are
        // returned.
        params.put("date", date);
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().getSignRecords(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 将指定类型的消息全部标为已读
     **/
    public void readAllMessages(int mode, Subscriber callback) {
        Map<String, String> params = AppUtils.buildAuthParams("user.read_all_message");
        // The mode is sent as "type" through the generic postObject call rather than a dedicated
        // service method.
        params.put("type", mode + "");
        params = signParams(params);
        Observable observable = ApiClient.getInstance().getApiService().postObject(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 保存游戏记录
     *
     * @param gameId 游戏id
     * @param type   记录类型
     */
    public void saveRecord(String gameId, String type) {
        // The record is dropped only when NumberUtils.parseIntSafe gives a negative number for
        // gameId, so an id such as "-1" is never reported. Whether text that is not a number is
        // sent depends on what parseIntSafe returns for it.
        if (NumberUtils.parseIntSafe(gameId) < 0) return;
        Map<String, String> params = AppUtils.buildAuthParams("user.save_record");
        params.put("game_id", gameId);
        params.put("type", type);
        // These parameters never pass through signParams, so every key, including this fixed v,
        // goes out in plain text instead of inside rp.
        params.put("v", "10");
        // Device identifiers are added into the same map before the URL is built, so they appear
        // in the query as well.
        DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), params);

        StringBuilder sb = new StringBuilder();
        // The base address can be replaced by setting the kate4.server system property; otherwise
        // the built-in default is used, and gateway/v1/? is appended in either case.
        sb.append(System.getProperty("kate4.server", "https://m.gameportal.example/")).append("gateway/v1/?");
        // Keys and values are appended raw, with no URL encoding, in the map's own iteration
        // order, each pair followed by an ampersand.
        for (String key : params.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
            sb.append("&");
        }
        LogUtil.debug("onEventNet", sb.toString());
        // The trailing ampersand is cut off when the map has entries, so two entries a=1 and b=2
        // end the URL in ?a=1&b=2. With an empty map the string would end at the question mark.
        EventReporter.getInstance().reportEvent(params.size() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString());
    }

    /**
     * 为参数经行加密
     *
     * @param params 参数集
     * @return Map<String, String> 加密后的参数
     */
    public static Map<String, String> signParams(Map<String, String> params) {
        //随机数
        params.put("nonce", CommonUtils.randomString(10));
        //当前时间戳
        params.put("ts", "" + (DateTimeUtil.getServerTime() / 1000L));

        // By this point the map always holds nonce and ts: a 10-character random string and the
        // server time in whole seconds, that is, milliseconds divided by 1000. Any values a caller
        // had under those keys were overwritten. Entries are copied into a list so they can be
        // sorted without changing the map.
        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        //根据参数名排序
        Collections.sort(infoIds, new EntryKeyComparator());

        // Only values are URL-encoded, and keys go in as they are. For a map holding action and
        // uid, the sorted keys are action, nonce, ts, uid, so the string reads
        // action=...&nonce=...&ts=...&uid=... with one trailing ampersand.
        StringBuilder formBuilder = new StringBuilder();
        for (Map.Entry<String, String> item : infoIds) {
            formBuilder.append(item.getKey()).append("=")
                    .append(UrlEncoder.encode(item.getValue())).append("&");
        }
        // The map is never empty here, because nonce and ts were just added, so there is always a
        // trailing ampersand for this cut to remove.
        String originParams = formBuilder.substring(0, formBuilder.length() - 1);
        // The sign is the MD5 of the sorted, encoded string without the sign field itself. It is
        // appended last, outside the key order, so the server has to strip it before recomputing
        // the hash.
        String finalParams = originParams + "&sign=" + CommonUtils.md5(originParams);
        // The plain string, sign included, is written to the debug log before it is encrypted.
        LogUtil.debugMessage("加密前参数:" + finalParams);
        // The whole string, sign included, is AES-encrypted by AesUtil, so the server must decrypt
        // rp before it can check the sign.
        String encryptParams = AesUtil.encrypt(finalParams);

        // A new map is returned, so none of the caller's keys are sent in clear; only rp and v
        // are. The caller's own map is left holding the added nonce and ts.
        Map<String, String> resultParams = new HashMap<String, String>();
        resultParams.put("rp", encryptParams);
        // v carries the app's version code from the application context, turned into a decimal
        // string.
        resultParams.put("v", CommonUtils.getVersionCode(SampleApplicationLike.getApplicationContent()) + "");

        return resultParams;
    }

    /**
     * Orders entries by key with String.compareTo, which compares UTF-16 code units. Uppercase
     * letters therefore sort before lowercase, so "Zeta" comes before "alpha" and "ts" before
     * "uid". Keys from one map are distinct, so no two entries tie, and a null key would throw
     * NullPointerException.
     */
    static class EntryKeyComparator implements Comparator<Map.Entry<String, String>> {
        @Override
        public int compare(Map.Entry<String, String> obj1, Map.Entry<String, String> obj2) {
            return compareKeys(obj1, obj2);
        }

        /**
         * compare delegates here. The result is negative, zero or positive as the first key sorts
         * before, equal to, or after the second.
         */
        public int compareKeys(Map.Entry<String, String> obj1, Map.Entry<String, String> obj2) {
            return obj1.getKey().compareTo(obj2.getKey());
        }
    }

    /**
     * 加载推荐游戏
     */
    public void loadRecommendGames(Activity context, final RecommendGameView recommendGame, final StatCallback<RecommendGameView> callback) {
        Map<String, String> params = AppUtils.buildAuthParams("game.recommend_game");
        // recommendGame is used here before any request is made, so it must not be null, while
        // callback may be null.
        params.put("game_id", recommendGame.getRecommendGameId());
        // getGameList is used here, so this map is also given nonce and ts before it is replaced by
        // the signed form.
        getInstance().getGameList(new ActivitySubscriber(context) {
            // An error leaves recommendGame unchanged and callback is not called, so the caller
            // gets no result when the request fails.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // The result is cast to ArrayList<GameV2>, so HttpResultMapper's output for this
                // request has to be that list type or the cast throws ClassCastException.
                handleRecommendGames((ArrayList<GameV2>) o);
            }

            private void handleRecommendGames(ArrayList<GameV2> games) {
                // The games are stored on the view before callback runs, so onResult receives the
                // already updated recommendGame.
                recommendGame.setRecommendGames(games);
                if (callback != null) callback.onResult(recommendGame);

            }
        }, params);
    }
}
