/*
 * Rich-text editor built on a WebView that loads the local page lEditor.html and talks to it in
 * both directions. Commands go into the page through LEditorAction, which calls its JavaScript
 * functions. The page reports back through JsCallback, which is exposed to it as "callback". Those
 * reports arrive on a WebView worker thread, so each one that reaches LEditorCallback is first
 * posted to the UI thread. When the WebView offers no input connection of its own, two nested
 * connections turn a keyboard backspace into the page's deleteForward call.
 */
package com.gm88.leditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LEditor extends WebView {

    private LEditorAction actionHandler;
    /**
     * Optional listener. Every use checks it for null, so events are dropped while none is set.
     */
    private LEditorCallback callback;

    public void setLeditorCallBack(LEditorCallback callback) {
        this.callback = callback;
    }

    public LEditor(Context context) {
        super(context);
        init();
    }

    public LEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // defStyleRes is not passed on to WebView
    public LEditor(Context context, AttributeSet attrs, int defStyleAttr,
                   int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LEditor(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // On this path a backspace runs as follows. The keyboard calls deleteSurroundingText(1, 0)
        // on DeleteInputConnection, which sends DEL down and up to BackspaceInputConnection. The
        // down event posts deleteForward2 to the page, and both events report as handled.
        if (connection == null){
            return new DeleteInputConnection(new BackspaceInputConnection(this, false), true);
        }else{
            return connection;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        // actionHandler must exist before the page finishes loading, because onPageFinished and
        // backspace handling both call it.
        actionHandler = new LEditorAction(this);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        // Scripts must be enabled for the editor page to run and for LEditorAction's calls to
        // execute.
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setSavePassword(false);
        this.setWebChromeClient(new WebChromeClient());
        this.setWebViewClient(new EditorWebViewClient());
        this.getSettings().setJavaScriptEnabled(true);
        // The page reaches the JsCallback methods through a global object named callback.
        this.addJavascriptInterface(new JsCallback(), "callback");
        loadUrl("file:///android_asset/lEditor.html");
    }


    class EditorWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The page's JavaScript functions exist only after loading finishes, so the
            // placeholder is set here. onLoaded tells callers that actions can now be sent.
            actionHandler.setPlaceholder2("有何高见，展开讲讲...");
            if (callback != null) {
                callback.onLoaded();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Navigations are only logged; the decision is left to the default WebViewClient
            // behaviour.
            Log.i("LEditor", "shouldOverrideUrlLoading:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    class JsCallback {

        /**
         * The selection and style reports are only logged; none of them is forwarded to
         * LEditorCallback.
         */
        @JavascriptInterface
        public void selectionChange(String data){
            Log.i("LEditor", "selectionChange:" + data);

        }

        @JavascriptInterface
        public void onTextBold(boolean isBold){
            Log.i("LEditor", "onTextBold:" + isBold);

        }

        @JavascriptInterface
        public void onTextItalic(boolean isItalic){
            Log.i("LEditor", "onTextItalic:" + isItalic);

        }

        @JavascriptInterface
        public void onTextUnderline(boolean isUnderline){
            Log.i("LEditor", "onTextUnderline:" + isUnderline);

        }

        @JavascriptInterface
        public void onGetEncodeHtml(final String html){
            Log.i("LEditor", "onGetEncodeHtml:" + html);

            if(callback != null) {
                // JavascriptInterface methods run on a WebView background thread, so the callback
                // is posted to this view's UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onContentReceived(html);
                    }
                });
            }
        }

        @JavascriptInterface
        public void focusIn(){
            Log.i("LEditor", "focusIn:");
            if(callback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onEnabled();
                    }
                });
            }
        }

        @JavascriptInterface
        public void focusOut(){
            Log.i("LEditor", "focusOut:");
            if(callback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDisabled();
                    }
                });
            }
        }

        @JavascriptInterface
        public void changeCover(final String coverUrl) {
            Log.i("LEditor", "changeCover:" + coverUrl);
            // The URL sent by the page is passed unchanged to onPickImage.
            if(callback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPickImage(coverUrl);
                    }
                });
            }
        }
    }


    /**
     * Handles DEL itself instead of letting BaseInputConnection edit a text buffer; it is created
     * with fullEditor false.
     */
    class BackspaceInputConnection extends BaseInputConnection {
        public BackspaceInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // Only ACTION_DOWN triggers a delete, so one key press deletes once. The matching
                // ACTION_UP is still consumed by returning true.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            actionHandler.deleteForward2();
                        }
                    });
                }
                return true;
            }
            return super.sendKeyEvent(event);
        }
    }

    class DeleteInputConnection extends InputConnectionWrapper{
        public DeleteInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a single character before the cursor is mapped to a key event. Larger or
            // forward deletions go to the wrapped connection unchanged.
            if(beforeLength == 1 && afterLength == 0){
                return (sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)));
            }else {
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }
    }

    public LEditorAction getlEditorAction() {
        return actionHandler;
    }

    /**
     * Replacing the handler also changes what the page-load placeholder and backspace handling
     * use.
     */
    public void setlEditorAction(LEditorAction lEditorAction) {
        this.actionHandler= lEditorAction;
    }
}
