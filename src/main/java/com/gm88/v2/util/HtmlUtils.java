/*
 * Renders HTML into a TextView with images that load asynchronously, strips tags with regexes, and
 * wraps HTML fragments in a full page that links bundled asset stylesheets and scripts.
 * setHtmlText passes an HtmlImageGetter to Html.fromHtml. For each img source, the getter returns
 * a placeholder LevelListDrawable at once and starts a Glide load. When the bitmap arrives, the
 * drawable switches to a new level and the TextView's text is set again so it redraws with the
 * image. Placeholder and image share the same bounds, which come from the screen width.
 */
package com.gm88.v2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gm88.game.utils.DensityUtils;
import com.kate4.game.R;

public class HtmlUtils {

    /**
     * 解析html字符串并设置到指定textView
     * @param htmlString
     * @param textView
     */
    public static void setHtmlText(String htmlString, final TextView textView) {
        Spanned spanned;
            // Html.fromHtml calls the image getter during parsing, once per img tag; no custom tag
            // handler is supplied.
            spanned = Html.fromHtml(htmlString, new HtmlImageGetter(textView, textView.getContext()), null);
        textView.setText(spanned, TextView.BufferType.SPANNABLE);
    }

    /**
     * 去除字符串中的标签
     * @param html
     * @return
     */
    public static String stripTags(String html) {
        // Removes everything from a < to the next >, so "<p>a<b>b</b></p>" becomes "ab"; entities
        // such as &amp; are left as they are, and a < with no closing > stays.
        String regexstr = "<[^>]+>";
        return html.replaceAll(regexstr, "");
    }

    /**
     * 去除字符串中的img标签
     * @param html
     * @return
     */
    public static String stripImages(String html) {
        // The regex is case-sensitive and needs at least one character after "<img", so "<IMG
        // src=x>" and a bare "<img>" are kept.
        String regexstr = "<img[^>]+>";
        return html.replaceAll(regexstr, "");
    }

    /**
     * 为字符串添加css style
     * @param html
     * @return
     */
    public static String wrapHtml(String html) {
        html = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<link rel=\"stylesheet\" type=\"text/css\" " +
                "href=\"file:///android_asset/css/app.css\"/>" +
                "<link rel=\"stylesheet\" type=\"text/css\" " +
                "href=\"file:///android_asset/css/image.css\"/>" +
                "<link rel=\"stylesheet\" type=\"text/css\" " +
                "href=\"file:///android_asset/css/video.css\"/>" +
                "<link rel=\"stylesheet\" type=\"text/css\" " +
                "href=\"file:///android_asset/css/style_show.css\"/>" +
                "<link rel=\"stylesheet\" type=\"text/css\" " +
                "href=\"file:///android_asset/css/link_card.css\"/>" +
                "<script type=\"text/javascript\" " +
                "src=\"file:///android_asset/jquery-3.1.0.min.js\"></script>" +
                "<script type=\"text/javascript\" " +
                "src=\"file:///android_asset/lEditorShow.js\"></script>" +
                "</head><body>"
                +html+
                "</body></html>";
        return html;
    }

    /**
     * 自定义ImageGetter，异步获取html中的图片
     */
    static class HtmlImageGetter implements Html.ImageGetter {
        /**
         * Kept so the async callback can update this view after Html.fromHtml has returned.
         */
        TextView textView;
        Context context;

        public HtmlImageGetter(TextView textView, Context context) {
            this.context = context;
            this.textView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            // 用于占位
            final LevelListDrawable levelDrawable = new LevelListDrawable();
            // Level 2 holds the placeholder; the loaded image is added later as level 1, and
            // setLevel chooses which one draws.
            levelDrawable.addLevel(2, 2, context.getResources().getDrawable(R.drawable.default_info_pic_one));
            levelDrawable.setLevel(2);
            // Height is width × 190 / 335 in integer math; for example, a 1080 px wide screen
            // gives bounds of 1080 × 612.
            levelDrawable.setBounds(0, 0, DensityUtils.getScreenWidth(context),
                    DensityUtils.getScreenWidth(context) * 190 / 335);

            // Glide decodes to RGB_565, which uses less memory per pixel than ARGB_8888, and shows
            // the same placeholder resource while loading.
            Glide.with(context).asBitmap()
                    .load(source)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.default_info_pic_one)
                    .fitCenter()
                    .into(new CustomTarget(){

                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            // The target is a raw CustomTarget, so the resource comes in as Object
                            // and is cast, because asBitmap() was requested.
                            applyBitmap((Bitmap) resource, transition);
                        }

                        public void applyBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                Drawable drawable = new BitmapDrawable(resource);
                                // The bitmap is drawn into the same fixed bounds as the
                                // placeholder, so it is scaled to that box whatever its own aspect
                                // ratio.
                                levelDrawable.addLevel(1, 1, drawable);
                                // 缩放
                                levelDrawable.setBounds(0, 0, DensityUtils.getScreenWidth(context),
                                        DensityUtils.getScreenWidth( context)*190/335);

                                levelDrawable.setLevel(1);
                                CharSequence t = textView.getText();
                                // Setting the same text again makes the TextView lay out and
                                // redraw, so the span picks up the drawable's new level.
                                textView.setText(t);
                            }
                        }

                        // Nothing holds the bitmap beyond the LevelListDrawable, so there is
                        // nothing to release here.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });

            return levelDrawable;
        }

        // 计算图片限定后的宽度
        public int clampWidth(Bitmap bitmap) {
            // Example: on a 1080 px screen maxWidth is 980, so a 1200 px wide bitmap clamps to 980
            // and an 800 px one stays 800.
            int maxWidth = DensityUtils.getScreenWidth(context) - 100;

            // 如果真实宽度大于最大宽度，返回最大宽度，否则返回真实宽度
            if (bitmap.getWidth() > maxWidth) {
                return maxWidth;
            } else {
                return bitmap.getWidth();
            }
        }

        public int clampHeight(Bitmap bitmap) {
            int maxWidth = DensityUtils.getScreenWidth(context) - 100;
            // 如果真实宽度大于最大宽度，通过折算系数计算高度，否则返回真实高度
            if (bitmap.getWidth() > maxWidth) {
                // Scales the height by the same ratio as clampWidth; for example, a 1200 × 800
                // bitmap with maxWidth 980 gives 800 × 980 / 1200 = 653 after integer division.
                return bitmap.getHeight() * maxWidth / bitmap.getWidth();
            } else {
                return bitmap.getHeight();
            }
        }

    }
}
