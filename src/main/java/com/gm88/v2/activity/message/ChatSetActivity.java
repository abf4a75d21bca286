/*
 * Settings screen for a chat with one user, whose id arrives in the bundle, that shows and changes
 * whether that user is on the IM blacklist. initData first sets the switch off. It then asks
 * TIMFriendshipManager for the blacklist and turns the switch on if the id is listed. Last, it
 * installs a listener that adds the id to the blacklist or removes it. The listener and its
 * callbacks share a blacklistUpdating flag, so only one request runs at a time, and a flip made
 * while one is pending is reverted.
 */
package com.gm88.v2.activity.message;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.view.ShSwitchView;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.List;

public class ChatSetActivity extends BaseActivityV2 {


    @BindView(R.id.toggle)
    ShSwitchView toggle;
    /**
     * Read from the "STRING" bundle key. It is the only id this screen looks up, adds or removes.
     */
    String chatUserId;
    /**
     * True from the moment a request is sent until its callback runs.
     */
    private boolean blacklistUpdating;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        chatUserId = bundle.getString("STRING");
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {

        setTitle(R.string.set);
        ImmersionBar.with(this).a(R.color.v2TitleBar).b(true).c(true).init();
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);

        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starting from off means a failed or empty blacklist fetch leaves the switch off.
        toggle.setOn(false, true);
        //第一次进入页面, 初始化开关状态
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<TIMFriend>>() {
            // On failure nothing changes, so the switch stays off and no error is shown.
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                handleBlackList(timFriends);
            }

            public void handleBlackList (List<TIMFriend> timFriends) {
                for (TIMFriend timFriend : timFriends) {
                    // The loop does not stop at the first match; a duplicate entry just sets the
                    // switch on again.
                    if (timFriend.getIdentifier().equals(chatUserId)) {
                        //黑名单用户
                        toggle.setOn(true, true);
                    }
                }
            }
        });
        //之后处理开关状态变化
        toggle.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean switchState) {

                // The IM calls take a list of identifiers, so the one user is wrapped in a
                // single-element list.
                final List<String> list = new ArrayList<>();
                list.add(chatUserId);
                if (blacklistUpdating) {
                    // A flip while a request is pending is undone by putting the switch back to
                    // the state it had before, and no request is sent.
                    toggle.setOn(!switchState, true);
                    return;
                }
                // Cleared in both onError and onSuccess, so the next flip is accepted either way.
                // On error the toggle goes back to its previous position.
                blacklistUpdating = true;
                if (switchState) {
                    //开启
                    TIMFriendshipManager.getInstance().addBlackList(list, new TIMValueCallBack<List<TIMFriendResult>>() {
                        @Override
                        public void onError(int code, String desc) {
                            // Adding failed, so the user is still not blacklisted; the switch goes
                            // back off.
                            toggle.setOn(false, true);
                            blacklistUpdating = false;
                        }

                        @Override
                        public void onSuccess(List<TIMFriendResult> timFriendResults) {
                            handleResult(timFriendResults);
                        }

                        // The per-user results are not inspected; any successful reply just
                        // releases the flag.
                        public void handleResult(List<TIMFriendResult> timFriendResults) {
                            blacklistUpdating = false;
                        }
                    });

                } else {
                    //关闭
                    TIMFriendshipManager.getInstance().deleteBlackList(list, new TIMValueCallBack<List<TIMFriendResult>>() {
                        @Override
                        public void onError(int code, String desc) {
                            // Removal failed, so the user is still blacklisted; the switch goes
                            // back on.
                            toggle.setOn(true, true);
                            blacklistUpdating = false;
                        }

                        @Override
                        public void onSuccess(List<TIMFriendResult> timFriendResults) {
                            handleResult(timFriendResults);
                        }

                        public void handleResult(List<TIMFriendResult> timFriendResults) {
                            blacklistUpdating = false;
                        }
                    });
                }

            }
        });
    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_chat_set;
    }
}
