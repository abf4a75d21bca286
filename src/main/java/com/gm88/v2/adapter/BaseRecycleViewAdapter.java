/*
 * Generic RecyclerView adapter that lays out an optional header (0 or 1 row), the data items, an
 * optional loading footer and an optional bottom view (0 or 1 row). getItemViewType maps positions
 * to these sections, and onCreateViewHolder and onBindViewHolder dispatch on type and holder
 * class. Subclasses supply only item holders, item binding and header binding. Data indexes are
 * adapter positions minus headerCount everywhere: in clicks, binding and insert notifications. The
 * list is held by reference and changed in place under a lock, with change notifications sent
 * after the lock is released.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.adapter.ViewHolderFooter;
import com.gm88.v2.util.ClickUtil;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes for the non-item rows. getItemType returns 0 for ordinary rows by default,
     * so any subclass item types must avoid these values.
     */
    public static final int TYPE_FOOTER = 10;
    public static final int TYPE_HEADER = 11;
    public static final int TYPE_UNUSED_12 = 12;
    public static final int TYPE_UNUSED_14 = 14;
    public static final int TYPE_BOTTOM = 13;
    protected Context context;
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;
    /**
     * Each count stays 0 or 1. setHeaderLayout and setBottomLayout set them from whether the
     * layout resource id is non-zero.
     */
    int headerCount = 0;
    int bottomCount = 0;

    private int headerLayoutRes;
    private int bottomLayoutRes;
    private ArrayList<T> items;
    /**
     * When true, one extra row sits directly after the last data item.
     */
    private boolean footerVisible = false;
    /**
     * Guards replacing and mutating items; notify calls are made outside it.
     */
    private final Object lock = new Object();

    public Context getContext() {
        return context;
    }

    public BaseRecycleViewAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Sends no change notification itself, so call it before the list is shown or follow it with a
     * refresh.
     */
    public void setHeaderLayout(int headerLayoutRes) {
        this.headerLayoutRes = headerLayoutRes;
        if (headerLayoutRes == 0) {
            headerCount = 0;
        } else {
            headerCount = 1;
        }
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public void setBottomLayout(int bottomLayoutRes) {
        this.bottomLayoutRes = bottomLayoutRes;
        if (bottomLayoutRes == 0) {
            bottomCount = 0;
        } else {
            bottomCount = 1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager present at attach time gets this lookup. Footer and bottom rows
        // span the full width, while header and items take one span each. With 3 spans and 4
        // items, the items fill rows one and two (3+1), and the footer cannot fit beside the
        // single item, so it lands alone on row three.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //RecycleViewAdapter中position从0开始
                    return (BaseRecycleViewAdapter.TYPE_FOOTER == getItemViewType(position) ||
                            BaseRecycleViewAdapter.TYPE_BOTTOM == getItemViewType(position)) ?
                            //footer布局跨度为gridLayoutManager的跨度数
                            gridLayoutManager.getSpanCount()
                            : 1;
                }
            });
        }
    }

    public void showFooter(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // The flag change and insert notification run later on the view's message queue, not
            // at once. The insert goes just after the data, e.g. at 11 with 1 header and 10 items.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    footerVisible = true;
                    notifyItemInserted(headerCount + getDataCount());
                }
            });
        } else {
            footerVisible = true;
            notifyItemInserted(headerCount + getDataCount());
        }
    }

    public void hideFooter(View view) {
        // If the footer is already hidden when the change runs, no full refresh is
        // triggered.
        if (!footerVisible && view == null) {
            // Without a view the hide is immediate, so an already hidden footer needs no refresh;
            // with a view the decision is left to the posted runnable.
            return;
        }
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (!footerVisible) {
                        return;
                    }
                    footerVisible = false;
                    // A full refresh rather than a removal notification, so every row is rebound.
                    notifyDataSetChanged();
                }
            });
        } else {
            footerVisible = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: header first, then the footer at exactly headerCount + size, then any
        // later position becomes bottom. With 1 header, 5 items, footer shown and bottom set: 0 is
        // header, 1–5 are items, 6 is footer and 7 is bottom. With the footer hidden, 6 is bottom.
        if (headerCount != 0 && position < headerCount) {
            return TYPE_HEADER;
        }

        if (footerVisible && position == headerCount + items.size()) {
            return TYPE_FOOTER;
        } else if (position >= headerCount + items.size() && bottomCount != 0) {

            return TYPE_BOTTOM;
        } else {
            return getItemType(position);
        }
    }

    /**
     * Hook for subclasses with several item layouts. It receives the adapter position, which still
     * includes the header offset.
     */
    protected int getItemType(int position) {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and bottom holders inflate the stored layout resources; the footer always uses
        // the fixed footer layout.
        if (viewType == TYPE_FOOTER) {
            return new ViewHolderFooter(LayoutInflater.from(context).inflate(R.layout.recycler_item_footer, parent, false));
        } else if (viewType == TYPE_HEADER) {
            return BaseHeaderViewHolder.inflate3(context, headerLayoutRes);
        } else if (viewType == TYPE_BOTTOM) {
            return BaseBottomViewHolder.inflate2(context, bottomLayoutRes);
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is by holder class, not view type, so an item holder must not extend
        // BaseHeaderViewHolder or BaseBottomViewHolder, or it would be bound as one.
        if (holder instanceof BaseHeaderViewHolder) {
            BaseHeaderViewHolder holder1 = (BaseHeaderViewHolder) holder;
            bindHeader(holder1);
        } else if (holder instanceof ViewHolderFooter) {
            bindFooter(holder);
        } else if (holder instanceof BaseBottomViewHolder) {
            BaseBottomViewHolder holder1 = (BaseBottomViewHolder) holder;
            bindBottom(holder1);
        } else {
            // Listeners are set again on each bind, replacing those of the holder's previous item.
            // They use the position captured at bind time.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // Drops clicks whose captured position no longer maps into the list. With
                        // 1 header and only 2 items left, position 3 gives index 2, which is out
                        // of range and ignored.
                        if (position - headerCount < 0 || position - headerCount >= getData2().size()) {
                            return;
                        }
                        itemClickListener.onItemClick(v, items.get(position - headerCount), position - headerCount);
                    }
                });
            }

            if (itemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (position - headerCount < 0 || position - headerCount >= getData2().size()) {
                            // Long clicks always report themselves as consumed, even when out of
                            // range, so no normal click follows on release.
                            return true;
                        }
                        itemLongClickListener.onItemLongClick(v, items.get(position - headerCount));
                        return true;
                    }
                });
            }
            // Item binding is skipped when the list is null or empty; otherwise the item index is
            // position minus headerCount.
            if (items != null && items.size() > 0) {
                bindItem(holder, items.get(position - headerCount), position - headerCount);
            }
        }
    }

    protected void bindBottom(BaseBottomViewHolder holder) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. They are needed because the bottom view was
        // inflated without a parent.
        holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
    }

    /**
     * Restarts the loading animation on every footer bind; the linear interpolator keeps its speed
     * constant.
     */
    private void bindFooter(RecyclerView.ViewHolder holder) {
        ImageView ivAnim = holder.itemView.findViewById(R.id.list_footer_iv);
        if (ivAnim != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_tip_guaimao);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            if (animation != null) {
                ivAnim.startAnimation(animation);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero. For example, 1 header, 5 items, a visible footer and a
        // bottom view give 8 rows.
        return (items != null ? items.size() : 0) + headerCount + (footerVisible ? 1 : 0) + bottomCount;

    }

    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Removes the header offset; the header row itself maps to -1.
     */
    public int getDataPosition(int recyclerPosition){
        return recyclerPosition - headerCount;
    }

    /**
     * Returns the live list, so changes made through it skip both the lock and any notification.
     */
    public List<T> getData2() {
        return items;
    }


    /**
     * Takes the caller's list as the adapter's own instead of copying it. Null becomes a fresh
     * empty list, so later add calls still work.
     */
    public void setData(ArrayList<T> data, boolean isClear) {
        synchronized (lock) {
            if (data == null) {
                items = new ArrayList<>();
            } else {
                items = data;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, replacing it first when isClear. Nothing happens while the list is null.
     */
    public void addData(List<? extends T> items, boolean isClear) {
        synchronized (lock) {
            if (this.items == null) {
                return;
            }
            if (isClear) {
                this.items.clear();
            }
            // The same list object is kept, so a list handed to setData is modified here as well.
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItem(T t) {
        synchronized (lock) {
            if (items == null) {
                return;
            }
            this.items.add(t);
        }
        // Adapter position of the new last item: with 1 header and now 4 items, 1 + 4 - 1 = 4.
        notifyItemInserted(headerCount + getDataCount() - 1);
    }

    public void clearData(boolean notify) {
        synchronized (lock) {
            if (items == null) {
                return;
            }
            items.clear();
        }
        notifyDataSetChanged();
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * position is the data index, already reduced by headerCount.
     */
    protected abstract void bindItem(RecyclerView.ViewHolder holder, T t, int position);

    protected abstract void bindHeader(BaseHeaderViewHolder holder);

    /**
     * adapterPosition actually receives the data index (position minus headerCount), not the
     * RecyclerView position.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int adapterPosition);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, T item);
    }
}
