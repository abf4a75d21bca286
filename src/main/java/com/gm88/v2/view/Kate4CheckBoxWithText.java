/*
 * Checkbox with an optional text label next to an icon, built from an inflated layout. setChecked
 * and toggle do nothing while the view is disabled. Otherwise they change the state, call
 * updateView to redraw, and notify the listener. updateView draws the gray icon and gray text
 * whenever the view is disabled, whatever the checked state, so setEnabled calls it after every
 * change.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kate4.game.R;

public class Kate4CheckBoxWithText extends FrameLayout implements View.OnClickListener, Checkable {

    private boolean checked = false;
    /**
     * Label text from the XML attribute. When it is null or empty, the label is hidden.
     */
    private String text;

    private TextView label;
    private ImageView checkIcon;
    CheckBoxWithTextCheckedListener listener;

    public Kate4CheckBoxWithText(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public Kate4CheckBoxWithText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public Kate4CheckBoxWithText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public Kate4CheckBoxWithText(@NonNull Context context, @Nullable AttributeSet attrs, int defTintAttr, int defStyleAttr) {
        super(context, attrs, defTintAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_checkbox_withtext, this);
        checkIcon = view.findViewById(R.id.iv_check);
        label = view.findViewById(R.id.tv_check);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Kate4CheckBoxWithText);
        checked = a.getBoolean(0,false);
        // getString returns null when the attribute is absent, and TextUtils.isEmpty treats that
        // as empty.
        text = a.getString(1);
        a.recycle();

        updateView();

        setOnClickListener(this);
    }

    /**
     * Derives the whole appearance from text, checked and isEnabled. Callers change state first
     * and then call this.
     */
    private void updateView(){
        label.setVisibility(!TextUtils.isEmpty(text) ? VISIBLE : GONE);
        label.setText(text);

        // While disabled, the checked icon is never shown, even if checked is true.
        if(!isEnabled()){
            checkIcon.setImageResource(R.drawable.ic_check_normal_gray);
            label.setTextColor(getResources().getColor(R.color.v2_text_color_909090));
        }else{
            label.setTextColor(getResources().getColor(R.color.v2_text_color_first));
            checkIcon.setImageResource(checked ? R.drawable.ic_check_checked : R.drawable.ic_check_normal);
        }
    }

    @Override
    public void setChecked(boolean check) {
        // A disabled box keeps its state, and setChecked sends no callback.
        if(!isEnabled()){
            return;
        }
        checked = check;
        updateView();
        if(listener!=null){
            listener.onCheckedChanged(this,checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        if(!isEnabled()){
            return;
        }
        checked = !checked;
        updateView();
        if(listener!=null){
            listener.onCheckedChanged(this,checked);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
        checkIcon.setEnabled(enabled);
        updateView();
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    public void setOnCheckedChangeListener(CheckBoxWithTextCheckedListener listener) {
        this.listener = listener;
    }

    public interface CheckBoxWithTextCheckedListener{
        void onCheckedChanged(Kate4CheckBoxWithText view, boolean checked);
    }
}
