/*
 * Builds a game sheet form: the user enters a title and optional text, adds games one at a time
 * from the game chooser, and submits them. The adapter's data list is the only store of chosen
 * games. onActivityResult appends to it, a tap on an item removes it, and the submit handler reads
 * it to build the id list. Before any request is sent, submission checks login, then a non-blank
 * title, then at least one game, in that order.
 */
package com.gm88.v2.activity.games;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.GameSheetRefreshEvent;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 创建游戏单：标题、简介，用选择游戏页逐个添加游戏（点已添加的游戏移除），提交
 * game_sheet.create。提交后进入审核，"我的游戏单"随之刷新。
 */
public class GameSheetCreateActivity extends BaseActivityV2 {

    /**
     * Request code for the chooser; onActivityResult accepts a result only when it comes back with
     * this code.
     */
    private static final int REQUEST_CODE_GAME = 100;

    @BindView(R.id.sheet_title)
    EditText sheetTitle;
    @BindView(R.id.sheet_content)
    EditText sheetContent;
    @BindView(R.id.add_game)
    TextView addGame;
    @BindView(R.id.gameList)
    RecyclerView gameList;

    private GameAdapter adapter;

    @Override
    public void initView() {
        rlDownload.setVisibility(View.GONE);
        setTitleText("创建游戏单");
        setRightTitleText("提交");

        gameList.setLayoutManager(new LinearLayoutManager(activity));
        gameList.setNestedScrollingEnabled(false);
        gameList.addItemDecoration(new RecycleViewDivider(activity, 1, 1, getResources().getColor(R.color.v2_list_divider)));
        adapter = new GameAdapter(activity, new ArrayList<GameV2>());
        // 选择模式：已添加的游戏显示移除图标
        adapter.setMode(GameAdapter.MODE_SELECT);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View v, GameV2 game, int position) {
                // A tap removes the game at the tapped position from the shared list. The whole
                // list is refreshed because a removal shifts every later position.
                adapter.getData2().remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        gameList.setAdapter(adapter);
    }

    @OnClick(R.id.add_game)
    public void onAddGameClicked() {
        if (ClickUtil.isFastClick()) return;
        ActivityNavigator.startChooseGameForResult(this, REQUEST_CODE_GAME);
    }

    @Override
    public void onRightTitleClick(View view) {
        if (ClickUtil.isFastClick()) return;
        // When no user is logged in, the login state refresh is started and no request is sent.
        if (!UserManager.getInstance().isLoggedIn()) {
            ActivityNavigator.refreshLoginState(this);
            return;
        }
        // Only the title is trimmed, so a title of spaces is rejected. The description is sent as
        // typed and may be empty.
        if (TextUtils.isEmpty(sheetTitle.getText().toString().trim())) {
            ToastUtils.showToast("请输入游戏单标题");
            return;
        }
        if (adapter.getDataCount() == 0) {
            ToastUtils.showToast("请至少添加一款游戏");
            return;
        }
        // Joins the ids with commas and no trailing comma; for example, games 12 and 34 give
        // "12,34".
        StringBuilder gameIds = new StringBuilder();
        for (GameV2 game : adapter.getData2()) {
            if (gameIds.length() > 0) {
                gameIds.append(",");
            }
            gameIds.append(game.getGame_id());
        }
        Map<String, String> params = AppUtils.buildAuthParams("game_sheet.create");
        params.put("title", sheetTitle.getText().toString().trim());
        params.put("content", sheetContent.getText().toString());
        params.put("game_ids", gameIds.toString());
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity, view) {
            @Override
            public void onNext(Object o) {
                // The refresh event is posted before the screen closes, so its subscribers reload
                // while the toast shows.
                EventBus.getDefault().post(new GameSheetRefreshEvent());
                showToastAndExit("提交成功，请等待审核");
            }
        }, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or missing data is ignored.
        if (requestCode == REQUEST_CODE_GAME && resultCode == RESULT_OK && data != null) {
            Serializable extra = data.getSerializableExtra("BEAN");
            if (extra instanceof GameV2) {
                GameV2 game = (GameV2) extra;
                // Duplicates are found by game id. A listed game whose id is null never matches,
                // so it never blocks an add.
                for (GameV2 added : adapter.getData2()) {
                    if (added.getGame_id() != null && added.getGame_id().equals(game.getGame_id())) {
                        ToastUtils.showToast("该游戏已添加");
                        return;
                    }
                }
                // The picked game is flagged selected and appended at the end, so games keep the
                // order in which they were picked.
                game.isSelected = true;
                adapter.getData2().add(game);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_game_sheet_create;
    }
}
