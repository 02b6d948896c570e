/*
 * Starts two downloads through GameDetailDownView on the main screen, one against the backend and
 * one against a closed local port. It then opens DownloadManagerActivity from the main screen's
 * download entry and checks each row's status text and progress ring. row finds a game by the text
 * of its name view among the RecyclerView's children. It returns the requested view's text, or the
 * view itself when that is not a TextView. The failed row is then retried with the real base URL
 * restored.
 */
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

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest extends BackendTest {
    private RecyclerView list;

    private static void download(MainActivity main, String id, String url) throws Exception {
        GameDetailDownView bar = new GameDetailDownView(main);
        // The game id doubles as the game name so rows can be found by name, and the URL is
        // relative, so it follows app.base_url.
        bar.setGameBean(GsonUtil.getGson().fromJson("{gameid:'" + id + "',gamename:'" + id + "',downloadUrl:'" + url + "'}", GameBean.class));
        bar.findViewById(R.id.pb_down).performClick();
        idleFor(50); // the binding takes one click per frame
    }

    /** The row of the game, its view id's text as a string or the view. */
    private Object row(String game, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (game.equals(((TextView) row.findViewById(R.id.tv_game_name)).getText().toString())) {
                View v = row.findViewById(id);
                return v instanceof TextView ? ((TextView) v).getText().toString() : v;
            }
        }
        // An empty string when the game has no row yet, so the status comparisons stay false while
        // waiting.
        return "";
    }

    /** Downloads the detail bar started, as rows of the list opened from the main screen: one done (install), one failed and retried. */
    @Test
    public void listShowsDownloadsTheDetailBarStarted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        download(main, "1001", "download/1001.apk");
        String base = System.getProperty("app.base_url");
        // The base URL is swapped only for the second download and restored at once, so its retry
        // reaches the backend.
        System.setProperty("app.base_url", "http://127.0.0.1:1/"); // no server there: this one fails
        download(main, "1002", "download/1002.apk");
        System.setProperty("app.base_url", base);
        main.findViewById(R.id.tv_main_download).performClick();
        list = Robolectric.buildActivity(DownloadManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().findViewById(R.id.rv_download);
        idleUntil(() -> row("1001", R.id.tv_down_status).equals("安装") && row("1002", R.id.tv_down_status).equals("下载失败，点击重试"));

        assertEquals("安装", row("1001", R.id.tv_down_status));
        // The finished row's progress ring is full.
        assertEquals(100, ((RoundProgressBar) row("1001", R.id.rPb)).getProgress());
        assertEquals("下载失败，点击重试", row("1002", R.id.tv_down_status));
        ((View) row("1002", R.id.game_list_item)).findViewById(R.id.tv_down_status).performClick(); // a retry
        idleUntil(() -> row("1002", R.id.tv_down_status).equals("安装"));
        assertEquals("安装", row("1002", R.id.tv_down_status));
    }
}
