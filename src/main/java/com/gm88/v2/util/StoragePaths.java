/*
 * Builds absolute directory paths for logs, cache, images, database, covers and APK files under
 * one folder on the external storage root. Each path ends with a separator so file names can be
 * appended directly. The values are computed once at class load and are not final, so code can
 * reassign them.
 */
package com.gm88.v2.util;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static String logDir = Environment.getExternalStorageDirectory() + File.separator + "examplegame" + File.separator + "log" + File.separator; //log目录
    public static String cacheDir = Environment.getExternalStorageDirectory() + File.separator + "examplegame" + File.separator + "cache" + File.separator; //缓存目录
    public static String imageDir = Environment.getExternalStorageDirectory() + File.separator + "examplegame" + File.separator + "image" + File.separator; //图片目录
    public static String dbDir = Environment.getExternalStorageDirectory() + File.separator + "examplegame" + File.separator + "db" + File.separator; //数据库目录
    public static String coverDir = Environment.getExternalStorageDirectory() + File.separator + "examplegame" + File.separator + "cover" + File.separator ;
    public static String apkDir = Environment.getExternalStorageDirectory() + File.separator + "examplegame" + File.separator + "apk" + File.separator ; //apk 安装包
}
