/*
 * Runs a screen for writing a forum post, or editing an existing one, in a web-based rich text
 * editor (LEditor), then publishing it or saving it as a local draft. Each action that needs the
 * editor's HTML first stores a ContentTask in pendingAction and then calls requestContent(); the
 * editor answers through onContentReceived, which URL-decodes the text and runs that task. Picker
 * screens for images, video, games, posts, forums and drafts report back through onActivityResult,
 * and uploads chain through callbacks before anything is inserted into the editor. The bottom
 * panel flAction is sized to the soft keyboard height so the font panel can take the keyboard's
 * place.
 */
package com.gm88.v2.view.richeditor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gm88.game.event.PlaceholderAd;
import com.gm88.game.event.StringPair;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.jalravex.utils.ToastUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.leditor.LEditor;
import com.gm88.leditor.LEditorCallback;
import com.gm88.v2.activity.search.SearchPostActivity;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.bean.PostsDraft;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.upload.UploadManager;
import com.gm88.v2.util.upload.UploadResponse;
import com.gm88.v2.util.upload.UploadTask;
import com.gm88.v2.view.richeditor.fragment.FontEditFragment;
import com.gm88.v2.view.richeditor.keyboard.KeyboardListener;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.gm88.v2.window.AddLinkWindow;
import com.gm88.v2.window.ConfirmActionWindow;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.VideoGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.jalravex.utils.SequenceGenerator;
import com.jalravex.utils.database.LocalDatabases;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Listens for soft keyboard height changes through KeyboardListener, registered in onResume and
 * removed in onPause.
 */
public class RichEditorPublishPostsActivity extends AppCompatActivity implements KeyboardListener {

    @BindView(R.id.post_title)
    EditText postTitle;
    @BindView(R.id.send_post)
    TextView sendPost;
    @BindView(R.id.wv_container) LEditor wvContainer;
    @BindView(R.id.ll_add_game)
    public LinearLayout ll_add_game;
    @BindView(R.id.ll_add_image)
    public LinearLayout ll_add_image;
    @BindView(R.id.ll_add_video)
    public LinearLayout ll_add_video;
    @BindView(R.id.ll_add_post)
    public LinearLayout ll_add_post;
    @BindView(R.id.ll_add_link) public LinearLayout ll_add_link;
    @BindView(R.id.ll_add_font)
    public LinearLayout ll_add_font;
    @BindView(R.id.publsih_game)
    ImageView publsih_game;
    @BindView(R.id.publsih_image)
    ImageView publsih_image;
    @BindView(R.id.publsih_video)
    ImageView publsih_video;
    @BindView(R.id.publsih_post)
    ImageView publsih_post;
    @BindView(R.id.publsih_link) ImageView publsih_link;
    @BindView(R.id.publsih_font) ImageView publsih_font;
    @BindView(R.id.publsih_game_txt)
    TextView publsih_game_txt;
    @BindView(R.id.publsih_image_txt)
    TextView publsih_image_txt;
    @BindView(R.id.publsih_video_txt)
    TextView publsih_video_txt;
    @BindView(R.id.publsih_post_txt)
    TextView publsih_post_txt;
    @BindView(R.id.publsih_link_txt) TextView publsih_link_txt;
    @BindView(R.id.publsih_font_txt) TextView publsih_font_txt;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.choose_forum)
    TextView choose_forum;
    @BindView(R.id.fl_action)
    FrameLayout flAction;
    /**
     * Alt text passed by the editor's onPickImage, kept until the chosen cover image has been
     * uploaded and is handed back to setImage.
     */
    private String pendingImageAlt;
    private FontEditFragment fontFragment;
    private Dialog dialog;

    /**
     * The task run by the next onContentReceived callback; only the most recently assigned task
     * runs, so it must be set before each requestContent() call.
     */
    private ContentTask pendingAction;
    /**
     * The forum the post goes to; sending is blocked while it is null, and it is rebuilt from an
     * edited post or a loaded draft.
     */
    private Bbs selectedForum;
    /**
     * Set only by the back-press flow, so that a forum picked there saves a draft and exits
     * instead of just updating the label.
     */
    private Runnable forumPickedAction;
    /**
     * Sub-section name sent with the post; empty means none chosen yet and blocks sending.
     */
    private String postTypeName = "";
    @BindView(R.id.post_type)
    TextView postType;
    /**
     * The draft loaded from the draft box, or null; it decides whether back-press compares against
     * saved values and whether publishing deletes a draft.
     */
    PostsDraft draft;
    BottomSheetDialog postTypeSheet;

    /**
     * Request codes for this activity's own picker launches; the type picker for links, the forum
     * chooser and the type chooser use 136, 101 and 102 directly.
     */
    private static final int REQUEST_CODE_IMAGE = 0;
    private static final int REQUEST_CODE_VIDEO = 1;
    private static final int REQUEST_CODE_COVER = 2;
    private static final int REQUEST_CODE_GAME = 3;
    private static final int REQUEST_CODE_DRAFT = 4;

    /**
     * Mirrors the editor's onEnabled/onDisabled state so the font icon can be restored in the
     * right colour when the panel closes.
     */
    private boolean editorEnabled;
    /**
     * Last measured keyboard height, or the default when the font panel opened before any
     * measurement arrived.
     */
    private int softKeyboardHeight;
    /**
     * Height in pixels given to the action area when the font panel opens before the keyboard has
     * ever been measured.
     */
    private final int defaultKeyboardHeight = 500;
    /**
     * The post being edited, read from the BEAN extra; when non-null, publishing sends an edit
     * request instead of a new post.
     */
    private Posts editingPost;

    /**
     * Sets up the editor and its toolbar, then fills title, forum and sub-section from the edited
     * post or the BEAN1 forum.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_richeditor_publish_posts);
        ButterKnife.bind(this);
        // The toolbar cells stay inert until the editor reports onEnabled.
        ll_add_game.setClickable(false);
        ll_add_image.setClickable(false);
        ll_add_video.setClickable(false);
        ll_add_post.setClickable(false);
        ll_add_link.setClickable(false);
        ll_add_font.setClickable(false);
        // Binding also made these two icons clickable; their cells take the tap.
        publsih_image.setClickable(false);
        publsih_font.setClickable(false);
        // BEAN carries a post to edit and BEAN1 a preselected forum; either may be absent.
        editingPost = (Posts) getIntent().getSerializableExtra("BEAN");
        selectedForum = (Bbs) getIntent().getSerializableExtra("BEAN1");
        ImmersionBar.with(this)
                .a(R.color.white)
                .b(true)
                .c(true)
                .init();
        configureImagePicker();
        initEditor();

        // Watches the title length.
        postTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only warns, when the length is exactly 100; it does not cut the input.
                if (editable.length() == 100) {
                    ToastUtils.showToast("您的输入长度已达最大值！");
                }
            }
        });
        // A forum id on the edited post replaces any forum given in BEAN1.
        if (editingPost != null) {
            postTitle.setText(editingPost.getTitle());
            if (!TextUtils.isEmpty(editingPost.getForum_id())) {
                selectedForum = new Bbs();
                selectedForum.setForum_id(editingPost.getForum_id());
                selectedForum.setForum_name(editingPost.getForum_name());
                selectedForum.setGame_id(editingPost.getGame_id());
            }
        }
        // Without a forum the sub-section label is hidden, since its choices depend on the forum.
        if (selectedForum == null) {
            choose_forum.setText("选择专区");
            postType.setVisibility(View.GONE);
        } else {
            choose_forum.setText(selectedForum.getForum_name());
            updatePostType();
        }

    }

    /**
     * Shows the sub-section label for selectedForum, which must be non-null.
     */
    private void updatePostType() {
        postType.setVisibility(View.VISIBLE);
        // A forum with no game id only has the general type, so the label is fixed to 综合 and
        // cannot open the chooser.
        if (TextUtils.isEmpty(selectedForum.getGame_id())) {
            postType.setText("综合");
            postTypeName = "综合";
            postType.setClickable(false);
            postType.setFocusable(false);
        } else {
            postType.setClickable(true);
            postType.setFocusable(true);
            // The draft's type is only shown here; the draft loader sets postTypeName itself
            // before calling this.
            if (draft != null && !TextUtils.isEmpty(draft.getPost_type())) {
                postType.setText(draft.getPost_type());
            } else if (editingPost != null) {
                // Type 0 on the edited post maps to 综合 and any other value to 攻略, matching the 0/1
                // sent by publishPost.
                if (editingPost.getType() == 0) {
                    postType.setText("综合");
                    postTypeName = "综合";
                } else {
                    postType.setText("攻略");
                    postTypeName = "攻略";
                }
            } else {
                // Empty postTypeName makes the send check ask the user to choose a sub-section.
                postType.setText("选择子版块");
                postTypeName = "";
            }
        }
    }

    /**
     * Configures the shared ImagePicker instance, so these settings also hold for the picker
     * opened from onPickImage.
     */
    private void configureImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new RichEditorLoader());
        imagePicker.c(true);
        imagePicker.b(false);
        imagePicker.a(false);
        imagePicker.d(true);
        imagePicker.a(CropImageView.Style.RECTANGLE);
        imagePicker.d(800);
        imagePicker.e(800);
        imagePicker.b(256);
        imagePicker.c(256);
    }


    /**
     * Builds the font panel fragment and wires the editor callbacks that drive content requests,
     * toolbar state and cover picking.
     */
    private void initEditor() {
        // Closing the font panel from inside the fragment hides it and brings the keyboard back.
        fontFragment = FontEditFragment.newInstance(wvContainer.getlEditorAction(), new FontEditFragment.OnCloseListener() {
            @Override
            public void onClose() {
                toggleFontPanel(true, true);
            }
        });
        // The tag on ll_add_font records whether the font panel is showing; false means hidden.
        ll_add_font.setTag(com.kate4.game.R.id.tag_obj, false);
        wvContainer.setLeditorCallBack(new LEditorCallback() {
            @Override
            public void onContentReceived(final String content) {
                // If decoding fails, result stays null and the pending task receives null content.
                String result = null;
                try {
                    result = URLDecoder.decode(content, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                LogUtil.debugMessage("返回内容:" + result);
                // Runs the task set by send or back-press; the task is kept, so a later callback
                // runs it again.
                if (pendingAction != null) {
                    pendingAction.setContent(result);
                    pendingAction.run();
                }
            }

            @Override
            public void onEnabled() {
                // Enables and colours all six toolbar cells together; onDisabled below reverses
                // each step.
                editorEnabled = true;
                publsih_game.setImageResource(com.kate4.game.R.drawable.ic_publish_game);
                publsih_image.setImageResource(com.kate4.game.R.drawable.ic_publish_image);
                publsih_video.setImageResource(com.kate4.game.R.drawable.ic_publish_video);
                publsih_post.setImageResource(com.kate4.game.R.drawable.ic_publish_post);
                publsih_link.setImageResource(com.kate4.game.R.drawable.ic_publish_link);
                publsih_font.setImageResource(com.kate4.game.R.drawable.ic_publish_font);
                publsih_game_txt.setTextColor(getResources().getColor(R.color.v2_text_color_second));
                publsih_image_txt.setTextColor(getResources().getColor(R.color.v2_text_color_second));
                publsih_video_txt.setTextColor(getResources().getColor(R.color.v2_text_color_second));
                publsih_post_txt.setTextColor(getResources().getColor(R.color.v2_text_color_second));
                publsih_link_txt.setTextColor(getResources().getColor(R.color.v2_text_color_second));
                publsih_font_txt.setTextColor(getResources().getColor(R.color.v2_text_color_second));
                ll_add_game.setClickable(true);
                ll_add_image.setClickable(true);
                ll_add_video.setClickable(true);
                ll_add_post.setClickable(true);
                ll_add_link.setClickable(true);
                ll_add_font.setClickable(true);
            }

            @Override
            public void onDisabled() {
                // Greys out and disables all six toolbar cells.
                editorEnabled = false;
                publsih_game.setImageResource(com.kate4.game.R.drawable.ic_publish_game_disable);
                publsih_image.setImageResource(com.kate4.game.R.drawable.ic_publish_image_disable);
                publsih_video.setImageResource(com.kate4.game.R.drawable.ic_publish_video_disable);
                publsih_post.setImageResource(com.kate4.game.R.drawable.ic_publish_post_disable);
                publsih_link.setImageResource(com.kate4.game.R.drawable.ic_publish_link_disable);
                publsih_font.setImageResource(com.kate4.game.R.drawable.ic_publish_font_disable);
                publsih_game_txt.setTextColor(getResources().getColor(R.color.v2_text_color_d5d5d5));
                publsih_image_txt.setTextColor(getResources().getColor(R.color.v2_text_color_d5d5d5));
                publsih_video_txt.setTextColor(getResources().getColor(R.color.v2_text_color_d5d5d5));
                publsih_post_txt.setTextColor(getResources().getColor(R.color.v2_text_color_d5d5d5));
                publsih_link_txt.setTextColor(getResources().getColor(R.color.v2_text_color_d5d5d5));
                publsih_font_txt.setTextColor(getResources().getColor(R.color.v2_text_color_d5d5d5));
                ll_add_game.setClickable(false);
                ll_add_image.setClickable(false);
                ll_add_video.setClickable(false);
                ll_add_post.setClickable(false);
                ll_add_link.setClickable(false);
                ll_add_font.setClickable(false);
            }

            @Override
            public void onLoaded() {
                // The edited post's HTML can only be set once the editor has loaded.
                if (editingPost != null) {
                    wvContainer.getlEditorAction().setContent(editingPost.getContent());
                }
                KeyboardUtils.showSoftInput(RichEditorPublishPostsActivity.this);
            }

            @Override
            public void onPickImage(String alt) {
                // The cover picker result comes back under REQUEST_CODE_COVER and uses this alt
                // text.
                pendingImageAlt = alt;
                Intent intent = new Intent(RichEditorPublishPostsActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_COVER);
            }
        });
    }

    /**
     * A positive height resizes the action area to the keyboard and closes the font panel; zero
     * collapses it only when the font panel is not showing.
     */
    @Override
    public void onKeyboardHeightChanged(int height) {
        LogUtil.debug("addOnSoftKeyBoardVisibleListener", "height:" + height);
        if (height > 0) {
            softKeyboardHeight = height;
            setActionHeight(height);
            toggleFontPanel(true, true);
        } else if (!(Boolean) ll_add_font.getTag(com.kate4.game.R.id.tag_obj)) {
            setActionHeight(0);
        }
    }

    /**
     * Assumes flAction sits in a LinearLayout, since its layout params are cast to
     * LinearLayout.LayoutParams.
     */
    private void setActionHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flAction.getLayoutParams();
        params.height = height;
        flAction.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtils.listenKeyboardHeight(this, this);
    }

    /**
     * Closes the font panel without reopening the keyboard and collapses the action area, so the
     * screen comes back in a plain state.
     */
    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(this);
        toggleFontPanel(true, false);
        setActionHeight(0);
        KeyboardUtils.unlistenKeyboardHeight(this);
    }

    /**
     * With checked true the font panel is hidden, optionally bringing the keyboard back; with
     * checked false the keyboard is hidden and the panel fills the action area.
     */
    private void toggleFontPanel(boolean checked, boolean showKeyboard) {
        if (checked) {
            ll_add_font.setTag(com.kate4.game.R.id.tag_obj, false);
            // Restores the icon that matches the current editor state.
            publsih_font.setImageResource(editorEnabled ? com.kate4.game.R.drawable.ic_publish_font : R.drawable.ic_publish_font_disable);
            if (showKeyboard) {
                KeyboardUtils.showSoftInput(this);
            }
            // Only a default height is collapsed here; a measured height is left in place for the
            // keyboard that is reopening. For example, a panel opened before any keyboard sets
            // 500, then closing it sets the area to 0.
            if (softKeyboardHeight == defaultKeyboardHeight) {
                setActionHeight(0);
            }
            // reset() runs even when the fragment was never added.
            fontFragment.reset();
            if (fontFragment.isAdded()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().hide(fontFragment).commitNowAllowingStateLoss();
            }
        } else {
            ll_add_font.setTag(com.kate4.game.R.id.tag_obj, true);
            publsih_font.setImageResource(com.kate4.game.R.drawable.ic_keybord);
            KeyboardUtils.hideSoftInput(this);
            // Opening the panel before any keyboard measurement gives it 500 pixels.
            if (softKeyboardHeight == 0) {
                softKeyboardHeight = defaultKeyboardHeight;
            }
            setActionHeight(softKeyboardHeight);
            // The fragment is added to fl_action on first open and only shown or hidden after
            // that; commitNow makes the change visible at once.
            if (fontFragment.isAdded()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().show(fontFragment).commitNowAllowingStateLoss();
            } else {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .add(com.kate4.game.R.id.fl_action, fontFragment)
                        .show(fontFragment)
                        .commitNowAllowingStateLoss();
            }
        }
    }

    /**
     * ButterKnife calls this only for the ids listed here, so a new case below also needs its id
     * added to this list.
     */
    @OnClick({2131296396, 2131297430, 2131297258, 2131296474, 2131297285, 2131297289, 2131297075, 2131297076,
            2131297077, 2131297080, 2131297079, 2131297078, 2131297247})
    public void onViewClicked(View view) {
        // Taps that come too quickly are dropped by ClickUtil.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            // Clearing forumPickedAction makes the forum result only update the label and
            // sub-section.
            case R.id.choose_forum:
                setActionHeight(0);
                KeyboardUtils.hideSoftInput(this);
                toggleFontPanel(true, false);
                forumPickedAction = null;
                ActivityNavigator.startChooseBbsForResult(this);
                break;
            case R.id.post_draft:
                //草稿箱
                ActivityNavigator.startPostsDraftForResult(this, REQUEST_CODE_DRAFT);
                break;
            case R.id.post_type:
                setActionHeight(0);
                KeyboardUtils.hideSoftInput(this);
                toggleFontPanel(true, false);
                showPostTypeSheet();
                break;
            // The checks run in order: login, title, forum, then sub-section; the first one that
            // fails stops the send.
            case R.id.send_post://发送帖子
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(this);
                    return;
                }
                if (postTitle.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast("请输入标题！");
                    return;
                }
                if (selectedForum == null) {
                    ToastUtils.showToast("请先选择专区！");
                    return;
                }
                if (TextUtils.isEmpty(postTypeName)) {
                    ToastUtils.showToast("请先选择专区子版块！");
                    return;
                }
                if (softKeyboardHeight > 0) {
                    KeyboardUtils.hideSoftInput(this);
                }
                // The post is published only after the editor hands back its HTML through
                // onContentReceived.
                pendingAction = new ContentTask() {
                    @Override
                    public void run() {
                        publishPost(content);
                    }
                };
                wvContainer.getlEditorAction().requestContent();
                break;
            case R.id.ll_add_game://添加游戏
                ActivityNavigator.startChooseGameForResult(RichEditorPublishPostsActivity.this, REQUEST_CODE_GAME);
                break;
            case R.id.ll_add_video://添加视频
                toggleFontPanel(true, false);
                setActionHeight(0);
                Intent intent = new Intent(RichEditorPublishPostsActivity.this, VideoGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_VIDEO);
                break;
            case R.id.ll_add_post://添加帖子
                toggleFontPanel(true, false);
                setActionHeight(0);
                Intent intent1 = new Intent(RichEditorPublishPostsActivity.this, SearchPostActivity.class);
                // INTEGER 1 is passed to the post search screen, and its result returns under
                // request code 136.
                intent1.putExtra("INTEGER", 1);
                startActivityForResult(intent1, 136);
                break;
            case R.id.ll_add_image://添加图片
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_IMAGE);
                setActionHeight(0);
                toggleFontPanel(true, false);
                break;
            case R.id.ll_add_link://添加链接
                toggleFontPanel(true, false);
                setActionHeight(0);
                AddLinkWindow addLinkWindow = new AddLinkWindow();
                addLinkWindow.show(getSupportFragmentManager(), "link");
                break;
            // The tag true means the panel is showing, so a tap closes it and reopens the
            // keyboard; false opens it and hides the keyboard.
            case R.id.ll_add_font:
                boolean checked = (boolean) ll_add_font.getTag(com.kate4.game.R.id.tag_obj);
                toggleFontPanel(checked, checked);
                break;
        }
    }

    /**
     * When the text contains "iframe", sets every iframe to width 100% and height 250 and returns
     * the reparsed HTML, which Jsoup wraps in a full html/head/body document; other text is
     * returned unchanged.
     */
    private String fixIframeSize(String content) {
        if (content.contains("iframe")) {
            Document document = Jsoup.parse(content);
            Elements iframe = document.select("iframe");
            iframe.attr("width", "100%");
            iframe.attr("height", "250");
            return document.html();
        }
        return content;
    }

    /**
     * Uploads a local image with system.upimg and type post, then hands the UploadResponse to the
     * task and runs it; on error only the subscriber's default handling runs, so the task never
     * runs.
     */
    private void uploadImageThen(String path, UploadTask task) {
        Map<String, String> paramsMap = AppUtils.buildAuthParams("system.upimg");
        paramsMap.put("type", "post");
        ApiClient2.getInstance().uploadFile(new SwipeRefreshSubscriber(this) {
            @Override
            public void onNext(Object obj) {
                UploadResponse cropImage = (UploadResponse) obj;
                if (task != null) {
                    task.setSlice(cropImage);
                    task.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, paramsMap, path);
    }

    /**
     * Sends the title, HTML and type, as an edit of editingPost when set or as a new post in
     * selectedForum; on success it removes the loaded draft, reports the event and closes the
     * screen.
     */
    private void publishPost(String content) {
        Map<String, String> paramsMap = AppUtils.buildAuthParams(editingPost != null ? "forum.editpost" : "forum.newpost");
        paramsMap.put("content", content);
        //1 攻略 0 综合
        paramsMap.put("type", postTypeName.equals("综合") ? "0" : "1");
        paramsMap.put("title", postTitle.getText().toString().trim());
        // Edits are addressed by post_id and new posts by forum_id; only one of the two is sent.
        if (editingPost != null) {
            paramsMap.put("post_id", editingPost.getPosts_id());
        } else {
            paramsMap.put("forum_id", selectedForum.getForum_id());
        }
        ApiClient2.getInstance().postObject(new SwipeRefreshSubscriber(RichEditorPublishPostsActivity.this) {

            @Override
            public void onNext(Object o) {
                ArrayList list = (ArrayList) o;
                // A published draft is deleted so it does not stay in the draft box.
                if (draft != null) {
                    LocalDatabases.PostsDraftDao.deleteDraft(RichEditorPublishPostsActivity.this, draft);
                }
                // Posts a PlaceholderAd event on the EventBus for any subscriber that reacts to a
                // new or edited post.
                EventBus.getDefault().post(new PlaceholderAd());
                ToastUtils.showToast(editingPost != null ? "修改成功" : "发帖成功");
                // The statistics payload holds the forum name and the current user's id and name,
                // logged under POSTS_PUBLISH with the forum id.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("note_title", selectedForum.getForum_name());
                    jsonObject.put("sub_note", UserManager.getInstance().getUserInfo().getUserId());
                    jsonObject.put("sub_note_type", "user");
                    jsonObject.put("sub_note_title", UserManager.getInstance().getUserInfo().getName());
                    UStatisticsUtil.onEvent("POSTS_PUBLISH", selectedForum.getForum_id(), "bbs", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            }

        }, paramsMap);
    }

    /**
     * A new sheet is built on each open; the field keeps it so the list adapter can dismiss it.
     */
    private void showPostTypeSheet() {
        postTypeSheet = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_dialog, null);
        fillPostTypeList(view);
        postTypeSheet.setContentView(view);
        postTypeSheet.setCancelable(true);
        postTypeSheet.setCanceledOnTouchOutside(true);
        postTypeSheet.show();
    }

    private void fillPostTypeList(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MusicAdapter adapter = new MusicAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItems(getPostTypes());
        adapter.notifyDataSetChanged();
    }

    /**
     * The two fixed choices for a forum tied to a game.
     */
    private List<String> getPostTypes() {
        List<String> list = new ArrayList<>();
        list.add("综合");
        list.add("攻略");
        return list;
    }

    /**
     * Adapter for the sub-section sheet; a tap on a row sets both the label and postTypeName, then
     * dismisses the sheet.
     */
    public class MusicAdapter extends RecyclerView.Adapter {

        private List<String> items;

        public void setItems(List<String> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_item, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.nameView.setText(items.get(position));
            // position is captured when the row is bound, which holds because the list never
            // changes while the sheet is open.
            itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    postType.setText(items.get(position));
                    postTypeName = items.get(position);
                    postTypeSheet.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Until setItems is called the list shows no rows.
            return items == null ? 0 : items.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public RelativeLayout itemLayout;

            public ItemViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.item_name);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_rl);
            }
        }
    }

    /**
     * Dispatches each picker's result by request code and result code; image, cover and video
     * results must arrive with result code 1004 and non-null data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果是图片选择
        if (resultCode == 1004 && data != null && requestCode == REQUEST_CODE_IMAGE) {//添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images == null || images.isEmpty()) {
                return;
            }
            // Only the first selected image is used.
            ImageItem imageItem = images.get(0);
            uploadImageThen(imageItem.path, new UploadTask() {
                @Override
                public void run() {
                    // Image size is added as query parameters; for example, a 1080 x 720 image
                    // gives the URL followed by ?w=1080&h=720.
                    wvContainer.getlEditorAction().insertImage(getSlice().getUrl() + "?w=" + imageItem.width + "&h=" + imageItem.height, "");
                }
            });
        } else if (resultCode == 1004 && data != null && requestCode == REQUEST_CODE_COVER) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images == null || images.isEmpty()) {
                return;
            }
            ImageItem imageItem = images.get(0);
            uploadImageThen(imageItem.path, new UploadTask() {
                @Override
                public void run() {
                    // Replaces the image the editor asked about, using the alt text saved in
                    // onPickImage.
                    wvContainer.getlEditorAction().setImage(getSlice().getUrl(), pendingImageAlt);
                }
            });
        } else if (requestCode == 136 && resultCode == RESULT_OK) {
            Serializable serializableExtra = data.getSerializableExtra("BEAN");
            if (serializableExtra != null && serializableExtra instanceof Posts) {
                Posts postRecommend = (Posts) serializableExtra;
                // Newlines are removed from the title so the link text stays on one line; the link
                // points to the post by its id.
                wvContainer.getlEditorAction().insertLink("appscheme://forum.example/posts?id=" + postRecommend.getPosts_id(), postRecommend.getTitle().replaceAll("\n", ""));
            }
        } else if (requestCode == REQUEST_CODE_GAME && resultCode == RESULT_OK) {
            Serializable serializableExtra = data.getSerializableExtra("BEAN");
            if (serializableExtra != null && serializableExtra instanceof GameV2) {
                GameV2 game = (GameV2) serializableExtra;
                // The game card's HTML comes from GameCardHtml.from.
                wvContainer.getlEditorAction().insertGame(GameCardHtml.from(game));
            }
        } else if (requestCode == REQUEST_CODE_DRAFT && resultCode == RESULT_OK) {
            Serializable serializableExtra = data.getSerializableExtra("BEAN");
            if (serializableExtra != null && serializableExtra instanceof PostsDraft) {
                this.draft = (PostsDraft) serializableExtra;
                // Loading a draft for a different post drops editingPost, so publishing then
                // creates a new post; a draft for the same post keeps the edit.
                if (editingPost != null && !editingPost.getPosts_id().equals(this.draft.getPost_id())) {
                    editingPost = null;
                }
                // The forum is rebuilt from the draft, replacing any forum picked before.
                selectedForum = new Bbs();
                selectedForum.setForum_id(draft.getForum_id());
                selectedForum.setForum_name(draft.getForum_name());
                selectedForum.setGame_id(draft.getGame_id());
                // Set before updatePostType, which only changes the label for a draft.
                postTypeName = draft.getPost_type();
                postTitle.setText(draft.getTitle());
                // Puts the cursor at the end of the restored title.
                if (draft.getTitle() != null) {
                    postTitle.setSelection(draft.getTitle().length());
                }
                wvContainer.getlEditorAction().setContent(draft.getContent());
                choose_forum.setText(selectedForum.getForum_name());
                updatePostType();
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // The picked forum replaces selectedForum before either branch runs.
            selectedForum = (Bbs) data.getSerializableExtra("BEAN");
            // The back-press flow saves a draft and exits here instead of refreshing the labels.
            if (forumPickedAction != null) {
                forumPickedAction.run();
            } else {
                choose_forum.setText(selectedForum.getForum_name());
                updatePostType();
            }
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            // Sets the sub-section from the chooser result under STRING.
            postTypeName = data.getStringExtra("STRING");
            postType.setText(postTypeName);
        } else if (resultCode == 1004 && data != null && requestCode == REQUEST_CODE_VIDEO) {
            // Video results carry a single ImageItem, not a list.
            ImageItem item = (ImageItem) data.getSerializableExtra("extra_result_items");
            LogUtil.debugMessage("选择的视频:" + item);
            // Two chained steps: upload the video and record its remote address, then upload a
            // cover from the video's first frame; the last step builds the video HTML on the main
            // thread.
            Observable.just(item.path).flatMap(new Function<String, ObservableSource<UploadResponse>>() {
                @Override
                public ObservableSource<UploadResponse> apply(final String path) throws Exception {
                    return new ObservableSource<UploadResponse>() {
                        @Override
                        public void subscribe(final Observer<? super UploadResponse> observer) {
                            // Observer calls must start with onSubscribe, so an empty Disposable
                            // is passed before any result.
                            observer.onSubscribe(Disposables.empty());
                            // The video is uploaded through UploadManager with system.upchunk,
                            // sending item.videoPath rather than item.path.
                            Map<String, String> paramsMap = AppUtils.buildAuthParams("system.upchunk");
                            paramsMap.put("type", "video");
                            paramsMap.put("contentType", "video/mpeg4");
                            UploadManager.getInstance().uploadFile(item.videoPath, paramsMap, new SwipeRefreshSubscriber(RichEditorPublishPostsActivity.this) {
                                @Override
                                public void onNext(Object o) {
                                    UploadResponse response = (UploadResponse) o;
                                    // The pipeline only continues when the upload returns a file
                                    // path or a URL, and item.remoteUrl takes the file path, or
                                    // the URL when no file path is given.
                                    if (!TextUtils.isEmpty(response.getFile_path()) || !TextUtils.isEmpty(response.getUrl())) {
                                        LogUtil.debugMessage("视频上上传完成:" + response.toString());
                                        item.remoteUrl = TextUtils.isEmpty(response.getFile_path()) ? response.getUrl() : response.getFile_path();
                                        observer.onNext(response);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // An upload error ends the chain, so no video is inserted.
                                    observer.onError(e);
                                }
                            });
                        }
                    };
                }
            }).flatMap(new Function<UploadResponse, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(final UploadResponse o) throws Exception {
                    return new ObservableSource<String>() {
                        @Override
                        public void subscribe(final Observer observer) {
                            observer.onSubscribe(Disposables.empty());
                            // Glide loads a bitmap from item.path in RGB_565 format to serve as
                            // the cover image.
                            Glide.with(RichEditorPublishPostsActivity.this).asBitmap().format(DecodeFormat.PREFER_RGB_565).load(item.path).into(new CustomTarget() {
                                @Override
                                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                    Bitmap coverThumb = (Bitmap) resource;
                                    // The bitmap is saved to a file named by the current time in
                                    // milliseconds before it is uploaded.
                                    File coverFile = FileUtils.saveBitmap(System.currentTimeMillis() + ".jpg", coverThumb);
                                    Map<String, String> paramsMap = AppUtils.buildAuthParams("system.upimg");
                                    paramsMap.put("type", "post");
                                    ApiClient2.getInstance().uploadFile(new SwipeRefreshSubscriber(RichEditorPublishPostsActivity.this) {
                                        @Override
                                        public void onNext(Object obj) {
                                            UploadResponse cropImage = (UploadResponse) obj;
                                            // Emits the uploaded cover's URL to the final
                                            // observer.
                                            observer.onNext(cropImage.getUrl());
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            observer.onError(e);
                                        }
                                    }, paramsMap, coverFile.getAbsolutePath());
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // A failed thumbnail load emits an empty string (RxJava 2
                                    // takes no null), so the video is still inserted, just without
                                    // a cover.
                                    observer.onNext("");
                                }
                            });
                        }
                    };
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                // Builds a block with a unique video-N id that holds the video, an optional cover
                // and a 修改封面 (change cover) button, then inserts it under that id; for example, a
                // 1280 x 720 item gives a wrapper div with width 1280 and height 720.
                @Override
                public void onNext(String s) {
                    LogUtil.debugMessage("封面图片路径:" + s);
                    LogUtil.debugMessage("视频路径:" + item.remoteUrl);
                    String videoId = "video-" + SequenceGenerator.next();
                    StringBuilder content = new StringBuilder();
                    content.append("<div class=\"video-wrap\" id=\"" + videoId + "\" width=\"" + item.width + "\" height=\"" + item.height + "\">");
                    content.append("<video src=\"" + item.remoteUrl + "\" width=\"100%\"></video>");
                    // An empty string from a failed thumbnail skips the cover img tag.
                    if (!TextUtils.isEmpty(s)) {
                        content.append("<img class=\"video-cover noneed-click\" src=\"" + s + "\"></img>");
                    }
                    content.append("<div class=\"button\">修改封面</div>").append("</div>");
                    wvContainer.getlEditorAction().insertVideo(content.toString(), "" + videoId);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Inserts a link from a StringPair, with second as the URL and first as the link text.
     */
    @Subscribe
    public void onEvent(StringPair pair) {
        wvContainer.getlEditorAction().insertLink(pair.second, pair.first);
    }

    /**
     * Pairs with the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gets the editor HTML first, then exits directly or asks to save a draft, depending on what
     * the user has entered or changed.
     */
    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this);
        if (draft == null) {
            // Title and forum are sampled now; the content is checked once the editor returns it.
            boolean needSave = !TextUtils.isEmpty(postTitle.getText());
            boolean needForum = selectedForum != null;
            pendingAction = new ContentTask() {
                @Override
                public void run() {
                    boolean needSaveContent = !TextUtils.isEmpty(content);
                    // Nothing entered at all: exit without asking.
                    if (!needSave && !needForum && !needSaveContent) {
                        finish();
                    } else if (!needForum) {
                        ConfirmActionWindow confirmActionWindow = new ConfirmActionWindow(RichEditorPublishPostsActivity.this, "提示", "选择专区后可保存草稿", "不保存", "选择并退出", new ConfirmActionWindow.ActionListener() {
                            @Override
                            public void onAction(String action) {
                                if (action.equals("action_left")) {
                                    finish();
                                } else if (action.equals("action_right")) {
                                    // Runs from onActivityResult after the forum chooser returns,
                                    // when selectedForum already holds the pick.
                                    forumPickedAction = new Runnable() {
                                        @Override
                                        public void run() {
                                            saveDraft(content, draft);
                                            finish();
                                        }
                                    };
                                    ActivityNavigator.startChooseBbsForResult(RichEditorPublishPostsActivity.this);
                                }
                            }
                        });
                        confirmActionWindow.getPopupWindow().showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                    } else {
                        ConfirmActionWindow confirmActionWindow = new ConfirmActionWindow(RichEditorPublishPostsActivity.this, "提示", "帖子尚未发表\n是否需要保存至草稿箱再离开?", "不保存", "保存草稿", new ConfirmActionWindow.ActionListener() {
                            @Override
                            public void onAction(String action) {
                                if (action.equals("action_left")) {
                                    finish();
                                } else if (action.equals("action_right")) {
                                    saveDraft(content, draft);
                                    finish();
                                }
                            }
                        });
                        confirmActionWindow.getPopupWindow().showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                    }
                }
            };
            wvContainer.getlEditorAction().requestContent();
        } else {
            // Title, forum and type are compared with the loaded draft here; the content
            // comparison waits for the editor.
            boolean titleChanged = !postTitle.getText().toString().equals(draft.getTitle());
            boolean forumChanged = !selectedForum.getForum_id().equals(draft.getForum_id());
            boolean typeChanged = !draft.getPost_type().equals(postTypeName);
            pendingAction = new ContentTask() {
                @Override
                public void run() {
                    // Leaves without asking only when all four values match the draft.
                    if (content.equals(draft.getContent()) && !titleChanged && !forumChanged && !typeChanged) {
                        finish();
                    } else {
                        ConfirmActionWindow confirmActionWindow = new ConfirmActionWindow(RichEditorPublishPostsActivity.this, "提示", "帖子尚未发表\n是否需要保存至草稿箱再离开?", "不保存", "保存草稿", new ConfirmActionWindow.ActionListener() {
                            @Override
                            public void onAction(String action) {
                                if (action.equals("action_left")) {
                                    finish();
                                } else if (action.equals("action_right")) {
                                    draft.setForum_id(selectedForum.getForum_id());
                                    draft.setForum_name(selectedForum.getForum_name());
                                    draft.setPost_type(action);
                                    draft.setGame_id(selectedForum.getGame_id());
                                    draft.setPost_type(action);
                                    draft.setTitle(postTitle.getText().toString());
                                    draft.setContent(content == null ? "" : content);
                                    saveDraft(content, draft);
                                    finish();
                                }
                            }
                        });
                        confirmActionWindow.getPopupWindow().showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                    }
                }
            };
            wvContainer.getlEditorAction().requestContent();
        }
    }

    /**
     * Inserts a new draft built from the current screen, or updates the passed draft in place,
     * taking forum, type, title and content from the current state; a null content is saved as an
     * empty string.
     */
    public void saveDraft(String content, PostsDraft draft) {
        if (draft == null) {
            draft = new PostsDraft();
            draft.setForum_id(selectedForum.getForum_id());
            draft.setForum_name(selectedForum.getForum_name());
            draft.setGame_id(selectedForum.getGame_id());
            draft.setPost_type(postTypeName);
            draft.setTitle(postTitle.getText().toString());
            draft.setContent(content == null ? "" : content);
            // A new draft made while editing keeps the post id, so loading it later can resume
            // that edit.
            if (editingPost != null) {
                draft.setPost_id(editingPost.getPosts_id());
            }
            LocalDatabases.PostsDraftDao.insertDraft(this, draft);
        } else {
            draft.setForum_id(selectedForum.getForum_id());
            draft.setForum_name(selectedForum.getForum_name());
            draft.setGame_id(selectedForum.getGame_id());
            draft.setPost_type(postTypeName);
            draft.setTitle(postTitle.getText().toString());
            draft.setContent(content == null ? "" : content);
            // An existing draft is updated instead of inserted as a duplicate.
            LocalDatabases.PostsDraftDao.saveDraft(this, draft);
        }
    }

    /**
     * The first child of the content frame, used as the anchor for the confirm popups.
     */
    public View getRootView() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }
}
