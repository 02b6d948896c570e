package com.liang530.utils;

import android.content.Context;

import java.io.File;

/** App directories for files. */
public final class BaseFileUtil {
    private BaseFileUtil() {
    }

    /**
     * The directory {@code dirName} under the app's external files dir (its internal files dir
     * when there is no external storage), created if missing. The path ends with a separator.
     */
    public static String getDirPath(Context context, String dirName) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
