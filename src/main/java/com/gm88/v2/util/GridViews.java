/*
 * Fills an androidx GridLayout with clickable children, either image thumbnails from a
 * comma-separated URL string or activity cards from a list of IndexItem. Both binders hide the
 * grid and return 0 on empty input. Otherwise they clear its old children, size each child from
 * the given width, and return how many entries were bound. Every child keeps its data in view
 * tags. Its click listener reads the tags back, ignores rapid repeat taps through ClickUtil, and
 * then opens an image preview or an activity detail screen through ActivityNavigator.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.view.round.RoundImageView;
import com.kate4.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GridViews {


    /**
     * 绑定图片到 GridLayout
     *
     * @param gridLayout
     * @param urls       图片连接
     * @param width      gridLayout 宽
     * @return 显示图片个数
     */
    public static int bindImageGrid(GridLayout gridLayout, String urls, int width) {
        // Empty input, the literal text "null" and inline data URIs all hide the grid and report
        // zero images.
        if (TextUtils.isEmpty(urls)
                || urls.equals("null")
                || urls.startsWith("data:image")) {
            gridLayout.setVisibility(View.GONE);
            return 0;
        }
        gridLayout.setVisibility(View.VISIBLE);
        // Each comma-separated piece becomes one path, in order; "a,b,c,d" gives four paths.
        List<String> imagePaths = new ArrayList<>(Arrays.asList(urls.split(",")));
        // The return value counts every URL, not only the drawn ones, so "a,b,c,d" returns 4 while
        // three thumbnails appear.
        int res = imagePaths.size();
        List<String> showPaths = null;
        // At most the first three paths are drawn; showPaths is a view over imagePaths, which is
        // never changed afterwards.
        if (imagePaths.size() > 3) {
            showPaths = imagePaths.subList(0, 3);
        } else {
            showPaths = imagePaths;
        }
        // 重置 gridLayout
        gridLayout.removeAllViews();
        // A single image fills one cell and is requested at screen width by screen width times
        // 0.529; a 1080 px screen gives a 1080 by 571 px request.
        if (showPaths.size() == 1) {
            gridLayout.setColumnCount(1);
            gridLayout.setRowCount(1);
            RoundImageView imageView = new RoundImageView(gridLayout.getContext());
            imageView.setDefaultRatio(0.529f);
            imageView.setBorder(DensityUtils.dpToPx(gridLayout.getContext(), 1), R.color.v2_bg_gray1);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUtils.loadImage(gridLayout.getContext(), imageView, showPaths.get(0), R.drawable.default_info_pic_one2,
                    DensityUtils.getScreenWidth(gridLayout.getContext()),
                    (int) (DensityUtils.getScreenWidth(gridLayout.getContext()) * 0.529f));
            gridLayout.addView(imageView);
            // The tag holds the whole path list, not just the shown part, so the preview can page
            // through every image starting at this one.
            imageView.setTag(R.id.tag_obj, imagePaths);
            imageView.setTag(R.id.tag_index, 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that ClickUtil reports as too fast is dropped, so one quick double tap
                    // cannot open two previews.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    openImagePreview(v, (List<String>) v.getTag(R.id.tag_obj), (Integer) v.getTag(R.id.tag_index));
                }
            });
        } else if (showPaths.size() == 2) {
            gridLayout.setColumnCount(2);
            gridLayout.setRowCount(1);
            // Two square cells share the width minus one 10dp gap; a width of 1000 px at 3x
            // density gives (1000 - 30) / 2 = 485 px per cell.
            int itemWidth = (width - DensityUtils.dpToPx(gridLayout.getContext(), 10)) / 2;
            for (int i = 0; i < showPaths.size(); i++) {
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = itemWidth;
                params.height = itemWidth;
                // Only the first cell gets a right margin, which forms the single 10dp gap that
                // was subtracted above.
                if (i % 2 == 0) {
                    params.rightMargin = DensityUtils.dpToPx(gridLayout.getContext(), 10);
                }
                RoundImageView imageView = new RoundImageView(gridLayout.getContext());
                imageView.setBorder(DensityUtils.dpToPx(gridLayout.getContext(), 1), R.color.v2_bg_gray1);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                gridLayout.addView(imageView, params);
                ImageUtils.loadImage(gridLayout.getContext(), imageView, showPaths.get(i), R.drawable.default_info_pic_one2, itemWidth, itemWidth);
                imageView.setTag(R.id.tag_obj, imagePaths);
                imageView.setTag(R.id.tag_index, i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        openImagePreview(v, (List<String>) v.getTag(R.id.tag_obj), (Integer) v.getTag(R.id.tag_index));
                    }
                });
            }
        } else if (showPaths.size() == 3) {
            gridLayout.setColumnCount(3);
            gridLayout.setRowCount(1);
            // Three square cells share the width minus two 10dp gaps; 1000 px at 3x density gives
            // (1000 - 60) / 3 = 313 px after integer division.
            int itemWidth = (width - DensityUtils.dpToPx(gridLayout.getContext(), 20)) / 3;
            for (int i = 0; i < showPaths.size(); i++) {
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = itemWidth;
                params.height = itemWidth;
                // Only the middle cell gets margins on both sides, giving the two 10dp gaps that
                // were subtracted above.
                if (i % 3 == 1) {
                    params.leftMargin = DensityUtils.dpToPx(gridLayout.getContext(), 10);
                    params.rightMargin = DensityUtils.dpToPx(gridLayout.getContext(), 10);
                }
                RoundImageView imageView = new RoundImageView(gridLayout.getContext());
                imageView.setBorder(DensityUtils.dpToPx(gridLayout.getContext(), 1), R.color.v2_bg_gray1);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                gridLayout.addView(imageView, params);
                ImageUtils.loadImage(gridLayout.getContext(), imageView, showPaths.get(i), R.drawable.default_info_pic_one2, itemWidth, itemWidth);
                imageView.setTag(R.id.tag_obj, imagePaths);
                imageView.setTag(R.id.tag_index, i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        openImagePreview(v, (List<String>) v.getTag(R.id.tag_obj), (Integer) v.getTag(R.id.tag_index));
                    }
                });
            }
        }
        return res;
    }

    /**
     * 展示图片
     * @param v
     * @param imagePaths
     * @param index
     */
    private static void openImagePreview(View v, List<String> imagePaths, Integer index) {
        // Each path is wrapped in an ImageItem with only its path set, keeping the original order
        // so the index still points at the tapped image.
        ArrayList<ImageItem> list = new ArrayList<ImageItem>();
        for (int i = 0; i < imagePaths.size(); i++) {
            ImageItem item = new ImageItem();
            item.path = imagePaths.get(i);
            list.add(item);
        }
        // The host Activity is found from the tapped view. That view is also passed on with the
        // list and start index.
        Activity context = ViewUtils.findActivity(v);
        ActivityNavigator.startImagePreviewWithAnimation(context, list, index, v);
    }

    /**
     * 绑定活动
     * @param gridLayout
     * @param items
     * @param maxWidth
     * @param column
     * @return
     */
    public static int bindActivityGrid(GridLayout gridLayout, ArrayList<IndexItem> items, int maxWidth, int column){
        // A null or empty list, as judged by CollectionUtils, hides the grid and returns 0.
        if(CollectionUtils.isEmpty(items)){
            gridLayout.setVisibility(View.GONE);
            return 0;
        }
        gridLayout.setVisibility(View.VISIBLE);
        gridLayout.removeAllViews();
        // Only the column count is set; GridLayout wraps children onto new rows, so 5 items in 2
        // columns fill 3 rows.
        gridLayout.setColumnCount(column);
        // maxWidth 为 0 时按屏幕宽度减 32dp 计算
        maxWidth = maxWidth == 0 ? (DensityUtils.getScreenWidth(gridLayout.getContext()) - DensityUtils.dpToPx(gridLayout.getContext(),32)) : maxWidth;
        int itemSpace = DensityUtils.dpToPx(gridLayout.getContext(),10);
        // column must be at least 1, since the margin logic below takes i % column. With maxWidth
        // 1000 px, 3x density and 2 columns, each item is (1000 - 30) / 2 = 485 px wide.
        int itemWidth = (int) ((maxWidth - itemSpace * (column - 1)) * 1.0 / column);
        for(int i = 0; i < items.size(); i++){
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = itemWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // First-column items get 5dp on the right, last-column items 5dp on the left, and
            // middle items both, so neighbours are 10dp apart, matching itemSpace. With one column
            // every item takes the first branch.
            if(i % column == 0){
                params.rightMargin = DensityUtils.dpToPx(gridLayout.getContext(), 5);
            } else if(i % column == column - 1){
                params.leftMargin = DensityUtils.dpToPx(gridLayout.getContext(),5);
            } else {
                params.rightMargin = DensityUtils.dpToPx(gridLayout.getContext(), 5);
                params.leftMargin = DensityUtils.dpToPx(gridLayout.getContext(),5);
            }
            // The layout is inflated without a parent, so the params passed to addView decide its
            // size.
            View view = LayoutInflater.from(gridLayout.getContext()).inflate(R.layout.item_activity_in_recomment,null);
            gridLayout.addView(view, params);
            ImageView imageView = view.findViewById(R.id.iv);
            // The cover is requested at itemWidth by itemWidth times 0.552, so a 485 px item asks
            // for 485 by 267 px.
            ImageUtils.loadImage(gridLayout.getContext(),imageView,items.get(i).getImage(),R.drawable.default_info_pic_one, itemWidth, (int) (itemWidth * 0.552));
            TextView title = view.findViewById(R.id.activity_title);
            title.setText(items.get(i).getTitle());
            // The item itself is stored on the view, and the click handler passes it to
            // openActivityDetail along with the view.
            view.setTag(R.id.tag_obj,items.get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    Activity activity = ViewUtils.findActivity(v);
                    ActivityNavigator.openActivityDetail(activity, v.getTag(R.id.tag_obj), v);
                }
            });
        }
        // Every item is added, so the full list size is returned.
        return items.size();
    }
}
