/*
 * Dialog that collects a link title and address and passes them on through EventBus. onStart dims
 * the content behind the dialog and centers it, and onResume sizes it to the screen width less 60
 * dp. The confirm button validates the input, posts a StringPair and dismisses, while cancel only
 * dismisses.
 */
package com.gm88.v2.window;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.StringPair;
import com.gm88.game.utils.DensityUtils;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AddLinkWindow extends DialogFragment {

    @BindView(R.id.link_title)
    EditText linkTitle;
    @BindView(R.id.link_link)
    EditText linkLink;
    @BindView(R.id.negativeButton)
    TextView negativeButton;
    @BindView(R.id.positiveButton)
    TextView positiveButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container argument is unused, and the layout is inflated with no parent.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.window_add_link, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0.3 darkens the content behind the dialog to 30 percent of full dimming.
        params.dimAmount = 0.3f;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size is set in onResume, after onStart has configured the window, and is applied
        // again each time the fragment resumes.
        getDialog().getWindow().setLayout(DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dpToPx(getActivity(), 60), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.negativeButton, R.id.positiveButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.negativeButton:
                dismiss();
                break;
            case R.id.positiveButton:
                String title = linkTitle.getText().toString();
                // Titles over 32 characters are rejected before the link is checked, so a long
                // title with an empty link shows only the title message.
                if (title.length() > 32) {
                    ToastUtils.showToast("标题长度太长了");
                    return;
                }
                String link = linkLink.getText().toString();
                if (TextUtils.isEmpty(link)) {
                    ToastUtils.showToast("链接不能为空!");
                    return;
                }
                // An empty title falls back to the link, so title "" with link "a.b" posts
                // StringPair("a.b", "a.b"); the dialog is dismissed only after a successful post.
                EventBus.getDefault().post(new StringPair( TextUtils.isEmpty(title) ? link : title, link));
                dismiss();
                break;
        }
    }
}
