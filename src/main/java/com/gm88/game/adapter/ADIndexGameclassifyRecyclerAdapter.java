/*
 * Shows games as icon-and-name rows in a RecyclerView and opens a game's detail screen when a row
 * is tapped. The caller supplies the list with setGames. getItemCount and onBindViewHolder read
 * that same list, and each holder's click handler reads it again at tap time. The icon size is
 * measured once in the constructor from the default icon drawable and reused for every image load.
 */
package com.gm88.game.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.AppUtils;
import com.gm88.game.views.OnRecyclerItemClickListener;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.List;

public class ADIndexGameclassifyRecyclerAdapter extends RecyclerView.Adapter {

    private static final String TAG = ADIndexGameclassifyRecyclerAdapter.class.getName();
    private Activity activity;
    private List<GameV2> games;
    private OnRecyclerItemClickListener itemClickListener;

    /**
     * Width in x and height in y of the default game icon, passed as the target size on every icon
     * load so loaded icons match it.
     */
    private Point iconSize;

    public ADIndexGameclassifyRecyclerAdapter(Activity activity) {
        this.activity = activity;
        this.iconSize = AppUtils.getDrawableSize(activity, R.drawable.default_game_icon);
    }

    /**
     * Keeps the list reference as given, and getItemCount treats null as empty; nothing here
     * notifies the RecyclerView, so the caller must call a notify method for rows to change.
     */
    public void setGames(List<GameV2> games) {
        this.games = games;
    }

    /**
     * Indexes the list directly, so a null list or an out-of-range position throws.
     */
    public GameV2 getGame(int position) {
        return games.get(position);
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        itemClickListener = listener;
    }

    class GameViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public GameViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.index_item_game_ic);
            name = itemView.findViewById(R.id.index_item_game_name);
            // The listener is attached once per holder when it is created, so it looks up the game
            // by the holder's current adapter position at tap time rather than keeping the item it
            // was bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when ClickUtil.isFastClick reports a quick repeat, so one
                    // burst of taps opens the detail screen once.
                    if (ClickUtil.isFastClick()) return;
                    ActivityNavigator.startGameInfo(activity, games.get(getAdapterPosition()).getGame_id());
                }
            });
        }
    }

    public GameViewHolder createGameViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's XML layout params are not resolved
        // against the RecyclerView.
        return new GameViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.v2_game_info_recommend_game_item, null)
        );
    }

    public void bindGameItem(GameViewHolder holder, int position) {
        GameV2 game = games.get(position);
        ImageUtils.loadImage(activity, holder.icon, game.getIcon(), R.drawable.default_game_icon, iconSize.x, iconSize.y);
        holder.name.setText(game.getGame_name());
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createGameViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only GameViewHolder instances.
        this.bindGameItem((GameViewHolder) holder, position);
    }

}
