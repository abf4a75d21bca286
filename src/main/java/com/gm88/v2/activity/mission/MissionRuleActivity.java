/*
 * Shows the mission rules screen: it hides the download area, sets the title, logs a "read_rule"
 * statistics event and adds a right-hand image button that calls UriRouter.openQqService.
 */
package com.gm88.v2.activity.mission;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ClickUtil;
import com.kate4.game.R;

public class MissionRuleActivity extends BaseActivityV2 {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_mission_rule;
    }

    @Override
    public void initView() {
        rlDownload.setVisibility(View.GONE);
        setTitleText("任务规则及说明");
        ImageView button = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        // Logged each time initView runs, that is, once per screen setup.
        UStatisticsUtil.onEventNet(activity,"read_rule","","","",0L);
        button.setImageResource(R.drawable.ic_kf_mission);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil.isFastClick reports as too quick are dropped so the router
                // is not called twice.
                if(ClickUtil.isFastClick()) return;
                UriRouter.openQqService(activity);
            }
        });
        // The button is inflated with no parent, so addRightIvBtn decides its layout in the title
        // bar.
        addRightIvBtn(button);
    }
}
