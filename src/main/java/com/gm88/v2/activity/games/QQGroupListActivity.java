/*
 * Lists QQ groups page by page through BaseListActivity, with optional keyword filtering from an
 * EditText. Pressing the keyboard's search action with non-empty text hides the keyboard and calls
 * onRefresh. Each loadPage call sends offset, limitsize and, when text is present, keywords, then
 * passes the page or the failure to dataLoader.
 */
package com.gm88.v2.activity.games;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.QQGroupAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.QQGroup;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class QQGroupListActivity extends BaseListActivity<QQGroup> {
    @BindView(R.id.editText)
    EditText editText;

    @Override
    public BaseRecycleViewAdapter<QQGroup> createAdapter() {
        // Creates the adapter once; later calls return the same instance.
        if (adapter==null){
            adapter = new QQGroupAdapter(activity,new ArrayList<QQGroup>());
        }
        return adapter;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("全部QQ群");
        rlDownload.setVisibility(View.GONE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed even when the text is empty, doing nothing. Other
                // actions return false and pass through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    if (!TextUtils.isEmpty(editText.getText())){
                        KeyboardUtils.hideSoftInput(activity);
                        onRefresh();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int type) {
        // Same empty-page image and text for every type value.
        return new EmptyPageConfig(R.drawable.bg_empty,"暂无记录");
    }

    @Override
    public void loadPage(int page, int pagesize) {
        Map<String,String> params = AppUtils.buildAuthParams("game.qq_group_list");
        // The page argument is sent unchanged as offset, and pagesize as limitsize.
        params.put("offset",page+"");
        params.put("limitsize",pagesize+"");
        // Reads the field on every page load, so later pages use whatever text is there at that
        // moment.
        if (!TextUtils.isEmpty(editText.getText())){
            params.put("keywords",editText.getText().toString());
        }
        ActivitySubscriber subscriber = new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                onPageLoaded((PageList<QQGroup>) o);
            }

            public void onPageLoaded(PageList<QQGroup> list) {
                dataLoader.setPageData(list);
            }

            @Override
            public void onError(Throwable e) {
                // Runs the base error handling first, then marks the load as failed on dataLoader.
                super.onError(e);
                dataLoader.loadFailed(true);
            }

        };
        ApiClient2.getInstance().getQQGroupPage(subscriber,params);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_qq_group_list;
    }
}
