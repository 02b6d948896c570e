// Stand-in for the com.jaeger.library StatusBarUtil (not served here): colours the status bar.
package com.jaeger.library;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** The status bar in color, darkened by statusBarAlpha (0 = as given, 255 = black). */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        float keep = 1 - Math.max(0, Math.min(statusBarAlpha, 255)) / 255f;
        int r = (int) ((color >> 16 & 0xff) * keep + 0.5), g = (int) ((color >> 8 & 0xff) * keep + 0.5), b = (int) ((color & 0xff) * keep + 0.5);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(0xff000000 | r << 16 | g << 8 | b);
    }
}
