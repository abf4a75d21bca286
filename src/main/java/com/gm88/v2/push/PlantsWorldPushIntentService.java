/*
 * Receives callbacks from the push SDK and turns payload messages into app actions.
 * onReceiveMessageData acknowledges each message, parses the payload as JSON and switches on its
 * integer type. Types 6 and 10 refresh the message badge and post a local notification, and type
 * 20 logs the user out. Every other type goes to PushMessageHandler when an activity other than
 * WelcomeActivity is on top; with an empty stack it is saved under the push_content preference and
 * WelcomeActivity is started. onReceiveCommandResult dispatches command results by action code to
 * helpers that only log a readable string, and the notification callbacks log and refresh the
 * badge.
 */
package com.gm88.v2.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.event.CategoryHolder;
import com.gm88.game.ui.user.ServiceActivity;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.WelcomeActivity;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.MessageBadgeManager;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.kate4.game.R;
import com.jalravex.utils.DownloadDatabase;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PushHelper.initPush registers this class with the SDK as the receiver of these callbacks.
 */
public class PlantsWorldPushIntentService extends GTIntentService {

    private static final String TAG = "GetuiSdkDemo";
    private static int count = 0;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.debug(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // The receipt goes out before the payload is checked, so null or malformed payloads are
        // still acknowledged. Its result is only logged and does not change how the message is
        // handled.
        LogUtil.debug(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        LogUtil.debug(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        if (payload == null) {
            LogUtil.error(TAG, "receiver payload = null");
        } else {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            LogUtil.debug(TAG, "receiver payload = " + data);
            try {
                JSONObject json = new JSONObject(data);
                // optInt returns 0 when type is missing or not numeric, and 0 falls to the default
                // branch. Missing string keys become empty strings rather than null.
                int type = json.optInt("type");
                String id_str = json.optString("id");
                String title = json.optString("title");
                String content = json.optString("content");
                switch (type) {
                    // Type 6 refreshes the badge and always posts a notification with the raw JSON
                    // attached, whatever screen is showing.
                    case 6:
                        MessageBadgeManager.refreshMessageBadge();
                        DownloadDatabase.getInstance(SampleApplicationLike.getApplicationContent()).showNotification(SampleApplicationLike.getApplicationContent(), -1, title, content, data, R.drawable.app_icon);
                        break;
                    // Type 10 behaves like 6, except that the notification is skipped while
                    // ServiceActivity is on top. An empty stack still gets the notification.
                    case 10:
                        MessageBadgeManager.refreshMessageBadge();
                        if (ActivityStack.size() == 0 || !ActivityStack.top().getClass().getName().equals(ServiceActivity.class.getName())) {
                            DownloadDatabase.getInstance(SampleApplicationLike.getApplicationContent()).showNotification(SampleApplicationLike.getApplicationContent(), -1, title, content, data, R.drawable.app_icon);
                        }
                        break;
                    // Forced logout. The alias is unbound with the uid read from UserManager
                    // before logout is called, so the current user's id is used; unbindAlias also
                    // clears DownloadDatabase.
                    case 20:
                        PushHelper.unbindAlias(SampleApplicationLike.getApplicationContent(), UserManager.getInstance().getUserInfo().getUid());
                        ImUtils.logout2();
                        UserManager.getInstance().logout();

                        // The action string must match the receivers that listen for this logout
                        // broadcast.
                        SampleApplicationLike.getApplicationContent().sendBroadcast(new Intent("com.gm88.game.logout.succ"));

                        // The guard means finishExceptClasses is asked to keep MainActivityV2 only
                        // when that activity is in the stack; CategoryHolder(0) is posted first.
                        if (ActivityStack.containsSimpleName(MainActivityV2.class.getSimpleName())) {
                            EventBus.getDefault().post(new CategoryHolder(0));
                            ActivityStack.finishExceptClasses(MainActivityV2.class);
                        }

                        // The logout notification is posted whether or not MainActivityV2 was
                        // found.
                        DownloadDatabase.getInstance(SampleApplicationLike.getApplicationContent()).showNotification(SampleApplicationLike.getApplicationContent(), -1, title, content, data, R.drawable.app_icon);
                        break;
                    default:
                        // Any other type, including 0 from a missing type, is handled now only
                        // when the top activity is not WelcomeActivity.
                        if (ActivityStack.size() > 0) {
                            String name = ActivityStack.top().getClass().getName();
                            // While WelcomeActivity is on top, the payload is stored under
                            // push_content instead of being handled immediately.
                            if (name.equals(WelcomeActivity.class.getName())) {
                                PrefsUtil.putString("push_content", data);
                                String top = ActivityStack.top().getClass().getName();
                                if (!top.equals(WelcomeActivity.class.getName())) {
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.setComponent(new ComponentName(context.getPackageName(), WelcomeActivity.class.getName()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.getApplicationContext().startActivity(intent);
                                }
                            } else {
                                PushMessageHandler.handlePushContent(data);
                            }
                        } else {
                            // With no activity in the stack, the payload is saved and
                            // WelcomeActivity is launched. FLAG_ACTIVITY_NEW_TASK is required to
                            // start an activity from a non-activity context such as this service.
                            PrefsUtil.putString("push_content", data);
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setComponent(new ComponentName(context.getPackageName(), WelcomeActivity.class.getName()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(intent);
                        }
                        break;
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, and the message is dropped with no badge refresh
                // or notification.
                e.printStackTrace();
            }
        }

        LogUtil.debug(TAG, "----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.error(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtil.debug(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }


    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtil.debug(TAG, "onReceiveCommandResult -> " + cmdMessage);

        // Each action code selects the message subclass that its branch casts to. An action not
        // listed here is only logged above.
        int action = cmdMessage.getAction();

        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            handleUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // Notification messages are logged and the unread badge is refreshed; their content is not
        // parsed or routed the way payload messages are.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();


        LogUtil.debug(TAG, "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
        MessageBadgeManager.refreshMessageBadge();
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // Clicks are only logged. No navigation happens here, unlike the default branch for
        // payload messages.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();

        LogUtil.debug(TAG, "onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
    }


    /**
     * Maps the SDK's string result code to a string resource, for logging only. The code is parsed
     * with Integer.valueOf, and a value not listed keeps the unknown-exception text; for example,
     * "20007" logs add_tag_unknown_exception.
     */
    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        int text = R.string.add_tag_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;

                break;
            case 20003:
                text = R.string.add_tag_error_repeat;

                break;
            case 20004:
                text = R.string.add_tag_error_unbind;

                break;
            case 20005:
                text = R.string.add_tag_unknown_exception;

                break;
            case 20006:
                text = R.string.add_tag_error_null;

                break;
            case 20008:
                text = R.string.add_tag_error_not_online;

                break;
            case 20009:
                text = R.string.add_tag_error_black_list;

                break;
            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            default:
                break;
        }

        // getResources is available because the service is a Context; the resolved text goes only
        // to the log.
        LogUtil.debug(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Uses the same pattern for bind-alias results. Codes 0 and 30001 to 30008, except 30004, have
     * their own strings, and any other code falls back to bind_alias_unknown_exception.
     */
    private void handleBindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        LogUtil.debug(TAG, "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Mirrors handleBindAliasResult with the unbind_alias strings and an identical code list, so a
     * code is handled here exactly when it is handled there.
     */
    private void handleUnBindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        LogUtil.debug(TAG, "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Feedback results for action 10006 are only logged, and their log line reuses the
     * onReceiveCommandResult prefix.
     */
    private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        LogUtil.debug(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }
}
