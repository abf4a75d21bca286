/*
 * Reports storage and memory sizes and formats byte counts as short strings. Storage figures come
 * from StatFs on the data directory and on primary external storage, and the external queries
 * return -1 unless the state is MEDIA_MOUNTED. Total RAM is read from the first line of
 * /proc/meminfo, and available RAM comes from ActivityManager. The methods are static and share
 * only two DecimalFormat instances.
 */
package com.gm88.v2.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Useful methods for obtaining storage sizes.
 */
public class StorageUtils {
    /**
     * "#0" prints no fraction digits; "#0.#" prints at most one.
     */
    private static DecimalFormat integerFormat = new DecimalFormat("#0"); //$NON-NLS-1$
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.#"); //$NON-NLS-1$

    /**
     * 返回外部存储是否可用
     * @return
     */
    public static boolean isExternalStorageMounted(){
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    private static final int UNKNOWN_SIZE = -1;

    /**
     * 返回内部存储可用空间 in bytes.
     *
     * @return number of bytes
     */
    public static long getInternalAvailableSpace() {

        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long avaiableBlocks = stat.getAvailableBlocks();
        long blockSize = stat.getBlockSize();

        // Both factors are long, so the product does not overflow int; for example, 1,000,000
        // blocks × 4096 bytes = 4,096,000,000 bytes.
        return avaiableBlocks * blockSize;
    }
    /**
     * 返回内部存储总空间 in bytes.
     *
     * @return number of bytes
     */
    public static long getInternalTotalSpace() {

        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long total = stat.getBlockCount();
        long blockSize = stat.getBlockSize();

        return total * blockSize;
    }
    /**
     * 返回外部可用空间 in bytes.
     *
     * @return number of bytes, -1 if external storage is not mounted
     */
    public static long getExternalAvailableSpace() {

        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long avaiableBlocks = stat.getAvailableBlocks();
            long blockSize = stat.getBlockSize();
            return avaiableBlocks * blockSize;
        }
        // -1 lets callers tell "not mounted" apart from zero free bytes.
        return UNKNOWN_SIZE;
    }
    /**
     * 返回外部总空间 in bytes.
     *
     * @return number of bytes, -1 if external storage is not mounted
     */
    public static long getExternalTotalSpace() {

        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long total = stat.getBlockCount();
            long blockSize = stat.getBlockSize();
            return total * blockSize;
        }
        return UNKNOWN_SIZE;
    }

    //得到总的内存

    /**
     * 获取系统总内存
     *
     * @param context 可传入应用程序上下文。
     * @return 系统总内存
     */
    public static long getTotalMemory(Context context) {
        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2;
        String body;
        long initial_memory = 0;
        try (BufferedReader localBufferedReader = new BufferedReader(
                new FileReader(str1), 2048)) {

            // Only the first line is read, and it is expected to start with the MemTotal entry.
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            int beginIndex = str2.indexOf("MemTotal:"); // 注意为:而不是：
            body = str2.substring(beginIndex);

            localBufferedReader.close();

            // 获得系统总内存，单位是KB，乘以1024转换为Byte
            body = body.replaceAll("\\D+","");  //replaceAll（正则表达式）
            // The kB value is parsed as an int and widened by the 1024L multiply; a
            // NumberFormatException is not caught by the IOException handler.
            initial_memory = Integer.parseInt(body) * 1024L;

        } catch (IOException e) {
            e.printStackTrace();
            // A read failure reports 0 bytes.
            return 0L;
        }

        return initial_memory;
    }

    /**
     * 获取系统可用内存
     *
     * @param context 可传入应用程序上下文。
     * @return 当前可用内存
     */
    public static long getAvailableMemory(Context context) {

        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

        mActivityManager.getMemoryInfo(mi);

        // availMem is in bytes, matching the other methods here.
        return mi.availMem;// 当前系统的可用内存

    }


    public static String formatSize(long sizeBytes, boolean compact) {
        DecimalFormat df;
        if (compact) {
            df = integerFormat;
        }
        else {
            df = decimalFormat;
        }
        // Example: 1536 bytes gives "1.5K", or "2K" in compact mode because DecimalFormat rounds
        // half to even. An input of 0 skips the B branch and gives "0K".
        if (sizeBytes < 1024 && sizeBytes > 0) {
            return df.format((double) sizeBytes) + "B";
        }
        else if (sizeBytes < 1048576) {
            return df.format((double) sizeBytes / 1024) + "K";
        }
        else if (sizeBytes < 1073741824) {
            return df.format((double) sizeBytes / 1048576) + "M";
        }
        else {
            return df.format((double) sizeBytes / 1073741824) + "G";
        }
    }

}
