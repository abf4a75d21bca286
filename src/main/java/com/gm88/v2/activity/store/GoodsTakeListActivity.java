/*
 * Paged list of the user's redemption records, built on BaseListActivity. loadPage fetches a page
 * from ApiClient2 and hands it to dataLoader, then adds a footer layout when getRows() is
 * positive. Tapping a record opens the goods detail unless its status is "0". The header gets a
 * customer-service icon, and the empty-page button closes the screen.
 */
package com.gm88.v2.activity.store;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.gm88.game.bean.PageList;
import com.jalravex.utils.ToastUtils;
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GoodsTakeRecordAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GoodsTakeRecord;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.kate4.game.R;

import java.util.ArrayList;

/**
 * 我的兑换
 */
public class GoodsTakeListActivity extends BaseListActivity<GoodsTakeRecord> {


    @Override
    public int getLayoutResId() {
        return R.layout.activity_goods_take_record;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("我的兑换");
        // Hides the download entry that the base layout provides.
        rlDownload.setVisibility(View.GONE);
        ImageView iv = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        iv.setImageResource(R.drawable.ic_kf_mission);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored before the service link opens.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                UriRouter.openQqService(activity);
            }
        });
        addRightIvBtn(iv);
    }

    @Override
    public BaseRecycleViewAdapter<GoodsTakeRecord> createAdapter() {
        // The adapter is built once and reused on later calls, so the click listener is attached
        // only once.
        if (adapter == null) {
            adapter = new GoodsTakeRecordAdapter(activity, new ArrayList<GoodsTakeRecord>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    onRecordClicked(view, (GoodsTakeRecord) data, position);
                }

                public void onRecordClicked(View v, GoodsTakeRecord data, int position) {
                    // A record with status "0" shows an off-shelf toast and stays on this screen;
                    // any other status opens the item by its good_id.
                    if (data.getStatus().equals("0")) {
                        ToastUtils.showToast("该商品已下架!");
                        return;
                    }
                    ActivityNavigator.loadGoodsAndOpen(activity, data.getGood_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public void loadPage(int page, int limit) {
        // Each page result goes to dataLoader, and a failure marks the load as failed.
        ApiClient2.getInstance().loadRechargeList(page, limit, new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object data) {
                showPage((PageList)data);
            }

            public void showPage(PageList<GoodsTakeRecord> pageList) {
                dataLoader.setPageData(pageList);
                // When getRows() is positive the bottom_take_record footer is set; 0 removes the
                // footer, so an empty result shows no footer.
                if (pageList.getRows()>0){
                    adapter.setBottomLayout(R.layout.bottom_take_record);
                } else {
                    adapter.setBottomLayout(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dataLoader.loadFailed(true);
            }
        });
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int page) {
        // The empty state's button just finishes this screen, returning to whatever opened it.
        return new EmptyPageConfig(R.drawable.bg_empty_store,
                "暂时还没有兑换任何奖励哦", "去商城逛逛", new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
