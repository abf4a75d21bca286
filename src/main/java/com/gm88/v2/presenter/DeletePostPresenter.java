/*
 * Asks the user to confirm deleting a forum post in a popup at the bottom of the screen. On
 * confirmation it posts a "forum.post_del" request with the post id. Only a successful response
 * calls the ItemCountCallback, which gets back the same id and position. The activity must be a
 * BaseActivityV2, because its content root anchors the popup.
 */
package com.gm88.v2.presenter;

import android.app.Activity;
import android.view.Gravity;

import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.callback.ItemCountCallback;
import com.gm88.v2.window.ConfirmActionWindow;

import java.util.Map;

public class DeletePostPresenter {
    private Activity activity;
    private ItemCountCallback callback;

    public DeletePostPresenter(Activity activity, ItemCountCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void deletePost(final String postId, final int position) {
        ConfirmActionWindow window = new ConfirmActionWindow(activity, "删除帖子",
                "确定要删除当前帖子吗？",
                "删除",
                "取消", new ConfirmActionWindow.ActionListener() {
            @Override
            public void onAction(String action) {
                // The delete button reports "action_left". Cancel ("action_right") leaves the post
                // untouched and sends nothing.
                if (action.equals("action_left")) {
                    Map<String, String> params = AppUtils.buildAuthParams("forum.post_del");
                    params.put("id", postId);
                    ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {
                        @Override
                        public void onNext(Object o) {
                            // The position is captured when the popup opens, so if the list shifts
                            // before the reply arrives, it may no longer match the post.
                            callback.onItemCount(postId, position);
                        }
                    }, params);
                } else if (action.equals("action_right")) {
                }
            }
        });
        // The popup is anchored to the bottom of the activity's content root, and the cast throws
        // for any Activity that is not a BaseActivityV2.
        window.getPopupWindow().showAtLocation(((BaseActivityV2) activity).getContentRoot(), Gravity.BOTTOM, 0, 0);
    }
}
