/*
 * Lists gift packs and handles the single action button on each row. bindItem picks the button's
 * label and style: "复制" (copy) when the gift already has a coupon code, "领取" (claim) while
 * end_time is still ahead, otherwise "已过期" (expired). onClick then branches on that label text.
 * Copy puts the coupon on the clipboard, and expired only shows a toast. Claim requires a
 * logged-in user and calls the gift.get API. On success it stores the returned coupon in the bean,
 * posts GiftReceivedEvent and opens GiftSuccessDialog with the gameDetail passed to setGameDetail.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.event.GiftReceivedEvent;
import com.gm88.game.ui.dialog.GiftSuccessDialog;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GiftAdapter extends BaseRecycleViewAdapter<Gift> implements View.OnClickListener {
    /**
     * Passed to the success dialog after a claim; it stays null unless setGameDetail is called.
     */
    private GameDetail gameDetail;
    private String sourceTag;

    public GiftAdapter(Context context, ArrayList<Gift> mData, String sourceTag) {
        super(context, mData);
        this.sourceTag = sourceTag;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout params are dropped; bindItem makes
        // up for that by setting them explicitly.
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gift, null));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Gift interest, int position) {
        BaseRecyeViewViewHolder vh = (BaseRecyeViewViewHolder) holder;
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        vh.getRootView().setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        vh.getTextView(R.id.gift_name).setText(interest.getTitle());
        vh.getTextView(R.id.gift_content).setText("礼包内容: " + interest.getContent());
        vh.getTextView(R.id.gift_user_guide).setText("已有" + ViewUtils.formatCount(interest.getGeted_count()) + "人领取");
        // The bean and its position ride on the button's tags so the shared onClick can tell which
        // gift was tapped.
        vh.getTextView(R.id.gift_button).setTag(R.id.tag_obj, interest);
        vh.getTextView(R.id.gift_button).setTag(R.id.tag_index, position);
        vh.getTextView(R.id.gift_button).setOnClickListener(this);
        // A coupon code takes precedence over expiry: an already claimed gift shows "复制" even
        // after end_time has passed.
        if (!TextUtils.isEmpty(interest.getCoupon_sn())) {
            vh.getTextView(R.id.gift_button).setText("复制");
            vh.getTextView(R.id.gift_button).setTextColor(context.getResources().getColor(R.color.white));
            vh.getTextView(R.id.gift_button).setBackgroundResource(R.drawable.bg_grayed8d8d8_corner20);
        } else if (interest.getEnd_time() > System.currentTimeMillis() / 1000) {
            vh.getTextView(R.id.gift_button).setText("领取");
            vh.getTextView(R.id.gift_button).setTextColor(context.getResources().getColor(R.color.white));
            vh.getTextView(R.id.gift_button).setBackgroundResource(R.drawable.bg_primary_corner20);
        } else {
            vh.getTextView(R.id.gift_button).setText("已过期");
            vh.getTextView(R.id.gift_button).setTextColor(context.getResources().getColor(R.color.v2_text_color_third));
            vh.getTextView(R.id.gift_button).setBackgroundResource(R.color.color_lucency);
        }

    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored.
        if (ClickUtil.isFastClick())
            return;
        final Gift gift = (Gift) v.getTag(R.id.tag_obj);
        int position = (int) v.getTag(R.id.tag_index);
        TextView actionButton = (TextView) v;
        // Branches on the displayed text, so these strings must stay identical to the labels set
        // in bindItem.
        if (actionButton.getText().equals("复制")) {
            // Copies the gift's coupon code as plain text labelled "coupon".
            ClipboardManager myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("coupon", gift.getCoupon_sn());
            myClipboard.setPrimaryClip(myClip);
            ToastUtils.showToast("复制成功！");
        } else if (actionButton.getText().equals("领取")) {
            // A guest is sent to the login flow instead of making the request; the casts here and
            // below require the adapter to be built with an Activity context.
            if (!UserManager.getInstance().isLoggedIn()) {
                ActivityNavigator.refreshLoginState((Activity) context);
                return;
            }
            // Auth parameters for method "gift.get", plus the id of the gift to claim.
            Map<String, String> map = AppUtils.buildAuthParams("gift.get");
            map.put("gift_id", gift.getGift_id());
            ApiClient2.getInstance().getGift(new ActivitySubscriber((Activity) context) {
                @Override
                public void onNext(Object o) {
                    handleGift((Gift) o);
                }

                public void handleGift(Gift gift1) {
                    ToastUtils.showToast("礼包领取成功");

                    // The coupon is written into the shared bean; no notify call is made here, so
                    // the button keeps its "领取" label until the row is bound again.
                    gift.setCoupon_sn(gift1.getCoupon_sn());

                    // Broadcasts on the default EventBus so any subscribers can react to the
                    // claim.
                    EventBus.getDefault().post(new GiftReceivedEvent());
                    new GiftSuccessDialog(GiftAdapter.this.context, gift, GiftAdapter.this.gameDetail).show();
                }
            }, map);
        } else if (actionButton.getText().equals("已过期")) {
            ToastUtils.showToast("该礼包已过期");
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder viewHolder) {

    }

    /**
     * Supplies the game shown in the success dialog after a claim.
     */
    public void setGameDetail(GameDetail gameDetail) {
        this.gameDetail = gameDetail;
    }
}
