/*
 * Lets the user pick one user from a paged list and hands the choice back to the caller. loadPage
 * fetches pages from the user.my_follow_list request and passes them to the base class's
 * dataLoader. Tapping a row returns that user both as the activity result and as a UserHolder
 * event, then closes the screen.
 */
package com.gm88.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.UserHolder;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.ChooseUserAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.User;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AtUserChooseUserActivity extends BaseListActivity<User> {


    /**
     * Request code for callers that start this screen for a result; the code shown here does not
     * read it.
     */
    public static final int REQUEST_CODE = 101;

    @Override
    protected void initData() {
        super.initData();

        setTitleText("选择联系人");
    }

    @Override
    public BaseRecycleViewAdapter<User> createAdapter() {
        // The adapter is built once, and later calls return the same instance with its click
        // listener already set.
        if (adapter == null) {
            adapter = new ChooseUserAdapter(activity,new ArrayList<>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<User>() {
                @Override
                public void onItemClick(View view, User bean, int position) {
                    selectUser(view,bean,position);
                }

                public void selectUser(View view, User bean, int position) {

                    // The result intent carries the user under the BEAN extra, and the same user
                    // is also posted on the default EventBus. A caller waiting for the result and
                    // an event subscriber both receive it before finish closes the screen.
                    Intent intent = new Intent();
                    intent.putExtra("BEAN",bean);
                    setResult(Activity.RESULT_OK,intent);

                    EventBus.getDefault().post(new UserHolder(bean));

                    finish();
                }
            });
        }
        return adapter;
    }

    @Override
    public void loadPage(int offset, int limit) {
        Map<String,String> params = AppUtils.buildAuthParams("user.my_follow_list");
        params.put("type","user");
        params.put("offset",offset+"");
        params.put("limitsize",limit+"");

        // On success the page goes to dataLoader. On failure the superclass shows the error toast
        // and drops the subscription, and only then is dataLoader told that the load failed.
        ApiClient2.getInstance().getUserPage(new ActivitySubscriber(activity) {

            @Override
            public void onNext(Object o) {
                PageList<User> list = (PageList<User>) o;
                onPageLoaded(list);

            }

            public void onPageLoaded(PageList<User> list) {
                dataLoader.setPageData(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dataLoader.loadFailed(true);
            }
        },params);
    }


    @Override
    public EmptyPageConfig createEmptyPageConfig(int type) {
        return new EmptyPageConfig(R.drawable.bg_empty,"暂无记录");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_atuser_choose_user;
    }
}
