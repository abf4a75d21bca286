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

import reactive.RequestCallback;
import reactive.RequestObservable;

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
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily, and the JVM's class initialisation makes that creation thread-safe without
     * locking.
     */
    private static class InstanceHolder {
        private static final ApiClient2 instance = new ApiClient2();
    }

    public static ApiClient2 getInstance() {
        return ApiClient2.InstanceHolder.instance;
    }

    /**
     * Every *Signed method follows the same pattern: sign the map, send it through the matching
     * ApiService call, map the result with HttpResultMapper, and hand it to ApiClient.request. A
     * null map returns at once and the callback is never invoked. A non-null map is changed in
     * place, because signParams adds nonce and ts to it.
     */
    public void postSigned(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        // After this line params holds only "rp" and "v". The caller's keys reach the server only
        // inside the encrypted "rp" value.
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().post(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void getSigned(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().get(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void putSigned(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().put(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void deleteSigned(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().delete(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void patchSigned(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().patch(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void headSigned(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().head(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void optionsSigned(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().options(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void traceSigned(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().trace(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedI(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendI(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedJ(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendJ(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedK(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendK(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedL(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendL(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedM(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendM(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedN(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendN(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedO(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendO(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedP(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendP(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedQ(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendQ(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedR(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendR(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedS(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendS(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedT(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendT(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedU(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendU(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedV(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendV(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 单文件上传
     * @param pathname 文件路径名
     */
    public void uploadFile(RequestCallback callback, Map<String, String> params, String pathname) {
        if (params == null) params = new HashMap<>();
        // contentType must be read before signing, because signParams returns a new map without
        // the caller's keys. The key is also still in the original map, so it is sent inside the
        // encrypted payload as well.
        String contentType = params.get("contentType");
        params = signParams(params);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The body type is chosen in this order: an explicit contentType wins, then GIF detection,
        // and everything else is sent as PNG.
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }

        File file = new File(pathname);
        if (!TextUtils.isEmpty(contentType)) {
            builder.addFormDataPart("upfile", file.getName(), RequestBody.create(MediaType.parse(contentType), file));
        } else if (FileUtils.isGifFile(file)){
            builder.addFormDataPart("upfile", file.getName(), RequestBody.create(MediaType.parse("image/gif"), file));
        } else {
            // The part keeps the original file's name, while its body is read from the path
            // toPngPath returns.
            pathname = FileUtils.toPngPath(pathname);
            builder.addFormDataPart("upfile", file.getName(), RequestBody.create(MediaType.parse("image/png"), new File(pathname)));
        }

        RequestObservable observable = ApiClient.getInstance().getApiService().upload(builder.build())
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * This builds the same multipart body as uploadFile and differs only in posting to
     * ApiService.uploadVariant.
     */
    public void uploadFileVariant(RequestCallback callback, Map<String, String> params, String pathname) {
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
        if (!TextUtils.isEmpty(contentType)) {
            builder.addFormDataPart("upfile", file.getName(), RequestBody.create(MediaType.parse(contentType), file));
        } else if (FileUtils.isGifFile(file)){
            builder.addFormDataPart("upfile", file.getName(), RequestBody.create(MediaType.parse("image/gif"), file));
        } else {
            pathname = FileUtils.toPngPath(pathname);
            builder.addFormDataPart("upfile", file.getName(), RequestBody.create(MediaType.parse("image/png"), new File(pathname)));
        }

        RequestObservable observable = ApiClient.getInstance().getApiService().uploadVariant(builder.build())
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedW(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendW(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedX(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendX(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedY(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendY(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedZ(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendZ(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAA(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAA(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAB(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAB(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAC(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAC(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAD(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAD(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAE(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAE(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAF(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAF(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAG(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAG(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAH(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAH(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAI(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAI(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAJ(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAJ(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAK(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAK(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAL(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAL(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAM(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAM(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAN(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAN(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAO(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAO(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAP(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAP(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAQ(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAQ(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAR(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAR(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAS(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAS(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAT(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAT(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAU(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAU(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAV(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAV(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAW(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAW(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAX(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAX(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAY(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAY(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedAZ(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendAZ(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedBA(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendBA(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedBB(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendBB(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedBC(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendBC(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    public void sendSignedBD(RequestCallback callback, Map<String, String> params) {
        if (params == null) return;
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendBD(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * The action name is "user.user_sign_in". signInPatch sends through this same
     * ApiService.signIn call with a different action.
     */
    public void signIn(RequestCallback callback) {
        Map<String, String> params = AppUtils.buildAuthParams("user.user_sign_in");
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().signIn(params).map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 加载任务首页
     */
    public void loadMissionHome(RequestCallback callback) {
        Map<String, String> params = AppUtils.buildAuthParams("mission.home");
        // The app's own package name is sent as "pn", so the request depends on the running
        // application context.
        params.put("pn", SampleApplicationLike.getApplicationContent().getPackageName());
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().missionHome(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 商城首页
     */
    public void loadShopIndex(RequestCallback callback) {
        Map<String, String> params = AppUtils.buildAuthParams("shop.index");
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().shopIndex(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 充值历史
     */
    public void loadRechargeList(int offset, int limitSize, RequestCallback callback) {
        Map<String, String> params = AppUtils.buildAuthParams("shop.rechangeList");
        // offset and limitsize are sent as decimal strings. For example, offset 20 with limitSize
        // 10 gives "20" and "10".
        params.put("offset", offset + "");
        params.put("limitsize", limitSize + "");
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().rechargeList(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 用户金币明细
     */
    public void loadGoldDetail(int offset, int limitSize, RequestCallback callback) {
        Map<String, String> params = AppUtils.buildAuthParams("shop.user_gold_detail");
        params.put("offset", offset + "");
        params.put("limitsize", limitSize + "");
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().goldDetail(params).map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 领取任务奖励
     */
    public void getMissionReward(String missionEvent, String missionId, RequestCallback callback) {
        Map<String, String> params = AppUtils.buildAuthParams("mission.get_reward");
        params.put("mission_event", missionEvent);
        params.put("mission_id", missionId);
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().missionReward(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 礼品详情
     */
    public void loadGoodsDetail(String goodId, RequestCallback callback) {
        Map<String, String> params = AppUtils.buildAuthParams("goods.detail");
        params.put("good_id", goodId);
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().goodsDetail(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * Patch sign in.
     *
     * @param date the date
     */
    public void signInPatch(String date, RequestCallback callback) {
        Map<String, String> params = AppUtils.buildAuthParams("user.sign_in_patch");
        params.put("date", date);
        params = signParams(params);
        // This reuses the signIn service call, and only the "user.sign_in_patch" action name tells
        // the request apart from a normal sign-in.
        RequestObservable observable = ApiClient.getInstance().getApiService().signIn(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * Get sign patch cost.
     */
    public void getSignPatchCost(RequestCallback callback) {
        Map<String, String> params = AppUtils.buildAuthParams("user.get_sign_patch_cost");
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().signPatchCost(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 签到列表
     **/
    public void loadSignList(String date, RequestCallback callback) {
        Map<String, String> params = AppUtils.buildAuthParams("user.user_sign_list");
        params.put("date", date);
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().signList(params)
                .map(new HttpResultMapper());
        ApiClient.getInstance().request(observable, callback);
    }

    /**
     * 将指定类型的消息全部标为已读
     **/
    public void readAllMessages(int mode, RequestCallback callback) {
        Map<String, String> params = AppUtils.buildAuthParams("user.read_all_message");
        // The mode is sent as "type" through the generic sendW call rather than a dedicated
        // service method.
        params.put("type", mode + "");
        params = signParams(params);
        RequestObservable observable = ApiClient.getInstance().getApiService().sendW(params)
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
        // Ids that parse below zero are not recorded.
        if (NumberUtils.parseIntSafe(gameId) < 0) return;
        Map<String, String> params = AppUtils.buildAuthParams("user.save_record");
        params.put("game_id", gameId);
        params.put("type", type);
        // This "v" is the fixed string "10". It differs from the version code that signParams puts
        // in "v" for signed requests.
        params.put("v", "10");
        DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), params);

        StringBuilder sb = new StringBuilder();
        sb.append("https://m.gameportal.example/gateway/v1/?");
        // Keys follow the iteration order of the map returned by buildAuthParams, and values are
        // appended exactly as they are, without URL encoding.
        for (String key : params.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
            sb.append("&");
        }
        LogUtil.debug("onEventNet", sb.toString());
        // Each pair ends with "&", so the last character is cut off when the map has entries. For
        // example, "...?a=1&b=2&" becomes "...?a=1&b=2".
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

        // Sorting a copy of the entries gives the same signature input no matter how the map
        // iterates. The server has to rebuild the string in this same key order for the md5 to
        // match.
        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        //根据参数名排序
        Collections.sort(infoIds, new EntryKeyComparator());

        // Keys are written raw and values are URL-encoded, and the md5 is taken over this encoded
        // form. Encoding values differently, or encoding keys too, would change the sign.
        StringBuilder formBuilder = new StringBuilder();
        for (Map.Entry<String, String> item : infoIds) {
            formBuilder.append(item.getKey()).append("=")
                    .append(UrlEncoder.encode(item.getValue())).append("&");
        }
        // This drops the trailing "&". For example, keys ts, nonce, game_id sort to
        // "game_id=..&nonce=..&ts=..".
        String originParams = formBuilder.substring(0, formBuilder.length() - 1);
        // The sign is appended after the sorted pairs and is not part of its own hash. The whole
        // string, sign included, is then AES-encrypted.
        String finalParams = originParams + "&sign=" + CommonUtils.md5(originParams);
        LogUtil.debugMessage("加密前参数:" + finalParams);
        String encryptParams = AesUtil.encrypt(finalParams);

        Map<String, String> resultParams = new HashMap<String, String>();
        resultParams.put("rp", encryptParams);
        // The app's version code is sent in clear beside the encrypted payload.
        resultParams.put("v", CommonUtils.getVersionCode(SampleApplicationLike.getApplicationContent()) + "");

        return resultParams;
    }

    /**
     * This orders entries by String.compareTo on their keys. That comparison is case-sensitive and
     * goes by UTF-16 code unit, so "Z" sorts before "a", and "game_id" before "nonce" before "ts".
     * A null key throws a NullPointerException here.
     */
    static class EntryKeyComparator implements Comparator<Map.Entry<String, String>> {
        @Override
        public int compare(Map.Entry<String, String> obj1, Map.Entry<String, String> obj2) {
            return compareKeys(obj1, obj2);
        }

        public int compareKeys(Map.Entry<String, String> obj1, Map.Entry<String, String> obj2) {
            return obj1.getKey().compareTo(obj2.getKey());
        }
    }

    /**
     * 加载推荐游戏
     */
    public void loadRecommendGames(Activity context, final RecommendGameView recommendGame, final StatCallback<RecommendGameView> callback) {
        Map<String, String> params = AppUtils.buildAuthParams("game.recommend_game");
        params.put("game_id", recommendGame.getRecommendGameId());
        // getSigned is used here, so this map is also given nonce and ts before it is replaced by
        // the signed form.
        getInstance().getSigned(new ActivitySubscriber(context) {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // This assumes HttpResultMapper yields an ArrayList of GameV2 for this action. Any
                // other result type makes this cast throw a ClassCastException.
                handleRecommendGames((ArrayList<GameV2>) o);
            }

            private void handleRecommendGames(ArrayList<GameV2> games) {
                recommendGame.setRecommendGames(games);
                if (callback != null) callback.onComplete(recommendGame);

            }
        }, params);
    }
}
