/*
 * Lists Posts as single rows of a tag label followed by the post title, using one layout and
 * leaving the header empty.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class PostTopListAdapter extends BaseRecycleViewAdapter<Posts> {

    public PostTopListAdapter(Context context, ArrayList<Posts> data) {
        super(context, data);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderPosts(LayoutInflater.from(context).inflate(R.layout.v2_posts_toplist_item, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Posts mPosts, int position) {
        // Rows bound with any other holder type are left untouched.
        if (holder instanceof ViewHolderPosts) {
            ViewHolderPosts viewHolder_Posts = (ViewHolderPosts) holder;
            // The tag text goes through ViewUtils with the flag set to true, and the title is set
            // separately below.
            ViewUtils.setTagLabel(viewHolder_Posts.getTextView(R.id.posts_tag), mPosts.getTags(), true);
            viewHolder_Posts.getTextView(R.id.posts_content).setText(mPosts.getTitle());
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }

    /**
     * A plain subclass whose only job is to be recognised by the instanceof check in bindItem.
     */
    public static class ViewHolderPosts extends BaseRecyeViewViewHolder {
        public ViewHolderPosts(View itemView) {
            super(itemView);
        }
    }
}
