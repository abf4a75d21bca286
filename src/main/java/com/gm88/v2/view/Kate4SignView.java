package com.gm88.v2.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gm88.v2.adapter.SignPagerAdapter;
import com.gm88.v2.bean.SignRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Sign-in calendar: the month's name, the week days and a pager of month grids (SignPagerAdapter),
 * opened on the current month; swiping right shows earlier months. Unsigned days of the current
 * month can be signed or patched from their cells.
 */
public class Kate4SignView extends LinearLayout {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private TextView monthView;
    private ViewPager pager;
    private SignPagerAdapter adapter;

    public Kate4SignView(Context context) {
        super(context);
        initView();
    }

    public Kate4SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        monthView = new TextView(getContext());
        monthView.setGravity(Gravity.CENTER);
        monthView.setTextColor(Color.parseColor("#4C4C4C"));
        monthView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        monthView.setPadding(0, dp(10), 0, dp(10));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekRow = new LinearLayout(getContext());
        weekRow.setOrientation(HORIZONTAL);
        for (String day : WEEK_DAYS) {
            TextView dayView = new TextView(getContext());
            dayView.setText(day);
            dayView.setGravity(Gravity.CENTER);
            dayView.setTextColor(Color.parseColor("#909090"));
            dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            weekRow.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        weekRow.setPadding(0, 0, 0, dp(6));
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pager = new WrapContentViewPager(getContext());
        pager.setId(View.generateViewId());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMonth(position);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The current month's records; earlier months are loaded by the adapter when shown. Calling it
     * again (after a sign-in) rebuilds the calendar on the current month.
     */
    public void setSignRecords(ArrayList<SignRecord> signRecords) {
        adapter = new SignPagerAdapter(getContext(), signRecords != null ? signRecords : new ArrayList<SignRecord>());
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(adapter.getCount());
        int current = adapter.getCount() - 1;
        pager.setCurrentItem(current, false);
        showMonth(current);
    }

    private void showMonth(int position) {
        if (adapter == null) {
            return;
        }
        // The last page is the current month, as in SignPagerAdapter.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, position - adapter.getCount() + 1);
        monthView.setText(new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(calendar.getTime()));
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * ViewPager as tall as its tallest page, so the month grid decides the calendar's height.
     */
    private static class WrapContentViewPager extends ViewPager {

        WrapContentViewPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The first pass adds the pages; their tallest height then fixes the pager's.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            if (height > 0) {
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
            }
        }
    }
}
