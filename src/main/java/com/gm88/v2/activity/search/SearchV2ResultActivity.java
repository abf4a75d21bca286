/*
 * Search results screen with three tabs (all, games, posts) and a quick-search overlay that
 * follows the text as it is typed. Each text change restarts a 500 ms timer as message 100 on
 * searchHandler. When the timer fires, updateQuickSearch either shows a QuickSearchFragment in
 * content1 and hides the tab area, or does the reverse when the field is empty. A submitted search
 * goes through performSearch, which removes the overlay, cancels the timer, rewrites the field
 * without waking the watcher, posts a KeyHolder on EventBus and reloads every tab fragment with
 * the keyword. A CountHolder event switches the selected tab.
 */
package com.gm88.v2.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.CountHolder;
import com.gm88.game.event.KeyHolder;
import com.gm88.v2.activity.games.GameListFragemnt;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.fragment.FragmentPostsList;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.kate4.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchV2ResultActivity extends TabLayoutActivity2 implements TextWatcher {
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.content1)
    FrameLayout content1;
    /**
     * Starting keyword from the "STRING" bundle entry, used by initData for the field and by
     * createFragments for the three tabs. It may be null, which initData handles when placing the
     * cursor. Later searches do not update it, because performSearch takes its own parameter of
     * the same name.
     */
    String keyword;
    /**
     * Null until the debounce timer first fires; updateQuickSearch creates it and adds it to
     * content1, and later calls only show or hide it.
     */
    private QuickSearchFragment quickSearchFragment;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.btnClear)
    ImageView btnClear;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.rl_share_iv)
    ImageView rlShareIv;
    @BindView(R.id.publish)
    ImageView publish;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Message what 100 is the debounce token that afterTextChanged and performSearch post and
     * remove. The finishing and destroyed check stops a delayed message from touching fragments
     * after the screen has closed.
     */
    Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing() || isDestroyed()) {
                return;
            }
            updateQuickSearch();
        }
    };

    @Override
    protected boolean checkBundle(Bundle bundle) {
        keyword = bundle.getString("STRING");
        return super.checkBundle(bundle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_search_result;
    }


    @Override
    public String[] getTabTitles() {
        // The order must match createFragments, because tab i shows fragment i.
        return new String[]{"全部", "游戏", "帖子"};
    }


    @Override
    protected void initData() {
        super.initData();
        editText.setText(keyword);
        // Puts the cursor at the end of the text, for example "abc" gives 3; a null keyword gives
        // 0.
        editText.setSelection(keyword == null ? 0 : keyword.length());
        dividerLine.setVisibility(View.VISIBLE);
        btnClear.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        // With three tabs, a limit of 3 keeps the view of every page alive while another tab is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        // The watcher is added after setText(keyword), so the initial text does not start a quick
        // search.
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(activity);
                    // An empty field submits the hint text, so searching with nothing typed
                    // searches what the hint suggests.
                    if (TextUtils.isEmpty(editText.getText())) {
                        editText.setText(editText.getHint());
                    }
                    performSearch(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }
    public void performSearch(String keyword) {
        if (isFinishing()) {
            return;
        }
        hideQuickSearch();
        // drop a pending quick search so it does not cover the results
        searchHandler.removeMessages(100);
        // The watcher is detached while the text is set in code, so afterTextChanged does not
        // restart the quick-search timer that was just cancelled.
        editText.removeTextChangedListener(this);
        editText.setText(keyword);
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(this);
        EventBus.getDefault().post(new KeyHolder(keyword));
        // Only the three known tab types are updated. Games and posts tabs take setKeywords and
        // then onRefresh, the all tab takes setKeyword and then search, and any other fragment is
        // skipped.
        if (!CollectionUtils.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof GameListFragemnt) {
                    GameListFragemnt fragemnt = (GameListFragemnt) fragment;
                    fragemnt.setKeywords(keyword);
                    fragemnt.onRefresh();
                } else if (fragment instanceof FragmentPostsList) {
                    FragmentPostsList list = (FragmentPostsList) fragment;
                    list.setKeywords(keyword);
                    list.onRefresh();
                } else if (fragment instanceof SearchAllResultFragment) {
                    SearchAllResultFragment list = (SearchAllResultFragment) fragment;
                    list.setKeyword(keyword);
                    list.search();
                }
            }
        }
    }
    @Override
    public CornerMarkTabItem createCornerMarkTabItem() {
        return new GameCateTabItem(this);
    }

    /**
     * Adding, showing and hiding each use a separate transaction committed with
     * commitAllowingStateLoss. The tab container content is always set to the opposite visibility
     * of the overlay.
     */
    private void updateQuickSearch() {
        if (quickSearchFragment == null) {
            quickSearchFragment = new QuickSearchFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content1, quickSearchFragment).commitAllowingStateLoss();
        }
        if (TextUtils.isEmpty(editText.getText().toString())) {
            getSupportFragmentManager().beginTransaction().hide(quickSearchFragment).commitAllowingStateLoss();
            content.setVisibility(View.VISIBLE);
        } else {
            getSupportFragmentManager().beginTransaction().show(quickSearchFragment).commitAllowingStateLoss();
            quickSearchFragment.search(editText.getText().toString());
            content.setVisibility(View.GONE);
        }
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> list = new ArrayList<Fragment>();
        // Same order as getTabTitles: all, games, posts.
        list.add(SearchAllResultFragment.newInstance(keyword));
        GameListFragemnt fragemnt = GameListFragemnt.newInstance(5);
        fragemnt.setKeywords(keyword);
        list.add(fragemnt);
        list.add(FragmentPostsList.createSearchList("search", keyword));
        return list;
    }


    @OnClick({R.id.cancel, R.id.backIv, R.id.btnClear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
            case R.id.backIv:
                finish();
                break;
            case R.id.btnClear:
                // Clearing the field goes through afterTextChanged, which hides this button and,
                // 500 ms later, hides the overlay and shows the tabs again.
                editText.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Subscribe
    public void onEvent(CountHolder holder) {
        // count is used as a zero-based tab index, so 0 to 2 for the three tabs.
        tabLayout.getTabAt(holder.count).select();
    }

    /**
     * The overlay is hidden only if it has been created and added, but the tab area is made
     * visible in every case.
     */
    public void hideQuickSearch() {
        if (quickSearchFragment != null) {
            if (quickSearchFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(quickSearchFragment).commitAllowingStateLoss();
            }
        }
        content.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }

    @Override
    public int getTabTextSize() {
        return 15;
    }

    /**
     * Posts the keyword on EventBus without changing the field or reloading the tabs, unlike
     * performSearch.
     */
    public void postSearchKeyword(String keyword) {
        EventBus.getDefault().post(new KeyHolder(keyword));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit removes the pending message and posts a new one. Typing "abc" quickly
        // therefore runs one quick search, 500 ms after the "c".
        btnClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        searchHandler.removeMessages(100);
        searchHandler.sendEmptyMessageDelayed(100, 500);
    }
}
