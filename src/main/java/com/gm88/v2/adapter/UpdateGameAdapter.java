/*
 * Shows games that have updates in a list with one row type, and lets the user ignore an update.
 * Binding hands each row's data and sibling views to the download-progress button. The more button
 * opens an action window, and choosing ignore opens a confirmation. Confirming records the game
 * and version in preferences, drops the row and posts a change event. Both windows are shown on
 * the host activity's content root, so the context must be a BaseActivityV2.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.event.UpdateGameChangedEvent;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.window.ConfirmActionWindow;
import com.gm88.v2.window.GameActionWindow;
import com.kate4.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UpdateGameAdapter extends BaseRecycleViewAdapter<GameV2> implements View.OnClickListener,GameActionWindow.ActionListener {

    /**
     * Icon width and height in pixels: 60dp converted once for the context density.
     */
    private int iconSize;

    public UpdateGameAdapter(Context context, ArrayList<GameV2> datas) {
        super(context, datas);
        iconSize= DensityUtils.dpToPx(context,60);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType is passed.
        return new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_item_update_game, parent, false));
    }

    @Override
    protected int getItemType(int position) {
        return super.getItemType(position);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GameV2 data, int position) {
        if (holder instanceof ViewHolderVGame) {
            final ViewHolderVGame viewHolderVGame = (ViewHolderVGame) holder;
            ImageUtils.loadImage(context, viewHolderVGame.indexItemGameIc, data.getIcon(), R.drawable.default_game_icon,iconSize,iconSize);
            viewHolderVGame.indexItemGameName.setText(data.getGame_name());
            viewHolderVGame.sizeInfo.setText(data.getGroup_name());
            viewHolderVGame.action_more.setOnClickListener(this);
            viewHolderVGame.startPlay.setOnClickListener(this);
            // The game is stored on both buttons under tag_obj so the shared click handler can
            // recover it.
            viewHolderVGame.action_more.setTag(R.id.tag_obj,data);
            viewHolderVGame.startPlay.setTag(R.id.tag_obj,data);
            // Rows are recycled, so the text colour, the out-state label, and the start button's
            // visibility and 56dp width are reset on every bind.
            viewHolderVGame.indexItemGameName.setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
            viewHolderVGame.outState.setVisibility(View.GONE);
            viewHolderVGame.startPlay.setVisibility(View.VISIBLE);
            viewHolderVGame.startPlay.getLayoutParams().width= DensityUtils.dpToPx(context,56);
            // The red dot shows while the game's update has not been started.
            if (!data.isStartUpdate()) {
                viewHolderVGame.redPoint.setVisibility(View.VISIBLE);
            }else {
                viewHolderVGame.redPoint.setVisibility(View.GONE);
            }
            // The download button is handed the row's sibling views and then the game, in update
            // mode.
            viewHolderVGame.game_downloadBtn.setUseIn("USE_IN_UPDATE");
            viewHolderVGame.game_downloadBtn.setSizeInfo(viewHolderVGame.sizeInfo);
            viewHolderVGame.game_downloadBtn.setDateType(viewHolderVGame.dateType);
            viewHolderVGame.game_downloadBtn.setStateInfo(viewHolderVGame.stateInfo);
            viewHolderVGame.game_downloadBtn.setCooperationView(viewHolderVGame.startPlay);
            viewHolderVGame.game_downloadBtn.setRedPoint(viewHolderVGame.redPoint);
            viewHolderVGame.game_downloadBtn.setGameV2(data);
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }


    @Override
    public void onClick(View v) {
        // Only the more button is handled here; its tag holds the row's game set in bindItem.
        GameV2 gameV2= (GameV2) v.getTag(R.id.tag_obj);
        switch (v.getId()){
            case R.id.action_more:
                // The label passed here is the action string that onAction later checks to start
                // the ignore flow.
                GameActionWindow actionWindow=new GameActionWindow(ViewUtils.findActivity(v),gameV2,this,"忽略更新");
                PopupWindow window=actionWindow.getPopupWindow();
                window.showAtLocation(((BaseActivityV2)v.getContext()).getContentRoot(),
                        Gravity.BOTTOM,0,0);
                break;
        }
    }


    @Override
    public void onAction(String action, final GameV2 data) {
        // Only the ignore action is acted on; other actions from the window are ignored here.
        if (action.equals("忽略更新")){
            ConfirmActionWindow window=new ConfirmActionWindow((Activity) context,"","忽略本次更新后,\n还可以前往搜索该游戏,\n在搜索列表或详情页更新游戏哦",
                    "忽略更新", "取消", new ConfirmActionWindow.ActionListener() {
                @Override
                public void onAction(String action) {
                    // action_left is the confirming button; the right button does nothing here.
                    if (action.equals("action_left")){
                        // The preference key joins game id and version code, so each ignored
                        // version gets its own key; for example, game 123 at version 45 gives
                        // 123_45.
                        PrefsUtil.putBoolean(data.getGame_id()+"_"+data.getVersion_code(),true);
                        // Removes the game by object from the backing list and redraws the whole
                        // list, then tells other listeners that the update set changed.
                        getData2().remove(data);
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new UpdateGameChangedEvent());
                    }else if (action.equals("action_right")){

                    }
                }
            });
            PopupWindow window1=window.getPopupWindow();
            window1.showAtLocation(((BaseActivityV2)context).getContentRoot(),
                    Gravity.BOTTOM,0,0);
        }
    }


    public static class ViewHolderVGame extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.startPlay)
        TextView startPlay;
        @BindView(R.id.red_point)
        View redPoint;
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

        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
