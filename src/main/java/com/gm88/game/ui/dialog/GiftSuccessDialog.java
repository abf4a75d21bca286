/*
 * Shows a gift's coupon code in a dialog sized to 80% of the display width. The code can be copied
 * to the clipboard, which also closes the dialog, or the user can open the gift list through
 * ActivityNavigator.startMyGift. When a game detail is passed in, the DFProgress view in the
 * layout gets that game and closes the dialog once it reports a result. All wiring happens in
 * onCreate, which runs the first time the dialog is shown.
 */
package com.gm88.game.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.gm88.game.views.DFProgress;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.StatCallback;
import com.kate4.game.R;

public class GiftSuccessDialog extends Dialog {
    /**
     * Set by casting the constructor's context, so a context that is not an Activity throws
     * ClassCastException.
     */
    private Activity activity;
    GameDetail gameDetail;
    public Gift gift;
    private TextView copyButton;
    private TextView lookButton;
    private TextView couponText;

    /**
     * gameDetail may be null, but gift must not be, since onCreate reads its coupon code.
     */
    public GiftSuccessDialog(Context context,Gift gift,GameDetail gameDetail) {
        super(context, R.style.gm_dialog);
        this.activity = (Activity) context;
        this.gift = gift;
        this.gameDetail=gameDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View dialogV = LayoutInflater.from(activity).inflate(R.layout.dialog_gift_getsucc, null);
        dialogV.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Without a game detail the open-game view is left unconfigured.
        if(gameDetail!=null) {
            DFProgress progress=(DFProgress) dialogV.findViewById(R.id.txt_btn_open_game);
            progress.setGameInfo(gameDetail);
            progress.setActionCallBack(new StatCallback<Integer>() {
                @Override
                public void onResult(Integer integer) {
                    GiftSuccessDialog.this.dismiss();
                }
            });
        }
        couponText=(TextView) dialogV.findViewById(R.id.txt_coupon);
        couponText.setText("礼包码："+gift.getCoupon_sn());
        lookButton =(TextView)dialogV.findViewById(R.id.look);
        lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the gift list without dismissing the dialog.
                ActivityNavigator.startMyGift(activity);
            }
        });
        copyButton =(TextView)dialogV.findViewById(R.id.copy);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard gets the raw code, without the label prefix shown in couponText.
                ClipData mClipData = ClipData.newPlainText("coupon", gift.getCoupon_sn());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(activity, "复制成功! ", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        // Content must be set before the window attributes are adjusted below.
        setContentView(dialogV);
        setCanceledOnTouchOutside(true);

        //设置大小
        final WindowManager wm = activity.getWindowManager();

        final Point p = new Point();
        wm.getDefaultDisplay().getSize(p);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        // Width is 80% of the display width, truncated: a 1080-pixel-wide display gives 864.
        wmlp.width = (int) (p.x * 0.8);  /* 设置宽度 */
        getWindow().setAttributes(wmlp);
    }
}
