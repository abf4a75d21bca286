/*
 * Lists the games of a topic as cards. Each card has a video area fed with the banner picture and
 * video URL, an icon, white name and description text, special tags, and a download button. The
 * button is given the views it must hide or show while a download runs, and then the game. The
 * holder's views are filled by ButterKnife in its constructor, through the generated
 * TopicGameAdapter$ViewHolderVGame_ViewBinding.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.AppUtils;
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.VideoViewInList;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;

import java.util.ArrayList;

public class TopicGameAdapter extends BaseRecycleViewAdapter<GameV2> {

    /**
     * Size of default_game_icon as given by AppUtils.getDrawableSize, computed once and passed as
     * the icon load width (x) and height (y).
     */
    private Point iconSize;

    public TopicGameAdapter(Context context, ArrayList<GameV2> list) {
        super(context, list);
        iconSize = AppUtils.getDrawableSize(context, R.drawable.default_game_icon);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_spcial_item, parent, false);
        return new ViewHolderVGame(view);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, GameV2 gameInfo, int index) {
        // The cast has no check, so every item holder must be a ViewHolderVGame or this throws
        // ClassCastException.
        ViewHolderVGame holder= (ViewHolderVGame) viewHolder;
        //视频
        holder.videoViewList.setPicUrl(gameInfo.getBanner());
        holder.videoViewList.setVideoUrl(gameInfo.getVideo_url());

        //游戏信息
        ImageUtils.loadImage(context, holder.indexItemGameIc, gameInfo.getImage(),
                R.drawable.default_game_icon, iconSize.x, iconSize.y);
        holder.indexItemGameName.setText(gameInfo.getGame_name());
        // Name and description colours are set to white on every bind.
        holder.indexItemGameName.setTextColor(context.getResources().getColor(R.color.white));
        holder.indexItemGameDesc.setText(gameInfo.getGame_desc());
        holder.indexItemGameDesc.setTextColor(context.getResources().getColor(R.color.white));
        ViewUtils.addTopicTags(context, holder.indexItemGameTags, gameInfo.getTagsSpecial());

        // actionView is linked to the download button without having its style changed. The
        // description and tags hide during a download, and the tags and state info show when it
        // finishes. setGameV2 is called only after these views are registered.
        holder.gameDownloadBtn.setCooperationView(holder.actionView);
        holder.gameDownloadBtn.setNeedChangeCooperationViewStyle(false);
        holder.gameDownloadBtn.setNeedHideViewWhenDownload(holder.indexItemGameDesc, holder.indexItemGameTags);
        holder.gameDownloadBtn.setNeedShowViewWhenDownloadFinish(holder.indexItemGameTags, holder.indexItemGameStateinfo);
        holder.gameDownloadBtn.setGameV2(gameInfo);
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerView) {

    }

    /**
     * The fields are package-private so the generated binding class can assign them.
     */
    public static class ViewHolderVGame extends RecyclerView.ViewHolder{
        @BindView(R.id.videoViewList)
        VideoViewInList videoViewList;
        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.index_item_game_desc)
        TextView indexItemGameDesc;
        @BindView(R.id.index_item_game_stateinfo)
        TextView indexItemGameStateinfo;
        @BindView(R.id.index_item_game_tags)
        FlexboxLayout indexItemGameTags;
        @BindView(R.id.game_downloadBtn)
        DownloadGameProgressV2 gameDownloadBtn;
        @BindView(R.id.actionView)
        TextView actionView;
        @BindView(R.id.game_download_count)
        TextView gameDownloadCount;
        @BindView(R.id.add_game)
        TextView addGame;
        @BindView(R.id.attention_game)
        TextView attentionGame;
        @BindView(R.id.recycler_gameinfo_pics)
        HorizontalScrollView recycler_gameinfo_pics;
        @BindView(R.id.recycler_gameinfo_pics_wrapper)
        LinearLayout recycler_gameinfo_pics_wrapper;

        public ViewHolderVGame(View itemView) {
            super(itemView);
            // Throws if game_spcial_item lacks any of the 13 bound ids or has a view of the wrong
            // type.
            ButterKnife.bind(this, itemView);
        }
    }
}
