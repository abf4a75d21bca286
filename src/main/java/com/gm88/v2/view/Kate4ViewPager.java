/*
 * ViewPager that accepts only a Kate4ViewPagerAdapter, can advance itself one page every four
 * seconds, and reports page selections together with the object stored under the R.id.tag_obj tag.
 * A Timer thread sends messages to a Handler that moves to the next page; attaching, detaching and
 * touches start and stop that timer. The nested adapter can fake an endless loop by reporting many
 * times more pages than items and mapping each page back to an item index.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gm88.v2.adapter.ItemTypeProvider;
import com.gm88.v2.util.LogUtil;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Kate4ViewPager extends ViewPager {

    private boolean autoScroll;
    private boolean circle;
    private Handler autoScrollHandler;
    private Timer autoScrollTimer;
    private OnPageSelectedListener pageChangeListener;
    private Kate4ViewPagerAdapter kateAdapter;

    public Kate4ViewPager(@NonNull Context context) {
        super(context);
        init();
    }

    public Kate4ViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // Any other adapter is not set at all; the exception is thrown and caught only to print
        // its stack trace.
        if (adapter instanceof Kate4ViewPagerAdapter) {
            super.setAdapter(adapter);
            kateAdapter = (Kate4ViewPagerAdapter) adapter;
        } else
            try{
                throw new Exception("Kate4ViewPager adapter类型必须为"+Kate4ViewPagerAdapter.class.getSimpleName());
            }catch (Exception e){
                e.printStackTrace();
            }

    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setOnPageChangeListener(OnPageSelectedListener listener) {
        this.pageChangeListener = listener;
    }

    private void init() {
        // The Handler is bound to the thread that creates the view, so the Timer thread's messages
        // move the page there. Each message advances by exactly one page.
        autoScrollHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                setCurrentItem(getCurrentItem() + 1);
            }
        };
        // The listener passed to setOnPageChangeListener is stored separately and called from this
        // forwarder, so the parent class only ever holds the forwarder.
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null)
                    pageChangeListener.onPageSelected2(position, getTag(R.id.tag_obj));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Reports the current page without a page change, for example the first page, which
     * onPageSelected does not report on its own.
     */
    public void notifySelectedPage(){
        if (pageChangeListener != null)
            pageChangeListener.onPageSelected2(getCurrentItem(), getTag(R.id.tag_obj));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.debugMessage("onAttachedToWindow");
        // autoScroll is checked on attach and on lift. Changing it afterwards takes effect on the
        // next attach or lift.
        if (autoScroll)
            startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.debugMessage("onDetachedFromWindow");
        stopAutoScroll();
    }

    public void stopAutoScroll() {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
    }

    /**
     * The first page move comes after 4000 ms, then one every 4000 ms. Any running timer is
     * cancelled first, so only one timer runs at a time.
     */
    public void startAutoScroll() {
        stopAutoScroll();
        autoScrollTimer = new Timer();
        autoScrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                autoScrollHandler.sendEmptyMessage(1);
            }
        }, 4000, 4000);
    }

    /**
     * Same as startAutoScroll, except the first move comes after 100 ms.
     */
    public void startAutoScrollDelayed(){
        stopAutoScroll();
        autoScrollTimer = new Timer();
        autoScrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                autoScrollHandler.sendEmptyMessage(1);
            }
        }, 100, 4000);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Scrolling pauses while a finger is down and restarts on lift when autoScroll is
        // on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            stopAutoScroll();
        else if (ev.getAction() == MotionEvent.ACTION_UP && autoScroll)
            startAutoScroll();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same handling as in onInterceptTouchEvent, for touches this pager receives directly.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            stopAutoScroll();
        else if (ev.getAction() == MotionEvent.ACTION_UP && autoScroll)
            startAutoScroll();
        return super.onTouchEvent(ev);
    }

    public interface OnPageSelectedListener {
        void onPageSelected2(int position, Object obj);
    }


    /**
     * Subclasses create the pages and must return the page view itself from instantiateItem,
     * because isViewFromObject compares by identity and destroyItem removes that object as a view.
     */
    public static class Kate4ViewPagerAdapter<T> extends PagerAdapter implements ItemTypeProvider {

        protected Context context;
        protected boolean circular;
        protected ArrayList<T> items;

        public Kate4ViewPagerAdapter(Context _context, ArrayList<T> _items, boolean _circular) {
            context = _context;
            circular = _circular;
            items = _items;
        }

        @Override
        public int getCount() {
            // Circular mode reports 10000 pages per item; for example, 3 items give 30000 pages.
            return circular ? items.size() * 10000 : items.size();
        }

        @Override
        public int getTypeCount() {
            return items.size();
        }

        /**
         * In circular mode the middle page maps to item 0. With 3 items the middle is 15000, so
         * page 15001 gives 1. Page 2 gives -14998, which is raised by 3 until it reaches 2, so
         * index 2.
         */
        @Override
        public int getItemType(int position) {
            if (circular) {
                int position2 = position - (items.size() * 10000 / 2);
                while (position2 < 0) {
                    position2 += items.size();
                }
                return position2 % items.size();
            }
            return position;
        }


        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        public void setItems(ArrayList<T> _items) {
            // Replaces the list reference and tells the pager to count its pages again.
            items = _items;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
