/*
 * Feeds the message page's RecyclerView: a header with a notification-permission hint and three
 * unread badges read from preferences, then rows that are private chats, system notices, push
 * notices or customer-service entries. getItemType picks the layout from msg_type, and bindItem
 * fills the row from whichever source the item carries. Header buttons and row views all send taps
 * to the adapter's single onClick. For row taps, onClick reads the bound MessagePageItem back from
 * the R.id.tag_obj tag that bindItem sets. Deleting a chat removes it from TIMManager and from the
 * backing list in one step.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.ui.set.SystemMessageListActivity;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.bean.MessagePageItem;
import com.gm88.v2.bean.TIMConversationSub;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.MessageBadgeManager;
import com.kate4.game.R;
import com.jalravex.utils.DownloadDatabase;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;

public class MessageSessionAdapter extends BaseRecycleViewAdapter<MessagePageItem> implements View.OnClickListener {
    /**
     * View type ids returned by getItemType and compared in createItemViewHolder; only the fact
     * that they differ matters.
     */
    private final int conversationViewType = 100;
    private final int subViewType = 101;


    /**
     * Avatar decode size, 60dp converted to pixels once in the constructor.
     */
    private final int avatarSize;

    public MessageSessionAdapter(Context context, ArrayList<MessagePageItem> dataList) {
        super(context, dataList);
        avatarSize = DensityUtils.dpToPx(context, 60);
    }

    @Override
    protected int getItemType(int position) {
        // The adapter position counts header rows, so the header count is subtracted to index the
        // data list; with one header, adapter position 1 reads item 0.
        MessagePageItem item = getData2().get(position - getHeaderCount());
        // Only msg_type 3 gets the conversation layout; every other value uses the sub layout.
        if (item.getMsg_type() != 3)
            return subViewType;
        return conversationViewType;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == conversationViewType)
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_conversation, parent, false));
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_conversation_sub, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, MessagePageItem item, int position) {
        BaseRecyeViewViewHolder bVh = (BaseRecyeViewViewHolder) holder;
        // Branches are tried in order, chat first. An item matching none keeps whatever the
        // recycled view showed before, apart from the click tag set at the end.
        if (item.getConversationSub() != null) {
            TIMConversationSub sub = item.getConversationSub();

            // A chat's unread dot comes straight from the conversation's own unread count.
            if (sub.getTimConversation().getUnreadMessageNum() > 0)
                bVh.findView(R.id.conversation_notRead).setVisibility(View.VISIBLE);
            else
                bVh.findView(R.id.conversation_notRead).setVisibility(View.GONE);

            // The "pi" custom field is optional; if any link in the chain is null the extra image
            // is hidden, so a recycled row does not keep another user's image.
            if (sub.getTimUserProfile() != null && sub.getTimUserProfile().getCustomInfo() != null
                    && sub.getTimUserProfile().getCustomInfo().get("pi") != null) {
                bVh.getImageView(R.id.conversation_pi).setVisibility(View.VISIBLE);
                ImageUtils.loadImage(context, bVh.getImageView(R.id.conversation_pi), new String(sub.getTimUserProfile().getCustomInfo().get("pi")), 0, 0, 0);
            } else {
                bVh.getImageView(R.id.conversation_pi).setVisibility(View.GONE);
            }

            // With no profile an empty URL is passed, leaving the default_user placeholder.
            ImageUtils.loadImage(context, bVh.getImageView(R.id.conversation_iv), sub.getTimUserProfile() != null ? sub.getTimUserProfile().getFaceUrl() : "", R.drawable.default_user, avatarSize, avatarSize);

            // Falls back to the peer id when there is no profile or the nickname is empty.
            bVh.getTextView(R.id.conversation_name).setText((sub.getTimUserProfile() != null && !TextUtils.isEmpty(sub.getTimUserProfile().getNickName())) ? sub.getTimUserProfile().getNickName() : sub.getTimConversation().getPeer());

            bVh.getTextView(R.id.conversation_lastMessage).setText(ImUtils.getMessageText(sub.getTimConversation().getLastMsg()));
            if (sub.getTimConversation().getLastMsg() != null) {
                // The message timestamp is in seconds; multiplying by 1000L gives milliseconds in
                // long arithmetic, e.g. 1,000,000 s becomes 1,000,000,000 ms.
                bVh.getTextView(R.id.conversation_time).setText(DateTimeUtil.formatRelativeTime(sub.getTimConversation().getLastMsg().timestamp() * 1000L));
            } else {
                bVh.getTextView(R.id.conversation_time).setText("");
            }

            // Only chat rows get a delete listener; the tag lets onClick find the item to remove.
            bVh.findView(R.id.delete).setOnClickListener(this);
            bVh.findView(R.id.delete).setTag(R.id.tag_obj, item);
        } else if (item.getSystemMessage() != null && item.getMsg_type() == 1) {
            // System-notice unread state comes from the "msg_count" preference, not from the item.
            if (PrefsUtil.getInt("msg_count", 0) > 0)
                bVh.findView(R.id.conversation_notRead).setVisibility(View.VISIBLE);
            else
                bVh.findView(R.id.conversation_notRead).setVisibility(View.GONE);
            bVh.getTextView(R.id.conversation_name).setText("系统通知");
            bVh.getImageView(R.id.conversation_iv).setImageResource(R.drawable.ic_message_offcial);
            bVh.getTextView(R.id.conversation_lastMessage).setText(item.getSystemMessage().getTitle());
            // A last_msg_time of zero or less blanks the time text instead of formatting time
            // zero.
            if (item.getLast_msg_time() > 0) {
                bVh.getTextView(R.id.conversation_time).setText(DateTimeUtil.formatRelativeTime(item.getLast_msg_time() * 1000L));
            } else {
                bVh.getTextView(R.id.conversation_time).setText("");
            }
            bVh.getImageView(R.id.conversation_pi).setVisibility(View.GONE);
        } else if (item.getSystemMessage() != null && item.getMsg_type() == 2) {
            // Push-notice unread state is read from the "msg_push_cnt" preference.
            if (PrefsUtil.getInt("msg_push_cnt", 0) > 0)
                bVh.findView(R.id.conversation_notRead).setVisibility(View.VISIBLE);
            else
                bVh.findView(R.id.conversation_notRead).setVisibility(View.GONE);
            bVh.getTextView(R.id.conversation_name).setText("推送消息");
            bVh.getImageView(R.id.conversation_iv).setImageResource(R.drawable.ic_message_push);
            bVh.getTextView(R.id.conversation_lastMessage).setText(item.getSystemMessage().getTitle());

            if (item.getLast_msg_time() > 0) {
                bVh.getTextView(R.id.conversation_time).setText(DateTimeUtil.formatRelativeTime(item.getLast_msg_time() * 1000L));
            } else {
                bVh.getTextView(R.id.conversation_time).setText("");
            }
            bVh.getImageView(R.id.conversation_pi).setVisibility(View.GONE);
        } else if (item.getMsg_type() == 4) {
            // Customer-service rows use the item's own not_read_cnt instead of a preference.
            if (item.getNot_read_cnt() > 0)
                bVh.findView(R.id.conversation_notRead).setVisibility(View.VISIBLE);
            else
                bVh.findView(R.id.conversation_notRead).setVisibility(View.GONE);
            bVh.getTextView(R.id.conversation_name).setText("客服消息");
            bVh.getImageView(R.id.conversation_iv).setImageResource(R.drawable.ic_message_service);
            bVh.getTextView(R.id.conversation_lastMessage).setText(item.getMsgContent());

            if (item.getLast_msg_time() > 0) {
                bVh.getTextView(R.id.conversation_time).setText(DateTimeUtil.formatRelativeTime(item.getLast_msg_time() * 1000L));
            } else {
                bVh.getTextView(R.id.conversation_time).setText("");
            }
            bVh.getImageView(R.id.conversation_pi).setVisibility(View.GONE);
        }
        // Set for every row whatever branch ran, so a tap on main finds a tag.
        bVh.findView(R.id.main).setOnClickListener(this);
        bVh.findView(R.id.main).setTag(R.id.tag_obj, item);
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {
        // Gives the header full width and content height inside the RecyclerView.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // The hint shows only while system notifications are off and its close button has not been
        // tapped; isShowOpenNotiHint is static, so closing hides it for the rest of the process.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled() && !SampleApplicationLike.isShowOpenNotiHint) {
            holder.findView(R.id.open_noti_ll).setVisibility(View.VISIBLE);
            holder.findView(R.id.open_noti_goto).setOnClickListener(this);
            holder.findView(R.id.open_noti_close).setOnClickListener(this);
        } else {
            holder.findView(R.id.open_noti_ll).setVisibility(View.GONE);
        }

        holder.findView(R.id.rl_attention).setOnClickListener(this);
        holder.findView(R.id.rl_comment).setOnClickListener(this);
        holder.findView(R.id.rl_zan).setOnClickListener(this);

        // Likes and favourites share one badge; totals over 99 show as "99+", so 60 + 50 gives
        // "99+" while 3 + 4 gives "7".
        int bbsZanCount = (PrefsUtil.getInt("msg_like_cnt", 0) + PrefsUtil.getInt("msg_fav_cnt", 0));
        if (bbsZanCount > 0) {
            holder.getTextView(R.id.tv_zan_count).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_zan_count).setText(bbsZanCount > 99 ? "99+" : ("" + bbsZanCount));
        } else {
            holder.findView(R.id.tv_zan_count).setVisibility(View.GONE);
        }

        int attentionCount = (PrefsUtil.getInt("msg_attention_cnt", 0));
        if (attentionCount > 0) {
            holder.getTextView(R.id.tv_attention_count).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_attention_count).setText(attentionCount > 99 ? "99+" : ("" + attentionCount));
        } else {
            holder.findView(R.id.tv_attention_count).setVisibility(View.GONE);
        }

        // Mentions and comments share the comment badge, capped at "99+" the same way.
        int commentCount = (PrefsUtil.getInt("msg_at_cnt", 0) + PrefsUtil.getInt("msg_comment_cnt", 0));
        if (commentCount > 0) {
            holder.getTextView(R.id.tv_comment_count).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_comment_count).setText(commentCount > 99 ? "99+" : ("" + commentCount));
        } else {
            holder.findView(R.id.tv_comment_count).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any navigation or deletion happens.
        if (ClickUtil.isFastClick()) return;
        // Header views carry no tag_obj, so item is null for header buttons; only the delete and
        // main cases read it.
        MessagePageItem item = (MessagePageItem) v.getTag(R.id.tag_obj);
        switch (v.getId()) {
            case R.id.rl_zan:
                ActivityNavigator.startMessageList((Activity) context, 117);
                break;
            case R.id.rl_comment:
                ActivityNavigator.startMessageList((Activity) context, 56);
                break;
            case R.id.rl_attention:
                // The badge refresh runs only while unread follows exist, and the user list opens
                // either way.
                if (PrefsUtil.getInt("msg_attention_cnt", 0) > 0) {
                    MessageBadgeManager.refreshMessageBadge();
                }
                ActivityNavigator.startUserList((Activity) context, UserManager.getInstance().getUserInfo().getUid());
                break;
            case R.id.delete:
                if (item.getConversationSub() != null) {
                    // The conversation is deleted in TIMManager first, then the row leaves the
                    // local list and the whole list redraws, which also rebinds the header.
                    TIMManager.getInstance().deleteConversation(TIMConversationType.C2C, item.getConversationSub().getTimConversation().getPeer());
                    getData2().remove(item);
                    notifyDataSetChanged();
                }
                break;
            case R.id.main:
                if (item.getConversationSub() != null) {
                    ActivityNavigator.startChat((Activity) context, item.getConversationSub().getTimConversation().getPeer());
                } else if (item.getMsg_type() == 2 || item.getMsg_type() == 1) {
                    SystemMessageListActivity.start(context, item.getMsg_type());
                } else if (item.getMsg_type() == 4) {
                    String officialServiceIds = PrefsUtil.getString("official_service_ids", "");
                    String gameServiceIds = PrefsUtil.getString("game_service_ids", "");
                    // Id lists are comma-separated strings and empty means none. Official "a" with
                    // empty game ids opens chat "a" directly; official "a,b" opens the service
                    // list.
                    String[] officialServiceIdArr = TextUtils.isEmpty(officialServiceIds) ? null : officialServiceIds.split(",");
                    String[] gameServiceIdArr = TextUtils.isEmpty(gameServiceIds) ? null : gameServiceIds.split(",");
                    // A single service account opens its chat directly, otherwise the service list is shown
                    if ((officialServiceIdArr != null && officialServiceIdArr.length == 1 && gameServiceIdArr == null)
                            || (gameServiceIdArr != null && gameServiceIdArr.length == 1 && officialServiceIdArr == null)) {
                        ActivityNavigator.startChat((Activity) context, officialServiceIdArr != null ? officialServiceIdArr[0] : gameServiceIdArr[0]);
                    } else {
                        ActivityNavigator.startServiceConversationList((Activity) context);
                    }
                }
                break;
            case R.id.open_noti_goto:
                DownloadDatabase.getInstance(context).openNotificationSettings((Activity) context);
                break;
            // Hides the close button's parent container at once; the static flag keeps bindHeader
            // from showing it again.
            case R.id.open_noti_close:
                ((ViewGroup) v.getParent()).setVisibility(View.GONE);
                SampleApplicationLike.isShowOpenNotiHint = true;
                break;
        }
    }
}
