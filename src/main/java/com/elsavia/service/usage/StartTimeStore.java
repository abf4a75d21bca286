/*
 * Keeps a single start timestamp in both SharedPreferences and a file under StorageDirectory,
 * reading the preferences first and the file as a fallback. updateTime compares the stored value
 * with a new creation time. It replaces the stored value when none exists or TimeValidator rejects
 * it, then reports the outcome as two flags to the listener.
 */
package com.elsavia.service.usage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elsavia.util.FileNameBuilder;
import com.elsavia.util.FileStore;
import com.elsavia.util.StorageDirectory;
import com.elsavia.util.TimeValidator;

import java.io.File;

public final class StartTimeStore {
    private SharedPreferences prefs;
    private String filePath;

    public StartTimeStore(Context context) {

        this.prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String baseName = "";
        String fileName = FileNameBuilder.build(context.getPackageName() + baseName, "");
        // The file path joins the storage directory with a name that FileNameBuilder derives from
        // the package name.
        this.filePath = StorageDirectory.getPath() + File.separator + "" + File.separator + fileName;
    }

    /**
     * Writes to both stores so that either can still supply the value if the other is lost.
     */
    private void storeTime(long t) {
        this.prefs.edit().putLong("", t).apply();
        FileStore.write(this.filePath, String.valueOf(t));
    }

    /**
     * Missing, empty or non-numeric file content all read as 0, the same value that means nothing
     * is stored.
     */
    private long getTimeFromFile() {
        String times = FileStore.read(this.filePath, "");
        if (TextUtils.isEmpty(times)) {
            return 0;
        }
        try {
            return Long.valueOf(times);
        } catch (Exception e) {
        }
        return 0;
    }

    private long getTime() {
        long t = this.prefs.getLong("", 0);
        // A 0 from the preferences falls back to the file, so the value survives cleared
        // preferences as long as the file remains.
        if (t == 0) {
            t = getTimeFromFile();
        }
        return t;
    }

    public final void updateTime(long creationTime, StartTimeListener l) {
        // Non-positive times are ignored and the listener is not called.
        if (creationTime <= 0) {
            return;
        }
        long t = getTime();
        final boolean firstTimeCreate = t == 0;
        // Stored 0 gives both flags true; a stored value that passes validation gives both false
        // and is kept; a stored value that fails gives false and true and is overwritten.
        final boolean idChanged = firstTimeCreate || !TimeValidator.isValid(t);
        if (idChanged) {
            storeTime(creationTime);
        }
        // The listener receives the new creationTime, not the previously stored one.
        l.onTimeUpdated(creationTime, firstTimeCreate, idChanged);
    }

    public interface StartTimeListener {
        void onTimeUpdated(long startTime, boolean firstTimeCreate, boolean idChanged);
    }
}
