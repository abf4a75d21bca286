/*
 * Asks the user to confirm deleting a comment in a popup at the bottom of the screen. Once
 * confirmed, it posts a "game.comment_del" request with the comment id. Only a successful response
 * reaches the CountCallback, which gets back the same id and list position so the caller can
 * update that entry. The activity must be a BaseActivityV2, because its content root anchors the
 * popup.
 */
package com.gm88.v2.presenter;

import android.app.Activity;
import android.view.Gravity;

import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.callback.CountCallback;
import com.gm88.v2.window.ConfirmActionWindow;

import java.util.Map;

public class CommentDeletePresenter {
    private Activity activity;
    private CountCallback callback;

    public CommentDeletePresenter(Activity activity, CountCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void deleteComment(final String commentId, final int position) {
        ConfirmActionWindow window = new ConfirmActionWindow(activity, "删除评价",
                "确定要删除当前评价吗？",
                "删除",
                "取消", new ConfirmActionWindow.ActionListener() {
            @Override
            public void onAction(String action) {
                // "action_left" is the first button, labelled delete here. The cancel action sends
                // no request.
                if (action.equals("action_left")) {
                    Map<String, String> params = AppUtils.buildAuthParams("game.comment_del");
                    params.put("id", commentId);
                    ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {
                        @Override
                        public void onNext(Object o) {
                            // The position is the one captured when the popup was opened, not one
                            // read again when the response arrives.
                            callback.onCount(commentId, position);
                        }
                    }, params);
                } else if (action.equals("action_right")) {
                }
            }
        });
        // The popup needs the activity's content root as its anchor, so an Activity that is not a
        // BaseActivityV2 fails this cast.
        window.getPopupWindow().showAtLocation(((BaseActivityV2) activity).getContentRoot(), Gravity.BOTTOM, 0, 0);
    }
}
