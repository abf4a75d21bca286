/*
 * Adds a view to an activity's content frame for a fixed number of seconds and removes it when a
 * delayed handler message arrives or when dismiss is called. The show method attaches the view
 * with wrap-content size, 60px side margins and the given gravity, then schedules message 1. Both
 * the handler and dismiss clear the showing flag and detach the view if it still has a parent.
 */
package com.gm88.game.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm88.v2.util.ActivityNavigator;

/**
 * 在Activity的内容区域上限时显示一个视图。
 */
public class TimedOverlay {
    public static final double LONG_DURATION = 3 + 0.5;//3.5秒
    public static final double SHORT_DURATION = 2;//2秒

    private boolean showing = false;
    private double durationSeconds;
    private Activity activity;
    private View view;
    private FrameLayout.LayoutParams layoutParams;
    private Handler handler;

    /**
     * @param durationSeconds display duration
     */
    private TimedOverlay(Activity act, View view, double durationSeconds, int gravity) {

        activity = act;
        this.view = view;
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.setMargins(60, 0, 60, 0);
        layoutParams.gravity = gravity;
        this.durationSeconds = durationSeconds;
        // A Handler built without a looper binds to the looper of the constructing thread, so
        // create must run on a thread with a looper, and the timed removal happens on that thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 1){
                    showing = false;
                    // Removal is skipped when the view is already detached or when
                    // ActivityNavigator reports the activity as no longer valid.
                    if(TimedOverlay.this.view.getParent()!=null && ActivityNavigator.isActivityValid(activity)){
                        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
                        viewGroup.removeView(TimedOverlay.this.view);
                    }
                }
            }
        };

    }

    public static TimedOverlay create(Activity act, View view, double durationSeconds, int gravity) {
        return new TimedOverlay(act, view, durationSeconds, gravity);
    }

    public void show() {
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        viewGroup.addView(view, layoutParams);
        showing = true;
        // Seconds become milliseconds and are truncated: LONG_DURATION of 3.5 gives 3500ms.
        handler.sendEmptyMessageDelayed(1, (long) (durationSeconds*1000));
    }

    /**
     * The pending auto-dismiss message is removed from the queue.
     */
    public void dismiss(){
        showing = false;
        handler.removeMessages(1);
        if(view.getParent()!=null){
            ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            viewGroup.removeView(view);
        }
    }

    public boolean isShowing() {
        return showing;
    }
}
