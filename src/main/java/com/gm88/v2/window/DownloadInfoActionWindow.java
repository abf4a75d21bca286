/*
 * Builds a bottom menu of actions for a downloaded game, with one row for each label passed to the
 * constructor plus a cancel button. createPopupWindow inflates a row for each label and makes this
 * window the click listener of each row. onClick then dismisses the popup and picks what to do by
 * comparing the row's text with fixed labels. One label opens the game's detail page, one fetches
 * the game detail from the server and opens its forum, and one reports the deletion to the
 * listener together with the task. A label that matches none of these only dismisses the popup.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.kate4.game.R;
import com.jalravex.utils.download.DownloadInfo;

import java.util.Map;

public class DownloadInfoActionWindow extends BaseWindow implements View.OnClickListener {


    private String [] actions;
    private DownloadInfo task;

    private ActionListener listener;

    @BindView(R.id.actions_ll)
    LinearLayout actionsLl;
    @BindView(R.id.action_cancel)
    TextView actionCancel;
    /**
     * actions is a varargs array in display order; when it is empty, no rows are added and only
     * cancel remains.
     */
    public DownloadInfoActionWindow(Activity activity, DownloadInfo task, ActionListener listener,String...actions) {
        super(activity);
        this.task = task;
        this.actions = actions;
        this.listener = listener;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_user_action, null);
        ButterKnife.bind(this,contentView);

        if(actions != null && actions.length > 0) {
            for (String action : actions) {
                // Each row is inflated with a null parent, so layout params on the row's root in
                // XML are not applied when it is added to actionsLl.
                View actionView = LayoutInflater.from(activity).inflate(R.layout.view_user_action_item,null);
                ((TextView)actionView.findViewById(R.id.action_item)).setText(action);
                // The listener goes on the inner action_item TextView rather than the row, so
                // onClick receives the TextView whose text names the action.
                actionView.findViewById(R.id.action_item).setOnClickListener(this);
                actionsLl.addView(actionView);
            }
        }

        popupWindow = new PopupWindow(contentView, DensityUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);
        return popupWindow;
    }
    @OnClick(R.id.action_cancel)
    public void onViewClicked() {
        getPopupWindow().dismiss();
    }

    @Override
    public void onClick(View v) {
        // When ClickUtil.isFastClick reports a repeated tap, the click is ignored and the popup
        // stays open.
        if (ClickUtil.isFastClick()) return;
        getPopupWindow().dismiss();
        if(v instanceof TextView) {
            TextView action = (TextView) v;
            // Matching uses the displayed text, so a label passed to the constructor must equal
            // one of these literals exactly to do more than dismiss.
            if(action.getText().equals("游戏详情")) {

                ActivityNavigator.startGameInfo(activity,task.getGameId());
            } else if(action.getText().equals("查看专区")) {
                // The request carries auth params for game.info plus the game id, and the forum
                // opens only after onNext, using the forum id of the returned detail.
                Map<String, String> params = AppUtils.buildAuthParams("game.info");
                params.put("id", task.getGameId());
                ApiClient2.getInstance().getGameDetail(new ActivitySubscriber(activity,v) {
                    @Override
                    public void onNext(Object o) {
                        openForum((GameDetail) o);
                    }

                    public void openForum(GameDetail gameDetail) {
                        // The outer window's activity is used to start the forum screen.
                        ActivityNavigator.startBbs(DownloadInfoActionWindow.this.activity,gameDetail.getForum_id());
                    }
                },params);
            } else if(action.getText().equals("删除游戏")) {
                if(listener != null) {
                    // The label is passed back unchanged along with the task, and the deletion
                    // itself is left to the listener.
                    listener.onAction("删除游戏",task);
                }
            }
        }
    }

    public interface ActionListener {
        void onAction(String action, DownloadInfo task);
    }
}
