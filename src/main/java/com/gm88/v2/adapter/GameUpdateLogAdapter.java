/*
 * Shows a game's update history, one row per GameUpdateLog entry. Each row has a heading with the
 * version and the update time formatted as a date, followed by the entry's content rendered from
 * HTML. There is no header content and no click handling.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.GameUpdateLog;
import com.gm88.v2.util.DateTimeUtil;
import com.kate4.game.R;

import java.util.ArrayList;

public class GameUpdateLogAdapter extends BaseRecycleViewAdapter<GameUpdateLog> {

    public GameUpdateLogAdapter(Context context, ArrayList<GameUpdateLog> mData) {
        super(context, mData);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderGameUpdateLog(LayoutInflater.from(context).inflate(R.layout.v2_item_game_update_logs, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GameUpdateLog interest, int position) {
        if (holder instanceof ViewHolderGameUpdateLog) {
            ViewHolderGameUpdateLog vg = (ViewHolderGameUpdateLog) holder;
            // The heading is "版本 " plus the version, four spaces, then update_time formatted with
            // the DateTimeUtil.date pattern.
            vg.getTextView(R.id.versionAndDate).setText("版本 " + interest.getVersion() + "    " + DateTimeUtil.formatTimestampWith(interest.getUpdate_time(), DateTimeUtil.date));
            // Html.fromHtml turns the content's markup into styled text, so tags such as line
            // breaks or bold render instead of showing as raw text.
            vg.getTextView(R.id.content).setText(Html.fromHtml(interest.getContent()));
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder viewHolder) {

    }

    /**
     * Adds nothing to the base holder; rows are filled through its getTextView lookups by id.
     */
    public static class ViewHolderGameUpdateLog extends BaseRecyeViewViewHolder {
        public ViewHolderGameUpdateLog(View itemView) {
            super(itemView);
        }
    }
}
