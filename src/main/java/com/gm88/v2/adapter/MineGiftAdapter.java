/*
 * Lists the user's claimed gifts, each with a copy button that places the coupon code on the
 * clipboard while the gift is still valid. Validity is checked in both bindItem and onClick
 * against server time in seconds, so a row bound before expiry still refuses to copy once the end
 * time has passed.
 */
package com.gm88.v2.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.Gift;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.DateTimeUtil;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import java.util.ArrayList;

public class MineGiftAdapter extends BaseRecycleViewAdapter<Gift> implements View.OnClickListener {
    public MineGiftAdapter(Context context, ArrayList<Gift> dataList) {
        super(context, dataList);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so bindItem sets the row's layout params itself.
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_gift, null));
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Gift item, int position) {
        BaseRecyeViewViewHolder vh = (BaseRecyeViewViewHolder) holder;

        vh.getRootView().setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        vh.getTextView(R.id.gift_game_name).setText(item.getGame_name());
        vh.getTextView(R.id.gift_name).setText(item.getTitle());
        vh.getTextView(R.id.gift_content).setText("礼包内容: " + item.getContent());

        vh.getTextView(R.id.gift_button).setTag(R.id.tag_obj, item);
        vh.getTextView(R.id.gift_button).setTag(R.id.tag_index, position);
        vh.getTextView(R.id.gift_button).setOnClickListener(this);
        // The label is always "复制"; onClick checks this text before copying.
        vh.getTextView(R.id.gift_button).setText("复制");

        // Server time is divided by 1000 to compare in seconds. Server time 5,000,500 ms gives
        // 5,000 s: end_time 5,001 is still valid, while 5,000 counts as expired because the test
        // is strict.
        if (item.getEnd_time() > DateTimeUtil.getServerTime() / 1000l) {
            vh.getTextView(R.id.gift_button).setBackgroundResource(R.drawable.bg_primary_corner20);

            vh.getTextView(R.id.gift_user_guide).setText("有效期: " +
                    DateTimeUtil.formatTimestampWith(item.getStart_time(), DateTimeUtil.dateMinute)
                    + "至" + DateTimeUtil.formatTimestampWith(item.getEnd_time(), DateTimeUtil.dateMinute));
        } else {
            // Expired rows keep the copy label but get the grey background.
            vh.getTextView(R.id.gift_user_guide).setText("已过期");
            vh.getTextView(R.id.gift_button).setBackgroundResource(R.drawable.bg_grayb3b3b3_corner20);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) return;
        Gift item = (Gift) v.getTag(R.id.tag_obj);
        int position = (int) v.getTag(R.id.tag_index);
        // Expiry is checked again at tap time rather than relying on the colour set at bind.
        if (((TextView) v).getText().equals("复制") && item.getEnd_time() > DateTimeUtil.getServerTime() / 1000l) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the coupon_sn under the clip label "coupon".
            ClipData mClipData = ClipData.newPlainText("coupon", item.getCoupon_sn());
            cm.setPrimaryClip(mClipData);
            ToastUtils.showToast("复制成功！");
        } else {
            // Any tap that fails the check reports the gift as expired.
            ToastUtils.showToast("该礼包已过期");
        }

    }
}
