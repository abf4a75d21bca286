/*
 * Abstract base for screens that share a title bar. onCreate inflates getLayoutId(), binds the
 * title views with ButterKnife, sets up the status bar through ImmersionBar unless useStatusBar()
 * returns false, registers with EventBus, and only then calls initView(), so subclasses see bound
 * views. onDestroy unbinds, unregisters and makes a final ImmersionBar call. The setters switch
 * each title slot between a text and an image variant and manage prompt and badge counters, and
 * the empty click handlers are left for subclasses to override.
 */
package com.gm88.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gm88.v2.base.BaseEvent;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Fully qualified name of the runtime subclass, not of BaseActivity.
     */
    public final String className = this.getClass().getName();
    /**
     * Last value passed to setPromptCount; hidePrompt does not change it.
     */
    private int promptCount;

    @BindView(R.id.txt_prompt)
    TextView mTxtPrompt;

    @BindView(R.id.img_title_right_prompt)
    ImageView mRightPrompt;

    private Unbinder unbinder;
    @BindView(R.id.layout_title)
    View mLayoutTitle;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_title_left)
    TextView mTxtTitleLeft;
    @BindView(R.id.txt_title_right)
    TextView mTxtTitleRight;
    @BindView(R.id.img_title_left)
    ImageView mImgTitleLeft;
    @BindView(R.id.img_title_center)
    ImageView mImgTitleCenter;
    @BindView(R.id.img_title_right)
    ImageView mImgTitleRight;
    @BindView(R.id.img_with_prompt)
    ImageView mImgWithPrompt;

    /**
     * The optional views here are looked up with plain findViewById, so they are null in layouts
     * that lack them.
     */
    @BindView(R.id.layout_title_v1)
    @Nullable
    View layoutTitleV1;
    @BindView(R.id.layout_title_v2)
    @Nullable
    View mLayoutTitleV2;
    @BindView(R.id.rl_message)
    @Nullable
    RelativeLayout rlMessage;
    @BindView(R.id.rl_message_count)
    @Nullable
    TextView rlMessageCount;
    @BindView(R.id.rl_download)
    @Nullable
    RelativeLayout rlDownload;
    @BindView(R.id.rl_download_count)
    @Nullable
    TextView rlDownloadCount;
    @BindView(R.id.ll_search)
    @Nullable
    LinearLayout llSearch;

    public abstract int getLayoutId();

    public abstract void initView();

    private boolean titleCentered = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        if (useStatusBar()) {
            ImmersionBar.with(this)
                    .a(R.color.color_white)
                    .b(true).c(true)
                    .init();
        }
        // Registration comes after binding and before initView, so event handlers can rely on
        // bound views.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null only if onCreate did not reach the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).g();
    }

    @Subscribe
    public void onEvenent(BaseEvent baseEvent) {

    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing, while the focused view and its window token
        // still exist.
        hideKeyboard(this);
        super.finish();
    }

    /**
     * Does nothing when no view has focus or the InputMethodManager is unavailable.
     */
    private void hideKeyboard(Activity activityArg) {
        View view = activityArg.getCurrentFocus();
        if (view == null)
            return;
        InputMethodManager imm = (InputMethodManager) activityArg.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Taps on the left image and the left text both arrive here; the default does nothing.
     */
    @OnClick({R.id.img_title_left, R.id.txt_title_left})
    public void onTitleLeftClick(View view) {
    }

    @OnClick({R.id.img_title_right, R.id.txt_title_right})
    public void onTitleRightClick(View view) {
    }

    @OnClick(R.id.img_with_prompt)
    public void onTitleRightTwoClick(View view) {
    }

    public void setTitleBarColor(@ColorRes int color) {
        mLayoutTitle.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    /**
     * Passing false shows the text title and hides the centre image.
     */
    public void setCenterTitle(String title) {
        setCenterTitleMode(false);
        mTxtTitle.setText(title);
    }

    @Override
    public void setTitle(@StringRes int titleRes) {
        setCenterTitleMode(false);
        mTxtTitle.setText(titleRes);
    }

    public void setCenterIcon(@DrawableRes int drawRes) {
        setCenterTitleMode(true);
        mImgTitleCenter.setImageResource(drawRes);
    }

    public void setLeftTitle(@StringRes int titleRes) {
        mImgTitleLeft.setVisibility(View.GONE);
        mTxtTitleLeft.setVisibility(View.VISIBLE);
        mTxtTitleLeft.setText(titleRes);
    }

    public void setLeftTitleText(String title) {
        mImgTitleLeft.setVisibility(View.GONE);
        mTxtTitleLeft.setVisibility(View.VISIBLE);
        mTxtTitleLeft.setText(title);
    }

    public void setRightTitleText(String rightTitleText) {
        mImgTitleRight.setVisibility(View.GONE);
        mTxtTitleRight.setVisibility(View.VISIBLE);

        mTxtTitleRight.setText(rightTitleText);
    }

    public void setRightTitle(@StringRes int rightTitleRes) {
        mImgTitleRight.setVisibility(View.GONE);
        mTxtTitleRight.setVisibility(View.VISIBLE);
        mTxtTitleRight.setText(rightTitleRes);
    }

    /**
     * An id of 0 makes the image invisible but keeps its space, and leaves the text label as it
     * is; any other id hides the text label and shows the image.
     */
    public void setLeftIcon(@DrawableRes int drawRes) {
        if (drawRes == 0)
            mImgTitleLeft.setVisibility(View.INVISIBLE);
        else {
            mTxtTitleLeft.setVisibility(View.GONE);
            mImgTitleLeft.setVisibility(View.VISIBLE);
            mImgTitleLeft.setImageResource(drawRes);
        }
    }

    /**
     * Same rules as setLeftIcon, applied to the right slot.
     */
    public void setRightIcon(@DrawableRes int drawRes) {
        if (drawRes == 0)
            mImgTitleRight.setVisibility(View.INVISIBLE);
        else {
            mTxtTitleRight.setVisibility(View.GONE);
            mImgTitleRight.setVisibility(View.VISIBLE);
            mImgTitleRight.setImageResource(drawRes);
        }
    }

    public void setPromptIcon(@DrawableRes int drawRes) {
        if (drawRes == 0)
            mImgWithPrompt.setVisibility(View.INVISIBLE);
        else {
            mImgWithPrompt.setVisibility(View.VISIBLE);
            mImgWithPrompt.setImageResource(drawRes);
        }
    }

    /**
     * The text is updated even for 0 and then hidden; any nonzero value, negative ones included,
     * is shown as is.
     */
    public void setPromptCount(int newPromptCount) {
        this.promptCount = newPromptCount;
        mTxtPrompt.setText(promptCount + "");
        if (promptCount == 0) {
            mTxtPrompt.setVisibility(View.GONE);
        } else {
            mTxtPrompt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 0 hides the badge; 150 shows "99+" and 7 shows "7"; negative counts are shown as the plain
     * number.
     */
    public void setBadgeCount(TextView target, int count) {
        if (count == 0) {
            target.setVisibility(View.GONE);
        } else {
            target.setVisibility(View.VISIBLE);
            if (count > 99) {
                target.setText("99+");
            } else {
                target.setText(count + "");
            }
        }

    }

    public void setRightPromptVisible(boolean visibility) {
        if (visibility) mRightPrompt.setVisibility(View.VISIBLE);
        else mRightPrompt.setVisibility(View.GONE);
    }

    public int getPromptCount() {
        return promptCount;
    }

    public void hidePrompt() {
        mTxtPrompt.setVisibility(View.GONE);
    }

    /**
     * Keeps exactly one of the centre image and the text title visible.
     */
    private void setCenterTitleMode(boolean centered) {
        mImgTitleCenter.setVisibility(centered ? View.VISIBLE : View.GONE);
        mTxtTitle.setVisibility(centered ? View.GONE : View.VISIBLE);
    }


    public void showTitleBar() {
        mLayoutTitle.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        mLayoutTitle.setVisibility(View.GONE);
    }

    /**
     * Also makes the whole title bar visible; both optional title views must exist in the layout,
     * or the calls on them fail on null.
     */
    public void setTitleLayoutV2(boolean enable) {
        mLayoutTitle.setVisibility(View.VISIBLE);
        if (enable) {
            mLayoutTitleV2.setVisibility(View.VISIBLE);
            layoutTitleV1.setVisibility(View.GONE);
        } else {
            mLayoutTitleV2.setVisibility(View.GONE);
            layoutTitleV1.setVisibility(View.VISIBLE);

        }
    }

    @OnClick(R.id.rl_message)
    public void onMessageV2Click(View view) {
    }

    @OnClick(R.id.rl_download)
    public void onDownloadV2Click(View view) {
    }

    @OnClick(R.id.ll_search)
    public void onSearchV2Click(View view) {
    }

    /**
     * Subclasses return false to skip the ImmersionBar setup in onCreate; onDestroy still makes
     * its ImmersionBar call.
     */
    protected boolean useStatusBar() {
        return true;
    }
}
