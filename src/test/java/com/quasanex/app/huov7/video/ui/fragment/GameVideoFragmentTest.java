/*
 * Drives the video tab of MainActivity against the test backend. It covers the recommended list
 * and its player, the history page behind a login, the danmaku switch that is kept across restarts
 * and follows the history player, the link from a video's game to its detail page, and video-only
 * mode with its account page. videoTab builds the main screen and keeps its controller in started
 * so that a test can tear it down. next() takes the next queued activity intent, and tests pass it
 * to Robolectric.buildActivity to open that screen. Expected values come straight from the backend
 * through post(...).
 */
package com.quasanex.app.huov7.video.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.ui.AccountManageActivity;
import com.quasanex.app.huov7.ui.GameDetailActivity;
import com.quasanex.app.huov7.ui.LoginActivityV1;
import com.quasanex.app.huov7.ui.MainActivity;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.video.model.DanmakuOpenOrCloseEvent;
import com.quasanex.app.huov7.video.ui.HistoryVideoPlayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone's height: the list shows more than its first row
public class GameVideoFragmentTest extends BackendTest {
    /**
     * Controllers of the main screens built by videoTab, oldest first. remove(0) followed by
     * pause, stop and destroy tears down the oldest one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Filled by onDanmaku only after a test registers this instance with the default EventBus.
     */
    private final List<DanmakuOpenOrCloseEvent> danmakuEvents = new ArrayList<>();

    @Subscribe
    public void onDanmaku(DanmakuOpenOrCloseEvent event) {
        danmakuEvents.add(event);
    }

    /** The launcher on its video tab (am start --ei tab 1), with the video page built. */
    private MainActivity videoTab() throws Exception {
        // Extra tab=1 opens the launcher on its video tab. The screen is ready once the
        // recommended list view exists.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 1)).setup();
        started.add(c);
        idleUntil(() -> c.get().findViewById(R.id.rv_recommend_video) != null);
        return c.get();
    }

    /** A tap past the double-click guard, whose clock starts again each test. */
    private static void tap(View v) {
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", 0L);
        v.performClick();
    }

    private static Intent next(Activity a) throws Exception {
        // peek waits without taking the intent and get then takes it, so repeated calls return
        // started activities one by one in order.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static int icon(Activity a) {
        // The resource id the switch's drawable was made from, which can be compared with the
        // R.mipmap ids.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_danmaku_switch)).getDrawable()).getCreatedFromResId();
    }

    private static JsonArray recommended() throws Exception {
        // data.list of the backend's video/recommend answer, the same list the screen loads, used
        // as the expected values.
        return new JsonParser().parse(post("video/recommend")).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
    }

    /** The history page's rows, once the first is there. */
    private static RecyclerView history(MainActivity main) throws Exception {
        // A one-element array lets the lambda store the result. The search looks through every
        // GameVideoFragment's children for a HistoryVideoFragment whose root holds a RecyclerView
        // as its first child.
        RecyclerView[] rows = {null};
        idleUntil(() -> {
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                if (!(page instanceof GameVideoFragment)) continue;
                for (Fragment f : page.getChildFragmentManager().getFragments()) {
                    if (f instanceof HistoryVideoFragment && ((ViewGroup) f.getView()).getChildAt(0) instanceof RecyclerView) {
                        rows[0] = (RecyclerView) ((ViewGroup) f.getView()).getChildAt(0);
                    }
                }
            }
            // The search is done only when row 0 has a view holder, that is, when the first
            // history row is bound.
            return rows[0] != null && rows[0].findViewHolderForAdapterPosition(0) != null;
        });
        return rows[0];
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_video_title)).getText().toString();
    }

    @Test
    public void recommendedVideosPlayWhileTheVideoTabIsShownAndGoToHistory() throws Exception {
        // The user logs in first so that watching a video can be found in this user's history at
        // the end.
        login("demo", "demo123");
        JsonArray expected = recommended();
        MainActivity main = videoTab();
        RecyclerView list = main.findViewById(R.id.rv_recommend_video);
        // Row 1 must be bound before the item count and a tap on it can be checked.
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        TextView title = main.findViewById(R.id.tv_recommend_current_title);
        assertEquals(expected.get(0).getAsJsonObject().get("title").getAsString(), title.getText().toString());
        VideoView player = main.findViewById(R.id.vv_recommend);
        assertTrue(player.isPlaying());
        // Leaving for the start-server tab pauses the player, and coming back to the video tab
        // resumes it.
        main.findViewById(R.id.tv_tab_start_server).performClick();
        assertFalse(player.isPlaying());
        main.findViewById(R.id.tv_tab_video).performClick();
        assertTrue(player.isPlaying());

        JsonObject second = expected.get(1).getAsJsonObject();
        // Tapping row 1 switches the title and the player URL to the second video.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(second.get("title").getAsString(), title.getText().toString());
        assertEquals(second.get("videoUrl").getAsString(), player.getCurUrl());
        String watched = "\"videoId\":\"" + second.get("videoId").getAsString() + "\"";
        // History is written in the background, so the backend is polled until it contains the
        // fragment "videoId":"<id>".
        idleUntil(() -> post("video/history").contains(watched));
        assertTrue(post("video/history").contains(watched));
    }

    @Test
    public void historyOpensOnlyWhenLoggedInAndACancelledLoginGoesBack() throws Exception {
        MainActivity main = videoTab();
        ViewPager pager = main.findViewById(R.id.vp_video);
        // While logged out, tapping the history label leaves the pager on page 0 even after 500
        // ms.
        main.findViewById(R.id.tv_history_video).performClick();
        idleFor(500);
        assertEquals(0, pager.getCurrentItem());
        // Swiping to page 1 opens the login screen, and the pager snaps back to page 0.
        pager.setCurrentItem(1); // a swipe
        assertEquals(LoginActivityV1.class.getName(), next(main).getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());

        // After logging in and marking one video as watched on the backend, the history label
        // opens page 1, and row 0 starts with that video's title.
        login("demo", "demo123");
        JsonObject video = recommended().get(2).getAsJsonObject();
        post("video/watch", "videoId", video.get("videoId").getAsString());
        main.findViewById(R.id.tv_history_video).performClick();
        idleUntil(() -> pager.getCurrentItem() == 1);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView rows = history(main);
        assertTrue(text(rows.findViewHolderForAdapterPosition(0).itemView).startsWith(video.get("title").getAsString()));

        // A login screen closed with back also sends the pager back to page 0.
        Robolectric.buildActivity(LoginActivityV1.class).setup().get().onBackPressed();
        assertEquals(0, pager.getCurrentItem());

        // The test passes only if the answer that arrives after the screen is destroyed causes no
        // error during the 500 ms idle.
        main.findViewById(R.id.tv_history_video).performClick(); // the screen is left before the answer
        started.remove(0).pause().stop().destroy();
        idleFor(500);
    }

    @Test
    public void danmakuSwitchIsKeptAcrossRestartsAndOnlyTheHistoryPlayerMovesIt() throws Exception {
        // Registered so that onDanmaku records each switch event.
        EventBus.getDefault().register(this);
        MainActivity main = videoTab();
        assertEquals(R.mipmap.danmaku_open_bg, icon(main));
        // One tap swaps the icon to closed and posts exactly one event, with isOpen false.
        main.findViewById(R.id.iv_danmaku_switch).performClick();
        assertEquals(R.mipmap.danmaku_close_bg, icon(main));
        assertEquals(1, danmakuEvents.size());
        assertFalse(danmakuEvents.get(0).isOpen());

        // A new main screen built after the first is destroyed still shows closed, so the choice
        // is stored.
        started.remove(0).pause().stop().destroy();
        main = videoTab();
        assertEquals(R.mipmap.danmaku_close_bg, icon(main));
        // An open event whose source is "GameVideoFragment" leaves the tab's icon closed.
        EventBus.getDefault().post(new DanmakuOpenOrCloseEvent(true, "GameVideoFragment"));
        assertEquals(R.mipmap.danmaku_close_bg, icon(main));
    }

    @Test
    public void historyVideoPlaysOnItsPageWhoseDanmakuSwitchTheTabFollows() throws Exception {
        login("demo", "demo123");
        MainActivity main = videoTab();
        assertEquals(R.mipmap.danmaku_open_bg, icon(main));
        main.findViewById(R.id.tv_history_video).performClick();
        View row = history(main).findViewHolderForAdapterPosition(0).itemView;
        JsonObject video = null;
        // Finds the recommended video whose title equals row 0's title, to check the player page
        // against it.
        for (JsonElement v : recommended()) if (text(row).equals(v.getAsJsonObject().get("title").getAsString())) video = v.getAsJsonObject();
        row.performClick();
        // The intent started by the row tap opens the history player page.
        ActivityController<HistoryVideoPlayActivity> play = Robolectric.buildActivity(HistoryVideoPlayActivity.class, next(main)).setup();
        VideoView player = play.get().findViewById(R.id.vv_history_play);
        assertTrue(player.isPlaying());
        assertEquals(video.get("videoUrl").getAsString(), player.getCurUrl());
        assertEquals(video.get("title").getAsString(), ((TextView) play.get().findViewById(R.id.tv_history_play_title)).getText().toString());
        assertEquals(R.mipmap.danmaku_open_bg, icon(play.get()));

        // Closing danmaku on the player page and then leaving it stops that player and turns the
        // tab's icon to closed as well.
        play.get().findViewById(R.id.iv_danmaku_switch).performClick();
        assertEquals(R.mipmap.danmaku_close_bg, icon(play.get()));
        play.get().onBackPressed();
        play.pause().stop().destroy();
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.danmaku_close_bg, icon(main));
    }

    @Test
    public void aVideosGameNameOpensItsGamePlayingThatVideo() throws Exception {
        JsonObject video = recommended().get(0).getAsJsonObject();
        MainActivity main = videoTab();
        RecyclerView list = main.findViewById(R.id.rv_recommend_video);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The game name shown on row 0 must match the first recommended video.
        TextView game = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_video_game_name);
        assertEquals(video.get("gameName").getAsString(), game.getText().toString());
        game.performClick();
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, next(main)).setup().get();
        // The detail page is read only after its loading view stops being visible.
        idleUntil(() -> detail.findViewById(R.id.loadview).getVisibility() != View.VISIBLE);
        assertEquals(video.get("gameName").getAsString(), ((TextView) detail.findViewById(R.id.tv_game_name)).getText().toString());
        detail.findViewById(R.id.tv_confirm).performClick(); // the mobile-data tip: play
        VideoView player = detail.findViewById(R.id.cacheVideoView);
        assertTrue(player.isPlaying());
        assertEquals(video.get("videoUrl").getAsString(), player.getCurUrl());
    }

    @Test
    public void videoOnlyModeOpensTheAccountWithItsCustomerTipAndCloseFinishes() throws Exception {
        // In video-only mode the danmaku switch is hidden and the "me" entry is shown.
        backendWithModes("isOnlyShowVideo");
        MainActivity main = videoTab();
        assertEquals(View.GONE, main.findViewById(R.id.ll_danmaku_switch_container).getVisibility());
        View me = main.findViewById(R.id.tv_me);
        assertEquals(View.VISIBLE, me.getVisibility());
        // While logged out, "me" opens the login screen.
        tap(me);
        assertEquals(LoginActivityV1.class.getName(), next(main).getComponent().getClassName());

        login("demo", "demo123");
        // The contact that the customer tip must show comes from the customerService field of
        // user/info.
        String contact = new JsonParser().parse(post("user/info")).getAsJsonObject()
                .getAsJsonObject("data").get("customerService").getAsString();
        tap(me);
        AccountManageActivity account = Robolectric.buildActivity(AccountManageActivity.class, next(main)).setup().get();
        TextView name = account.findViewById(R.id.tv_account_name);
        idleUntil(() -> name.getText().length() > 0);
        assertEquals("账号：demo", name.getText().toString());
        account.findViewById(R.id.tv_customer_service).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tip.findViewById(R.id.tv_desc)).getText().toString().contains(contact));
        // Confirming the tip copies the contact to the clipboard and closes the tip.
        tip.findViewById(R.id.tv_enter).performClick();
        ClipboardManager clipboard = (ClipboardManager) account.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(contact, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(tip.isShowing());

        // The close button finishes the main screen.
        main.findViewById(R.id.iv_video_close).performClick();
        assertTrue(main.isFinishing());
    }
}
