/*
 * Shows a bottom share sheet that sends one share payload to the Sina, Weixin, Weixin circle, QQ
 * or Qzone targets of ShareHelper, or copies its URL to the clipboard. The payload arrives either
 * as a ready ShareHelper.ShareContent or as a JSON string, and buildShareInfo turns either form
 * into a ShareContent on each click. createPopupWindow must run first: it inflates the layout,
 * binds the views through ButterKnife, and chooses which buttons show and how wide the row is.
 * Every click that gets past the payload check dismisses the popup after acting.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ShareHelper;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareWindow extends BaseWindow{

    @BindView(R.id.share_wb)
    LinearLayout shareWb;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.share_copy)
    LinearLayout shareCopy;
    @BindView(R.id.share_wechat)
    LinearLayout shareWechat;
    @BindView(R.id.share_wxcircle)
    LinearLayout shareWxcircle;
    @BindView(R.id.share_qq)
    LinearLayout shareQq;
    @BindView(R.id.share_qzone)
    LinearLayout shareQzone;

    /**
     * Set only by the String constructor and read only when shareInfo is null.
     */
    private String shareJson;
    /**
     * Set only by the ShareContent constructor; when non-null it takes priority over shareJson.
     */
    private ShareHelper.ShareContent shareInfo;

    public ShareWindow(Activity context, String shareJson) {
        super(context);
        this.shareJson = shareJson;
    }

    public ShareWindow(Activity context, ShareHelper.ShareContent shareInfo) {
        super(context);
        this.shareInfo = shareInfo;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View content = LayoutInflater.from(activity).inflate(R.layout.window_share, null);
        ButterKnife.bind(this, content);

        // The copy button appears only for a ShareContent whose extra is a Posts, so the clipboard
        // branch in onViewClicked always sees a non-null shareInfo.
        if (shareInfo != null && shareInfo.getExtra() != null && shareInfo.getExtra() instanceof Posts){
            shareCopy.setVisibility(View.VISIBLE);

            if (!ViewUtils.isKate4App()) {
                shareWechat.setVisibility(View.GONE);
                shareWxcircle.setVisibility(View.GONE);
            }

            // w is the horizontal padding on each side of the copy button. With a 1080px screen
            // where dpToPx gives 90 for 30dp and 138 for 46dp, the first branch yields (1080+90)/5
            // = 234, then (234-138)/2 = 48; the other branch yields 1080/4-138 = 132, then 66.
            // Integer division drops any remainder.
            int w = 0;
            if (ViewUtils.isKate4App()) {
                w = (DensityUtils.getScreenWidth(activity) + DensityUtils.dpToPx(activity, 30)) / 5;
                w = (w - DensityUtils.dpToPx(activity, 46)) / 2;
            }else {
                w = (DensityUtils.getScreenWidth(activity) / 4) - DensityUtils.dpToPx(activity, 46);
                w /= 2;
            }

            shareCopy.setPadding(w,0,w,0);

            // The row is widened by 30dp in the first case, or narrowed by 46dp plus both paddings
            // otherwise; with the numbers above that gives 1170 or 1080-138-132 = 810.
            llParent.getLayoutParams().width = DensityUtils.getScreenWidth(activity) + (
                    ViewUtils.isKate4App() ?
                            DensityUtils.dpToPx(activity,30) :
                            -DensityUtils.dpToPx(activity,46) - w*2);
            // Passing the modified params back through setLayoutParams is what applies the new
            // width.
            llParent.setLayoutParams(llParent.getLayoutParams());
        }else {
            shareCopy.setVisibility(View.GONE);

            if (!ViewUtils.isKate4App()) {
                shareWechat.setVisibility(View.GONE);
                shareWxcircle.setVisibility(View.GONE);
            }

            llParent.getLayoutParams().width = DensityUtils.getScreenWidth(activity);
            llParent.setLayoutParams(llParent.getLayoutParams());
        }

        popupWindow = new PopupWindow(content, DensityUtils.getScreenWidth(activity), WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Touches outside the sheet dismiss it, which fires the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Alpha drops to 0.4 as soon as the popup is built, before it is shown, and the dismiss
        // listener sets it back to 1.
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);
        return popupWindow;
    }

    @OnClick({R.id.share_qzone, R.id.share_qq, R.id.share_wxcircle, R.id.share_wechat, R.id.share_wb, R.id.share_copy})
    public void onViewClicked(View view) {
        // Bails out, leaving the sheet open, when neither payload was supplied; an empty shareJson
        // counts as missing.
        if (TextUtils.isEmpty(shareJson) && shareInfo == null){
            LogUtils.logError("ShareWindow", "shareInfo is null");
            return;
        }

        switch (view.getId()){
            case R.id.share_copy:
                AppUtils.copyToClipboard(SampleApplication.getAppContext(),"ExampleApp", shareInfo.getUrl());
                ToastUtils.showToast("链接已复制");
                break;
            case R.id.share_wb:
                ShareHelper.shareWebToSina(activity, buildShareInfo());
                break;
            case R.id.share_wechat:
                ShareHelper.shareWebToWeixin(activity, buildShareInfo());
                break;
            case R.id.share_wxcircle:
                ShareHelper.shareWebToWeixinCircle(activity, buildShareInfo());
                break;
            case R.id.share_qq:
                ShareHelper.shareWebToQq(activity, buildShareInfo());
                break;
            case R.id.share_qzone:
                ShareHelper.shareWebToQzone(activity, buildShareInfo());
                break;
            default:break;
        }
        // Reached for every id, including an unmatched one, so any click past the payload check
        // closes the sheet.
        getPopupWindow().dismiss();
    }

    /**
     * Returns shareInfo unchanged when present; otherwise parses shareJson again on each call.
     * optString yields an empty string for a missing key, the extra argument is null, and
     * malformed JSON is logged and gives null.
     */
    private ShareHelper.ShareContent buildShareInfo(){
        if (shareInfo != null){
            return shareInfo;
        }
        ShareHelper.ShareContent si = null;
        try {
            JSONObject obj =new JSONObject(shareJson);
            si = new ShareHelper.ShareContent(
                    obj.optString("title"),
                    obj.optString("content"),
                    obj.optString("url"),
                    obj.optString("imgurl"),null);
        } catch (JSONException e) {
            LogUtils.logError("ShareWindow", "shareInfo is error" + e.getMessage());
            e.printStackTrace();
        }
        return si;
    }

}
