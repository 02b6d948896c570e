package com.quasanex.app.huov7.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/** Screen and navigation bar facts of the device. */
public class PhoneUtil {

    /** Full screen size in pixels (navigation bar included), set by {@link #init}. */
    public static int screenWidth;
    public static int screenHeight;

    private PhoneUtil() {
    }

    /** Records the full screen size of the activity's display. */
    public static void init(Activity activity) {
        Point real = realSize(activity);
        if (real != null) {
            screenWidth = real.x;
            screenHeight = real.y;
        }
    }

    /** True when a navigation bar takes part of the screen (the usable size is smaller than the full one). */
    public static boolean isNavigationBarShow(Context context) {
        Display display = display(context);
        if (display == null) {
            return false;
        }
        Point usable = new Point();
        Point real = new Point();
        display.getSize(usable);
        display.getRealSize(real);
        return real.y > usable.y || real.x > usable.x;
    }

    /** Height of the navigation bar in pixels (0 when the system reports none). */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static Point realSize(Context context) {
        Display display = display(context);
        if (display == null) {
            return null;
        }
        Point real = new Point();
        display.getRealSize(real);
        return real;
    }

    private static Display display(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm == null ? null : wm.getDefaultDisplay();
    }
}
