/*
 * Lists saved drafts with their score, text, game name and last-update time. The adapter is also
 * the click listener for every row's "more" button. A tap opens an action window whose only action
 * deletes that draft from the local database. It then posts a DraftChangedEvent, and the adapter
 * itself does not remove the row.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.event.DraftChangedEvent;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GEDraft;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.window.UserActionWindow;
import com.kate4.game.R;
import com.jalravex.utils.database.LocalDatabases.GEDraftDao;
import com.xl.ratingbar.MyRatingBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GEDraftAdapter extends BaseRecycleViewAdapter<GEDraft> implements View.OnClickListener {

    public GEDraftAdapter(Context context, ArrayList<GEDraft> gameList) {
        super(context, gameList);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderGEDraft(LayoutInflater.from(context).inflate(R.layout.item_ge_draft, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GEDraft data, int position) {
        if (holder instanceof ViewHolderGEDraft) {
            ViewHolderGEDraft viewHolder = (ViewHolderGEDraft) holder;

            MyRatingBar ratingBar = (MyRatingBar) viewHolder.findView(R.id.game_rate);
            ratingBar.setStar(data.getScore());

            viewHolder.getTextView(R.id.content).setText(data.getContent());
            viewHolder.getTextView(R.id.game_name).setText(data.getGame_name());
            // The update time is formatted with DateTimeUtil's dateMinute pattern.
            viewHolder.getTextView(R.id.update_time).setText(DateTimeUtil.formatTimestampWith(data.getUpdate_time(), DateTimeUtil.dateMinute));

            // One shared listener serves every row, so the row's draft travels in the tag under
            // tag_obj.
            viewHolder.getImageView(R.id.action_more).setOnClickListener(this);
            viewHolder.getImageView(R.id.action_more).setTag(R.id.tag_obj, data);
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

    /**
     * The context must be an Activity for the window and a BaseActivityV2 for its content root,
     * since both casts happen here.
     */
    @Override
    public void onClick(View v) {
        final GEDraft draft = (GEDraft) v.getTag(R.id.tag_obj);

        UserActionWindow window = new UserActionWindow((Activity) context, new UserActionWindow.ActionListener() {
            @Override
            public void onActionSelected(String action) {
                // The compared label has to match the one passed to the window exactly, or the
                // delete branch never runs.
                if (action.equals("删除")) {
                    GEDraftDao.deleteDraft(context, draft);

                    // Subscribers to DraftChangedEvent must reload the list; this adapter's data
                    // still holds the deleted draft.
                    EventBus.getDefault().post(new DraftChangedEvent());
                }
            }
        },"删除");

        // The action window is shown pinned to the bottom of the activity's content root, with
        // zero offset.
        window.getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentRoot(), Gravity.BOTTOM, 0, 0);
    }

    public static class ViewHolderGEDraft extends BaseRecyeViewViewHolder {

        public ViewHolderGEDraft(View itemView) {
            super(itemView);
        }
    }
}
