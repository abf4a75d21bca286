/*
 * Binds system message rows. Each row shows the sender's avatar, the source icon, the name, a
 * relative time, an unread marker and a type label. Which of the two text areas appear (own
 * content and parent content) is decided by the pair msg_type and type, through setContent and
 * setParentContent. Clicking the avatar opens the sender's user page, using the message stored in
 * the avatar's tag.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.SystemMessageV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class SystemMessageAdapter extends BaseRecycleViewAdapter<SystemMessageV2> implements View.OnClickListener {

    public SystemMessageAdapter(Context context, ArrayList<SystemMessageV2> list) {
        super(context, list);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout params from the XML are not applied to the inflated
        // row.
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_v2_message_zan, null));
    }

    int position;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder mholder, SystemMessageV2 bean, int index) {
        BaseRecyeViewViewHolder holder= (BaseRecyeViewViewHolder) mholder;
        // Both images are requested at 48dp square, converted to pixels for this device.
        ImageUtils.loadImage(context, holder.getImageView(R.id.message_user_avator), bean.getAvatar(),
                R.drawable.default_user, DensityUtils.dpToPx(context, 48),DensityUtils.dpToPx(context, 48));
        ImageUtils.loadImage(context, holder.getImageView(R.id.message_icon), bean.getSource_icon(),
                R.drawable.default_game_icon, DensityUtils.dpToPx(context, 48),DensityUtils.dpToPx(context, 48));

        holder.getTextView(R.id.message_user_name).setText(bean.getName());
        // Time is in seconds; multiplying by 1000L keeps the arithmetic in long, since for example
        // 1,700,000,000 seconds times 1000 would overflow int.
        holder.getTextView(R.id.message_time).setText(DateTimeUtil.formatRelativeTime(bean.getTime()*1000L));
        holder.getImageView(R.id.message_user_avator).setTag(R.id.tag_obj,bean);
        holder.getImageView(R.id.message_user_avator).setOnClickListener(this);

        // Only "0" shows the unread marker; any other value hides it, and a null value would throw
        // on equals.
        if(bean.getReaded().equals("0")){
            holder.findView(R.id.isRead).setVisibility(View.VISIBLE);
        }else{
            holder.findView(R.id.isRead).setVisibility(View.GONE);
        }

        holder.getTextView(R.id.message_type).setText(bean.getMsgTypeString());
        // For msg_type 9 or 13, types 5, 6 and 8 show only the parent content; every other type
        // shows neither area.
        if(bean.getMsg_type().equals("9")||bean.getMsg_type().equals("13")){
            if(bean.getType().equals("5")||bean.getType().equals("6")||bean.getType().equals("8")){
                // Every branch sets both areas explicitly because rows are recycled and could keep
                // an earlier row's visibility.
                holder.getTextView(R.id.message_content).setVisibility(View.GONE);
                setParentContent(holder,bean);
            }else{
                holder.getTextView(R.id.message_content).setVisibility(View.GONE);
                holder.findView(R.id.message_parent_content_ll).setVisibility(View.GONE);
            }
        }else if(bean.getMsg_type().equals("7")){
            if(bean.getType().equals("3")||bean.getType().equals("6")){
                holder.getTextView(R.id.message_content).setVisibility(View.GONE);
                setParentContent(holder,bean);
            }else if(bean.getType().equals("5")||bean.getType().equals("8")){
                holder.getTextView(R.id.message_content).setVisibility(View.GONE);
                setParentContent(holder,bean);
            }else{
                holder.getTextView(R.id.message_content).setVisibility(View.GONE);
                holder.findView(R.id.message_parent_content_ll).setVisibility(View.GONE);
            }
        }else if(bean.getMsg_type().equals("8")){
            if(bean.getType().equals("3")){
                holder.getTextView(R.id.message_content).setVisibility(View.GONE);
                setParentContent(holder,bean);
            }else if(bean.getType().equals("6")||bean.getType().equals("5")||bean.getType().equals("8")){
                setContent(holder, bean);
                setParentContent(holder,bean);
            }else{
                holder.getTextView(R.id.message_content).setVisibility(View.GONE);
                holder.findView(R.id.message_parent_content_ll).setVisibility(View.GONE);
            }
        }else{
            holder.getTextView(R.id.message_content).setVisibility(View.GONE);
            holder.findView(R.id.message_parent_content_ll).setVisibility(View.GONE);
        }
    }

    private void setContent(final BaseRecyeViewViewHolder holder, final SystemMessageV2 bean) {
        // Null or empty content hides the view; otherwise the text passes through
        // HtmlUtils.stripImages before display.
        if (!TextUtils.isEmpty(bean.getContent())) {
            holder.getTextView(R.id.message_content).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.message_content).setText(HtmlUtils.stripImages(bean.getContent()));
        } else {
            holder.getTextView(R.id.message_content).setVisibility(View.GONE);
        }
    }

    private void setParentContent(final BaseRecyeViewViewHolder holder, final SystemMessageV2 msgHolder) {
        // When the parent content is empty, only the wrapper is hidden, which also hides the inner
        // text view it contains.
        if (!TextUtils.isEmpty(msgHolder.getParent_content())) {
            holder.findView(R.id.message_parent_content_ll).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.message_parent_content).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.message_parent_content).setText(HtmlUtils.stripImages(msgHolder.getParent_content()));
        } else {
            holder.findView(R.id.message_parent_content_ll).setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerView) {

    }

    @Override
    public void onClick(View v) {
        // The tag is set in bindItem on the avatar view only.
        SystemMessageV2 message= (SystemMessageV2) v.getTag(R.id.tag_obj);
        // Opens the sender by from_id; context must be an Activity for the cast.
        ActivityNavigator.startUserDetailById((Activity) context,message.getFrom_id());
    }

}
