/*
 * Wraps an inflated EditText with a clear icon, a password visibility toggle and a captcha hint,
 * configured by a type string. The constructors read colours, text, hint, type and size from
 * attributes. initView then applies them and registers this class as the text watcher, the focus
 * listener and the click handler. Every text or focus change decides again whether the clear icon
 * shows: only with text and focus, and never for captcha. Text changes are passed to the optional
 * TextChangedListener.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kate4.game.R;

public class Kate4EditText extends FrameLayout implements TextWatcher,View.OnClickListener,View.OnFocusChangeListener{

    /**
     * Public, so callers can reach the inner EditText directly.
     */
    public EditText editText;
    private ImageView deleteIcon;
    private ImageView showPasswordIcon;
    public TextView captchaHint;
    /**
     * The one-argument constructor fills this and the hint colour from resources. The other two
     * constructors let attributes override them.
     */
    private int textColor;
    private int hintColor;
    private String text;
    private String hint;
    private String type;
    /**
     * Size in sp. It stays 0 in the one-argument constructor, so initView then keeps the layout's
     * size.
     */
    private float textSize;

    private TextChangedListener textListener;

    public void setHandlerTextListener(TextChangedListener listener){
        this.textListener = listener;
    }

    public Kate4EditText(Context context) {
        super(context);
        textColor = getResources().getColor(R.color.v2_text_color_first);
        hintColor = getResources().getColor(R.color.v2_text_color_third);
        initView(context);
    }

    public Kate4EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Kate4EditText);
        textColor = a.getColor(3,getResources().getColor(R.color.v2_text_color_first));
        hintColor = a.getColor(4,getResources().getColor(R.color.v2_text_color_third));
        text = a.getString(2);
        hint = a.getString(0);
        type = a.getString(1);
        // getDimension returns pixels, and dividing by scaledDensity turns them back into sp. For
        // example, 45px at scaledDensity 3 gives 15sp. Without the attribute the size is 15.
        textSize = a.hasValue(5) ? a.getDimension(5,15) / getResources().getDisplayMetrics().scaledDensity : 15;
        a.recycle();
        initView(context);
    }

    public Kate4EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Kate4EditText);
        textColor = a.getColor(3,getResources().getColor(R.color.v2_text_color_first));
        hintColor = a.getColor(4,getResources().getColor(R.color.v2_text_color_third));
        text = a.getString(2);
        hint = a.getString(0);
        type = a.getString(1);
        textSize = a.hasValue(5) ? a.getDimension(5,15) / getResources().getDisplayMetrics().scaledDensity : 15;
        a.recycle();
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_kate4_edittext, this);
        editText = view.findViewById(R.id.edit);
        deleteIcon = view.findViewById(R.id.delete);
        showPasswordIcon = view.findViewById(R.id.showPassword);
        captchaHint = view.findViewById(R.id.captchaHint);
        if(textSize>0){
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        }
        if(hint!=null){
            editText.setHint(hint);
        }
        // A null or unknown type leaves the input type and the icons as the layout defines them.
        if("phone".equals(type)){
            editText.setInputType(8194);
        }else if("number".equals(type)){
            editText.setInputType(8194);
        }else if("password".equals(type)){
            showPasswordIcon.setVisibility(VISIBLE);
            editText.setInputType(129);
        }else if("captcha".equals(type)){
            showPasswordIcon.setVisibility(GONE);
            deleteIcon.setVisibility(GONE);
            captchaHint.setVisibility(VISIBLE);
            editText.setInputType(8194);
        }
        editText.setHintTextColor(hintColor);

        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
        editText.setTextColor(textColor);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        deleteIcon.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
        // The clear icon starts hidden. It only appears after a focused text change or focus
        // change.
        setDeleteIconVisible(false);

    }

    @Override
    public void onClick(View v) {
        // Clearing the text fires afterTextChanged, which also refreshes the icon and sends "" to
        // the listener.
        if(deleteIcon == v){
            editText.getText().clear();
            setDeleteIconVisible(false);
        }else if(showPasswordIcon == v){
            // Any tag other than the string "false", including no tag at all, takes the else
            // branch.
            if("false".equals(showPasswordIcon.getTag())){
                showPasswordIcon.setImageResource(R.drawable.ic_pass_open);
                editText.setInputType(145);
                showPasswordIcon.setTag("true");
            }else{
                showPasswordIcon.setImageResource(R.drawable.ic_pass_closed);
                editText.setInputType(129);
                showPasswordIcon.setTag("false");
            }
            // Puts the cursor at the end of the text after the input type changes.
            editText.setSelection(editText.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        refreshDeleteIcon();
        if(textListener!=null){
            textListener.onTextUpdated(editable.toString());
        }
    }

    /**
     * Used by both the text watcher and the focus listener, so the icon follows whichever of them
     * changed last.
     */
    private void refreshDeleteIcon(){
        if("captcha".equals(type)){
            return;
        }
        String text = editText.getText().toString();
        boolean focus = editText.isFocused();
        if (!TextUtils.isEmpty(text) && focus) {
            setDeleteIconVisible(true);
        }else{
            setDeleteIconVisible(false);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        refreshDeleteIcon();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the icon keeps its space. setVisibility is only called
     * when the state actually differs.
     */
    public void setDeleteIconVisible(boolean visible) {
        if (visible) {
            if (deleteIcon.getVisibility() != VISIBLE) {
                deleteIcon.setVisibility(VISIBLE);
            }
        } else {
            if (deleteIcon.getVisibility() != INVISIBLE) {
                deleteIcon.setVisibility(INVISIBLE);
            }
        }
    }

    public String getText(){
        return editText.getText().toString();
    }

    /**
     * Uses the EditText's default unit, while initView passes COMPLEX_UNIT_SP explicitly.
     */
    public void setTextSize(int size){
        editText.setTextSize(size);
    }

    public interface TextChangedListener{
        void onTextUpdated(String text);
    }
}
