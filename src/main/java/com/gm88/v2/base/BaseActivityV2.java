/*
 * Base for the app's activities that share a title bar. onCreate checks the arguments, inflates
 * the subclass layout, binds the title views, registers with EventBus and sets up the status bar.
 * It then calls initView and initData, and after them refreshes the message badge and the download
 * hint. Intent extras are copied into the saved state, so checkBundle sees them again after a
 * recreation. onDestroy undoes these registrations, and finish always hides the soft keyboard
 * first, while helpers let subclasses set titles, add right-side buttons, show badges and run
 * actions after a toast.
 */
package com.gm88.v2.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.event.CategoryHolder;
import com.gm88.game.utils.DensityUtils;
import com.jalravex.utils.ToastUtils;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.TickTimer;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.DownloadCountAnimView;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.jalravex.utils.download.ActivityDownloadListener;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager2;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivityV2 extends AppCompatActivity{
    /**
     * Fully qualified name of the runtime subclass, not of BaseActivityV2 itself.
     */
    public final String className = getClass().getName();
    /**
     * Set to this in onCreate and cleared at the end of onDestroy; the helpers and the download
     * observer use it as their context.
     */
    public Activity activity;
    /**
     * Returned by ButterKnife.bind and used in onDestroy to clear the bound title views.
     */
    private Unbinder unbinder;

    /**
     * Title bar views filled in by BaseActivityV2_ViewBinding; each subclass layout must contain
     * every one of these ids or binding fails, and the fields are null before binding and after
     * unbind.
     */
    @BindView(R.id.img_title_left_v2)
    public ImageView imgTitleLeftV2;
    @BindView(R.id.rl_message_count)
    public TextView rlMessageCount;
    @BindView(R.id.rl_message)
    public RelativeLayout rlMessage;
    @BindView(R.id.rl_left_layout_v2)
    public RelativeLayout rlLeftLayoutV2;
    @BindView(R.id.downloadAnimView)
    public DownloadCountAnimView downloadAnimView;
    @BindView(R.id.ll_right_layout_search)
    public ImageView llRightLayoutSearch;
    @BindView(R.id.ll_right_layout)
    public LinearLayout llRightLayout;
    @BindView(R.id.rl_download_count)
    public TextView rlDownloadCount;
    @BindView(R.id.rl_download)
    public RelativeLayout rlDownload;
    @BindView(R.id.rl_share)
    public RelativeLayout rlShare;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.txt_title_v2)
    public TextView txtTitleV2;
    @BindView(R.id.rightTitle)
    public TextView rightTitle;
    @BindView(R.id.rightTitleIv)
    public ImageView rightTitleIv;
    @BindView(R.id.layout_title)
    public RelativeLayout layoutTitle;
    @BindView(R.id.title_bottom_line)
    public View titleBottomLine;

    /**
     * True when onCreate received saved state, so subclasses can tell a system recreation from a
     * fresh start.
     */
    public boolean restoredFromState = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copy the intent extras into the saved state; the key tells the value's type
        if(getIntent().getExtras()!=null) {
            // Keys match by substring and the first matching branch wins, so a key holding both
            // BEAN and LIST takes the BEAN branch; keys with none of the six markers are not saved
            // and are absent from checkBundle after recreation.
            for (String key : getIntent().getExtras().keySet()) {
                if (key.indexOf("BEAN") != -1) {
                    outState.putSerializable(key, getIntent().getExtras().getSerializable(key));
                } else if (key.indexOf("INTEGER") != -1) {
                    // getInt yields 0 when the value is missing or is not an int.
                    outState.putInt(key, getIntent().getExtras().getInt(key));
                } else if (key.indexOf("LIST") != -1) {
                    outState.putSerializable(key, getIntent().getExtras().getSerializable(key));
                } else if (key.indexOf("STRING") != -1) {
                    outState.putString(key, getIntent().getExtras().getString(key));
                } else if(key.indexOf("BUNDLE") != -1) {
                    outState.putBundle(key, getIntent().getExtras().getBundle(key));
                } else if(key.indexOf("MAP") != -1) {
                    outState.putSerializable(key, getIntent().getExtras().getSerializable(key));
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    public abstract int getLayoutResId();
    public abstract void initView();
    /**
     * Optional hook called right after initView; the default does nothing.
     */
    protected void initData() {

    }
    /**
     * Return true to skip the download hint and its observer even when rl_download is visible.
     */
    protected boolean isDownloadBarHidden() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        // Saved state arrives only when the system recreates the activity.
        if(pSavedInstanceState != null) {
            restoredFromState = true;
            // Remove the fragments the system restored
            if (this.getSupportFragmentManager().getFragments() != null) {
                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {
                    transaction.remove(fragment);
                }
                transaction.commitNowAllowingStateLoss();
            }
        }

        // With saved state the check sees that bundle, which holds the extras copied in
        // onSaveInstanceState; on a fresh start it sees the intent extras.
        if(!checkArguments(pSavedInstanceState)) {
            // On failure the activity shows an error toast and finishes before any layout, binding
            // or registration, so none of the later setup runs.
            ToastUtils.showToast("参数错误");
            finish();
            return;
        }

        // The layout must be set before ButterKnife.bind, which looks the title views up in it.
        setContentView(getLayoutResId());
        activity = this;
        unbinder = ButterKnife.bind(this);
        // Registration relies on the onEvent method at the end, which gives every subclass at
        // least one subscriber method.
        EventBus.getDefault().register(this);
        // Returning true from shouldSetStatusBar skips this status bar setup; the default false
        // applies it.
        if(!shouldSetStatusBar())
            ImmersionBar.with(this)
                .a(R.color.color_white)
                .b(true)
                .c(true)
                .init();

        // initView runs after binding, so subclasses can already use the title fields and
        // activity.
        initView();

        initData();

        // Checked after initView and initData, so a subclass that hides the message or download
        // entry there also skips its badge or hint.
        if(rlMessage.getVisibility() == View.VISIBLE) {
            ViewUtils.setUnreadBadge(rlMessageCount);
        }

        // The observer refreshes the download hint on each DownloadManager2 notification, using
        // the same call as the first refresh.
        if (!isDownloadBarHidden() && rlDownload.getVisibility() == View.VISIBLE) {
            ViewUtils.setDownloadHint(SampleApplicationLike
                    .getApplicationContent(), rlDownloadCount, downloadAnimView, null);
            DownloadManager2.getInstance().addObserver(new ActivityDownloadListener(activity, "") {
                @Override
                public void notifyDownload(DownloadInfo pDownloadInfo) {
                    ViewUtils.setDownloadHint(SampleApplicationLike.getApplicationContent(), rlDownloadCount, downloadAnimView, null);
                }
            });
        }
    }

    /**
     * checkBundle never gets null: with no saved state and no extras it receives a new empty
     * Bundle.
     */
    private boolean checkArguments(Bundle pArgs) {
        if (pArgs == null) {
            if(this.getIntent().getExtras() == null) {
                return this.checkBundle(new Bundle());
            } else {
                return this.checkBundle(this.getIntent().getExtras());
            }
        } else {
            return this.checkBundle(pArgs);
        }
    }

    /**
     * 子类重写并检验参数是否正确。是：true，否：false，默认为true。
     */
    protected boolean checkBundle(Bundle bundle) {
        return true;
    }

    /**
     * Called by the title bar back button; the default only finishes, and subclasses can override
     * it to add steps.
     */
    protected void goBack() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super runs first, then sharing, bindings and the EventBus registration are released;
        // activity is cleared last because the calls before it use it.
        if(UMShareAPI.get(activity)!=null)
            UMShareAPI.get(activity).release();
        // Bindings are kept for any class whose simple name contains MainActivityV2; other
        // activities clear them, after which the title fields are null.
        if(unbinder != null && !this.getClass().getSimpleName().contains("MainActivityV2"))
            unbinder.unbind();
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).g();
        activity = null;
    }

    /**
     * 强制收起键盘
     */
    @Override
    public void finish() {
        // Hides the keyboard while the window still exists; this covers every finish call,
        // including goBack and showToastAndExit.
        hideSoftInput(this);
        super.finish();
    }

    /**
     * 隐藏并强制收起键盘
     *
     * @param activity
     */
    private void hideSoftInput(Activity activity) {
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View localView = activity.getCurrentFocus();
        if (localView == null)
            return;
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null)
            return;
        inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
    }

    @OnClick(R.id.img_title_left_v2)
    public void onTitleLeftClick(View view) {
        goBack();
    }

    @OnClick(R.id.rl_message)
    public void onMessageV2Click(View view) {
        ActivityNavigator.startMessageOrLogin(activity);
    }

    @OnClick(R.id.rl_download)
    public void onDownloadV2Click(View view) {
        // Posts a CategoryHolder(2) event and then closes all activities except MainActivityV2
        // through ActivityStack.
        EventBus.getDefault().post(new CategoryHolder(2));
        ActivityStack.finishExceptClasses(MainActivityV2.class);
    }

    /**
     * Empty hooks for the right title text, right title icon and share clicks; subclasses override
     * them to react.
     */
    @OnClick(R.id.rightTitle)
    public void onRightTitleClick(View view) {

    }

    @OnClick(R.id.rightTitleIv)
    public void onRightTitleIvClick(View view) {

    }

    @OnClick(R.id.rl_share)
    public void onShareV2Click(View view) {

    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and goes through setTitleText, so the search bar is hidden
        // as well.
        setTitleText(getString(titleId));
    }

    public void setTitleText(String title) {
        // Returns early when the fields are null, before binding or after unbind; the title text
        // takes the place of the search bar.
        if (llSearch == null)
            return;
        llSearch.setVisibility(View.GONE);
        txtTitleV2.setText(title);
    }

    /**
     * Moves the title from the centre of the bar to vertically centred just right of the left
     * layout, by editing its layout params in place.
     */
    public void resetTitleLayout() {
        if (txtTitleV2 == null)
            return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtTitleV2.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_left_layout_v2);
    }

    public void setRightTitleText(String title) {
        // Shows text in place of the download entry; returns early when the bindings are absent.
        if (rlDownload == null)
            return;
        rlDownload.setVisibility(View.GONE);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(title);
    }

    public void addRightBtn(View view) {
        if (llRightLayout == null) {
            return;
        }
        // Null views and views that already have a parent are ignored, since adding a view that
        // already has a parent throws.
        if (view != null && view.getParent() == null) {
            // Wrap-content size with 8dp left spacing; addRightIvBtn uses a fixed 20dp square with
            // 17dp spacing instead.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtils.dpToPx(activity, 8);
            llRightLayout.addView(view, layoutParams);
        }
    }

    public void addRightIvBtn(View view) {
        if (llRightLayout == null) {
            return;
        }
        if (view != null && view.getParent() == null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(activity, 20), DensityUtils.dpToPx(activity, 20));
            layoutParams.leftMargin = DensityUtils.dpToPx(activity, 17);
            llRightLayout.addView(view, layoutParams);
        }
    }

    public void addRightBtnWithSize(View view, int size) {
        if (llRightLayout == null) {
            return;
        }
        if (view != null && view.getParent() == null) {
            // size is in dp, so 24 gives a 24dp by 24dp button, with the same 17dp spacing.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(activity, size), DensityUtils.dpToPx(activity, size));
            layoutParams.leftMargin = DensityUtils.dpToPx(activity, 17);
            llRightLayout.addView(view, layoutParams);
        }
    }

    public void setBadgeCount(TextView tv, int count) {
        // 0 hides the badge; 7 shows "7", 150 shows "99+", and a negative count is shown as its
        // number.
        if (0 == count) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            if (count > 99) {
                tv.setText("99+");
            } else {
                tv.setText(count + "");
            }
        }
    }

    protected boolean shouldSetStatusBar() {
        return false;
    }

    public View getContentRoot() {
        // First child of the content frame, which is the root view of the layout set in onCreate.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public void showToastAndExit(String desc) {
        ToastUtils.showToast(desc);
        // new Handler() posts to the calling thread's looper, so this needs a thread with a
        // Looper, normally the main thread; finish runs 1500 ms after the toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);
    }

    public void showToastThen(String desc, Runnable runnable) {
        ToastUtils.showToast(desc);
        // Same 1500 ms delay as showToastAndExit, but it runs the given action instead of
        // finishing.
        new Handler().postDelayed(runnable, 1500);
    }

    /**
     * Both keyboard variants hide the soft input for this activity through KeyboardUtils.
     */
    public void hideKeyBoard(View v) {
        KeyboardUtils.hideSoftInput(this.activity);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this.activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes on to UMShareAPI, so its share and login flows get their callbacks.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    public void showKeyboardDelayed(final EditText editText, long delayMillis) {
        // One-shot timer; the finishing and destroyed check keeps the keyboard from opening on a
        // closing window when the delay ends after the activity has gone.
        new TickTimer().scheduleOnce(delayMillis, new TickTimer.TickListener() {
            @Override
            public void action(long elapsedMillis) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                KeyboardUtils.showSoftInputFor(activity, editText);
            }
        });
    }

    @Subscribe
    public void onEvent(BaseEvent event) {

    }
}
