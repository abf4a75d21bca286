/*
 * Shows a list of missions, each with an icon, a name with a progress count, a reward text and a
 * button whose label, colours and click handling follow the mission's status. Clicking the button
 * of a status 0 mission opens its link after a login check. Clicking the button of a status 1
 * mission requests the reward from the server, then sets status 2, redraws the list and posts the
 * mission with its reward on the default EventBus. Buttons left without a listener do nothing when
 * tapped.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.event.MissionRewardPair;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.Mission;
import com.gm88.v2.bean.MissionReward;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MissionAdapter extends BaseRecycleViewAdapter<Mission> implements View.OnClickListener {

    public MissionAdapter(Context context, ArrayList<Mission> data) {
        super(context, data);
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderMission(LayoutInflater.from(context).inflate(R.layout.mission_item, parent, false));
    }


    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Mission mission, int index) {
        if (holder instanceof ViewHolderMission) {
            ViewHolderMission item = (ViewHolderMission) holder;
            // Icon source in order of preference: mission_img when it is non-empty, then
            // mission_icon when it starts with "http", otherwise mission_icon as the name of a
            // drawable resource found through CommonUtils.getDrawableId. Both loads use 20 dp.
            if (!TextUtils.isEmpty(mission.getMission_img())) {
                ImageUtils.loadImage(context, item.getImageView(R.id.mission_ic), mission.getMission_img(), 0, DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20));
            } else {
                // mission_icon must not be null when mission_img is empty, because startsWith is
                // called on it.
                if (mission.getMission_icon().startsWith("http")) {
                    ImageUtils.loadImage(context, item.getImageView(R.id.mission_ic), mission.getMission_icon(), 0, DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20));
                } else {
                    item.getImageView(R.id.mission_ic).setImageResource(CommonUtils.getDrawableId(context,mission.getMission_icon()));
                }
            }
            // The progress suffix appears only when the event count is above zero. A count of 3
            // with 1 done gives "name(1/3)"; a count of 0 gives just the name.
            item.getTextView(R.id.mission_name).setText(mission.getMission_name() + (mission.getMission_event_count() > 0 ? ("(" + mission.getMission_event_count_now() + "/" + mission.getMission_event_count() + ")") : ""));
            item.getTextView(R.id.mission_reward).setText(mission.getMission_award());

            if (mission.getMission_status() == 0) {  //进行中
                // An in-progress "sign" mission shows a grey claim button with no listener, so it
                // cannot be started from this list.
                if (mission.getMission_event().equals("sign")) {
                    item.getTextView(R.id.mission_button).setText("领取");
                    item.getTextView(R.id.mission_button).setTextColor(context.getResources().getColor(R.color.v2_text_color_b3b3b3));
                    item.getTextView(R.id.mission_button).setBackgroundResource(R.drawable.bg_graye5e5e5_corner20);
                    item.getTextView(R.id.mission_button).setOnClickListener(null);
                } else {
                    item.getTextView(R.id.mission_button).setText(mission.getMission_text());
                    item.getTextView(R.id.mission_button).setTextColor(context.getResources().getColor(R.color.white));
                    item.getTextView(R.id.mission_button).setBackgroundResource(R.drawable.bg_primary_corner20);
                    item.getTextView(R.id.mission_button).setOnClickListener(this);
                    // The mission and its index are tagged on the button only where a click
                    // listener is set, and onClick reads both.
                    item.getTextView(R.id.mission_button).setTag(R.id.tag_obj, mission);
                    item.getTextView(R.id.mission_button).setTag(R.id.tag_index, index);
                }
            } else if (mission.getMission_status() == 1) {  //已完成未领取
                item.getTextView(R.id.mission_button).setText("领取");
                item.getTextView(R.id.mission_button).setTextColor(context.getResources().getColor(R.color.white));
                item.getTextView(R.id.mission_button).setBackgroundResource(R.drawable.bg_primary_corner20);
                item.getTextView(R.id.mission_button).setOnClickListener(this);
                // Status 1 always gets an active "领取" button, whatever the event type.
                item.getTextView(R.id.mission_button).setTag(R.id.tag_obj, mission);
                item.getTextView(R.id.mission_button).setTag(R.id.tag_index, index);
            } else {
                if (mission.getMission_status() == 2) {//已完成已领取
                    item.getTextView(R.id.mission_button).setText("已完成");
                    item.getTextView(R.id.mission_button).setTextColor(context.getResources().getColor(R.color.v2_text_color_b3b3b3));
                    item.getTextView(R.id.mission_button).setBackgroundResource(R.drawable.bg_graye5e5e5_corner20);
                    item.getTextView(R.id.mission_button).setOnClickListener(null);
                } else {

                    // Any status other than 0, 1 or 2 leaves the button blank and inert.
                    item.getTextView(R.id.mission_button).setText("");
                    item.getTextView(R.id.mission_button).setOnClickListener(null);
                }
            }


        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

    @Override
    public void onClick(View v) {
        Mission mission = (Mission) v.getTag(R.id.tag_obj);
        // Every button with this listener was given an index tag in bindItem, so this cast finds
        // an Integer.
        int index = (int) v.getTag(R.id.tag_index);
        if (mission.getMission_status() == 0) { //进行中

            // When the user is not logged in, the login state is refreshed through
            // ActivityNavigator and the link is not opened.
            if (!UserManager.getInstance().isLoggedIn()) {
                ActivityNavigator.refreshLoginState((Activity) context);
                return;
            }
            UriRouter.routeUrl((Activity) context, mission.getMission_link());
        } else if (mission.getMission_status() == 1) { //已完成未领取
            // The request is tied to an ActivitySubscriber on the adapter's context, which must be
            // an Activity.
            ApiClient2.getInstance().getMissionReward(mission.getMission_event(), mission.getMission_id(), new ActivitySubscriber((Activity) context) {
                @Override
                public void onNext(Object o) {
                    // The status changes only when onNext delivers a result, so a request that
                    // never reaches onNext leaves the mission at status 1 and still claimable.
                    onRewardReceived((MissionReward) o);
                }

                public void onRewardReceived(MissionReward missionReward) {
                    // Setting status 2 before notifyDataSetChanged makes the rebind show the grey
                    // "已完成" button with no listener. The event then passes both the mission and
                    // its reward to other subscribers.
                    mission.setMission_status(2);
                    MissionAdapter.this.notifyDataSetChanged();
                    EventBus.getDefault().post(new MissionRewardPair(mission, missionReward));
                }
            });
        }
    }


    public static class ViewHolderMission extends BaseRecyeViewViewHolder {

        public ViewHolderMission(View View) {
            super(View);
        }

    }

}
