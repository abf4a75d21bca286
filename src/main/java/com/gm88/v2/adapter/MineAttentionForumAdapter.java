/*
 * Lists the user's followed forums with a follow button per row, or with a pin/unpin control in
 * edit mode. The outer adapter's header hosts a nested instance of this same class for pinned
 * forums. That instance is built on the first header bind with topForums as its data and the outer
 * adapter as its untopTargetAdapter. Pinning moves an item from the outer list to the front of
 * topForums; unpinning in the nested adapter appends it back to the outer list. Follow toggles go
 * through FollowPresenter, which reports back through onForumFollowChanged.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.callback.FlagCallback;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class MineAttentionForumAdapter extends BaseRecycleViewAdapter<Bbs> implements View.OnClickListener, FlagCallback {
    /**
     * When true, rows show the pin/unpin control in place of the follow button.
     */
    private boolean editMode = false;

    /**
     * Only shown in the header text; follow changes here do not update it.
     */
    private int attentionCount;
    /**
     * Shared with the nested adapter, which is built with this list; topForum inserts into it.
     */
    private ArrayList<Bbs> topForums;
    /**
     * Created in bindHeader only once topForums is non-empty.
     */
    private MineAttentionForumAdapter topAdapter;
    /**
     * Set on the nested adapter so unpinned items return to the outer list; stays null on the
     * outer adapter.
     */
    private MineAttentionForumAdapter untopTargetAdapter;

    private final int itemSize;

    /**
     * The presenter gets this adapter as its FlagCallback, so follow results arrive in
     * onForumFollowChanged.
     */
    private final FollowPresenter presenter;

    public MineAttentionForumAdapter(Context context, ArrayList<Bbs> dataList) {
        super(context, dataList);
        itemSize = DensityUtils.dpToPx(context, 68);
        // The context must be an Activity or this cast throws.
        presenter = new FollowPresenter((Activity) context, this);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_attention_forum, null));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Bbs item, int position) {
        BaseRecyeViewViewHolder vh = (BaseRecyeViewViewHolder) holder;
        // Icon decoded at 68dp square, with default_game_icon as placeholder.
        ImageUtils.loadImage(context, vh.getImageView(R.id.forum_icon), item.getIcon(), R.drawable.default_game_icon, itemSize, itemSize);
        vh.getTextView(R.id.forum_name).setText(item.getForum_name());
        vh.getTextView(R.id.forum_cnt).setText(item.formatFans_cnt());

        vh.findView(R.id.top_tag_ll).setOnClickListener(this);
        vh.findView(R.id.top_tag_ll).setTag(R.id.tag_obj, item);
        // onForumFollowChanged treats this as a data-list index and adds headerCount itself when notifying.
        vh.findView(R.id.top_tag_ll).setTag(R.id.tag_index, position);

        // Follow button state is redrawn from the item on each bind.
        ViewUtils.setFollowState(vh.getTextView(R.id.bbs_attention), item.isFollowed());
        vh.getTextView(R.id.bbs_attention).setOnClickListener(this);
        vh.getTextView(R.id.bbs_attention).setTag(R.id.tag_obj, item);
        vh.getTextView(R.id.bbs_attention).setTag(R.id.tag_index, position);

        if (editMode) {
            vh.getTextView(R.id.bbs_attention).setVisibility(View.GONE);
            vh.findView(R.id.top_tag_ll).setVisibility(View.VISIBLE);
            // A pinned item (is_stick 1) shows the delete icon on red; an unpinned one shows the
            // top icon on orange.
            vh.getImageView(R.id.top_tag).setImageResource(item.getIs_stick() == 1 ? R.drawable.ic_forum_delete : R.drawable.ic_forum_top);
            vh.getImageView(R.id.top_tag).setBackgroundResource(item.getIs_stick() == 1 ? R.drawable.bg_red_corner20_ef5135 : R.drawable.bg_orange_corner20_ff9712);
        } else {
            vh.getTextView(R.id.bbs_attention).setVisibility(View.VISIBLE);
            vh.findView(R.id.top_tag_ll).setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {
        holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        holder.getTextView(R.id.attemtion_cnt).setText("关注的游戏专区 " + attentionCount);

        // Null or empty topForums shows "0/10" and the empty view; the 10 is fixed text and no
        // limit is enforced here.
        if (CollectionUtils.isEmpty(topForums)) {
            holder.getTextView(R.id.top_cnt).setText("置顶专区（0/10）");
            holder.findView(R.id.topList).setVisibility(View.GONE);
            holder.findView(R.id.top_empty).setVisibility(View.VISIBLE);
        } else {
            holder.getTextView(R.id.top_cnt).setText("置顶专区（" + topForums.size() + "/10）");
            holder.findView(R.id.topList).setVisibility(View.VISIBLE);
            holder.findView(R.id.top_empty).setVisibility(View.GONE);
            RecyclerView topList = (RecyclerView) holder.findView(R.id.topList);
            topList.setNestedScrollingEnabled(false);

            // Pinned forums are shown by a nested adapter that moves unpinned items back here
            if (topAdapter == null) {
                // Created only once; later header binds reach the nested list through setData
                // below.
                topList.setLayoutManager(new LinearLayoutManager(context));
                topAdapter = new MineAttentionForumAdapter(context, topForums);
                topAdapter.setEditMode(editMode);
                // Back link so the nested adapter's untopForum moves items into this adapter.
                topAdapter.setUntopTargetAdapter(this);
                topList.setAdapter(topAdapter);
                // Taps on pinned rows open that forum by its id.
                topAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object data, int position) {
                        openForum(view, (Bbs) data, position);
                    }

                    public void openForum(View view, Bbs bbs, int pos) {
                        ActivityNavigator.startBbs((Activity) context, bbs.getForum_id());
                    }
                });
            }

            // Runs on every header bind, so a redraw after topForum pushes the updated list into
            // the nested adapter.
            topAdapter.setData(topForums, true);
        }
    }

    @Override
    public void onForumFollowChanged(String forumId, boolean follow, int position) {
        // The forum id check skips the update if the row at this index is no longer the forum that
        // was toggled. On a match the fans count moves by one, e.g. "12" becomes "13" on follow.
        Bbs bbs = (Bbs) getData2().get(position);
        if (forumId.equals(bbs.getForum_id())) {
            bbs.setFollowed(follow);
            if (follow) {
                bbs.setFans_cnt("" + (NumberUtils.parseIntSafe(bbs.getFans_cnt()) + 1));
            } else {
                bbs.setFans_cnt("" + (NumberUtils.parseIntSafe(bbs.getFans_cnt()) - 1));
            }
            // Adds headerCount to turn the data index back into an adapter position.
            notifyItemChanged(position + headerCount);
        }
    }

    @Override
    public void onUserFollowChanged(String forumId, boolean follow, int position) {

    }

    @Override
    public void onGameFollowChanged(String forumId, boolean follow, int position) {

    }

    @Override
    public void onStop(String forumId, boolean follow, int position) {

    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) return;
        Bbs item = (Bbs) v.getTag(R.id.tag_obj);
        // Both clickable views get tag_index in bindItem, so this unboxing has a value.
        int position = (int) v.getTag(R.id.tag_index);
        if (v.getId() == R.id.top_tag_ll) {
            // Unpinned items (is_stick 0) get pinned; anything else is unpinned.
            if (item.getIs_stick() == 0) {
                topForum(item, v);
            } else {
                untopForum(item, v);
            }
        } else if (v.getId() == R.id.bbs_attention) {
            // Passes the current follow state so the presenter can toggle it.
            presenter.toggleForumFollow(item.getForum_id(), item.isFollowed(), position, v);
        }
    }

    private void topForum(Bbs item, View v) {
        Map<String, String> params = AppUtils.buildAuthParams("user.forum_ontop");
        params.put("user_id", UserManager.getInstance().getUserInfo().getUid());
        params.put("objectid", item.getForum_id());
        ApiClient2.getInstance().postObject(new ActivitySubscriber((Activity) context, v) {
            @Override
            public void onNext(Object response) {
                // Runs only on a successful response: the item is flagged, moved to the front of
                // topForums, and a full redraw rebinds the header and the nested list.
                item.setIs_stick(1);
                MineAttentionForumAdapter.this.getData2().remove(item);
                if (topForums == null) {
                    topForums = new ArrayList<>();
                }
                topForums.add(0, item);
                MineAttentionForumAdapter.this.notifyDataSetChanged();
            }

        }, params);
    }

    private void untopForum(Bbs item, View v) {
        Map<String, String> params2 = AppUtils.buildAuthParams("user.forum_untop");
        params2.put("user_id", UserManager.getInstance().getUserInfo().getUid());
        params2.put("objectid", item.getForum_id());
        ApiClient2.getInstance().postObject(new ActivitySubscriber((Activity) context, v) {
            @Override
            public void onNext(Object response) {
                // On success the item leaves this nested list and goes to the end of the outer
                // list, not back to its earlier place.
                item.setIs_stick(0);
                MineAttentionForumAdapter.this.getData2().remove(item);

                if (untopTargetAdapter != null) {
                    untopTargetAdapter.getData2().add(item);
                    untopTargetAdapter.notifyDataSetChanged();
                }

                MineAttentionForumAdapter.this.notifyDataSetChanged();
            }
        }, params2);
    }

    /**
     * Only stores the reference and does not redraw; a later notify and header bind passes the
     * list on to the nested adapter.
     */
    public void setTopForums(ArrayList<Bbs> topForums) {
        this.topForums = topForums;
    }

    public void setUntopTargetAdapter(MineAttentionForumAdapter untopTargetAdapter) {
        this.untopTargetAdapter = untopTargetAdapter;
    }

    /**
     * Redraws this list and forwards the mode to the nested adapter, so both switch controls
     * together.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();

        if (topAdapter != null) {
            topAdapter.setEditMode(editMode);
            topAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the value without redrawing; the header shows it on its next bind.
     */
    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }
}
