/*
 * Fetches the full message list when the screen opens, after each successful send, and on resume
 * once rows are shown. Each fetch replaces the adapter's rows instead of appending to them. A user
 * who is not logged in is sent through ActivityNavigator.refreshLoginState, and the screen
 * finishes before any request is made.
 */
package com.gm88.game.ui.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseHeaderViewHolder;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.BaseRecyeViewViewHolder;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.ServiceMessage;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.DateTimeUtil;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 客服中心：与客服的留言记录（user.service），底部输入框留言（user.send_service）。
 * 本页在最上层时，推送服务不再为客服回复弹通知。
 */
public class ServiceActivity extends BaseActivityV2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.send)
    TextView send;

    private ServiceMessageAdapter adapter;

    @Override
    public void initView() {
        rlDownload.setVisibility(View.GONE);
        setTitleText("客服中心");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with an empty list so that onResume's getDataCount check works before
        // the first reply arrives.
        adapter = new ServiceMessageAdapter(activity, new ArrayList<ServiceMessage>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The check runs before loadMessages, so no user.service request is sent without a
        // logged-in user.
        if (!UserManager.getInstance().isLoggedIn()) {
            ActivityNavigator.refreshLoginState(activity);
            finish();
            return;
        }
        loadMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从通知或其他页面回来时可能有新回复
        if (adapter.getDataCount() > 0) {
            // With no rows yet this reload is skipped, and the first fetch is left to initData.
            loadMessages();
        }
    }

    private void loadMessages() {
        Map<String, String> params = AppUtils.buildAuthParams("user.service");
        ApiClient2.getInstance().getServiceMessages(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                // The cast is unchecked: getServiceMessages must deliver an ArrayList of
                // ServiceMessage, or this line throws ClassCastException.
                showMessages((ArrayList<ServiceMessage>) o);
            }

            void showMessages(ArrayList<ServiceMessage> messages) {
                // A reply that arrives after the screen started closing is dropped, so no views of
                // a closing activity are touched.
                if (isFinishing()) return;
                adapter.setData(messages, true);
                if (adapter.getItemCount() > 0) {
                    // Scrolls to the last row so the end of the conversation is in view; an empty
                    // list skips this, since position -1 does not exist.
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }, params);
    }

    @OnClick(R.id.send)
    public void onSendClicked(View view) {
        if (ClickUtil.isFastClick()) return;
        // The text is trimmed, so input made only of spaces counts as empty and shows the prompt
        // instead of being sent.
        final String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入内容");
            return;
        }
        Map<String, String> params = AppUtils.buildAuthParams("user.send_service");
        params.put("content", content);
        // The tapped button is handed to the subscriber along with the activity.
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity, view) {
            @Override
            public void onNext(Object o) {
                editText.setText("");
                hideKeyboard();
                // The sent message is not added locally; it appears only after the full list is
                // fetched again.
                loadMessages();
            }
        }, params);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_service;
    }

    /**
     * 一条留言一行：自己的留言靠右，客服回复（is_reply 为 1）靠左。
     */
    static class ServiceMessageAdapter extends BaseRecycleViewAdapter<ServiceMessage> {

        ServiceMessageAdapter(Context context, ArrayList<ServiceMessage> items) {
            super(context, items);
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_message, parent, false));
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, ServiceMessage message, int position) {
            // The row's root view must be a LinearLayout, because its gravity is set through a
            // cast. When is_reply is 1 the row goes to the start; any other value puts it at the
            // end.
            BaseRecyeViewViewHolder vh = (BaseRecyeViewViewHolder) holder;
            vh.getTextView(R.id.time).setText(DateTimeUtil.formatTimestampWith(message.getTime(), DateTimeUtil.dateMinute));
            vh.getTextView(R.id.content).setText(message.getContent());
            ((LinearLayout) vh.getRootView()).setGravity(message.getIs_reply() == 1 ? Gravity.START : Gravity.END);
        }

        /**
         * Left empty, so the adapter shows no header content.
         */
        @Override
        protected void bindHeader(BaseHeaderViewHolder holder) {
        }
    }
}
