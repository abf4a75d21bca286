/*
 * Runs a one-to-one chat screen over the Tencent IM SDK. It loads pages of messages into a
 * reversed RecyclerView, where index 0 is the newest message and is shown at the bottom. Live
 * incoming messages and locally sent ones are added at index 0, and older history is added at the
 * end on pull-to-refresh. Text comes from the input box and images from a picker or the camera;
 * each sent message appears at once, and its row is redrawn when the SDK reports success or
 * failure. An add panel below the input is sized to the last keyboard height, and a static chat id
 * tells other code which chat is open.
 */
package com.gm88.v2.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.event.TextHolder;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.IMMessageAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.PermissionRequester;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.gm88.v2.view.richeditor.keyboard.KeyboardListener;
import com.gm88.v2.window.MessageLongClickWindow;
import com.kate4.game.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import rx.Subscriber;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivityV2
        implements SwipeRefreshLayout.OnRefreshListener, KeyboardListener, TIMMessageListener, TIMValueCallBack {

    private static final int ZERO_HEIGHT = 0;
    /**
     * Request code for the camera intent; the image picker is started with request code 0 instead.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 1;
    /**
     * Static so getChatId can report the open chat. It is set in checkBundle and onResume, and
     * reset to "" in onDestroy of the screen that set it last.
     */
    static String chatId = "";
    /**
     * The screen that last wrote chatId. onDestroy clears chatId only when it is this instance, so
     * closing a chat screen opened over another leaves the id in place until the other one
     * resumes.
     */
    private static ChatActivity chatIdOwner;
    /**
     * This screen's own peer id, kept so onResume can restore the static chatId after another chat
     * screen has changed it.
     */
    private String ownChatId;
    TIMUserProfile userProfile;
    @BindView(R.id.layout_add)
    View mViewAdd;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_service)
    SwipeRefreshLayout mSwipeRefreshView;
    @BindView(R.id.edt_message)
    EditText mEdtMessage;
    @BindView(R.id.layout_bottom)
    View mViewBottom;
    @BindView(R.id.txt_btn_chose_photo)
    LinearLayout chosePhoto;
    @BindView(R.id.img_btn_add)
    ImageView imgBtnAdd;
    @BindView(R.id.layout_content_up)
    View layout_content_up;
    @BindView(R.id.txt_btn_take_photo)
    LinearLayout takePhoto;
    /**
     * Number of messages asked for in each fetch, both for the first load and for each older page.
     */
    int pageSize = 20;
    private boolean isKeyboardVisible = false;
    /**
     * Last positive keyboard height in pixels. It stays 0 until the keyboard has been shown once,
     * and then toggleAddPanel falls back to WRAP_CONTENT.
     */
    private int softKeyboardHeight;
    private IMMessageAdapter messageAdapter;
    private boolean isOfficialService;
    /**
     * File name under getFilesDir given to the camera as its output; onActivityResult reads the
     * same name back.
     */
    private String cameraImageName;

    /**
     * Success result of ImUtils.fetchMessages, which gets this activity as its callback for both
     * the first load and refresh pages.
     */
    @Override
    public void onSuccess(Object data) {
        onMessageListLoaded((List<TIMMessage>) data);
    }

    /**
     * Reads the peer id from the "STRING" extra before onCreate uses it. Because chatId is static,
     * this also marks this screen as the open chat.
     */
    @Override
    protected boolean checkBundle(Bundle bundle) {
        this.chatId = bundle.getString("STRING");
        ownChatId = chatId;
        chatIdOwner = this;
        return super.checkBundle(bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resizes the window instead of panning it when the keyboard opens, so the input row stays
        // above the keyboard.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rlDownload.setVisibility(View.GONE);
        setupRecyclerView();

        mSwipeRefreshView.setOnRefreshListener(this);
        mSwipeRefreshView.setRefreshing(false);
        mSwipeRefreshView.setColorSchemeColors(ContextCompat.getColor(activity, R.color.v2Primary));

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        List<String> ids = new ArrayList<>();
        ids.add(chatId);

        // On success the profile also goes to the adapter. The title falls back to the raw peer id
        // when there is no nickname or the lookup fails.
        ImUtils.fetchUserProfile(chatId, new ImUtils.ResultCallback<TIMUserProfile>() {
            @Override
            public void onSuccess2(TIMUserProfile data) {
                userProfile = data;
                messageAdapter.setUserProfile(userProfile);
                setTitleText(TextUtils.isEmpty(userProfile.getNickName()) ? chatId : userProfile.getNickName());
            }

            @Override
            public void onFailure(String error) {
                setTitleText(chatId);
            }
        });

        // Registers for live messages; onNewMessages filters them by sender, and onDestroy removes
        // the listener.
        TIMManager.getInstance().addMessageListener(this);

        // First page: a null anchor asks for the newest pageSize messages. The refresh view is not
        // refreshing here, so appendMessages treats this as the initial load.
        ImUtils.fetchMessages(chatId, pageSize, null, this);

        // The Boolean in tag_obj records whether the add panel is open. It must be set here
        // because onKeyboardHeightChanged and toggleAddPanel cast it to boolean directly.
        imgBtnAdd.setTag(R.id.tag_obj, false);
        // Tapping the area above the input closes both the keyboard and the panel.
        layout_content_up.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(activity);
            setAddPanelHeight(ZERO_HEIGHT);
        });

        String services = PrefsUtil.getString("official_service_ids", "");
        // The peer id, with any "test" text removed, is checked against the comma list of official
        // service ids kept in prefs.
        isOfficialService = CommonUtils.isInCommaList(chatId.replace("test", ""), services);
    }

    /**
     * Builds a message that is never sent, shown as if it came from the peer and tagged with the
     * custom string "service_hint". It goes to index 0 so it shows as the newest, bottom-most item
     * of the first page.
     */
    private void addServiceHintMessage(List<TIMMessage> messages) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elemText = new TIMTextElem();
        elemText.setText("您好，请详细描述您遇到的问题。\n在线客服工作时间为10:00-18:00。" +
                "\n如未及时回复，您可添加官方QQ群：123456789");
        message.addElement(elemText);
        message.setSender(chatId);
        message.setCustomStr("service_hint");
        messages.add(0, message);
    }

    private void setupRecyclerView() {
        messageAdapter = new IMMessageAdapter(this, new ArrayList<>());
        messageAdapter.setOnItemLongClickListener(new BaseRecycleViewAdapter.OnItemLongClickListener<TIMMessage>() {
            @Override
            public void onItemLongClick(View view, TIMMessage entity) {
                // The type of the first element decides. Only text messages open the pop-up window
                // with their text; every other type does nothing.
                TIMElemType type = entity.getElement(0).getType();
                switch (type) {
                    case Text:
                        String content = ImUtils.getMessageText(entity);
                        MessageLongClickWindow.show(activity, content, view);
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(messageAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        // Reverse layout plus stack-from-end puts index 0 at the bottom. So scrollToPosition(0)
        // shows the newest message, and higher indexes are older.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        LogUtil.debug("addOnSoftKeyBoardVisibleListener", "height:" + height);
        isKeyboardVisible = height > 0;
        if (height > 0) {
            softKeyboardHeight = height;
            setAddPanelHeight(height);
            imgBtnAdd.setTag(R.id.tag_obj, false);
            imgBtnAdd.setImageResource(R.drawable.ic_publish_add_posts);

            mRecyclerView.scrollToPosition(0);
        } else if (!((boolean) imgBtnAdd.getTag(R.id.tag_obj))) {
            setAddPanelHeight(ZERO_HEIGHT);
        }
    }

    /**
     * Switches between keyboard and add panel. Opening hides the keyboard and gives the panel the
     * last keyboard height. If the keyboard was never shown, WRAP_CONTENT (-2) is used instead,
     * which setAddPanelHeight treats as not positive, so the tap-to-close area stays hidden.
     * Closing shows the keyboard for the input box, and its height event then sizes the panel
     * again.
     */
    void toggleAddPanel() {
        if ((boolean) imgBtnAdd.getTag(R.id.tag_obj)) {
            // do close add
            imgBtnAdd.setTag(R.id.tag_obj, false);
            imgBtnAdd.setImageResource(R.drawable.ic_publish_add_posts);
            KeyboardUtils.showSoftInputFor(this, mEdtMessage);
        } else {
            // open add
            imgBtnAdd.setTag(R.id.tag_obj, true);
            imgBtnAdd.setImageResource(R.drawable.ic_keybord);
            KeyboardUtils.hideSoftInput(this);
            mRecyclerView.scrollToPosition(0);
            setAddPanelHeight(softKeyboardHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : softKeyboardHeight);
        }
    }

    /**
     * Any height above 0 also shows layout_content_up, the tap target that closes keyboard and
     * panel; 0 or WRAP_CONTENT hides it.
     */
    private void setAddPanelHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewAdd.getLayoutParams();
        layoutParams.height = height;
        mViewAdd.setLayoutParams(layoutParams);
        layout_content_up.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        ImUtils.fetchMessages(chatId, pageSize, CollectionUtils.isEmpty(messageAdapter.getData2()) ? null : messageAdapter.getData2().get(messageAdapter.getData2().size() - 1), this);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .a(R.color.v2TitleBar)
                .b(true)
                .c(true)
                .init();
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        rightTitleIv.setVisibility(View.VISIBLE);
        rightTitleIv.setImageResource(R.drawable.ic_more);
    }

    @Override
    public void onRightTitleIvClick(View view) {
        ActivityNavigator.startChatSet(activity, chatId);
    }

    @Override
    protected void initData() {
        super.initData();
        // The keyboard's Send action sends the box content; other editor actions return false and
        // fall through to default handling.
        mEdtMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendTextMessage();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sends the current box text. The message is inserted through onPrepare before the SDK
     * answers, and on success or failure only its row is redrawn.
     */
    private void sendTextMessage() {
        ImUtils.sendTextMessage(mEdtMessage.getText().toString(), chatId, new ImUtils.MessageCallback<TIMMessage>() {
            @Override
            public void onPrepare(TIMMessage message) {
                insertMessage(message);
            }

            @Override
            public void onFailure(String error, TIMMessage message) {
                showSendFailure(error, message);
            }


            @Override
            public void onSuccess3(TIMMessage message) {
                notifyMessageChanged(message);
            }

            private void notifyMessageChanged(TIMMessage message) {
                // indexOfMessage gives -1 when the message is not in the list, and then nothing is
                // redrawn.
                int index = ImUtils.indexOfMessage(messageAdapter.getData2(), message);
                if (index != -1) {
                    messageAdapter.notifyItemChanged(index);
                }
            }

            private void insertMessage(TIMMessage message) {
                // Delegates to the activity method, which posts to the UI thread and clears the
                // input box for own messages.
                ChatActivity.this.insertMessage(message);
            }

            private void showSendFailure(String error, TIMMessage message) {
                int index = ImUtils.indexOfMessage(messageAdapter.getData2(), message);
                if (index != -1) {
                    messageAdapter.notifyItemChanged(index);
                }
                ToastUtils.showToast("发送失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 is the result code checked for the image picker, together with request code 0. The
        // picked items arrive as a serializable list under "extra_result_items", and only the
        // first one is sent.
        if (resultCode == 1004) {
            if (data != null && requestCode == 0) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (!CollectionUtils.isEmpty(images)) {
                    sendImageMessage(images.get(0).getLocalPath());
                }
            }
        } else if (resultCode == RESULT_OK) {
            // The camera was told to write to getFilesDir()/cameraImageName in openCamera; if no
            // file is there, nothing is sent.
            if (requestCode == REQUEST_CAPTURE_IMAGE) {
                File file = new File(getFilesDir(), cameraImageName);
                if (file.exists()) {
                    String imagePath = file.getPath();
                    sendImageMessage(imagePath);
                }
            }
        }
    }

    void openCamera() {
        // Requests permissions through an Rx observable, and each emitted result leads to
        // onPermissionGranted. An error from the request shows a toast instead of opening the
        // camera.
        PermissionRequester.getInstance().requestPermissions(this)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object result) {
                        onPermissionGranted((Boolean) result);

                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showToast("未授予相机权限, 不能执行此操作");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void onPermissionGranted(Boolean aBoolean) {
                        // Shows a toast and stops when external storage is not mounted.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File f = new File(Environment.getExternalStorageDirectory(),"gmTemp.jpg");
                            if(f.exists()){
                                f.delete();
                            }
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The current time in milliseconds names the file, so each capture
                            // gets a new name.
                            cameraImageName = System.currentTimeMillis() + "";
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,FileUtils.getUriForFile(SampleApplicationLike.getApplicationContent(),new File(getFilesDir(), cameraImageName)));
                            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
                        } else {
                            ToastUtils.showToast("没有存储卡");
                        }
                    }
                });
    }

    /**
     * Configures the shared ImagePicker singleton and opens its grid with request code 0, which
     * onActivityResult pairs with result code 1004.
     */
    void openImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.c(true);
        imagePicker.a(1);
        imagePicker.b(false);
        imagePicker.a(false);

        Intent intent = new Intent(this, ImageGridActivity.class);

        startActivityForResult(intent, 0);
    }

    private void sendImageMessage(String imagePath) {
        // Same flow as text sending, except that the toast on failure is shown here and the row
        // helper only redraws.
        ImUtils.sendImageMessage(imagePath, chatId, new ImUtils.MessageCallback<TIMMessage>() {
            @Override
            public void onPrepare(TIMMessage message) {
                insertMessage(message);
            }

            @Override
            public void onFailure(String error, TIMMessage message) {
                ToastUtils.showToast("发送失败");
                showSendFailure(error, message);
            }

            @Override
            public void onSuccess3(TIMMessage message) {
                notifyMessageChanged(message);
            }

            private void notifyMessageChanged(TIMMessage message) {
                int index = ImUtils.indexOfMessage(messageAdapter.getData2(), message);
                if (index != -1) {
                    messageAdapter.notifyItemChanged(index);
                }
            }

            private void insertMessage(TIMMessage message) {
                ChatActivity.this.insertMessage(message);
            }

            private void showSendFailure(String error, TIMMessage message) {
                int index = ImUtils.indexOfMessage(messageAdapter.getData2(), message);
                if (index != -1) {
                    messageAdapter.notifyItemChanged(index);
                }
            }
        });
    }

    /**
     * Adds a page at the end of the list, which is the older end. isNeedScrollToBottom is true for
     * the first load and false for pull-to-refresh pages. So only the first load gets the service
     * hint and jumps to the newest item. A refresh page instead moves the list up by 100 pixels to
     * bring the older messages into view. A null list counts as empty, so an official chat still
     * gets its hint.
     */
    public void appendMessages(List<TIMMessage> messages, boolean isNeedScrollToBottom) {
        if (messages == null) {
            messages = new ArrayList<>();
            if (isOfficialService && isNeedScrollToBottom) {
                addServiceHintMessage(messages);
            }
            messageAdapter.getData2().addAll(messages);
            messageAdapter.notifyDataSetChanged();
            if (isNeedScrollToBottom) {
                mRecyclerView.scrollToPosition(0);
            }
            return;
        }

        LogUtils.logVerbose(className, "isNeedScrollToBottom :" + isNeedScrollToBottom);
        if (isOfficialService && isNeedScrollToBottom) {
            addServiceHintMessage(messages);
        }
        messageAdapter.getData2().addAll(messages);
        messageAdapter.notifyDataSetChanged();

        if (isNeedScrollToBottom) {
            mRecyclerView.scrollToPosition(0);
        } else {
            mRecyclerView.smoothScrollBy(0, -100);
        }
    }

    /**
     * May be called from IM SDK callbacks, so the list is changed only on the UI thread. The input
     * box is cleared only for messages sent from this side.
     */
    public void insertMessage(TIMMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageAdapter.getData2().add(0, message);
                messageAdapter.notifyDataSetChanged();
                if (mRecyclerView != null) {
                    // Scrolling is delayed 50 ms so it runs after the list has handled the data
                    // change.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }, 50L);
                }
                if (mEdtMessage != null && message.isSelf()) {
                    mEdtMessage.setText("");
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes the static chat id back from any other chat screen that set it while this one was
        // hidden. It also restarts the keyboard height tracking that onPause stopped.
        chatId = ownChatId;
        chatIdOwner = this;
        KeyboardUtils.listenKeyboardHeight(this, this);
    }

    @Override
    public void onPause() {
        // Leaves the screen with the keyboard and panel closed and the add button reset. It also
        // marks the conversation with this peer as read in the SDK; both result callbacks are
        // empty.
        super.onPause();
        KeyboardUtils.hideSoftInput(this);
        imgBtnAdd.setTag(R.id.tag_obj, false);
        imgBtnAdd.setImageResource(R.drawable.ic_publish_add_posts);
        setAddPanelHeight(ZERO_HEIGHT);
        KeyboardUtils.unlistenKeyboardHeight(this);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, chatId)
                .setReadMessage(null, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A hardware Enter key sends the message, the same as the keyboard's Send action.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            sendTextMessage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.img_btn_add, R.id.txt_btn_take_photo, R.id.txt_btn_chose_photo, R.id.swipe_service,R.id.layout_add})
    public void onViewClicked(View view) {
        // swipe_service and layout_add are bound to this handler too but have no case, so clicks
        // on them do nothing here.
        switch (view.getId()) {
            case R.id.img_btn_add:
                toggleAddPanel();
                break;
            case R.id.txt_btn_chose_photo:
                // Picking or shooting a photo first closes the add panel and resets its flag and
                // icon.
                imgBtnAdd.setTag(R.id.tag_obj, false);
                imgBtnAdd.setImageResource(R.drawable.ic_publish_add_posts);
                setAddPanelHeight(ZERO_HEIGHT);
                openImagePicker();
                break;
            case R.id.txt_btn_take_photo:
                imgBtnAdd.setTag(R.id.tag_obj, false);
                imgBtnAdd.setImageResource(R.drawable.ic_publish_add_posts);
                setAddPanelHeight(ZERO_HEIGHT);
                openCamera();
                break;
        }
    }

    @Override
    public void onError(int code, String desc) {
        if (mSwipeRefreshView != null) {
            mSwipeRefreshView.setRefreshing(false);
        }
        Log.w("IM-EVENT", "getMessageList->onError:" + code + "," + desc);
    }

    public void onMessageListLoaded(List<TIMMessage> timMessages) {
        Log.d("IM-EVENT", "getMessageList->onSuccess:" + timMessages.size());
        // The SDK list is copied because appendMessages may insert the hint at index 0. The
        // refresh state is read before it is cleared, since it tells a first load from an older
        // page.
        List<TIMMessage> messages = new ArrayList<>();
        messages.addAll(timMessages);
        if (mSwipeRefreshView != null) {
            appendMessages(messages, !mSwipeRefreshView.isRefreshing());
        }
        if (mSwipeRefreshView != null) {
            mSwipeRefreshView.setRefreshing(false);
        }

    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            // Messages from other peers are dropped. chatId is the static field, so the match is
            // against the chat screen that last set it.
            if (msg.getSender().equals(chatId)) {
                insertMessage(msg);
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TIMManager.getInstance().removeMessageListener(this);
        // Posts this screen's own id on the EventBus as a TextHolder. The static id is reset to ""
        // only when no other chat screen has taken it over since.
        EventBus.getDefault().post(new TextHolder("" + ownChatId));
        if (chatIdOwner == this) {
            chatId = "";
            chatIdOwner = null;
        }
    }

    /**
     * Returns "" when no chat screen holds the id, otherwise the id of the one last created or
     * resumed.
     */
    public static String getChatId() {
        return chatId;
    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_chat;
    }
}
