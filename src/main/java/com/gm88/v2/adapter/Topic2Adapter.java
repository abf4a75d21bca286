/*
 * The holder binds its two views through ButterKnife when it is built. bindItem then only loads
 * the topic image and sets the name on those fields.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.v2.bean.Topic;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

/**
 * Grid of topics. Each cell shows the topic image, with default_info_pic_one as the
 * placeholder, and the topic name under it.
 */
public class Topic2Adapter extends BaseRecycleViewAdapter<Topic> {

    public Topic2Adapter(Context context, ArrayList<Topic> list) {
        super(context, list);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderTopic(LayoutInflater.from(context).inflate(R.layout.item_topic_grid,parent,false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, Topic topic, int index) {
        // Other holder types, such as headers, are left unbound.
        if(viewHolder instanceof ViewHolderTopic) {
            ViewHolderTopic holder = (ViewHolderTopic) viewHolder;
            ImageUtils.loadImage(context, holder.topicImage, topic.getImage(), R.drawable.default_info_pic_one, 0, 0);
            holder.topicTitle.setText(topic.getTopic_name());
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerView) {

    }

    /**
     * The fields are package-private so the generated binding class in this package can assign
     * them.
     */
    public static class ViewHolderTopic extends RecyclerView.ViewHolder{

        @BindView(R.id.topic_image)
        ImageView topicImage;
        @BindView(R.id.topic_title)
        TextView topicTitle;

        public ViewHolderTopic(View itemView) {
            super(itemView);
            // Uses the generated Topic2Adapter$ViewHolderTopic_ViewBinding, which throws if either
            // id is missing from item_topic_grid.
            ButterKnife.bind(this, itemView);
        }
    }
}
