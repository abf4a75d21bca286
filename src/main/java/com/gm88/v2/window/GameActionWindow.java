/*
 * Shows a full-width bottom sheet that lists the game actions given by the caller, plus a cancel
 * entry. createPopupWindow inflates one item per action string, labels it, makes this window its
 * click listener, and dims the activity until dismissal. onClick ignores fast repeat taps,
 * dismisses the sheet and dispatches by the tapped label. Some labels are handled here: game
 * details, a game.info fetch that opens the forum, and uninstalling by package name. All other
 * labels, including reservation and deletion, go to the ActionListener with the exact label text
 * and the game, if a listener is set.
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
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;

import java.util.Map;

public class GameActionWindow extends BaseWindow implements View.OnClickListener {
    @BindView(R.id.actions_ll)
    LinearLayout actionsLl;

    @BindView(R.id.action_cancel)
    TextView actionCancel;
    private GameV2 game;
    /**
     * Varargs labels; null or empty leaves a sheet with only the cancel entry. The same strings
     * act as dispatch keys in onClick.
     */
    private String[] actions;
    /**
     * Optional; when null, labels that the window does not handle itself are silently ignored.
     */
    private ActionListener listener;

    public GameActionWindow(Activity activity, GameV2 game, ActionListener listener, String... actions) {
        super(activity);
        this.game = game;
        this.actions = actions;
        this.listener = listener;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_user_action, null);
        ButterKnife.bind(this, contentView);
        if (actions != null && actions.length > 0) {
            for (String action : actions) {
                // Inflating with a null root drops the item layout's own root layout params, so
                // the view gets defaults when added to actionsLl.
                View view = LayoutInflater.from(activity).inflate(R.layout.view_user_action_item, null);
                ((TextView) view.findViewById(R.id.action_item)).setText(action);
                // These item clicks go straight to onClick rather than through a ButterKnife
                // debouncing listener, which is why onClick checks ClickUtil itself.
                view.findViewById(R.id.action_item).setOnClickListener(this);
                actionsLl.addView(view);
            }
        }
        // Spans the full screen width with content height; entry and exit use the bottom dialog
        // animation.
        popupWindow = new PopupWindow(contentView,
                DensityUtils.getScreenWidth(activity),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置可以点击弹窗外的区域消失
        popupWindow.setOutsideTouchable(true);
        //设置可以获取焦点
        popupWindow.setFocusable(true);

        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        //设置出场动画
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);
        return popupWindow;
    }

    @OnClick(R.id.action_cancel)
    public void onViewClicked() {
        getPopupWindow().dismiss();
    }

    @Override
    public void onClick(View v) {
        // When ClickUtil.isFastClick reports true, the tap is dropped and the sheet stays open.
        if (ClickUtil.isFastClick()) {
            return;
        }
        getPopupWindow().dismiss();
        if (v instanceof  TextView){
            TextView textView = (TextView) v;
            // Labels are tested in order and the first match wins; a label with no branch falls to
            // the final else.
            if (textView.getText().equals("游戏详情")) {
                ActivityNavigator.startGameInfo(activity, game.getGame_id());
            }else if(textView.getText().equals("查看专区")){
                // The forum id comes from the game.info response, so the forum opens only after
                // the GameDetail arrives.
                Map<String, String> map = AppUtils.buildAuthParams("game.info");
                map.put("id", game.getGame_id());
                ActivitySubscriber activitySubscriber = new ActivitySubscriber(activity, v) {
                    @Override
                    public void onNext(Object data) {
                        // The data is cast to GameDetail; a response of another type would throw
                        // ClassCastException.
                        openForum((GameDetail)data);
                    }

                    public void openForum(GameDetail game){
                        ActivityNavigator.startBbs(activity, game.getForum_id());
                    }
                };
                ApiClient2.getInstance().getGameDetail(activitySubscriber, map);
            }else if(textView.getText().equals("卸载游戏")){
                // Starts the system uninstall for the game's package name, without going through
                // the listener.
                CommonUtils.uninstallApp(activity, game.getPackage_name());
            }else if(textView.getText().equals("取消预约")) {
                if (listener != null){
                    listener.onAction("取消预约", game);
                }
            }else if(textView.getText().equals("预约")) {
                if (listener != null){
                    listener.onAction("预约", game);
                }
            }else if(textView.getText().equals("删除游戏")) {
                if (listener != null){
                    listener.onAction("删除游戏", game);
                }
            }else{
                // Any unmatched label is forwarded as a String, so custom actions only need a
                // listener that checks the same text.
                if (listener != null){
                    listener.onAction(((TextView) v).getText().toString(), game);
                }
            }
        }
    }

    /**
     * Receives the actions the window does not carry out itself; action is the tapped label text.
     */
    public interface ActionListener{
        public void onAction(String action, GameV2 game);
    }
}
