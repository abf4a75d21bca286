/*
 * Shows the signed-in user's coin records as a paged list, with a header holding the coin totals
 * and a footer shown only when a page has rows. Each page comes from ApiClient2.loadGoldDetail.
 * Its totals are written into the CoinTakeRecordAdapter, and the page itself goes to the base
 * list's dataLoader. Empty and error states use the bound empty_ll layout instead of a separate
 * state view. The goto_take_coin button leaves this screen for the mission home.
 */
package com.gm88.v2.activity.mission;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.activity.store.StoreHomeActivity;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.CoinTakeRecordAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.CoinTakeRecord;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.ClickUtil;
import com.kate4.game.R;

import java.util.ArrayList;

public class CoinTakeListActivity extends BaseListActivity<CoinTakeRecord> {
    @BindView(R.id.goto_take_coin)
    RelativeLayout gotoTakeCoin;
    @BindView(R.id.empty_ll)
    RelativeLayout emptyLl;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_coin_take_record;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("蘑菇明细");
        rlDownload.setVisibility(View.GONE);

        // The right title button is inflated with no parent and added through addRightIvBtn.
        // Clicks that ValueCheck ClickUtil.isFastClick() flags are dropped, and the rest open the
        // QQ service.
        ImageView iv_qq = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        iv_qq.setImageResource(R.drawable.ic_kf_mission);
        iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                UriRouter.openQqService(activity);
            }
        });
        addRightIvBtn(iv_qq);
    }

    @Override
    public BaseRecycleViewAdapter<CoinTakeRecord> createAdapter() {
        // The adapter is built once and its header layout set at that time, so repeated calls
        // return the same adapter with the header already attached.
        if (adapter == null) {
            adapter = new CoinTakeRecordAdapter(activity, new ArrayList<CoinTakeRecord>());
            adapter.setHeaderLayout(R.layout.header_coin_take_record);
        }
        return adapter;
    }

    @Override
    public void loadPage(int page, int pageSize) {
        ApiClient2.getInstance().loadGoldDetail(page, pageSize, new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object pageList) {
                handlePage((PageList<CoinTakeRecord>) pageList);
            }

            public void handlePage(PageList<CoinTakeRecord> pageList) {
                ((CoinTakeRecordAdapter) adapter).setCoinInfo(pageList.getTotal_price(), pageList.getUser_gold());
                dataLoader.setPageData(pageList);
                // Footer is only shown when there are records
                if (pageList.getRows() > 0) {
                    adapter.setBottomLayout(R.layout.bottom_take_record);
                } else {
                    adapter.setBottomLayout(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base subscriber handles the error first; no page data arrives on this path,
                // so the data loader is stopped here.
                dataLoader.stopLoading();
            }
        });
    }

    @Override
    public void showState(int state) {
        // The state value is ignored: every state shows the same empty layout. The null check
        // covers calls after the binding has set emptyLl back to null.
        if (emptyLl != null)
            emptyLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideState() {
        if (emptyLl != null)
            emptyLl.setVisibility(View.GONE);
    }

    @OnClick(R.id.goto_take_coin)
    public void onViewClicked() {
        // Closes the store screen and this one. The mission home is opened only when no activity
        // with that simple name is already on the stack, so an existing one is returned to instead
        // of a second being opened.
        ActivityStack.finishByClass(StoreHomeActivity.class);
        finish();
        if (!ActivityStack.containsSimpleName(MissionHomeActivity.class.getSimpleName())) {
            ActivityNavigator.loadMissionHomeAndOpen(activity, gotoTakeCoin);
        }
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int loadState) {
        // The same empty image and hint are used for every load state.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

}
