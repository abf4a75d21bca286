/*
 * Lists the activities the user has favorited and lets them unfavorite several at once. The right
 * title toggles editMode, which shows the bottom bar and checkboxes; in edit mode a row tap
 * toggles its chekced flag and allChecked is recomputed to drive the select-all icon. Delete joins
 * the checked ids into a comma list, posts user.unfavorite and refreshes the list on success. A
 * load that reports zero rows drops edit mode and hides the edit controls.
 */
package com.gm88.v2.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.adapter.ActivityAdapter;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.ActivityBean;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我的收藏的活动
 */
public class MineActivityPager extends BaseListActivity<ActivityBean> {
    @BindView(R.id.publish)
    ImageView publish;
    @BindView(R.id.ll_right_layout)
    LinearLayout llRightLayout;
    @BindView(R.id.checkAll_iv)
    ImageView checkAllIv;
    @BindView(R.id.checkAll)
    LinearLayout checkAll;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.delete)
    TextView delete;

    @Override
    protected void initData() {
        super.initData();
        setTitleText("我的活动");
        setRightTitleText("编辑");
    }

    @Override
    public BaseRecycleViewAdapter<ActivityBean> createAdapter() {
        // The background and the 10dp top and bottom padding are applied only when the adapter is
        // first built.
        if (adapter == null) {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.v2_bg_gray));
            recyclerView.setPadding(0, DensityUtils.dpToPx(activity, 10), 0, DensityUtils.dpToPx(activity, 10));
            adapter = new ActivityAdapter(activity, new ArrayList<ActivityBean>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<ActivityBean>() {
                @Override
                public void onItemClick(View view, ActivityBean bean, int position) {
                    if (editMode) {
                        bean.chekced = !bean.chekced;
                        adapter.notifyDataSetChanged();
                        // allChecked ends true only when every row is checked; with no rows it
                        // stays true.
                        boolean checked = true;
                        for (ActivityBean activityBean : adapter.getData2()) {
                            if (!activityBean.chekced) {
                                checked = false;
                            }
                        }
                        allChecked = checked;
                        updateCheckAllIcon();
                    } else {
                        ActivityNavigator.openActivityDetail(activity, bean, view);
                    }
                }
            });
        }
        return adapter;
    }

    /**
     * editMode and allChecked are shared by the click handlers, the title toggle and the load
     * callback.
     */
    boolean editMode = false,
            allChecked = false;

    private void updateCheckAllIcon() {
        checkAllIv.setImageResource(allChecked ? R.drawable.ic_checkbox_checked_circle : R.drawable.ic_checkbox_normal_circle);
    }

    @Override
    public void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        // Leaving edit mode hides the bar and checkboxes but keeps each chekced flag and
        // allChecked as they were.
        editMode = !editMode;
        rightTitle.setText(editMode ? "完成" : "编辑");
        bottomLl.setVisibility(editMode ? View.VISIBLE : View.GONE);
        ((ActivityAdapter) adapter).setCheckable(editMode);
    }

    @Override
    public void loadPage(int page, int limit) {
        Map<String, String> params = AppUtils.buildAuthParams("user.my_favorite_list");
        params.put("offset", page + "");
        params.put("limitsize", limit + "");
        // The favorites endpoint is filtered to activities, and offset is the page number, as in
        // the other lists.
        params.put("type", "activity");
        ApiClient2.getInstance().getActivityPage(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                handleActivityResult((PageList<ActivityBean>) o);
            }

            void handleActivityResult(PageList<ActivityBean> pageList) {
                dataLoader.setPageData(pageList);
                // With zero rows there is nothing to edit, so edit mode is reset and both the edit
                // button and the bottom bar are hidden; any other count shows the edit button
                // again.
                if (pageList.getRows() == 0) {
                    editMode = false;
                    rightTitle.setText("编辑");
                    ((ActivityAdapter) adapter).setCheckable(false);
                    rightTitle.setVisibility(View.GONE);
                    bottomLl.setVisibility(View.GONE);
                } else rightTitle.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @OnClick({R.id.checkAll, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkAll:
                for (ActivityBean bean : adapter.getData2()) {
                    // Each row takes the opposite of the old allChecked before the flag flips:
                    // with allChecked false, every row becomes checked and allChecked becomes
                    // true.
                    bean.chekced = !allChecked;
                }
                allChecked = !allChecked;
                adapter.notifyDataSetChanged();
                updateCheckAllIcon();
                break;
            case R.id.delete:
                StringBuilder builder = new StringBuilder();
                for (ActivityBean bean : adapter.getData2()) {
                    if (bean.chekced) {
                        // Checked ids 4 and 9 build "4,9," here, and the substring below drops the
                        // trailing comma to send "4,9".
                        builder.append(bean.getId());
                        builder.append(",");
                    }
                }

                // With nothing checked, no request is made and only a toast is shown.
                if (builder.length() == 0) {
                    ToastUtils.showToast("请先选择活动");
                    return;
                }
                Map<String, String> params = AppUtils.buildAuthParams("user.unfavorite");
                params.put("objectid", builder.substring(0, builder.length() - 1));
                params.put("type", "activity");

                ApiClient2.getInstance().postObject(new ActivitySubscriber(activity, view) {
                    @Override
                    public void onNext(Object o) {
                        dataLoader.refresh();
                    }
                }, params);
                break;
        }
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int position) {
        return new EmptyPageConfig(R.drawable.bg_empty, "您还没有收藏的活动哦~\n点击活动右上角可进行收藏," +
                "\n快去活动列表看看吧！");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_mine_activity;
    }
}
