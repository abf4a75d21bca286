/*
 * Lists game sheets with an image, a title, and like and favourite counts, and handles the like
 * and favourite taps itself. The default layout binds only those parts. A custom layoutId also
 * binds content text, a status marker for status 0 and, in check mode, a checkbox. A tap updates
 * the bound GameSheet's count, its flag and the row's icon and text at once, then hands the
 * request to a LikePresenter or FavoritePresenter built with this adapter as their callback. The
 * callback methods are empty, so nothing is reverted after a request finishes.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.ui.user.UserManager;
import com.jalravex.utils.ToastUtils;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.callback.ActionCallback;
import com.gm88.v2.callback.PairCallback;
import com.gm88.v2.presenter.FavoritePresenter;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class GameSheetAdapter extends BaseRecycleViewAdapter<GameSheet>
        implements View.OnClickListener, ActionCallback, PairCallback {

    /**
     * 0 selects the default item_game_sheet layout. Any other value is a layout id, which has to
     * contain game_sheet_content, game_sheet_status and checkIv.
     */
    private int layoutId;
    /**
     * Shows checkboxes on custom-layout rows. setCheckMode does not refresh anything, so a change
     * appears only when rows are next bound.
     */
    private boolean checkMode;

    private LikePresenter likeController;

    private FavoritePresenter favController;


    public GameSheetAdapter(Context context, ArrayList<GameSheet> data) {
        super(context, data);
        // The context is cast to Activity, so this adapter needs an Activity context.
        likeController = new LikePresenter((Activity) context, this);
        favController = new FavoritePresenter((Activity) context, this);
    }

    public GameSheetAdapter(Context context, ArrayList<GameSheet> data, int layoutId) {
        super(context, data);
        this.layoutId = layoutId;
        likeController = new LikePresenter((Activity) context, this);
        favController = new FavoritePresenter((Activity) context, this);
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).
                inflate(layoutId == 0 ? R.layout.item_game_sheet : layoutId, null));
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder1, GameSheet data, int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) holder1;
        // A sheet with an empty image shows the author's avatar instead.
        ImageUtils.loadImage(context, holder.getImageView(R.id.game_sheet_image),
                TextUtils.isEmpty(data.getImage()) ? data.getUser_avatar() :
                        data.getImage(), R.drawable.default_info_pic_one, 0, 0);
        holder.getTextView(R.id.game_sheet_title).setText(data.getTitle());
        // The extra fields exist only in custom layouts, so rows using the default layout skip
        // them.
        if (layoutId != 0) {
            holder.getTextView(R.id.game_sheet_content).setText(data.getContent());
            if (data.getStatus() == 0) {
                holder.findView(R.id.game_sheet_status).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.game_sheet_status).setVisibility(View.GONE);
            }

            // A status 0 sheet never gets a checkbox, even in check mode; any other sheet shows
            // checked or unchecked from data.checked.
            if (checkMode && data.getStatus() != 0) {
                holder.getImageView(R.id.checkIv).setVisibility(View.VISIBLE);
                holder.getImageView(R.id.checkIv).setImageResource(data.checked ? R.drawable.ic_checkbox_checked_circle2 : R.drawable.ic_checkbox_normal_circle2);
            } else {
                holder.findView(R.id.checkIv).setVisibility(View.GONE);
            }
        }
        holder.getTextView(R.id.zanTv).setText(ViewUtils.formatCount(data.getLike_cnt()));
        holder.getTextView(R.id.favTv).setText(ViewUtils.formatCount(data.getFav_cnt()));
        if (data.isFaved()) {
            holder.getImageView(R.id.favIv).setImageResource(R.drawable.ic_fav_primary_small);
        } else {
            holder.getImageView(R.id.favIv).setImageResource(R.drawable.ic_fav_white);
        }
        if (data.isLiked()) {
            holder.getImageView(R.id.zanIv).setImageResource(R.drawable.ic_zan_primary_small);
        } else {
            holder.getImageView(R.id.zanIv).setImageResource(R.drawable.ic_zan_white);
        }
        // Position and object are stored on each tappable view on every bind, because holders are
        // recycled; onClick reads both back.
        holder.findView(R.id.zanLl).setOnClickListener(this);
        holder.findView(R.id.zanLl).setTag(R.id.tag_index, position);
        holder.findView(R.id.zanLl).setTag(R.id.tag_obj, data);
        holder.findView(R.id.favLl).setOnClickListener(this);
        holder.findView(R.id.favLl).setTag(R.id.tag_index, position);
        holder.findView(R.id.favLl).setTag(R.id.tag_obj, data);
    }

    @Override
    public void onClick(View v) {
        // A logged-out tap goes to the login flow. A status 0 sheet answers with an under-review
        // toast below and is not changed.
        if (!UserManager.getInstance().isLoggedIn()) {
            ActivityNavigator.refreshLoginState((Activity) context);
            return;
        }
        GameSheet data = (GameSheet) v.getTag(R.id.tag_obj);
        if (data.getStatus() == 0) {
            ToastUtils.showToast("游戏单正在审核中");
            return;
        }
        int position = (Integer) v.getTag(R.id.tag_index);
        switch (v.getId()) {
            case R.id.favLl:
                // Worked case: fav_cnt is 5 and the sheet is faved. unfavorite is sent, and the
                // ternary yields 1 because isFaved is still true, so the count becomes 4 and faved
                // becomes false. The icon then turns white and the text shows 4. unfavorite is
                // called before the local change, favorite after it.
                if (data.isFaved()) {
                    favController.unfavorite(data.getId(), "game_sheet", position, v);
                    getData2().get(position).setFav_cnt(getData2().get(position).getFav_cnt() - (getData2().get(position).isFaved() ? 1 : 0));
                    getData2().get(position).setFaved(false);
                } else {
                    getData2().get(position).setFav_cnt(getData2().get(position).getFav_cnt() + (getData2().get(position).isFaved() ? 0 : 1));
                    getData2().get(position).setFaved(true);
                    favController.favorite(data.getId(), "game_sheet", position, v);
                }
                // data is the tagged object and get(position) is the list element. They are the
                // same object as long as the list has not changed since bind, so data already
                // carries the update just made.
                if (data.isFaved()) {
                    ((ImageView) v.findViewById(R.id.favIv)).setImageResource(R.drawable.ic_fav_primary_small);
                } else {
                    ((ImageView) v.findViewById(R.id.favIv)).setImageResource(R.drawable.ic_fav_white);
                }
                ((TextView) v.findViewById(R.id.favTv)).setText(ViewUtils.formatCount(data.getFav_cnt() == 0 ? 0 : data.getFav_cnt()));
                break;
            case R.id.zanLl:
                // Same steps as the favourite branch: for example, 0 likes and not liked becomes 1
                // and liked before like is sent.
                if (data.isLiked()) {
                    likeController.unlike(data.getId(), "game_sheet", position, v);
                    getData2().get(position).setLike_cnt(getData2().get(position).getLike_cnt() - (getData2().get(position).isLiked() ? 1 : 0));
                    getData2().get(position).setLiked(false);
                } else {
                    getData2().get(position).setLike_cnt(getData2().get(position).getLike_cnt() + (getData2().get(position).isLiked() ? 0 : 1));
                    getData2().get(position).setLiked(true);
                    likeController.like(data.getId(), "game_sheet", position, v);
                }
                if (data.isLiked()) {
                    ((ImageView) v.findViewById(R.id.zanIv)).setImageResource(R.drawable.ic_zan_primary_small);
                } else {
                    ((ImageView) v.findViewById(R.id.zanIv)).setImageResource(R.drawable.ic_zan_white);
                }
                ((TextView) v.findViewById(R.id.zanTv)).setText(ViewUtils.formatCount(data.getLike_cnt() == 0 ? 0 : data.getLike_cnt()));
                break;
        }
    }

    /**
     * Presenter callbacks. They are empty, so success or failure leaves the row as onClick set it.
     */
    @Override
    public void onOpen(String type, String id, int position) {
    }

    @Override
    public void onClose(String type, String id, int position) {
    }

    @Override
    public void onSelect(String type, String id, int position) {

    }

    @Override
    public void onDeselect(String type, String id, int position) {

    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    public boolean getCheckMode() {
        return checkMode;
    }
}
