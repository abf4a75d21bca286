/*
 * Turns editor commands into JavaScript calls on the editor page loaded in the given WebView. Each
 * public method builds a javascript: call string, escapes each string argument with jsString, and
 * passes it to runJavascript. Nothing is returned, and any reply from the page comes back through
 * LEditor's JsCallback. Commands belong after LEditorCallback.onLoaded, since the page functions
 * exist only once loading has finished.
 */
package com.gm88.leditor;

import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

public class LEditorAction {

    private WebView webView;

    public LEditorAction(WebView webView) {
        this.webView = webView;
    }

    private void runJavascript(String instruction) {
        // A null WebView logs an error and drops the call.
        if (webView == null) {
            Log.e("LEditor", "LEditorAction load error");
            return;
        }
        // evaluateJavascript exists from API 19. There the "javascript:" prefix does no harm,
        // because JavaScript parses it as a statement label. Older versions run the same string as
        // a javascript: URL through loadUrl.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(instruction, null);
        } else {
            webView.loadUrl(instruction);
        }
    }

    private static String jsString(String value) {
        // String.valueOf turns a null argument into the text null, so the page receives the string
        // "null" rather than a JavaScript null.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '%' || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void setPlaceholder2(String placeholder) {
        String call = "javascript:setPlaceholder('" + jsString(placeholder) + "')";
        runJavascript(call);
    }

    public void setItalic2() {
        String call = "javascript:setItalic()";
        runJavascript(call);
    }

    public void setTextUnderline2() {
        String call = "javascript:setTextUnderline()";
        runJavascript(call);
    }

    public void setBold2() {
        String call = "javascript:setBold()";
        runJavascript(call);
    }

    public void requestContent() {
        // Returns nothing here; the content reaches LEditorCallback.onContentReceived only if the
        // page replies through onGetEncodeHtml.
        String call = "javascript:getEncodeHtml()";
        runJavascript(call);
    }

    public void setTextColor3(String color) {
        String call = "javascript:setTextColor('" + jsString(color) + "')";
        runJavascript(call);
    }

    public void setTextBackgroundColor(String color) {
        String call = "javascript:setTextBackGroundColor('" + jsString(color) + "')";
        runJavascript(call);
    }

    public void setIndent2() {
        String call = "javascript:setIndent()";
        runJavascript(call);
    }

    public void setOutdent2() {
        String call = "javascript:setOutdent()";
        runJavascript(call);
    }

    public void setJustifyLeft2() {
        String call = "javascript:setJustifyLeft()";
        runJavascript(call);
    }

    public void setJustifyCenter2() {
        String call = "javascript:setJustifyCenter()";
        runJavascript(call);
    }

    public void setJustifyRight2() {
        String call = "javascript:setJustifyRight()";
        runJavascript(call);
    }

    public void setJustifyFull2() {
        String call = "javascript:setJustifyFull()";
        runJavascript(call);
    }

    public void insertDividerLine2(String color, int width) {
        // width is an int and is appended unquoted as a number: color #ccc with width 2 gives
        // javascript:insertDividerLine('#ccc',2).
        String call = "javascript:insertDividerLine('" + jsString(color) + "'," + width + ")";
        runJavascript(call);
    }

    public void insertImage(String url, String desc) {
        String call = "javascript:insertImage('" + jsString(url) + "','" + jsString(desc) + "')";
        runJavascript(call);
    }

    public void insertGame(String html) {
        // The HTML is escaped as a whole, so the page receives it as one string argument to
        // insertHtml.
        String call = "javascript:insertHtml('" + jsString(html) + "')";
        runJavascript(call);
    }

    public void setContent(String html) {
        String call = "javascript:setHtml('" + jsString(html) + "')";
        runJavascript(call);
    }

    public void insertVideo(String html, String videoId) {
        String call = "javascript:insertVideo('" + jsString(html) + "','" + jsString(videoId) + "')";
        runJavascript(call);
    }

    public void deleteForward2() {
        String call = "javascript:deleteForward()";
        runJavascript(call);
    }

    public void insertLink(String url, String text) {
        String call = "javascript:insertLink('" + jsString(url) + "','" + jsString(text) + "')";
        runJavascript(call);
    }

    /**
     * Sets the cover of the video the page named in changeCover (videoUrl) to coverUrl.
     */
    public void setImage(String coverUrl, String videoUrl) {
        // The page receives videoUrl first and coverUrl second, the reverse of this method's
        // parameter order.
        String call = "javascript:changeVideoCover('" + jsString(videoUrl) + "','" + jsString(coverUrl) + "')";
        runJavascript(call);
    }
}
