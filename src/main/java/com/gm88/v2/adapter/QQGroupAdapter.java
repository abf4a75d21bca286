/*
 * Lists game groups, each with its name and icon. A group whose items list is non-empty also shows
 * its first chat group's name and number. That row opens a QQGroupWindow popup at the bottom of
 * the screen, and the action button joins the first group by its key. onClick casts the context to
 * both Activity and BaseActivityV2, so the adapter must be hosted by such an activity.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.QQGroup;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.window.QQGroupWindow;
import com.kate4.game.R;

import java.util.ArrayList;

public class QQGroupAdapter extends BaseRecycleViewAdapter<QQGroup> implements View.OnClickListener {

    public QQGroupAdapter(Context context, ArrayList<QQGroup> items) {
        super(context, items);
        // The icon is decoded at a 68dp square so the loader does not fetch a full-size bitmap.
        iconSize = DensityUtils.dpToPx(context, 68);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_qq_group, null));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, QQGroup item, int position) {
        BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
        viewHolder.getTextView(R.id.group_name).setText(item.getGroup_name());
        ImageUtils.loadImage(context, viewHolder.getImageView(R.id.group_icon), item.getGroup_icon(), R.drawable.default_game_icon,
                iconSize, iconSize);
        // With no entries, both the group line and the join button are hidden. Listeners and tags
        // are set only in the non-empty branch, so hidden views can keep a recycled listener but
        // cannot be tapped while GONE.
        if (CollectionUtils.isEmpty(item.getItems())) {
            viewHolder.findView(R.id.group_ll).setVisibility(View.GONE);
            viewHolder.findView(R.id.actionView).setVisibility(View.GONE);
        } else {
            viewHolder.findView(R.id.group_ll).setVisibility(View.VISIBLE);
            viewHolder.findView(R.id.actionView).setVisibility(View.VISIBLE);
            // Name and number are joined with a colon, for example "Fans" and "12345" give "Fans:
            // 12345".
            viewHolder.getTextView(R.id.qq_group_name).setText(item.getItems().get(0).getQq_group_name() + ": " +
                    item.getItems().get(0).getQq_group_id());
            viewHolder.findView(R.id.group_ll).setOnClickListener(this);
            viewHolder.findView(R.id.group_ll).setTag(R.id.tag_obj, item);

            viewHolder.findView(R.id.actionView).setOnClickListener(this);
            viewHolder.findView(R.id.actionView).setTag(R.id.tag_obj, item);
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry the QQGroup as the tag_obj tag, set in bindItem.
        if (ClickUtil.isFastClick()) return;
        QQGroup group = (QQGroup) v.getTag(R.id.tag_obj);
        if (v.getId() == R.id.group_ll) {
            QQGroupWindow window = new QQGroupWindow((Activity) context, group);
            // The popup is anchored to the hosting BaseActivityV2's content root at the bottom
            // with no offset.
            window.getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentRoot(), Gravity.BOTTOM, 0, 0);
        } else if (v.getId() == R.id.actionView) {
            // Checks again that entries exist before reading index 0, because the join key always
            // comes from the first entry.
            if (!CollectionUtils.isEmpty(group.getItems())) {
                ViewUtils.joinQQGroup((Activity) context, group.getItems().get(0).getQq_group_key());
            }
        }
    }

    private final int iconSize;
}
