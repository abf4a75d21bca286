/*
 * Detects the soft keyboard opening and closing by checking the visible display frame of an
 * activity's window on every global layout pass. The watch method creates the watcher and attaches
 * a listener, and release detaches both. The listener setter is private, so watch is the way to
 * receive callbacks.
 */
package com.gm88.game.views;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听键盘的状态。
 */
public class SoftKeyBoardWatcher {

    private View decorView;
    private SoftKeyBoardChangeListener listener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    int windowHeight = 0;

    public SoftKeyBoardWatcher(Activity act){
        decorView = act.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();
                // The first layout pass only records a baseline. Later, a change of more than
                // 200px in either direction reports the difference and becomes the new baseline;
                // smaller changes are ignored and leave the baseline unchanged. With a baseline of
                // 1800, a frame of 1000 reports the keyboard shown at 800, and a return to 1800
                // reports it hidden at 800.
                if(windowHeight == 0) {
                    windowHeight = visibleHeight;
                }else if(windowHeight == visibleHeight){
                    // 高度未变化
                }else if(windowHeight - visibleHeight>200){
                    if(listener!=null){
                        listener.onKeyboardShown(windowHeight - visibleHeight);
                    }
                    windowHeight = visibleHeight;
                }else if(visibleHeight - windowHeight>200){
                    if(listener!=null){
                        listener.onKeyboardHidden(visibleHeight - windowHeight);
                    }
                    windowHeight = visibleHeight;
                }
            }
        };

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    private void setOnSoftKeyBoardChangeListener(SoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public static SoftKeyBoardWatcher watch(Activity act, SoftKeyBoardChangeListener listener){
        SoftKeyBoardWatcher watcher = new SoftKeyBoardWatcher(act);
        watcher.setOnSoftKeyBoardChangeListener(listener);
        return watcher;
    }

    public void release(){
        listener = null;
        if(decorView!=null && layoutListener!=null)
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public interface SoftKeyBoardChangeListener{
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden(int keyboardHeight);
    }
}
