package com.jalravex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.gm88.v2.util.FileUtils;
import com.jalravex.utils.download.DownloadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 通用工具类：字符串、安装包、版本号、时间格式、校验等
 */
public class CommonUtils {

    private static final String TAG = CommonUtils.class.toString();

    /**
     * 11 digits starting with 1, the form of a mainland mobile number ("13800138000").
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    /**
     * 6 to 16 characters without whitespace.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^\\S{6,16}$");

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final Random random = new Random();

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * 安装下载完成的安装包。The file is handed to the system installer through the app's
     * FileProvider; a missing file is only logged.
     */
    public static void installApk(Context context, DownloadInfo info) {
        if (context == null || info == null || isEmpty(info.getFilePath())) {
            return;
        }
        File apk = new File(info.getFilePath());
        if (!apk.exists()) {
            LogUtils.logError(TAG, "installApk: file not found " + info.getFilePath());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.getUriForFile(context, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logError(TAG, "installApk failed", e);
        }
    }

    /**
     * 打开已安装的应用；没有启动页的包不做任何事
     */
    public static void openInstalledApp(Context context, String packageName) {
        if (context == null || isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtils.logInfo(TAG, "no launch intent for " + packageName);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 卸载应用，交给系统的卸载确认页
     */
    public static void uninstallApp(Activity activity, String packageName) {
        if (activity == null || isEmpty(packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        activity.startActivity(intent);
    }

    /**
     * Replaces the characters a file name cannot hold (\ / : * ? " < > |) with "_"; null gives "".
     */
    public static String sanitizeFileName(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits; null gives "". Request signing and the
     * cached ad file names both use this form.
     */
    public static String md5(String s) {
        if (s == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            LogUtils.logError(TAG, "md5 failed", e);
            return "";
        }
    }

    /**
     * MD5 of the file content in the same form as md5(String); an unreadable file gives "".
     */
    public static String fileMd5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            LogUtils.logError(TAG, "fileMd5 failed", e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Appends key=value (value URL-encoded) with "?" or "&" as the url needs, e.g.
     * ("http://a/b?x=1", "sid", "9") gives "http://a/b?x=1&sid=9".
     */
    public static String addUrlParam(String url, String key, String value) {
        if (url == null) {
            url = "";
        }
        String separator = url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + separator + key + "=" + Uri.encode(value == null ? "" : value);
    }

    /**
     * 按格式格式化毫秒时间
     */
    public static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * Formats a timestamp given as a string of seconds, as the relative-time labels pass it; a
     * value that does not parse is taken as 0.
     */
    public static String formatStringMillis(String seconds, String pattern) {
        long value = 0;
        try {
            value = Long.parseLong(seconds.trim());
        } catch (Exception ignored) {
        }
        return formatMillis(value * 1000L, pattern);
    }

    /**
     * Display width: ASCII counts 1 and any other character (Chinese, full width) counts 2, so
     * "ab中" gives 4.
     */
    public static int getCharWidth(String s) {
        if (s == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < s.length(); i++) {
            width += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return width;
    }

    public static boolean isPhoneNumber(CharSequence phone) {
        return phone != null && PHONE_PATTERN.matcher(phone.toString().trim()).matches();
    }

    public static boolean isValidPassword(CharSequence password) {
        return password != null && PASSWORD_PATTERN.matcher(password).matches();
    }

    /**
     * Whether id is one of the comma-separated values of list ("a,b" holds "b"); an empty id or
     * list holds nothing.
     */
    public static boolean isInCommaList(String id, String list) {
        if (isEmpty(id) || isEmpty(list)) {
            return false;
        }
        for (String item : list.split(",")) {
            if (id.equals(item.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Letters and digits, e.g. the request nonce.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    public static Drawable getDrawableCompat(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Drawable id by resource name (the server names icons), 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        if (context == null || isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
