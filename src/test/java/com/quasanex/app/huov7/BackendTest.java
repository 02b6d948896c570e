package com.quasanex.app.huov7;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.downloader.request.DownloadRequest;
import com.game.sdk.SdkConstant;
import com.game.sdk.db.impl.MediaDataDao;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kymjs.rxvolley.RxVolley;
import com.liang530.log.SP;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.video.ui.fragment.GameVideoFragment;
import com.quasanex.app.huov7.view.GameDetailDownView;
import com.quasanex.stub.calendar.CalendarStubProvider;
import com.quasanex.stub.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.concurrent.ThreadPoolExecutor;

/** Shared fixture: the backend stand-in for each test class (its data again after a test changed the modes), the app pointed at it, the calendar stand-in. */
public abstract class BackendTest {
    private static final String DATA = "stubs/server/data.json";
    protected static BackendServer server;
    private static String data;

    @BeforeClass
    public static void startBackend() throws Exception {
        startBackend(DATA);
    }

    private static void startBackend(String dataFile) throws Exception {
        data = dataFile;
        server = BackendServer.start(0, dataFile);
        System.setProperty("app.base_url", "http://127.0.0.1:" + server.port() + "/");
    }

    /** Runs the stand-in again on its data with these version fields (display modes) on, as a file given by -Dapp.data does. */
    protected static void backendWithModes(String... modes) throws Exception {
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String mode : modes) root.getAsJsonObject("version").addProperty(mode, 1);
        Path file = Files.createTempFile("data", ".json");
        Files.write(file, root.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        startBackend(file.toString());
    }

    /** Lets the requests and downloads a test left going end while its application is there: a late answer would reach the next test's start. */
    @After
    public void finishRequests() throws Exception {
        ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(RxVolley.class, "EXECUTOR");
        ThreadPoolExecutor downloads = ReflectionHelpers.getStaticField(DownloadRequest.class, "EXECUTOR");
        idleUntil(() -> requests.getActiveCount() + downloads.getActiveCount() == 0);
    }

    /** The next test gets the stand-in's own data again. */
    @After
    public void restoreBackend() throws Exception {
        if (!DATA.equals(data)) {
            server.stop();
            startBackend(DATA);
        }
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Registers the calendar; resets the statics the app keeps across tests (one JVM runs them all): a fresh EventBus, so
     * pages of earlier tests get no events, the flags, the download tasks, the click guard and the media-data database of an earlier application. */
    @Before
    public void registerCalendar() {
        Robolectric.setupContentProvider(CalendarStubProvider.class, "com.android.calendar");
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        SdkConstant.isHideDeal = SdkConstant.isForbiddenWords = SdkConstant.is4GPlay = SdkConstant.isOnlyShowVideo = false;
        SdkConstant.isFirstEnterDetail = true;
        GameDetailDownView.TASKS.clear();
        GameVideoFragment.selectedPage = 0;
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(MediaDataDao.class, "instance", null);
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
