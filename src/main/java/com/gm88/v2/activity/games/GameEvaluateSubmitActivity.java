/*
 * Lets the user write a new star rating and text review for a game, or edit one already posted,
 * with local drafts kept in between. checkBundle takes the game and an optional existing review,
 * and initData fills the rating bar and text box from a stored draft or from that review.
 * Listeners keep score and a characters-left counter current. Leaving, or opening the draft list,
 * with changes pending shows a confirm window whose onAction either discards or saves a draft;
 * confirmingExit records which path opened it. Submitting checks the input, posts either a new
 * comment or an edit, and on success posts a refresh event, deletes the draft and finishes.
 */
package com.gm88.v2.activity.games;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.EvaluateRefreshEvent;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GEDraft;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.richeditor.keyboard.KeyboardListener;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.gm88.v2.window.ConfirmActionWindow;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.jalravex.utils.DeviceUtils;
import com.jalravex.utils.ToastUtils;
import com.jalravex.utils.database.LocalDatabases;
import com.xl.ratingbar.MyRatingBar;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GameEvaluateSubmitActivity extends BaseActivityV2 implements KeyboardListener, ConfirmActionWindow.ActionListener {

    @BindView(R.id.rightTitle)
    TextView rightTitle;
    @BindView(R.id.game_ic)
    ImageView gameIc;
    @BindView(R.id.game_name)
    TextView gameName;
    @BindView(R.id.tags)
    LinearLayout tags;
    @BindView(R.id.game_rate)
    MyRatingBar gameRate;
    @BindView(R.id.game_rate_text)
    TextView gameRateText;
    @BindView(R.id.game_evaluate_content)
    EditText gameEvaluateContent;
    @BindView(R.id.game_evaluate_content_count)
    TextView gameEvaluateContentCount;
    @BindView(R.id.fl_action)
    FrameLayout flAction;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    /**
     * Game being reviewed. It supplies the header and the fields of a new draft whenever no draft
     * is loaded.
     */
    GameDetail gameDetail;
    private GameEvaluate evaluate;
    /**
     * Current rating, kept in step with the rating bar. It starts at 5, and hasUnsavedChanges
     * treats 5 with empty text as an untouched new review.
     */
    int score = 5;
    /**
     * Draft being edited. It stays null until one is loaded or first saved. Once set, its comment
     * id decides whether submitting edits or creates a comment.
     */
    private GEDraft draft;
    /**
     * Set to true when the confirm window was opened from the draft-list button and false when it
     * was opened from back. onAction reads it to choose between opening the draft list and
     * finishing.
     */
    private boolean confirmingExit;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        gameDetail = (GameDetail) bundle.getSerializable("BEAN");
        // Present only when an already posted review is being edited.
        evaluate = (GameEvaluate) bundle.getSerializable("BEAN1");//传了代表修改评价
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {

        ImmersionBar.with(this)
                .a(R.color.v2TitleBar)
                .b(true)
                .c(true)
                .init();
        rlDownload.setVisibility(View.GONE);
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        setTitleText("写评价");
        TextView right = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_textview_rightbtn, null);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                // The spacer is collapsed together with hiding the keyboard so the layout does not
                // keep the keyboard's height while the popup or the next screen shows.
                KeyboardUtils.hideSoftInput(activity);
                setKeyboardPadding(0);
                if (hasUnsavedChanges()) {
                    confirmingExit = true;
                    // The window reports the user's choice back through onAction on this activity.
                    new ConfirmActionWindow(activity, "", "", "", "", GameEvaluateSubmitActivity.this)
                            .getPopupWindow().showAtLocation(getContentRoot(), Gravity.BOTTOM, 0, 0);
                } else {
                    // Nothing to lose, so the draft list opens directly; its result comes back in
                    // onActivityResult with request code 100.
                    ActivityNavigator.startGeDraftListForResult(activity);
                }

            }
        });
        addRightBtn(right);

        TextView right2 = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_textview_rightbtn, null);
        // Second button publishes the review after the same keyboard cleanup.
        right2.setText("发 表");
        right2.setTextColor(getResources().getColor(R.color.white));
        right2.setBackgroundResource(R.drawable.bg_primary_corner4);
        right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                KeyboardUtils.hideSoftInput(activity);
                setKeyboardPadding(0);
                submitEvaluate();
            }
        });
        addRightBtn(right2);

        tvPhone.setText(DeviceUtils.getDeviceModel());
    }

    @Override
    public boolean shouldSetStatusBar() {
        return true;
    }

    @Override
    protected void goBack() {
        KeyboardUtils.hideSoftInput(this);
        setKeyboardPadding(0);
        // confirmingExit is cleared here so either choice in the confirm window ends by finishing
        // instead of opening the draft list.
        if (hasUnsavedChanges()) {
            confirmingExit = false;
            new ConfirmActionWindow(activity, "", "", "", "", GameEvaluateSubmitActivity.this)
                    .getPopupWindow().showAtLocation(getContentRoot(), Gravity.BOTTOM, 0, 0);
        } else {
            finish();
        }
    }

    /**
     * 有未保存的改动，或者新草稿
     */
    private boolean hasUnsavedChanges() {
        // With no draft, the baseline is the posted review or the default of 5 stars and empty
        // text. For example, a new review rated 4 with no text counts as changed. With a draft,
        // its saved score and content are the baseline, and its content must not be null.
        if (draft == null) {
            //从未保存过到草稿里
            if (evaluate != null) {
                return score != evaluate.getScore() ||
                        !gameEvaluateContent.getText().toString().equals(evaluate.getContent());
            } else {
                return score != 5 || gameEvaluateContent.getText().length() > 0;
            }
        } else {
            //有保存过到草稿里，且有改动
            return draft.getScore() != score ||
                    !draft.getContent().equals(gameEvaluateContent.getText().toString());
        }
    }

    @Override
    public void onAction(String action) {
        // "action_left" leaves without saving, "action_right" saves a draft first. Both then go to
        // the draft list or finish, according to confirmingExit.
        if (action.equals("action_left")) {
            if (confirmingExit) {
                confirmingExit = false;
                ActivityNavigator.startGeDraftListForResult(activity);
            } else {
                finish();
            }
        } else if (action.equals("action_right")) {
            if (draft != null) {
                draft.setContent(gameEvaluateContent.getText().toString());
                draft.setScore(score);
                // If no row was updated, for example because the draft was removed from storage,
                // the same object is inserted instead.
                if (LocalDatabases.GEDraftDao.updateDraft(activity, draft) < 1) {
                    LocalDatabases.GEDraftDao.insertDraft(activity, draft);
                }
            } else {
                // A new draft copies the game's id, name, icon and tags so the draft list and
                // showGameInfo can show it without a GameDetail.
                draft = new GEDraft();
                draft.setContent(gameEvaluateContent.getText().toString());
                draft.setScore(score);
                draft.setGame_id(gameDetail.getGame_id());
                draft.setGame_name(gameDetail.getGame_name());
                draft.setGame_icon(gameDetail.getImage());
                draft.setGame_tags(gameDetail.getTags());
                if (evaluate != null) {
                    // Keeping the posted review's id makes a later submit from this draft an edit
                    // instead of a new comment.
                    draft.setComment_id(evaluate.getComment_id());
                }
                LocalDatabases.GEDraftDao.insertDraft(activity, draft);
            }
            if (confirmingExit) {
                confirmingExit = false;
                ActivityNavigator.startGeDraftListForResult(activity);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // draft is normally still null here, so the game from the bundle is shown; setDraft
        // repaints the header if a draft is loaded below.
        showGameInfo();//草稿箱 非草稿箱显示不同的数据


        gameRate.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(MyRatingBar ratingBar, float rating) {
                // The float rating is truncated, so 3.5 becomes a score of 3.
                score = (int) rating;
            }
        });

        gameEvaluateContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Input is not blocked past 800 characters; the counter only warns. For example,
                // 120 characters show "680/800", and 812 show the red overflow text with -12/800.
                // submitEvaluate rejects anything over 800.
                if (editable.length() <= 800) {
                    gameEvaluateContentCount.setText((800 - editable.length()) + "/800");
                    gameEvaluateContentCount.setTextColor(getResources().getColor(R.color.v2_text_color_first));
                } else {
                    gameEvaluateContentCount.setText("*超出字符范围 " + (800 - editable.length()) + "/800");
                    gameEvaluateContentCount.setTextColor(getResources().getColor(R.color.red));
                }
            }
        });

        if (evaluate != null) {
            //判断有无草稿箱
            draft = LocalDatabases.GEDraftDao.getDraftByCommentId(activity, evaluate.getComment_id());
            if (draft != null) {
                setDraft(draft);
            } else {
                gameRate.setStar(evaluate.getScore());
                score = (int) evaluate.getScore();
                gameEvaluateContent.setText(evaluate.getContent());
                gameEvaluateContent.setSelection(evaluate.getContent().length());
            }
        } else {
            // For a new review, any draft for the same game is resumed. setDraft leaves the form
            // at its defaults when none is found.
            draft = LocalDatabases.GEDraftDao.getDraftByGameId(activity, gameDetail.getGame_id());
            setDraft(draft);
        }
    }

    private void showGameInfo() {
        // Draft fields are preferred so that a draft picked from the draft list shows its own
        // game's icon, tags and name.
        if (draft != null) {
            ImageUtils.loadImage(activity, gameIc, draft.getGame_icon(),
                    R.drawable.default_game_icon,
                    DensityUtils.dpToPx(activity, 32),
                    DensityUtils.dpToPx(activity, 32));
            ViewUtils.addEvaluateTags(activity, tags, draft.getGame_tags());
            gameName.setText(draft.getGame_name());
        } else {
            ImageUtils.loadImage(activity, gameIc, gameDetail.getImage(),
                    R.drawable.default_game_icon,
                    DensityUtils.dpToPx(activity, 32),
                    DensityUtils.dpToPx(activity, 32));
            ViewUtils.addEvaluateTags(activity, tags, gameDetail.getTags());
            gameName.setText(gameDetail.getTitle());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_game_evaluete_submit;
    }

    public void submitEvaluate() {
        // A score below 1 is refused before the length check. Content must be between 3 and 800
        // characters, matching the counter's limit.
        if (score < 1) {
            ToastUtils.showToast("请打分！");
            return;
        }
        if (gameEvaluateContent.getText().length() < 3 || gameEvaluateContent.getText().length() > 800) {
            ToastUtils.showToast("字数不符合要求！");
            return;
        }

        // A new comment is posted only when there is no posted review and no draft carrying a
        // comment id. For example, a draft picked from the list after a fresh start has evaluate
        // cleared, so its comment id alone decides.
        if (evaluate == null && (draft == null || draft.getComment_id() == null)) {
            //新评论
            submitNewComment();
        } else {
            //编辑已有评论（发过的/草稿的）
            Map<String, String> params = AppUtils.buildAuthParams("game.comment_edit");
            // The draft's comment id takes precedence over the one from the bundle.
            if (draft != null) {
                params.put("id", draft.getComment_id());
            } else {
                params.put("id", evaluate.getComment_id());
            }
            params.put("comment", gameEvaluateContent.getText().toString());
            params.put("rate", score + "");
            // Tag "1" is the checked state set by onCheckBoxClicked; only then is the device model
            // sent as the source.
            if (ivPhone.getTag().equals("1")) {
                params.put("source", DeviceUtils.getDeviceModel());
            }

            ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {
                @Override
                public void onNext(Object ret) {
                    // On success, listeners are told to reload reviews, then the now-published
                    // draft is removed and the screen closes.
                    EventBus.getDefault().post(new EvaluateRefreshEvent());
                    deleteDraft();
                    finish();
                }
            }, params);
        }



    }

    private void submitNewComment() {
        Map<String, String> params = AppUtils.buildAuthParams("game.comment");
        // The game id comes from the draft when one is loaded, since it may belong to a game other
        // than the one in the bundle.
        if (draft != null) {
            params.put("game_id", draft.getGame_id());
        } else {
            params.put("game_id", gameDetail.getGame_id());
        }
        if (evaluate != null) {
            params.put("comment_id", evaluate.getComment_id());
        }
        params.put("comment", gameEvaluateContent.getText().toString());
        if (ivPhone.getTag().equals("1")) {
            params.put("source", DeviceUtils.getDeviceModel());
        }
        params.put("rate", score + "");
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object ret) {
                EventBus.getDefault().post(new EvaluateRefreshEvent());
                deleteDraft();
                finish();
            }
        }, params);
    }

    private void deleteDraft() {
        // A review that was never saved as a draft leaves nothing to delete.
        if (draft != null) {
            LocalDatabases.GEDraftDao.deleteDraft(activity, draft);
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        LogUtil.debug("addOnSoftKeyBoardVisibleListener", "height:" + height);
        // Any height of zero or below collapses the spacer.
        if (height > 0) {
            setKeyboardPadding(height);
        } else {
            setKeyboardPadding(0);
        }
    }

    /**
     * 更改底部蒙层高度，适配键盘高度
     */
    private void setKeyboardPadding(int height) {
        // The cast requires flAction's parent to be a LinearLayout. The spacer's height equals the
        // keyboard height so the bottom bar stays above the keyboard.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flAction.getLayoutParams();
        lp.height = height;
        flAction.setLayoutParams(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard opens on the text box after a 200 ms delay, and the height listener is
        // registered on every resume. onPause removes both.
        showKeyboardDelayed(gameEvaluateContent, 200L);

        KeyboardUtils.listenKeyboardHeight(this, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(this);
        setKeyboardPadding(0);
        KeyboardUtils.unlistenKeyboardHeight(this);
    }

    @OnClick(R.id.iv_phone)
    public void onCheckBoxClicked() {
        // Toggles between tag "1" (checked image) and "2" (unchecked image); submit reads the tag
        // to decide whether to send the device model.
        if (ivPhone.getTag().equals("1")) {
            ivPhone.setTag("2");
            ivPhone.setImageResource(R.drawable.ic_check_blue_normal);
        } else {
            ivPhone.setTag("1");
            ivPhone.setImageResource(R.drawable.ic_check_blue_checked);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent through goBack so the unsaved-change prompt also applies to the hardware
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A draft chosen in the draft list comes back under "BEAN". Clearing evaluate lets the
        // draft's own comment id decide between editing and posting new.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            //从草稿箱返回
            evaluate = null;
            setDraft((GEDraft) data.getSerializableExtra("BEAN"));

        }
    }

    private void setDraft(GEDraft draft) {
        // The field is assigned even when the argument is null. The form is filled only for a real
        // draft, and setting the text also updates the counter through the watcher.
        this.draft = draft;
        if (draft == null) return;
        gameRate.setStar(draft.getScore());
        score = draft.getScore();
        gameEvaluateContent.setText(draft.getContent());
        gameEvaluateContent.setSelection(draft.getContent().length());
        showGameInfo();
    }
}
