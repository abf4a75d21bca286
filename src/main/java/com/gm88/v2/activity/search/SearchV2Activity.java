/*
 * Search landing screen: it shows recent keywords, cached hot games and hot category tags, and
 * swaps to a quick-search fragment while the user types. Text changes are debounced through
 * messageHandler, so updateQuickSearch runs only after 500 ms without typing. Submitting a search
 * cancels any pending update, opens the result screen and records the keyword. History lives in
 * localKeywords; it is written through PrefsUtil and re-rendered by loadLocalHistory after each
 * change. Hot lists come from the PrefsUtil cache, and an empty cache makes fetchHotKeywords load
 * the system config, store it and render both sections again.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.CategoryHolder;
import com.gm88.game.event.KeyHolder;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.SearchHotGameAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.HotKeyWord;
import com.gm88.v2.bean.SystemConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.TickTimer;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索页面
 */
public class SearchV2Activity extends BaseActivityV2 implements TextWatcher, View.OnClickListener {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.search_local_more)
    TextView searchLocalMore;
    @BindView(R.id.recycler_local)
    FlexboxLayout recyclerLocal;
    @BindView(R.id.search_local_rl)
    RelativeLayout searchLocalRl;
    @BindView(R.id.search_hot_game_rv)
    RecyclerView searchHotGameRv;
    @BindView(R.id.search_hotkey_rl)
    RelativeLayout searchHotkeyRl;
    @BindView(R.id.search_hottag_fl)
    FlexboxLayout searchHottagFl;
    @BindView(R.id.search_hottag_rl)
    RelativeLayout searchHottagRl;
    @BindView(R.id.search_posts_more)
    TextView searchPostsMore;
    @BindView(R.id.recycler_posts)
    RecyclerView recyclerPosts;
    @BindView(R.id.search_posts_rl)
    RelativeLayout searchPostsRl;
    @BindView(R.id.btnClear)
    ImageView btnClear;
    @BindView(R.id.rl_share_iv)
    ImageView rlShareIv;
    @BindView(R.id.publish)
    ImageView publish;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.dividerLine)
    View dividerLine;
    @BindView(R.id.search_local_title)
    TextView searchLocalTitle;
    @BindView(R.id.search_hotkey_title)
    TextView searchHotkeyTitle;
    @BindView(R.id.search_hottag_title)
    TextView searchHottagTitle;
    @BindView(R.id.search_posts_divider)
    View searchPostsDivider;
    @BindView(R.id.content)
    ScrollView content;
    @BindView(R.id.content1)
    FrameLayout content1;

    /**
     * Hint passed in the bundle; when absent, the hint comes from cached keywords or a fixed
     * default.
     */
    private String hintText;
    /**
     * Delivers the debounced what=100 message to updateQuickSearch; created at the end of
     * initData.
     */
    private Handler messageHandler;
    /**
     * Recent keywords, newest first, at most 12; loadLocalHistory never leaves it null, and
     * addHistory relies on that.
     */
    ArrayList<String> localKeywords;
    ArrayList<HotKeyWord> hotKeywords;
    ArrayList<HotKeyWord> hotCates;
    /**
     * Set while a system config request is in flight, so the two sections that both find an empty
     * cache send only one request.
     */
    boolean isLoading = false;
    /**
     * Created on the first debounced text change and added to content1.
     */
    private QuickSearchFragment quickSearchFragment;


    @Override
    protected boolean checkBundle(Bundle bundle) {
        hintText = bundle.getString("STRING");
        return super.checkBundle(bundle);
    }

    /**
     * Left empty; setup happens in initData.
     */
    @Override
    public void initView() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_search;
    }

    @Override
    protected void initData() {
        super.initData();
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(activity);
                    // An empty box searches the hint instead: the hint is copied into the box
                    // first, so the same text is shown and recorded.
                    if (TextUtils.isEmpty(editText.getText())) {
                        editText.setText(editText.getHint());
                    }
                    search(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Hint precedence: bundle value, then the first space-separated word of the cached
        // keywords, then a fixed default; for example, a cached "a b c" gives the hint "a".
        if (!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
        } else {
            String keywords = PrefsUtil.getString("keywords", "");
            if (TextUtils.isEmpty(keywords)) {
                editText.setHint("荒野大乱斗");
            } else {
                String[] split = keywords.split(" ");
                editText.setHint(split[0]);
            }
        }

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which hides this button and,
                // after the debounce, swaps back to the landing content.
                editText.setText("");
            }
        });
        // Both hot loaders may start a fetch on an empty cache; isLoading makes the second call
        // return at once.
        loadLocalHistory();
        loadHotGames(false);
        loadHotTags(false);
        // Opens the soft keyboard on the search box once, 200 ms after setup.
        new TickTimer().scheduleOnce(200L, new TickTimer.TickListener() {
            @Override
            public void action(long countTime) {
                KeyboardUtils.showSoftInputFor(activity, editText);
            }
        });

        // Any message runs updateQuickSearch; what=100 is the only code this class sends or
        // removes.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                updateQuickSearch();
            }
        };
    }

    private void updateQuickSearch() {
        // The fragment is added once; later calls only show or hide it.
        if (quickSearchFragment == null) {
            quickSearchFragment = new QuickSearchFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content1, quickSearchFragment).commitAllowingStateLoss();
        }
        // Empty text shows the landing ScrollView; any text shows the fragment and runs a search
        // for that text.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            getSupportFragmentManager().beginTransaction().hide(quickSearchFragment).commitAllowingStateLoss();
            content.setVisibility(View.VISIBLE);
            content1.setVisibility(View.GONE);
        } else {
            getSupportFragmentManager().beginTransaction().show(quickSearchFragment).commitAllowingStateLoss();
            quickSearchFragment.search(editText.getText().toString());
            content.setVisibility(View.GONE);
            content1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadLocalHistory() {
        localKeywords = PrefsUtil.getSearchHistory();
        // A null result becomes an empty list so addHistory can search it; the section is hidden
        // in both cases.
        if (localKeywords == null || localKeywords.size() == 0) {
            if (localKeywords == null) {
                localKeywords = new ArrayList<>();
            }
            searchLocalRl.setVisibility(View.GONE);
        } else {
            searchLocalRl.setVisibility(View.VISIBLE);
            // Chip click: reads the keyword from the view's tag_obj, opens results and moves that
            // keyword to the front of history.
            ViewUtils.addSearchHistory(recyclerLocal, localKeywords, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a click that ClickUtil reports as too fast.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    String history = (String) v.getTag(R.id.tag_obj);
                    ActivityNavigator.startSearchV2Result(activity, history);
                    addHistory(history);
                }
            });
        }
    }

    private void loadHotGames(boolean fetch) {
        hotKeywords = PrefsUtil.getKeyWordList("HotKeyWorldListByGame");
        // fetch is true only when called from the config response, so an empty server list shows
        // an empty section instead of requesting again.
        if (CollectionUtils.isEmpty(hotKeywords) && !fetch) {
            searchHotkeyRl.setVisibility(View.GONE);
            fetchHotKeywords();
        } else {
            searchHotkeyRl.setVisibility(View.VISIBLE);
            searchHotGameRv.setLayoutManager(new GridLayoutManager(activity, 2));
            SearchHotGameAdapter adapter = new SearchHotGameAdapter(activity, hotKeywords);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<HotKeyWord>() {
                @Override
                public void onItemClick(View v, HotKeyWord hotKeyWord, int position) {
                    handleWordClick(v, hotKeyWord, position);
                }

                void handleWordClick(View v, HotKeyWord hotKeyWord, int position) {
                    // The game's name goes into history, but the click opens the game's detail
                    // page by id rather than a search.
                    addHistory(hotKeyWord.getName());
                    ActivityNavigator.startGameInfo(activity, hotKeyWord.getId());
                }
            });
            searchHotGameRv.setAdapter(adapter);
        }
    }

    private void loadHotTags(boolean fetch) {
        hotCates = PrefsUtil.getKeyWordList("HotCatesKeyWorldList");
        // Same cache-or-fetch rule as the hot games section.
        if (CollectionUtils.isEmpty(hotCates) && !fetch) {
            searchHottagRl.setVisibility(View.GONE);
            fetchHotKeywords();
        } else {
            searchHottagRl.setVisibility(View.VISIBLE);
            ViewUtils.addHotKeywords(searchHottagFl, hotCates, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // The tag holds a HotKeyWord. It becomes a Category with the same id and name,
                    // is posted on EventBus with code 1, and then MainActivityV2 is passed to
                    // ActivityStack.finishExceptClasses.
                    HotKeyWord hotKeyWord = (HotKeyWord) v.getTag(R.id.tag_obj);
                    Category c = new Category();
                    c.setCate_id(hotKeyWord.getId());
                    c.setName(hotKeyWord.getName());
                    EventBus.getDefault().post(new CategoryHolder(1, c));
                    ActivityStack.finishExceptClasses(MainActivityV2.class);
                }
            });
        }
    }

    private void fetchHotKeywords() {
        // Returns without a request while one is in flight.
        if (isLoading) {
            return;
        }
        isLoading = true;
        Map<String, String> params = AppUtils.buildActionParams("system.config");

        ApiClient2.getInstance().getSystemConfig(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                handleConfig((SystemConfig) o);
            }

            void handleConfig(SystemConfig config) {
                // Clears the flag first, then caches both lists and the keyword string that
                // supplies the hint on later openings.
                isLoading = false;
                PrefsUtil.saveKeyWordList(config.getHot_keywords(), "HotKeyWorldListByGame");
                PrefsUtil.saveKeyWordList(config.getHot_cates(), "HotCatesKeyWorldList");
                PrefsUtil.putString("keywords", config.getKeywords());
                hotCates = config.getHot_cates();
                hotKeywords = config.getHot_keywords();
                // Passing true stops these calls from fetching again.
                loadHotGames(true);
                loadHotTags(true);
            }


            @Override
            public void onError(Throwable throwable) {
                // Only clears the flag; both sections stay as they were, and a later empty-cache
                // load can request again.
                isLoading = false;
            }
        }, params);
    }

    public void search(String keyword) {
        hideQuickSearch();

        // The watcher is detached while the text is set, so placing the keyword does not schedule
        // a quick-search update; the cursor is then moved to the end.
        editText.removeTextChangedListener(this);
        editText.setText(keyword);
        editText.setSelection(keyword.length());
        editText.addTextChangedListener(this);
        if (messageHandler != null) {
            // Drops a pending debounce so the quick search does not reappear after this search.
            messageHandler.removeMessages(100);
        }

        // The result screen opens even for an empty keyword; only non-empty text is added to
        // history.
        ActivityNavigator.startSearchV2Result(activity, keyword);
        if (!TextUtils.isEmpty(editText.getText())) {
            addHistory(editText.getText().toString());
        }
    }

    @OnClick({R.id.backIv, R.id.cancel, R.id.search_local_more, R.id.search_posts_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
            case R.id.cancel:
                finish();
                break;
            // This view clears the whole history.
            case R.id.search_local_more:
                clearHistory();
                break;
            case R.id.search_posts_more:
                // Posts CategoryHolder with code 2 on EventBus, then closes this screen.
                EventBus.getDefault().post(new CategoryHolder(2));
                finish();
                break;
        }
    }

    public void addHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Moves an existing keyword to the front instead of duplicating it; for example, [a, b, c]
        // plus b gives [b, a, c].
        int index = localKeywords.indexOf(keyword);
        if (index >= 0) {
            localKeywords.remove(index);
        }
        localKeywords.add(0, keyword);
        // keep only the 12 most recent keywords
        while (localKeywords.size() > 12) {
            // With 12 entries and a new keyword, the list grows to 13, and the last, oldest entry
            // is dropped.
            localKeywords.remove(localKeywords.size() - 1);
        }
        // Saved and then re-read, so the chips shown come from what PrefsUtil stored.
        PrefsUtil.saveSearchHistory(localKeywords);
        loadLocalHistory();
    }

    private void clearHistory() {
        // Stores null, then loadLocalHistory treats a null or empty stored list as no history and
        // hides the section.
        PrefsUtil.saveSearchHistory((ArrayList<String>) null);
        loadLocalHistory();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button is visible only while the box has text.
        btnClear.setVisibility(!TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
        // debounce quick search updates while typing
        messageHandler.removeMessages(100);
        // Example: keys at 0, 200 and 400 ms leave one pending message, handled at about 900 ms.
        messageHandler.sendEmptyMessageDelayed(100, 500L);
    }

    @Subscribe
    public void onEvent(KeyHolder holder) {
        // Keywords that arrive as KeyHolder events join the history the same way a local search
        // does.
        addHistory(holder.key);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // tag_bean holds the keyword string; results open even for an empty one, but only
        // non-empty values enter history.
        String gameTag = (String) v.getTag(R.id.tag_bean);
        ActivityNavigator.startSearchV2Result(activity, gameTag);
        if (!TextUtils.isEmpty(gameTag)) {
            addHistory(gameTag);
        }
    }

    public void hideQuickSearch() {
        // The fragment may not exist yet, or may not be attached, if no debounced update has run.
        if (quickSearchFragment != null && quickSearchFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(quickSearchFragment).commitAllowingStateLoss();
        }
        content.setVisibility(View.VISIBLE);
        content1.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending update so updateQuickSearch does not run after the activity is
        // destroyed.
        if (messageHandler != null) {
            messageHandler.removeMessages(100);
        }
        super.onDestroy();
    }
}
