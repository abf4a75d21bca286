/*
 * Drop-down menu with a favorite toggle for an activity, a feedback entry and a page reload
 * action. show builds a new window and opens it under the anchor, shifted 20 dp left and 16 dp
 * down. The activity window is faded to 0.4 alpha when the window is built and restored to 1 on
 * dismiss. Favoriting goes through FavoritePresenter with this class as its ActionCallback; onOpen
 * and onClose only update the bean's flag, which sets the label the next time a window is built.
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

import com.gm88.game.event.WebReloadEvent;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.presenter.FavoritePresenter;
import com.gm88.v2.callback.ActionCallback;
import com.gm88.v2.bean.ActivityBean;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;

import org.greenrobot.eventbus.EventBus;

public class WebViewMoreWindow extends BaseWindow implements ActionCallback{
    @BindView(R.id.activity_fav_tv)
    TextView activityFavTv;
    @BindView(R.id.activity_fav)
    LinearLayout activityFav;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.refresh)
    TextView refresh;

    private FavoritePresenter presenter;

    private ActivityBean activityBean;

    public WebViewMoreWindow(Activity activity,ActivityBean activityBean) {
        super(activity);
        this.activityBean = activityBean;
    }

    public static void show(Activity activity, View anchor,ActivityBean activityBean) {
        // Calls createPopupWindow directly, which also stores the window in popupWindow, so the
        // getPopupWindow call in onViewClicked returns this same instance.
        new WebViewMoreWindow(activity,activityBean).createPopupWindow()
                .showAsDropDown(anchor,-DensityUtils.dpToPx(activity,20),DensityUtils.dpToPx(activity,16));
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_webview_more,null);
        // Fills the annotated fields and wires the click handler through
        // WebViewMoreWindow_ViewBinding.
        ButterKnife.bind(this,view);
        // Without a bean the favorite row keeps its layout visibility and presenter stays null.
        if(activityBean!=null){
            activityFav.setVisibility(View.VISIBLE);
            // The label reflects the state at build time: the first text when already favorited,
            // the second otherwise.
            activityFavTv.setText(activityBean.isFavorited()?"取消收藏":"收藏活动");
            presenter = new FavoritePresenter(activity,this);
        }

        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the host when the window is built, before it is shown.
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenterScale);

        return popupWindow;
    }

    @OnClick({R.id.activity_fav, R.id.feedback, R.id.refresh})
    public void onViewClicked(View view) {
        // Every click dismisses first, so the menu is closed even when login is then required.
        getPopupWindow().dismiss();
        switch (view.getId()){
            case R.id.activity_fav:
                if(!UserManager.getInstance().isLoggedIn()){
                    ActivityNavigator.refreshLoginState(activity);
                    return;
                }
                if(activityBean.isFavorited()){
                    // Sends the id as a string with type "activity", position 0 and the row view.
                    presenter.unfavorite(activityBean.getId()+"", "activity", 0, activityFav);
                }else{
                    presenter.favorite(activityBean.getId()+"","activity",0,activityFav);
                }
                break;
            case R.id.feedback:
                // The forum id comes from the "forum_help" preference, defaulting to "1".
                ActivityNavigator.startBbs(activity, PrefsUtil.getString("forum_help","1"));
                break;
            case R.id.refresh:
                // Reload is requested only as an event, for whatever subscriber holds the page.
                EventBus.getDefault().post(new WebReloadEvent());
                break;
        }
    }

    @Override
    public void onOpen(String type, String id, int position) {
        // Only the bean changes; the label on an open window is not updated.
        activityBean.setFavorited(true);
    }

    @Override
    public void onClose(String type, String id, int position) {
        activityBean.setFavorited(false);
    }
}
