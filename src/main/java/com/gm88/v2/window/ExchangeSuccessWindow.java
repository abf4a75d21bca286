/*
 * Shows a centered popup after an exchange succeeds, with its text and right-button label chosen
 * from the goods item's flags. createPopupWindow inflates and binds the layout, picks the texts,
 * dims the activity and restores it on dismiss. onViewClicked closes the popup for every bound
 * control and then acts on the right button according to its displayed label. "去使用" opens the
 * nickname editor with the current user name, and "复制" copies the item's copy content to the
 * clipboard. Any other label only closes the popup, so the label set in createPopupWindow decides
 * the later action.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.Goods;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.Kate4TextView;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

public class ExchangeSuccessWindow extends BaseWindow {
    @BindView(R.id.title)
    Kate4TextView title;

    @BindView(R.id.content2)
    Kate4TextView content2;

    @BindView(R.id.leftBtn)
    TextView leftBtn;

    @BindView(R.id.rightBtn)
    TextView rightBtn;

    @BindView(R.id.ad_close)
    ImageView adClose;

    /**
     * Read by createPopupWindow for the texts and by onViewClicked for the clipboard content.
     */
    private Goods goods;

    public ExchangeSuccessWindow(Activity activity, Goods goods) {
        super(activity);
        this.goods = goods;
    }

    public static void show(Activity activity, Goods goods) {
        ExchangeSuccessWindow exchangeSuccessWindow = new ExchangeSuccessWindow(activity, goods);
        exchangeSuccessWindow.createPopupWindow().showAtLocation(getContentView(activity), Gravity.CENTER, 0, 0);
    }


    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_exchange_success, null);
        ButterKnife.bind(this, contentView);
        // is_show_popup "1" takes the virtual-goods path: the title shows the popup text, content2
        // is hidden, and the button reads "复制" only when copy content exists, otherwise "好的",
        // which only closes. A null flag throws NullPointerException here.
        if (goods.getIs_show_popup().equals("1")) {
            if (TextUtils.isEmpty(goods.getCopy_popup_content())) {
                rightBtn.setText("好的");
            } else {
                rightBtn.setText("复制");
            }
            title.setText(goods.getVirtual_good_popup());
            content2.setVisibility(View.GONE);
        } else {
            // For other goods, is_common "1" relabels the right button "去使用". Both branches set
            // the same title, so only the button differs; otherwise the button keeps its label
            // from the layout.
            if (goods.getIs_common().equals("1")) {
                title.setText("兑换“" + goods.getTitle() + "”成功！");
                rightBtn.setText("去使用");
            } else {
                title.setText("兑换“" + goods.getTitle() + "”成功！");
            }

        }
        popupWindow = new PopupWindow(contentView,
                DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 40),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置可以点击弹窗外的区域消失
        popupWindow.setOutsideTouchable(true);
        //设置可以获取焦点
        popupWindow.setFocusable(true);

        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity while the popup is showing; the dismiss listener resets it to 1.0.
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }

    @OnClick({R.id.leftBtn, R.id.rightBtn, R.id.ad_close})
    public void onViewClicked(View view) {
        // Dismissed first, so leftBtn and ad_close only close the popup.
        getPopupWindow().dismiss();
        if (view.getId() == R.id.rightBtn) {
            // The action is chosen by the label text, so these strings must match the labels set
            // in createPopupWindow exactly.
            String btnText = ((TextView) view).getText().toString();
            if (btnText.equals("去使用")) {
                ActivityNavigator.startEditNick(activity, UserManager.getInstance().getUserInfo().getName());
            } else if (btnText.equals("复制")) {
                ClipboardManager systemService = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                String copy_popup_content = goods.getCopy_popup_content();
                ClipDescription clipDescription = new ClipDescription("兑换内容", new String[]{
                        ClipDescription.MIMETYPE_TEXT_PLAIN
                });
                ClipData clipData = null;
                // Each comma-separated part becomes its own clip item
                String[] split = copy_popup_content.split(",");
                // For "abc,def", split gives ["abc","def"]: at i=0 the ClipData is created with
                // "abc", and at i=1 "def" is added as a second item.
                for (int i = 0; i < split.length; i++) {
                    if (i == 0) {
                        clipData = new ClipData(clipDescription, new ClipData.Item(split[i]));
                    } else {
                        clipData.addItem(new ClipData.Item(split[i]));
                    }
                }

                // Replaces the system clipboard's primary clip, then confirms with a toast.
                systemService.setPrimaryClip(clipData);
                ToastUtils.showToast("复制成功！");
            }
        }
    }
}
