/*
 * Lists locally saved post drafts and lets the user delete one from a bottom popup. bindItem fills
 * in the title, plain-text content, forum name and update time, and tags each row's more button
 * with its draft. onClick opens a UserActionWindow with a single action. Choosing it deletes the
 * draft through PostsDraftDao and posts a PostsDraftChangedEvent on the default EventBus. The
 * adapter does not remove the item itself, so the list changes only when a subscriber reloads it.
 * On click the context is cast to both Activity and BaseActivityV2.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.event.PostsDraftChangedEvent;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.PostsDraft;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.window.UserActionWindow;
import com.kate4.game.R;
import com.jalravex.utils.database.LocalDatabases.PostsDraftDao;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PostsDraftAdapter extends BaseRecycleViewAdapter<PostsDraft> implements View.OnClickListener {

    public PostsDraftAdapter(Context context, ArrayList<PostsDraft> data) {
        super(context, data);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderPostsDraft(LayoutInflater.from(context).inflate(R.layout.item_posts_draft, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, PostsDraft mPostsDraft, int position) {
        if (holder instanceof ViewHolderPostsDraft) {
            ViewHolderPostsDraft viewHolder_Posts = (ViewHolderPostsDraft) holder;
            // An empty or null title shows a fixed placeholder label instead.
            viewHolder_Posts.getTextView(R.id.title).setText(TextUtils.isEmpty(mPostsDraft.getTitle())?"无标题草稿":mPostsDraft.getTitle());
            // Markup is stripped first, and the remaining text still goes through the HTML
            // renderer.
            HtmlUtils.setHtmlText(HtmlUtils.stripTags(mPostsDraft.getContent()), viewHolder_Posts.getTextView(R.id.content));
            viewHolder_Posts.getTextView(R.id.forum_name).setText(mPostsDraft.getForum_name());
            viewHolder_Posts.getTextView(R.id.update_time).setText(DateTimeUtil.formatTimestampWith(mPostsDraft.getUpdate_time(),DateTimeUtil.dateMinute));
            viewHolder_Posts.getImageView(R.id.action_more).setOnClickListener(this);
            // The tag is reset on every bind, so a recycled button always refers to the draft now
            // shown.
            viewHolder_Posts.getImageView(R.id.action_more).setTag(R.id.tag_obj, mPostsDraft);
        }
    }

    @Override
    public void onClick(View v) {
        // The draft is captured here and used later inside the listener, once the user picks an
        // action.
        PostsDraft draft = (PostsDraft) v.getTag(R.id.tag_obj);
        UserActionWindow userActionWindow = new UserActionWindow((Activity) context, new UserActionWindow.ActionListener() {
            @Override
            public void onActionSelected(String select) {
                // Only an action whose label matches the one passed to the window triggers
                // deletion.
                if (select.equals("删除")) {
                    PostsDraftDao.deleteDraft(context,draft);
                    EventBus.getDefault().post(new PostsDraftChangedEvent());
                }
            }
        }, "删除");

        // The window is shown anchored to the bottom of the activity's content root, with no
        // offset.
        userActionWindow.getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentRoot(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }

    public static class ViewHolderPostsDraft extends BaseRecyeViewViewHolder {
        public ViewHolderPostsDraft(View itemView) {
            super(itemView);
        }
    }


}
