/*
 * Retrofit interface for the gateway: every method targets the same relative path gateway/v1/, so
 * the parameter map alone tells requests apart, and the declared generic type only decides what
 * Gson builds from the HttpResult envelope. GET methods send the map as URL query parameters, form
 * POSTs send it as a url-encoded body, and upload and uploadObject send a RequestBody built by the
 * caller. Each returned Observable is cold: nothing is sent until it is subscribed to, for example
 * through ApiClient.request. HTTP failures arrive as onError, while gateway-level errors arrive
 * inside HttpResult for HttpResultMapper to handle.
 */
package com.gm88.v2.api;

import com.gm88.game.bean.BnChatInfo;
import com.gm88.game.bean.BnCommentReplyInfo;
import com.gm88.game.bean.BnNewsInfo;
import com.gm88.game.bean.BnTopicInfo;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.bean.PageList;
import com.gm88.game.bean.RecommendAttention;
import com.gm88.v2.bean.ActivityBean;
import com.gm88.v2.bean.ActivityTab;
import com.gm88.v2.bean.AdPlan;
import com.gm88.v2.bean.AllCategory;
import com.gm88.v2.bean.AuthAccessToken;
import com.gm88.v2.bean.AuthAppInfo;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.CoinTakeRecord;
import com.gm88.v2.bean.DayRecommend;
import com.gm88.v2.bean.Functions;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.bean.GameUpdateLog;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.bean.Goods;
import com.gm88.v2.bean.GoodsTakeRecord;
import com.gm88.v2.bean.HttpResult;
import com.gm88.v2.bean.Huati;
import com.gm88.v2.bean.IndexAd;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.InfoV2;
import com.gm88.v2.bean.MissionHome;
import com.gm88.v2.bean.MissionReward;
import com.gm88.v2.bean.Order;
import com.gm88.v2.bean.PersonalTitle;
import com.gm88.v2.bean.PostComment;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.bean.QQGroup;
import com.gm88.v2.bean.QueryNewMessageResult;
import com.gm88.v2.bean.QuickSearch;
import com.gm88.v2.bean.ServiceMessage;
import com.gm88.v2.bean.SignInPatchCost;
import com.gm88.v2.bean.SignRecord;
import com.gm88.v2.bean.StoreHome;
import com.gm88.v2.bean.SystemConfig;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.bean.SystemMessageV2;
import com.gm88.v2.bean.Topic;
import com.gm88.v2.bean.UpdateBean;
import com.gm88.v2.bean.User;
import com.gm88.v2.bean.UserConfig;
import com.gm88.v2.bean.UserSig;
import com.gm88.v2.bean.WechatHintConfig;
import com.gm88.v2.util.upload.UploadResponse;

import rx.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {

    @GET("gateway/v1/")
    Observable<HttpResult<IndexAd>> getIndexAd(@QueryMap Map<String, String> params);

    /**
     * Gson fills QuickSearch by matching JSON field names; unknown fields are ignored and missing
     * ones keep their Java default values.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<QuickSearch>> getQuickSearch(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<Huati>> getHuati(@QueryMap Map<String, String> params);

    /**
     * Returns a single Posts object, whereas getPostsPage wraps the same type in a PageList.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<Posts>> getPost(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<SystemConfig>> getSystemConfig(@QueryMap Map<String, String> params);

    /**
     * PageList-typed methods expect data to match PageList's shape, while ArrayList-typed ones
     * expect data to be a bare JSON array.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<PageList<InfoV2>>> getInfoPage(@QueryMap Map<String, String> params);

    /**
     * If data holds a JSON object where an array is declared, Gson throws, and the subscriber
     * receives onError instead of a result.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<Functions>>> getFunctions(@QueryMap Map<String, String> params);

    /**
     * Differs from getSystemMessagePage only in the item type Gson builds.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<PageList<SystemMessageV2>>> getSystemMessageV2Page(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<ActivityTab>>> getActivityTabs(@QueryMap Map<String, String> params);

    /**
     * Same page wrapper as the other page methods; getActivityDetail returns a single ActivityBean
     * instead.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<PageList<ActivityBean>>> getActivityPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<User>>> getUserPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<ActivityBean>> getActivityDetail(@QueryMap Map<String, String> params);

    /**
     * Same response type as getGameList and getGames, but the map is form-encoded into the request
     * body instead of the URL.
     */
    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<ArrayList<GameV2>>> postGameList(@FieldMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<SignRecord>>> getSignRecords(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<AllCategory>> getAllCategory(@QueryMap Map<String, String> params);

    /**
     * Used when data is a plain JSON string; if data is a JSON object or array, Gson fails and the
     * subscriber receives onError.
     */
    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<String>> postForString(@FieldMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<GameSheet>>> getGameSheetPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<IndexBlock>>> getIndexBlockPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<GameSheet>> getGameSheet(@QueryMap Map<String, String> params);

    /**
     * With Object declared, Gson builds generic maps, lists, strings, booleans or doubles (a data
     * value of 3 arrives as 3.0), so callers must cast the result.
     */
    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<Object>> postObject(@FieldMap Map<String, String> params);

    @POST("gateway/v1/")
    Observable<HttpResult<Object>> uploadObject(@Body RequestBody body);

    /**
     * Same declaration as getGames; only the caller's parameters tell the two requests apart.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<GameV2>>> getGameList(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<GameUpdateLog>>> getGameUpdateLogPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<GameDetail>> getGameDetail(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<GameV2>>> getGames(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<AuthAppInfo>> getAuthAppInfo(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<AuthAccessToken>> getAuthAccessToken(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<Huati>>> getHuatiPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<QQGroup>>> getQQGroupPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<ServiceMessage>>> getServiceMessages(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<SystemMessage>>> getSystemMessagePage(@QueryMap Map<String, String> params);

    /**
     * Returns one evaluation, while getGameEvaluatePage returns a page of the same type.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<GameEvaluate>> getGameEvaluate(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<GameEvaluate>>> getGameEvaluatePage(@QueryMap Map<String, String> params);

    /**
     * Returns a page of the Posts type that getPost returns singly.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<PageList<Posts>>> getPostsPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<PersonalTitle>>> getPersonalTitlePage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<Topic>>> getTopicPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<Bbs>>> getBbsPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<DayRecommend>>> getDayRecommendPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<GameV2>>> getGamePage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<QueryNewMessageResult>> queryNewMessage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<BnNewsInfo>> getNewsInfo(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<BnTopicInfo>> getTopicInfo(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<JSONObject>> getJson(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<BnChatInfo>>> getChatList(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<IndexBlock>> getIndexBlock(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<User>> getUser(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<UserConfig>> getUserConfig(@QueryMap Map<String, String> params);


    /**
     * Same as postForString and postObject apart from the type Gson is asked to build for data.
     */
    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<JSONObject>> postForJson(@FieldMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<UserSig>> getUserSig(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<SystemMessage>> postSystemMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<BnUserInfoV2>> postUserInfo(@FieldMap Map<String, String> params);

    /**
     * A form POST, so the update-check parameters travel in the body rather than the URL.
     */
    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<UpdateBean>> checkUpdate(@FieldMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<Order>> getOrder(@QueryMap Map<String, String> params);

    /**
     * Same declaration as getOrder; the parameter map decides which gateway operation runs.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<Order>> queryOrder(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<BnCommentReplyInfo>>> getCommentReplyPage(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<WechatHintConfig>> postWechatHintConfig(@FieldMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<PostComment>>> getPostCommentPage(@QueryMap Map<String, String> params);

    /**
     * Gson's Integer reading also accepts a numeric string such as "3", but a decimal such as 3.5
     * fails and reaches onError.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<Integer>> getIntResult(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<Gift>> fetchGift(@QueryMap Map<String, String> params);

    /**
     * With Void declared, only the envelope's status and error fields matter to the caller.
     */
    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<Void>> postForVoid(@FieldMap Map<String, String> params);

    /**
     * Same declaration as fetchGift; only the parameters differ.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<Gift>> getGift(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<MissionReward>> postMissionReward(@FieldMap Map<String, String> params);

    /**
     * Returns a page of the Gift type that getGift and fetchGift return singly.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<PageList<Gift>>> getGiftPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<Bbs>> getBbs(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<Goods>> getGoods(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<MissionHome>> getMissionHome(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<AdPlan>> getAdPlan(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<GoodsTakeRecord>>> getGoodsTakeRecordPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<CoinTakeRecord>>> getCoinTakeRecordPage(@QueryMap Map<String, String> params);

    /**
     * GET counterpart of postMissionReward, with the same response type.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<MissionReward>> getMissionReward(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<StoreHome>> getStoreHome(@QueryMap Map<String, String> params);

    /**
     * Like uploadObject, but data is parsed as UploadResponse instead of a generic Object.
     */
    @POST("gateway/v1/")
    Observable<HttpResult<UploadResponse>> upload(@Body RequestBody body);

    @GET("gateway/v1/")
    Observable<HttpResult<SignInPatchCost>> getSignInPatchCost(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<RecommendAttention>> getRecommendAttention(@QueryMap Map<String, String> params);
}
