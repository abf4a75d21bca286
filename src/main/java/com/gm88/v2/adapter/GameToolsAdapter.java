/*
 * Renders a list of game tools, one row per GameV2, showing the icon, name, tool description, a
 * collapsible install tip and a download button. Whether the tip is open is stored in the bean's
 * show_install_desc field rather than in the row. Because of this, a recycled row shows the right
 * state when bindItem runs again. Tapping the tip header flips that flag through the shared
 * onClick and redraws the whole list. The download button is given the row's size, date-type,
 * state and action views along with the bean.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtils;
import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.kate4.game.R;

import java.util.ArrayList;

public class GameToolsAdapter extends BaseRecycleViewAdapter<GameV2> implements View.OnClickListener {

    /**
     * 60dp converted to pixels; it is used as both the width and the height requested when the
     * icon is loaded.
     */
    private final int iconSize;
    private final int contentWidth;

    public GameToolsAdapter(Context context, ArrayList<GameV2> mData) {
        super(context, mData);
        iconSize = DensityUtils.dpToPx(context, 60);
        contentWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 40);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the parent's layout params to
        // the row but leaves attaching to RecyclerView.
        return new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_index_item_vertical_game_tool_item, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GameV2 interest, int position) {
        // Other holder types, such as a header, fall through and nothing is bound.
        if (holder instanceof ViewHolderVGame) {
            final ViewHolderVGame vg = (ViewHolderVGame) holder;
            ImageUtils.loadImage(context, vg.indexItemGameIc, interest.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
            vg.indexItemGameName.setText(interest.getGame_name());
            vg.indexItemGameToolDesc.setText(interest.getTool_desc());

            //游戏安装小贴士
            vg.installDescTv.setText(interest.getInstall_desc());
            // Open tip: the text and its triangle are shown and the arrow keeps rotation 0. Closed
            // tip: both are hidden and the arrow is turned 180 degrees. Both branches set every
            // view, so a recycled row keeps nothing from its previous item.
            if (interest.show_install_desc) {
                vg.installDescTv.setVisibility(View.VISIBLE);
                vg.installDescTriangle.setVisibility(View.VISIBLE);
                vg.indexItemGameInstallArrow.setRotation(0);
            } else {
                vg.installDescTv.setVisibility(View.GONE);
                vg.installDescTriangle.setVisibility(View.GONE);
                vg.indexItemGameInstallArrow.setRotation(180);
            }

            // The download button is handed the row's size, date-type, state and action views
            // first, and then the bean for this row.
            vg.gameDownloadBtn.setSizeInfo(vg.sizeInfo);
            vg.gameDownloadBtn.setDateType(vg.dateType);
            vg.gameDownloadBtn.setStateInfo(vg.stateInfo);
            vg.gameDownloadBtn.setCooperationView(vg.actionView);
            vg.gameDownloadBtn.setGameV2(interest);
            // One adapter-wide listener serves every row; the bean tag tells onClick which item
            // was tapped.
            vg.indexItemGameInstallDescLl.setOnClickListener(this);
            vg.indexItemGameInstallDescLl.setTag(R.id.tag_obj, interest);
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder viewHolder) {

    }

    @Override
    public void onClick(View v) {
        // The bean comes from the tag set in bindItem. notifyDataSetChanged rebinds every visible
        // row, and bindItem then applies the flipped flag to the tip views and the arrow.
        GameV2 gameV2 = (GameV2) v.getTag(R.id.tag_obj);
        gameV2.show_install_desc = !gameV2.show_install_desc;
        this.notifyDataSetChanged();
    }

    /**
     * Its fields are package-private and are filled by ButterKnife.bind in the constructor through
     * the generated binding class.
     */
    public static class ViewHolderVGame extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_game_ic)
        RoundImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        Kate4TextView indexItemGameName;
        @BindView(R.id.index_item_game_tool_desc)
        TextView indexItemGameToolDesc;
        @BindView(R.id.index_item_game_install_desc)
        TextView indexItemGameInstallDesc;
        @BindView(R.id.index_item_game_install_arrow)
        ImageView indexItemGameInstallArrow;
        @BindView(R.id.index_item_game_install_desc_ll)
        LinearLayout indexItemGameInstallDescLl;
        @BindView(R.id.game_downloadBtn)
        DownloadGameProgressInMineGameV2 gameDownloadBtn;
        @BindView(R.id.actionView)
        TextView actionView;
        @BindView(R.id.gameInfoLL)
        LinearLayout gameInfoLL;
        @BindView(R.id.install_desc_tv)
        TextView installDescTv;
        @BindView(R.id.install_desc_triangle)
        ImageView installDescTriangle;
        @BindView(R.id.item_layout_root)
        RelativeLayout itemLayoutRoot;
        @BindView(R.id.sizeInfo)
        TextView sizeInfo;
        @BindView(R.id.dateType)
        ImageView dateType;
        @BindView(R.id.stateInfo)
        TextView stateInfo;

        public ViewHolderVGame(View v) {
            super(v);
            // Binds the annotated fields to views under v; the returned Unbinder is not kept, so
            // unbind is never called from here.
            ButterKnife.bind(this, v);
        }

    }


}
