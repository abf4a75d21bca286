/*
 * Shows a full-width bottom popup with one row per item of a QQGroup, each reading "name : id",
 * plus a cancel action. Tapping a row dismisses the popup and passes that row's key to
 * ViewUtils.joinQQGroup. The row's item travels on the view itself under the tag_obj tag, so no
 * index bookkeeping is needed. The host window is dimmed while the popup is built and restored on
 * dismiss.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.QQGroup;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

/**
 * QQ群选择
 */

public class QQGroupWindow extends BaseWindow implements View.OnClickListener {
    private QQGroup group;
    @BindView(R.id.actions_ll)
    LinearLayout actionsLl;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.action_cancel)
    TextView actionCancel;

    public QQGroupWindow(Activity context, QQGroup group) {
        super(context);
        this.group = group;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_qq_group, null);
        ButterKnife.bind(this, contentView);
        groupName.setText(group.getGroup_name());
        // An empty or null item list adds no rows, leaving only the group name and cancel.
        if (group != null && group.getItems() != null && group.getItems().size() > 0) {
            for (QQGroup.QQGroupItem item : group.getItems()) {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.view_qq_group_item, null);
                TextView textView = itemView.findViewById(R.id.action_item);
                // For an item named "A" with id 123, the row text becomes "A : 123".
                textView.setText(item.getQq_group_name() + " : " + item.getQq_group_id());
                itemView.setOnClickListener(this);
                // onClick reads this tag back to find the item, so every row added here must carry
                // its item.
                itemView.setTag(R.id.tag_obj, item);
                actionsLl.addView(itemView);
            }
        }
        popupWindow = new PopupWindow(contentView, DensityUtils.getScreenWidth(activity), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);
        return popupWindow;
    }

    @OnClick(R.id.action_cancel)
    public void onViewClicked() {
        getPopupWindow().dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then reads the row's tag; the tag holds a QQGroupItem because only the
        // rows added in createPopupWindow use this listener.
        getPopupWindow().dismiss();
        QQGroup.QQGroupItem item = (QQGroup.QQGroupItem) v.getTag(R.id.tag_obj);
        ViewUtils.joinQQGroup(activity, item.getQq_group_key());
    }
}
