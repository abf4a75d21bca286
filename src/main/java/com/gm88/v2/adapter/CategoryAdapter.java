/*
 * Shows IndexItem entries as a list of category names and, when a row is tapped, opens the game
 * list for that category. getView reuses rows through a view holder kept as the row's plain tag.
 * It also stores the row's IndexItem under a separate tag key, so one shared click listener can
 * read it back and build a Category from its name and id. The context must be an Activity, because
 * the listener casts it to one for navigation.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor keeps the caller's list reference, and getCount, getItem and getView read it
     * on every call.
     */
    private ArrayList<IndexItem> items;

    public CategoryAdapter(Context context, ArrayList<IndexItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // A reused row already carries its holder as its plain tag, so inflation and the view
        // lookup are skipped.
        if (convertView != null) {
            holder = (CategoryViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.v2_find_item_cate_item, null);
            holder = new CategoryViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.nameText.setText(items.get(position).getName());

        // Set on every bind, not just at inflation, because a reused row must point at the item it
        // now shows.
        convertView.setTag(R.id.tag_bean, items.get(position));
        convertView.setOnClickListener(itemClickListener);
        return convertView;
    }

    /**
     * One listener is shared by all rows; it finds the tapped item through the tag_bean key, not
     * through a position.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IndexItem item = (IndexItem) v.getTag(R.id.tag_bean);
            Category category = new Category();
            category.setName(item.getName());
            category.setCate_id(item.getCate_id());
            // If the adapter was built with a non-Activity context, this cast throws a
            // ClassCastException.
            ActivityNavigator.startGameListByCategory((Activity) context, category);
        }
    };

    class CategoryViewHolder {
        TextView nameText;

        public CategoryViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.cate_name);
        }
    }

}
