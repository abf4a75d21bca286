/*
 * Shows one category of system messages as a paged list, the category being an integer from the
 * bundle that loadPage sends as msg_type. A clear button in the title bar asks for confirmation.
 * It then marks the whole category read on the server, refreshes the badge and flags the loaded
 * items read. Tapping an item marks it read and may open a related page. The title and the
 * confirmation prompt both use the category label.
 */
package com.gm88.v2.activity.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.gm88.game.bean.PageList;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.SystemMessageAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.SystemMessageV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.MessageBadgeManager;
import com.gm88.v2.view.StatCallback;
import com.gm88.v2.window.ConfirmActionV2Window;
import com.gm88.game.utils.AppUtils;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class MessageListActivity extends BaseListActivity<SystemMessageV2> {



    /**
     * Set in checkBundle, default 1. It selects what the server returns, what the read-all call
     * clears and what the adapter is told through setPosition.
     */
    private int messageType;

    public static final int TYPE_FOLLOW = 7;
    public static final int TYPE_LIKE = 8;
    public static final int TYPE_COMMENT = 9;
    public static final int TYPE_ANNOUNCEMENT = 13;


    @Override
    protected boolean checkBundle(Bundle bundle) {
        messageType = bundle.getInt("INTEGER", 1);
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {
        super.initView();
        // Inflated without a parent, so its root layout params are dropped and addRightIvBtn
        // decides how it is placed.
        ImageView iv = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn,null);
        iv.setImageResource(R.drawable.ic_clear);
        iv.setId(R.id.tag_test);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //debounce
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // The prompt embeds the category label; for messageType 117 it reads
                // "确定清除所有未读收到的赞和收藏？", and for any category without a label the label part is
                // empty.
                ConfirmActionV2Window.show(activity, "确定清除所有未读"+ getUnreadTypeLabel() +"？", "", new StatCallback() {
                    @Override
                    public void onResult(Object result) {

                            ApiClient2.getInstance().readAllMessages(messageType, new ActivitySubscriber<Object>(activity) {
                                @Override
                                public void onNext(Object o) {

                                    //刷新未读消息条
                                    MessageBadgeManager.refreshMessageBadge();
                                    //隐藏未读标志
                                    for (SystemMessageV2 s :  adapter.getData2()) {
                                        // Flagging the local items as read clears their unread
                                        // markers without reloading the list.
                                        s.setReaded("1");
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
                    }
                });
            }
        });
        addRightIvBtn(iv);

    }

    /**
     * Only 117 and 56 have labels; any other value, including the default 1, yields "", which
     * leaves both the title and the prompt without a category name.
     */
    private String getUnreadTypeLabel () {
        String unreadTypeLabel = "";
        switch (messageType) {
            case 117:{
                unreadTypeLabel = "收到的赞和收藏";
                break;
            }

            case 56:{
                unreadTypeLabel = "收到的评价和@";
                break;
            }

        }

        return unreadTypeLabel;
    }

    @Override
    public BaseRecycleViewAdapter<SystemMessageV2> createAdapter() {
        if (adapter == null) {
            adapter = new SystemMessageAdapter(activity, new ArrayList<SystemMessageV2>());
            ((SystemMessageAdapter)adapter).setPosition(messageType);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object model, int position) {
                    SystemMessageV2 message = (SystemMessageV2) model;

                    //点击后标记为已读
                    if (!message.getReaded().equals("1")) {
                        MessageBadgeManager.markMessageRead(message.getMsg_id());
                    }

                    //根据点击类型跳转
                    message.setReaded("1");
                    adapter.notifyDataSetChanged();
                    // Types "3"/"6" open an article, "5"/"8" a comment detail, "10" a game sheet. Any
                    // other type is only marked read.
                    if (message.getType().equals("3") || message.getType().equals("6")) {
                        ActivityNavigator.openPostDetailById(activity, message.getObjectid());
                    } else if (message.getType().equals("5") || message.getType().equals("8")) {
                        ActivityNavigator.loadGameEvaluateAndOpen(activity, message.getObjectid(), false);
                    }else if (message.getType().equals("10")) {
                        ActivityNavigator.startGameSheetDetailById(activity, message.getObjectid());
                    }

                }
            });
        }

        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int offset) {
        EmptyPageConfig config = new EmptyPageConfig(R.drawable.bg_empty_message, "暂无消息记录");
        return config;
    }

    @Override
    public void loadPage(int offset, int limitsize) {

        Map<String,String> params = AppUtils.buildAuthParams("user.get_msg_list");
        params.put("offset", offset+"");
        params.put("limitsize", limitsize+"");
        // The category chosen in checkBundle becomes the server-side filter.
        params.put("msg_type", ""+messageType);
        ApiClient2.getInstance().getSystemMessageV2Page(new ActivitySubscriber<PageList<SystemMessageV2>>(activity) {
            @Override
            public void onNext(PageList<SystemMessageV2> systemMessageV2PageList) {
                handlePage(systemMessageV2PageList);
            }

            public void handlePage (PageList<SystemMessageV2> systemMessageV2PageList) {
                dataLoader.setPageData(systemMessageV2PageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base subscriber handles the error, dataLoader is told the page failed.
                dataLoader.loadFailed(true);
            }
        },params);
    }

    @Override
    protected void initData() {
        super.initData();
        // The title is set here, after the base setup, from the same label the clear prompt uses.
        setTitleText(getUnreadTypeLabel());

        rlDownload.setVisibility(View.GONE);
    }
}
