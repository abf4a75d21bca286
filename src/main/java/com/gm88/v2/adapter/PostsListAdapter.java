/*
 * Binds community post items into a RecyclerView in one of two row layouts and handles taps on
 * those rows. When a layout resource is given, bindItem passes each item to bindCoverItem for a
 * cover-image card. Otherwise it fills the default row with the avatar, highlighted title,
 * content, counts, a video player or image grid, and the forum and owner-action controls. Each
 * clickable view carries its Posts item and position as tags, which the single onClick reads to
 * open a post, toggle a like through LikePresenter, show the edit/delete window, or open a forum
 * or user page. Header and bottom rows get full-span handling in staggered grids, a nested
 * top-post list fed by setPostList, and a load-more tap that posts a LoadMoreEvent.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gm88.game.event.LoadMoreEvent;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.activity.community.BbsActivity;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.callback.PairCallback;
import com.gm88.v2.presenter.DeletePostPresenter;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.GridViews;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.RatioRelativeLayout;
import com.gm88.v2.view.VideoViewInList;
import com.gm88.v2.view.listener.VideoInListProvider;
import com.gm88.v2.window.UserActionWindow;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PostsListAdapter extends BaseRecycleViewAdapter<Posts> implements View.OnClickListener, PairCallback {
    /**
     * Gates the post_action menu together with an ownership check in bindItem. The two-argument
     * constructor never sets it, so it stays false there.
     */
    private boolean showActions;
    /**
     * Pixel edge of the avatar image, converted from 24dp once per adapter and passed to both bind
     * paths as the load size.
     */
    private final int imageSize;

    private LikePresenter likeHelper;
    /**
     * When true, tapping a default row returns the post to the calling Activity as the "BEAN"
     * extra instead of opening its detail page.
     */
    private boolean returnResultMode;
    /**
     * Receives deletePost calls from the owner menu. It must be set through setActionListener
     * before a delete is chosen, because onActionSelected dereferences it without a check.
     */
    private DeletePostPresenter actionListener;
    /**
     * Shows item_first_title only above position 0 of the default layout.
     */
    private boolean showFirstTitle = false;
    /**
     * Zero, the default in the first two constructors, selects fragment_item_postslist and the
     * full bindItem path. Any positive id selects that layout and bindCoverItem.
     */
    private int layoutRes;

    /**
     * Used only by the default row to highlight the title. No notify is sent here, so rows already
     * bound keep their old highlighting until they are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private String keyword;

    /**
     * The context must be an Activity, because LikePresenter and every navigation call cast it. A
     * plain Context throws ClassCastException here.
     */
    public PostsListAdapter(Context context, ArrayList<Posts> list) {
        super(context, list);
        imageSize = DensityUtils.dpToPx(context, 24);
        likeHelper = new LikePresenter((Activity) context,this);
    }

    public PostsListAdapter(Context context, ArrayList<Posts> list, boolean showFirstTitle, boolean showActions) {
        super(context, list);
        this.showActions = showActions;
        imageSize = DensityUtils.dpToPx(context, 24);
        likeHelper = new LikePresenter((Activity) context,this);
        this.showFirstTitle = showFirstTitle;
    }

    /**
     * The only constructor that sets layoutRes, and so the only way to get cover cards.
     */
    public PostsListAdapter(Context context, ArrayList<Posts> list, boolean showFirstTitle,boolean showActions, int layoutRes) {
        super(context, list);
        this.showActions = showActions;
        imageSize = DensityUtils.dpToPx(context, 24);
        likeHelper = new LikePresenter((Activity) context,this);
        this.showFirstTitle = showFirstTitle;
        this.layoutRes = layoutRes;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The layout chosen here must match the bind path chosen in bindItem, since both test
        // layoutRes > 0.
        ViewHolderEvaluate holder = new ViewHolderEvaluate(LayoutInflater.from(context).inflate(
                layoutRes > 0 ? layoutRes:R.layout.fragment_item_postslist, parent, false));
        return holder;
    }

    @Override
    protected void bindItem(final RecyclerView.ViewHolder holder2, final Posts data, final int position) {
        // Holders of other types and null items are left untouched rather than bound.
        if(!(holder2 instanceof ViewHolderEvaluate)){
            return;
        }
        if(data == null){
            return;
        }

        ViewHolderEvaluate holder = (ViewHolderEvaluate) holder2;

        // Cover rows skip everything below, including ownership, video and forum handling. Only
        // their like button gets a click listener.
        if (layoutRes > 0){
            bindCoverItem(holder, data, position);
            return;
        }
        //画上一个头
        holder.findView(R.id.item_first_title).setVisibility(showFirstTitle && position == 0?View.VISIBLE:View.GONE);

        ImageUtils.loadImage(context,holder.getImageView(R.id.post_photo),data.getAvatar(),R.drawable.default_user,imageSize,imageSize);
        holder.getTextView(R.id.post_user_name).setText(data.getName());
        // The raw time is multiplied in long arithmetic, so a value of 90 becomes 90000 before
        // formatting and large values cannot overflow int.
        holder.getTextView(R.id.posts_time).setText(DateTimeUtil.formatRelativeTime(data.getTime() * 1000L));
        ViewUtils.setHighlightText(holder.getTextView(R.id.post_title), data.getTitle(), keyword);
        // getContent() must not be null. After the &nbsp; entities and that literal text are
        // removed, an empty result hides the content view entirely.
        String content = data.getContent().replaceAll("&nbsp;", "").replaceAll("修改封面", "");
        if (TextUtils.isEmpty(content)) {
            holder.getTextView(R.id.post_content).setVisibility(View.GONE);
        } else {
            holder.getTextView(R.id.post_content).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.post_content).setText(content);
        }

        // The comment count is shown as the raw string, while the like count below falls back to
        // the "赞" label when it parses to zero.
        holder.getTextView(R.id.action_discuss).setText(data.getComment_cnt());

        holder.getTextView(R.id.action_zan).setText(NumberUtils.parseIntSafe(data.getLike_cnt())==0?"赞":data.getLike_cnt());

        //如果是我赞过的，高亮显示赞图标
        if (data.isLiked()) {
            // Both branches set the icon explicitly because rows are recycled, and a liked icon
            // left over from another post would otherwise remain.
            holder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small_selected);
        }else{
            holder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small);
        }

        //个人信息
        ViewUtils.setPersonalInfo(holder.findView(R.id.personal_info_ll),
                holder.getTextView(R.id.personal_title),
                holder.getImageView(R.id.personal_icon), data);

        //精华
        ViewUtils.setTagLabel(holder.getTextView(R.id.post_essence), data.getTags(), false);


        // A video URL takes priority over images. A post with both shows only the player, and a
        // post with neither hides both containers.
        if (!TextUtils.isEmpty(data.getVideo_url())){
            holder.getGridLayout(R.id.post_images).setVisibility(View.GONE);
            holder.findView(R.id.videoViewInListRl).setVisibility(View.VISIBLE);
            VideoViewInList videoViewInList = (VideoViewInList) holder.findView(R.id.videoViewInList);
            videoViewInList.setVisibility(View.VISIBLE);
            videoViewInList.setPicUrl(data.getVideo_face_url());
            videoViewInList.setVideoUrl(data.getVideo_url());
        }else if (!TextUtils.isEmpty(data.getImage())) {
            holder.findView(R.id.videoViewInListRl).setVisibility(View.GONE);
            GridLayout gridLayout = holder.getGridLayout(R.id.post_images);
            gridLayout.setVisibility(View.VISIBLE);
            // Grid width is the screen width minus 32dp. With 32dp converting to 96px on a 1080px
            // screen, the grid gets 984px.
            int width = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 32);
            GridViews.bindImageGrid(gridLayout, data.getImage(), width);
        } else {
            holder.findView(R.id.videoViewInListRl).setVisibility(View.GONE);
            holder.getGridLayout(R.id.post_images).setVisibility(View.GONE);
        }
        // Each clickable view is tagged with the item and its position so the shared onClick can
        // tell which post was tapped. The tag_index tag must be present, since onClick unboxes it.
        holder.findView(R.id.postlist_item_rl).setOnClickListener(this);
        holder.findView(R.id.postlist_item_rl).setTag(R.id.tag_obj, data);
        holder.findView(R.id.postlist_item_rl).setTag(R.id.tag_index, position);

        holder.findView(R.id.action_zan_ll).setOnClickListener(this);
        holder.findView(R.id.action_zan_ll).setTag(R.id.tag_obj, data);
        holder.findView(R.id.action_zan_ll).setTag(R.id.tag_index, position);

        holder.findView(R.id.post_person).setOnClickListener(this);
        holder.findView(R.id.post_person).setTag(R.id.tag_obj, data);
        holder.findView(R.id.post_person).setTag(R.id.tag_index, position);

        // Inside a forum page the forum label is made INVISIBLE, not GONE, so it keeps its space
        // in the row while showing nothing.
        if (context instanceof BbsActivity){
            holder.getTextView(R.id.bbs_name).setVisibility(View.INVISIBLE);
        }else{
            holder.getTextView(R.id.bbs_name).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.bbs_name).setText("#"+data.getForum_name());
            holder.getTextView(R.id.bbs_name).setOnClickListener(this);
            holder.getTextView(R.id.bbs_name).setTag(R.id.tag_obj, data);
            holder.getTextView(R.id.bbs_name).setTag(R.id.tag_index, position);
        }
        // The menu appears only for a signed-in user whose uid equals the post's user_id, and only
        // when showActions is true. Otherwise it is hidden on every rebind.
        if (UserManager.getInstance().getUserInfo() != null &&
                UserManager.getInstance().getUserInfo().getUid().equals(data.getUser_id()) && showActions){
            holder.getImageView(R.id.post_action).setOnClickListener(this);
            holder.getImageView(R.id.post_action).setTag(R.id.tag_obj, data);
            holder.getImageView(R.id.post_action).setTag(R.id.tag_index, position);
            holder.getImageView(R.id.post_action).setVisibility(View.VISIBLE);
        }else{
            holder.getImageView(R.id.post_action).setVisibility(View.GONE);
        }
    }

    private void bindCoverItem(final ViewHolderEvaluate holder, final Posts data, final int position) {
        ImageUtils.loadImage(context, holder.getImageView(R.id.post_photo), data.getAvatar(),
                R.drawable.default_user, imageSize, imageSize);
        // 如果没有cover_info,或者cover_info没有url, 高度置为0，不显示视频标记
        RatioRelativeLayout coverView = (RatioRelativeLayout) holder.findView(R.id.cover_rl);
        Posts.CoverInfo coverInfo = data.getCover_info();
        if (data.getCover_info() == null
                || TextUtils.isEmpty(data.getCover_info().getCover_url())) {
            // A zero height collapses the cover area for posts without a usable cover, and
            // setLayoutParams reapplies the changed params.
            coverView.getLayoutParams().height = 0;
            coverView.setLayoutParams(coverView.getLayoutParams());

            holder.findView(R.id.video_type).setVisibility(View.GONE);
        } else {//有动态的高度，布局
            coverInfo = data.getCover_info();

            // Cards are laid out two to a row. If 40dp converts to 120px on a 1080px screen, the
            // width is (1080 - 120) / 2 = 480, and a ratio of 1.5 gives a height of 720.
            coverView.getLayoutParams().width = (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 40)) / 2;
            coverView.getLayoutParams().height = (int) (coverInfo.getRatio() * coverView.getLayoutParams().width);
            coverView.setLayoutParams(coverView.getLayoutParams());
            // The cover is loaded at the computed card size, so the placeholder and the image
            // match the space reserved above.
            ImageUtils.loadImage(context, holder.getImageView(R.id.post_image), data.getCover_info().getCover_url(),
                    R.drawable.default_info_pic_one2, coverView.getLayoutParams().width,
                    coverView.getLayoutParams().height);
            if (!TextUtils.isEmpty(data.getVideo_url())) {
                holder.findView(R.id.video_type).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.video_type).setVisibility(View.GONE);
            }
        }

        holder.getTextView(R.id.post_user_name).setText(data.getName());
        // The posts_top marker shows only when getIs_hot() is exactly 1.
        holder.findView(R.id.posts_top).setVisibility(data.getIs_hot() ==1 ? View.VISIBLE : View.GONE);
        holder.getTextView(R.id.post_title).setText(data.getTitle());
        holder.getTextView(R.id.post_content).setText(data.getContent());
        holder.getTextView(R.id.action_zan).setText(
                NumberUtils.parseIntSafe(data.getLike_cnt()) == 0 ? "赞" : data.getLike_cnt());
        //如果是我赞过的，高亮显示赞图标
        if (data.isLiked()) {
            holder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small_selected);
        } else {
            holder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small);
        }
        holder.getTextView(R.id.bbs_name).setVisibility(View.VISIBLE);
        holder.getTextView(R.id.bbs_name).setText(data.getForum_name());

        holder.findView(R.id.action_zan_ll).setOnClickListener(this);
        holder.findView(R.id.action_zan_ll).setTag(R.id.tag_obj, data);
        holder.findView(R.id.action_zan_ll).setTag(R.id.tag_index, position);
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {
        // 当item viewType==11、10时，设置这一项占满一行。
        int viewType = getItemViewType(holder.getLayoutPosition());
        // Full span takes effect only when the params are StaggeredGridLayoutManager's, so under a
        // linear or plain grid manager this block changes nothing.
        if (viewType == 11 || viewType == 10) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }


        RecyclerView topList = (RecyclerView) holder.findView(R.id.topList);
        TextView tv_hint = (TextView) holder.findView(R.id.tv_hint);
        // A header layout with topList gets a vertical list of postList whose taps open the chosen
        // post by id. A header with only tv_hint shows the fixed hint text, and one with neither
        // is left as inflated.
        if(topList!=null) {
            topList.setLayoutManager(new LinearLayoutManager(context));
            PostTopListAdapter topListAdapter = new PostTopListAdapter(context, postList);
            topListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    openPost(view, (Posts) data, position);
                }

                public void openPost(View view, Posts data, int position) {
                    ActivityNavigator.openPostDetailById((Activity) context, data.getPosts_id());
                }
            });
            topList.setAdapter(topListAdapter);
        }else if(tv_hint!=null){
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("相关帖子");
        }
    }

    @Override
    protected void bindBottom(BaseBottomViewHolder holder) {
        // The base binding runs first, and the span and load-more handling are then layered on it.
        super.bindBottom(holder);
        int viewType = getItemViewType(holder.getLayoutPosition());
        if (viewType == 11 || viewType == 10) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }

        // Tapping load more only broadcasts a LoadMoreEvent on the default EventBus. Fetching the
        // next page is left to whatever subscribes to that event.
        if (holder.findView(R.id.load_more_ll) != null) {
            holder.findView(R.id.load_more_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new LoadMoreEvent());
                }
            });
        }
    }

    private ArrayList<Posts> postList;
    /**
     * notifyDataSetChanged rebinds every row, including the header, so the nested top list is
     * rebuilt with the new posts.
     */
    public void setPostList(ArrayList<Posts> posts){
        postList = posts;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The fast-click guard runs before the tags are read, so a rapid second tap does nothing
        // at all.
        if(ClickUtil.isFastClick()){
            return;
        }
        final Posts data = (Posts) view.getTag(R.id.tag_obj);
        final int position = (int) view.getTag(R.id.tag_index);
        switch (view.getId()) {
            case R.id.postlist_item_rl:
                // The result mode finishes the hosting Activity with RESULT_OK, so it suits only
                // screens opened for a result.
                if (returnResultMode) {
                    Intent intent = new Intent();
                    intent.putExtra("BEAN", data);
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                } else {
                    ActivityNavigator.openPostDetailById((Activity) context, data.getPosts_id());
                }
                break;
            case R.id.action_zan_ll:
                // A logged-out user is sent to the login flow, and neither the item nor the icon
                // changes.
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState((Activity) context);
                    return;
                }
                if (data.isLiked()) {
                    likeHelper.unlike(data.getPosts_id(),"post",position,view);

                    // Unlike path: the count is lowered only while the item is still marked liked,
                    // so the decrement has to run before setLiked(false). like_cnt is parsed with
                    // NumberUtils.parseIntSafe here. Example: "5" becomes
                    // "4".
                    int like = NumberUtils.parseIntSafe(data.getLike_cnt());
                    data.setLike_cnt((like - (data.isLiked() ? 1 : 0)) + "");
                    data.setLiked(false);
                } else {
                    ((DotsView) view.findViewById(R.id.action_zan_dotview)).startAnimation();
                    ((ImageView) view.findViewById(R.id.action_zan_iv))
                            .setImageResource(R.drawable.ic_info_zan_small_selected);
                    ViewUtils.playScaleAnimation(((ImageView) view.findViewById(R.id.action_zan_iv)));
                    int like = NumberUtils.parseIntSafe(data.getLike_cnt());
                    // In this branch isLiked() is false, so the count always rises by one. For
                    // example "0" becomes "1", and the label switches from "赞" to the number.
                    data.setLike_cnt((like + (data.isLiked() ? 0 : 1)) + "");
                    data.setLiked(true);
                    // The local count, the liked flag and the animation update before the request
                    // is sent, so the row reacts at once whatever the request returns.
                    likeHelper.like(data.getPosts_id(),"post",position,view);
                }

                // The icon and count below are read from data, the row's own item.
                if (data.isLiked()) {
                    ((ImageView) view.findViewById(R.id.action_zan_iv))
                            .setImageResource(R.drawable.ic_info_zan_small_selected);
                } else {
                    ((ImageView) view.findViewById(R.id.action_zan_iv))
                            .setImageResource(R.drawable.ic_info_zan_small);
                }



                ((TextView) view.findViewById(R.id.action_zan)).setText(
                        NumberUtils.parseIntSafe(data.getLike_cnt()) == 0 ? "赞" : data.getLike_cnt());
                break;
            // This case is reachable only from rows where bindItem made post_action visible, which
            // means the signed-in user owns the post.
            case R.id.post_action:
                // 帖子的修改和删除操作， 当前用户是楼主
                UserActionWindow window = new UserActionWindow((Activity) context, new UserActionWindow.ActionListener() {
                    @Override
                    public void onActionSelected(String action) {
                        // The action string is compared against the same two labels passed to the
                        // window below, so changing one requires changing the other.
                        if (action.equals("删除")) {
                            // 删除楼层
                            actionListener.deletePost(data.getPosts_id(), position);
                        } else if (action.equals("修改")) {
                            // 进入编辑界面
                            Map<String, String> param = AppUtils.buildAuthParams("forum.post_info");
                            param.put("post_id", data.getPosts_id());
                            ApiClient2.getInstance().getPostInfo(new SwipeRefreshSubscriber((Activity) context) {
                                @Override
                                public void onNext(Object data) {
                                    openEditor((Posts) data);
                                }

                                public void openEditor(Posts data) {
                                    ActivityNavigator.startRichEditorPublish((Activity) context, data, (Bbs) null);
                                }
                            }, param);
                        }
                    }
                }, "修改", "删除");
                // The window is anchored to the Activity's content root, which needs the context
                // to be a BaseActivityV2.
                window.getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentRoot(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.bbs_name:
                // Only default rows outside a forum page have a listener on bbs_name, so this case
                // never comes from cover cards.
                ActivityNavigator.startBbs((Activity) context, data.getForum_id());
                break;
            case R.id.post_person:
                ActivityNavigator.startUserDetailById((Activity) context, data.getUser_id());
                break;
        }
    }


    @Override
    public void onSelect(String mServerCode, String mobile, int selectStatus) {

    }

    @Override
    public void onDeselect(String mServerCode, String mobile, int selectStatus) {

    }


    /**
     * Gives video-in-list handling access to a row's VideoViewInList through VideoInListProvider,
     * looked up by id on each call.
     */
    public static class ViewHolderEvaluate extends BaseRecyeViewViewHolder implements VideoInListProvider {

        public ViewHolderEvaluate(View itemView) {
            super(itemView);
        }

        @Override
        public VideoViewInList getVideoView() {
            return (VideoViewInList)findView(R.id.videoViewInList);
        }
    }

    public void setActionListener(DeletePostPresenter actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Reads apply on the next tap, so the mode can be switched without rebinding rows.
     */
    public void setReturnResultMode(boolean returnResultMode) {
        this.returnResultMode = returnResultMode;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 当item viewType==11、10时，设置这一项占满一行。
        int viewType = getItemViewType(holder.getLayoutPosition());
        // Repeats the full-span rule each time a view attaches, because a holder's layout params
        // can be reset after it is bound.
        if (viewType == 11 || viewType == 10) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }
}
