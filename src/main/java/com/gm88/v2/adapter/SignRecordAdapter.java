/*
 * Draws one month of sign-in records as calendar cells and handles signing in from those cells.
 * Each cell's text, colour, background and whether it can be clicked depend on four things: where
 * the record's second falls against the month window and the server clock, whether its sign_id is
 * set, whether its sign_date equals today, and whether the month is the current one. Clicking
 * today's unsigned cell calls signIn directly. Clicking an earlier unsigned day first loads the
 * patch cost, shows SignInPatchWindow, and calls signInPatch from the window's callback. On
 * success, both paths mark the record signed locally, redraw the list, post a RewardResult on the
 * EventBus and log a statistics event.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.event.RewardResult;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.bean.MissionReward;
import com.gm88.v2.bean.SignInPatchCost;
import com.gm88.v2.bean.SignRecord;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.view.StatCallback;
import com.gm88.v2.window.SignInPatchWindow;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class SignRecordAdapter extends BaseRecycleViewAdapter<SignRecord> implements View.OnClickListener {
    /**
     * Start of the shown month in epoch seconds, inclusive; monthEnd below is the start of the
     * next month, exclusive, so a record belongs to the month when monthStart <= second <
     * monthEnd.
     */
    private long monthStart;
    private long monthEnd;
    /**
     * Server date in DateTimeUtil.date format, fixed for the adapter's life and compared by string
     * equality with each record's sign_date, so both must use the same format.
     */
    private String today;
    /**
     * 0 means the current month, the only month in which unsigned days can be clicked.
     */
    private int monthOffset;

    public SignRecordAdapter(Context context, ArrayList<SignRecord> list, int monthOffset) {
        super(context, list);

        Calendar calendar=Calendar.getInstance();
        // The offset moves the device-clock month before the day and time are set to the first
        // instant; for example, offset -1 during March gives 1 February 00:00:00.000 local time.
        calendar.add(Calendar.MONTH,monthOffset);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        this.monthOffset=monthOffset;
        // Divided by 1000 so the bound is in seconds, the same unit as SignRecord.getSecond().
        monthStart= calendar.getTime().getTime()/1000;
        // Adding one month to the first of the month gives the first of the next month, so
        // Calendar handles 28 to 31 day lengths; for example, 1 February becomes 1 March.
        calendar.add(Calendar.MONTH,1);
        monthEnd= calendar.getTime().getTime()/1000;
        today= DateTimeUtil.formatTimestampWith(DateTimeUtil.getServerTime()/1000,DateTimeUtil.date);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderSignRecord(LayoutInflater.from(context)
                .inflate(R.layout.v2_item_sign_record,parent,false));
    }

    @Override
    protected void bindItem(final RecyclerView.ViewHolder holder, final SignRecord signRecord, final int index) {
        // Any other holder type is left unbound.
        if(holder instanceof ViewHolderSignRecord){
            final ViewHolderSignRecord viewHolderSignRecord = (ViewHolderSignRecord) holder;

            // Days in the future or outside the shown month are plain and not clickable
            if(signRecord.getSecond()> DateTimeUtil.getServerTime()/1000
                    ||signRecord.getSecond()<monthStart
                    ||signRecord.getSecond()>=monthEnd){
                // Future days and padding days from neighbouring months show only their day
                // number.
                viewHolderSignRecord.getTextView(R.id.day_date).setText(signRecord.getDay_date());
                viewHolderSignRecord.getTextView(R.id.day_date).setTextColor(context.getResources().getColor(R.color.v2_text_color_b3b3b3));
                viewHolderSignRecord.getTextView(R.id.day_date).setBackgroundResource(R.drawable.bg_gray_circlef9f9f9);
                // Holders are recycled, so the listener a cell may have had in an earlier bind
                // must be cleared here.
                viewHolderSignRecord.getTextView(R.id.day_date).setOnClickListener(null);
                return;
            }

            // TextUtils.isEmpty treats both null and "" as not signed.
            if(TextUtils.isEmpty(signRecord.getSign_id())){
                if(monthOffset==0){
                    // In the current month, an unsigned today shows 今 and any earlier unsigned day
                    // shows 补; both can be clicked, and future days were already excluded above.
                    if(signRecord.getSign_date().equals(today)){
                        viewHolderSignRecord.getTextView(R.id.day_date).setText("今");
                        viewHolderSignRecord.getTextView(R.id.day_date).setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
                        viewHolderSignRecord.getTextView(R.id.day_date).setBackgroundResource(R.drawable.bg_gray_circlef9f9f9);
                    }else{
                        viewHolderSignRecord.getTextView(R.id.day_date).setText("补");
                        viewHolderSignRecord.getTextView(R.id.day_date).setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        viewHolderSignRecord.getTextView(R.id.day_date).setBackgroundResource(R.drawable.bg_gray_circlef9f9f9);
                    }
                    // onClick reads the record and index from these tags, so they are set together
                    // with the listener.
                    viewHolderSignRecord.getTextView(R.id.day_date).setOnClickListener(this);
                    viewHolderSignRecord.getTextView(R.id.day_date).setTag(R.id.tag_obj,signRecord);
                    viewHolderSignRecord.getTextView(R.id.day_date).setTag(R.id.tag_index,index);
                }else{
                    viewHolderSignRecord.getTextView(R.id.day_date).setOnClickListener(null);
                    viewHolderSignRecord.getTextView(R.id.day_date).setText(signRecord.getDay_date());
                    viewHolderSignRecord.getTextView(R.id.day_date).setTextColor(context.getResources().getColor(R.color.v2_text_color_b3b3b3));
                    viewHolderSignRecord.getTextView(R.id.day_date).setBackgroundResource(R.drawable.bg_gray_circlef9f9f9);
                }
            }else{
                // A signed today shows 今 in the primary colour; a signed earlier day shows only
                // the ic_success background. Neither can be clicked.
                if(signRecord.getSign_date().equals(today)){
                    viewHolderSignRecord.getTextView(R.id.day_date).setOnClickListener(null);
                    viewHolderSignRecord.getTextView(R.id.day_date).setText("今");
                    viewHolderSignRecord.getTextView(R.id.day_date).setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    viewHolderSignRecord.getTextView(R.id.day_date).setBackgroundResource(R.drawable.bg_gray_circlef9f9f9);
                }else{
                    viewHolderSignRecord.getTextView(R.id.day_date).setOnClickListener(null);
                    // The text is cleared so that only the success icon shows in the cell.
                    viewHolderSignRecord.getTextView(R.id.day_date).setText("");
                    viewHolderSignRecord.getTextView(R.id.day_date).setBackgroundResource(R.drawable.ic_success);
                }
            }
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerView) {

    }


    @Override
    public void onClick(View v) {
        // Relies on both tags, which bindItem sets only on clickable cells.
        final SignRecord signRecord = (SignRecord) v.getTag(R.id.tag_obj);
        final int index = (int) v.getTag(R.id.tag_index);
        // Today takes the direct sign-in path; any other clickable day must go through the
        // patch-cost window.
        if(signRecord.getSign_date().equals(today)){
            // context is cast to Activity for the subscriber, so the adapter must be built with an
            // Activity context or this throws ClassCastException.
            ApiClient2.getInstance().signIn(new SwipeRefreshSubscriber((Activity) context) {
                @Override
                public void onNext(Object data) {
                    onSignSuccess((MissionReward) data);
                }

                public void onSignSuccess(MissionReward reward){
                    // bindItem treats any non-empty sign_id as signed, so "1" is enough to
                    // redraw the cell as signed without reloading.
                    signRecord.setSign_id("1");
                    notifyDataSetChanged();
                    // The flag is true here and false in sign(), so listeners can tell a normal
                    // sign-in from a patch.
                    EventBus.getDefault().post(new RewardResult(reward,true));
                    //签到成功
                    UStatisticsUtil.onEventFile(context, "SIGN_SUCCESS", "", "other", "签到成功", null);
                }
            });
        }else{
            // The cost is fetched before any patch request; only the window's onResult callback
            // goes on to sign().
            ApiClient2.getInstance().getSignPatchCost(new ActivitySubscriber((Activity) context) {
                @Override
                public void onNext(Object data) {
                    onPatchCostLoaded((SignInPatchCost) data);
                }

                public void onPatchCostLoaded(SignInPatchCost cost){
                    SignInPatchWindow.showSignInPatch((Activity) context, cost, new StatCallback() {
                        @Override
                        public void onResult(Object o) {
                            // Whatever object the window passes is ignored; the callback alone
                            // triggers the patch request.
                            sign(signRecord);
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends a patch sign-in for the record's sign_date, then applies the same local marking as
     * today's sign-in, with a false flag.
     */
    private void  sign(final SignRecord signRecord){
        ApiClient2.getInstance().signInPatch(signRecord.getSign_date(), new SwipeRefreshSubscriber((Activity) context) {
            @Override
            public void onNext(Object data) {
                onSignSuccess((MissionReward) data);
            }

            public void onSignSuccess(MissionReward reward){
                signRecord.setSign_id("1");
                notifyDataSetChanged();
                EventBus.getDefault().post(new RewardResult(reward,false));
                //签到成功
                UStatisticsUtil.onEventFile(context, "SIGN_SUCCESS", "", "other", "签到成功", null);
            }
        });
    }

    /**
     * Adds nothing to the base holder; bindItem uses its getTextView lookup.
     */
    public static class ViewHolderSignRecord extends BaseRecyeViewViewHolder{

        public ViewHolderSignRecord(View itemView) {
            super(itemView);
        }
    }
}
