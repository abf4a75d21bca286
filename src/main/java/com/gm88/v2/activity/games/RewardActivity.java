/*
 * Screen for sending a chosen number of coins to the author of a piece of content. The reward
 * object read from the launch bundle supplies the avatar and name shown at the top, plus the type
 * and id sent with the request. A three-column grid offers four preset amounts and one
 * custom-amount item that allows only one selection at a time. Submitting reads the amount and
 * checks it against zero and the cached balance before posting a user.reward request. A successful
 * response deducts the coins locally, closes the screen and broadcasts a RewardHolder event.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.RewardHolder;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.jalravex.utils.ToastUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.RewardItemAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.IReward;
import com.gm88.v2.bean.RewardItem;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.RecycleViewGridDivider;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RewardActivity extends BaseActivityV2 {

    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.coin_cnt)
    TextView coinCnt;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Target of the reward, cast from the bundle in checkBundle and used in initData and in the
     * submit request.
     */
    IReward reward;

    private RewardItemAdapter adapter;
    private RewardItem selectedItem;
    /**
     * Adapter position of selectedItem. It starts at 0 to match the item checked in initData and
     * is used to find the custom item's view.
     */
    private int selectedPosition;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // The cast throws ClassCastException if another Serializable type is stored under "BEAN".
        reward = (IReward) bundle.getSerializable("BEAN");
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {
        setTitleText("打赏作者");
        // Hides the base layout's download view, which this screen does not use.
        rlDownload.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        super.initData();
        ImageUtils.loadImage(activity, avatar, reward.getRewardUserAvatar(), R.drawable.default_user, 0, 0);
        name.setText(reward.getRewardUserName());
        // Shows the balance from the cached user info; onClick checks the entered amount against
        // this same value.
        coinCnt.setText(UserManager.getInstance().getUserInfo().getUser_gold() + "");
        ArrayList<RewardItem> items = new ArrayList<>();
        items.add(new RewardItem("10 蘑菇币", 10));
        items.add(new RewardItem("20 蘑菇币", 20));
        items.add(new RewardItem("30 蘑菇币", 30));
        items.add(new RewardItem("50 蘑菇币", 50));
        // a coin value of -1 marks the item where the user types a custom amount
        items.add(new RewardItem("其他数额", -1));
        // Preselects the 10-coin item so selectedItem is already set when submit is pressed.
        items.get(0).checked = true;
        selectedItem = items.get(0);
        // With three columns the five items take two rows: 10, 20 and 30, then 50 and the custom
        // amount.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new RecycleViewGridDivider(DensityUtils.dpToPx(activity, 13),
                DensityUtils.dpToPx(activity, 13)));
        adapter = new RewardItemAdapter(activity, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<RewardItem>() {
            @Override
            public void onItemClick(View v, RewardItem item, int position) {
                // Clicking the already checked item does nothing. Otherwise every item is
                // unchecked and only the clicked one is checked, so exactly one stays selected.
                if (!item.checked) {
                    for (RewardItem other : adapter.getData2())
                        other.checked = false;
                    item.checked = true;
                    selectedItem = item;
                    selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    if (selectedItem.getCoin() == -1) {
                        // The custom item's EditText is looked up after 50 ms, once the rebind
                        // queued by notifyDataSetChanged has run, and is then focused with the
                        // keyboard; picking a preset hides the keyboard instead.
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View itemView = recyclerView.getLayoutManager().findViewByPosition
                                        (selectedPosition);
                                EditText editText = itemView.findViewById(R.id.coinEt);
                                showKeyboardDelayed(editText, 20);
                            }
                        }, 50);
                    } else {
                        hideKeyboard();
                    }
                }
            }
        });
    }

    @OnClick(R.id.submit)
    public void onClick() {
        int coin;

        // A preset supplies its amount directly; the custom item's amount is read from the
        // EditText in the view currently shown at selectedPosition.
        if (selectedItem.getCoin() != -1) {
            coin = selectedItem.getCoin();
        } else {
            View itemView = recyclerView.getLayoutManager().findViewByPosition(selectedPosition);
            EditText editText = itemView.findViewById(R.id.coinEt);
            String coinString = editText.getText().toString();
            try {
                coin = Integer.parseInt(coinString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                coin = 0;
            }
        }
        if (coin == 0) {
            ToastUtils.showToast("蘑菇数量不能为0");
            return;
        }
        // Example: with a balance of 20 and 25 typed, 25 > 20, so the toast shows and no request
        // is sent.
        if (coin > UserManager.getInstance().getUserInfo().getUser_gold()) {
            ToastUtils.showToast("您当前的蘑菇币余额不足");
            return;
        }
        // Auth parameters for the user.reward call, followed by the reward type, target id and the
        // amount as a string.
        Map map = AppUtils.buildAuthParams("user.reward");
        map.put("type", reward.getRewardType());
        map.put("objectid", reward.getRewardId());
        map.put("cnt", coin + "");
        // A final copy so the anonymous subscriber can capture it, since coin is assigned in
        // several branches.
        final int coinAmount = coin;
        ApiClient2.getInstance().postObject(
                new SwipeRefreshSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        // The local balance is reduced and the label refreshed only after the
                        // request succeeds. The screen then closes and a RewardHolder event tells
                        // subscribers that the reward was made.
                        UserManager.getInstance().deductGold(coinAmount);
                        coinCnt.setText(UserManager.getInstance().getUserInfo().getUser_gold() + "");
                        showToastAndExit("打赏成功");
                        EventBus.getDefault().post(new RewardHolder(reward));
                    }
                }, map);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_reward;
    }
}
