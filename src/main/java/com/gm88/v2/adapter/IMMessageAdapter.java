/*
 * Binds a chat conversation held as TIMMessage objects: the user's own messages use the right-hand
 * layout, and peer messages, or own messages marked "service_hint", use the left. bindItem shows a
 * timestamp when more than 20 minutes separate a message from the previous one, loads the avatar,
 * and renders only the first element as text, image or a placeholder. For own messages it shows a
 * spinning icon while sending or retrying, and a clickable fail icon after failure. The custom
 * string "RETRY" carries retry state between onClick, the send callbacks and later binds. Tapping
 * the peer avatar opens that user's detail page unless the id appears in the stored service id
 * lists.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.ToastUtils;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;

public class IMMessageAdapter extends BaseRecycleViewAdapter<TIMMessage> implements View.OnClickListener {


    /**
     * Pixel size for avatar loading, computed once from 60dp.
     */
    private final int avatarSize;
    /**
     * The view-type values returned by getItemType and matched in createItemViewHolder.
     */
    int leftType = 1;
    int rightType = 2;
    /**
     * Profile of the other party; until setUserProfile is called, peer avatars are neither loaded
     * nor made clickable.
     */
    private TIMUserProfile userProfile;

    public IMMessageAdapter(Context context, ArrayList<TIMMessage> dataList) {
        super(context, dataList);
        avatarSize = DensityUtils.dpToPx(context, 60);
    }

    @Override
    protected int getItemType(int position) {
        // "service_hint" forces a self-sent message onto the left side; bindItem repeats the same
        // test to choose the avatar and status handling.
        if (getData2().get(position).isSelf()&& !getData2().get(position).getCustomStr().equals("service_hint")){
            return rightType;
        }else {
            return leftType;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        if (viewType == leftType){//left
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_messag_left,parent,false));
        }else if (viewType == rightType){//right
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_messag_right,parent,false));
        }else {
            // getItemType only returns 1 or 2, so this branch does not occur for items.
            return null;
        }

    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder vh, TIMMessage listItem, final int position) {
        if (vh instanceof  BaseRecyeViewViewHolder){
            BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) vh;
            // Short-circuiting on position 0 ensures position - 1 is a valid index before the
            // previous message is read.
            if (position == 0 || isTimeGapExceeded(listItem.timestamp(), getData2().get(position - 1).timestamp())) {
                viewHolder.getTextView(R.id.message_time).setVisibility(View.VISIBLE);
                viewHolder.getTextView(R.id.message_time).setText(DateTimeUtil.formatTimestamp(listItem.timestamp()));
            } else {
                viewHolder.getTextView(R.id.message_time).setVisibility(View.GONE);
            }

            if (listItem.isSelf()&& !listItem.getCustomStr().equals("service_hint")){
                ImageUtils.loadImage(context,viewHolder.getImageView(R.id.message_avator), UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user,avatarSize,avatarSize);

            }else {
                if (userProfile != null){
                    ImageUtils.loadImage(context,viewHolder.getImageView(R.id.message_avator), userProfile.getFaceUrl(), R.drawable.default_user,avatarSize,avatarSize);
                    viewHolder.getImageView(R.id.message_avator).setOnClickListener(this);
                    // The tag holds the identifier with "test" removed; onClick removes it again
                    // before its lookups.
                    viewHolder.getImageView(R.id.message_avator).setTag(R.id.tag_obj,userProfile.getIdentifier().replace("test",""));
                }
            }

            TIMMessage msg = listItem;
            // Only the first element decides how the row is shown; further elements in the message
            // are not rendered.
            TIMElem elem = msg.getElement(0);
            TIMElemType type = elem.getType();

            switch (type){
                case Text:
                    viewHolder.getTextView(R.id.message_text).setVisibility(View.VISIBLE);
                    viewHolder.getImageView(R.id.message_iv).setVisibility(View.GONE);
                    viewHolder.getTextView(R.id.message_text).setText(ImUtils.getMessageText(msg));

                    break;
                case Image:
                    viewHolder.getTextView(R.id.message_text).setVisibility(View.GONE);
                    viewHolder.getImageView(R.id.message_iv).setVisibility(View.VISIBLE);
                    TIMImageElem imageElem = (TIMImageElem) elem;
                    LogUtil.debugMessage(imageElem.getPath());
                    // A local path, when present, is loaded directly; otherwise the thumbnail from
                    // the image list is used.
                    if (!TextUtils.isEmpty(imageElem.getPath())){

                        ImageUtils.loadLocalImage((Activity) context,imageElem.getPath(),DensityUtils.dpToPx(context,100),viewHolder.getImageView(R.id.message_iv),true);

                    }else {
                        for (TIMImage each : imageElem.getImageList()){
                            LogUtil.debugMessage(each.getUrl());
                            if (each.getType() == TIMImageType.Thumb){
                                int maxHeight = DensityUtils.dpToPx(context,100);

                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.getImageView(R.id.message_iv).getLayoutParams();
                                layoutParams.height = maxHeight;
                                // Width keeps the thumbnail's aspect ratio at the fixed height;
                                // e.g. a 200×400 thumb with a 300px height gives 200/400×300 =
                                // 150px. The 1.0 factor forces floating-point division.
                                layoutParams.width = (int) (1.0*each.getWidth()/each.getHeight()*layoutParams.height);

                                viewHolder.getImageView(R.id.message_iv).setLayoutParams(layoutParams);
                                ImageUtils.loadImage(context,viewHolder.getImageView(R.id.message_iv),each.getUrl(),R.drawable.default_info_pic_one,layoutParams.width,layoutParams.height);
                            }
                        }
                    }
                    // The message travels in the tag so the click can find it, and the preview
                    // receives the whole list.
                    viewHolder.getImageView(R.id.message_iv).setTag(R.id.tag_obj,msg);
                    viewHolder.getImageView(R.id.message_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ignores rapid repeat taps so the preview is not opened twice.
                            if (ClickUtil.isFastClick()){
                                return;
                            }
                            TIMMessage tmp = (TIMMessage) v.getTag(R.id.tag_obj);
                            ImUtils.showImagePreview(getData2(), tmp, v);
                        }
                    });
                    break;
                default:
                    viewHolder.getTextView(R.id.message_text).setVisibility(View.VISIBLE);
                    viewHolder.getImageView(R.id.message_iv).setVisibility(View.GONE);
                    viewHolder.getTextView(R.id.message_text).setText("不支持的消息类型");
                    break;
            }


            if (listItem.isSelf() && !listItem.getCustomStr().equals("service_hint")){
                ImageView messageStatus = viewHolder.getImageView(R.id.message_status);
                TIMMessageStatus status = msg.status();
                //检查当前消息的发送状态
                if (status == TIMMessageStatus.Sending || (status == TIMMessageStatus.SendFail && "RETRY".equals(listItem.getCustomStr()))) {
                    messageStatus.setVisibility(View.VISIBLE);
                    messageStatus.setBackgroundResource(R.drawable.loading);
                    messageStatus.setOnClickListener(null);
                    messageStatus.setTag(R.id.tag_obj, null);

                    Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_tip_guaimao);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    if (operatingAnim != null) {
                        messageStatus.startAnimation(operatingAnim);
                    }
                    // Keeping the animation in a tag lets a later bind of this recycled view
                    // cancel it.
                    messageStatus.setTag(R.id.tag_anim, operatingAnim);
                } else  if (status == TIMMessageStatus.SendFail){
                    // Failure: any running spinner is stopped and the icon becomes a retry button
                    // holding this message as its tag.
                    messageStatus.setVisibility(View.VISIBLE);
                    messageStatus.setBackgroundResource(R.drawable.ic_fail);
                    Animation operatingAnim = (Animation) messageStatus.getTag(R.id.tag_anim);
                    if (operatingAnim != null) {
                        messageStatus.clearAnimation();
                        operatingAnim.cancel();
                    }
                    messageStatus.setTag(R.id.tag_obj, listItem);
                    messageStatus.setOnClickListener(this);
                    messageStatus.setTag(R.id.tag_anim, null);
                }
                else {
                    messageStatus.setVisibility(View.GONE);
                    // A sent message loses any leftover "RETRY" mark.
                    listItem.setCustomStr("");
                    Animation operatingAnim = (Animation) messageStatus.getTag(R.id.tag_anim);
                    if (operatingAnim != null) {
                        messageStatus.clearAnimation();
                        operatingAnim.cancel();
                    }
                    messageStatus.setTag(R.id.tag_anim, null);
                }
            }

        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder vh) {

    }

    /**
     * No refresh is triggered here; rows pick up the new profile when they are next bound.
     */
    public void setUserProfile(TIMUserProfile userProfile) {
        this.userProfile = userProfile;
    }


    @Override
    public void onClick(View v) {
        // Debounces both retry and avatar taps.
        if (ClickUtil.isFastClick()){
            return;
        }
        if (v.getId() == R.id.message_status){
            //重试
            TIMMessage tmpMsg = (TIMMessage) v.getTag(R.id.tag_obj);
            // Marked before sending so the refresh in onPrepare shows the spinner even though the
            // status may still read SendFail.
            tmpMsg.setCustomStr("RETRY");
            LogUtil.debugMessage(tmpMsg.getMsgId());

            // Each callback finds the message's current index and refreshes only that row;
            // onFailure also shows a toast and clears "RETRY" on the clicked message so the next
            // bind shows the fail icon again.
            ImUtils.sendMessage2(tmpMsg, new ImUtils.MessageCallback() {
                @Override
                public void onPrepare(Object data) {
                    notifyChanged((TIMMessage) data);
                }

                @Override
                public void onFailure(String error, Object data) {
                    notifyFailure(error, (TIMMessage) data);
                }

                @Override
                public void onSuccess3(Object timMessage) {
                    notifySuccess((TIMMessage) timMessage);
                }

                public void notifySuccess(TIMMessage data) {
                    data.setCustomStr("");
                    int  position = ImUtils.indexOfMessage(getData2(), data);
                    // indexOfMessage returns -1 when the message is no longer in the list, and
                    // then no row is refreshed.
                    if (position != -1) {
                        notifyItemChanged(position);
                    }
                }

                public void notifyChanged(TIMMessage data) {
                    int  position = ImUtils.indexOfMessage(getData2(), data);
                    if (position != -1) {
                        notifyItemChanged(position);
                    }
                }

                public void notifyFailure(String error, TIMMessage data) {
                    ToastUtils.showToast("发送失败");
                    tmpMsg.setCustomStr("");

                    int  position = ImUtils.indexOfMessage(getData2(), data);
                    if (position != -1) {
                        notifyItemChanged(position);
                    }
                }
            });


        }else if (v.getId() == R.id.message_avator){
            //进入到用户详情 //游戏专员不可点击.
            String userId = v.getTag(R.id.tag_obj).toString();
            // The service id lists are read from preferences as comma-separated strings, with an
            // empty default.
            String official_services = PrefsUtil.getString("official_service_ids", "");
            String game_services = PrefsUtil.getString("game_service_ids", "");
            // Service accounts are excluded, so tapping their avatar does nothing.
            boolean isService = CommonUtils.isInCommaList(userId.replace("test", ""), official_services) || CommonUtils.isInCommaList(userId.replace("test", ""), game_services);
            if (isService)return;
            ActivityNavigator.startUserDetailById((Activity) context,userId.replace("test",""));
        }

    }

    /**
     * True only when timestamp1 exceeds timestamp2 by more than 20 × 60 = 1200; e.g. 2300 against
     * 1000 gives 1300, which is true, a difference of exactly 1200 gives false, and negative
     * differences are always false.
     */
    private boolean isTimeGapExceeded(long timestamp1, long timestamp2) {
        final long gapInSeconds = 20*60;
        long diff = timestamp1 - timestamp2;
        return diff > gapInSeconds;
    }

}
