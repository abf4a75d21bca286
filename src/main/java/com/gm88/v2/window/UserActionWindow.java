/*
 * Shows a full-width bottom sheet that lists caller-supplied action labels plus a cancel row, and
 * reports the chosen label to an ActionListener. createPopupWindow inflates one item per string
 * and sets this window as the click handler of each item. onClick dismisses the sheet and passes
 * on the item's tag, which holds the label exactly as given. Cancel only dismisses and does not
 * call the listener.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.Huati;
import com.kate4.game.R;

public class UserActionWindow extends BaseWindow implements View.OnClickListener {

    @BindView(R.id.actions_ll)
    LinearLayout actionsLl;
    @BindView(R.id.action_cancel)
    TextView actionCancel;  //取消

    /**
     * Labels in display order; a null or empty array gives a sheet with only the cancel row.
     */
    private String[] actions;
    /**
     * Set only by the first constructor; the second leaves it null.
     */
    private Huati huati;
    private ActionListener listener;

    public UserActionWindow(Activity activity, Huati huati, ActionListener listener, String ...actions) {
        super(activity);
        this.huati = huati;
        this.actions = actions;
        this.listener = listener;
    }
    public UserActionWindow(Activity activity, ActionListener listener,  String ...actions) {
        super(activity);
        this.actions = actions;
        this.listener = listener;
    }
    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_user_action, null);
        ButterKnife.bind(this, view);

       if(actions != null && actions.length > 0){
           for(String action : actions){
               View itemView = LayoutInflater.from(activity).inflate(R.layout.view_user_action_item, null);
               // two-character labels get a space between the characters
               ((TextView)itemView.findViewById(R.id.action_item)).setText(action.length() == 2 ? action.substring(0, 1) + " " +action.substring(1, 2):action);
               ((TextView)itemView.findViewById(R.id.action_item)).setTag(action);
               itemView.findViewById(R.id.action_item).setOnClickListener(UserActionWindow.this);
               actionsLl.addView(itemView);
           }
       }

        popupWindow = new PopupWindow(view, DensityUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A touch outside the sheet dismisses it without notifying the listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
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
        // The sheet is dismissed before the listener runs, so a listener that opens another window
        // does so after this one has started closing.
        getPopupWindow().dismiss();
        // Every action item is a TextView, so this check passes for each of them, and the tag set
        // in createPopupWindow supplies the string.
        if(v instanceof TextView){
            TextView action = (TextView) v;
            if(listener != null){
                listener.onActionSelected(action.getTag().toString());
            }
        }
    }

    public interface ActionListener{
        public void onActionSelected(String action);
    }
}
