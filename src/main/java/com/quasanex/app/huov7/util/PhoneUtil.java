/*
 * Screen measurements. init stores the full display size in static fields. isNavigationBarShow
 * compares the usable area with the full display. getNavigationBarHeight reads the system
 * dimension through StatusBarUtils.
 */
package com.quasanex.app.huov7.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class PhoneUtil {
    /** Full screen size in pixels (navigation bar included), set by init. */
    public static int screenWidth;
    /**
     * Both fields stay 0 until init has run once.
     */
    public static int screenHeight;

    public static void init(Activity activity) {
        Point real = new Point();
        // getRealSize includes system decorations, unlike getSize.
        activity.getWindowManager().getDefaultDisplay().getRealSize(real);
        screenWidth = real.x;
        screenHeight = real.y;
    }

    /** True when a navigation bar takes part of the screen. */
    public static boolean isNavigationBarShow(Context context) {
        // Uses the default display of the context's WindowManager.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point usable = new Point();
        Point real = new Point();
        display.getSize(usable);
        display.getRealSize(real);
        // For a full display of 1080x2400 and a usable area of 1080x2280, real.y is larger, so
        // this returns true; equal sizes return false.
        return real.y > usable.y || real.x > usable.x;
    }

    public static int getNavigationBarHeight(Context context) {
        // Returns the system value even when the bar is hidden, and 0 when the system defines
        // none.
        return StatusBarUtils.dimen(context, "navigation_bar_height");
    }
}
