/*
 * Shows a failure message in a dialog that closes on an outside touch and spans 80% of the display
 * width.
 */
package com.gm88.game.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kate4.game.R;

public class OrderFailedDialog extends Dialog {
    private Activity activity;
    public String extraInfo;
    private TextView messageView;
    private static final String TAG = "com.gm88.game.ui.a.a.a";
    private String message;

    /**
     * Only this constructor stores a message; with the other two, onCreate passes a null message
     * to the text view.
     */
    public OrderFailedDialog(Context context, String message) {
        super(context, R.style.gm_dialog);
        // Context must be an Activity or the cast throws ClassCastException; the activity supplies
        // the inflater and WindowManager.
        this.activity = (Activity)context;
        this.message=message;
    }

    public OrderFailedDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity)context;
    }

    protected OrderFailedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.activity = (Activity)context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View dialogV= LayoutInflater.from(activity).inflate( R.layout.dialog_game_order_failed,null);
        ((TextView)dialogV.findViewById(R.id.txt_showinfo)).setText(message);
        // Content is set before the window width is changed.
        setContentView(dialogV);
        setCanceledOnTouchOutside(true);

        //设置大小
        final WindowManager wm = activity.getWindowManager();

        final Point p = new Point();
        wm.getDefaultDisplay().getSize(p);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        // Width becomes 80% of the display width, truncated, so 720 pixels gives 576.
        wmlp.width = (int) (p.x * 0.8);  /* 设置宽度 */
        getWindow().setAttributes(wmlp);
    }


}
