/*
 * Shows the store home from data handed in at launch and refreshes it from the server after each
 * exchange. bindHome is the one place that sets the coin count and the category goods list. It
 * also replaces the stored home data, and it is used both at start and on reload. At start, any
 * cancelled exchange records are shown one window at a time, and each window that closes opens the
 * next.
 */
package com.gm88.v2.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.ExchangeSuccessEvent;
import com.gm88.v2.adapter.GoodsCateAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GoodsCate;
import com.gm88.v2.bean.StoreGoodsExChangeLog;
import com.gm88.v2.bean.StoreHome;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.view.StatCallback;
import com.gm88.v2.window.ExchangeBeCancelWindow;
import com.gm88.v2.window.StoreRuleWindow;
import com.kate4.game.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 蘑菇商城首页：BEAN 为 shop.index 的结果（StoreHome）。显示蘑菇数、分类商品，入口有蘑菇明细、
 * 我的兑换和商城规则；被取消的兑换记录逐条弹窗提示。兑换成功后重新加载首页。
 */
public class StoreHomeActivity extends BaseActivityV2 {

    @BindView(R.id.user_coin)
    TextView userCoin;
    @BindView(R.id.store_take_record)
    TextView storeTakeRecord;
    @BindView(R.id.store_rule)
    TextView storeRule;
    @BindView(R.id.goodsCateList)
    RecyclerView goodsCateList;

    private StoreHome storeHome;
    private GoodsCateAdapter adapter;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // Returns false when the BEAN extra is missing or null, which is why initData reads
        // storeHome without a null check.
        storeHome = (StoreHome) bundle.getSerializable(ActivityNavigator.KEY_BEAN);
        return storeHome != null;
    }

    @Override
    public void initView() {
        rlDownload.setVisibility(View.GONE);
        setTitleText("蘑菇商城");
        goodsCateList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GoodsCateAdapter(activity, new ArrayList<GoodsCate>());
        goodsCateList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        bindHome(storeHome);
        // 取消的兑换记录在页面显示后逐条提示
        if (!CollectionUtils.isEmpty(storeHome.getLogs())) {
            // Posting defers the first window until the list view is attached and the current
            // main-thread work is done.
            goodsCateList.post(new Runnable() {
                @Override
                public void run() {
                    // A copy is walked, so a reload that replaces storeHome does not change the
                    // records still to be shown.
                    showCancelLog(new ArrayList<>(storeHome.getLogs()), 0);
                }
            });
        }
    }

    private void bindHome(StoreHome home) {
        storeHome = home;
        userCoin.setText(String.valueOf(home.getUser_gold()));
        adapter.setData(home.getGroup(), true);
    }

    private void showCancelLog(final ArrayList<StoreGoodsExChangeLog> logs, final int index) {
        // Stops past the last record or once the screen is closing. With two records, for example,
        // the calls use index 0, then 1, then stop at 2.
        if (index >= logs.size() || isFinishing()) {
            return;
        }
        ExchangeBeCancelWindow.show(activity, logs.get(index), new StatCallback() {
            @Override
            public void onResult(Object result) {
                showCancelLog(logs, index + 1);
            }
        });
    }

    private void reloadHome() {
        ApiClient2.getInstance().loadShopIndex(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                // A null reply or a finishing screen leaves the current display unchanged.
                if (o != null && !isFinishing()) {
                    bindHome((StoreHome) o);
                }
            }
        });
    }

    @OnClick({R.id.user_coin, R.id.store_take_record, R.id.store_rule})
    public void onViewClicked(View view) {
        // Quick repeat taps are dropped before any navigation.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.user_coin:
                ActivityNavigator.startCoinTakeList(this);
                break;
            case R.id.store_take_record:
                ActivityNavigator.startGoodsTakeList(this);
                break;
            case R.id.store_rule:
                StoreRuleWindow.showStoreRule(this);
                break;
        }
    }

    @Subscribe
    public void onEvent(ExchangeSuccessEvent event) {
        // 兑换后蘑菇数和库存都变了
        reloadHome();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_store_home;
    }
}
