/*
 * Exercises GameDetailActivity against the test backend. It covers the header, tabs and guess-like
 * list of a full game, the trailer variant with calendar reminders, and the hidden trade tab with
 * a given position and back flag. It also covers load failure and refresh, favourites, the
 * comment, share and message entries, the download bar and the video header. A plain Activity
 * built before each test is the caller: the static start methods launch from it, build turns its
 * next started intent into page, and open waits until the loading view hides. Intents the page
 * starts are read from the application, and click idles a second first to pass the fast-click
 * guard.
 */
package com.quasanex.app.huov7.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.VideoView;
import com.game.sdk.SdkConstant;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.comment.ui.CommentOnActivity;
import com.quasanex.app.huov7.coupon.model.DownLoadGameEvent;
import com.quasanex.app.huov7.model.GameDetailMsgEvent;
import com.quasanex.app.huov7.share.ui.MakeMoneyActivity;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest extends BackendTest {
    private Activity host;
    /**
     * Replaced by each build, so every helper reads the most recently opened page.
     */
    private GameDetailActivity page;

    @Before
    public void host() {
        host = Robolectric.setupActivity(Activity.class);
    }

    /** Builds the detail page the caller started and waits for the detail. */
    private GameDetailActivity open() throws Exception {
        build();
        // The detail counts as loaded once the loading view is no longer visible.
        idleUntil(() -> !shown(R.id.loadview));
        return page;
    }

    private void build() {
        page = Robolectric.buildActivity(GameDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private View view(int id) {
        return page.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks as a user does, past the fast-click guard. */
    private void click(View v) throws Exception {
        // Advancing the main looper clock a second gives the guard a gap since the last click and
        // runs any posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
    }

    private void clickAndWaitToast(int id) throws Exception {
        // Reset so the wait ends on a toast from this click, not an earlier one.
        ShadowToast.reset();
        click(view(id));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private Intent started() {
        // Read from the application, so intents started through any context of the app are seen;
        // this call consumes the intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the activity the page starts (answers arrive first). */
    private Intent awaitStarted() throws Exception {
        // peek does not consume, so started() then returns the same intent.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        idleUntil(done);
        assertTrue(done.call());
    }

    private static JsonObject detail(String id) throws Exception {
        return new JsonParser().parse(post("game/detail", "gameid", id)).getAsJsonObject().getAsJsonObject("data");
    }

    private String tabs() {
        ViewPager pager = (ViewPager) view(R.id.viewpager);
        StringBuilder s = new StringBuilder();
        // Titles joined by spaces, so five tabs give 详情 福利 开服 社区 交易.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) s.append(pager.getAdapter().getPageTitle(i)).append(' ');
        return s.toString().trim();
    }

    private static String firstText(RecyclerView rv) {
        // Expects the first item view to be a TextView itself.
        return ((TextView) rv.getLayoutManager().findViewByPosition(0)).getText().toString();
    }

    @Test
    public void fullGameRendersHeaderTabsAndGuessLike() throws Exception {
        GameDetailActivity.startGameDetail(host, "1001");
        open();
        assertEquals("星海远征", text(R.id.tv_game_name));
        assertEquals("512.3MB", text(R.id.tv_game_size));
        assertEquals("8.6", text(R.id.tv_graded));
        assertEquals(4.3f, ((RatingBar) view(R.id.rating_score)).getRating(), 0.01f); // half the score
        assertEquals("1287评分", text(R.id.tv_score_count));
        // The expected count uses the app's own CommonUtil.formatCount, so the test follows its
        // format instead of fixing one.
        assertEquals(CommonUtil.formatCount(15320) + "人在玩", text(R.id.tv_played_count));
        RecyclerView categories = (RecyclerView) view(R.id.rlv_game_category);
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals("双端互通", firstText(categories));
        RecyclerView tags = (RecyclerView) view(R.id.rcy_tag);
        assertEquals(2, tags.getAdapter().getItemCount());
        assertEquals("热门", firstText(tags));
        assertEquals("详情 福利 开服 社区 交易", tabs());
        // By default the pager opens on the second tab, index 1.
        assertEquals(1, ((ViewPager) view(R.id.viewpager)).getCurrentItem());

        ((ViewPager) view(R.id.viewpager)).setCurrentItem(0);
        // The guess-like list is on the first tab's page, so its view can be null until the pager
        // has moved there.
        await(() -> view(R.id.rv_guess_like) != null && ((RecyclerView) view(R.id.rv_guess_like)).getAdapter().getItemCount() == 3);
        assertEquals("驾驶星舰探索未知星域，组建舰队与好友并肩作战。", text(R.id.tv_game_intro));
    }

    @Test
    public void trailerHasTwoTabsNoScoreAndACalendarReminder() throws Exception {
        // The detail gives the issue time in seconds, while the start method and DateUtil take
        // milliseconds, hence the times 1000.
        long issue = detail("1004").get("gameIssueTime").getAsLong();
        GameDetailActivity.startGameDetailTrailer(host, "1004", true, issue * 1000);
        open();
        assertEquals("详情 福利", tabs());
        assertEquals("0.0", text(R.id.tv_graded));
        assertEquals("暂无评分", text(R.id.tv_score_count));
        assertFalse(shown(R.id.tv_played_count));
        assertFalse(shown(R.id.gameDetailDownView));
        assertEquals(DateUtil.formatDate(issue * 1000, "MM月dd日 HH:mm") + "首发", text(R.id.tv_first_publish_time));

        String[] calendar = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        // With calendar permissions granted, the reservation click adds the reminder at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(calendar);
        click(view(R.id.ll_reservation_container));
        assertEquals("添加成功，首发前30分钟会收到提醒", ShadowToast.getTextOfLatestToast());
        assertEquals("取消提醒", text(R.id.tv_reservation));
        // The add is also counted on the server, checked through prebookCount.
        await(() -> detail("1004").get("prebookCount").getAsInt() == 239);
        click(view(R.id.ll_reservation_container));
        assertEquals("取消提醒成功", ShadowToast.getTextOfLatestToast());
        assertEquals("首发前提醒我", text(R.id.tv_reservation));

        // Denied permissions bring up a dialog; declining it leaves the reminder removed, so the
        // next granted click adds again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(calendar);
        click(view(R.id.ll_reservation_container));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(calendar);
        click(view(R.id.ll_reservation_container)); // the declined ask changed nothing: still an add
        assertEquals("添加成功，首发前30分钟会收到提醒", ShadowToast.getTextOfLatestToast());

        // A download event on a trailer only toasts.
        EventBus.getDefault().post(new DownLoadGameEvent(true));
        assertEquals("敬请期待新游开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hideDealPositionAndBackWithFlagOne() throws Exception {
        backendWithModes("isHideDeal");
        Robolectric.buildActivity(MainActivity.class).setup(); // the app's start hears the modes
        // Waits until the main screen has shown a dialog before the detail is opened.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Flag 1 with position 3: with the trade tab hidden four tabs remain and the pager opens
        // on the last. Back then starts MainActivity and finishes the page.
        GameDetailActivity.startGameDetailWithFlagPosition(host, "1002", 1, 3);
        open();
        assertEquals("详情 福利 开服 社区", tabs());
        assertEquals(3, ((ViewPager) view(R.id.viewpager)).getCurrentItem());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void failShowsRetryAndPullToRefreshReloads() throws Exception {
        // An unknown game id makes loading fail, which shows the loading view's fail view.
        GameDetailActivity.startGameDetail(host, "9999");
        build();
        await(() -> failView().isShown());

        server.stop(); // the first load fails: its retry loads the page
        GameDetailActivity.startGameDetail(host, "1001");
        build();
        await(() -> failView().isShown());
        // Restarting the backend before the retry lets the fail view's click load the page.
        startBackend();
        failView().performClick();
        await(() -> !shown(R.id.loadview));
        // With the server stopped, onRefresh brings back the loading view with its fail view, and
        // a retry after restarting loads again.
        server.stop();
        page.onRefresh();
        idleUntil(() -> shown(R.id.loadview));
        assertTrue(failView().isShown());
        startBackend();
        failView().performClick();
        await(() -> !shown(R.id.loadview));
    }

    private View failView() {
        ViewGroup load = (ViewGroup) view(R.id.loadview);
        // The fail view is taken as the loading view's last child.
        return load.getChildAt(load.getChildCount() - 1);
    }

    @Test
    public void favouriteRefusedLoggedOutThenFollowsTheAnswer() throws Exception {
        GameDetailActivity.startGameDetail(host, "1001");
        open();
        clickAndWaitToast(R.id.ll_favorite_container);
        assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());

        login("demo", "demo123");
        clickAndWaitToast(R.id.ll_favorite_container);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Each toggle is confirmed by is_collect on the server, not only by the toast.
        assertEquals(1, detail("1001").get("is_collect").getAsInt());
        clickAndWaitToast(R.id.ll_favorite_container);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, detail("1001").get("is_collect").getAsInt());

        GameDetailActivity.startGameDetail(host, "1002"); // already demo's favourite: a tap removes it
        open();
        clickAndWaitToast(R.id.ll_favorite_container);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }

    /** player2 is banned: its login says so; demo's saved login, once checked, lifts it (1003 takes no comments). */
    @Test
    public void commentEntryOfABannedUserRefusedUntilAnotherLoginIsChecked() throws Exception {
        GameDetailActivity.startGameDetail(host, "1003");
        open();
        // Logged out, the message entry starts the login screen, which is filled in by hand to log
        // in as player2.
        click(view(R.id.iv_downManager));
        LoginActivityV1 login = Robolectric.buildActivity(LoginActivityV1.class, awaitStarted()).setup().get();
        ((EditText) login.findViewById(R.id.et_login_v1_account)).setText("player2");
        ((EditText) login.findViewById(R.id.et_login_v1_password)).setText("pass456");
        login.findViewById(R.id.btn_login_v1_submit).performClick();
        idleUntil(login::isFinishing);
        click(view(R.id.ll_comment_on_container));
        assertEquals("您当前已被禁止发言", ShadowToast.getTextOfLatestToast());
        // Idling a while gives any late start the time to show up before asserting that nothing
        // was started.
        idleFor(300);
        assertEquals(null, started());

        login("demo", "demo123");
        // Now the message entry starts MessageNewActivity, and the comment entry is refused by the
        // game's own rule instead of the ban.
        click(view(R.id.iv_downManager));
        assertEquals(MessageNewActivity.class.getName(), awaitStarted().getComponent().getClassName());
        clickAndWaitToast(R.id.ll_comment_on_container);
        assertEquals("该游戏暂未开放评论", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started());
    }

    @Test
    public void postedCommentIsListedAndAddsTheFavourite() throws Exception {
        login("demo", "demo123");
        GameDetailActivity.startGameDetail(host, "1001");
        open();
        click(view(R.id.ll_comment_on_container));
        Intent intent = awaitStarted();
        assertEquals(CommentOnActivity.class.getName(), intent.getComponent().getClassName());
        CommentOnActivity comment = Robolectric.buildActivity(CommentOnActivity.class, intent).setup().get();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("舰队战很过瘾");
        comment.findViewById(R.id.tv_submit).performClick();
        idleUntil(comment::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Posting a comment also marks the game as a favourite on the server.
        await(() -> detail("1001").get("is_collect").getAsInt() == 1);
        assertTrue(post("comment/list", "game_id", "1001").contains("舰队战很过瘾"));
    }

    @Test
    public void shareAndMessageEntriesNeedLoginAndMessageEventShowsTheDot() throws Exception {
        GameDetailActivity.startGameDetail(host, "1001");
        open();
        click(view(R.id.iv_share));
        // Logged out, share leads to login; after login it opens MakeMoneyActivity.
        assertEquals(LoginActivityV1.class.getName(), awaitStarted().getComponent().getClassName());

        login("demo", "demo123");
        click(view(R.id.iv_share));
        assertEquals(MakeMoneyActivity.class.getName(), awaitStarted().getComponent().getClassName());
        click(view(R.id.iv_downManager));
        assertEquals(MessageNewActivity.class.getName(), awaitStarted().getComponent().getClassName());

        EventBus.getDefault().post(new GameDetailMsgEvent(true));
        // The event alone shows the dot, with no server call.
        assertTrue(shown(R.id.has_msg_tip));
    }

    @Test
    public void downloadBarDownloadsThePackageAndInstalls() throws Exception {
        GameDetailActivity.startGameDetail(host, "1001");
        open();
        click(view(R.id.pb_down));
        // The bar reaches the install status, and the last started intent is the package-archive
        // install view.
        await(() -> text(R.id.tv_down_status).equals("安装"));
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void messagesReadHideTheDotAndOneAboutThisGameHasThePageDownloadIt() throws Exception {
        login("demo", "demo123");
        GameDetailActivity.startGameDetail(host, "1001");
        open();
        EventBus.getDefault().post(new GameDetailMsgEvent(true)); // as a claim does
        click(view(R.id.iv_downManager));
        MessageNewActivity messages = Robolectric.buildActivity(MessageNewActivity.class, awaitStarted()).setup().get();
        RecyclerView rows = messages.findViewById(R.id.rv_list);
        idleUntil(() -> rows.getChildCount() == 2);
        // Opening the message list hides the detail page's dot.
        assertFalse(shown(R.id.has_msg_tip));
        row(rows, "欢迎加入").performClick(); // about no game
        assertFalse(messages.isFinishing());
        row(rows, "开服提醒").performClick(); // about 1001
        // Tapping a message about 1001 finishes the list, and the detail page downloads the game
        // until it shows install.
        assertTrue(messages.isFinishing());
        await(() -> text(R.id.tv_down_status).equals("安装"));
    }

    private static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_row_title)).getText().toString())) return row;
        }
        // Null when no row has the title, so a caller's click then fails.
        return null;
    }

    @Test
    public void videoHeaderAsksOnMobileDataThenFollowsTheChoice() throws Exception {
        GameDetailActivity.startGameDetail(host, "1001");
        open();
        VideoView video = (VideoView) view(R.id.cacheVideoView);
        // On mobile data the tip shows first. Cancel leaves the video stopped, center start plays
        // with a data warning toast, and tapping the video pauses it.
        assertTrue(shown(R.id.video_play_tip));
        click(view(R.id.tv_cancel));
        assertFalse(video.isPlaying());
        assertTrue(shown(R.id.center_start));
        click(view(R.id.center_start));
        assertEquals("当前为非WIFI环境，请注意流量消耗", ShadowToast.getTextOfLatestToast());
        assertTrue(video.isPlaying());
        page.findViewById(R.id.cacheVideoView).performClick();
        assertFalse(video.isPlaying());

        GameDetailActivity.startGameDetail(host, "1001");
        open();
        // Reopened after that choice, the page shows no tip and plays nothing. Once is4GPlay is
        // set, the video starts on its own.
        assertFalse(shown(R.id.video_play_tip));
        assertFalse(((VideoView) view(R.id.cacheVideoView)).isPlaying());
        SdkConstant.is4GPlay = true;
        GameDetailActivity.startGameDetail(host, "1001");
        open();
        assertTrue(((VideoView) view(R.id.cacheVideoView)).isPlaying());
    }
}
