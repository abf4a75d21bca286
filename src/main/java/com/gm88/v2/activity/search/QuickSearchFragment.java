/*
 * Shows quick-search suggestions for a keyword that the host search screen passes in through
 * search(). Each call stores the keyword and requests "search.simple" results, and a reply for an
 * older keyword is dropped so only the latest keyword fills the panel. A reply fills a top game
 * card, a list of suggested items and a button that leads to the full results. Picking an item or
 * pressing the button hands a keyword back to the host, which must be SearchV2Activity or
 * SearchV2ResultActivity for anything to happen. An empty keyword or a failed request hides the
 * whole content.
 */
package com.gm88.v2.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.QuickSearchItemAdapter;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.QuickSearch;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;

import java.util.Map;

public class QuickSearchFragment extends BaseV4Fragment {
    @BindView(R.id.index_item_game_index_iv)
    ImageView indexItemGameIndexIv;
    @BindView(R.id.index_item_game_index)
    TextView indexItemGameIndex;
    @BindView(R.id.index_item_game_index_layout)
    RelativeLayout indexItemGameIndexLayout;
    @BindView(R.id.index_item_game_ic)
    RoundImageView indexItemGameIc;
    @BindView(R.id.index_item_game_name)
    Kate4TextView indexItemGameName;
    @BindView(R.id.index_item_game_tags)
    FlexboxLayout indexItemGameTags;
    @BindView(R.id.index_item_game_desc)
    TextView indexItemGameDesc;
    @BindView(R.id.index_item_game_stateinfo)
    TextView indexItemGameStateinfo;
    @BindView(R.id.game_downloadBtn)
    DownloadGameProgressV2 gameDownloadBtn;
    @BindView(R.id.actionView)
    TextView actionView;
    @BindView(R.id.game_download_count)
    TextView gameDownloadCount;
    @BindView(R.id.add_game)
    TextView addGame;
    @BindView(R.id.attention_game)
    TextView attentionGame;
    @BindView(R.id.gameInfoLL)
    LinearLayout gameInfoLL;
    @BindView(R.id.recycler_gameinfo_pics_wrapper)
    LinearLayout recyclerGameinfoPicsWrapper;
    @BindView(R.id.recycler_gameinfo_pics)
    HorizontalScrollView recyclerGameinfoPics;
    @BindView(R.id.item_layout_root)
    Kate4StatisticsLayout itemLayoutRoot;
    @BindView(R.id.searchResultsByQuick)
    RecyclerView searchResultsByQuick;
    @BindView(R.id.btn_line)
    View btnLine;
    @BindView(R.id.gotoSearchResult)
    TextView gotoSearchResult;
    @BindView(R.id.contentLL)
    LinearLayout contentLL;
    /**
     * The latest keyword given to search(); it is read when the request is built, when a reply
     * arrives and when the results button is pressed.
     */
    protected String keyword;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quick_search;
    }

    private void doQuickSearch(){
        // A null or empty keyword hides the panel without sending a request.
        if(TextUtils.isEmpty(keyword)){
            contentLL.setVisibility(View.GONE);
            return;
        }
        Map<String,String> params = AppUtils.buildAuthParams("search.simple");
        params.put("keyword",keyword);
        // Captured so the reply can be matched against the keyword it was requested for.
        final String requestKeyword = keyword;
        ApiClient2.getInstance().getQuickSearch(new ActivitySubscriber<QuickSearch>(getActivity()) {
            @Override
            public void onNext(QuickSearch result) {
                // Example: search("ab") then search("abc"); if the "ab" reply arrives last, "ab"
                // does not equal "abc", so it is dropped and cannot overwrite the newer panel.
                if(!TextUtils.equals(requestKeyword, keyword)){
                    return;
                }
                onResult(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The panel is hidden after the base error handling, so no content from an earlier
                // success stays on screen.
                contentLL.setVisibility(View.GONE);
            }

            public void onResult(QuickSearch result) {
                contentLL.setVisibility(View.VISIBLE);
                bindTopGame(result);
                showItems(result);
                // The results button appears when there is a named top game or at least one item;
                // the keyword in its text equals the request's keyword because onNext checked it.
                if((result.getTop_game() != null && result.getTop_game().getGame_name() != null)
                        || !CollectionUtils.isEmpty(result.getItems())){
                    btnLine.setVisibility(View.VISIBLE);
                    gotoSearchResult.setVisibility(View.VISIBLE);
                    gotoSearchResult.setText("查看【"+keyword+"】的搜索结果");
                }else{
                    btnLine.setVisibility(View.GONE);
                    gotoSearchResult.setVisibility(View.GONE);
                }
            }
        },params);

    }

    private void showItems(QuickSearch result) {
        // Only a null item list hides the list; an empty list leaves it visible with no rows.
        if(result == null || result.getItems() == null){
            searchResultsByQuick.setVisibility(View.GONE);
            return;
        }
        searchResultsByQuick.setVisibility(View.VISIBLE);
        // A new adapter and layout manager are set for every reply, so each reply replaces the
        // previous list.
        QuickSearchItemAdapter adapter = new QuickSearchItemAdapter(getActivity(),result.getItems());
        searchResultsByQuick.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchResultsByQuick.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<QuickSearch.QuickSearchItem>() {
            @Override
            public void onItemClick(View view, QuickSearch.QuickSearchItem data, int pos) {
                handleItemClick(view,data,pos);
            }

            public void handleItemClick(View view,
                                        QuickSearch.QuickSearchItem data,int pos){
                // The panel is closed first, then the item's title is searched as the new keyword.
                closeSearchPanel();
                setSearchKeyword(data.getTitle());
            }
        });
    }

    private void closeSearchPanel(){
        // When hosted by any other activity, nothing happens.
        if(getActivity() instanceof SearchV2Activity){
            ((SearchV2Activity) getActivity()).hideQuickSearch();
        }else if(getActivity() instanceof  SearchV2ResultActivity){
            ((SearchV2ResultActivity) getActivity()).hideQuickSearch();
        }
    }

    private void setSearchKeyword(String keyword){
        // SearchV2Activity gets search() while SearchV2ResultActivity gets performSearch(); any
        // other host ignores the keyword.
        if(getActivity() instanceof  SearchV2Activity){
            ((SearchV2Activity) getActivity()).search(keyword);
        }else if(getActivity() instanceof SearchV2ResultActivity){
            ((SearchV2ResultActivity) getActivity()).performSearch(keyword);
        }
    }

    private void setSearchText(String keyword){
        if(getActivity() instanceof  SearchV2Activity){
            ((SearchV2Activity) getActivity()).addHistory(keyword);
        }else if(getActivity() instanceof SearchV2ResultActivity){
            ((SearchV2ResultActivity) getActivity()).postSearchKeyword(keyword);
        }
    }

    private void bindTopGame(QuickSearch result){
        // The card is shown only when the top game exists and has a name, the same test used for
        // the results button.
        if(result == null ||result.getTop_game() == null || result.getTop_game().getGame_name() == null){
            itemLayoutRoot.setVisibility(View.GONE);
            return;
        }else{
            itemLayoutRoot.setVisibility(View.VISIBLE);
        }
        // The icon is loaded at 60 dp square, with a default game icon to show in its place.
        ImageUtils.loadImage(getActivity(),indexItemGameIc,result.getTop_game().getIcon(),R.drawable.default_game_icon,
                DensityUtils.dpToPx(getActivity(),60),
                DensityUtils.dpToPx(getActivity(),60)
        );
        // Parts of the name matching the reply's match text are highlighted.
        ViewUtils.setHighlightText(indexItemGameName,result.getTop_game().getGame_name(),result.getTop_game().getMatch_text());
        indexItemGameDesc.setText(result.getTop_game().getContent());
        ViewUtils.addGameTags(getActivity(),indexItemGameTags,result.getTop_game().getTagsSpecial());
        // The download button also drives the action view, hides the description and tags during a
        // download, then shows the tags and state info when it finishes.
        gameDownloadBtn.setCooperationView(actionView);
        gameDownloadBtn.setNeedHideViewWhenDownload(indexItemGameDesc,indexItemGameTags);
        gameDownloadBtn.setNeedShowViewWhenDownloadFinish(indexItemGameTags,indexItemGameStateinfo);
        gameDownloadBtn.setGameV2(result.getTop_game());
        itemLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the top game's name as a search event, then opens that game's info page
                // by id.
                UStatisticsUtil.onEvent("SEARCH_KEYWORD",result.getTop_game().getGame_name());
                ActivityNavigator.startGameInfo(getActivity(),result.getTop_game().getGame_id());
            }
        });
    }


    @OnClick(R.id.gotoSearchResult)
    public void onViewClicked() {
        // Runs a full search for the current keyword through the host activity.
        setSearchKeyword(keyword);
    }

    /**
     * Entry point for the host: every new keyword replaces the stored one and starts a fresh
     * request.
     */
    public void search(String keyword){
        this.keyword = keyword;
        doQuickSearch();
    }
}
