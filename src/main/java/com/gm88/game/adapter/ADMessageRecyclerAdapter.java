/*
 * Binds SystemMessage objects into list rows on top of BaseRecycleViewAdapter:
 * createItemViewHolder inflates a row and bindItem fills it from one message. A row shows a
 * formatted time, the title, an optional picture, a text preview only when there is no picture, an
 * unread marker, the sender's avatar, and the sender's name with a fixed fallback. The header hook
 * is left empty, so no header content is bound here.
 */
package com.gm88.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.adapter.BaseHeaderViewHolder;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.BaseRecyeViewViewHolder;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class ADMessageRecyclerAdapter extends BaseRecycleViewAdapter<SystemMessage> {

    public ADMessageRecyclerAdapter(Context context, ArrayList<SystemMessage> newData) {
        super(context, newData);
    }

    class MessageViewHolder extends BaseRecyeViewViewHolder {
        public MessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, SystemMessage message, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        // The time string is treated as seconds and multiplied by 1000L, which keeps the product
        // in long, to get milliseconds; for example "1600000000" becomes 1600000000000 before
        // DateTimeUtil formats it.
        messageViewHolder.getTextView(R.id.txt_notice_time).setText(DateTimeUtil.formatRelativeTime(NumberUtils.parseLongSafe(message.getTime()) * 1000L));
        // Both branches set visibility explicitly, because a recycled row may still carry the
        // previous message's picture state.
        if (TextUtils.isEmpty(message.getImage())) {
            messageViewHolder.getImageView(R.id.txt_notice_iv).setVisibility(View.GONE);
        } else {
            messageViewHolder.getImageView(R.id.txt_notice_iv).setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, messageViewHolder.getImageView(R.id.txt_notice_iv), message.getImage(), R.drawable.default_info_pic_one, 0, 0);
        }
        //设置标题和内容
        messageViewHolder.getTextView(R.id.txt_notice_title).setText(message.getTitle());
        // The preview shows only when there is content and no picture, so a message with both
        // shows just the picture and hides the text.
        if (!TextUtils.isEmpty(message.getContent()) && TextUtils.isEmpty(message.getImage())) {
            messageViewHolder.getTextView(R.id.txt_notice_preview).setVisibility(View.VISIBLE);
            messageViewHolder.getTextView(R.id.txt_notice_preview).setText(message.getContent());
        } else {
            messageViewHolder.getTextView(R.id.txt_notice_preview).setVisibility(View.GONE);
        }

        //未读消息显示提示标记。
        if (message.isReaded()) {
            // Setting the marker's visibility in both branches stops a recycled row from keeping a
            // stale unread marker.
            messageViewHolder.findView(R.id.message_prompt).setVisibility(View.GONE);
        } else {
            messageViewHolder.findView(R.id.message_prompt).setVisibility(View.VISIBLE);
        }

        //设置头像
        ImageUtils.loadImage(context, messageViewHolder.getImageView(R.id.txt_notice_avatar), message.getUser_avatar(), R.drawable.ic_message_offcial1, 0, 0);
        //设置名字，从bean中获取。
        messageViewHolder.getTextView(R.id.txt_notice_name).setText(TextUtils.isEmpty(message.getUser_name()) ? "示例平台官方" : message.getUser_name());
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's XML layout params are not resolved
        // against the list.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_system_message, null);
        return new MessageViewHolder(layoutView);
    }

    /**
     * Left empty, so this adapter binds nothing into a header.
     */
    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {
    }
}
