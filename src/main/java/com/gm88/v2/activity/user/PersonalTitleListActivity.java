/*
 * Lists the user's personal titles and lets them wear one title or none. Tapping an item updates
 * the checked flags locally, then sends user.set_title with the chosen id, or "0" to remove it. On
 * success the cached user title is updated and a ProfileFieldFilter("title") event is posted so
 * other screens can refresh that field. All titles come in a single page because load-more is
 * turned off.
 */
package com.gm88.v2.activity.user;

import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PersonalTitleAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.PersonalTitle;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalTitleListActivity extends BaseListActivity<PersonalTitle> {
    @Override
    public BaseRecycleViewAdapter<PersonalTitle> createAdapter() {
        if (adapter == null) {
            adapter = new PersonalTitleAdapter(activity,new ArrayList<PersonalTitle>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    handleItemClick(view, (PersonalTitle) item, position);
                }

                // Tapping the title currently worn clears it. Tapping any other title makes it the
                // only checked one. The list redraws at once, before the server replies.
                public void handleItemClick(View view, PersonalTitle item, int position){
                    if(item.getChecked()==1){
                        item.setChecked(0);
                        adapter.notifyDataSetChanged();
                        Map<String,String> params = AppUtils.buildAuthParams("user.set_title");
                        // The id "0" is sent to clear the worn title, matching the null passed to
                        // updateTitle on success.
                        params.put("id","0");
                        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {
                            @Override
                            public void onNext(Object result) {
                                ToastUtils.showToast("设置成功");
                                UserManager.getInstance().updateTitle((PersonalTitle) null);
                                EventBus.getDefault().post(new ProfileFieldFilter("title"));
                            }
                        },params);
                    }else {
                        // Every flag is cleared first so that at most one title stays checked.
                        for (PersonalTitle title : adapter.getData2()) {
                            title.setChecked(0);
                        }
                        item.setChecked(1);
                        adapter.notifyDataSetChanged();

                        Map<String, String> params = AppUtils.buildAuthParams("user.set_title");
                        params.put("id", item.getId());
                        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {
                            @Override
                            public void onNext(Object result) {
                                ToastUtils.showToast("设置成功");
                                // The tapped item becomes the cached title only after the server
                                // confirms.
                                UserManager.getInstance().updateTitle(item);
                                EventBus.getDefault().post(new ProfileFieldFilter("title"));
                            }
                        }, params);
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("我的头衔");
        rlDownload.setVisibility(View.GONE);
        recyclerView.addItemDecoration(new RecycleViewDivider(activity,
                1, 1, getResources().getColor(R.color.v2_list_divider)));
        // Load-more is off, so loadPage is used only for the first page and refreshes.
        dataLoader.setLoadMoreEnabled(false);
    }

    @Override
    public void loadPage(int offset, int limit) {
        Map<String,String> params = AppUtils.buildAuthParams("user.personal_titles");
        params.put("offset", offset + "");
        params.put("limitsize", limit + "");
        ApiClient2.getInstance().getPersonalTitles(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object result) {
                setData((PageList<PersonalTitle>) result);
            }

            public void setData(PageList<PersonalTitle> result){
                dataLoader.setPageData(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Reports the failure to dataLoader after the subscriber's own error handling.
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int errorNo) {
        return new EmptyPageConfig(R.drawable.bg_empty,"暂无记录");
    }
}
