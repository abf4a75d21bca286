/*
 * Paged list of messages in which the "INTEGER" extra picks the source: 1 loads system notices and
 * any other value loads push messages, with the title following the same choice. The base list
 * activity drives loading through loadPage, passes results to dataLoader, and shows them with the
 * adapter from createAdapter. A toolbar button marks all messages read on the server, refreshes
 * the badge and flags each loaded item as read locally. Tapping an item marks it read, then either
 * opens the detail screen by message id or routes the item's link.
 */
package com.gm88.game.ui.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.adapter.ADMessageRecyclerAdapter;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.MessageBadgeManager;
import com.gm88.v2.view.StatCallback;
import com.gm88.v2.window.ConfirmActionV2Window;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class SystemMessageListActivity extends BaseListActivity<SystemMessage> {

    int type;
    public static void start(Context ct, int type) {
        Intent intent = new Intent(ct, SystemMessageListActivity.class);
        intent.putExtra("INTEGER", type);
        ct.startActivity(intent);
    }

    @Override
    protected boolean checkBundle(Bundle bundle){
        // type is read before the base check runs; a missing extra gives 0, which selects push
        // messages.
        type = bundle.getInt("INTEGER");
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText(type == 1?"系统通知":"推送消息");
        rlDownload.setVisibility(View.GONE);
        swipeRefreLayout.setBackgroundResource(R.color.v2_bg_gray);


        final ImageView clear = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        clear.setImageResource(R.drawable.ic_clear);
        clear.setId(R.id.tag_test);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are ignored. The confirm window's callback sends the request,
                // and only a successful response updates the badge and the local items.
                if (ClickUtil.isFastClick())return;
                ConfirmActionV2Window.show(activity, "确定清除所有未读系统消息？", "", new StatCallback() {
                    @Override
                    public void onResult(Object data) {
                        ApiClient2.getInstance().readAllMessages(6, new ActivitySubscriber<Object>(activity) {
                            @Override
                            public void onNext(Object s) {
                                MessageBadgeManager.refreshMessageBadge();
                                // Only items already loaded into the adapter are flagged as read
                                // here.
                                for (SystemMessage p : adapter.getData2()) {
                                    p.setReaded(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        });
        addRightIvBtn(clear);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public BaseRecycleViewAdapter<SystemMessage> createAdapter() {
        // The adapter is created once and reused, so repeated calls return the same instance with
        // the click listener still attached.
        if (adapter == null) {
            adapter = new ADMessageRecyclerAdapter(this, new ArrayList<SystemMessage>());
            adapter.setOnItemClickListener(this::onMessageClick);
        }
        return adapter;
    }

    private void onMessageClick(View view, SystemMessage bean, int position) {
        // The read flag changes locally at once, while the badge refresh is posted through the
        // RecyclerView to run one second later.
        if(!bean.isReaded()){
            bean.setReaded(true);

            adapter.notifyDataSetChanged();
            recyclerView.postDelayed(MessageBadgeManager::refreshMessageBadge,1000);
        }
        // With no link, the detail screen opens with only the message id, so it fetches the
        // message itself. With a link, the message is marked read through MessageBadgeManager and
        // the URL goes to UriRouter.
        if (TextUtils.isEmpty(bean.getLink())) {
            Intent intent = new Intent(this, SystemMessageDetailActivity.class);
            intent.putExtra(SystemMessageDetailActivity.EXTRA_MSG_ID, bean.getMsg_id());
            startActivity(intent);
        } else {
            MessageBadgeManager.markSysMessageRead(bean.getMsg_id());
            UriRouter.routeUrl(activity, bean.getLink());
        }
    }

    @Override
    public void loadPage(final int offset, int limit) {
        // The endpoint follows type in the same way as the title; offset and limit are sent as
        // strings.
        Map<String, String> params = AppUtils.buildAuthParams(type == 1 ? "user.notice_list" : "user.push_list");
        params.put("offset", "" + offset);
        params.put("limitsize", "" + limit);
        ApiClient2.getInstance().requestMessageList(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                showPage((PageList<SystemMessage>) o);
            }

            public void showPage(PageList<SystemMessage> pageList) {//list数据加载完成后回调此方法
                dataLoader.setPageData(pageList);
                // Only a first-page load (offset 0) scrolls to the top, so appending later pages
                // keeps the current scroll position.
                if (offset == 0) {
                    recyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The default error handling runs first, and then the loader is told the page
                // failed.
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int type) {//返回空列表提示配置信息
        // Both message types get the same empty-state image and text; the type parameter is not
        // used.
        return new EmptyPageConfig(R.drawable.bg_empty_message, "暂无消息记录");
    }
}
