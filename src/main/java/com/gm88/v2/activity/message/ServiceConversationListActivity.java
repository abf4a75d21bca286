/*
 * Lists the service conversations for the configured official and game service ids as one page for
 * the list base class. loadPage matches the IM conversations against the ids from preferences and
 * opens an empty conversation for each id that has none. It then fetches user profiles, with up to
 * three retries, and hands a newest-first page to dataLoader. A conversation-change event either
 * redraws the rows or reloads through dataLoader.
 */
package com.gm88.v2.activity.message;

import android.text.TextUtils;
import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.TextHolder;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MessageServiceSessionAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.MessagePageItem;
import com.gm88.v2.bean.TIMConversationSub;
import com.gm88.v2.util.ImUtils;
import com.kate4.game.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 客服会话列表
 */
public class ServiceConversationListActivity extends BaseListActivity<MessagePageItem> {


    @Override
    public void initView() {
        super.initView();
        rlDownload.setVisibility(View.GONE);
        setTitleText("客服消息");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public BaseRecycleViewAdapter createAdapter() {
        // Builds the adapter only when none exists yet, so repeated calls return the same
        // instance.
        if (adapter == null) {
            adapter = new MessageServiceSessionAdapter(activity, new ArrayList<MessagePageItem>());
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int type) {
        return new EmptyPageConfig(R.drawable.bg_empty_message, "暂无消息记录");
    }

    /**
     * Uses the largest int as the page size so everything fits in one page; loadPage never reads
     * page or pageSize.
     */
    @Override
    protected int getPageSize() {
        return Integer.MAX_VALUE;
    }

    /**
     * Counts the profile lookup retries used so far; loadPage resets it before each lookup.
     */
    private int retryCount;

    @Override
    public void loadPage(int page, int pageSize) {
        List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
        ArrayList<TIMConversation> otherConvs = new ArrayList<>();
        ArrayList<String> otherPeers = new ArrayList<>();
        String officialIds = PrefsUtil.getString("official_service_ids", "");
        String gameIds = PrefsUtil.getString("game_service_ids", "");
        // With no service ids configured, an empty page with zero rows goes straight to the loader
        // and no profile lookup runs.
        if (TextUtils.isEmpty(officialIds) && TextUtils.isEmpty(gameIds)) {
            PageList<MessagePageItem> pageList = new PageList<>();
            pageList.setResult(new ArrayList<MessagePageItem>());
            pageList.setRows(0);
            dataLoader.setPageData(pageList);
        } else {
            // The ids are copied into ArrayLists because the fixed-size list from Arrays.asList
            // cannot remove the ids that get matched below.
            ArrayList<String> officialIdList = new ArrayList<>();
            if (!TextUtils.isEmpty(officialIds)) {
                officialIdList.addAll(Arrays.asList(officialIds.split(",")));
            }
            ArrayList<String> gameIdList = new ArrayList<>();
            if (!TextUtils.isEmpty(gameIds)) {
                gameIdList.addAll(Arrays.asList(gameIds.split(",")));
            }
            for (TIMConversation conversation : conversationList) {
                // A peer matches when it equals an id after "test" is removed. For example, with
                // officialIds 101,102, peer test101 is kept under its full peer.
                if (officialIdList.contains(conversation.getPeer().replace("test", "")) || gameIdList.contains(conversation.getPeer().replace("test", ""))) {
                    otherPeers.add(conversation.getPeer());
                    otherConvs.add(conversation);
                    // Removes the matched id from both lists, so only ids with no conversation
                    // remain; remove drops a single occurrence.
                    officialIdList.remove(conversation.getPeer().replace("test", ""));
                    gameIdList.remove(conversation.getPeer().replace("test", ""));
                }
            }
            //没有消息记录的显示一个空聊天
            if (officialIdList.size() > 0) {
                // Each leftover official id gets an empty C2C conversation under its
                // ImUtils.identity form so it still has a row; in the example, 102 gets one here.
                for (String id : officialIdList) {
                    TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, ImUtils.identity(id));
                    otherConvs.add(conversation);
                    otherPeers.add(ImUtils.identity(id));
                }
            }
            if (gameIdList.size() > 0) {
                for (String id : gameIdList) {
                    // Same treatment for game ids that have no conversation yet.
                    TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, ImUtils.identity(id));
                    otherConvs.add(conversation);
                    otherPeers.add(ImUtils.identity(id));
                }
            }
            // Each load starts with the full three retries.
            retryCount = 0;
            loadUserProfiles(otherPeers, otherConvs);
        }
    }

    private void loadUserProfiles(ArrayList<String> peers, ArrayList<TIMConversation> conversations) {
        ImUtils.fetchUserProfiles(peers, new ImUtils.ResultCallback<ArrayList<TIMUserProfile>>() {
            @Override
            public void onSuccess2(ArrayList<TIMUserProfile> timUserProfiles) {
                // Pairs profiles with conversations by peer; a conversation with no matching
                // profile keeps none.
                ArrayList<TIMConversationSub> timConversations = new ArrayList<>();
                for (TIMConversation conv : conversations) {
                    TIMConversationSub conversationSub = new TIMConversationSub(conv);
                    timConversations.add(conversationSub);
                    for (TIMUserProfile userProfile : timUserProfiles) {
                        if (conv.getPeer().equals(userProfile.getIdentifier())) {
                            conversationSub.setTimUserProfile(userProfile);
                            break;
                        }
                    }
                }
                showConversations(timConversations);
            }

            @Override
            public void onFailure(String msg) {
                // Allows three retries with the same input, then shows the rows without profiles.
                if (retryCount < 3) {
                    retryCount++;
                    loadUserProfiles(peers, conversations);
                } else {
                    ArrayList<TIMConversationSub> timConversations = new ArrayList<>();
                    for (TIMConversation conv : conversations) {
                        timConversations.add(new TIMConversationSub(conv));
                    }
                    showConversations(timConversations);
                }
            }
        });
    }

    private void showConversations(ArrayList<TIMConversationSub> convs) {
        ArrayList<MessagePageItem> msgList = new ArrayList<>();
        for (TIMConversationSub conversationSub : convs) {
            // Rows without a last message get time 0 and sort below every conversation that has
            // one.
            if (conversationSub.getTimConversation().getLastMsg() != null) {
                MessagePageItem item = new MessagePageItem(conversationSub, conversationSub.getTimConversation().getLastMsg().timestamp(), 3);
                msgList.add(item);
            } else {
                MessagePageItem item = new MessagePageItem(conversationSub, 0L, 3);
                msgList.add(item);
            }
        }
        // Sorts newest first with the same comparison the main message page uses.
        Collections.sort(msgList, new Comparator<MessagePageItem>() {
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
        PageList<MessagePageItem> page = new PageList<>();
        page.setResult(msgList);
        // Sets rows to the number of items built, since everything is delivered as this single
        // page.
        page.setRows(msgList.size());
        dataLoader.setPageData(page);
    }

    @Subscribe
    public void onEvent(TextHolder text) {
        // Looks for a row whose conversation peer equals the event's peer text.
        Iterator<MessagePageItem> iterator = adapter.getData2().iterator();
        boolean hasItem = false;
        while (iterator.hasNext()) {
            MessagePageItem item = iterator.next();
            if (item.getConversationSub() != null && item.getConversationSub().getTimConversation() != null && item.getConversationSub().getTimConversation().getPeer().equals(text.text)) {
                hasItem = true;
                break;
            }
        }
        // A peer that already has a row only needs a redraw; any other peer triggers a reload
        // through dataLoader.
        if (hasItem) {
            adapter.notifyDataSetChanged();
        } else {
            dataLoader.refresh();
        }
    }
}
