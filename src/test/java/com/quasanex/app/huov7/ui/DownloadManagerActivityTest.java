package com.quasanex.app.huov7.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.sdk.util.GsonUtil;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.GameBean;
import com.quasanex.app.huov7.view.GameDetailDownView;
import com.quasanex.app.huov7.view.RoundProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest extends BackendTest {

    private static void download(MainActivity main, String id, String name, String url) {
        GameDetailDownView bar = new GameDetailDownView(main);
        bar.setGameBean(GsonUtil.getGson().fromJson("{gameid:'" + id + "',gamename:'" + name + "',downloadUrl:'" + url + "'}", GameBean.class));
        bar.findViewById(R.id.pb_down).performClick();
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_game_name)).getText().toString())) return row;
        }
        return null;
    }

    private static String status(RecyclerView list, String name) {
        View row = row(list, name);
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_down_status)).getText().toString();
    }

    /** The downloads the detail page's bar started, as rows of the list opened from the main screen: one installs, one failed. */
    @Test
    public void listShowsDownloadsTheDetailBarStarted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        download(main, "1001", "星海远征", "http://127.0.0.1:" + server.port() + "/download/1001.apk");
        download(main, "1002", "剑影江湖", "http://127.0.0.1:1/1002.apk");
        main.findViewById(R.id.tv_main_download).performClick();
        DownloadManagerActivity downloads = Robolectric.buildActivity(DownloadManagerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = downloads.findViewById(R.id.rv_download);
        idleUntil(() -> status(list, "星海远征").equals("安装") && status(list, "剑影江湖").equals("下载失败，点击重试"));

        assertEquals("安装", status(list, "星海远征"));
        assertEquals(100, ((RoundProgressBar) row(list, "星海远征").findViewById(R.id.rPb)).getProgress());
        assertEquals("下载失败，点击重试", status(list, "剑影江湖"));
        assertEquals("android.intent.action.VIEW", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
