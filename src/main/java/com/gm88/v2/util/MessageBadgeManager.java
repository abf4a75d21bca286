/*
 * Keeps the app's unread-message counts in step with the server and the launcher icon badge.
 * refreshMessageBadge and the two mark-read calls each send a request through queryNewMessage, and
 * every reply goes through handleQueryResult. That method adds the instant-messaging unread count,
 * sets the badge, posts a CounterSet on the default EventBus and stores each server count in
 * preferences. The getters then answer from those stored counts without a network call.
 * getUnreadImCount counts customer-service chats from the IM SDK's conversation list.
 */
package com.gm88.v2.util;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.event.CounterSet;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.QueryNewMessageResult;
import com.jalravex.utils.CommonUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;
import org.greenrobot.eventbus.EventBus;

/**
 * 消息数量管理类
 */
public class MessageBadgeManager {

    /**
     * When logged out no request is made: the badge is cleared and an all-zero CounterSet tells
     * listeners to hide their dots.
     */
    public static void refreshMessageBadge() {
        if (UserManager.getInstance().isLoggedIn()) {
            Map<String, String> params = AppUtils.buildAuthParams("user.get_tips_count");
            // The per-user query time defaults to 1 when none is stored and is sent as text.
            long query_time = PrefsUtil.getLong(PrefsUtil.userKey("attention_query_time"),1L);
            params.put("attention_query_time", query_time + "");
            ApiClient2.getInstance().queryNewMessage(new ActivitySubscriber() {
                @Override
                public void onNext(Object o) {
                    handleResult((QueryNewMessageResult) o);
                }

                public void handleResult(QueryNewMessageResult result) {
                    handleQueryResult(result);
                }
            }, params);
        } else {
            ShortcutBadger.applyCount(SampleApplicationLike.getApplicationContent(), 0);
            CounterSet counter = new CounterSet(0, 0, 0, 0, 0, 0, 0, 0);
            EventBus.getDefault().post(counter);
        }
    }

    /**
     * A null reply is ignored, leaving the badge, the stored counts and the listeners as they
     * were. The badge shows counter.getTotal(), which includes the live IM count, but only the
     * seven server counts are written to preferences.
     */
    private static void handleQueryResult(QueryNewMessageResult result) {
        if(result==null) {
            return;
        }
        int unreadCnt = ImUtils.getTotalUnreadCount();
        CounterSet counter = new CounterSet(result.getMsg_count(), unreadCnt, result.getMsg_at_cnt(), result.getMsg_comment_cnt(),
                result.getMsg_like_cnt(), result.getMsg_fav_cnt(), result.getMsg_attention_cnt(), result.getMsg_push_cnt());
        ShortcutBadger.applyCount(SampleApplicationLike.getApplicationContent(), counter.getTotal());
        //发送全局小红点更新消息
        EventBus.getDefault().post(counter);

        //本地存储各类消息数量
        PrefsUtil.putInt("msg_count",result.getMsg_count());
        PrefsUtil.putInt("msg_at_cnt",result.getMsg_at_cnt());
        PrefsUtil.putInt("msg_comment_cnt",result.getMsg_comment_cnt());
        PrefsUtil.putInt("msg_like_cnt",result.getMsg_like_cnt());
        PrefsUtil.putInt("msg_fav_cnt",result.getMsg_fav_cnt());
        PrefsUtil.putInt("msg_attention_cnt",result.getMsg_attention_cnt());
        PrefsUtil.putInt("msg_push_cnt",result.getMsg_push_cnt());
    }

    /**
     * Rebuilds the total from the stored server counts plus the live IM count. For example, 2
     * unread chats, msg_count 1 and msg_like_cnt 3, with the rest 0, give 6. Logged-out users
     * always get 0.
     */
    public static int getUnreadMessageCount() {
        if (UserManager.getInstance().isLoggedIn()) {
            int unreadCnt = ImUtils.getTotalUnreadCount();
            return unreadCnt + PrefsUtil.getInt("msg_count",0)+PrefsUtil.getInt("msg_at_cnt",0)
                    +PrefsUtil.getInt("msg_comment_cnt",0)+PrefsUtil.getInt("msg_like_cnt",0)
                    +PrefsUtil.getInt("msg_fav_cnt",0)+PrefsUtil.getInt("msg_attention_cnt",0)
                    +PrefsUtil.getInt("msg_push_cnt",0);
        } else {
            return 0;
        }
    }

    /**
     * Looks only at msg_count, not at the other stored categories.
     */
    public static boolean hasMessages() {
        return PrefsUtil.getInt("msg_count",0)>0;
    }

    public static boolean hasServiceMessages() {
        return PrefsUtil.getInt("service_count",0)>0;
    }

    /**
     * Sums unread messages over the conversations whose peer id, with each "test" removed, appears
     * in the stored official or game service id lists. For example, peer "test1001" is checked as
     * "1001". Returns 0 when no conversation matches.
     */
    public static int getUnreadImCount() {
        List<TIMConversation> convList = TIMManager.getInstance().getConversationList();
        List<TIMConversation> dataList = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        String officialServiceIds = PrefsUtil.getString("official_service_ids","");
        String gameServiceIds = PrefsUtil.getString("game_service_ids","");
        TIMMessage lastMsg=null;
        //筛选客服会话
        for (TIMConversation conv: convList) {
            if (CommonUtils.isInCommaList(conv.getPeer().replace("test",""),officialServiceIds)||CommonUtils.isInCommaList(conv.getPeer().replace("test",""),gameServiceIds)) {
                ids.add(conv.getPeer());
                dataList.add(conv);
            }
        }

        if (dataList.size()>0) {
            int number = 0;
            for (TIMConversation conversation:dataList) {
                if (lastMsg==null) {
                    lastMsg = conversation.getLastMsg();
                } else {
                    if (conversation.getLastMsg()!=null&&conversation.getLastMsg().timestamp()>lastMsg.timestamp()) {
                        lastMsg = conversation.getLastMsg();
                    }

                }
                // getUnreadMessageNum returns a long, which is narrowed to int here.
                number = (int) (number + conversation.getUnreadMessageNum());

            }

            return number;
        }

        return 0;
    }

    /**
     * Reports one message as read with "user.read_msg" and sends the same query time as
     * refreshMessageBadge. The reply then updates the counts through the same path as a refresh.
     */
    public static void markMessageRead(String msgId) {
        Map<String, String> params = AppUtils.buildAuthParams("user.read_msg");
        params.put("msg_id",msgId);
        long query_time = PrefsUtil.getLong(PrefsUtil.userKey("attention_query_time"),1L);
        params.put("attention_query_time", query_time + "");
        ApiClient2.getInstance().queryNewMessage(new ActivitySubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((QueryNewMessageResult) o);
            }

            public void handleResult(QueryNewMessageResult result) {
                handleQueryResult(result);
            }
        }, params);
    }

    /**
     * Same as markMessageRead, but uses "user.read_sys_message" for system messages.
     */
    public static void markSysMessageRead(String msgId) {
        Map<String, String> params = AppUtils.buildAuthParams("user.read_sys_message");
        params.put("msg_id",msgId);
        long query_time = PrefsUtil.getLong(PrefsUtil.userKey("attention_query_time"),1L);
        params.put("attention_query_time", query_time + "");
        ApiClient2.getInstance().queryNewMessage(new ActivitySubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((QueryNewMessageResult) o);
            }

            public void handleResult(QueryNewMessageResult result) {
                handleQueryResult(result);
            }
        }, params);
    }
}
