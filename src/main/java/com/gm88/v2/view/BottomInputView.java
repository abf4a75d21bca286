/*
 * Builds a bottom bar from view_bottom_input, with a mention-aware text field and a send button. A
 * click on the button is ignored if it follows another too quickly. A logged-out user is sent to
 * the login flow, and an empty field shows a prompt. Otherwise the field's text goes as a plain
 * String to the registered listener.
 */
package com.gm88.v2.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.view.mentions.html.HtmlSpanConverter;
import com.gm88.v2.view.mentions.text.MentionTextView;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

/**
 * app commit 框
 */

public class BottomInputView extends LinearLayout implements View.OnClickListener {
    private TextView commentButton;
    private MentionTextView inputEditText;
    private OnInputResultListener inputResultListener;

    public void setInputResult(OnInputResultListener inputResult) {
        this.inputResultListener = inputResult;
    }

    public BottomInputView(Context context) {
        super(context);
        initView();
    }


    public BottomInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * defStyleRes is not passed to the superclass, which gets only the three-argument form.
     */
    public BottomInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_input, this);
        commentButton = view.findViewById(R.id.btn_comment);
        commentButton.setOnClickListener(this);
        inputEditText = view.findViewById(R.id.commit_edittext);
        inputEditText.setParserConverter(new HtmlSpanConverter());
    }


    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            // The context is cast to Activity, so this view must be hosted directly in one.
            ActivityNavigator.refreshLoginState((Activity) getContext());
            return;
        }

        if (TextUtils.isEmpty(inputEditText.getText())) {
            ToastUtils.showToast("请先输入内容");
            return;
        }

        // With no listener set, a click that passes every check does nothing.
        if (null != inputResultListener) {
            inputResultListener.onSend(inputEditText.getText().toString());
        }
    }

    public void setInputContent(CharSequence text) {
        inputEditText.setText(text);
    }

    public void setHint(CharSequence hint) {
        inputEditText.setHint(hint);
    }

    /**
     * Returns getOriginalText, while onClick sends getText().toString().
     */
    public CharSequence getInputContent() {
        return inputEditText.getOriginalText();
    }

    // 拦截所有触摸事件，子 View 不再接收
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Gets the field's text when the send button passes every check in onClick.
     */
    public interface OnInputResultListener {

        void onSend(String content);


    }
}
