/*
 * Builds a full run from system properties in one JUnit method under Robolectric, with native
 * graphics and a fixed 360x640 dp xhdpi screen. launch starts the backend server, builds the
 * Intent, drives the looper, then prints and draws the screen. dump walks the view tree
 * recursively for the printout.
 */
package com.quasanex.app.huov7;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.stub.calendar.CalendarStubProvider;
import com.quasanex.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test (surefire doesn't pick up its name): the host's part of the start. It runs the backend
 * stand-in, points the app at it, starts the activity named by -Dapp.activity with the extras of
 * -Dapp.extras (am start style: --es key value, --ei key 1, --el key 1, --ez key true), idles the main
 * looper while responses arrive, prints the visible texts (a dialog's too) and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Port 0 lets the server take any free port; its real port is read back just below.
        BackendServer server = BackendServer.start(0, System.getProperty("app.data", "stubs/server/data.json"));
        // Set before the activity is built, so requests made during its setup go to this server.
        System.setProperty("app.base_url", "http://127.0.0.1:" + server.port() + "/");
        Robolectric.setupContentProvider(CalendarStubProvider.class, "com.android.calendar");
        Class<?> cls = Class.forName(System.getProperty("app.activity", "com.quasanex.app.huov7.ui.MainActivity"));
        Intent intent = new Intent();
        intent.setClassName("com.quasanex.app.huov7", cls.getName());
        // With no extras the split gives one empty token, so the loop below runs zero times.
        String[] extras = System.getProperty("app.extras", "").trim().split("\\s+");
        // Tokens go in threes and leftovers are dropped. For example, "--ez on true --ei" puts one
        // extra and ignores the last flag.
        for (int i = 0; i + 2 < extras.length; i += 3) {
            String flag = extras[i], key = extras[i + 1], value = extras[i + 2];
            // A value that isn't a number makes parseInt or parseLong throw. Any flag other than
            // these three, --es included, stores the value as a String.
            if ("--ei".equals(flag)) intent.putExtra(key, Integer.parseInt(value));
            else if ("--el".equals(flag)) intent.putExtra(key, Long.parseLong(value));
            else if ("--ez".equals(flag)) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup();
        // About 3 s in all: each round runs what worker threads have posted to the main looper,
        // then sleeps 100 ms to let more answers arrive.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        View decor = activity.getWindow().getDecorView();
        System.out.println("=== screen of " + activity.getClass().getName() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        dump(decor, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog over it");
            dump(dialog.getWindow().getDecorView(), 0);
        }
        String png = System.getProperty("app.screenshot");
        if (png != null && !png.isEmpty()) {
            // The bitmap takes the decor's measured size; a zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File(png);
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("=== screenshot written to " + out.getAbsolutePath());
        }
        server.stop();
    }

    private static void dump(View v, int depth) {
        // An invisible or gone view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        Rect r = new Rect();
        // getGlobalVisibleRect is false for a view wholly clipped away, so off-screen texts aren't
        // printed.
        if (v instanceof TextView && v.getGlobalVisibleRect(r)) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.length() > 0) {
                // Each of the depth NUL characters becomes two spaces, so a view at depth 3 is
                // indented by six.
                System.out.println(new String(new char[depth]).replace("\0", "  ") + v.getClass().getSimpleName() + " \"" + text + "\"");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
