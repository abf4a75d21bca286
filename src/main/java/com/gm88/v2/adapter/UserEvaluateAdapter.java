/*
 * Lists a user's game reviews with author, game summary, rating, text, and comment and like
 * counts. Binding tags each clickable view with the review and its position so one shared listener
 * can route taps. Tapping the author opens the user page and the game area opens game info. The
 * like area toggles a like through LikePresenter, and the author's own action button offers edit
 * or delete through CommentDeletePresenter. Both presenters come from setters and must be set
 * before those taps; the context must be a BaseActivityV2 activity.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.presenter.CommentDeletePresenter;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.window.UserActionWindow;
import com.kate4.game.R;
import com.xl.ratingbar.MyRatingBar;

import java.util.ArrayList;

public class UserEvaluateAdapter extends BaseRecycleViewAdapter<GameEvaluate> {

    private CommentDeletePresenter deleteListener;
    private LikePresenter likeListener;
    private String source;
    /**
     * 48dp in pixels, used for both the avatar and the game icon.
     */
    private final int avatarSize;

    public UserEvaluateAdapter(Context context, ArrayList<GameEvaluate> datas) {
        super(context, datas);

        avatarSize= DensityUtils.dpToPx(context,48);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderEvaluate(LayoutInflater.from(context).inflate(R.layout.v2_item_user_discuss, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final GameEvaluate data, final int position) {
        if (holder instanceof ViewHolderEvaluate){
            ViewHolderEvaluate viewHolderEvaluate= (ViewHolderEvaluate) holder;
            ImageUtils.loadImage(context,viewHolderEvaluate.getImageView(R.id.user_avatar),
                    data.getAvatar(),
                    R.drawable.default_user,avatarSize,avatarSize);
            // Review time is in seconds and is multiplied by 1000 as a long before relative
            // formatting.
            viewHolderEvaluate.getTextView(R.id.publish_time).setText(DateTimeUtil.formatRelativeTime(data.getTime()*1000L));
            viewHolderEvaluate.getTextView(R.id.user_name).setText(data.getName());
            // The edit/delete button appears only when someone is logged in and their uid equals
            // the review's author id; with no user info it stays hidden.
            if (UserManager.getInstance().getUserInfo()!=null && UserManager.getInstance().getUserInfo().getUid().equals(data.getUser_id())){
                viewHolderEvaluate.findView(R.id.evaluate_action).setVisibility(View.VISIBLE);
                viewHolderEvaluate.findView(R.id.evaluate_action).setTag(R.id.tag_obj,data);
                viewHolderEvaluate.findView(R.id.evaluate_action).setTag(R.id.tag_index,position);
                viewHolderEvaluate.findView(R.id.evaluate_action).setOnClickListener(actionClickListener);
            }else {
                viewHolderEvaluate.findView(R.id.evaluate_action).setVisibility(View.GONE);
            }
            //游戏信息
            ImageUtils.loadImage(context,viewHolderEvaluate.getImageView(R.id.game_icon),data.getIcon(),R.drawable.default_user,avatarSize,avatarSize);
            ViewUtils.setPersonalInfo(viewHolderEvaluate.findView(R.id.personal_info_ll),viewHolderEvaluate.getTextView(R.id.personal_title),viewHolderEvaluate.getImageView(R.id.personal_icon),data);
            viewHolderEvaluate.getTextView(R.id.game_name).setText(data.getGame_name());
            // The game's total review count is formatted and suffixed with 评价.
            viewHolderEvaluate.getTextView(R.id.evaluate_count).setText(ViewUtils.formatCount(data.getComment_total_cnt())+" 评价");
            MyRatingBar ratingBar= (MyRatingBar) viewHolderEvaluate.findView(R.id.game_rate);
            ratingBar.setStar(data.getScore());
            //评论内容
            viewHolderEvaluate.getTextView(R.id.game_evaluate_content).setText(data.getContent());
            //查看楼主者
            viewHolderEvaluate.findView(R.id.post_person).setOnClickListener(actionClickListener);
            viewHolderEvaluate.findView(R.id.post_person).setTag(R.id.tag_obj,data);
            viewHolderEvaluate.findView(R.id.post_person).setTag(R.id.tag_index,position);

            // Counts are strings formatted for display; the like icon shows whether the viewer
            // already liked the review.
            viewHolderEvaluate.getTextView(R.id.action_discuss).setText(ViewUtils.formatCountText(data.getComment_cnt()));
            viewHolderEvaluate.getTextView(R.id.action_zan).setText(ViewUtils.formatCountText(data.getLike_cnt()));
            if (data.isLiked()){
                viewHolderEvaluate.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small_selected);
            }else {
                viewHolderEvaluate.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small);
            }
            viewHolderEvaluate.findView(R.id.action_zan_ll).setOnClickListener(actionClickListener);
            viewHolderEvaluate.findView(R.id.action_zan_ll).setTag(R.id.tag_obj,data);
            // position is the adapter position at bind time, passed on to the like presenter.
            viewHolderEvaluate.findView(R.id.action_zan_ll).setTag(R.id.tag_index,position);

            viewHolderEvaluate.findView(R.id.game_info_ll).setOnClickListener(actionClickListener);
            viewHolderEvaluate.findView(R.id.game_info_ll).setTag(R.id.tag_obj,data);
            viewHolderEvaluate.findView(R.id.game_info_ll).setTag(R.id.tag_index,position);
        }
    }

    View.OnClickListener actionClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid repeat taps are dropped before any tag is read.
            if (ClickUtil.isFastClick()){
                return;
            }
            final GameEvaluate data= (GameEvaluate) v.getTag(R.id.tag_obj);
            // Every view wired to this listener also carries tag_index, so the unboxing cast has a
            // value.
            final int position= (int) v.getTag(R.id.tag_index);
            switch (v.getId()){
                case R.id.post_person:
                    // The author area opens the reviewer's user page by id.
                    ActivityNavigator.startUserDetailById((Activity) context,data.getUser_id());
                    break;
                case R.id.action_zan_ll:
                    // Liking needs a login; logged-out users go to the login flow and the state is
                    // unchanged.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        ActivityNavigator.refreshLoginState((Activity) context);
                        return;
                    }
                    // The unlike request is sent first, then the icon and count are lowered
                    // locally; the like path updates the view, count and flag first and then sends
                    // the request.
                    if (data.isLiked()){
                        //取消点赞
                        likeListener.unlike(data.getComment_id(),"comment",position,v);

                        ((ImageView)v.findViewById(R.id.action_zan_iv)).setImageResource(R.drawable.ic_info_zan_small);
                        // parseIntSafe reads the stored string count; isLiked is true here, so one
                        // is subtracted and 5 becomes 4.
                        int old= com.gm88.v2.util.NumberUtils.parseIntSafe(data.getLike_cnt());
                        data.setLike_cnt(old - (data.isLiked()?1:0) +"");
                        data.setLiked(false);
                    }else {
                        ((DotsView)v.findViewById(R.id.action_zan_dotview)).startAnimation();
                        ((ImageView)v.findViewById(R.id.action_zan_iv)).setImageResource(R.drawable.ic_info_zan_small_selected);
                        ViewUtils.playScaleAnimation(((ImageView)v.findViewById(R.id.action_zan_iv)));
                        // isLiked is false in this branch, so one is added before the flag is set,
                        // e.g. 5 becomes 6.
                        int old= com.gm88.v2.util.NumberUtils.parseIntSafe(data.getLike_cnt());
                        data.setLike_cnt(old+ (data.isLiked()?0:1) +"");
                        data.setLiked(true);
                        //点赞
                        likeListener.like(data.getComment_id(),"comment",position,v);
                    }
                    break;
                // The window labels 修改 and 删除 are the same strings compared in onActionSelected.
                case R.id.evaluate_action:
                    //修改/删除
                    new UserActionWindow((Activity) context, new UserActionWindow.ActionListener() {
                        @Override
                        public void onActionSelected(String action) {
                            // Delete passes the review's current index, found with indexOf rather
                            // than the bind-time position. Edit opens the review form with the
                            // game info converted to GameV2 and passes the existing review along.
                            if (action.equals("删除")){
                                deleteListener.deleteComment(data.getComment_id(),getData2().indexOf(data));
                            }else if (action.equals("修改")){
                                //修改
                                ActivityNavigator.startGameEvaluateSubmitWithEvaluate(((Activity)context), GameDetail.coverGameV2(data.getGame_info()),data);
                            }
                        }
                    },"修改","删除").getPopupWindow().showAtLocation(((BaseActivityV2)context)
                            .getContentRoot(),Gravity.BOTTOM,0,0);
                    break;
                case R.id.game_info_ll:
                    // The game area opens that game's info page by id.
                    ActivityNavigator.startGameInfo((Activity) context, data.getGame_id());
                    break;
            }

        }
    };

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }

    public void setDeleteListener(CommentDeletePresenter deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setLikeListener(LikePresenter likeListener) {
        this.likeListener = likeListener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public static class ViewHolderEvaluate extends BaseRecyeViewViewHolder{

        public ViewHolderEvaluate(View itemView) {
            super(itemView);
        }
    }
}
