/*
 * Static helpers that wrap the IM SDK for one-to-one chat: login, logout, profile sync, sending
 * and fetching messages, unread counts and notification or preview building. Login starts with a
 * server request for a signature, which loginIm passes to the SDK; after a successful login the
 * local user's profile is pushed and the remote "push" field is read into
 * SampleApplicationLike.needShowIMNotification. Send methods share one callback protocol:
 * onPrepare fires before the SDK send starts, then exactly one of onSuccess3 or onFailure fires
 * once the SDK answers. Most work is asynchronous, and results arrive only through the SDK
 * callbacks.
 */
package com.gm88.v2.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.UserSig;
import com.lzy.imagepicker.bean.ImageItem;
import com.jalravex.utils.DownloadDatabase;
import com.jalravex.utils.ToastUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImUtils {
    public static final String TAG  = "IM-EVENT";
    /**
     * Generic one-shot result callback used by the profile lookups; onSuccess2 carries the value
     * and onFailure a readable message.
     */
    public interface ResultCallback<T> {
        void onSuccess2(T t);
        void onFailure(String error);
    }
    /**
     * Lifecycle callback for an outgoing message: onPrepare receives the message before it is
     * handed to the SDK, so a caller can show it as pending, and the final callback receives
     * either the SDK's returned message or the original one with an error text.
     */
    public interface MessageCallback<T> {
        void onPrepare(T msg);
        void onSuccess3(T msg);
        void onFailure(String errMsg,T msg);
    }
    /**
     * Requests a user signature from the app server with auth parameters for "user.get_usersig",
     * then logs into IM with it; no completion callback is run.
     */
    public static void loginWithServerSig(@NonNull final String userId){
        Map<String,String> params = AppUtils.buildAuthParams("user.get_usersig");
        ApiClient2.getInstance().getUserSig(new ActivitySubscriber() {
            @Override
            public void onNext(Object o) {
                // The subscriber's value is cast to UserSig, so the API call must deliver that
                // type here.
                loginWithSig((UserSig)o);
            }
            private void loginWithSig(UserSig userSig){
                loginIm(identity(userId), userSig.getSig(), null);
            }
        }, params);
    }

    /**
     * Same flow as loginWithServerSig, but callback is handed to loginIm and runs only after a
     * successful IM login.
     */
    public static void loginWithServerSigThen(@NonNull final String userId, final Runnable callback){
        Map<String,String> params = AppUtils.buildAuthParams("user.get_usersig");
        ApiClient2.getInstance().getUserSig(new ActivitySubscriber() {
            @Override
            public void onNext(Object o) {
                loginWithSig((UserSig)o);
            }
            private void loginWithSig(UserSig userSig){
                loginIm(identity(userId), userSig.getSig(), callback);
            }
        }, params);
    }

    /**
     * Logs out of the IM SDK asynchronously; the outcome is only logged and reaches no caller.
     */
    public static void logout2(){
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                DebugModeUtil.error(TAG, "logout failed: " + code + " desc"+desc);
            }

            @Override
            public void onSuccess() {
                DebugModeUtil.debug(TAG, "logout onSuccess: ");
            }
        });

    }

    /**
     * Sums getUnreadMessageNum over every conversation the SDK currently lists; for conversations
     * with 2, 0 and 5 unread the result is 7, and with no conversations it is 0.
     */
    public static int countUnreadMessages(){
        int unreadCount = 0;
        List<TIMConversation> list = TIMManager.getInstance().getConversationList();
        for(TIMConversation conversation : list){
            unreadCount += conversation.getUnreadMessageNum();
        }
        return unreadCount;
    }

    /**
     * Computes the same sum as countUnreadMessages.
     */
    public static int getTotalUnreadCount(){
        int unreadCount = 0;
        List<TIMConversation> list = TIMManager.getInstance().getConversationList();
        for(TIMConversation conversation : list){
            unreadCount += conversation.getUnreadMessageNum();
        }
        return unreadCount;
    }

    /**
     * Logs into the IM SDK with an already-fetched signature; on success the local profile is
     * pushed and callback, if given, is run.
     */
    public static void loginIm(@NonNull final String userId, @NonNull final String userSig, final Runnable callback){
        TIMManager.getInstance().login(
                userId, userSig,
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "login failed. code: " + code + " errmsg: " + desc);
                        // The profile lookup runs even when login fails, so the notification flag
                        // can still be updated from the server copy of the profile.
                        fetchUserProfile(userId, new ResultCallback<TIMUserProfile>() {
                            @Override
                            public void onSuccess2(TIMUserProfile timUserProfile) {
                                if(timUserProfile.getCustomInfo().get("push")!=null) {
                                    // The flag is true only when the custom "push" bytes decode to
                                    // an empty string; an absent field leaves the flag unchanged,
                                    // and any non-empty value sets it to false.
                                    SampleApplicationLike.needShowIMNotification = TextUtils.isEmpty(new String(timUserProfile.getCustomInfo().get("push")));
                                }
                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });
                    }
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "login succ");
                        // Pushes nickname, avatar and custom fields so other users see the current
                        // local profile.
                        syncSelfProfile();

                        fetchUserProfile(userId, new ResultCallback<TIMUserProfile>() {
                            @Override
                            public void onSuccess2(TIMUserProfile timUserProfile) {
                                if(timUserProfile.getCustomInfo().get("push")!=null) {
                                    SampleApplicationLike.needShowIMNotification = TextUtils.isEmpty(new String(timUserProfile.getCustomInfo().get("push")));
                                }
                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });
                        // Runs right after starting the profile requests, not after they finish,
                        // so callback code must not rely on the profile or the flag being updated
                        // yet.
                        if(callback!=null)
                            callback.run();
                    }
                }
        );

    }

    /**
     * Copies the local UserManager user into the IM self profile; it does nothing when no user
     * info is loaded.
     */
    public static void syncSelfProfile() {
        if (UserManager.getInstance().getUserInfo() == null) return;
        HashMap<String, Object> profileMap = new HashMap<>();
        profileMap.put("Tag_Profile_IM_Nick", UserManager.getInstance().getUserInfo().getName());
        profileMap.put("Tag_Profile_IM_Image", UserManager.getInstance().getUserInfo().getAvatar());
        // Custom profile keys use the "Tag_Profile_Custom_" prefix, the same one
        // setSelfCustomField builds.
        profileMap.put("Tag_Profile_Custom_pi", UserManager.getInstance().getUserInfo().getPersonal_icon());
        profileMap.put("Tag_Profile_Custom_pt", UserManager.getInstance().getUserInfo().getPersonal_title());
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {//回调
            @Override
            public void onError(int code, String desc) {
                DebugModeUtil.error(TAG,"modifySelfProfile failed: " + code + " desc"+desc);
            }

            @Override
            public void onSuccess() {
                DebugModeUtil.error(TAG,"modifySelfProfile success");
            }
        });

    }

    /**
     * Writes one custom self-profile field; the key is the prefix plus name, so name "pt" gives
     * "Tag_Profile_Custom_pt", the key syncSelfProfile also writes. It is skipped while no local
     * user info exists.
     */
    public static void setSelfCustomField(String name,String value){
        if (UserManager.getInstance().getUserInfo() == null) return;
        HashMap<String, Object> profileMap = new HashMap<>();
        profileMap.put("Tag_Profile_Custom_"+name, value);
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {//回调
            @Override
            public void onError(int code, String desc) {
                DebugModeUtil.error(TAG,"modifySelfProfile failed: " + code + " desc"+desc);
            }

            @Override
            public void onSuccess() {
                DebugModeUtil.error(TAG,"modifySelfProfile success");
            }
        });
    }

    /**
     * Builds and sends a one-element text message in the C2C conversation with userId, reporting
     * progress through callback.
     */
    public static void sendTextMessage(String text,final String userId, final MessageCallback<TIMMessage> callback){
        // Empty or null text is the only pre-send failure that also reaches the callback, with a
        // null message since none was built.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast("消息发送失败,不能发送空消息");
            if(callback!=null){
                callback.onFailure("消息发送失败,不能发送空消息", null);
            }
            return;
        }
        final TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId);
        // A missing conversation or a failed addElement only shows a toast; the callback is not
        // notified in these cases.
        if(conversation == null) {
            ToastUtils.showToast("消息发送失败,会话不存在");
            return;
        }
        final TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        // addElement returns 0 on success, so any non-zero value aborts the send before onPrepare.
        if(msg.addElement(elem) != 0) {
            ToastUtils.showToast("消息发送失败,添加消息内容失败");
            return;
        }
        LogUtil.debug(TAG,msg.status().toString());
        // onPrepare runs synchronously before sendMessage, so the caller sees the message before
        // any SDK result.
        if(callback!=null){
            callback.onPrepare(msg);
        }
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc){//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                DebugModeUtil.info(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                if(callback!=null){
                    // The failure passes the locally built msg, letting the caller find the
                    // pending entry it got in onPrepare.
                    callback.onFailure(desc,msg);
                }
            }
            @Override
            public void onSuccess(TIMMessage message) {//发送消息成功
                DebugModeUtil.error(TAG, "SendMsg ok");
                if(callback!=null){
                    callback.onSuccess3(message);
                }
            }
        });
    }
    /**
     * Sends a local image file to userId the same way sendTextMessage sends text; the SDK reads
     * and uploads the file at imagePath.
     */
    public static void sendImageMessage(String imagePath,final String userId,final MessageCallback<TIMMessage> callback) {
        Log.d(TAG, "sendImageMessage. path: " + imagePath);
        // Unlike sendTextMessage, an empty path only shows a toast and does not call onFailure.
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showToast("消息发送失败,不能发送空消息");
            return;
        }
        final TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId);
        if(conversation == null) {
            ToastUtils.showToast("消息发送失败,会话不存在");
            return;
        }
        final TIMMessage msg = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(imagePath);
        if(msg.addElement(elem) != 0) {
            ToastUtils.showToast("消息发送失败,添加消息内容失败");
            return;
        }
        if(callback!=null){
            callback.onPrepare(msg);
        }
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc){//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                DebugModeUtil.info(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                if(callback!=null){
                    callback.onFailure(desc,msg);
                }
            }
            @Override
            public void onSuccess(TIMMessage message) {//发送消息成功
                DebugModeUtil.error(TAG, "SendMsg ok");
                if(callback!=null){
                    callback.onSuccess3(message);
                }
            }
        });
    }

    /**
     * Pulls up to count messages from the C2C conversation with userId, continuing from
     * lastMessage; results go straight to callBack.
     */
    public static void fetchMessages(String userId,int count,TIMMessage lastMessage,@NonNull TIMValueCallBack<List<TIMMessage>> callBack){
        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,        //会话类型：单聊
                userId);                      //会话对方用户帐号
        if(conversation == null) {
            DebugModeUtil.error(TAG, "拉取消息失败:会话不存在");
            // A missing conversation is reported synchronously through callBack.onError with code
            // -1, so callers always get one answer.
            callBack.onError(-1,"拉取消息失败:会话不存在");
            return;
        }
        conversation.getMessage(count, lastMessage,callBack);
    }

    /**
     * Concatenates every text element and puts a picture placeholder for each image element; other
     * element types are skipped. For elements Text "hi", Image, Text "!" the result is "hi【图片】!",
     * and a null message gives "".
     */
    public static String getMessageText(TIMMessage msg){
        if(msg == null){
            return "";
        }
        StringBuilder messageText = new StringBuilder();
        for(int i = 0; i < msg.getElementCount(); ++i) {
            if(msg.getElement(i).getType() == TIMElemType.Text){
                TIMTextElem textElem = (TIMTextElem) msg.getElement(i);
                messageText.append(textElem.getText());
            }else if(msg.getElement(i).getType() == TIMElemType.Image){
                messageText.append("【图片】");
            }
        }
        return messageText.toString();
    }

    /**
     * Builds "nickname：text" for a notification, choosing the text by the type of the first
     * element only.
     */
    public static String buildNotificationText(TIMMessage timMessage,TIMUserProfile sender){
        String text = "";
        if(timMessage.getElementCount() > 0){
            // A first element of any other type leaves text empty, giving just "nickname：", as
            // does a message with no elements.
            switch (timMessage.getElement(0).getType()){
                case Text:
                    text = getMessageText(timMessage);
                    break;
                case Image:
                    text = "【图片】";
                    break;
            }
        }
        return sender.getNickName() +"："+text;
    }

    /**
     * Fetches the sender profile asynchronously and only then posts a notification; if the lookup
     * fails nothing is shown.
     */
    public static void showNotification(final Context context,final TIMMessage message){
        message.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.warn(TAG, "showNotification|getSenderProfile->onError:"+code+","+desc);
            }

            @Override
            public void onSuccess(final TIMUserProfile timUserProfile) {
                // The notification id is the hash of the sender identifier, so every message from
                // one sender yields the same id.
                DownloadDatabase.getInstance(context).showNotification(context, timUserProfile.getIdentifier().hashCode(),
                        context.getResources().getString(R.string.app_name),ImUtils.buildNotificationText(message,timUserProfile),
                        buildNotificationExtra(message,timUserProfile), com.kate4.game.R.drawable.app_icon);
            }
        });
    }

    /**
     * Returns JSON with type "100" and the sender id as the notification payload; if put throws,
     * the partial object is still returned.
     */
    private static String buildNotificationExtra(TIMMessage timMessage, TIMUserProfile sender) {
        JSONObject object = new JSONObject();
        try {
            object.put("type","100");//单聊
            object.put("id",sender.getIdentifier());//聊天用户id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * Looks up one user's profile, forcing a server fetch instead of the local cache.
     */
    public static void fetchUserProfile(String userId, final ResultCallback<TIMUserProfile> callback){
        List<String> list = new ArrayList<>();
        list.add(userId);
        TIMFriendshipManager.getInstance().getUsersProfile(
                list, //需要获取资料的用户帐号列表
                true, //是否强制拉取，true表示忽略本地缓存从服务器拉取，false表示可从本地缓存返回
                new TIMValueCallBack<List<TIMUserProfile>>() {//回调
                    @Override
                    public void onError(int code, String desc) {
                        DebugModeUtil.error(TAG,"getUsersProfile failed: " + code + " desc");
                        callback.onFailure("getUsersProfile failed: " + code + " desc");
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> result) {
                        DebugModeUtil.error(TAG,"getUsersProfile succ");
                        // An empty result list is turned into onFailure, so onSuccess2 always
                        // receives a profile.
                        if(result.size() > 0) {
                            callback.onSuccess2(result.get(0));
                        } else {
                            callback.onFailure("getUsersProfile returned no profile");
                        }
                    }
                });
    }
    /**
     * Looks up several profiles in one forced server request; an empty list, as judged by
     * CollectionUtils.isEmpty, fails at once without calling the SDK.
     */
    public static void fetchUserProfiles(ArrayList<String> userIdList, final ResultCallback<ArrayList<TIMUserProfile>> callback){
        if(CollectionUtils.isEmpty(userIdList)){
            callback.onFailure("userId list is empty");
            return;
        }
        TIMFriendshipManager.getInstance().getUsersProfile(
                userIdList, //需要获取资料的用户帐号列表
                true, //是否强制拉取，true表示忽略本地缓存从服务器拉取，false表示可从本地缓存返回
                new TIMValueCallBack<List<TIMUserProfile>>() {//回调
                    @Override
                    public void onError(int code, String desc) {
                        callback.onFailure("getUsersProfile failed: " + code + " desc");
                        DebugModeUtil.error(TAG,"getUsersProfile failed: " + code + " desc");
                    }
                    @Override
                    public void onSuccess(List<TIMUserProfile> result) {
                        DebugModeUtil.error(TAG,"getUsersProfile succ");
                        // The result is copied into an ArrayList because the callback is typed on
                        // ArrayList rather than List.
                        callback.onSuccess2(CollectionUtils.copyList(result));
                    }
                });
    }
    /**
     * Collects every message whose first element is an image into an ordered preview list and
     * opens the preview on the top activity, starting at current.
     */
    public static void showImagePreview(List<TIMMessage> messages,TIMMessage current,View mView){
        if(CollectionUtils.isEmpty(messages)||current == null){
            return;
        }
        ArrayList<ImageItem> list = new ArrayList<>();
        int imageIndex = 0;
        for(int i = 0;i<messages.size();i++){
            // Only element 0 is checked, so a message counts as an image when it starts with one.
            if(messages.get(i).getElement(0).getType().equals(TIMElemType.Image)){
                ImageItem item = new ImageItem();
                TIMImageElem image = (TIMImageElem) messages.get(i).getElement(0);
                // A local path, set for images this device sent, wins; otherwise the URL of the
                // Large variant is used, the last one if several match.
                if(!TextUtils.isEmpty(image.getPath())){
                    item.path = image.getPath();
                }else{
                    for (TIMImage tMimage:image.getImageList()){
                        if(tMimage.getType() == TIMImageType.Large){
                            item.path = tMimage.getUrl();
                        }
                    }

                }
                list.add(item);
                // Position is counted among image messages only and matched by reference: for
                // [text, imgA, text, imgB] with current imgB, the list is [A, B] and imageIndex is
                // 1. If current is not found, the preview opens at 0.
                if(messages.get(i) == current) imageIndex = list.size() - 1;
            }
        }
        ActivityNavigator.startImagePreviewWithAnimation(ActivityStack.top(),list,imageIndex,mView);
    }

    /**
     * True once the SDK reports a login user, whatever the state of the server session.
     */
    public static boolean isLoggedIn(){
        return TIMManager.getInstance().getLoginUser() != null;
    }

    /**
     * Finds a message by message id rather than by reference, so a copy of the same message still
     * matches; returns -1 for an empty list, a null message or no match.
     */
    public static int indexOfMessage(List<TIMMessage> messages, TIMMessage message) {
        if(CollectionUtils.isEmpty(messages)||message == null){
            return -1;
        }
        for(int i = 0;i<messages.size();i++){
            if(messages.get(i).getMsgId().equals(message.getMsgId())){
                return i;
            }
        }
        return -1;
    }

    //如果需要转换userid 在这里转下
    public static String identity(String userId){
        // Returns userId unchanged; every login path sends ids through here, so a mapping added
        // here applies to all logins.
        return userId;
    }

    /**
     * Resends an existing message through the conversation it belongs to, using the same onPrepare
     * and result protocol as the other send methods but with no checks or toasts.
     */
    public static void sendMessage2(final TIMMessage message, final MessageCallback<TIMMessage> callback) {
        if(callback!=null){
            callback.onPrepare(message);
        }
        message.getConversation().sendMessage(message, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc){//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                if(callback!=null){
                    // The error path hands back the message that was passed in, while the success
                    // path hands back the one the SDK returns.
                    callback.onFailure(desc,message);
                }
            }
            @Override
            public void onSuccess(TIMMessage message) {//发送消息成功
                if(callback!=null){
                    callback.onSuccess3(message);
                }
            }
        });
    }
}
