/*
 * Gathers static file helpers used across the app: file size, a device id kept in a file, zip
 * extraction for standalone games, URI and path conversion, and saving and re-encoding images.
 * writeBytes and the private readBytes are the whole-file primitives that the device-id and
 * image-saving paths build on. In the read and write helpers, I/O failures are logged through
 * LogUtils and turned into a return value (0 or -1, false, null, "" or the input path) instead of
 * being thrown; saveImage instead tells the user by toast. Calls share no state besides the fixed
 * folders taken from StoragePaths.
 */
package com.gm88.v2.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.ToastUtils;
import com.jalravex.utils.download.DownloadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * Class.toString() adds the "class " prefix, so the tag reads "class
     * com.gm88.v2.util.FileUtils", not the simple name.
     */
    private static final String TAG = FileUtils.class.toString();

    /**
     * The copy of the device id kept on shared storage, so it outlives a reinstall.
     */
    private static final String DEVICE_ID_FILE = "device_id";

    /**
     * 文件大小，文件不存在时为 0
     */
    public static long getFileSize(String path) {
        // A null or empty path returns 0 without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        // A folder also yields 0, since isFile is false for folders as well as for missing paths.
        return file.isFile() ? file.length() : 0;
    }

    /**
     * Reads the id from StoragePaths.dbDir and trims surrounding whitespace such as a trailing
     * newline; a missing file and a failed read both give "", so callers see one "no id" value.
     */
    public static String readDeviceId(Context context) {
        File file = new File(StoragePaths.dbDir, DEVICE_ID_FILE);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(readBytes(file), "UTF-8").trim();
        } catch (IOException e) {
            LogUtils.logError(TAG, "readDeviceId failed", e);
            return "";
        }
    }

    /**
     * writeBytes logs its own write failures; the catch here covers the UTF-8 encoding step.
     */
    public static void saveDeviceId(Context context, String deviceId) {
        try {
            writeBytes(new File(StoragePaths.dbDir, DEVICE_ID_FILE), deviceId.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtils.logError(TAG, "saveDeviceId failed", e);
        }
    }

    /**
     * Where a standalone game unpacks, below external storage: obb games (type 3) under
     * /Android/obb, data games (type 4) under /Android/data. The package's zip holds
     * &lt;package&gt;.apk and a &lt;package&gt; folder, so the folder lands where the game looks
     * for it.
     */
    public static String getUnzipSubDir(DownloadInfo info) {
        // Every type that is not an obb game falls to /Android/data.
        return info.issStandAloneObbGame() ? "/Android/obb" : "/Android/data";
    }

    /**
     * 解压 zip 到目标目录，保留其中的目录结构。Returns 0 on success and -1 on failure, including an
     * entry that would land outside outDir. A password is not supported: a non-empty one fails.
     */
    public static int unzipFile(String zipPath, String outDir, String password) {
        // Checked before the zip is opened, so a call with a password returns -1 without reading
        // anything.
        if (!TextUtils.isEmpty(password)) {
            LogUtils.logError(TAG, "unzipFile: encrypted archives are not supported");
            return -1;
        }
        ZipInputStream zis = null;
        try {
            File root = new File(outDir);
            // A trailing separator is added to the canonical root, so for outDir "/sdcard/x" the
            // prefix is "/sdcard/x/" and an entry resolving to "/sdcard/x2/a" fails the check
            // below.
            String rootPath = root.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                // Canonical paths resolve ".." and links, so an entry named "../a.apk" lands
                // outside rootPath and stops the whole unzip with -1; files already written stay
                // in place.
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    LogUtils.logError(TAG, "unzipFile: bad entry " + entry.getName());
                    return -1;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A zip may list files without separate folder entries, so missing parents are
                // made here as well.
                if (target.getParentFile() != null && !target.getParentFile().exists()) {
                    target.getParentFile().mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    // zis.read returns -1 at the end of the current entry, not of the archive, so
                    // this loop copies exactly one entry.
                    while ((len = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // Closes only this entry's output; the ZipInputStream stays open for the next
                    // getNextEntry.
                    out.close();
                }
            }
            return 0;
        } catch (Exception e) {
            LogUtils.logError(TAG, "unzipFile failed: " + zipPath, e);
            return -1;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * content:// URI through the app's FileProvider (authority package name + ".provider").
     */
    public static Uri getUriForFile(Context context, File file) {
        // The authority must match a FileProvider declared as package name + ".provider", and the
        // file must lie under a path that provider shares, or FileProvider throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /**
     * The file path behind a file:// or MediaStore content:// URI; null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Asks only for the DATA column; a null cursor, an empty one or a query that
                // throws all fall through to the null at the end.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                LogUtils.logError(TAG, "getPathFromUri failed: " + uri, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Other schemes, such as http, also give null.
        return null;
    }

    /**
     * Writes the bytes to the file, replacing it and creating missing folders; false when the
     * write failed.
     */
    public static boolean writeBytes(File file, byte[] bytes) {
        // Parent folders are made first; if one can't be made, the FileOutputStream below fails
        // and the method returns false.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so the content is replaced, not
            // appended.
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            LogUtils.logError(TAG, "writeBytes failed: " + file, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static byte[] readBytes(File file) throws IOException {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            // The buffer is sized from the file length, so the whole file is read into memory as
            // one array.
            byte[] bytes = new byte[(int) in.length()];
            // readFully throws EOFException if fewer bytes arrive, so a partial array is never
            // returned.
            in.readFully(bytes);
            return bytes;
        } finally {
            in.close();
        }
    }

    /**
     * Whether the file starts with the GIF signature "GIF8".
     */
    public static boolean isGifFile(File file) {
        // null, folders and missing files all count as not GIF.
        if (file == null || !file.isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] head = new byte[4];
            // All four bytes must arrive in a single read; both "GIF87a" and "GIF89a" files match,
            // since only "GIF8" is compared.
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Copies bytes [start, end) of src into dst, e.g. (0, 1048576) copies the first MiB.
     */
    public static void copyRange(File src, File dst, int start, int end) {
        RandomAccessFile in = null;
        FileOutputStream out = null;
        try {
            in = new RandomAccessFile(src, "r");
            // dst is created or truncated as soon as this opens, even if the copy then fails.
            out = new FileOutputStream(dst);
            // Seeks to start before copying; with start 10 and end 20, remaining is 10 and one
            // read copies bytes 10 to 19.
            in.seek(start);
            byte[] buffer = new byte[8192];
            int remaining = end - start;
            while (remaining > 0) {
                // Reads at most the smaller of the buffer size and what is left, so the copy never
                // goes past end.
                int len = in.read(buffer, 0, Math.min(buffer.length, remaining));
                // Stops at end of file, so an end past the file's length copies only up to the
                // file's end.
                if (len == -1) {
                    break;
                }
                out.write(buffer, 0, len);
                remaining -= len;
            }
        } catch (IOException e) {
            LogUtils.logError(TAG, "copyRange failed", e);
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 保存图片到相册目录。path is a local file or an http(s) url (fetched through Glide's cache);
     * the copy goes to StoragePaths.imageDir and is announced to the media scanner. Runs off the
     * main thread and tells the user the result.
     */
    public static void saveImage(final Context context, final String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The application context is kept rather than the caller's, so the background task holds
        // no Activity.
        final Context appContext = context.getApplicationContext();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any path starting with "http" counts as remote; submit().get() blocks this
                    // worker thread until Glide has the file in its disk cache.
                    File source = path.startsWith("http")
                            ? Glide.with(appContext).downloadOnly().load(path).submit().get()
                            : new File(path);
                    // Named by the current millis plus ".gif" or ".jpg" from the signature check;
                    // any source that is not a GIF, a PNG included, gets ".jpg".
                    String name = System.currentTimeMillis() + (isGifFile(source) ? ".gif" : ".jpg");
                    File target = new File(StoragePaths.imageDir, name);
                    // The bytes are copied unchanged; a false return is turned into an exception
                    // so both failure paths end at the same toast.
                    if (!writeBytes(target, readBytes(source))) {
                        throw new IOException("write failed");
                    }
                    // The media scan makes the new file show up in the gallery.
                    MediaScannerConnection.scanFile(appContext, new String[]{target.getAbsolutePath()}, null, null);
                    ToastUtils.showToast("图片已保存到" + target.getParent());
                } catch (Exception e) {
                    LogUtils.logError(TAG, "saveImage failed: " + path, e);
                    ToastUtils.showToast("保存失败");
                }
            }
        });
    }

    /**
     * Saves the bitmap as JPEG under StoragePaths.coverDir with the given name; null on failure.
     */
    public static File saveBitmap(String fileName, Bitmap bitmap) {
        // An existing file with the same name is overwritten.
        File file = new File(StoragePaths.coverDir, fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 on the 0 to 100 scale; the file is returned once compress returns without
            // throwing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            LogUtils.logError(TAG, "saveBitmap failed", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The image re-encoded as PNG under StoragePaths.cacheDir, for uploads sent as image/png. A
     * ".png" path or an image that does not decode is returned as it is.
     */
    public static String toPngPath(String path) {
        // The check ignores case, so "A.PNG" is also returned unchanged.
        if (path == null || path.toLowerCase().endsWith(".png")) {
            return path;
        }
        // Decodes the whole image into memory at full size; null means it does not decode, and the
        // original path is returned.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        // Named after the source file plus ".png", so "/x/photo.jpg" becomes "photo.jpg.png" in
        // cacheDir, and a later call for the same name overwrites it.
        File png = new File(StoragePaths.cacheDir, new File(path).getName() + ".png");
        if (!png.getParentFile().exists()) {
            png.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(png);
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return png.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.logError(TAG, "toPngPath failed", e);
            // On failure the caller gets the original path back, so it still has the source file
            // to use.
            return path;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isDebuggable(Context context) {
        // True when the running app's manifest sets the debuggable flag.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
