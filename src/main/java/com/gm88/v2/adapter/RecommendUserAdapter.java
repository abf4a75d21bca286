/*
 * Lists recommended users, each row with an avatar, name, personal-info badge and follow button.
 * For any user other than the signed-in one, bindItem stores the User as the follow button's tag
 * and attaches one shared click listener. That listener passes the user's id, follow state, list
 * index and the button to the FollowPresenter. setFollowListener must be called before any follow
 * button is tapped, because the listener uses the presenter without a check.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.User;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class RecommendUserAdapter extends BaseRecycleViewAdapter<User> {

    private int avatarSize;

    /**
     * Receives the follow toggles. It stays null until setFollowListener is called.
     */
    private FollowPresenter followListener;

    public RecommendUserAdapter(Context context, ArrayList<User> data) {
        super(context, data);
        avatarSize = DensityUtils.dpToPx(context,60);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.v2_recommed_user_item, parent, false);
        return new ViewHolderUser(view);
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, User data, int position) {
        if(holder instanceof ViewHolderUser){
            ViewHolderUser baseRecyeViewViewHolder = (ViewHolderUser)holder;

            ImageUtils.loadImage(context, baseRecyeViewViewHolder.getImageView(R.id.user_image),data.getAvatar()
                    ,R.drawable.default_user, avatarSize, avatarSize);
           baseRecyeViewViewHolder.getTextView(R.id.user_name).setText(data.getName());
            // The button's look is chosen by ViewUtils from the user's current follow state.
            ViewUtils.setFollowState(baseRecyeViewViewHolder.getTextView(R.id.user_attention),data.isFollowed());
            ViewUtils.setPersonalInfo(baseRecyeViewViewHolder.findView(R.id.personal_info_ll)
                    ,baseRecyeViewViewHolder.getTextView(R.id.personal_title),baseRecyeViewViewHolder.getImageView(R.id.personal_icon),data);
            // On the signed-in user's own row, INVISIBLE hides the follow button but keeps its
            // space, so the row layout does not shift.
            if(UserManager.getInstance().isSameUser(data.getUser_id())){
                baseRecyeViewViewHolder.getTextView(R.id.user_attention).setVisibility(View.INVISIBLE);
            }else{
                // Visibility is restored explicitly because a reused holder may have been hidden
                // for the signed-in user's row.
                baseRecyeViewViewHolder.getTextView(R.id.user_attention).setVisibility(View.VISIBLE);
                baseRecyeViewViewHolder.getTextView(R.id.user_attention).setOnClickListener(attentionClickListener);
                // The tag carries the bound User, so the single shared listener can tell which row
                // was tapped.
                baseRecyeViewViewHolder.getTextView(R.id.user_attention).setTag(data);
            }

        }
    }

    View.OnClickListener attentionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            User user = (User)v.getTag();
            // The user's index from getData2() tells the presenter which row to update after the
            // toggle.
            followListener.toggleUserFollow(user.getUser_id(),user.isFollowed(),getData2().indexOf(user),v);
        }
    };

    public void setFollowListener(FollowPresenter followListener){
        this.followListener = followListener;
    }

    public static class ViewHolderUser extends BaseRecyeViewViewHolder {


        public ViewHolderUser(View itemView) {
            super(itemView);
        }
    }
}
