/*
 * Renders a user's redeemed-goods records as list rows and decides, for each row, whether the
 * action button is hidden, shows a greyed "used" or "expired" label, or offers a "use now" or
 * "copy" action. bindItem works out that state from the record's order status, status, exchange
 * deadline, physical flag, used flag and common flag. For an active button it stores the record
 * and its position as view tags. The single onClick then reads the record back and either opens
 * the nickname-edit screen or copies the record's comma-separated text to the clipboard. Tapping
 * the category label closes the topmost activity instead.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.bean.GoodsTakeRecord;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import java.util.ArrayList;

public class GoodsTakeRecordAdapter extends BaseRecycleViewAdapter<GoodsTakeRecord> implements View.OnClickListener {
    public GoodsTakeRecordAdapter(Context context, ArrayList<GoodsTakeRecord> dataList) {
        super(context, dataList);

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderGoodsTakeRecord(LayoutInflater.from(context).inflate(R.layout.v2_item_goods_take_record,parent,false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder vh, GoodsTakeRecord listItem, int position) {
        ViewHolderGoodsTakeRecord viewHolder = (ViewHolderGoodsTakeRecord) vh;
        viewHolder.getTextView(R.id.goods_cate).setText(listItem.getGroup_name());
        // Goes to the shared onClick, whose goods_cate case finishes the top activity.
        viewHolder.getTextView(R.id.goods_cate).setOnClickListener(this);

        viewHolder.getTextView(R.id.goods_name).setText(listItem.getGood_name());
        // The colour is reset on every bind because a recycled holder may still carry the red set
        // by the failure branch below.
        viewHolder.getTextView(R.id.goods_name).setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
        viewHolder.getTextView(R.id.goods_desc).setText(listItem.getContent());
        viewHolder.getTextView(R.id.goods_exchange_time).setText("兑换时间: "+listItem.getAdd_time());
        ImageUtils.loadImage(context,viewHolder.getImageView(R.id.goods_img),listItem.getImg(),0,0,0);


        // A failed order ("2") takes precedence over every other check: the button is hidden, the
        // name becomes the failure text and the description shows the remark with every "<>"
        // removed.
        if (listItem.getOrder_status().equals("2")){
            viewHolder.getTextView(R.id.action_btn).setVisibility(View.GONE);
            viewHolder.getTextView(R.id.goods_name).setText("兑换失败");
            viewHolder.getTextView(R.id.goods_desc).setText(listItem.getRemark().replaceAll("<>",""));
            viewHolder.getTextView(R.id.goods_name).setTextColor(context.getResources().getColor(R.color.red));
        }else if (!listItem.getStatus().equals("0") && (DateTimeUtil.getServerTime()/1000<=listItem.getConvert_end_time() || listItem.getConvert_end_time() == 0) ){
            if (listItem.isActual()){//实物
                // Physical goods get no in-app action, so the button is hidden.
                viewHolder.getTextView(R.id.action_btn).setVisibility(View.GONE);
            }else {
                if (listItem.getIs_used().equals("1")){
                    viewHolder.getTextView(R.id.action_btn).setVisibility(View.VISIBLE);
                    viewHolder.getTextView(R.id.action_btn).setText("已使用");
                    viewHolder.getTextView(R.id.action_btn).setTextColor(context.getResources().getColor(R.color.v2_text_color_b3b3b3));
                    // Clearing the listener keeps a recycled row from staying clickable.
                    viewHolder.getTextView(R.id.action_btn).setOnClickListener(null);
                }else {
                    viewHolder.getTextView(R.id.action_btn).setVisibility(View.VISIBLE);
                    viewHolder.getTextView(R.id.action_btn).setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    if (listItem.getIs_common().equals("1")){
                        viewHolder.getTextView(R.id.action_btn).setText("立即使用");
                    }else {
                        viewHolder.getTextView(R.id.action_btn).setText("复制");
                    }

                    // onClick reads the record from tag_obj to choose between using and copying;
                    // the position under tag_index is stored alongside it.
                    viewHolder.getTextView(R.id.action_btn).setOnClickListener(this);
                    viewHolder.getTextView(R.id.action_btn).setTag(R.id.tag_obj,listItem);
                    viewHolder.getTextView(R.id.action_btn).setTag(R.id.tag_index,position);
                }
            }
        }
        else {
            // 已失效
            viewHolder.getTextView(R.id.action_btn).setVisibility(View.VISIBLE);
            // Reached when status is "0" or the deadline has passed; the button stays visible as a
            // grey, non-clickable label.
            viewHolder.getTextView(R.id.action_btn).setText("已失效");
            viewHolder.getTextView(R.id.action_btn).setTextColor(context.getResources().getColor(R.color.v2_text_color_b3b3b3));
            viewHolder.getTextView(R.id.action_btn).setOnClickListener(null);
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder vh) {
        // Makes the header row span the full width (-1) and wrap its height (-2).
        vh.getRootView().setLayoutParams(new RecyclerView.LayoutParams(-1,-2));
    }

    /**
     * Adds nothing to the base holder; views are looked up by id through its getters.
     */
    public static class ViewHolderGoodsTakeRecord extends BaseRecyeViewViewHolder{

        public ViewHolderGoodsTakeRecord(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the action button and the category label.
        switch (v.getId()){
            case R.id.action_btn:
                GoodsTakeRecord bean = (GoodsTakeRecord) v.getTag(R.id.tag_obj);
                // A common item ("1") carries the "立即使用" label from bindItem and opens the
                // nickname editor with the current user's name and this record's id.
                if (bean.getIs_common().equals("1")){
                    //立即使用
                    ActivityNavigator.startEditNickWithExtra((Activity) context, UserManager.getInstance().getUserInfo().getName(),bean.getId());
                }else {
                    ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    String text = bean.getCopy_popup_content();
                    ClipDescription description = new ClipDescription("兑换内容", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
                    ClipData clipData = null;
                    // Each comma-separated piece becomes its own clip item, and the first piece
                    // creates the ClipData; e.g. "A,B" yields items "A" and "B".
                    String[] ss = text.split(",");
                    for (int i = 0; i < ss.length; i++) {
                        if (i == 0) {
                            clipData = new ClipData(description, new ClipData.Item(ss[i]));
                        } else {
                            clipData.addItem(new ClipData.Item(ss[i]));
                        }
                    }
                    // Replaces whatever is currently on the system clipboard.
                    clip.setPrimaryClip(clipData);
                    ToastUtils.showToast("复制成功！");
                }
                break;
            case R.id.goods_cate:
                ActivityStack.finishTop();
                break;
        }
    }
}
