/*
 * Shows the games of one recommend block as compact cards with icon, shortened name, description
 * and score, choosing one of two layouts from the block type. For the
 * "recommend_game_list_test_v2" type it widens and pads the first and last cards. Middle cards get
 * back the width and padding recorded from the first holder inflated. Rows are read through
 * BaseRecyeViewViewHolder lookups by id rather than bound fields. Taps open the game page and
 * record a click unless ClickUtil flags them as too quick.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.kate4.game.R;

import java.util.List;

public class IndexGameAdapterWithTest extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<IndexItem> items;
    private IndexBlock block;
    private int position;
    private String type;
    private String source;
    private final int iconSize;
    /**
     * Zero until the first v2 holder is created. It is read only in the restore branch, which can
     * run only after that capture.
     */
    private int defaultRootWidth;
    /**
     * Null means the defaults have not been captured yet. Once filled, it holds left, top, right
     * and bottom padding, in that order.
     */
    private int[] defaultRoot2Padding;

    public IndexGameAdapterWithTest(Context context, IndexBlock block, int position, String source) {
        this.context = context;
        this.block = block;
        this.position =position;
        this.items = block.getData();
        this.type = block.getType();
        this.source = source;
        iconSize = DensityUtils.dpToPx(context,60);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        // Only "recommend_game_list_test" gets the first layout. Every other type, including
        // "recommend_game_list_test_v2", gets the second. With a single view type, all rows of one
        // adapter share one layout.
        if(block.getType().equals("recommend_game_list_test"))
            holder = new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_find_item_horizontal_game_item_test, parent, false));
        else
            holder = new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_find_item_horizontal_game_item_testv2, parent, false));
        // Keep the layout's own width and padding so middle cards can be restored when reused.
        if(defaultRoot2Padding == null && block.getType().equals("recommend_game_list_test_v2")){
            // The capture sits here rather than in onBindViewHolder because a freshly inflated row
            // has not yet been resized by the edge branch.
            View root2 = holder.itemView.findViewById(R.id.item_layout_root2);
            defaultRootWidth = holder.itemView.findViewById(R.id.item_layout_root).getLayoutParams().width;
            defaultRoot2Padding = new int[]{root2.getPaddingLeft(), root2.getPaddingTop(), root2.getPaddingRight(), root2.getPaddingBottom()};
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.markUserActive();
                if(ClickUtil.isFastClick())
                    return;

                // Only clicks past the fast-click check reach this line. The item is looked up by
                // getAdapterPosition at click time, and position is the constructor's value.
                ActivityNavigator.startGameInfo((Activity) context,items.get(holder.getAdapterPosition()).getGame_id());
                items.get(holder.getAdapterPosition()).onStat(block,position,holder.getAdapterPosition(),source);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is no type check before this cast, and it holds because every holder this adapter
        // creates is a BaseRecyeViewViewHolder.
        BaseRecyeViewViewHolder viewHolderVGame = (BaseRecyeViewViewHolder) holder;
        IndexItem viewInfo = items.get(position);
        ImageUtils.loadImage(context,viewHolderVGame.getImageView(R.id.index_item_game_ic),viewInfo.getIcon(),R.drawable.default_game_icon,iconSize,iconSize);
        // Names longer than five characters are cut and ellipsized
        viewHolderVGame.getTextView(R.id.index_item_game_name).setText(viewInfo.getGame_name().length()<= 5?viewInfo.getGame_name().trim():viewInfo.getGame_name().subSequence(0,5).toString().trim()+"...");
        viewHolderVGame.getTextView(R.id.game_desc).setText(viewInfo.getDescribe());
        viewHolderVGame.getTextView(R.id.game_rate).setText(viewInfo.getScore());
        // The group name is set only when the holder returns a category_name view. Otherwise this
        // step is skipped.
        if(null!=viewHolderVGame.getTextView(R.id.category_name))
            viewHolderVGame.getTextView(R.id.category_name).setText(viewInfo.getGroup_name());

        if(source.equals("INDEX")) {
            UStatisticsUtil.onEventWhenShowInIndex(context, (Kate4StatisticsLayout) viewHolderVGame.findView(R.id.item_layout_root), block, this.position, position);
        }
        else
        {
            UStatisticsUtil.onEventWhenShowInFind(context,(Kate4StatisticsLayout) viewHolderVGame.findView(R.id.item_layout_root),block,this.position, position);
        }

        // First and last items get a wider root and an outer edge padding
        if(block.getType().equals("recommend_game_list_test_v2") && (position==0||position==items.size()-1)){
            viewHolderVGame.findView(R.id.item_layout_root).getLayoutParams().width = DensityUtils.dpToPx(context,88);
            viewHolderVGame.findView(R.id.item_layout_root2).setPadding(position==0?DensityUtils.dpToPx(context,8):0,0,position==items.size()-1?DensityUtils.dpToPx(context,8):0,0);
            // Changing the width field alone requests no new layout, but handing the same params
            // back through setLayoutParams does.
            viewHolderVGame.findView(R.id.item_layout_root).setLayoutParams(viewHolderVGame.findView(R.id.item_layout_root).getLayoutParams());
            viewHolderVGame.findView(R.id.item_layout_root2).setLayoutParams(viewHolderVGame.findView(R.id.item_layout_root2).getLayoutParams());
        } else if(block.getType().equals("recommend_game_list_test_v2") && defaultRoot2Padding != null){
            viewHolderVGame.findView(R.id.item_layout_root).getLayoutParams().width = defaultRootWidth;
            viewHolderVGame.findView(R.id.item_layout_root2).setPadding(defaultRoot2Padding[0],defaultRoot2Padding[1],defaultRoot2Padding[2],defaultRoot2Padding[3]);
            viewHolderVGame.findView(R.id.item_layout_root).setLayoutParams(viewHolderVGame.findView(R.id.item_layout_root).getLayoutParams());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
