/*
 * Builds the message page. A refresh runs a fixed chain: it gets the newest system notice, then
 * the newest push notice, then splits the IM conversations into ordinary chats and service chats.
 * Next it fetches user profiles for the ordinary chats, and finally it sorts everything newest
 * first into the adapter. Every step appends to the shared messageItems list. Each callback
 * compares the list it started with against the current field, so a chain made stale by a newer
 * refresh stops silently. Event bus messages either redraw the list or rebuild only its
 * conversation part.
 */
package com.gm88.v2.activity.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.CounterSet;
import com.gm88.game.event.TextHolder;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.adapter.MessageSessionAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.MessagePageItem;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.bean.TIMConversationSub;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.util.MessageBadgeManager;
import com.gm88.v2.util.NumberUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.gm88.v2.view.SwipeItemLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 消息页面
 */
public class MessageV2Activity extends BaseActivityV2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreLayout)
    SwipeRefreshLayout swipeRefreLayout;
    /**
     * Displays messageItems once showConversations hands them over. It is created empty in
     * initData, so it exists before any load callback touches it.
     */
    MessageSessionAdapter adapter;

    /**
     * Holds the items of the current load chain: type 1 is a system notice, 2 a push notice, 3 one
     * ordinary conversation, and 4 the service summary. A full load replaces it with a new list,
     * and the chainItems checks depend on that.
     */
    private ArrayList<MessagePageItem> messageItems;

    /**
     * Counts the profile lookup retries already used in the current chain. It is reset to zero
     * before each loadConversations, so every chain gets three retries.
     */
    private int retryCount;

    @Override
    public void initView() {
        if (shouldSetStatusBar()) {
            ImmersionBar.with(this).a(R.color.v2TitleBar).b(true).c(true).init();
        }
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        rlDownload.setVisibility(View.GONE);
        setTitleText("消息");
        // Adds a right-hand title button that opens chat creation. It is inflated without a parent
        // and attached through addRightBtn.
        TextView rightView = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_textview_rightbtn, null);
        rightView.setText("创建聊天");
        rightView.setId(R.id.tag_test);
        rightView.setTextSize(15);
        rightView.setBackgroundResource(0);
        rightView.setTextColor(getResources().getColor(R.color.v2_text_color_first));
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startCreateChat(activity);
            }
        });

        addRightBtn(rightView);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts with an empty list; the real data arrives only through setData at the end of the
        // load chain.
        adapter = new MessageSessionAdapter(activity, new ArrayList<>());
        adapter.setHeaderLayout(R.layout.v2_message_list_header);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(activity));
        recyclerView.setAdapter(adapter);
        // Pull to refresh reruns the whole chain from the system notice. Because loadSystemNotice
        // swaps messageItems, this also orphans any chain still in flight.
        swipeRefreLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MessageBadgeManager.refreshMessageBadge();
                loadSystemNotice();
            }
        });
        //依次获取系统消息、推送消息和会话列表
        loadSystemNotice();
    }

    /**
     * 获取系统消息
     */
    private void loadSystemNotice() {
        // Creates a new list for each chain; the local copy lets both callbacks tell whether a
        // later refresh has replaced it.
        messageItems = new ArrayList<>();
        final ArrayList<MessagePageItem> chainItems = messageItems;
        Map<String, String> params = AppUtils.buildAuthParams("user.notice_list");
        // Offset 0 and size 1 ask for only the newest notice, which is the one item this page
        // shows.
        params.put("offset", "0");
        params.put("limitsize", "1");
        ApiClient2.getInstance().requestMessageList(new ActivitySubscriber(this) {
            @Override
            public void onNext(Object o) {
                handleSystemNotice((PageList<SystemMessage>) o);
            }

            public void handleSystemNotice(PageList<SystemMessage> pageList) {
                // A newer refresh already owns messageItems, so this result is dropped and this
                // chain ends here.
                if (chainItems != messageItems) return;
                // An empty result adds nothing but still continues, so a missing notice never
                // blocks the conversation list.
                if (pageList.getRows() > 0) {
                    MessagePageItem item = new MessagePageItem(pageList.getResult().get(0), NumberUtils.parseLongSafe(pageList.getResult().get(0).getTime()), 1);
                    messageItems.add(item);
                }
                loadPushNotice();
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is handled like an empty one, and the chain moves on to push
                // notices.
                if (chainItems != messageItems) return;
                loadPushNotice();
            }
        }, params);
    }

    /**
     * 获取推送消息
     */
    private void loadPushNotice() {
        Map<String, String> params = AppUtils.buildAuthParams("user.push_list");
        // Captures the list that loadSystemNotice created, tying this step to the same chain.
        final ArrayList<MessagePageItem> chainItems = messageItems;
        params.put("offset", "0");
        params.put("limitsize", "1");
        ApiClient2.getInstance().requestMessageList(new ActivitySubscriber(this) {
            @Override
            public void onNext(Object o) {
                handlePushNotice((PageList<SystemMessage>) o);
            }

            public void handlePushNotice(PageList<SystemMessage> pageList) {
                if (chainItems != messageItems) return;
                if (pageList.getRows() > 0) {
                    // Same shape as the system notice item, but tagged type 2.
                    MessagePageItem item = new MessagePageItem(pageList.getResult().get(0), NumberUtils.parseLongSafe(pageList.getResult().get(0).getTime()), 2);
                    messageItems.add(item);
                }
                // Reset here so the profile lookup that follows starts with its full three
                // retries.
                retryCount = 0;
                loadConversations();
            }

            @Override
            public void onError(Throwable e) {
                if (chainItems != messageItems) return;
                retryCount = 0;
                loadConversations();
            }
        }, params);
    }

    private void loadConversations() {
        // The local conversation list comes back directly as a list, so unlike the other steps
        // this one needs no callback.
        List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
        ArrayList<TIMConversation> conversations = new ArrayList<>();
        ArrayList<String> peers = new ArrayList<>();

        ArrayList<TIMConversation> serviceConvs = new ArrayList<>();
        ArrayList<String> servicePeers = new ArrayList<>();
        // Service ids are read from preferences as comma-separated strings; both default to empty.
        String officialIds = PrefsUtil.getString("official_service_ids", "");
        String gameIds = PrefsUtil.getString("game_service_ids", "");
        for (TIMConversation conversation : conversationList) {
            // The peer is checked with "test" removed, so peer test123 is looked up as 123, while
            // the lists below still store the full peer.
            if (!CommonUtils.isInCommaList(conversation.getPeer().replace("test", ""), officialIds) && !CommonUtils.isInCommaList(conversation.getPeer().replace("test", ""), gameIds)) {
                peers.add(conversation.getPeer());
                conversations.add(conversation);
            } else {
                servicePeers.add(conversation.getPeer());
                serviceConvs.add(conversation);
            }
        }
        // All service conversations collapse into one type 4 item, so the main page shows them as
        // a single entry.
        if (serviceConvs.size() > 0) {
            TIMMessage lastMsg = null;
            int unreadCount = 0;
            // Keeps the newest last message by timestamp and sums the unread counts. A null last
            // message never replaces one already found, and the first non-null one fills an empty
            // slot.
            for (TIMConversation msg : serviceConvs) {
                if (lastMsg == null) {
                    lastMsg = msg.getLastMsg();
                } else {
                    if (msg.getLastMsg() != null && msg.getLastMsg().timestamp() > lastMsg.timestamp()) {
                        lastMsg = msg.getLastMsg();
                    }
                }
                unreadCount += msg.getUnreadMessageNum();
            }
            // No service conversation had a last message, so the summary gets the placeholder
            // text, time 0 and unread 0, which places it last in the sort.
            if (lastMsg == null) {
                MessagePageItem item = new MessagePageItem("暂无消息", 0L, 4, 0);
                messageItems.add(item);
            } else {
                // Example: service chats whose last messages are at 100 and 250, with 2 and 1
                // unread, give one item with the text of the message at 250, time 250 and unread
                // 3.
                MessagePageItem item = new MessagePageItem(ImUtils.getMessageText(lastMsg), lastMsg.timestamp(), 4, unreadCount);
                messageItems.add(item);
            }
        } else {
            // Ids are configured but no matching conversation exists yet, so the entry still
            // appears with the placeholder. With no ids at all, it is left out.
            if (!TextUtils.isEmpty(officialIds) || !TextUtils.isEmpty(gameIds)) {
                MessagePageItem item = new MessagePageItem("暂无消息", 0L, 4, 0);
                messageItems.add(item);
            }
        }
        // Only ordinary conversations go on to the profile lookup; the service ones are already
        // covered by the summary item.
        loadUserProfiles(peers, conversations);
    }

    private void loadUserProfiles(ArrayList<String> peers, ArrayList<TIMConversation> conversations) {
        // The field may be replaced while profiles load, so this captured copy decides whether the
        // result still belongs to the current chain.
        final ArrayList<MessagePageItem> chainItems = messageItems;
        ImUtils.fetchUserProfiles(peers, new ImUtils.ResultCallback<ArrayList<TIMUserProfile>>() {
            @Override
            public void onSuccess2(ArrayList<TIMUserProfile> timUserProfiles) {
                // Drops the result if the activity is no longer valid or a newer chain has
                // started.
                if (!ActivityNavigator.isActivityValid(activity) || chainItems != messageItems) return;
                ArrayList<TIMConversationSub> timConversations = new ArrayList<>();
                for (TIMConversation conv : conversations) {
                    TIMConversationSub conversationSub = new TIMConversationSub(conv);
                    timConversations.add(conversationSub);
                    // Pairs each conversation with the profile whose identifier equals its peer; a
                    // conversation with no match keeps no profile.
                    for (TIMUserProfile userProfile : timUserProfiles) {
                        if (conv.getPeer().equals(userProfile.getIdentifier())) {
                            conversationSub.setTimUserProfile(userProfile);
                            break;
                        }
                    }
                }
                showConversations(timConversations);
                // Ends the pull-to-refresh spinner once the list is shown.
                if (swipeRefreLayout != null)
                    swipeRefreLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String msg) {
                if (!ActivityNavigator.isActivityValid(activity) || chainItems != messageItems) return;
                // Allows three retries with the same peers and conversations, so at most four
                // attempts are made before giving up.
                if (retryCount < 3) {
                    retryCount++;
                    loadUserProfiles(peers, conversations);
                } else {
                    // After the last retry fails, the conversations are still shown, just without
                    // profiles.
                    ArrayList<TIMConversationSub> timConversations = new ArrayList<>();
                    for (TIMConversation conv : conversations) {
                        timConversations.add(new TIMConversationSub(conv));
                    }
                    showConversations(timConversations);
                    swipeRefreLayout.setRefreshing(false);
                }
            }
        });
    }

    private void showConversations(ArrayList<TIMConversationSub> convs) {
        // Each conversation becomes a type 3 item timed by its last message, or by 0 when it has
        // none.
        for (TIMConversationSub conversationSub : convs) {
            if (conversationSub.getTimConversation().getLastMsg() != null) {
                MessagePageItem item = new MessagePageItem(conversationSub, conversationSub.getTimConversation().getLastMsg().timestamp(), 3);
                messageItems.add(item);
            } else {
                MessagePageItem item = new MessagePageItem(conversationSub, 0L, 3);
                messageItems.add(item);
            }
        }
        // Sorts all items newest first, notices and the service summary included; times 300, 0 and
        // 120 end up as 300, 120, 0. Equal times keep their insertion order because
        // Collections.sort is stable.
        Collections.sort(messageItems, new Comparator<MessagePageItem>() {
            @Override
            public int compare(MessagePageItem o1, MessagePageItem o2) {
                return compareByTime(o1, o2);
            }

            public int compareByTime(MessagePageItem o1, MessagePageItem o2) {
                if (o1.getLast_msg_time() > o2.getLast_msg_time()) {
                    return -1;
                } else if (o1.getLast_msg_time() < o2.getLast_msg_time()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // The adapter receives the items only here, after the whole chain has finished appending
        // them.
        adapter.setData(messageItems, true);
    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_message_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen redraws only adapter position 0 instead of rerunning the load
        // chain.
        adapter.notifyItemChanged(0);
    }

    @Subscribe
    public void onEvent(CounterSet counterSet) {
        // A counter change brings no new items, only a full redraw of the current ones.
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(TextHolder holder) {
        // holder.text carries the peer of a changed conversation, and the adapter's current items
        // are searched for it.
        Iterator<MessagePageItem> adapterIterator = adapter.getData2().iterator();
        boolean hasItem = false;
        while (adapterIterator.hasNext()) {
            MessagePageItem item = adapterIterator.next();
            // Items without a conversation are the notices or the service summary; only the
            // summary can react to this event.
            if (item.getConversationSub() == null || item.getConversationSub().getTimConversation() == null) {
                //客服消息汇总项：直接刷新内容
                if (item.getMsg_type() == 4 && (CommonUtils.isInCommaList(holder.text.replace("test", ""), PrefsUtil.getString("official_service_ids", ""))
                        || CommonUtils.isInCommaList(holder.text.replace("test", ""), PrefsUtil.getString("game_service_ids", "")))) {
                    // When the peer is a service id, the summary is updated in place with that
                    // conversation's last message text and time and with MessageBadgeManager's
                    // unread IM count. It is then redrawn, and no reload happens.
                    TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, holder.text);
                    item.setMsgContent(ImUtils.getMessageText(conversation.getLastMsg()));
                    item.setNot_read_cnt(MessageBadgeManager.getUnreadImCount());
                    item.setLast_msg_time(conversation.getLastMsg().timestamp());
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Notices, and a summary that does not match this peer, are skipped.
                continue;
            }
            if (item.getConversationSub().getTimConversation().getPeer().equals(holder.text)) {
                hasItem = true;
                break;
            }
        }
        // The peer already has a row, so the existing items are kept and only redrawn.
        if (hasItem) {
            adapter.notifyDataSetChanged();
        } else {
            // The peer has no row yet, for example a new chat. The notices stay, while types 3 and
            // 4 are removed so loadConversations can rebuild them without duplicates.
            if (messageItems != null) {
                //清除旧的会话数据
                Iterator<MessagePageItem> iterator = messageItems.iterator();
                MessagePageItem msgPageItem = null;
                while (iterator.hasNext()) {
                    msgPageItem = iterator.next();
                    if (msgPageItem.getMsg_type() == 3 || msgPageItem.getMsg_type() == 4) {
                        iterator.remove();
                    }
                }
            }
            // The same list instance is kept, so the chainItems checks in loadUserProfiles still
            // pass for this partial reload.
            retryCount = 0;
            loadConversations();
        }
    }
}
