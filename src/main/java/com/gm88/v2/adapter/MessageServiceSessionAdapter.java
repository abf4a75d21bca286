package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.MessagePageItem;
import com.gm88.v2.bean.TIMConversationSub;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

/**
 * Lists service chat conversations. Tapping a row opens the chat with that conversation's peer.
 */
public class MessageServiceSessionAdapter extends BaseRecycleViewAdapter<MessagePageItem> implements View.OnClickListener {

    private final int avatarSize;

    public MessageServiceSessionAdapter(Context context, ArrayList<MessagePageItem> datas) {
        super(context, datas);
        // Avatars are requested at 60dp converted to pixels, computed once here.
        avatarSize = DensityUtils.dpToPx(context,60);
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_conversation_sub_service, parent, false));
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, MessagePageItem item, int pos) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) viewHolder;
        if (item.getConversationSub() != null) {


            TIMConversationSub conversationSub = item.getConversationSub();


            // The unread badge is capped: 150 shows "99+", 5 shows "5", and 0 hides the badge.
            if (conversationSub.getTimConversation().getUnreadMessageNum() > 0L) {
                holder.getTextView(R.id.conversation_notRead).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.conversation_notRead).setText(conversationSub.getTimConversation().getUnreadMessageNum() > 99L ? "99+" : "" + conversationSub.getTimConversation().getUnreadMessageNum());
            } else {
                holder.getTextView(R.id.conversation_notRead).setVisibility(View.GONE);
            }
            // With no user profile, an empty URL is passed along with default_user as the fallback
            // image.
            ImageUtils.loadImage(context, holder.getImageView(R.id.conversation_iv), conversationSub.getTimUserProfile() != null ? conversationSub.getTimUserProfile().getFaceUrl() : "", R.drawable.default_user, avatarSize,avatarSize);
            // Falls back to the raw peer id when there is no profile or the nickname is empty.
            holder.getTextView(R.id.conversation_name).setText(conversationSub.getTimUserProfile() != null && !TextUtils.isEmpty(conversationSub.getTimUserProfile().getNickName()) ? conversationSub.getTimUserProfile().getNickName() : conversationSub.getTimConversation().getPeer());
            holder.getTextView(R.id.conversation_lastMessage).setText(ImUtils.getMessageText(conversationSub.getTimConversation().getLastMsg()));

            if (conversationSub.getTimConversation().getLastMsg() != null) {
                // The timestamp is in seconds and the formatter expects milliseconds, e.g. 1500
                // becomes 1,500,000. The 1000L keeps this multiplication in long arithmetic.
                holder.getTextView(R.id.conversation_time).setText(DateTimeUtil.formatRelativeTime(conversationSub.getTimConversation().getLastMsg().timestamp() * 1000L));
            } else {
                // Cleared explicitly so a recycled row does not keep the previous conversation's
                // time.
                holder.getTextView(R.id.conversation_time).setText("");
            }

        }


        // Every row shares this adapter as its listener. The tag carries the item so onClick knows
        // which conversation was tapped.
        holder.findView(R.id.main).setOnClickListener(this);
        holder.findView(R.id.main).setTag(R.id.tag_obj, item);
    }


    @Override
    public void onClick(View v) {
        // Repeated taps within ClickUtil's fast-click window are ignored.
        if (ClickUtil.isFastClick()) {
            return;
        }
        MessagePageItem item = (MessagePageItem) v.getTag(R.id.tag_obj);
        switch (v.getId()) {
            case R.id.main:
                ActivityNavigator.startChat((Activity) context, item.getConversationSub().getTimConversation().getPeer());
                break;
        }
    }
}
