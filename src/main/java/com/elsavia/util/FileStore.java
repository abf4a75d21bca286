/*
 * Writes a whole text file and reads one back whole, both as UTF-8. Each call opens, uses and
 * closes its own stream, so calls share no state. Any IOException is swallowed, so a caller cannot
 * tell a failed write from a good one.
 */
package com.elsavia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small text files (UTF-8). Failures are not thrown: write gives up silently and read returns the
 * default.
 */
public final class FileStore {

    public static void write(String path, String text) {
        OutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            // Missing parent directories are created first, because FileOutputStream cannot create
            // them itself; the result of mkdirs is not checked.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Opening without append mode replaces any earlier content of the file.
            out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException ignored) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String read(String path, String defValue) {
        File file = new File(path);
        // A missing path or a directory returns defValue without opening anything.
        if (!file.isFile()) {
            return defValue;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            // A single read call may return fewer bytes than asked for, so the loop keeps reading
            // until the buffer is full or the stream ends.
            while (off < bytes.length) {
                int len = in.read(bytes, off, bytes.length - off);
                if (len == -1) {
                    break;
                }
                off += len;
            }
            // Only the off bytes actually read are decoded, so a file that shrank after length()
            // was taken gives shorter text instead of trailing zero bytes.
            return new String(bytes, 0, off, "UTF-8");
        } catch (IOException e) {
            return defValue;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
