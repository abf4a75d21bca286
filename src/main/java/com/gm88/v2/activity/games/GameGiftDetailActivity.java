/*
 * Shows one gift pack and gives it a single button that either claims the gift or copies its code.
 * If the gift has no code yet, the button requires login and calls the "gift.get" service. On
 * success it stores the returned code, posts GiftReceivedEvent and shows a success dialog. The
 * event handler fetches the gift again with "game.gift_info" and re-runs initData, which refreshes
 * the text and relabels the button.
 */
package com.gm88.v2.activity.games;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.GiftReceivedEvent;
import com.gm88.game.ui.dialog.GiftSuccessDialog;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.view.Kate4TextView;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GameGiftDetailActivity extends BaseActivityV2 {

    @BindView(R.id.gift_require_title)
    Kate4TextView giftRequireTitle;
    @BindView(R.id.gift_content)
    TextView giftContent;
    @BindView(R.id.use_method)
    TextView useMethod;
    @BindView(R.id.gift_btn)
    TextView giftBtn;
    /**
     * Gift being shown; replaced by the fetched copy each time GiftReceivedEvent is handled.
     */
    Gift gift;
    /**
     * Passed only to the success dialog.
     */
    private GameDetail gameDetail;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        gift = (Gift) bundle.getSerializable("BEAN");
        gameDetail = (GameDetail) bundle.getSerializable("BEAN1");
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText(gift.getTitle());
        giftContent.setText(gift.getContent());
        useMethod.setText(gift.getUse_type());
        // An empty coupon code means the gift has not been claimed, so the button claims it;
        // otherwise the button copies the code.
        if (TextUtils.isEmpty(gift.getCoupon_sn())) {
            giftBtn.setText("领取礼包");
        } else {
            giftBtn.setText("复 制");
        }

        HtmlUtils.setHtmlText(String.format(getResources().getString(R.string.gift_hint_red))
                , giftRequireTitle);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_gift_detail;
    }


    @OnClick(R.id.gift_btn)
    public void onViewClicked() {
        if (TextUtils.isEmpty(gift.getCoupon_sn())) {
            // A user who is not logged in is sent to log in, and no request is made.
            if (!UserManager.getInstance().isLoggedIn()) {
                ActivityNavigator.refreshLoginState(activity);
                return;
            }
            Map<String, String> map = AppUtils.buildAuthParams("gift.get");
            map.put("gift_id", gift.getGift_id());
            ApiClient2.getInstance().getGift(new ActivitySubscriber(activity) {
                @Override
                public void onNext(Object ret) {
                    receiveGift((Gift) ret);
                }

                public void receiveGift(Gift receivedGift) {
                    ToastUtils.showToast("礼包领取成功");
                    //直接刷新
                    EventBus.getDefault().post(new GiftReceivedEvent());
                    // The local gift keeps the new code so the next tap copies it, even before the
                    // event-driven refresh relabels the button.
                    gift.setCoupon_sn(receivedGift.getCoupon_sn());
                    new GiftSuccessDialog(activity, gift,gameDetail).show();
                }
            }, map);
        } else {
            // The code is placed on the system clipboard as plain text labeled "coupon".
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("coupon", gift.getCoupon_sn()));
            ToastUtils.showToast("复制成功！");
        }
    }

    @Subscribe
    public void onEvent(GiftReceivedEvent event) {
        Map<String, String> map = AppUtils.buildAuthParams("game.gift_info");
        map.put("gift_id", gift.getGift_id());
        ApiClient2.getInstance().getGift(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object ret) {
                refreshGift((Gift) ret);
            }
            public void refreshGift(Gift newGift){
                gift = newGift;
                // initData runs again in full, including super.initData, so the title, content,
                // usage text and button label all reflect the new gift.
                initData();
            }
        }, map);
    }

}
