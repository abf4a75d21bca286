/*
 * Measures and clears the app's cache directories: the internal one always, and the external one
 * only when external storage reports as mounted. getCacheSize adds up byte counts with the
 * recursive getFileSize and turns the total into a short unit string with formatSize. clearCache
 * removes both directory trees with the recursive deleteDir. All methods are static and share no
 * state apart from the log tag.
 */
package com.gm88.game.ui.set;

import android.content.Context;

import com.gm88.v2.util.StorageUtils;
import com.jalravex.utils.LogUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 计算缓存的工具类
 */
public class CacheManager {

    private static final String TAG = CacheManager.class.toString();


    /**
     * 获取手机缓存的大小
     *
     * @return 格式化后的手机缓存大小
     */
    public static String getCacheSize(Context context) {
        // Starts at zero, so if a step throws, whatever was summed before the failure is still
        // formatted and returned instead of the exception escaping.
        long folderSize = 0;
        try {
            folderSize = getFileSize(context.getCacheDir());
            if (StorageUtils.isExternalStorageMounted()) {
                folderSize += getFileSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "获取缓存出错", e);
        }
        return formatSize(folderSize);
    }

    /**
     * 清除手机缓存的方法
     */
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (StorageUtils.isExternalStorageMounted()) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 递归删除文件夹
     *
     * @param dir
     *            文件夹对象
     *
     * @return 如果删除成功，则返回true，否则返回false
     */
    private static boolean deleteDir(File dir) {
        // Depth-first: every child goes before its directory, because delete only removes an empty
        // directory. The first child that fails stops the walk and returns false, leaving later
        // siblings in place. A plain file skips the loop and is deleted directly, and null gives
        // false. clearCache therefore also tries to delete the cache directory itself.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * 取得文件大小
     *
     * @param f 文件目录
     *
     * @return 文件的大小，以B为单位
     * @throws Exception
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        try {
            // Exceptions thrown while listing or reading are printed and swallowed here. A failing
            // subtree then adds only what was summed before the failure, and the method returns a
            // partial size.
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size 以B为单位
     *
     * @return 格式化后的文件大小
     */
    public static String formatSize(double size) {
        // Each step divides by 1024 and returns at the first unit whose value is below 1. For
        // example, 1,572,864 bytes is 1536 K, then 1.5 M, printed as "1.50M". Anything under 1024
        // bytes, zero included, prints "0" with no unit.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString hands BigDecimal the short decimal form of the double; setScale then
            // rounds half-up to two decimal places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }




}
