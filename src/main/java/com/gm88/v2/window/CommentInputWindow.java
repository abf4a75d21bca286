/*
 * Shows a full-width comment popup with a mention-aware edit box, an optional reply-to row and a
 * send button, and reports text to a SendListener both on send and on dismiss. Typing '@' starts a
 * user chooser and removes the '@'. The chosen user returns as a UserHolder event on EventBus,
 * which this window receives only while its view is attached, and is inserted as a mention.
 * setContent, setReplyText and both setSendLabel methods use views assigned in createPopupWindow,
 * so getPopupWindow must be called before them. The keyboard is requested 50 ms after creation and
 * hidden 100 ms after dismiss.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gm88.game.event.UserHolder;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.views.SoftKeyBoardWatcher;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.mentions.edit.MentionEditText;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.kate4.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentInputWindow extends BaseWindow {
    public final String tag = getClass().getName();
    private SendListener listener;

    private LinearLayout replyLayout;
    private TextView replyName;
    private MentionEditText commentEditText;
    private TextView sendButton;
    private SoftKeyBoardWatcher dialog;
    /**
     * Static handler shared by all instances, created with the no-argument constructor, so it uses
     * the looper of the thread that first loads this class; its runnables touch views.
     */
    private static Handler mainHandler = new Handler();

    private static boolean dismissBlocked =false;

    public CommentInputWindow( Activity activity) {
        super(activity);
    }

    public void setContent(CharSequence content){
        commentEditText.setTextNeedCovert(content);
    }

    /**
     * A null or empty name hides the whole reply row; otherwise the row is shown with that name.
     */
    public void setReplyText(String name){
        if(TextUtils.isEmpty(name)){
            replyLayout.setVisibility(View.GONE);
        }else{
            replyLayout.setVisibility(View.VISIBLE);
            replyName.setText(name);
        }
    }

    public void setSendLabel(int resId) {
        sendButton.setText(resId);
    }

    public void setSendLabel(String label) {
         sendButton.setText(label);
    }

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        // Inflated with no parent, so the root's layout size comes from the PopupWindow size given
        // below.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_input,null);
        replyLayout = (LinearLayout) view.findViewById(R.id.reply_ll);
        replyName = (TextView) view.findViewById(R.id.reply_name);
        commentEditText = (MentionEditText) view.findViewById(R.id.commit_edittext);
        sendButton = (TextView) view.findViewById(R.id.btn_comment);

        // Registered while the popup is shown so onEvent can receive the picked user. It is
        // unregistered when the popup is dismissed or its window is removed.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The isRegistered checks keep a repeated attach from registering twice, which
                // EventBus rejects, and keep detach from unregistering again after onDismiss
                // already did.
                if (!EventBus.getDefault().isRegistered(CommentInputWindow.this)) {
                    EventBus.getDefault().register(CommentInputWindow.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (EventBus.getDefault().isRegistered(CommentInputWindow.this)) {
                    EventBus.getDefault().unregister(CommentInputWindow.this);
                }
            }
        });

        sendButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重复点击屏蔽
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // When logged out, the click only starts the login flow, and the popup
                        // stays open with its text.
                        if(!UserManager.getInstance().isLoggedIn()){
                            ActivityNavigator.refreshLoginState(activity);
                            return;
                        }
                        // Without a listener nothing else happens: the text is neither sent nor
                        // cleared and the popup stays open.
                        if (listener != null) {
                            listener.onSend(commentEditText.getFormatCharSequence());
                            // The box is cleared before dismiss, so onDismiss2 then receives empty
                            // text rather than what was just sent.
                            commentEditText.setText("");
                            getPopupWindow().dismiss();
                        }
                    }
                });

        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // count 1 means exactly one character was inserted at start, and s is the full
                // text, so charAt(start) is that character. For example, typing '@' after "hi "
                // gives start 3 with the cursor at 4, so delete(3, 4) removes the '@'.
                if (count==1){
                    if (s!=null && !TextUtils.isEmpty(s)){
                        char c = s.toString().charAt(start);
                        int curPos = commentEditText.getSelectionStart();
                        if (c == '@'){
                            ActivityNavigator.startAtUserChooseForResult(activity);
                            // Deleting fires onTextChanged again, but with count 0, so the chooser
                            // is not opened a second time.
                            commentEditText.getText().delete(curPos-1, curPos);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // focusable true lets the edit box receive keyboard input, and a background drawable is
        // set so touches outside the popup dismiss it.
        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Passes the text still in the box when the popup closes for any reason, so the
                // caller can keep a draft.
                LogUtil.debugMessage(commentEditText.getFormatCharSequence().toString());
                if (listener != null) {
                    listener.onDismiss2(commentEditText.getFormatCharSequence());
                }
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.hideSoftInput(activity);

                    }
                },100);
                // Unregisters here at dismiss; the detach listener then finds it unregistered and
                // skips its own unregister.
                EventBus.getDefault().unregister(CommentInputWindow.this);
            }
        });

        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        // Lets the keyboard open for this focusable popup and makes the window resize for it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Runs 50 ms after every creation, whether or not the popup has been shown by then.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentEditText.requestFocus();
                KeyboardUtils.showSoftInputFor(activity,commentEditText);
            }
        },50);
        return popupWindow;
    }

    @Subscribe
    public void onEvent(UserHolder holder) {
        LogUtil.debugMessage(holder.user.toString());
        commentEditText.insertMention(holder.user);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentEditText.requestFocus();
                KeyboardUtils.showSoftInput(activity);
            }
        },50);
    }
    /**
     * onSend gets the formatted text on a send click; onDismiss2 gets whatever text remains when
     * the popup closes.
     */
    public interface SendListener {
        void onSend(CharSequence text);
        void onDismiss2(CharSequence text);
    }

}
