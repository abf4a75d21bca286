/*
 * Pages through three months of sign-in calendars, with the current month on the last page. Each
 * page is a seven-column grid of 42 day cells from buildMonthDays. The current month's cells are
 * merged in the constructor with the records passed in. Earlier months are requested from
 * loadSignList when their page is first built. The result is merged the same way, cached by month
 * offset in record, and only then set as the grid's adapter. Until that request returns, the
 * page's grid has no adapter.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.SignRecord;
import com.gm88.v2.util.DateTimeUtil;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class SignPagerAdapter extends PagerAdapter{

    /**
     * Merged day lists keyed by month offset: 0 for the current month, -1 and -2 for earlier ones.
     */
    HashMap<Integer,ArrayList<SignRecord>> record = new HashMap<>();
    private Context context;
    public SignPagerAdapter(Context context, ArrayList<SignRecord> records){
        this.context = context;
        ArrayList<SignRecord> monthDays = buildMonthDays(0);
        for(int i=0;i<monthDays.size();i++){
            SignRecord signRecord = monthDays.get(i);

            // indexOf matches a record to a day cell through SignRecord.equals. The matched record
            // takes over the cell's day_date and second values and then replaces the cell, so each
            // cell keeps its own timestamp while carrying the record's data.
            int j = records.indexOf(signRecord);
            if(j!=-1){
                records.get(j).setDay_date(signRecord.getDay_date());
                records.get(j).setSecond(signRecord.getSecond());
                monthDays.set(i,records.get(j));
            }
        }
        record.put(0,monthDays);
    }
    @Override
    public int getCount() {
        // The page count is fixed, so the offsets run from -2 to 0.
        return 3;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // the last page is the current month, earlier pages are previous months
        final int monthOffset = (position-getCount()+1);

        ArrayList<SignRecord> initRecord;
        if((initRecord = record.get(monthOffset)) == null){
            initRecord = buildMonthDays(monthOffset);
        }
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.view_recycle, container, false);

        recyclerView.setLayoutManager(new GridLayoutManager(context,7));
        // A month that is already cached binds at once with no request. This includes the current
        // month, filled in by the constructor.
        if(record.get(monthOffset)!=null){
            SignRecordAdapter pagerAdapter = new SignRecordAdapter(context,record.get(monthOffset),monthOffset);
            recyclerView.setAdapter(pagerAdapter);
        }else{
            final ArrayList<SignRecord> finalInitRecord = initRecord;

            // Midnight on the 1st of the target month. Its year-month string chooses which month's
            // records are requested.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH,monthOffset);
            c.set(Calendar.DAY_OF_MONTH,1);
            c.set(Calendar.HOUR_OF_DAY,0);
            c.set(Calendar.MINUTE,0);
            c.set(Calendar.SECOND,0);
            c.set(Calendar.MILLISECOND,0);
            ApiClient2.getInstance().loadSignList(DateTimeUtil.formatTimestampWith(c.getTime().getTime()/1000,DateTimeUtil.yearMonth), new ActivitySubscriber() {
                @Override
                public void onNext(Object o) {
                    // The result is cast unchecked to a SignRecord list before merging.
                    mergeRecords((ArrayList<SignRecord>)o);
                }
                public void mergeRecords(ArrayList<SignRecord> signRecords){


                    for(int i=0;i<finalInitRecord.size();i++){
                        SignRecord signRecord = finalInitRecord.get(i);

                        int j = signRecords.indexOf(signRecord);
                        if(j!=-1){
                            signRecords.get(j).setDay_date(signRecord.getDay_date());
                            signRecords.get(j).setSecond(signRecord.getSecond());

                            SignRecord signRecord1 = signRecords.get(j);
                            finalInitRecord.set(i,signRecord1);
                        }
                    }

                    // Caching the merged list means that rebuilding this page later binds it
                    // directly instead of requesting it again.
                    record.put(monthOffset,finalInitRecord);
                    SignRecordAdapter pagerAdapter = new SignRecordAdapter(context,finalInitRecord,monthOffset);
                    recyclerView.setAdapter(pagerAdapter);
                }
            });
        }
        container.addView(recyclerView);
        return recyclerView;
    }


    // 42 day cells (six weeks) starting on the Sunday on or before the first of the month
    ArrayList<SignRecord> buildMonthDays(int monthOffset){

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH,monthOffset);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);

        ArrayList<SignRecord> result = new ArrayList<>();

        // DAY_OF_WEEK runs from 1 for Sunday, so this is the number of cells before the 1st. For
        // example, a month starting on Wednesday (4) gets 3 leading days.
        int firstWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        for(int i=firstWeek;i>=1;i--){
            // Each earlier cell is a whole 86400-second step back from midnight on the 1st.
            result.add(new SignRecord(calendar.getTime().getTime()/1000 - i*24*3600));
        }
        // This adds 43 - DAY_OF_WEEK cells. For a Wednesday start that is 39 cells, which with the
        // 3 leading cells makes 42. For a Sunday start it is 0 leading cells and 42 here.
        for(int i=0;i<=42 - calendar.get(Calendar.DAY_OF_WEEK);i++){
            result.add(new SignRecord(calendar.getTime().getTime()/1000 + i*24*3600));
        }
        return result;
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page's key object is the RecyclerView returned by instantiateItem.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the RecyclerView that instantiateItem added for this page.
        container.removeView((View) object);
    }
}
