/*
 * Pops a small two-item menu (share and tousu) below an anchor view and reports the tapped item to
 * a StatCallback as the integer held in that view's tag. The tapped view is remembered so the
 * dismiss listener can decide whether to restore the dimmed window behind the menu.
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

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.view.StatCallback;
import com.kate4.game.R;

/**
 * Description: 帖子更多菜单
 */
public class PostMoreWindow extends BaseWindow {

    private StatCallback listener;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.tousu)
    TextView tousu;
    /**
     * Stays null until a menu item is tapped; outside taps or the back key dismiss with it still
     * null, which restores the alpha.
     */
    private View clickedView;

    public PostMoreWindow(Activity context, StatCallback listener) {
        super(context);
        this.listener = listener;
    }

    public static void show(Activity context, StatCallback listener, View anchor) {
        PostMoreWindow window = new PostMoreWindow(context, listener);
        // Offsets the drop-down 45 dp to the left of, and 12 dp below, the anchor's bottom-left
        // corner.
        window.createPopupWindow().showAsDropDown(anchor, DensityUtils.dpToPx(context, -45), DensityUtils.dpToPx(context, 12));
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_post_more, null);
        ButterKnife.bind(this, contentView);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (clickedView == null || clickedView == tousu) {//点击分享后不恢复背景透明度
                    setWindowAlpha(1.0f);
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenterScale);
        return popupWindow;
    }

    @OnClick({R.id.share, R.id.tousu})
    public void onClick(View view) {
        // Fast repeat taps are dropped before any state changes.
        if(ClickUtil.isFastClick()) return;
        // Set before dismiss, so the dismiss listener that runs during dismiss can see which item
        // was tapped.
        clickedView = view;
        // Each item's tag must be a numeric string (for example "2" becomes 2); a missing tag or a
        // non-number throws here. listener must be non-null, since it is not checked.
        listener.onResult(Integer.parseInt(view.getTag().toString()));
        getPopupWindow().dismiss();
    }

}
