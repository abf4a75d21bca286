/*
 * Bottom-anchored comment input dialog with a send button, an optional quoted reply and @
 * mentions. onCreateView finds the views, registers for EventBus events and lowers the activity's
 * alpha. onStart and onResume place the dialog at the bottom, toggle the keyboard after 300ms and
 * start tracking keyboard height; onPause stops that tracking. Callers set text, hints and reply
 * details through setters that post their work 100ms later on a static Handler, so they take
 * effect once onCreateView has assigned the views. Sending calls CommentListener.onSubmit, and
 * onDestroy hands whatever text remains to onDraftSave.
 */
package com.gm88.v2.window;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gm88.game.event.UserHolder;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.mentions.edit.MentionEditText;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.gm88.v2.view.richeditor.keyboard.KeyboardListener;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BottomInputDialog extends DialogFragment implements KeyboardListener {

    public final String logTag = getClass().getName();

    /**
     * Static and created when the class loads, so it uses the looper of the thread that loads this
     * class; every delayed setter and the onStart task run through it.
     */
    private static Handler mainHandler = new Handler();

    private TextView commentButton;
    private MentionEditText commentEdit;
    /**
     * May stay null; then a logged-in user's tap on send does nothing, and no draft is saved on
     * destroy.
     */
    private CommentListener listener;
    /**
     * 显示回复
     */
    private LinearLayout replyLayout;
    private TextView replyName;
    private ImageView replyAvatar;
    private TextView replyContent;
    /**
     * 软键盘高度
     */
    private static int keyboardHeight;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ImmersionBar.with(this).a(R.color.white).b(true).c(true).init();

        // Paired with unregister in onDestroy, so this instance receives UserHolder events only
        // while it is alive.
        EventBus.getDefault().register(this);

        View v = inflater.inflate(R.layout.dialog_input, container);

        replyLayout = v.findViewById(R.id.reply_ll);
        replyName = v.findViewById(R.id.reply_name);
        replyAvatar = v.findViewById(R.id.user_avatar);
        replyContent = v.findViewById(R.id.reply_content);

        commentEdit = v.findViewById(R.id.commit_edittext);
        commentButton = v.findViewById(R.id.btn_comment);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lowers the host activity window's alpha; onDestroy sets it back to 1.
        setWindowAlpha(0.4f);
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as fast are ignored.
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // A logged-out user is sent to the login flow, and the dialog stays open with its
                // text intact; only a logged-in user with a listener submits.
                if(!UserManager.getInstance().isLoggedIn()){
                    //显示登录提示
                    ActivityNavigator.refreshLoginState(getActivity());
                }else if (listener != null) {
                    //提交评论
                    listener.onSubmit(commentEdit.getFormatCharSequence());
                    // Cleared before dismiss, so the draft that onDestroy passes to onDraftSave is
                    // the emptied field, not the text just sent.
                    commentEdit.setText("");
                    dismiss();
                }
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 检查输入的是否为熟悉的字符'@'
                if (count == 1) {
                    if (!TextUtils.isEmpty(s)) {
                        // When count is 1, one character was inserted at start, so this reads that
                        // character; for example, typing '@' after "hi " gives start 3, and
                        // s.charAt(3) is '@'.
                        char checkText = s.toString().charAt(start);

                        // Read before deleting: with the cursor just after the new '@', the range
                        // from selectionIndex-1 to selectionIndex is that '@'. It is removed, and
                        // the chosen user is later inserted as a mention by onEvent.
                        int selectionIndex = commentEdit.getSelectionStart();
                        //点击了@自动进入选择昵称页面
                        if (checkText == '@') {
                            ActivityNavigator.startAtUserChooseForResult(getActivity());
                            commentEdit.getText().delete(selectionIndex - 1, selectionIndex);
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return v;
    }

    /**
     * 修改模糊背景
     */
    public void setWindowAlpha(float alpha) {
        // Changes the host activity's window, not the dialog's, and uses getActivity() directly,
        // so it needs the fragment to be attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;//0.0-1.0
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onStart() {

        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The dialog adds no dim of its own; the darkening comes from the activity alpha set in
        // onCreateView.
        wlp.dimAmount = 0f;
        window.setAttributes(wlp);
        //显示在底部
        window.setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(false);//点外面不可消失
        // After 300ms the dialog becomes cancelable by outside touches again and the keyboard is
        // toggled; the getDialog() check covers a dialog that has gone away within that delay.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDialog() != null) {
                    getDialog().setCanceledOnTouchOutside(true);
                }
                KeyboardUtils.toggleSoftInput(getActivity());
            }
        }, 300);

    }

    @Override
    public void onResume() {
        super.onResume();

        //判断键盘高度
        KeyboardUtils.listenKeyboardHeight(getActivity(), this);
        //设置layout
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with listenKeyboardHeight in onResume, so heights are not tracked while the
        // dialog is paused.
        KeyboardUtils.unlistenKeyboardHeight(getActivity());
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        LogUtil.debug(logTag, height + "");
        keyboardHeight = height;
        if (keyboardHeight > 0 && height == 0) {
            KeyboardUtils.toggleSoftInput(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        // 界面销毁保存草稿

        ImmersionBar.with(this).a(R.color.color_lucency).b(true).c(true).init();
        // Restores the activity alpha that was lowered in onCreateView.
        setWindowAlpha(1f);
        if (listener != null) {
            // Runs before unregistering and super.onDestroy, while commentEdit still holds
            // whatever text is left.
            listener.onDraftSave(commentEdit.getFormatCharSequence());
        }
        LogUtil.debug(logTag, "onDestroy:" + keyboardHeight);
        // A positive last height means the keyboard was last seen open, so it is toggled once more
        // as the dialog goes away.
        if (keyboardHeight > 0) {
            KeyboardUtils.toggleSoftInput(getActivity());
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Like the other setters, this posts 100ms later; if it is called twice with the same delay,
     * the posts run in order and the later text wins.
     */
    public void setCommentText(final CharSequence text) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentEdit.setTextNeedCovert(text);
            }
        }, 100);
    }
    /**
     * 设置回复的昵称
     */
    public void setReplyName(final String name) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty or null name hides the reply block; otherwise the block is shown with
                // only the name set, and the avatar and content are left as they were.
                if (TextUtils.isEmpty(name)) {
                    replyLayout.setVisibility(View.GONE);
                } else {
                    replyLayout.setVisibility(View.VISIBLE);
                    replyName.setText(name);
                }
            }
        }, 100);
    }

    public void setHintText(final String hint) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentEdit.setHint(hint);
            }
        }, 100);
    }



    /**
     * 显示指定回复
     */
    public void showReply(final String name, final String avatar, final String content, final CharSequence draft) {

        // Always shows the reply block. A non-empty draft is restored into the field; with no
        // draft, the hint becomes "回复 " plus the name, so the name "abc" gives "回复 abc". If both
        // are empty, the hint keeps its earlier value.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                replyLayout.setVisibility(View.VISIBLE);

                replyName.setText(name);

                // The avatar is requested at 38dp by 38dp, converted to pixels for this device.
                ImageUtils.loadImage(getActivity(), replyAvatar, avatar, R.drawable.default_user, DensityUtils.dpToPx(getActivity(), 38), DensityUtils.dpToPx(getActivity(), 38));

                replyContent.setText(content);

                if (TextUtils.isEmpty(draft)) {
                    if (!TextUtils.isEmpty(name)) {
                        commentEdit.setHint("回复 " + name);
                    }
                } else {
                    commentEdit.setTextNeedCovert(draft);
                }
            }
        }, 100);

    }

    public void setButtonTextRes(final int resId) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentButton.setText(resId);
            }
        }, 100);
    }

    public void setButtonText(final String addText) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentButton.setText(addText);
            }
        }, 100);
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller: onSubmit receives the formatted text when a logged-in user taps
     * send, and onDraftSave receives the field's content whenever the dialog is destroyed.
     */
    public interface CommentListener {
        void onSubmit(CharSequence text);

        void onDraftSave(CharSequence text);
    }

    /**
     * Receives the user picked after an '@' was typed and inserts that user as a mention; if the
     * last known keyboard height was 0, the keyboard is toggled.
     */
    @Subscribe
    public void onEvent(UserHolder event) {

        LogUtil.debugMessage(event.user.toString());
        commentEdit.insertMention(event.user);

        if (keyboardHeight == 0) {
            KeyboardUtils.toggleSoftInput(getActivity());
        }

    }
}
