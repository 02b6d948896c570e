package com.liang530.utils;

import android.content.Context;

import java.io.File;

public final class BaseFileUtil {
    /** The directory {@code dirName} under the app's external files dir, created if missing; ends with a separator. */
    public static String getDirPath(Context context, String dirName) {
        File dir = new File(context.getExternalFilesDir(null), dirName);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
