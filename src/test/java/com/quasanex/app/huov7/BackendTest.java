package com.quasanex.app.huov7;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.sdk.SdkConstant;
import com.google.gson.JsonParser;
import com.liang530.log.SP;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.video.ui.fragment.GameVideoFragment;
import com.quasanex.app.huov7.view.GameDetailDownView;
import com.quasanex.stub.calendar.CalendarStubProvider;
import com.quasanex.stub.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Shared fixture: the backend stand-in for each test class, the app pointed at it, the calendar stand-in. */
public abstract class BackendTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.base_url", "http://127.0.0.1:" + server.port() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Registers the calendar; resets the statics the app keeps across tests (one JVM runs them all): a fresh EventBus, so
     * pages of earlier tests get no events, the flags, the download tasks and the click guard. */
    @Before
    public void registerCalendar() {
        Robolectric.setupContentProvider(CalendarStubProvider.class, "com.android.calendar");
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        SdkConstant.isHideDeal = SdkConstant.isForbiddenWords = SdkConstant.is4GPlay = SdkConstant.isOnlyShowVideo = false;
        SdkConstant.isFirstEnterDetail = true;
        GameDetailDownView.TASKS.clear();
        GameVideoFragment.selectedPage = 0;
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", 0L);
    }

    /** Runs the main looper until the condition holds (responses arrive from worker threads), at most 5 s. */
    protected static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Lets pending responses arrive for a while (for checks that something did not happen). */
    protected static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Posts a form to the stand-in the way the app does and answers the raw body. */
    protected static String post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder("token=" + URLEncoder.encode(SP.getString("token", ""), "UTF-8"));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** Logs in at the stand-in and keeps the token where the app keeps it. */
    protected static void login(String account, String password) throws Exception {
        String body = post("user/login", "account", account, "password", password);
        SP.putString("token", new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString());
    }
}
