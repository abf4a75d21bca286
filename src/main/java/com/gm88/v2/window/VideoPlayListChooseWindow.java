/*
 * Lists play lists as tappable labels in a popup placed near a target view, marks the current one,
 * and publishes a new choice. show builds the window and positions it from the target's
 * coordinates. createPopupWindow adds one label per list entry and uses the entry itself as the
 * tag. A tap on a different entry saves its index through PrefsUtil and posts a TitleHolder with
 * its name on the default EventBus. Every tap that is not skipped as a fast click dismisses the
 * popup.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.event.TitleHolder;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.util.ClickUtil;
import com.kate4.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayListChooseWindow extends BaseWindow implements View.OnClickListener {
    @BindView(R.id.LL)
    LinearLayout LL;

    /**
     * Tag of the entry shown as current; each entry is compared against it with equals.
     */
    private String selectedTag;
    private ArrayList<String> playLists;

    public VideoPlayListChooseWindow(Activity activity, String selectedTag, ArrayList<String> playLists) {
        super(activity);
        this.selectedTag = selectedTag;
        this.playLists = playLists;
    }
    public static PopupWindow show(Activity activity, String selectedTag, View targetView, ArrayList<String> playLists){
        VideoPlayListChooseWindow videoBlockChooseWindow = new VideoPlayListChooseWindow(activity, selectedTag, playLists);
         PopupWindow popupWindow = videoBlockChooseWindow.createPopupWindow();

        // With BOTTOM gravity the x offset is measured from the horizontal center, so left minus
        // half the screen width plus half the target width lines up the popup's center with the
        // target's. For a 1080 px screen and a target at left 300 with width 200, x is 300 - 540 +
        // 100 = -140, which puts the center at 400. The y offset raises the popup above the bottom
        // edge by the target's top plus 30 dp.
        popupWindow.showAtLocation(getContentView(activity), Gravity.BOTTOM,targetView.getLeft() - DensityUtils.getScreenWidth(activity) /2 + targetView.getWidth() / 2,targetView.getTop() + DensityUtils.dpToPx(activity, 30));
        return popupWindow;
    }
    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_playlist_choose, null);
        ButterKnife.bind(this, view);
        for(String block : playLists){
            TextView textView = (TextView)LayoutInflater.from(activity).inflate(R.layout.item_play_list, null);
            // Labels are shown upper-cased, but the tag keeps the original text, and that tag is
            // what the comparisons, the stored index and the posted event use.
            textView.setText(block.toUpperCase());
            textView.setTag(block);
            textView.setOnClickListener(this);
            applyTextColor(textView);
            LL.addView(textView);
        }

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity only lightly; the dismiss listener restores full alpha.
        setWindowAlpha(0.9f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);
        return popupWindow;
    }

    private void applyTextColor(TextView textView){
        // Only the entry whose tag equals selectedTag gets the fixed highlight color; all others
        // use v2_text_color_third.
        if(selectedTag.equals(textView.getTag())){
            textView.setTextColor(Color.parseColor("#ffaaa157"));
        }else{
            textView.setTextColor(activity.getResources().getColor(R.color.v2_text_color_third));
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil.isFastClick flags are ignored, and the popup is not dismissed for
        // them.
        if(ClickUtil.isFastClick()){
            return;
        }
        if(!v.getTag().equals(selectedTag)){

            // indexOf returns the first match, so with duplicate entries the stored index is that
            // of the first one. The tag always comes from playLists, so the index is never -1.
            PrefsUtil.setPlayListIndex(playLists.indexOf(v.getTag()));
            EventBus.getDefault().post(new TitleHolder(v.getTag().toString()));

        }
        // Reached for both a new entry and the current one; tapping the current entry only closes
        // the popup.
        getPopupWindow().dismiss();
    }
}
