package com.elsavia.util;

import android.os.Environment;

/**
 * The shared storage root, where files outlive a reinstall.
 */
public final class StorageDirectory {

    public static String getPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
