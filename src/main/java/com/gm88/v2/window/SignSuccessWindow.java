/*
 * Shows a centered popup in one of two modes. With a Mission it announces a newly gained personal
 * title: it shows the title's icon and a line chosen by the mission event, and its button leads to
 * the title list. Without a Mission it reports a sign-in reward and streak and hides the close
 * icon. showSignSuccess creates the window, builds the popup and shows it over the activity's
 * content view.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.Mission;
import com.gm88.v2.bean.PersonalInfo;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.Kate4TextView;
import com.kate4.game.R;

public class SignSuccessWindow extends BaseWindow {

    @BindView(R.id.ad_close)
    ImageView adClose;
    @BindView(R.id.title)
    Kate4TextView title;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.enter)
    TextView enter;
    /**
     * Used only in sign-in mode, appended after the fixed title prefix.
     */
    private String reward;
    /**
     * Used only in sign-in mode, placed between the fixed prefix and suffix of the content text; a
     * value of 3 puts 3 there.
     */
    private int consecutiveDays;

    private Mission mission;
    /**
     * Required when mission is set, since its icon and title are read without a null check in that
     * mode; may be null in sign-in mode.
     */
    private PersonalInfo personalInfo;

    public SignSuccessWindow(Activity context, String reward, int consecutiveDays, PersonalInfo personalInfo, Mission mission) {
        super(context);
        this.reward = reward;
        this.consecutiveDays = consecutiveDays;
        this.personalInfo = personalInfo;
        this.mission = mission;

    }

    public static void showSignSuccess(Activity context, String reward, int consecutiveDays, PersonalInfo personalInfo, Mission mission){
        SignSuccessWindow thiz = new SignSuccessWindow(context, reward, consecutiveDays, personalInfo, mission);
        thiz.createPopupWindow().showAtLocation(getContentView(context), Gravity.CENTER, 0, 0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View content = LayoutInflater.from(activity).inflate(R.layout.window_sign_success, null);
        ButterKnife.bind(this, content);

        if (mission != null) {
            iv.setImageResource(0);
            ImageUtils.loadImage(activity, iv, personalInfo.getPersonalIcon(), 0, 0, 0);

            // getMission_event must be non-null here. An event other than the four listed leaves
            // the title and content as inflated, but the button text still changes.
            if (mission.getMission_event().equals("sign")){
                title.setText("恭喜获得“"+personalInfo.getPersonalTitle()+"”头衔");
                this.content.setText("已累计签到30天");
            }else if (mission.getMission_event().equals("zan_count")){
                title.setText("恭喜获得“"+personalInfo.getPersonalTitle()+"”头衔");
                this.content.setText("已累计获得点赞100次");
            }else if (mission.getMission_event().equals("publish")){
                title.setText("恭喜获得“"+personalInfo.getPersonalTitle()+"”头衔");
                this.content.setText("已累计评价100次");
            }else if (mission.getMission_event().equals("zan")){
                title.setText("恭喜获得“"+personalInfo.getPersonalTitle()+"”头衔");
                this.content.setText("已累计点赞500次");
            }

            enter.setText("去设置");
        }else{
            // Sign-in mode has no close icon, so the enter button is the only control that closes
            // the popup.
            adClose.setVisibility(View.GONE);
            title.setText("签到成功！蘑菇+"+reward);
            this.content.setText("已连续签到 " +consecutiveDays+ " 天");
        }

        popupWindow = new PopupWindow(content,DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 40), WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Outside touches do not dismiss this popup, and setFocusable(false) overrides the true
        // passed to the constructor.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }

    /**
     * Both branches dismiss. Navigation to the title list happens only when personalInfo exists,
     * which mission mode requires.
     */
    @OnClick(R.id.enter)
    public void onViewClicked() {
        if (personalInfo == null){
            getPopupWindow().dismiss();
        }else {
            getPopupWindow().dismiss();
            ActivityNavigator.startPersonalTitleList(activity);
        }
    }

    @OnClick(R.id.ad_close)
    public void onViewClosedClicked() {
        getPopupWindow().dismiss();
    }
}
