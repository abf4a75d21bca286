/*
 * Shows a small drop-down that lets the user pick one of two sort orders. The static show method
 * builds the window and anchors the popup below a view. createPopupWindow inflates and binds the
 * layout, then highlights the option whose tag equals the current sort type. Clicking an option
 * posts a KeyValuePair of that option's tag and label on the default EventBus, but only when it
 * differs from the current type, and then dismisses the popup.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.KeyValuePair;
import com.gm88.game.utils.DensityUtils;
import com.kate4.game.R;

import org.greenrobot.eventbus.EventBus;

public class BbsSortTypeWindow extends BaseWindow {

    @BindView(R.id.sort1)
    TextView sort1;
    @BindView(R.id.sort2)
    TextView sort2;
    /**
     * 当前排序方式
     */
    private String currentSortType;

    public BbsSortTypeWindow(Activity activity,String currentSortType) {
        super(activity);
        this.currentSortType = currentSortType;
    }

    public static void show(Activity activity,String currentSortType,View anchor){
        // The offsets are converted from dp, so the popup is shifted 10dp right and 12dp down from
        // the anchor's drop-down position.
        new BbsSortTypeWindow(activity, currentSortType).createPopupWindow().showAsDropDown(anchor, DensityUtils.dpToPx(activity,10),DensityUtils.dpToPx(activity,12));
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View v = LayoutInflater.from(activity).inflate(R.layout.window_bbs_sort_type, null);
        ButterKnife.bind(this, v);

        // Must come after bind, because sort1 and sort2 are null until then.
        updateTextColor(sort1);
        updateTextColor(sort2);

        popupWindow = new PopupWindow(v,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //----------set params
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //-------------set action
        setWindowAlpha(0.4f);
        // Whatever closes the popup, including an outside touch, this undoes the
        // setWindowAlpha(0.4f) call above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        popupWindow.setAnimationStyle(R.style.AnimWindowCenterScale);

        return popupWindow;
    }

    private void updateTextColor(TextView tv) {
        // Tags come from the layout; for example, if currentSortType equals sort2's tag, sort2 is
        // drawn in colorPrimary and sort1 in v2_text_color_third.
        if(currentSortType.equals(tv.getTag())){
            tv.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        }else {
            tv.setTextColor(activity.getResources().getColor(R.color.v2_text_color_third));
        }
    }


    @OnClick({R.id.sort1, R.id.sort2})
    public void onViewClicked(View view) {

        // Tapping the option that is already active only closes the window, so no event is posted
        // for it.
        if(!view.getTag().equals(currentSortType)){
            //上报排序方式
            EventBus.getDefault().post(new KeyValuePair(view.getTag().toString(),((TextView)view).getText().toString()));
        }
        //关闭排序方式选择窗口
        getPopupWindow().dismiss();
    }
}
