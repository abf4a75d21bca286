/*
 * Lists users with an avatar, a name and a follow button, using either a default row layout or one
 * passed in. Tapping follow requires a login. It then hands the user's id, current follow state,
 * list index and the tapped view to a FollowPresenter set through setAttentionListener. The second
 * line shows either a relative follow time or a fan count, depending on which layout is in use.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.User;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

import java.util.ArrayList;

/**
 * 用户Adapter
 */

public class UserAdapter extends BaseRecycleViewAdapter<User> {

    /**
     * Must be set before a follow button is tapped while logged in.
     */
    private FollowPresenter attentionListener;
    private int avatarSize;
    /**
     * Zero when the two-argument constructor is used, which selects the default layout.
     */
    private int itemLayoutRes;

    public UserAdapter(Context context, ArrayList<User> datas) {
        super(context, datas);
        avatarSize= DensityUtils.dpToPx(context,60);
    }

    public UserAdapter(Context context, ArrayList<User> datas,int itemLayoutRes) {
        super(context, datas);
        avatarSize= DensityUtils.dpToPx(context,60);
        this.itemLayoutRes=itemLayoutRes;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        int layoutRes=R.layout.v2_user_item;
        // Any positive resource id overrides the default v2_user_item.
        if (itemLayoutRes>0){
            layoutRes=itemLayoutRes;
        }
        return new ViewHolderUser(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, User data, int position) {
        if (holder instanceof ViewHolderUser){
            ViewHolderUser viewHolderUser= (ViewHolderUser) holder;
            ImageUtils.loadImage(context,
                    viewHolderUser.getImageView(R.id.user_image),
                    data.getAvatar(),
                    R.drawable.default_user,
                    avatarSize,avatarSize);
            viewHolderUser.getTextView(R.id.user_name).setText(data.getName());
            ViewUtils.setFollowState(viewHolderUser.getTextView(R.id.user_attention), data.isFollowed());
            // The follow button is hidden on the viewer's own entry.
            if (UserManager.getInstance().isSameUser(data.getUser_id())){
                viewHolderUser.getTextView(R.id.user_attention).setVisibility(View.GONE);
            }else {
                viewHolderUser.getTextView(R.id.user_attention).setVisibility(View.VISIBLE);
                viewHolderUser.getTextView(R.id.user_attention).setOnClickListener(attentionClickListener);
                // The user object is the tag that the click listener reads back.
                viewHolderUser.getTextView(R.id.user_attention).setTag(data);
            }
            // With v2_user_item2 the time field is in seconds and is scaled to milliseconds before
            // formatting, e.g. 1600000000 becomes 1600000000000. Every other layout shows the fan
            // count followed by 粉丝.
            if (itemLayoutRes==R.layout.v2_user_item2) {
                viewHolderUser.getTextView(R.id.user_fans_time).setText(DateTimeUtil.formatRelativeTime(data.getTime()*1000L));
            }else {
                viewHolderUser.getTextView(R.id.user_fans_count).setText(data.getFans_cnt()+"粉丝");
            }
        }
    }



    View.OnClickListener attentionClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logged-out users are sent to the login flow and nothing is toggled.
            if (!UserManager.getInstance().isLoggedIn()) {
                ActivityNavigator.refreshLoginState((Activity) context);
                return;
            }
            User user= (User) v.getTag();
            // The index is looked up in the current data rather than taken at bind time, so it
            // reflects removals made since binding.
            attentionListener.toggleUserFollow(user.getUser_id(),user.isFollowed(),getData2().indexOf(user),v);
        }
    };

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }

    public void setAttentionListener(FollowPresenter attentionListener) {
        this.attentionListener = attentionListener;
    }

    public static class ViewHolderUser extends BaseRecyeViewViewHolder{

        public ViewHolderUser(View itemView) {
            super(itemView);
        }
    }
}
