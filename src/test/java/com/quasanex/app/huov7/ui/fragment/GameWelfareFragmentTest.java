/*
 * Exercises the welfare tab of the game detail page, the gift detail page and the my-gifts list
 * against a local backend server whose data moreData extends before any test runs. Each test logs
 * in as needed and opens a page through a static start method on the plain activity from, then
 * picks up the started intent from the application's shadow with started or next. The page field,
 * set by open, anchors the lookups for coupons, activities and gift tabs, so open must come before
 * them. Taps go through tap to defeat click debouncing, and the dialog and toast helpers turn each
 * tap into the text it produced.
 */
package com.quasanex.app.huov7.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liang530.rxvolley.LoadingDialogView;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.feedback.ui.FeedBackApplyActivity;
import com.quasanex.app.huov7.model.CommonGiftEvent;
import com.quasanex.app.huov7.model.GameDetailMsgEvent;
import com.quasanex.app.huov7.rebate.ui.RebateActivity;
import com.quasanex.app.huov7.ui.GameActivityPage;
import com.quasanex.app.huov7.ui.GameDetailActivity;
import com.quasanex.app.huov7.ui.GiftDetailActivity;
import com.quasanex.app.huov7.ui.LoginActivityV1;
import com.quasanex.app.huov7.ui.MineGiftCouponListActivityNew;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.stub.server.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The welfare tab of the game page (it opens on it), the gift page and my gifts, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameWelfareFragmentTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Filled by the subscriber method on; only the coupon-claim test registers this instance, so
     * the list stays empty in the other tests.
     */
    private final List<Object> events = new ArrayList<>();
    private View page;

    /** Plus: a 4th activity of 1001; 1003 a trailer; coupons of 1003, 1004 (iOS only), 1002 (overdue at once). */
    @BeforeClass
    public static void moreData() throws Exception {
        JsonObject data = new JsonParser().parse(new FileReader("stubs/server/data.json")).getAsJsonObject();
        data.getAsJsonArray("activities").add(new JsonParser().parse("{id:'509',gameId:'1001',title:A4,validType:2,startDay:-1,endDay:1}"));
        for (JsonElement g : data.getAsJsonArray("games")) if (g.getAsJsonObject().get("gameid").getAsString().equals("1003")) g.getAsJsonObject().addProperty("isRelease", 0);
        // Each triple is couponId, gameId and validDays; a matching small account gets the id 9
        // followed by the couponId, so coupon 391 pairs with account 9391, as the coupon list test
        // later posts.
        for (String[] c : new String[][]{{"391", "1003", "5"}, {"392", "1004", "5"}, {"393", "1002", "0"}}) {
            data.getAsJsonArray("coupons").add(new JsonParser().parse("{couponId:" + c[0] + ",couponBatchCode:T" + c[0] + ",gameId:'" + c[1]
                    + "',name:T,amount:5,couponType:1,withAmount:0,validDays:" + c[2] + ",gloryVipLevel:0,total:5,stock:5,bgColor:'#FF8A3D'}"));
            data.getAsJsonArray("smallAccounts").add(new JsonParser().parse("{smallAccountId:9" + c[0] + ",account:demo,gameId:'" + c[1] + "',nickname:A}"));
        }
        // The extended data goes to a temporary file, and the server is restarted on port 0 so
        // that it takes any free port, which is then written into app.base_url.
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        server.stop();
        server = BackendServer.start(0, file.getPath());
        System.setProperty("app.base_url", "http://127.0.0.1:" + server.port() + "/");
    }

    /**
     * Records each GameDetailMsgEvent once this instance is registered; the claim test expects
     * exactly one after its single claim.
     */
    @Subscribe
    public void on(GameDetailMsgEvent e) {
        events.add(e);
    }

    private void open(String gameId) throws Exception {
        GameDetailActivity.startGameDetail(from, gameId);
        // Waits for the started GameDetailActivity and keeps the welfare fragment's view in page,
        // which the coupon and gift helpers read.
        page = fragment(started(GameDetailActivity.class), GameWelfareFragment.class);
    }

    /** The view of the activity's fragment of that class, a page's own pages included, once it has one. */
    private static View fragment(FragmentActivity a, Class<?> cls) throws Exception {
        View[] view = {null};
        // A one-element array lets the lambda store the found view, since a lambda cannot assign a
        // local variable.
        idleUntil(() -> (view[0] = fragment(a.getSupportFragmentManager(), cls)) != null);
        return view[0];
    }

    private static View fragment(FragmentManager manager, Class<?> cls) {
        for (Fragment f : manager.getFragments()) {
            // Matches the exact class, not subclasses, and otherwise searches that fragment's
            // children depth first; a match that has no view yet gives null, and the search moves
            // on to the next fragment.
            View view = f.getClass() == cls ? f.getView() : fragment(f.getChildFragmentManager(), cls);
            if (view != null) return view;
        }
        return null;
    }

    private Intent next() throws Exception {
        // Peeking waits without taking the intent; getNextStartedActivity then consumes it, so
        // each started intent is read once and a later call sees the next one.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private <T extends Activity> T started(Class<T> cls) throws Exception {
        Intent next = next();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** A tap, with the app's and ButterKnife's double-tap guards cleared (static; the clock starts again each test). */
    private static void tap(View v) {
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
    }

    /**
     * A view holder exists only for a laid-out, on-screen position, so the row is scrolled to and
     * the list is given frames until it appears.
     */
    private static View row(RecyclerView list, int i) throws Exception {
        idleUntil(() -> {
            list.scrollToPosition(i); // again once the rows arrive: a layout with no rows drops the scroll
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private View coupon(int i) throws Exception {
        return row(page.findViewById(R.id.rlv_coupons), i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void until(Callable<Boolean> done) throws Exception {
        idleUntil(done);
        // Checking again after the wait makes a condition that never came true fail the test,
        // instead of letting the test continue.
        assertTrue(done.call());
    }

    /** The latest dialog shown other than the loading spinner. */
    private static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Walks from the newest shown dialog backwards, and returns null when only loading
            // dialogs or no dialogs were shown.
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof LoadingDialogView)) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    private static AlertDialog dialogAfter(View button) throws Exception {
        // Comparing by identity with the dialog shown before the tap tells a new dialog from the
        // old one still on top; the wait ends only on a different dialog.
        AlertDialog before = alert();
        tap(button);
        idleUntil(() -> alert() != before);
        return alert();
    }

    private static String message(View button) throws Exception {
        return shadowOf(dialogAfter(button)).getMessage().toString();
    }

    /** Picks the first small account in the list the button opens and answers the next dialog's message or toast. */
    private static String pickFirst(View button, String expectedName) throws Exception {
        AlertDialog accounts = dialogAfter(button);
        // The first item's label shows which small account would be picked, such as 小号1 or the
        // same name marked as already claimed.
        assertEquals(expectedName, shadowOf(accounts).getItems()[0].toString());
        int toasts = ShadowToast.shownToastCount();
        shadowOf(accounts).clickOnItem(0);
        // The claim answers either with a further dialog, whose message is returned, or with a
        // toast counted past the snapshot taken before the click.
        idleUntil(() -> alert() != accounts || ShadowToast.shownToastCount() > toasts);
        return alert() != accounts ? shadowOf(alert()).getMessage().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static boolean loadingClosed() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoadingDialogView && d.isShowing()) return false;
        return true;
    }

    private static String toastAfter(View button) throws Exception {
        int n = ShadowToast.shownToastCount();
        tap(button);
        idleUntil(() -> ShadowToast.shownToastCount() > n);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void couponClaimedLowersStockUntilSoldOut() throws Exception {
        // Claiming the second coupon with the first small account must close the loading dialog
        // and post one GameDetailMsgEvent; once the stock runs out, the row must be marked sold
        // out.
        login("demo", "demo123");
        EventBus.getDefault().register(this);
        open("1001");
        assertEquals("领取成功，可在消息中心查看并使用福利", pickFirst(coupon(1), "小号1"));
        assertTrue(loadingClosed());
        assertEquals(1, events.size());
        until(() -> "已抢光".equals(text(coupon(1), R.id.tv_remain_count)));
        AlertDialog picker = alert();
        // A sold-out row must not open the account picker again: after 300 ms the latest dialog is
        // still the earlier picker.
        tap(coupon(1));
        idleFor(300);
        assertEquals(picker, alert());
    }

    @Test
    public void couponRefusalsSayWhyAndCloseTheLoading() throws Exception {
        // Three refusals come in turn: with no login LoginActivityV1 opens, player2 is asked to
        // verify a phone number, and demo lacks the honour level for the third coupon. The loading
        // dialog must be closed after each refusal.
        open("1001");
        tap(coupon(0));
        started(LoginActivityV1.class);
        assertTrue(loadingClosed());

        login("player2", "pass456");
        assertEquals("验证手机号", shadowOf(dialogAfter(coupon(0))).getTitle().toString());
        assertTrue(loadingClosed());

        login("demo", "demo123");
        assertEquals("你的荣誉等级不足，暂时无法领取该代金券", message(coupon(2)));
        assertTrue(loadingClosed());
    }

    @Test
    public void activitiesShowThreeExpandAndOpenHistory() throws Exception {
        open("1001");
        RecyclerView.Adapter<?> rows = ((RecyclerView) page.findViewById(R.id.rlv_game_activities)).getAdapter();
        View seeAll = page.findViewById(R.id.iv_see_all);
        until(() -> rows.getItemCount() > 0); // the answer may come after the page
        // With four activities for game 1001, the collapsed list shows three, see-all expands it
        // to four, and a second tap collapses it again; the history page then lists five, with the
        // fourth marked as ended.
        assertEquals(3, rows.getItemCount());
        tap(seeAll);
        assertEquals(4, rows.getItemCount());
        tap(seeAll);
        assertEquals(3, rows.getItemCount());
        tap(page.findViewById(R.id.ll_see_history_activity));
        RecyclerView all = started(GameActivityPage.class).findViewById(R.id.rv_game_activity);
        until(() -> all.getChildCount() == 5);
        assertEquals("已结束", text(all.getChildAt(3), R.id.tv_activity_status));
    }

    @Test
    public void giftTabsOpenDetailAndClaimHonourGifts() throws Exception {
        login("demo", "demo123");
        open("1001");
        View tabs = page.findViewById(R.id.ll_gift_title_container);
        until(() -> tabs.getVisibility() == View.VISIBLE);
        // Posting CommonGiftEvent(false) on the bus must hide the gift tab bar that the loaded
        // page showed.
        EventBus.getDefault().post(new CommonGiftEvent(false));
        assertEquals(View.GONE, tabs.getVisibility());
        tap(row(gifts(CommonGiftFragment.class), 0));
        assertEquals("201", next().getStringExtra("giftId"));

        tap(page.findViewById(R.id.tv_tab_honor_gift));
        RecyclerView honour = gifts(HonorGiftFragment.class);
        // The honour tab holds two gifts: the second is refused for honour level, and the first is
        // claimed with the first small account and answers its gift code.
        until(() -> honour.getChildCount() == 2);
        assertEquals("你的荣誉等级不足，暂时无法领取该礼包", message(honour.getChildAt(1).findViewById(R.id.tv_apply)));
        assertEquals("XH-VIP2-H3J5", pickFirst(honour.getChildAt(0).findViewById(R.id.tv_apply), "小号1"));

        tap(honour.getChildAt(0));
        assertEquals("203", next().getStringExtra("giftId"));
    }

    private RecyclerView gifts(Class<?> page) throws Exception {
        // The tab fragment's root is taken as a ViewGroup whose first child is the gift list; the
        // host activity is found through the welfare view's context.
        return (RecyclerView) ((ViewGroup) fragment((FragmentActivity) this.page.getContext(), page)).getChildAt(0);
    }

    @Test
    public void rebateCardFeedbackAndMyGiftsNeedLogin() throws Exception {
        // Without a login, the rebate tip opens a dialog while feedback and my gifts each lead to
        // LoginActivityV1. After login, the same taps open the gift list titled for gifts and the
        // feedback form, and the manual-apply button opens the rebate page.
        open("1001");
        TextView apply = page.findViewById(R.id.cv_rebate_container).findViewById(R.id.tv_apply);
        assertEquals("手动申请", apply.getText().toString());
        tap(page.findViewById(R.id.iv_rebate_tip));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(page.findViewById(R.id.tv_click_feedback));
        started(LoginActivityV1.class);
        tap(page.findViewById(R.id.ll_my_gift_list));
        started(LoginActivityV1.class);

        login("demo", "demo123");
        tap(page.findViewById(R.id.ll_my_gift_list));
        assertEquals("礼包", text(started(MineGiftCouponListActivityNew.class).findViewById(android.R.id.content), R.id.tv_title));
        tap(page.findViewById(R.id.tv_click_feedback));
        started(FeedBackApplyActivity.class);
        tap(apply);
        started(RebateActivity.class);
    }

    @Test
    public void giftPageRetriesThenClaimsWithItsRules() throws Exception {
        String url = System.getProperty("app.base_url");
        // Port 1 makes the first load fail, so the load view's second child appears; restoring the
        // URL before tapping that child lets the second load succeed and hide the load view.
        System.setProperty("app.base_url", "http://127.0.0.1:1/");
        GiftDetailActivity.start(from, "201", "1001");
        View gift = started(GiftDetailActivity.class).findViewById(android.R.id.content);
        ViewGroup load = gift.findViewById(R.id.loadview);
        until(() -> load.getChildAt(1).getVisibility() == View.VISIBLE);
        System.setProperty("app.base_url", url);
        tap(load.getChildAt(1));
        until(() -> load.getVisibility() == View.GONE);
        assertEquals("所有玩家可领", text(gift, R.id.tv_requirement));

        View get = gift.findViewById(R.id.tv_get_gift);
        // Claiming needs a login, and player2 gets a toast that no small account could be found.
        // Demo claims once; a second claim shows the account marked as already claimed and a
        // refusal message.
        tap(get);
        started(LoginActivityV1.class);
        login("player2", "pass456");
        assertEquals("获取小号失败，请联系客服", toastAfter(get));
        login("demo", "demo123");
        assertEquals("XH-NEW-7Q2M", pickFirst(get, "小号1"));
        assertEquals("该小号已领取过此礼包", pickFirst(get, "小号1（已领取）"));
    }

    @Test
    public void myGiftOpensItsCodeToCopyAndMyCouponsOpenTheirGame() throws Exception {
        login("demo", "demo123");
        // Seeds the account through the backend before any page opens: one gift on small account
        // 9003 and four coupons, each written as a batch code and a member id separated by a
        // colon.
        post("gameGift/get", "giftid", "211", "smallAccountId", "9003");
        for (String c : new String[]{"CB1002A:9003", "T393:9393", "T391:9391", "T392:9392"}) {
            post("game/coupon/tookV2", "couponBatchCode", c.split(":")[0], "mgMemId", c.split(":")[1]);
        }
        MineGiftCouponListActivityNew.start(from, 0, "礼包");
        View list = started(MineGiftCouponListActivityNew.class).findViewById(android.R.id.content);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The first gift row opens GiftDetailActivity showing its code, and that page's button
        // copies the code to the clipboard with a toast.
        tap(row(rows, 0));
        View log = started(GiftDetailActivity.class).findViewById(android.R.id.content);
        until(() -> "JY-NEW-A1B2".equals(text(log, R.id.tv_gift_number)));
        assertEquals("复制成功", toastAfter(log.findViewById(R.id.tv_get_gift)));
        assertEquals("JY-NEW-A1B2", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        tap(list.findViewById(R.id.tv_tab_my_coupon));
        // Each of the four coupon rows reacts differently: the last shows an overdue stamp once
        // its drawable loads, the first is iOS only, the second opens a trailer and the third
        // opens game 1002.
        until(() -> rows.getAdapter().getItemCount() == 4);
        ImageView stamp = row(rows, 3).findViewById(R.id.iv_overdue);
        until(() -> stamp.getDrawable() != null);
        assertEquals("此优惠券仅限iOS端使用", toastAfter(row(rows, 0)));
        tap(row(rows, 1));
        assertTrue(next().getBooleanExtra("isEnterTrailer", false));
        tap(row(rows, 2));
        assertEquals("1002", next().getStringExtra("gameId"));
    }
}
