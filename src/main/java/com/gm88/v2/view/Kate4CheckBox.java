/*
 * Custom checkbox built from an inflated layout whose check icon is visible when checked and gone
 * otherwise. Its starting state comes from the first styleable attribute. A click on the view
 * calls toggle, and both toggle and setChecked update the icon and notify the single listener.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kate4.game.R;

public class Kate4CheckBox extends FrameLayout implements View.OnClickListener,Checkable {

    /**
     * The only source of truth for the state. The icon visibility is derived from it each time it
     * changes.
     */
    private boolean checked = false;

    private ImageView checkIcon;
    CheckBoxCheckedListener listener;

    public Kate4CheckBox(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public Kate4CheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public Kate4CheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public Kate4CheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defTintAttr, int defStyleAttr) {
        super(context, attrs, defTintAttr);
        initView(attrs);
    }

    /**
     * Inflates into this view, so the icon is a child of the checkbox itself.
     */
    private void initView(AttributeSet attrs){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_checkbox,this);
        checkIcon = view.findViewById(R.id.check);

        // When the view is created in code, attrs is null and the attribute falls back to false.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Kate4CheckBox);
        checked = a.getBoolean(0,false);
        a.recycle();

        checkIcon.setVisibility(checked ? VISIBLE : GONE);

        setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean check) {
        // Notifies the listener even when the new value equals the old one.
        checked = check;
        checkIcon.setVisibility(checked ? VISIBLE : GONE);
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
        checked = !checked;
        checkIcon.setVisibility(checked ? VISIBLE : GONE);
        if(listener!=null){
            listener.onCheckedChanged(this,checked);
        }
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    /**
     * Only one listener is kept. A new one replaces the previous one, and null removes it.
     */
    public void setOnCheckedChangeListener(CheckBoxCheckedListener listener) {
        this.listener = listener;
    }

    public interface CheckBoxCheckedListener{
        void onCheckedChanged(Kate4CheckBox view, boolean checked);
    }
}
