/*
 * Describes what an empty-state page shows: an image resource, a hint, an optional button label
 * and the Runnable that the button runs. Static factories build the three preset cases: no data,
 * load error with a retry action, and login required with a login action. getHomeRunnable builds
 * an action that posts a CategoryHolder event and then opens MainActivityV2 from the top activity
 * in ActivityStack.
 */
package com.gm88.v2.bean;

import android.content.Intent;

import com.gm88.game.event.CategoryHolder;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.util.ActivityStack;
import com.kate4.game.R;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class EmptyPageConfig implements Serializable {
    /**
     * Type codes for callers to choose a page style; nothing in this class reads them.
     */
    public static final int EMPTY_TYPE_NODATA = 1;
    public static final int EMPTY_TYPE_ERROR = 2;
    public static final int EMPTY_TYPE_LOGIN = 3;
    public static final int EMPTY_TYPE_NO_PERMISSION = 4;
    private int imgResId;
    private String hint;
    private String btnText;
    private Runnable action;

    public static EmptyPageConfig getDefault() {
        EmptyPageConfig emptyPageConfig = new EmptyPageConfig();
        emptyPageConfig.setImgResId(R.drawable.bg_empty);
        // getDefault sets no button text or action, so both stay null.
        emptyPageConfig.setHint("暂无数据");
        return emptyPageConfig;
    }

    public static EmptyPageConfig getErrorDefault(Runnable action) {
        EmptyPageConfig emptyPageConfig = new EmptyPageConfig();
        emptyPageConfig.setImgResId(R.drawable.bg_empty_error);
        emptyPageConfig.setHint("网络连接失败，点击重新加载");
        emptyPageConfig.setBtnText("重新加载");
        emptyPageConfig.setAction(action);
        return emptyPageConfig;
    }

    public static EmptyPageConfig getLoginDefault(Runnable action) {
        EmptyPageConfig emptyPageConfig = new EmptyPageConfig();
        emptyPageConfig.setImgResId(R.drawable.bg_empty_login);
        emptyPageConfig.setHint("先登录后查看");
        emptyPageConfig.setBtnText("戳我登录");
        emptyPageConfig.setAction(action);
        return emptyPageConfig;
    }

    /**
     * The no-argument constructor leaves imgResId at 0 and the other fields null until the setters
     * run.
     */
    public EmptyPageConfig() {
    }

    public EmptyPageConfig(int imgResId, String hint) {
        this.imgResId = imgResId;
        this.hint = hint;
    }

    public EmptyPageConfig(int imgResId, String hint, String btnText, Runnable action) {
        this.imgResId = imgResId;
        this.hint = hint;
        this.btnText = btnText;
        this.action = action;
    }

    /**
     * 首页空页面点击
     */
    public static Runnable getHomeRunnable(final int kind) {
        // kind is captured, so each Runnable keeps the category it was created with.
        return new Runnable() {
            @Override
            public void run() {
                // The event is posted before navigating, so subscribers that are already alive
                // receive the kind before MainActivityV2 starts.
                EventBus.getDefault().post(new CategoryHolder(kind));
                // The intent is built with, and launched from, whichever activity ActivityStack
                // reports on top when the action runs, not when the action was created.
                Intent intent = new Intent(ActivityStack.top(), MainActivityV2.class);
                ActivityStack.top().startActivity(intent);
            }
        };
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public Runnable getAction() {
        return action;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }
}
