/*
 * Shows installed games as RecyclerView rows, each with the game's icon, name and group name. Each
 * row hands its size, date, state, play and red-point views to a DownloadGameProgressInMineGameV2,
 * which is then given the game. bindItem fills a recycled ViewHolderVGame from one GameV2 and tags
 * the row root with that game. onClick reads the tag back and opens a GameActionWindow with three
 * entries at the bottom of the activity. The footer shows how many games the list holds.
 */
package com.gm88.v2.adapter;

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
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.window.GameActionWindow;
import com.kate4.game.R;

import java.util.ArrayList;

public class MineInstalledGameAdapter extends BaseRecycleViewAdapter<GameV2> implements View.OnClickListener {

    /**
     * Icon width and height in pixels for 60 dp, computed once in the constructor; at a density of
     * 3.0 this is 180.
     */
    private int iconSize;

    public MineInstalledGameAdapter(Context context, ArrayList<GameV2> data) {
        super(context, data);
        iconSize = DensityUtils.dpToPx(context, 60);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_item_update_game, parent, false));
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
            // One listener, the adapter itself, serves every row. The game travels in the tag, so
            // a recycled row always reports the game it was last bound to.
            vGame.gameRoot.setOnClickListener(this);
            vGame.gameRoot.setTag(R.id.tag_obj, gameV2);

            // Colour, visibility and width are set again on every bind, because a recycled holder
            // may still carry the state of the row it showed before.
            vGame.indexItemGameName.setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
            vGame.outState.setVisibility(View.GONE);
            vGame.startPlay.setVisibility(View.VISIBLE);
            vGame.startPlay.getLayoutParams().width = DensityUtils.dpToPx(context, 56);
            // The red point is visible when isStartHint is false and hidden when it is true.
            if (!gameV2.isStartHint()) {
                vGame.redPoint.setVisibility(View.VISIBLE);
            } else {
                vGame.redPoint.setVisibility(View.GONE);
            }
            // setGameV2 is called last, after every collaborating view has been handed to the
            // download view.
            vGame.game_downloadBtn.setUseIn("USE_IN_UPDATE");
            vGame.game_downloadBtn.setSizeInfo(vGame.sizeInfo);
            vGame.game_downloadBtn.setDateType(vGame.dateType);
            vGame.game_downloadBtn.setStateInfo(vGame.stateInfo);
            vGame.game_downloadBtn.setCooperationView(vGame.startPlay);
            vGame.game_downloadBtn.setRedPoint(vGame.redPoint);
            vGame.game_downloadBtn.setGameV2(gameV2);

        }

    }


    @Override
    protected void bindBottom(BaseBottomViewHolder holder) {
        super.bindBottom(holder);
        // This step is skipped when the footer has no game_count text view.
        if (holder.getTextView(R.id.game_count) != null) {
            // The count comes from getData2().size(); five games give "共5款游戏".
            holder.getTextView(R.id.game_count).setText("共" + getData2().size() + "款游戏");
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil judges to follow the previous one too quickly are ignored.
        if (ClickUtil.isFastClick()) {
            return;
        }
        GameV2 gameV2 = (GameV2) v.getTag(R.id.tag_obj);
        switch (v.getId()) {
            case R.id.gameRoot:
                // Passing a null listener means the chosen entry is not reported back to this
                // adapter. The popup is anchored to the content root of the view's context, which
                // must be a BaseActivityV2 or the cast below fails.
                GameActionWindow gameActionWindow = new GameActionWindow(ViewUtils.findActivity(v), gameV2, null, "游戏详情", "查看专区", "卸载游戏");
                gameActionWindow.getPopupWindow().showAtLocation(((BaseActivityV2) v.getContext()).getContentRoot(), Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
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

        @BindView(R.id.gameRoot)
        RelativeLayout gameRoot;

        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
