/*
 * Lets the user pick a game and returns it to the caller as a result. With an empty search box the
 * list shows the user's viewed records; with text it shows game.get_list results for the typed
 * keywords. Typing only toggles the clear button, and a new load starts on the keyboard's search
 * action or the clear button. Tapping a row ends the activity with RESULT_OK and the game under
 * the "BEAN" extra.
 */
package com.gm88.v2.activity.games;

import android.content.Intent;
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

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.kate4.game.R;
import com.jalravex.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Describe 搜索选择游戏
 */

public class ChooseGameActivity extends BaseListActivity implements TextWatcher {

    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.btnClear)
    ImageView btnClear;
    @BindView(R.id.cancel)
    TextView cancel;


    @Override
    public BaseRecycleViewAdapter createAdapter() {
        if (adapter == null) {
            // Built once; mode 4 is set right after, before any rows bind.
            adapter = new GameAdapter(activity, new ArrayList<>());
            ((GameAdapter) adapter).setMode(4);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, Object bean, int position) {
                    // Callers read the picked game from the "BEAN" extra of the result Intent.
                    Intent data = new Intent();
                    data.putExtra("BEAN", (GameV2) bean);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
        return adapter;
    }

    @Override
    protected void initData() {
        super.initData();
        // The activity itself is the watcher, and only afterTextChanged does any work.
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search on an empty box is consumed without reloading, so the records list
                    // stays.
                    if (TextUtils.isEmpty(editText.getText())) {
                        return true;
                    }
                    // The keyboard is hidden before the reload starts.
                    KeyboardUtils.hideSoftInput(activity);
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear button is visible only while the box has text.
        btnClear.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadPage(int offset, int limit) {
        Map<String, String> params;
        // An empty box lists viewed records of type 1 under a title header; typed text searches
        // game.get_list without a header. The header is set before setPageData so it is there when
        // the new page binds.
        if (TextUtils.isEmpty(editText.getText())) {
            params = com.gm88.game.utils.AppUtils.buildAuthParams("user.view_records");
            params.put("offset", "" + offset);
            params.put("limitsize", "" + limit);
            params.put("type", "1");
            // Device ids are added to both requests.
            DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), params);
            ApiClient2.getInstance().getGamePage(new ActivitySubscriber(activity) {
                @Override
                public void onNext(Object object) {
                    PageList<GameV2> data = (PageList<GameV2>) object;
                    adapter.setHeaderLayout(R.layout.header_top_title);
                    dataLoader.setPageData(data);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Reports the failure to the data loader after the subscriber's own error
                    // handling.
                    dataLoader.loadFailed(true);
                }
            }, params);
        } else {
            params = com.gm88.game.utils.AppUtils.buildAuthParams("game.get_list");
            params.put("offset", "" + offset);
            params.put("limitsize", "" + limit);
            if (!TextUtils.isEmpty(editText.getText())) {
                params.put("keywords", editText.getText().toString());
            }
            DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), params);
            ApiClient2.getInstance().getGamePage(new ActivitySubscriber(activity) {
                @Override
                public void onNext(Object object) {
                    PageList<GameV2> data = (PageList<GameV2>) object;
                    adapter.setHeaderLayout(0);
                    dataLoader.setPageData(data);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Same failure handling as the records request.
                    dataLoader.loadFailed(true);
                }
            }, params);
        }

    }


    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        // No empty page config is supplied for any state.
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_game;
    }

    @OnClick({R.id.backIv, R.id.btnClear, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
            case R.id.cancel:
                // Back and cancel finish without setting a result.
                finish();
                break;
            case R.id.btnClear:
                // Emptying the box and reloading brings back the viewed records list.
                editText.setText("");
                onRefresh();
                break;
        }
    }
}
