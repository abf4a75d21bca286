/*
 * Shows a paged list of forum sections in one of three modes picked by listType, and works both as
 * a browsing list and as a picker. The factories store the mode and search flag in fields and in
 * the arguments Bundle, and onCreate reads them back so they survive the framework recreating the
 * fragment. loadPage chooses the API method and parameters by mode, calls ApiClient2.getBbsPage
 * and hands the page to the inherited dataLoader; in official mode only the official_forums part
 * is used. A row tap either opens the forum or, when the host was started for a result, returns
 * the chosen Bbs to the caller, and onActivityResult relays a pick from the search screen the same
 * way.
 */
package com.gm88.v2.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.BbsAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class BbsListFragemnt extends BaseListFragment<Bbs> {

    public final String tag = getClass().getName();
    /**
     * Values for listType: attention and official change the request in loadPage, and attention
     * also changes the empty page; any other value, LIST_TYPE included, gets the default
     * forum.get_list request.
     */
    public static final String ATTENTION_TYPE = "attention";
    public static final String OFFICIAL_TYPE = "official";
    public static final String LIST_TYPE = "list";
    private String listType;
    /**
     * When true, initView turns the list into a search entry: pull-to-refresh is off and the text
     * box only launches the search screen.
     */
    private boolean searchMode;

    public static BbsListFragemnt newInstance(String type) {
        BbsListFragemnt fragemnt = new BbsListFragemnt();
        fragemnt.listType = type;
        Bundle args = new Bundle();
        args.putString("listType", type);
        fragemnt.setArguments(args);
        return fragemnt;
    }

    public static BbsListFragemnt newInstance(String type, boolean searchMode) {
        BbsListFragemnt fragemnt = new BbsListFragemnt();
        fragemnt.listType = type;
        fragemnt.searchMode = searchMode;
        Bundle args = new Bundle();
        args.putString("listType", type);
        args.putBoolean("searchMode", searchMode);
        fragemnt.setArguments(args);
        return fragemnt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBoolean yields false for a missing key, so the one-argument factory gives searchMode
        // false.
        if (getArguments() != null) {
            listType = getArguments().getString("listType");
            searchMode = getArguments().getBoolean("searchMode");
        }
    }

    @Override
    public BaseRecycleViewAdapter<Bbs> createAdapter() {
        if (adapter == null) {
            adapter = new BbsAdapter(getActivity(), new ArrayList<Bbs>(), 2);
        }
        return adapter;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        if (searchMode) {
            swipeRefreLayout.setEnabled(false);
            editText.setVisibility(View.VISIBLE);
            // With focus off, a tap never opens the keyboard and only fires the click listener
            // below.
            editText.setFocusable(false);
            editText.setOnClickListener((v) -> {
                if (ClickUtil.isFastClick()) return;
                ActivityNavigator.startSearchBbsForResult(getActivity());
            });
        }
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Bbs>() {
            @Override
            public void onItemClick(View view, Bbs bean, int position) {
                // getCallingActivity is non-null only when the host was started with
                // startActivityForResult, so the tapped Bbs goes back under the BEAN extra;
                // otherwise the forum opens by its forum_id.
                if (getActivity().getCallingActivity() == null) {
                    ActivityNavigator.startBbs(getActivity(), bean.getForum_id());
                } else {
                    // 以 startActivityForResult 方式打开时，把选中的专区返回给调用方
                    Intent intent = new Intent();
                    intent.putExtra("BEAN", bean);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void loadPage(int page, int limit) {
        Map<String, String> params = AppUtils.buildAuthParams(
                ATTENTION_TYPE.equals(listType) ? "user.my_follow_list" : "forum.get_list");
        // offset carries the page number itself, not an item index: page 2 with limit 10 sends
        // offset 2 and limitsize 10.
        params.put("offset", page + "");
        params.put("limitsize", limit + "");
        if (ATTENTION_TYPE.equals(listType)) {
            // Attention mode needs a logged-in user, because the uid is read from the stored user
            // info.
            params.put("user_id", UserManager.getInstance().getUserInfo().getUid());
            params.put("type", "forum");
        }
        if (OFFICIAL_TYPE.equals(listType)) params.put("need_config_bbs", "1");
        ApiClient2.getInstance().getBbsPage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                handleBbsResult((PageList<Bbs>) o);
            }

            void handleBbsResult(PageList<Bbs> pageList) {
                if (OFFICIAL_TYPE.equals(listType)) {
                    PageList<Bbs> officialList = new PageList<>();
                    // Official mode keeps only official_forums and sets rows to its size, so 5
                    // official forums give a page with rows 5 holding those 5 items.
                    officialList.setRows(pageList.getOfficial_forums().size());
                    officialList.setResult(pageList.getOfficial_forums());
                    dataLoader.setPageData(officialList);
                } else dataLoader.setPageData(pageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies the BEAN extra from the search screen's result into this host's result and
        // finishes, the same contract as a row tap in picker mode.
        if (Activity.RESULT_OK == resultCode && ChooseBbsActivity.CHOOSE_BBS_REQUEST_CODE == requestCode) {
            Intent intent = new Intent();
            intent.putExtra("BEAN", data.getSerializableExtra("BEAN"));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int position) {
        final String list_empty = "暂无记录";
        final String attention_empty = "关注列表空空的";
        if (ATTENTION_TYPE.equals(listType)) {
            return new EmptyPageConfig(R.drawable.bg_empty, attention_empty, "去专区逛逛", EmptyPageConfig.getHomeRunnable(3));
        }
        return new EmptyPageConfig(R.drawable.bg_empty, list_empty);
    }
}
