/*
 * Lists recommended posts, each inflated from item_recommend_posts into a generic holder that
 * looks up its views by id. bindItem fills the title, author name, view count and cover image from
 * a Posts. It colors the title gray once the post is marked as clicked and in the normal text
 * color otherwise.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class RecommendPostsAdapter extends BaseRecycleViewAdapter<Posts> {

    private Category category;

    private int columnCount;

    private final int contentWidth;
    private final int iconSize;



    public RecommendPostsAdapter(Context context, ArrayList<Posts> data) {
        super(context, data);
        iconSize = DensityUtils.dpToPx(context,60);
        // The screen width minus 40dp. For example, a 1080px-wide screen at density 3 gives 1080 -
        // 120 = 960px.
        contentWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context,40);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_posts, parent, false);

        return new BaseRecyeViewViewHolder(view);
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Posts posts, int position) {
        BaseRecyeViewViewHolder p = (BaseRecyeViewViewHolder)holder;


        TextView textView_title = p.getTextView(R.id.title);
        // Literal "&nbsp;" text in the title is stripped so it does not show on screen.
        textView_title.setText(posts.getTitle().replaceAll("&nbsp;",""));

        TextView textView_tag = p.getTextView(R.id.user_name);
        textView_tag.setText(posts.getName());

        TextView textView_up_cnt = p.getTextView(R.id.view_cnt);
        // The view count is shown with the 阅读 suffix appended.
        textView_up_cnt.setText(posts.getView_cnt()+"阅读");

        ImageView imageView_avatar = p.getImageView(R.id.image);

        ImageUtils.loadImage(context,imageView_avatar,posts.getCover_info().getCover_url()
                ,R.drawable.default_info_pic_one,0,0);
        // Both branches set the color because holders are reused. Without the else branch, a row
        // showing an unclicked post could keep the gray from an earlier clicked one.
        if(posts.isClicked()){
            p.getTextView(R.id.title).setTextColor(context.getResources().getColor(R.color.v2_text_color_909090));
        }else{
            p.getTextView(R.id.title).setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
        }
    }

}
