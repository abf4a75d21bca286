/*
 * Shows a list of games, each row in one of three forms chosen by the game's status string. Status
 * "2" shows a reserve or cancel-reserve button, status "1" hands the row's views to the download
 * progress view, and any other value greys the row out and shows outState. Tapping a row opens a
 * GameActionWindow whose entries depend on status and download info, and the window reports the
 * chosen label back through onAction. Reserving, cancelling and deleting a listed game go to the
 * caller's OrderActionListener. Deleting a download is carried out here and then redraws the whole
 * list.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtils;
import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.window.DeleteDownloadingGameWindow;
import com.gm88.v2.window.GameActionWindow;
import com.kate4.game.R;
import com.jalravex.utils.DownloadDatabase;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.database.LocalDatabases;

import java.util.ArrayList;

public class MineOrderGameAdapter extends BaseRecycleViewAdapter<GameV2> implements View.OnClickListener, GameActionWindow.ActionListener {


    /**
     * Callbacks the owner implements to carry out reservation changes and deletion. The adapter
     * only chooses which one to call.
     */
    public interface OrderActionListener {
        void reserve(GameV2 gameV2);

        void cancelReserve(GameV2 gameV2);

        void delete(GameV2 gameV2);
    }

    /**
     * Icon size in pixels for 60 dp, computed once.
     */
    private int iconSize;

    /**
     * May be null; every call through it is guarded and is skipped when it is absent.
     */
    private OrderActionListener listener;

    public MineOrderGameAdapter(Context context, ArrayList<GameV2> data, OrderActionListener orderActionListener) {
        super(context, data);
        listener = orderActionListener;
        iconSize = DensityUtils.dpToPx(context, 60);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_item_mine_order_game, parent, false));
    }

    @Override
    protected int getItemType(int type) {
        return super.getItemType(type);
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GameV2 gameV2, int index) {
        if (holder instanceof ViewHolderVGame) {
            ViewHolderVGame vGame = (ViewHolderVGame) holder;
            ImageUtils.loadImage(context, vGame.indexItemGameIc, gameV2.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
            vGame.indexItemGameName.setText(gameV2.getGame_name());
            vGame.sizeInfo.setText(gameV2.getGroup_name());
            vGame.gameRoot.setOnClickListener(this);
            // The row and startPlay both carry the same game in tag_obj, which onClick reads back.
            vGame.startPlay.setOnClickListener(this);
            vGame.gameRoot.setTag(R.id.tag_obj, gameV2);
            vGame.startPlay.setTag(R.id.tag_obj, gameV2);
            // getGame_status must not be null, because equals is called on it. Status "2": the
            // download view is reset and hidden, and startPlay becomes a reserve toggle whose
            // label, width and colours follow isReserved.
            if (gameV2.getGame_status().equals("2")) {
                vGame.game_downloadBtn.resetDownload();
                vGame.indexItemGameName.setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
                vGame.outState.setVisibility(View.GONE);
                vGame.dateType.setVisibility(View.GONE);
                vGame.stateInfo.setVisibility(View.GONE);

                vGame.sizeInfo.setVisibility(View.VISIBLE);
                vGame.sizeInfo.setText(gameV2.getGroup_name());
                vGame.game_downloadBtn.setVisibility(View.GONE);
                vGame.sizeInfo.setTextColor(context.getResources().getColor(R.color.v2_text_color_909090));

                vGame.startPlay.setVisibility(View.VISIBLE);
                if (gameV2.isReserved()) {
                    // The 78 dp width goes with the four-character cancel label, and 56 dp with
                    // the shorter reserve label.
                    vGame.startPlay.getLayoutParams().width = DensityUtils.dpToPx(context, 78);
                    vGame.startPlay.setText("取消预约");
                    vGame.startPlay.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    vGame.startPlay.setBackgroundResource(R.drawable.bg_white_corner20_primary_stroke);
                } else {
                    vGame.startPlay.getLayoutParams().width = DensityUtils.dpToPx(context, 56);
                    vGame.startPlay.setText("预 约");
                    vGame.startPlay.setTextColor(context.getResources().getColor(R.color.white));
                    vGame.startPlay.setBackgroundResource(R.drawable.bg_primary_corner20);
                }
            } else if (gameV2.getGame_status().equals("1")) {
                vGame.indexItemGameName.setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
                vGame.outState.setVisibility(View.GONE);
                vGame.startPlay.setVisibility(View.VISIBLE);
                vGame.startPlay.getLayoutParams().width = DensityUtils.dpToPx(context, 56);
                vGame.game_downloadBtn.setUseIn("USE_IN_ORDER");
                vGame.game_downloadBtn.setSizeInfo(vGame.sizeInfo);
                vGame.game_downloadBtn.setDateType(vGame.dateType);
                vGame.game_downloadBtn.setStateInfo(vGame.stateInfo);
                vGame.game_downloadBtn.setCooperationView(vGame.startPlay);
                vGame.game_downloadBtn.setGameV2(gameV2);
            } else {
                vGame.game_downloadBtn.resetDownload();
                vGame.indexItemGameName.setTextColor(context.getResources().getColor(R.color.v2_text_color_909090));
                vGame.outState.setVisibility(View.VISIBLE);
                vGame.startPlay.setVisibility(View.GONE);
                vGame.sizeInfo.setVisibility(View.GONE);
                vGame.dateType.setVisibility(View.GONE);
                vGame.game_downloadBtn.setVisibility(View.GONE);
                vGame.stateInfo.setVisibility(View.GONE);
            }

        }

    }


    @Override
    public void onClick(View v) {
        GameV2 gameV2 = (GameV2) v.getTag(R.id.tag_obj);
        switch (v.getId()) {
            case R.id.gameRoot:
                GameActionWindow gameActionWindow;
                // Entries by status: "0" offers only "删除游戏"; "2" adds a reserve or cancel label
                // after the two common entries; any other status adds "删除游戏" only when
                // downloadInfo is set.
                if (gameV2.getGame_status().equals("0")) {
                    gameActionWindow = new GameActionWindow(ViewUtils.findActivity(v), gameV2, this, "删除游戏");
                } else if (gameV2.getGame_status().equals("2")) {
                    gameActionWindow = new GameActionWindow(ViewUtils.findActivity(v), gameV2, this, "游戏详情", "查看专区", gameV2.isReserved() ? "取消预约" : "预约");
                } else if (gameV2.downloadInfo == null) {//游戏无下载信息
                    gameActionWindow = new GameActionWindow(ViewUtils.findActivity(v), gameV2, this, "游戏详情", "查看专区");
                } else {
                    gameActionWindow = new GameActionWindow(ViewUtils.findActivity(v), gameV2, this, "游戏详情", "查看专区", "删除游戏");
                }
                // The popup is anchored to the content root of the view's context, cast to
                // BaseActivityV2.
                gameActionWindow.getPopupWindow().showAtLocation(((BaseActivityV2) v.getContext()).getContentRoot(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.startPlay:
                // The listener makes the change. isReserved is not flipped here, so the button
                // keeps its look until the data changes and the row is bound again.
                if (gameV2.isReserved()) {
                    if (listener != null) {
                        listener.cancelReserve(gameV2);
                    }
                } else {
                    if (listener != null) {
                        listener.reserve(gameV2);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAction(String action, GameV2 gameV2) {
        // Deleting a status "0" game is left to the listener. Deleting a status "1" game instead
        // removes its local download after the confirmation window answers.
        if (action.equals("删除游戏") && gameV2.getGame_status().equals("0")) {
            if (listener != null) {
                listener.delete(gameV2);
            }
        } else if (action.equals("删除游戏") && gameV2.getGame_status().equals("1")) {
            // context is cast to Activity here and to BaseActivityV2 when the window is shown.
            DeleteDownloadingGameWindow window = new DeleteDownloadingGameWindow((Activity) context, gameV2.downloadInfo, new DeleteDownloadingGameWindow.ActionListener() {
                @Override
                public void onAction(String action) {
                    // The transfer is paused first, then the game's record is deleted from
                    // LocalDatabases.GameDao, its download rows are deleted by game id, and
                    // finally DownloadManager2's saved entry is removed.
                    DownloadManager2.getInstance().pauseDownload(gameV2.downloadInfo);
                    LocalDatabases.GameDao.delete(context, gameV2.downloadInfo, true);
                    DownloadDatabase.getInstance(context).deleteByGameId(gameV2.getGame_id());
                    DownloadManager2.getInstance().removeSaved(gameV2.downloadInfo);
                    // With downloadInfo cleared, a later tap on this status "1" row offers only
                    // the two common entries. The full rebind redraws the row.
                    gameV2.downloadInfo = null;
                    notifyDataSetChanged();
                }
            });
            window.getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentRoot(), Gravity.BOTTOM, 0, 0);
        } else if (action.equals("取消预约")) {
            if (listener != null) {
                listener.cancelReserve(gameV2);
            }
        } else if (action.equals("预约")) {
            if (listener != null) {
                listener.reserve(gameV2);
            }
        }
    }

    public static class ViewHolderVGame extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.startPlay)
        TextView startPlay;
        @BindView(R.id.action_more)
        ImageView action_more;
        @BindView(R.id.outState)
        TextView outState;
        @BindView(R.id.game_downloadBtn)
        DownloadGameProgressInMineGameV2 game_downloadBtn;

        @BindView(R.id.sizeInfo)
        TextView sizeInfo;
        @BindView(R.id.dateType)
        ImageView dateType;

        @BindView(R.id.stateInfo)
        TextView stateInfo;

        @BindView(R.id.gameRoot)
        RelativeLayout gameRoot;

        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
