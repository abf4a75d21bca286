/*
 * Smaller full-screen variant of the title-bar base activity. onCreate inflates getLayoutId(),
 * binds the title views with ButterKnife and always initialises ImmersionBar; onDestroy unbinds
 * and makes a final ImmersionBar call. Unlike BaseActivity it has no initView() hook, no EventBus
 * registration and no text variants for the left and right slots, so the icon setters only toggle
 * their images.
 */
package com.gm88.game;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

public abstract class BaseFullScreenActivity extends AppCompatActivity {

    /**
     * Fully qualified name of the runtime subclass.
     */
    public final String className = this.getClass().getName();
    /**
     * Last value passed to setPromptCount; hidePrompt leaves it unchanged.
     */
    private int promptCount;

    @BindView(R.id.txt_prompt)
    TextView mTxtPrompt;
    private Unbinder unbinder;
    @BindView(R.id.txt_title)
    TextView mTxtTitile;
    @BindView(R.id.img_title_left)
    ImageView mImgTitleLeft;
    @BindView(R.id.img_title_center)
    ImageView mImgTitleCenter;
    @BindView(R.id.img_title_right)
    ImageView mImgTitleRight;
    @BindView(R.id.img_with_prompt)
    ImageView mImgWithPrompt;
    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder= ButterKnife.bind(this);
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // There is no null check, so this relies on onCreate having reached the bind call.
        unbinder.unbind();
        ImmersionBar.with(this).g();
    }


    @OnClick(R.id.img_title_left)
    public void onTitleLeftClick(View view) {}

    @OnClick(R.id.img_title_right)
    public void onTitleRightClick(View view) {}

    @OnClick(R.id.img_with_prompt)
    public void onTitleRightTwoClick(View view){ }


    /**
     * Passing false shows the text title and hides the centre image.
     */
    public void setCenterTitle(String title){
        setTitleCentered(false);
        mTxtTitile.setText(title);
    }
    @Override
    public void setTitle(@StringRes int titleRes) {
        setTitleCentered(false);
        mTxtTitile.setText(titleRes);
    }

    public void setCenterIcon(@DrawableRes int drawRes){
        setTitleCentered(true);
        mImgTitleCenter.setImageResource(drawRes);
    }

    /**
     * An id of 0 makes the image invisible but keeps its space; any other id shows the image with
     * that resource.
     */
    public void setLeftIcon(@DrawableRes int drawRes){
        if(drawRes==0)
            mImgTitleLeft.setVisibility(View.INVISIBLE);
        else{
            mImgTitleLeft.setVisibility(View.VISIBLE);
            mImgTitleLeft.setImageResource(drawRes);
        }
    }

    public void setRightIcon(@DrawableRes int drawRes){
        if(drawRes==0)
            mImgTitleRight.setVisibility(View.INVISIBLE);
        else{
            mImgTitleRight.setVisibility(View.VISIBLE);
            mImgTitleRight.setImageResource(drawRes);
        }
    }

    public void setPromptIcon(@DrawableRes int drawRes){
        if(drawRes==0)
            mImgWithPrompt.setVisibility(View.INVISIBLE);
        else{
            mImgWithPrompt.setVisibility(View.VISIBLE);
            mImgWithPrompt.setImageResource(drawRes);
        }
    }


    /**
     * The text is set even for 0 and then hidden; any nonzero value, negative ones included, is
     * shown.
     */
    public void setPromptCount(int newPromptCount){
        this.promptCount=newPromptCount;
        mTxtPrompt.setText(promptCount+"");
        if(promptCount==0){
            mTxtPrompt.setVisibility(View.GONE);
        }else{
            mTxtPrompt.setVisibility(View.VISIBLE);
        }
    }

    public int getPromptCount(){
        return promptCount;
    }

    public void hidePrompt(){
        mTxtPrompt.setVisibility(View.GONE);
    }

    /**
     * Keeps exactly one of the centre image and the text title visible.
     */
    private void setTitleCentered(boolean centered){
        mImgTitleCenter.setVisibility(centered ? View.VISIBLE : View.GONE);
        mTxtTitile.setVisibility(centered ? View.GONE : View.VISIBLE);
    }
}
