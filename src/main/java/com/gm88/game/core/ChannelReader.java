/*
 * Reads build-time markers from the installed package. It opens the package file at the
 * application's sourceDir as a zip, finds the first META-INF entry whose name starts with a given
 * prefix, and returns the text after the last underscore in that name. The download id, channel,
 * sid and third-party SDK tag are each cached in static fields, so later calls skip the zip scan.
 * Reading the channel entry also parses its contents as JSON into the shared ChannelInfo. A
 * missing entry or a read error yields "-1", which is neither empty nor null, so that result is
 * cached too.
 */
package com.gm88.game.core;

import android.content.Context;

import com.gm88.v2.util.LogUtil;
import com.google.gson.Gson;
import com.jalravex.utils.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Title: 渠道读取类
 * Description: 读取渠道id,通过多渠道打包方式
 */
public class ChannelReader{

    public final static int MAX_COUNT = 10;

    private static final String DOWNLOAD_ID_PREFIX = "downloadid_";

    private static final String CHANNEL_PREFIX = "channel_";

    private static final String SID_PREFIX = "sid_";

    public static final String TEMP_IMAGE_NAME = "gmTemp.jpg";

    /**
     * This is checked for null rather than emptiness. Because readFromApk never returns null,
     * after the first check the entry is not read again.
     */
    private static String thirdSdk;

    private static String channel;

    private static ChannelInfo channelInfo;

    private static String downloadId;

    private static String sid;

    private static String extra;

    private static boolean enabled = true;

    public static String getExtra() {
        return extra;
    }

    public static void setExtra(String extra) {
        ChannelReader.extra = extra;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ChannelReader.enabled = enabled;
    }

    public static String getDownloadId(Context context){
        if(CommonUtils.isEmpty(downloadId)){
            downloadId = readFromApk(context, DOWNLOAD_ID_PREFIX);
        }
        return downloadId;
    }

    /**
     * Whether the package was built for the "jrtt" third-party SDK
     * @param context
     * @return
     */
    public static boolean isJrtt(Context context){
        if(thirdSdk==null){
            thirdSdk = readFromApk(context, "third_sdk");
        }
        // For example, an entry META-INF/third_sdk_jrtt yields jrtt, so this returns true. A
        // missing entry leaves "-1", so all four SDK checks return false.
        if(!thirdSdk.equals("jrtt")){
            return false;
        }
        return true;
    }

    public static boolean isGdt(Context context){
        if(thirdSdk==null){
            thirdSdk = readFromApk(context, "third_sdk");
        }
        if(!thirdSdk.equals("gdt")){
            return false;
        }
        return true;
    }

    public static boolean isUc(Context context){
        if(thirdSdk==null){
            thirdSdk = readFromApk(context, "third_sdk");
        }
        if(!thirdSdk.equals("uc")){
            return false;
        }
        return true;
    }

    public static boolean isKs(Context context){
        if(thirdSdk==null){
            thirdSdk = readFromApk(context, "third_sdk");
        }
        if(!thirdSdk.equals("ks")){
            return false;
        }
        return true;
    }

    public static String getChannel(Context context){
        if(CommonUtils.isEmpty(channel)){
            channel = readFromApk(context, CHANNEL_PREFIX);
        }
        return channel;
    }

    public static ChannelInfo getChannelInfo(Context context){
        if(CommonUtils.isEmpty(channel)){
            channel = readFromApk(context, CHANNEL_PREFIX);
        }
        // channelInfo is only assigned as a side effect of reading the channel entry. If that
        // entry was absent or its content parsed to null, this supplies an empty ChannelInfo whose
        // fp is null.
        if(channelInfo == null){
            channelInfo= new ChannelInfo();
        }
        return channelInfo;
    }

    public static String getSid(Context context){
        if(CommonUtils.isEmpty(sid)){
            sid = readFromApk(context, SID_PREFIX);
        }
        return sid;
    }

    /**
     * Finds the first META-INF entry starting with the prefix and returns the part of its
     * name after the last '_', or "-1" if none exists. For the channel entry, its JSON
     * content is also parsed into {@link ChannelInfo}.
     */
    private static String readFromApk(Context context, String pre) {
        String str = "";
        String metaPath = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(metaPath);
            Enumeration<?> sEnum = zipfile.entries();
            while (sEnum.hasMoreElements()) {
                ZipEntry zipElement = (ZipEntry) sEnum.nextElement();
                if (zipElement.getName().startsWith("META-INF/" + pre)) {
                    // The name is stored before parsing. If reading or parsing the JSON throws,
                    // the catch blocks still leave str set, and the channel suffix is returned
                    // anyway.
                    str = zipElement.getName();
                    if (pre.equals(CHANNEL_PREFIX)) {
                        String content = readEntryText(zipfile, zipElement);
                        LogUtil.debugMessage("channel_content-->" + content);
                        channelInfo = new Gson().fromJson(content, ChannelInfo.class);
                    }
                    // Only the first matching entry, in the zip's iteration order, counts.
                    break;
                }
            }
        } catch (IOException e) {
            LogUtil.debugMessage("getBindInfoFromApk error -> " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.debugMessage("getBindInfoFromApk error -> " + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (zipfile != null) {
                    zipfile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // str keeps the initial literal when no entry matched, so the identity check separates
        // that case. For example, META-INF/channel_1001 returns 1001, because the substring starts
        // after the last underscore.
        if ("" != str) {
            LogUtil.debug("getBindInfoFromApk", pre + "|" + str);
            return str.substring(str.lastIndexOf("_") + 1);
        }
        return "-1";
    }

    private static String readEntryText(ZipFile theFile, ZipEntry entry) throws IOException {
        InputStream is = theFile.getInputStream(entry);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in chunks of up to 4096 bytes until the end of the entry, so the content is kept
        // whole.
        int length;
        while ((length = is.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        is.close();
        byte[] trueData = out.toByteArray();
        // The bytes are decoded as UTF-8 only after the whole entry has been collected. This way,
        // a multi-byte character split across two 4096-byte chunks is still decoded correctly.
        return new String(trueData, "utf-8");
    }

}
