/*
 * Searches posts by keyword, optionally within one forum, and pages the results into a list. The
 * keyboard's search key and the search button both lead to onViewClicked, which rejects an empty
 * box and calls onRefresh; loadPage then builds each request from the box text and passes each
 * page, or a failure, to dataLoader. checkBundle sets the forum filter and the adapter's
 * return-result mode from the bundle. Profile field events redraw the rows already shown.
 */
package com.gm88.v2.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

public class SearchPostActivity extends BaseListActivity<Posts> {

    /**
     * Search box; its text is read again on every page load, so editing it between pages changes
     * the keywords sent for later pages.
     */
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.publish)
    ImageView publish;
    @BindView(R.id.ll_right_layout)
    LinearLayout llRightLayout;
    /**
     * Forum to search within; when null or empty, the request carries no forum_id parameter.
     */
    String forumId;
    /**
     * True only when the bundle's INTEGER value is exactly 1; passed to the adapter when the
     * adapter is first built.
     */
    boolean adapterFlag = false;


    @Override
    protected boolean checkBundle(Bundle bundle) {
        // Both values are read before the base check runs, so they are set even if
        // super.checkBundle rejects the bundle.
        forumId = bundle.getString("STRING");
        adapterFlag = bundle.getInt("INTEGER", 0) == 1;
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).a(R.color.white).b(true).c(true).init();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_search_post;
    }

    @Override
    protected void initData() {
        super.initData();
        // The keyboard's search action hides the keyboard. With an empty box it consumes the
        // action without a message, unlike the search button, which shows a toast.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(activity);
                    if (TextUtils.isEmpty(editText.getText())) {
                        return true;
                    }
                    onViewClicked();
                    return true;
                }
                return false;
            }
        });

        recyclerView.addItemDecoration(new RecycleViewDivider(activity, 1, 1, getResources().getColor(R.color.v2_list_divider)));
    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    @Override
    public BaseRecycleViewAdapter<Posts> createAdapter() {
        // Built once and reused on later calls, so adapterFlag takes effect only when the adapter
        // is first created.
        if (adapter == null) {
            adapter = new PostsListAdapter(this, new ArrayList<Posts>(), false, false);
            ((PostsListAdapter)adapter).setReturnResultMode(adapterFlag);
        }
        return adapter;
    }

    @Override
    public void loadPage(int page, int count) {
        // Paging can start with an empty box. stopLoading stops the loader so it does not stay in a
        // loading state.
        if (TextUtils.isEmpty(editText.getText())) {
            dataLoader.stopLoading();
            showState(1);
            return;
        }

        // Logged on every page load, so paging through results logs the same keyword again.
        UStatisticsUtil.onEvent("SEARCH_KEYWORD", editText.getText().toString());
        Map<String, String> params = AppUtils.buildAuthParams("forum.post_list");
        if (!TextUtils.isEmpty(forumId)) {
            params.put("forum_id", forumId);
        }
        params.put("keywords", editText.getText().toString());
        // The page argument is sent as offset and count as limitsize; for example, loadPage(2, 20)
        // sends offset=2 and limitsize=20.
        params.put("offset", "" + page);
        params.put("limitsize", ""+count);

        ApiClient2.getInstance().getPostsPage(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                handleResult((PageList<Posts>) o);
            }

            void handleResult(PageList<Posts> result) {
                // Post content is cleaned only for a non-null result, but setPageData still
                // receives null.
                if (result != null) {
                    // Cleans the post content of the page in place before the loader receives it.
                    ViewUtils.cleanPostContent(result.getResult());
                }
                dataLoader.setPageData(result);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Ends the pending load after the base error handling, so a failed page does not
                // leave paging stuck.
                dataLoader.stopLoading();
            }
        }, params);
    }

    @OnClick(R.id.search)
    public void onViewClicked() {
        // The search button shows a toast for an empty box; any text hands off to onRefresh from
        // the list base class.
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtils.showToast("关键字不能为空");
            return;
        }
        onRefresh();
    }

    @Subscribe
    public void onEvent(ProfileFieldFilter filter) {
        // Only changes to the name, title or avatar fields trigger a full redraw of the visible
        // rows; other fields are ignored.
        if (filter.fields.contains("name") || filter.fields.contains("title") || filter.fields.contains("avatar")) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        // Every state value gets the same empty page.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }
}
