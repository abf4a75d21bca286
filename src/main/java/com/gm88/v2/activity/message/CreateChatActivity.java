/*
 * Lists the people the signed-in user follows, filtered by the keyword in the search box, and
 * opens a chat with the person tapped. BaseListActivity drives the paging by calling loadPage with
 * an offset and size. The request sent there carries the current user id and any keyword, and its
 * result or failure is handed to dataLoader. Pressing search on the keyboard hides it and calls
 * onRefresh, so the next load reads the new keyword.
 */
package com.gm88.v2.activity.message;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.bean.PageList;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.CreateChatAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.User;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class CreateChatActivity extends BaseListActivity<User> {

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.editText)
    EditText editText;

    @Override
    public void initView() {
        super.initView();

        setTitleText("创建聊天");
        titleBottomLine.setVisibility(View.GONE);
        rlDownload.setVisibility(View.GONE);
        //左按钮隐藏
        rlLeftLayoutV2.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void initData() {
        super.initData();

        //编辑框设置搜索监听
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(activity);
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public BaseRecycleViewAdapter<User> createAdapter() {

        // The adapter is built once; later calls return the same instance and its listener.
        if (adapter == null) {
            adapter = new CreateChatAdapter(activity, new ArrayList<>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object model, int position) {

                    User user = (User) model;
                    // This screen is finished before the chat opens, so going back from the chat
                    // skips this list.
                    finish();
                    ActivityNavigator.startChat(activity, user.getUser_id());
                }
            });
        }

        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int offset) {
        EmptyPageConfig config = new EmptyPageConfig(R.drawable.bg_empty, "还没有关注任何人哦~");
        return config;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_chat;
    }

    @Override
    public void loadPage(int offset, int limitsize) {

        Map<String, String> params = AppUtils.buildAuthParams("user.my_follow_list");
        params.put("type", "user");
        // The follow list is always that of the user held by UserManager.
        params.put("user_id", UserManager.getInstance().getUserInfo().getUid());
        params.put("offset", offset+"");
        params.put("limitsize", limitsize+"");
        // An empty box sends no keyword parameter at all, rather than an empty one.
        if (!TextUtils.isEmpty(editText.getText())) {
            params.put("keyword", editText.getText().toString());
        }
        ApiClient2.getInstance().getUserPage(new ActivitySubscriber<PageList<User>>(activity) {
            @Override
            public void onNext(PageList<User> pageList) {
                handlePage(pageList);
            }

            public void handlePage (PageList<User> pageList) {
                dataLoader.setPageData(pageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base subscriber's own error handling, dataLoader is told the page
                // failed.
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @OnClick(R.id.cancel)
    public void onViewClicked() {
        finish();
    }
}
