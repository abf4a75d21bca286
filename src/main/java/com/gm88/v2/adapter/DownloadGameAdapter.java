/*
 * Lists downloaded or downloading games and offers to delete them. Each row shows the icon and
 * name and hands its own size, date, state, action and red-point views to the download progress
 * view before passing it the download info. Tapping a row opens an action window with this adapter
 * as its listener. onAction then opens a delete confirmation, and confirming it pauses the
 * download, removes the game from both local stores and from the manager's saved list, posts a
 * CodeHolder event and updates the downloading flag.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.event.CodeHolder;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.AppUpdateManager;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.window.DeleteDownloadingGameWindow;
import com.gm88.v2.window.DownloadInfoActionWindow;
import com.kate4.game.R;
import com.jalravex.utils.DownloadDatabase;
import com.jalravex.utils.database.LocalDatabases;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class DownloadGameAdapter extends BaseRecycleViewAdapter<DownloadInfo> implements View.OnClickListener, DownloadInfoActionWindow.ActionListener {

    private Dialog dialog;

    /**
     * Icon edge in pixels from 60dp, used as both width and height.
     */
    private final int imageSize;

    public DownloadGameAdapter(Context context, ArrayList<DownloadInfo> data) {
        super(context, data);
        imageSize = DensityUtils.dpToPx(context, 60);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_item_download_game, parent, false));
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }


    @Override
    protected int getItemType(int position) {
        return super.getItemType(position);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, DownloadInfo data, int position) {
        if (holder instanceof ViewHolderVGame) {
            ViewHolderVGame vh = (ViewHolderVGame) holder;
            ImageUtils.loadImage(context, vh.indexItemGameIc, data.getGameIconUrl(), R.drawable.default_game_icon, imageSize, imageSize);
            vh.indexItemGameName.setText(data.getGameName());

            // The companion views are passed before setDownloadInfo, so they are in place when the
            // info is applied to the progress view.
            vh.game_downloadBtn.setSizeInfo(vh.sizeInfo);
            vh.game_downloadBtn.setDateType(vh.dateType);
            vh.game_downloadBtn.setStateInfo(vh.stateInfo);
            vh.game_downloadBtn.setCooperationView(vh.actionView);
            vh.game_downloadBtn.setRedPoint(vh.redPoint);
            vh.game_downloadBtn.setDownloadInfo(data);


            // One listener, this adapter, serves every row; the two tags set next carry the item
            // and its position to onClick.
            vh.gameRoot.setOnClickListener(this);
            vh.gameRoot.setTag(R.id.tag_obj, data);
            vh.gameRoot.setTag(R.id.tag_index, position);
        }
    }

    @Override
    public void onClick(View v) {
        DownloadInfo info = (DownloadInfo) v.getTag(R.id.tag_obj);
        // The position tag is stored as an Integer and unboxed here; it is read but not used
        // further in this method.
        int pos = (int) v.getTag(R.id.tag_index);
        // The window gets three fixed action titles and calls back into this adapter's onAction.
        DownloadInfoActionWindow actionWindow = new DownloadInfoActionWindow(ViewUtils.findActivity(v), info, this, "游戏详情", "查看专区", "删除游戏");
        // The activity found from the tapped view must be a BaseActivityV2, since its content root
        // anchors the window at the bottom of the screen.
        actionWindow.getPopupWindow().showAtLocation(((BaseActivityV2) ViewUtils.findActivity(v)).getContentRoot(), Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onAction(String title, final DownloadInfo downloadInfo) {
        // The adapter's context is cast to Activity here and to BaseActivityV2 below, so it must
        // be such an activity.
        DeleteDownloadingGameWindow deleteDownloadingGameWindow = new DeleteDownloadingGameWindow((Activity) context, downloadInfo, new DeleteDownloadingGameWindow.ActionListener() {
            @Override
            public void onAction(String action) {
                LogUtil.error("DownloadGameAdapter", "删除游戏:" + downloadInfo.getGameName());
                // The download is paused first, before its records are removed from the game
                // store, the download database (by game id) and the manager's saved list.
                DownloadManager2.getInstance().pauseDownload(downloadInfo);
                LocalDatabases.GameDao.delete(context, downloadInfo, true);
                DownloadDatabase.getInstance(context).deleteByGameId(downloadInfo.getGameId());
                DownloadManager2.getInstance().removeSaved(downloadInfo);
                // The event carries getData2().size() as it stands now; this method does not
                // remove the item from that list.
                EventBus.getDefault().post(new CodeHolder(getData2().size()));
                AppUpdateManager.updateDownloadingFlag();
            }
        });
        deleteDownloadingGameWindow.getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentRoot(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the matching
     * _ViewBinding class, so bindItem can use them directly.
     */
    public static class ViewHolderVGame extends RecyclerView.ViewHolder {

        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.game_downloadBtn)
        DownloadGameProgressInMineGameV2 game_downloadBtn;
        @BindView(R.id.actionView)
        TextView actionView;
        @BindView(R.id.red_point)
        View redPoint;
        @BindView(R.id.sizeInfo)
        TextView sizeInfo;
        @BindView(R.id.dateType)
        ImageView dateType;
        @BindView(R.id.stateInfo)
        TextView stateInfo;
        @BindView(R.id.action_more)
        ImageView actionMore;
        @BindView(R.id.gameRoot)
        LinearLayout gameRoot;

        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
