/*
 * Lets the user search forums by typing a keyword, with results shown through the paged list of
 * BaseListActivity. Typing toggles the clear button. The IME search action and the search button
 * both go through onViewClicked, which rejects empty text and otherwise calls onRefresh. loadPage
 * turns the current text into a forum.get_list request and hands the page, or the failure, to
 * dataLoader. Tapping a result either opens that forum, or returns the chosen Bbs to the caller
 * and finishes, depending on the pick mode passed at launch.
 */
package com.gm88.v2.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.BbsAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * V2版搜索专区页
 */
public class SearchBbsActivity extends BaseListActivity<Bbs> {


    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.btnClear)
    ImageView btnClear;
    @BindView(R.id.search)
    TextView search;


    /**
     * Reads launch options before the base check. "INTEGER" becomes pickMode, or -1 when absent.
     * "STRING" becomes the optional sort order sent as order_by.
     */
    @Override
    protected boolean checkBundle(Bundle bundle) {
        pickMode = bundle.getInt("INTEGER", -1);
        orderBy = bundle.getString("STRING");
        return super.checkBundle(bundle);
    }

    /**
     * Decides what a result tap does: below zero opens the forum, while zero or above returns the
     * item. checkBundle overwrites this initial value, with -1 when the extra is missing.
     */
    int pickMode = MODE_PICK_NONE;
    private static final int MODE_PICK_NONE = 0;

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).a(R.color.white).b(true).c(true).init();
    }

    @Override
    protected void initData() {
        super.initData();
        editText.setHint("搜索专区");
        editText.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the box has text.
                btnClear.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed. It hides the keyboard and, when text is
                // present, runs the same path as tapping the search button. Empty text is consumed
                // silently, without the toast the button shows. Other actions return false so they
                // get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(activity);
                    if (TextUtils.isEmpty(editText.getText())) {
                        return true;
                    }
                    onViewClicked(search);
                    return true;
                }
                return false;
            }
        });
        // The keyboard is raised 500 ms later through the edit text's message queue, not directly
        // inside initData.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(activity);
            }
        }, 500);
    }

    @Override
    public BaseRecycleViewAdapter<Bbs> createAdapter() {
        // Created once and reused on later calls; BbsAdapter starts with an empty list that the
        // data loader fills.
        if (adapter == null) {
            adapter = new BbsAdapter(this, new ArrayList<Bbs>(), 2);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    onBbsItemClick(view, (Bbs) item, position);
                }

                public void onBbsItemClick(View view, Bbs bbs, int position) {
                    // Example: started without an "INTEGER" extra, pickMode is -1 and the tap
                    // opens the forum by forum_id. With 0 or more, the keyboard is hidden and the
                    // Bbs is returned under "BEAN" with RESULT_OK.
                    if (pickMode < 0) {
                        ActivityNavigator.startBbs(activity, bbs.getForum_id());
                    } else {
                        KeyboardUtils.hideSoftInput(activity);
                        Intent intent = new Intent();
                        intent.putExtra("BEAN", bbs);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            });
        }

        return adapter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_search_post;
    }


    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    private String orderBy;

    @Override
    public void loadPage(int offset, int limit) {
        // With an empty box no request is sent; a page with 0 rows and an empty result is handed
        // to dataLoader instead.
        if (TextUtils.isEmpty(editText.getText())) {
            PageList<Bbs> list = new PageList<Bbs>();
            list.setRows(0);
            list.setResult(new ArrayList<Bbs>());
            dataLoader.setPageData(list);
            return;
        }
        // Every call that gets past the empty check logs the keyword, so each page load is logged.
        UStatisticsUtil.onEvent("SEARCH_KEYWORD", editText.getText().toString());
        Map<String, String> param = AppUtils.buildAuthParams("forum.get_list");
        param.put("keywords", editText.getText().toString());
        // Offset and limit come from the base list's paging and are sent as decimal strings.
        param.put("offset", offset + "");
        param.put("limitsize", limit + "");
        if (!TextUtils.isEmpty(orderBy))
            param.put("order_by", this.orderBy);
        ApiClient2.getInstance().getBbsPage(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object data) {
                handleBbsList((PageList<Bbs>) data);
            }

            public void handleBbsList(PageList<Bbs> list) {
                // The keyboard is hidden only when the search found something, so it stays open
                // for another try after zero rows.
                if (list.getRows() > 0) {
                    KeyboardUtils.hideSoftInput(SearchBbsActivity.this.activity);
                }
                dataLoader.setPageData(list);
            }

            // Runs the subscriber's default error handling first, then reports the failed load to
            // dataLoader.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dataLoader.loadFailed(true);
            }
        }, param);
    }

    /**
     * Ignores state and returns the same image and hint whatever state is passed.
     */
    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }


    /**
     * Back finishes the activity. Clear empties the box, which also hides the clear button through
     * the watcher. Search with an empty box shows a toast and stops; otherwise it calls onRefresh
     * of the base list, and loadPage reads the box again.
     */
    @OnClick({R.id.backIv, R.id.btnClear, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.btnClear:
                editText.setText("");
                break;
            case R.id.search:
                if (TextUtils.isEmpty(editText.getText())) {
                    ToastUtils.showToast("关键字不能为空");
                    return;
                }
                onRefresh();
                break;
            default:
                break;
        }
    }

}
