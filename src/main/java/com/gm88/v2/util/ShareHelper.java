/*
 * Shares web links or bitmaps through the Umeng social SDK to the WEIXIN, WEIXIN_CIRCLE, SINA, QQ
 * and QZONE platforms. Each share method builds a new ShareAction with the shared listener,
 * attaches either a UMWeb from buildWebMedia or a UMImage, and calls share(). Web shares also
 * store their ShareContent in the static pendingShare. On success the listener posts a
 * KeyValueHolder("success", extra) on the default EventBus, and it clears pendingShare after
 * success, error or cancel. Only one web share is tracked at a time: a newer one replaces
 * pendingShare.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gm88.game.event.KeyValueHolder;
import com.kate4.game.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

/**
 * 封装UMeng三方库的分享List
 *
 */
public class ShareHelper {


    /**
     * Holds the latest action only; every share method overwrites it.
     */
    private static ShareAction shareAction;

    /**
     * Link title, description, URL and thumbnail, plus an opaque extra that is posted with the
     * success event.
     */
    public static class ShareContent{
        private String title;
        private String description;
        private String url;
        private String thumbUrl;
        private int thumbResId;

        private Object extra;

        public ShareContent(String title, String description, String url, String thumbUrl, Object extra) {
            this.title = title;
            this.description = description;
            this.url = url;
            this.extra = extra;
            // A null or empty thumbUrl falls back to the app icon resource and leaves thumbUrl
            // null, which is the field buildWebMedia checks.
            if(TextUtils.isEmpty(thumbUrl)){
                this.thumbResId = R.drawable.app_icon;
            }else{
                this.thumbUrl = thumbUrl;
            }
        }

        /**
         * thumbUrl stays null here, so buildWebMedia always uses thumbResId for content built this
         * way.
         */
        public ShareContent(String title,String description, String url, int thumbResId, Object extra) {
            this.title = title;
            this.description = description;
            this.url = url;
            this.thumbResId = thumbResId;
            this.extra = extra;
        }

        public Object getExtra() {
            return extra;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    public static void shareWebToWeixin(Activity context, @NonNull ShareContent content){

        // The null check still runs despite @NonNull; null content shares nothing and leaves
        // pendingShare unchanged.
        if(content == null){
            return;
        }

        shareAction = new ShareAction(context)
                .setCallback(shareListener)
                .setPlatform(SHARE_MEDIA.WEIXIN);

        // buildWebMedia records pendingShare, which has to happen before share() so the callback
        // can find this content.
        UMWeb web = buildWebMedia(context, content);

        shareAction.withMedia(web);

        shareAction.share();
    }


    public static void shareWebToSina(Activity activity, @NonNull ShareContent content) {

        if(content == null){
            return;
        }

        shareAction = new ShareAction(activity)
                .setCallback(shareListener)
                .setPlatform(SHARE_MEDIA.SINA);

        UMWeb web = buildWebMedia(activity, content);

        shareAction.withMedia(web);

        shareAction.share();
    }


    public static void shareImageToSina(Activity activity, @NonNull Bitmap thumb) {

        if(thumb == null){
            return;
        }
        // Skipped when ActivityNavigator reports the activity as not alive; image shares do not
        // set pendingShare themselves.
        if(!ActivityNavigator.isActivityAlive(activity)){
            return;
        }
        shareAction = new ShareAction(activity)
                .setCallback(shareListener)
                .setPlatform(SHARE_MEDIA.SINA);

        // Wraps the bitmap directly rather than a URL or resource.
        UMImage image = new UMImage(activity,thumb);//bitmap文件
        shareAction.withMedia(image);
        shareAction.share();
    }


    /**
     * Same steps as shareImageToSina, aimed at WEIXIN.
     */
    public static void shareImageToWeixin(Activity activity, @NonNull Bitmap thumb) {

        if(thumb == null){
            return;
        }
        if(!ActivityNavigator.isActivityAlive(activity)){
            return;
        }

        shareAction = new ShareAction(activity)
                .setCallback(shareListener)
                .setPlatform(SHARE_MEDIA.WEIXIN);

        UMImage image = new UMImage(activity,thumb);//bitmap文件
        shareAction.withMedia(image);
        shareAction.share();
    }


    /**
     * Same steps as shareImageToSina, aimed at WEIXIN_CIRCLE.
     */
    public static void shareImageToWeixinCircle(Activity activity, @NonNull Bitmap thumb) {

        if(thumb == null){
            return;
        }
        if(!ActivityNavigator.isActivityAlive(activity)){
            return;
        }

        shareAction = new ShareAction(activity)
                .setCallback(shareListener)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);

        UMImage image = new UMImage(activity,thumb);//bitmap文件
        shareAction.withMedia(image);
        shareAction.share();
    }


    /**
     * Same steps as shareImageToSina, aimed at QQ.
     */
    public static void shareImageToQq(Activity activity, @NonNull Bitmap thumb) {

        if(thumb == null){
            return;
        }
        if(!ActivityNavigator.isActivityAlive(activity)){
            return;
        }

        shareAction = new ShareAction(activity)
                .setCallback(shareListener)
                .setPlatform(SHARE_MEDIA.QQ);

        UMImage image = new UMImage(activity,thumb);//bitmap文件
        shareAction.withMedia(image);
        shareAction.share();
    }


    /**
     * Same steps as shareImageToSina, aimed at QZONE.
     */
    public static void shareImageToQzone(Activity activity, @NonNull Bitmap thumb) {

        if(thumb == null){
            return;
        }
        if(!ActivityNavigator.isActivityAlive(activity)){
            return;
        }

        shareAction = new ShareAction(activity)
                .setCallback(shareListener)
                .setPlatform(SHARE_MEDIA.QZONE);

        UMImage image = new UMImage(activity,thumb);//bitmap文件
        shareAction.withMedia(image);
        shareAction.share();
    }


    /**
     * The web share currently waiting for a result; written by buildWebMedia and cleared by
     * shareListener.
     */
    private static ShareContent pendingShare;
    /**
     * One listener is shared by every ShareAction built in this class.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // 图片分享不会设置pendingShare
            if (pendingShare != null) {
                // The event is posted even when extra is null; only the holder's value is null
                // then.
                EventBus.getDefault().post(new KeyValueHolder("success",
                        pendingShare.extra));
            }
            // Cleared after each result, so one web share produces at most one success event.
            pendingShare = null;
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            pendingShare = null;
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            pendingShare = null;
        }
    };

    private static UMWeb buildWebMedia(Activity context, @NonNull ShareContent content){
        // Side effect: every web share passes through here, so this is the only place pendingShare
        // is set.
        pendingShare = content;
        UMWeb web = new UMWeb(content.url);

        // A network thumbnail is used when thumbUrl is set; otherwise the resource id is used.
        // Both are compressed as PNG.
        if(!TextUtils.isEmpty(content.thumbUrl)){
            UMImage image = new UMImage(context, content.thumbUrl);//网络图片
            image.compressFormat = Bitmap.CompressFormat.PNG;
            web.setThumb(image);
        }else{
            UMImage image = new UMImage(context, content.thumbResId);
            image.compressFormat = Bitmap.CompressFormat.PNG;
            web.setThumb(image);
        }
        web.setTitle(content.title);//标题
        web.setDescription(content.description);//描述
        return web;
    }

    public static void shareWebToQq(Activity context, @NonNull ShareContent content){

        if(content == null){
            return;
        }

        shareAction = new ShareAction(context)
                .setCallback(shareListener)
                .setPlatform(SHARE_MEDIA.QQ)
        ;

        UMWeb web = buildWebMedia(context, content);

        shareAction.withMedia(web);

        shareAction.share();

    }


    public static void shareWebToQzone(Activity context, @NonNull ShareContent content){

        if(content == null){
            return;
        }

        shareAction = new ShareAction(context)
                .setCallback(shareListener)
                .setPlatform(SHARE_MEDIA.QZONE)
        ;

        UMWeb web = buildWebMedia(context, content);

        shareAction.withMedia(web);

        shareAction.share();
    }

    /**
     * Same steps as shareWebToWeixin, aimed at WEIXIN_CIRCLE.
     */
    public static void shareWebToWeixinCircle(Activity context, @NonNull ShareContent content){
        shareAction = new ShareAction(context)
                .setCallback(shareListener)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
        ;

        UMWeb web = buildWebMedia(context, content);

        shareAction.withMedia(web);

        shareAction.share();
    }

}
