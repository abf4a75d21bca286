/*
 * Static helpers that fill, size and restyle views for the app's game, forum, search and download
 * screens, plus a few string and number formatters. The tag builders share one pattern: skip empty
 * input, clear the container, then inflate one child per item with no parent so that the
 * LayoutParams given to addView alone set its size. The RecyclerView helpers come as a pair:
 * refreshVisibleItems pauses carousels and statistics timers in the visible rows, and
 * refreshVisibleItemsPager resumes them, each recursing into nested lists. The tab helpers post
 * their work so it runs after the TabLayout has created its tab views. The only shared state
 * written here is the pair of SampleApplicationLike flags changed by markUserActive.
 */
package com.gm88.v2.util;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.event.CategoryHolder;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.HotKeyWord;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.PersonalInfo;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.view.DownloadCountAnimView;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.Kate4ViewPager;
import com.gm88.v2.view.StatCallback;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.download.DownloadStatus;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    /**
     * 游戏标签处理
     *
     * @param context   上下文
     * @param tagLayout 标签容器
     * @param tags      标签列表
     */
    public static void addGameTags(Context context, FlexboxLayout tagLayout, String
            tags) {
        // An empty or null string returns before the container is touched, so any tags already
        // shown stay in place.
        if (TextUtils.isEmpty(tags)) {
            return;
        }
        if (tagLayout == null) {
            return;
        }
        // The container is cleared first so that calling this again on a recycled view replaces
        // the tags instead of adding to them.
        tagLayout.removeAllViews();
        // One LayoutParams object is reused for every tag. Each tag wraps its text width, is 12dp
        // tall and has 8dp to its right.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context, 12));
        params.rightMargin = DensityUtils.dpToPx(context, 8);
        // String.split drops trailing empty pieces, but an empty middle piece stays: "a,,b" gives
        // three tags, the middle one blank.
        String[] tagArray = tags.split(",");
        // Only the first three tags are kept, so "a,b,c,d" shows a, b and c.
        if (tagArray.length > 3) {
            tagArray = new String[]{tagArray[0], tagArray[1], tagArray[2]};
        }
        for (String aTagArray : tagArray) {
            // Inflating with a null parent means the layout's root LayoutParams are ignored and
            // the params passed to addView set the size.
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_game_tag,
                    null);
            tv.setText(aTagArray);
            tagLayout.addView(tv, params);
        }
    }



    /**
     * 话题标签处理
     *
     * @param context   上下文
     * @param tagLayout 标签容器
     * @param tags      标签列表
     */
    public static void addTopicTags(Context context, FlexboxLayout tagLayout, String tags) {
        if (TextUtils.isEmpty(tags)) {
            return;
        }
        if (tagLayout == null) {
            return;
        }
        tagLayout.removeAllViews();
        // Same pattern as addGameTags, but each topic tag is 16dp tall with a 12dp gap and uses
        // the topic tag layout.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context, 16));
        params.rightMargin = DensityUtils.dpToPx(context, 12);
        String[] tagArray = tags.split(",");
        // Keeps at most three topic tags, the same as game tags.
        if (tagArray.length > 3) {
            tagArray = new String[]{tagArray[0], tagArray[1], tagArray[2]};
        }
        for (String aTagArray : tagArray) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout
                    .item_game_tag_in_topic, null);
            tv.setText(aTagArray);
            tagLayout.addView(tv, params);
        }
    }



    /**
     * 游戏详情标签处理
     *
     * @param context   上下文
     * @param tagLayout 标签容器
     * @param tags      标签列表
     */
    public static void addGameInfoTags(Context context, FlexboxLayout tagLayout, String tags) {
        if (TextUtils.isEmpty(tags)) {
            return;
        }
        if (tagLayout == null) {
            return;
        }
        tagLayout.removeAllViews();
        // Game detail tags are 14dp tall and allow up to five entries before truncation.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context, 14));
        params.rightMargin = DensityUtils.dpToPx(context, 8);
        String[] tagArray = tags.split(",");
        // For example "a,b,c,d,e,f" becomes a to e, and "f" is dropped.
        if (tagArray.length > 5) {
            tagArray = new String[]{tagArray[0], tagArray[1], tagArray[2], tagArray[3],
                    tagArray[4]};
        }
        for (String aTagArray : tagArray) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout
                    .item_game_tag_in_gameinfo, null);
            tv.setText(aTagArray);
            tagLayout.addView(tv, params);
        }
    }

    /**
     * 游戏标签
     */
    public static void addCategoryTags(Context context, FlexboxLayout tagLayout, List<Category>
            tags) {
        // The empty check from CollectionUtils covers the list case that TextUtils covers in the
        // string versions.
        if (CollectionUtils.isEmpty(tags)) {
            return;
        }
        if (tagLayout == null) {
            return;
        }
        tagLayout.removeAllViews();
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context, 20));
        params.rightMargin = DensityUtils.dpToPx(context, 8);
        List<Category> tagArray = tags;
        // subList returns a view of the caller's list holding the first five categories. Nothing
        // here changes it.
        if (tagArray.size() > 5) {
            tagArray = tagArray.subList(0, 5);
        }
        for (final Category category : tagArray) {
            // The inflated root is a wrapper, so the text is set on its tag_show child rather than
            // on the root.
            final View tv = LayoutInflater.from(context).inflate(R.layout
                    .item_game_tag_in_gameinfo, null);
            TextView tagShow = tv.findViewById(R.id.tag_show);
            tagShow.setText(category.getName());
            // The Category is stored on the view so the click handler reads it back from the
            // clicked view rather than capturing it.
            tv.setTag(category);
            tagLayout.addView(tv, params);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Category ctgy = (Category) view.getTag();
                    // A click broadcasts a CategoryHolder built with 1 and the category, then
                    // closes every activity on the stack except MainActivityV2. Subscribers on
                    // that screen receive the event.
                    EventBus.getDefault().post(new CategoryHolder(1, ctgy));
                    ActivityStack.finishExceptClasses(MainActivityV2.class);
                }
            });
        }
    }



    /**
     * 游戏评论标签处理
     *
     * @param context   上下文
     * @param tagLayout 标签容器
     * @param tags      标签列表
     */
    public static void addEvaluateTags(Context context, LinearLayout
            tagLayout, String tags) {
        if (TextUtils.isEmpty(tags)) {
            return;
        }
        if (tagLayout == null) {
            return;
        }
        // The container is a plain LinearLayout, so separators have to be added as views in their
        // own right.
        tagLayout.removeAllViews();
        String[] tagArray = tags.split(",");
        if (tagArray.length > 3) {
            tagArray = new String[]{tagArray[0], tagArray[1], tagArray[2]};
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 2dp square divider with 2dp side margins goes between tags but not after the last one.
        // Three tags produce five children: tag, divider, tag, divider, tag.
        for (int i = 0; i < tagArray.length; i++) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout
                    .item_game_tag_in_evaluate_submit, null);
            tv.setText(tagArray[i]);
            tagLayout.addView(tv, params);
            if (i != tagArray.length - 1) {
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 2),
                        DensityUtils.dpToPx(context, 2));
                dividerParams.leftMargin = DensityUtils.dpToPx(context, 2);
                dividerParams.rightMargin = DensityUtils.dpToPx(context, 2);
                View view = LayoutInflater.from(context).inflate(R.layout.item_game_tag_divider,
                        null);
                tagLayout.addView(view, dividerParams);
            }
        }
    }

    /**
     * 活动标签
     */
    public static void addActivityTags(Context context, FlexboxLayout
            tagLayout, String tags) {
        if (TextUtils.isEmpty(tags)) {
            return;
        }
        if (tagLayout == null) {
            return;
        }
        // Activity tags have no count limit. Every comma-separated entry gets a fixed 46dp-wide
        // cell with 2dp right and bottom margins, so they line up in columns.
        tagLayout.removeAllViews();
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(DensityUtils.dpToPx
                (context, 46), ViewGroup
                .LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dpToPx(context, 2);
        params.bottomMargin = DensityUtils.dpToPx(context, 2);

        String[] tagArray = tags.split(",");
        for (String aTagArray : tagArray) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_activity_tag,
                    null);
            tv.setText(aTagArray);
            tagLayout.addView(tv, params);
        }
    }

    /**
     * 展示游戏详情(游戏大小,开发商,版本号,更新时间)
     */
    public static void showGameDetail(FlexboxLayout layout, GameDetail detail) {
        if (detail == null || layout == null) {
            return;
        }
        // Up to four label and value rows are added in a fixed order: size, developer, version,
        // update time. Each row appears only when its value is non-empty.
        layout.removeAllViews();
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (!TextUtils.isEmpty(detail.getGame_size())) {
            View v = LayoutInflater.from(layout.getContext()).inflate(R.layout.item_game_info,
                    null);
            TextView info_title = v.findViewById(R.id.game_info_title);
            TextView info_content = v.findViewById(R.id.game_info_content);
            info_title.setText("游戏大小: ");
            info_content.setText(detail.getGame_size());
            layout.addView(v, params);
        }

        if (!TextUtils.isEmpty(detail.getIssuer())) {
            View v = LayoutInflater.from(layout.getContext()).inflate(R.layout.item_game_info,
                    null);
            TextView info_title = v.findViewById(R.id.game_info_title);
            TextView info_content = v.findViewById(R.id.game_info_content);
            info_title.setText("开发商: ");
            info_content.setText(detail.getIssuer());
            layout.addView(v, params);
        }

        if (!TextUtils.isEmpty(detail.getVersion())) {
            View v = LayoutInflater.from(layout.getContext()).inflate(R.layout.item_game_info,
                    null);
            TextView info_title = v.findViewById(R.id.game_info_title);
            TextView info_content = v.findViewById(R.id.game_info_content);
            info_title.setText("版本号: ");
            info_content.setText(detail.getVersion());
            layout.addView(v, params);
        }

        if (!TextUtils.isEmpty(detail.getLastupdate())) {
            View v = LayoutInflater.from(layout.getContext()).inflate(R.layout.item_game_info,
                    null);
            TextView info_title = v.findViewById(R.id.game_info_title);
            TextView info_content = v.findViewById(R.id.game_info_content);
            info_title.setText("更新时间: ");
            info_content.setText(detail.getLastupdate());
            layout.addView(v, params);
        }
    }

    /**
     * 根据Drawable ID 获取Drawable
     */
    public static Drawable getDrawableById(Context context, int drawableId) {
        // A resource id of 0 means there is no drawable, and null is returned instead of letting
        // getDrawable throw.
        if (drawableId == 0) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(drawableId);
        // Bounds are set to the intrinsic size because APIs such as TextView.setCompoundDrawables
        // draw using the drawable's own bounds and show nothing when the bounds are empty.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * 设置GridView高度
     */
    @SuppressLint("NewApi")
    public static void setGridViewHeight(GridView gridView, int wholesColumn) {
        // Sizes the grid to its full content height so it can sit inside a scrolling parent.
        // wholesColumn must be positive.
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = gridView.getAdapter().getCount();
        int height = 0;
        // An UNSPECIFIED spec with size 0 lets each measured view take its natural size in both
        // directions.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = 0;

        // Row count is the item count divided by the column count, rounded up. For 7 items in 3
        // columns hd is 2.33, so the loop runs 3 times.
        double hd = (count * 1.0) / wholesColumn * 1.0;
        for (int i = 0; i < Math.ceil(hd); i++) {
            // Each pass measures the adapter view at index i, from 0 up to the row count, and adds
            // its height to the total.
            View temp = adapter.getView(i, null, gridView);
            temp.measure(desiredWidth, desiredWidth);
            h = temp.getMeasuredHeight();
            height += h;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Total height is the summed heights plus top and bottom padding plus one vertical spacing
        // per row. For 3 rows of 100px, 10px padding on each side and 8px spacing the result is
        // 300 + 20 + 24 = 344.
        params.height = height + gridView.getPaddingTop() + gridView.getPaddingBottom
                () + (int) Math.ceil(count * 1.0 / wholesColumn) * gridView
                .getVerticalSpacing();
        gridView.setLayoutParams(params);
        gridView.requestLayout();
    }

    /**
     * 透明度转换成HEX
     *
     * @param alpha 0f-1f
     */
    public static String alphaToHex(float alpha) {
        // 大于0.6时按不透明处理
        alpha = alpha > 0.6 ? 1.0f : alpha;
        // Alpha is scaled to 0..255 and truncated. For example 0.5 gives 127, which is "7f", and
        // 0.7 is first raised to 1.0, giving 255, which is "ff".
        int intAlpha = (int) (alpha * 0xff);
        String strHex = Integer.toHexString(intAlpha);
        // Single-digit hex values are zero-padded so the result is always two characters. 0.05
        // gives 12, which becomes "c" and then "0c".
        if (strHex.length() == 1) {
            strHex = "0" + strHex;
        }
        return strHex;
    }

    /**
     * 设置未读消息数
     */
    public static void setBadgeCount(TextView badge,int badgeCount){
        // Zero or negative counts hide the badge. Positive counts get the red circle background.
        if (badgeCount > 0) {
            badge.setBackgroundResource(R.drawable.bg_red_cycle);
            // Three size cases: 1 to 9 gets a fixed 13dp circle, 10 to 99 keeps the 13dp height
            // but widens to fit the text, and anything above 99 shows "99+".
            if (badgeCount > 99) {
                badge.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                badge.getLayoutParams().height = DensityUtils.dpToPx(badge.getContext(), 13);
                // The mutated LayoutParams are set back on the view so the new width and height
                // trigger a layout pass.
                badge.setLayoutParams(badge.getLayoutParams());
                badge.setText("99+");
            } else if (badgeCount >= 10) {
                badge.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                badge.getLayoutParams().height = DensityUtils.dpToPx(badge.getContext(), 13);
                badge.setLayoutParams(badge.getLayoutParams());
                badge.setText(badgeCount + "");
            } else {
                badge.getLayoutParams().width = DensityUtils.dpToPx(badge.getContext(), 13);
                badge.getLayoutParams().height = DensityUtils.dpToPx(badge.getContext(), 13);
                badge.setLayoutParams(badge.getLayoutParams());
                badge.setText(badgeCount + "");
            }
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * 消息中心未读消息
     */
    public static void setUnreadBadge(TextView badge) {
        // Reads the current unread count from MessageBadgeManager and reuses the shared badge
        // sizing rules.
        int badgeCount = MessageBadgeManager.getUnreadMessageCount();
        ViewUtils.setBadgeCount(badge, badgeCount);
    }
    /**
     * 设置下载旋转动画以及下载数量
     */
    public static void setDownloadHint(Context mContext, TextView downloadBadge, DownloadCountAnimView
     downloadCountAnimView,StatCallback callback) {
        // The badge number comes from DownloadManager's task count. The animation and warning
        // state come from scanning DownloadManager2's saved tasks.
        int badgeCount = DownloadManager.getInstance(mContext).getTaskCount();
        LogUtil.debugMessage("setDownloadHint|"+badgeCount);
        List<DownloadInfo> infoList = DownloadManager2.getInstance().getSavedTasks();
        boolean hasTask = false;
        boolean hasFailedTask = false;
        // One pass sets two flags: any failed task marks the badge for a warning, and any task
        // that is starting, queued or downloading means downloads are active.
        for (DownloadInfo info : infoList) {
            if (info.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED) {
                hasFailedTask = true;
            }
            if(info.getDownloadStatus() == DownloadStatus.DOWNLOAD_START ||
                    info.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE ||
                    info.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING){
                hasTask = true;
            }
        }
        // When an animation view is given it is driven directly. Only when it is null does the
        // callback get 1 for active or 0 for idle.
        if (hasTask) {
            if(downloadCountAnimView!=null){
                downloadCountAnimView.startAnimation();
            }
            else if(callback!=null){
                LogUtil.debugMessage("setDownloadHint|load game anim");
                callback.onResult(1);
            }
        } else {
            if(downloadCountAnimView!=null){
                downloadCountAnimView.stopAnimation();
            }
            else if(callback!=null){
                callback.onResult(0);
            }
        }
        // The badge is shown only when the task count is positive. Failed and active states have
        // no effect on the badge when the count is 0.
        if (badgeCount > 0) {
            // A failed task takes priority over the number: the text is cleared and the
            // ic_gantanhao background is used at a fixed 13dp square.
            if (hasFailedTask) {
                downloadBadge.setText("");
                downloadBadge.getLayoutParams().width = DensityUtils.dpToPx(mContext, 13);
                downloadBadge.getLayoutParams().height = DensityUtils.dpToPx(mContext, 13);
                downloadBadge.setLayoutParams(downloadBadge.getLayoutParams());
                downloadBadge.setBackgroundResource(R.drawable.ic_gantanhao);
            } else {
                downloadBadge.setBackgroundResource(R.drawable.bg_red_cycle);

                // With no failed task the number follows the same three size cases as
                // setBadgeCount.
                if (badgeCount > 99) {
                    downloadBadge.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    downloadBadge.getLayoutParams().height = DensityUtils.dpToPx(mContext, 13);
                    downloadBadge.setLayoutParams(downloadBadge.getLayoutParams());
                    downloadBadge.setText("99+");
                } else if (badgeCount >= 10) {
                    downloadBadge.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    downloadBadge.getLayoutParams().height = DensityUtils.dpToPx(mContext, 13);
                    downloadBadge.setLayoutParams(downloadBadge.getLayoutParams());
                    downloadBadge.setText(badgeCount + "");
                } else {
                    downloadBadge.getLayoutParams().width = DensityUtils.dpToPx(mContext, 13);
                    downloadBadge.getLayoutParams().height = DensityUtils.dpToPx(mContext, 13);
                    downloadBadge.setLayoutParams(downloadBadge.getLayoutParams());
                    downloadBadge.setText(badgeCount + "");
                }
            }
            downloadBadge.setVisibility(View.VISIBLE);
        } else {
            downloadBadge.setVisibility(View.GONE);
        }
    }

    /**
     * 关注状态设置
     */
    public static void setFollowState(final TextView focus, boolean isFollow) {
        // Followed shows primary-colored text on a white outlined background. Not followed shows
        // white text on a filled primary background.
        if (isFollow) {
            focus.setText("已关注");
            focus.setTextColor(focus.getContext().getResources().getColor(R.color.colorPrimary));
            focus.setBackgroundResource(R.drawable.bg_white_corner20_primary_stroke);
        } else {
            focus.setText("关注");
            focus.setTextColor(focus.getContext().getResources().getColor(R.color.white));
            focus.setBackgroundResource(R.drawable.bg_primary_corner20);
        }
    }

    /**
     * 关注状态设置
     */
    public static void setFollowStateShort(final TextView focus, boolean isFollow) {
        // Changes only the text, leaving the view's color and background as they are.
        if (isFollow) {
            focus.setText("已关注");
        } else {
            focus.setText("关  注");
        }
    }

    /**
     * 收藏状态设置
     */
    public static void setCollectState(final TextView collect, boolean isCollect) {
        // Collected shows grey text on a white, grey-outlined background. Not collected shows
        // white text on a filled primary background.
        if (isCollect) {
            collect.setText("已收藏");
            collect.setTextColor(collect.getContext().getResources().getColor(R.color
                    .v2_text_color_four));
            collect.setBackgroundResource(R.drawable.tv_white_gray_stroke_corner20);
        } else {
            collect.setText("收 藏");
            collect.setTextColor(collect.getContext().getResources().getColor(R.color
                    .white));
            collect.setBackgroundResource(R.drawable.bg_primary_corner20);
        }
    }

    /**
     * 过滤处理html标签
     */
    public static String stripHtml(String htmlStr) {
        // Null or empty input returns an empty string rather than null.
        if (TextUtils.isEmpty(htmlStr)) {
            return "";
        }
        String regExScript = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        String regExStyle = "<style[^>]*?>[\\s\\S]*?<\\/style>";
        String regExHtml = "<[^>]+>";
        // Script and style blocks are removed together with their contents before the generic tag
        // pass. Otherwise only their tags would go and the code or CSS text would remain. The lazy
        // [\s\S]*? stops at the first closing tag.
        htmlStr = htmlStr.replaceAll(regExScript, ""); // 过滤script标签
        htmlStr = htmlStr.replaceAll(regExStyle, ""); // 过滤style标签
        htmlStr = htmlStr.replaceAll(regExHtml, ""); // 过滤html标签
        // \s* removes every whitespace run, including the spaces between words. For example "<p>Hi
        // <b>you</b></p>" comes out as "Hiyou".
        htmlStr = htmlStr.replaceAll("\\s*|\t|\r|", ""); // 去除字符串中的空格,回车,换行符,制表符
        return htmlStr.trim();
    }

    /**
     * 获取NavigationBar高度,不存在时返回0
     */
    public static int getNavigationBarHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        int realHeight = 0;

        try {
            // getRealMetrics is called through reflection. If the lookup or call throws, the error
            // is printed and realHeight stays 0, so the method returns 0.
            Class<?> displayClass = Class.forName("android.view.Display");
            Method method = displayClass.getMethod("getRealMetrics", new Class[]{DisplayMetrics
                    .class});

            method.invoke(display, new Object[]{realDisplayMetrics});

            // The bar height is the full physical screen height minus the height the app can use.
            realHeight = realDisplayMetrics.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean has;
        // On Xiaomi devices a nonzero force_fsg_nav_bar setting means gesture mode with no bar, so
        // the bar is treated as present only when that setting is 0. Other devices use
        // hasNavigationBar.
        if (isXiaomiDevice()) {
            // 小米设备根据force_fsg_nav_bar设置判断
            has = !hasForceNavBar(context);
        } else {
            has = hasNavigationBar(context);
        }
        return has ? realHeight : 0;
    }

    /**
     * 是否开启了force_fsg_nav_bar设置
     */
    public static boolean hasForceNavBar(Context context) {
        // Reads the global setting with 0 as the default, so a device without the key counts as
        // not forcing it.
        return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar",
                0) != 0;
    }

    /**
     * 是否是小米设备
     */
    public static boolean isXiaomiDevice() {
        // The comparison ignores case, so "Xiaomi" and "XIAOMI" both match.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 是否存在NavigationBar
     */
    public static boolean hasNavigationBar(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The context is cast to Activity, so callers on this path must pass an Activity
            // context or a ClassCastException is thrown.
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();

            Point realDisplaySize = new Point();
            Point displaySize = new Point();
            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);
            // On API 17 and above a bar is assumed whenever the real screen height differs from
            // the usable display height.
            return realDisplaySize.y != displaySize.y;
        } else {

            boolean hasMenuKey = ViewConfiguration.get((Activity) context)
                    .hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap
                    .deviceHasKey(KeyEvent.KEYCODE_BACK);
            // On older versions the device is treated as having an on-screen bar only when it has
            // neither a hardware menu key nor a back key.
            return !(hasMenuKey || hasBackKey);
        }
    }

    /**
     * 采用该工具类的一些情况 避免显示的图标宽度影响到排版，宽度可以采取均分：
     *
     * @param tabPadding 0 默认
     */
    public static void setTabPadding(final TabLayout tabLayout, final int tabPadding) {

        // Posted so it runs after the TabLayout has built its tab views.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The TabLayout's first child is expected to be the LinearLayout that holds
                    // one view per tab.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // A tabPadding of 0 means the 10dp default. Other values are taken as dp.
                    int padding = DensityUtils.dpToPx(tabLayout.getContext(),
                            tabPadding == 0 ? 10 : tabPadding);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        View view = mTabStrip.getChildAt(i);


                        view.setPadding(0, 0, 0, 0);
                        // Zero width with weight 1 splits the strip evenly between tabs whatever
                        // their content, and the padding becomes side margins.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        view.setLayoutParams(params);
                        view.invalidate();
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        });
    }

    /**
     * 测量Tab的宽度来限制滑动(如果Tab里面是图标或者其它不可预知宽度时候)
     *
     * @param tabLayout     当前tab
     * @param isCustomeView 是否自定义view
     */
    public static void setTabWidthByView(final TabLayout tabLayout, final boolean isCustomeView) {
        // Posted so it runs after the tabs exist. It sizes each tab to its content plus the
        // TabLayout's own start and end padding.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // tabPaddingStart and tabPaddingEnd are private TabLayout fields read by
                    // reflection. If they are missing the NoSuchFieldException is printed and no
                    // tab is resized.
                    Field mTabPaddingStart = tabLayout.getClass().getDeclaredField("tabPaddingStart");
                    mTabPaddingStart.setAccessible(true);
                    int mTabPaddingStartInt = (int) mTabPaddingStart.get(tabLayout);
                    Field mTabPaddingEnd = tabLayout.getClass().getDeclaredField("tabPaddingEnd");
                    mTabPaddingEnd.setAccessible(true);
                    int mTabPaddingEndInt = (int) mTabPaddingEnd.get(tabLayout);
                    LogUtil.debugMessage("tabPaddingStart:" + mTabPaddingStartInt);
                    LogUtil.debugMessage("tabPaddingEnd:" + mTabPaddingEndInt);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        //拿到tabView的mTextView设置左右间距为0并设置最新宽度
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextView = tabView.getClass().getDeclaredField(isCustomeView ? "customView" : "textView");
                        mTextView.setAccessible(true);
                        View mTextViewInt = (View) mTextView.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);
                        // measure(0, 0) passes UNSPECIFIED specs, so the width is the content's
                        // natural width. For example 60px of text with 12px padding on each side
                        // gives a 84px tab.
                        mTextViewInt.measure(0, 0);
                        int width = mTextViewInt.getMeasuredWidth();
                        //设置tab宽度
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width + mTabPaddingStartInt + mTabPaddingEndInt;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 缩放动画
     */
    public static void playScaleAnimation(final ImageView view) {
        // Scales from half size to full size over 300ms. The interpolator first dips below 0.5 and
        // then overshoots past 1 before settling, giving a bounce.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(.5f, 1);
        valueAnimator.setDuration(300L);
        valueAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // X and Y read the same animated value, so the image scales evenly.
                view.setScaleX((float) animation.getAnimatedValue());
                view.setScaleY((float) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }



    /**
     * 设置计数文本
     */
    public static void setCountText(TextView view, String countStr) {
        // Parses the string with NumberUtils.parseIntSafe and shows the resulting integer as text.
        view.setText("" + NumberUtils.parseIntSafe(countStr));
    }



    /**
     * 设置计数文本,计数小于等于0时显示def
     */
    public static void setCountOrDefault(TextView view, String countStr, String def) {
        int count = NumberUtils.parseIntSafe(countStr);
        // Counts of 0 or below show def instead. For example "12" shows "12" and "0" shows def.
        view.setText(count > 0 ? "" + count : def);
    }

    /**
     * 设置帖子的标签
     */
    public static void setTagLabel (TextView view, String tags, boolean top) {
        // tags must not be null. Codes "6" to "2" are checked in that order, and the pinned label
        // is used only when none of them matches and top is true. Any other code without top hides
        // the view.
        if (tags.equals("6")) {
            view.setVisibility(View.VISIBLE);
            view.setText("活动");
            view.setTextColor(view.getResources().getColor(R.color.orange));
            view.setBackgroundResource(R.drawable
                    .tv_white_orange_stroke_corner4);
        } else if (tags.equals("5")) {
            view.setVisibility(View.VISIBLE);
            view.setText("爆料");
            view.setTextColor(view.getResources().getColor(R.color.orange));
            view.setBackgroundResource(R.drawable
                    .tv_white_orange_stroke_corner4);
        } else if (tags.equals("4")) {
            view.setVisibility(View.VISIBLE);
            view.setText("热门");
            view.setTextColor(view.getResources().getColor(R.color.orange));
            view.setBackgroundResource(R.drawable
                    .tv_white_orange_stroke_corner4);
        } else if (tags.equals("3")) {
            view.setVisibility(View.VISIBLE);
            view.setText("精华");
            view.setTextColor(view.getResources().getColor(R.color.orange));
            view.setBackgroundResource(R.drawable
                    .tv_white_orange_stroke_corner4);
        }else if (tags.equals("2")) {
            // Code "2" is the only tag styled blue. Codes 3 to 6 share the orange style.
            view.setVisibility(View.VISIBLE);
            view.setText("官方");
            view.setTextColor(view.getResources().getColor(R.color.v2_text_color_blue));
            view.setBackgroundResource(R.drawable
                    .tv_white_blue_stroke_corner4);
        } else if (top) {
            view.setVisibility(View.VISIBLE);
            view.setText("置顶");
            view.setTextColor(view.getResources().getColor(R.color.red));
            view.setBackgroundResource(R.drawable.tv_white_red_stroke_corner4);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static Activity findActivity(View view) {
        // Walks down the chain of ContextWrapper base contexts until an Activity appears. If it
        // reaches a context that is not a wrapper, it returns null.
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 设置首页模块头
     */
    public static void setBlockTitle(IndexBlock block, LinearLayout topView,
                                     TextView mTabLayout) {
        if (topView == null || block == null) {
            return;
        }
        // The header is shown only when if_show is exactly "1". Calling equals on the literal also
        // copes with a null value.
        if ("1".equals(block.getIf_show())) {
            topView.setVisibility(View.VISIBLE);
            if (mTabLayout != null) {
                mTabLayout.setText(block.getTitle());
            }
        } else {
            topView.setVisibility(View.GONE);
        }
    }



    /**
     * 加载搜索历史
     */
    public static void addSearchHistory(FlexboxLayout tagLayout, ArrayList<String> tags, View
            .OnClickListener listener) {
        if (CollectionUtils.isEmpty(tags)) {
            return;
        }
        if (tagLayout == null) {
            return;
        }
        // The tag_obj key holds the full search term on each item so the shared listener can read
        // it back from the clicked view.
        tagLayout.removeAllViews();
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dpToPx(tagLayout.getContext(), 10);
        params.topMargin = DensityUtils.dpToPx(tagLayout.getContext(), 8);
        for (String item : tags) {
            View v = LayoutInflater.from(tagLayout.getContext()).inflate(R.layout
                    .v2_search_local_item, null);
            ((TextView) v.findViewById(R.id.keyWorld)).setText(item.length()>5?item.substring(0,5)+"...":
                    item);
            ((TextView) v.findViewById(R.id.keyWorld)).setTag(item);
            v.setTag(R.id.tag_obj, item);
            v.setOnClickListener(listener);
            tagLayout.addView(v, params);
        }
    }

    /**
     * 添加热门关键字
     */
    public static void addHotKeywords(FlexboxLayout tagLayout, ArrayList<HotKeyWord> tags,
                                      View.OnClickListener listener) {
        if (CollectionUtils.isEmpty(tags)) {
            return;
        }
        if (tagLayout == null) {
            return;
        }
        tagLayout.removeAllViews();
        // Hot keywords keep their full name and store the whole HotKeyWord object under tag_obj
        // for the click listener.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dpToPx(tagLayout.getContext(), 13);
        params.topMargin = DensityUtils.dpToPx(tagLayout.getContext(), 17);
        for (HotKeyWord item : tags) {
            View v = LayoutInflater.from(tagLayout.getContext()).inflate(R.layout
                    .v2_search_hot_keyworld_item, null);
            ((TextView) v.findViewById(R.id.keyWorld)).setText(item.getName());
            v.setTag(R.id.tag_obj, item);
            v.setOnClickListener(listener);
            tagLayout.addView(v, params);
        }
    }

    /**
     * 超过一万时以W为单位显示
     */
    public static String formatCount(int value) {
        // Only values strictly above 10000 switch to the W unit with one decimal: 12345 becomes
        // "1.2W", while 10000 itself stays "10000".
        if (value > 10000) {
            return String.format("%.1f", value * 1.0 / 10000) + "W";
        }
        return "" + value;
    }



    public static String formatCountText(String value) {
        // Parses the text with NumberUtils.parseIntSafe and then applies formatCount's rules.
        return formatCount(NumberUtils.parseIntSafe(value));
    }


    /**
     * 设置个人中心
     */
    public static void setPersonalInfo(View parent, TextView title, ImageView img, PersonalInfo
            personalInfo) {

        // When the shown profile is the logged-in user, the locally held user info replaces the
        // passed object so that user's own latest icon and title are shown.
        if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo()
                .getUid().equals(personalInfo.getUserId())) {
            personalInfo = UserManager.getInstance().getUserInfo();
        }

        // With neither icon nor title the parent is made INVISIBLE rather than GONE, so it still
        // takes up its space in the layout.
        if (TextUtils.isEmpty(personalInfo.getPersonalIcon()) && TextUtils.isEmpty(personalInfo
                .getPersonalTitle())) {
            parent.setVisibility(View.INVISIBLE);
            return;
        }

        parent.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(personalInfo.getPersonalIcon())) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            // The icon is loaded through ImageUtils with 13dp passed as both size arguments.
            ImageUtils.loadImage(parent.getContext(), img, personalInfo.getPersonalIcon(), 0,
                    DensityUtils.dpToPx(parent.getContext(), 13), DensityUtils.dpToPx(parent
                    .getContext(), 13));
        }

        if (TextUtils.isEmpty(personalInfo.getPersonalTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(personalInfo.getPersonalTitle());
        }
    }

    public static void markUserActive() {
        // Every call clears isStartNoAction. The USER_ACTIVE event is reported only while
        // isFirstStart is true, and that flag is then cleared, so it fires once per run of the
        // flag.
        SampleApplicationLike.isStartNoAction = false;

        if (!SampleApplicationLike.isFirstStart)
            return;

        UStatisticsUtil.onEvent("USER_ACTIVE");

        SampleApplicationLike.isFirstStart = false;
    }

    /**
     * 暂停RecyclerView可见item中的轮播与统计计时
     */
    public static void refreshVisibleItems(RecyclerView mRecyclerView, int pagerId) {
        if (mRecyclerView == null)
            return;

        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm == null)
            return;

        if (mRecyclerView.getAdapter() == null) {
            return;
        }

        // Only LinearLayoutManager and its subclasses are handled. Other layout managers leave the
        // list untouched.
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
            //显示的第一个位置
            int firstVisibileItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            //循环改变可见的item中view的状态
            for (int index = firstVisibileItem; index <= lastVisibleItem; index++) {
                //找到对象位置需要更新的view
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition
                        (index);
                if (viewHolder != null) {
                    //暂停轮播
                    if (pagerId > 0)
                        ViewUtils.pauseViewPager(viewHolder.itemView, pagerId);

                    Kate4StatisticsLayout view_item_layout_root = (Kate4StatisticsLayout)
                            viewHolder.itemView
                                    .findViewById(R.id.item_layout_root);
                    if (view_item_layout_root != null) {
                        view_item_layout_root.stopTimer();
                    }

                    Kate4StatisticsLayout game_layout_root = (Kate4StatisticsLayout) viewHolder
                            .itemView
                            .findViewById(R.id.game_layout_root);
                    if (game_layout_root != null) {
                        game_layout_root.stopTimer();
                    }

                    // A nested list is handled by recursion with pagerId 0, so its rows stop their
                    // timers but their carousels are not looked up.
                    View nestedRecyclerView = viewHolder.itemView.findViewById(R.id
                            .index_item_recycleView);
                    if (nestedRecyclerView != null && nestedRecyclerView instanceof RecyclerView) {
                        RecyclerView nestedRecyclerView2 = (RecyclerView) nestedRecyclerView;
                        if (nestedRecyclerView2 != null) {
                            refreshVisibleItems(nestedRecyclerView2, 0);
                        }
                    }
                }
            }
        }
    }


    /**
     * 恢复RecyclerView可见item中的轮播与统计计时
     */
    public static void refreshVisibleItemsPager(RecyclerView mRecyclerView, int pagerId) {
        if (mRecyclerView == null)
            return;

        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm == null)
            return;

        if (mRecyclerView.getAdapter() == null) {
            return;
        }

        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
            //显示的第一个位置
            int firstVisibileItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            //循环改变可见的item中view的状态
            for (int index = firstVisibileItem; index <= lastVisibleItem; index++) {
                //找到对象位置需要更新的view
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(index);
                if (viewHolder != null) {
                    //恢复轮播
                    if (pagerId > 0)
                        ViewUtils.resumeViewPager(viewHolder.itemView, pagerId);

                    View nestedRecyclerView = viewHolder.itemView.findViewById(R.id
                            .index_item_recycleView);
                    // Timers are restarted only in rows that have no nested list. A row with a
                    // nested list restarts its timers through the recursion instead.
                    if (nestedRecyclerView != null
                            && nestedRecyclerView instanceof RecyclerView) {
                        refreshVisibleItemsPager((RecyclerView) nestedRecyclerView, 0);
                    } else {
                        View view_item_layout_root = viewHolder.itemView.findViewById(R.id
                                .item_layout_root);
                        // instanceof also guards against the id pointing to some other view type,
                        // which would make a cast fail.
                        if (view_item_layout_root != null
                                && view_item_layout_root instanceof Kate4StatisticsLayout) {
                            ((Kate4StatisticsLayout) view_item_layout_root).startTimer();
                        }

                        View game_layout_root = viewHolder.itemView.findViewById(R.id
                                .game_layout_root);
                        if (game_layout_root != null
                                && game_layout_root instanceof Kate4StatisticsLayout) {
                            ((Kate4StatisticsLayout) game_layout_root).startTimer();
                        }
                    }
                }
            }
        }
    }

    /**
     * 顶部滚动暂停
     */
    private static void pauseViewPager(View view, int pagerId) {
        // Looks the pager up by the caller's id inside the row and does nothing when the row has
        // no such view.
        Kate4ViewPager top_view_pager = view.findViewById(pagerId);
        if (top_view_pager != null) {
            top_view_pager.stopAutoScroll();
        }
    }

    /**
     * 顶部滚动启动
     */
    private static void resumeViewPager(View view, int pagerId) {
        Kate4ViewPager top_view_pager = view.findViewById(pagerId);
        if (top_view_pager != null) {
            // Resumes auto-scroll through the pager's delayed start rather than moving it at once.
            top_view_pager.startAutoScrollDelayed();
        }
    }

    /**
     * 找到对应的用户显示名称
     */
    public static String getDisplayName(String userName, String userId) {
        // When no one is logged in, the server-supplied name is always returned.
        if (!UserManager.getInstance().isLoggedIn()) {
            return userName;
        }

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
            return userName;
        }

        // A matching uid swaps in the logged-in user's current name, so the user's own renames
        // show at once.
        if (userId.equals(UserManager.getInstance().getUserInfo().getUid())) {
            return UserManager.getInstance().getUserInfo().getName();
        }

        return userName;
    }

    /**
     * 找到对应的用户显示头像
     */
    public static String getDisplayAvatar(String avatarImg, String userId) {
        if (!UserManager.getInstance().isLoggedIn()) {
            return avatarImg;
        }

        // Unlike getDisplayName, an empty avatar does not short-circuit. A matching uid returns
        // the logged-in user's avatar even when avatarImg is empty.
        if (TextUtils.isEmpty(userId)) {
            return avatarImg;
        }

        if (userId.equals(UserManager.getInstance().getUserInfo().getUid())) {
            return UserManager.getInstance().getUserInfo().getAvatar();
        }

        return avatarImg;
    }

    /**
     * 高亮显示匹配字符
     */
    public static void setHighlightText(@NonNull TextView text,
                                        @NonNull String content,
                                        @NonNull String keyword) {
        if (TextUtils.isEmpty(content)){
            text.setText("");
        }else if (TextUtils.isEmpty(keyword)) {
            text.setText(content);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // indexOf is case-sensitive and only the first match is colored. With content "abcabc"
            // and keyword "bc" the span covers positions 1 to 3.
            int start = content.indexOf(keyword);
            if (start >= 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(
                        text.getResources().getColor(R.color.colorPrimary));
                builder.setSpan(span, start, start + keyword.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            text.setText(builder);
        }
    }

    /**
     * 唤醒手Q到群资料页
     *
     * @param key      于（mqqopensdkapi://bizAgent/qm/qr?url=）后拼接分享qq后面得到的key
     */
    public static boolean joinQQGroup(Activity activity, String key) {
        // The caller's group key is appended unencoded to the end of a fixed deep-link URL.
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key;
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        try {
            // startActivity throws when no installed app handles the link. The exception is
            // caught, logged and reported as false.
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.logError("joinQQGroup", "未安装手Q或安装的版本不支持", e);
            return false;
        }
    }


    public static void requestLayoutSafely(final View view) {
        if (view == null) {
            return;
        }
        LogUtil.debug("Kate4StatisticsLayout",view.toString()+view.isInLayout());

        // If a layout pass is already pending, the new request is posted to run 1000ms later
        // rather than issued at once.
        if (view.isLayoutRequested()) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.requestLayout();
                }
            }, 1000L);
        } else {
            view.requestLayout();
        }
    }


    /**
     * 1、一些网页编码 如：&amp;ensp;表示两个text宽度的空格   &ensp;
     */
    public static void cleanPostContent(ArrayList<Posts> datas) {
        // Each Posts in the list must have non-null content, since replaceAll is called on it
        // directly.
        if(CollectionUtils.isEmpty(datas)){
            return;
        }
        for (Posts data:
                datas) {
            // Entities are deleted, not decoded. Each match runs lazily from an & to the next ;,
            // so "a&nbsp;b" becomes "ab" and "&amp;ensp;" is removed whole. The list's Posts
            // objects are changed in place.
            String cleanContent = data.getContent().replaceAll("&amp;.*?;|&.*?;","");
            data.setContent(cleanContent);
        }
    }

    public static boolean isKate4App(){
        // True only when the running package name is exactly com.kate4.game.
        return SampleApplicationLike.getApplicationContent().getPackageName().equals("com.kate4.game");
    }
}
