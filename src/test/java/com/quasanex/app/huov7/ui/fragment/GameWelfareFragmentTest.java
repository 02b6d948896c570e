package com.quasanex.app.huov7.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liang530.rxvolley.LoadingDialogView;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.GameDetailMsgEvent;
import com.quasanex.app.huov7.ui.GameDetailActivity;
import com.quasanex.app.huov7.feedback.ui.FeedBackApplyActivity;
import com.quasanex.app.huov7.model.CommonGiftEvent;
import com.quasanex.app.huov7.rebate.ui.RebateActivity;
import com.quasanex.app.huov7.ui.GameActivityPage;
import com.quasanex.app.huov7.ui.GiftDetailActivity;
import com.quasanex.app.huov7.ui.LoginActivityV1;
import com.quasanex.app.huov7.ui.MineGiftCouponListActivityNew;
import com.quasanex.stub.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameWelfareFragmentTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The activity the pages are started from, as the app starts them from its screens. */
    private final android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    private View page;
    private GameDetailActivity host;

    /** The stand-in's data plus a fourth current activity for game 1001. */
    @BeforeClass
    public static void moreActivities() throws Exception {
        JsonObject data = new JsonParser().parse(new FileReader("stubs/server/data.json")).getAsJsonObject();
        data.getAsJsonArray("activities").add(new JsonParser().parse("{id:'509',gameId:'1001',title:A4,validType:2,startDay:-1,endDay:1}"));
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        server.stop();
        server = BackendServer.start(0, file.getPath());
        System.setProperty("app.base_url", "http://127.0.0.1:" + server.port() + "/");
    }

    /** Opens the game's detail page as the app does; it opens on the welfare tab. */
    private void open(String gameId) throws Exception {
        GameDetailActivity.startGameDetail(from, gameId);
        host = Robolectric.buildActivity(GameDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idleUntil(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (f instanceof GameWelfareFragment && f.getView() != null) page = f.getView();
            }
            return page != null && coupons().getChildCount() > 0;
        });
    }

    private RecyclerView coupons() {
        return page.findViewById(R.id.rlv_coupons);
    }

    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fast-click guard
        v.performClick();
    }

    private void tapCoupon(int i) {
        tap(coupons().getChildAt(i).findViewById(R.id.cl_container));
    }

    private static boolean loadingClosed() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoadingDialogView && d.isShowing()) return false;
        return true;
    }

    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static class Events {
        final List<Object> got = new ArrayList<>();
        @Subscribe public void on(GameDetailMsgEvent e) { got.add(e); }
    }

    @Test
    public void couponClaimedLowersStockUntilSoldOut() throws Exception {
        login("demo", "demo123");
        Events events = new Events();
        EventBus.getDefault().register(events);
        open("1001");
        TextView remain = coupons().getChildAt(1).findViewById(R.id.tv_remain_count);
        assertEquals("剩余1", remain.getText().toString());
        tapCoupon(1);
        idleUntil(() -> alert() != null);
        assertTrue(loadingClosed());
        shadowOf(alert()).clickOnItem(0);
        idleUntil(() -> "已抢光".equals(((TextView) coupons().getChildAt(1).findViewById(R.id.tv_remain_count)).getText().toString()));
        assertEquals("领取成功，可在消息中心查看并使用福利", ShadowToast.getTextOfLatestToast());
        assertEquals(1, events.got.size());
        AlertDialog picker = alert();
        tapCoupon(1);
        idleFor(300);
        assertEquals(picker, alert());
        EventBus.getDefault().unregister(events);
    }

    private <T extends Activity> T started(Class<T> cls) throws Exception {
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private AlertDialog dialogAfter(View button) throws Exception {
        AlertDialog before = alert();
        tap(button);
        idleUntil(() -> alert() != before);
        return alert();
    }

    @Test
    public void couponRefusalsSayWhyAndCloseTheLoading() throws Exception {
        open("1001");
        tapCoupon(0);
        started(LoginActivityV1.class);
        assertTrue(loadingClosed());

        login("player2", "pass456");
        tapCoupon(0);
        idleUntil(() -> alert() != null);
        assertEquals("验证手机号", shadowOf(alert()).getTitle().toString());
        assertTrue(loadingClosed());

        login("demo", "demo123");
        AlertDialog verify = alert();
        tapCoupon(2);
        idleUntil(() -> alert() != verify);
        assertEquals("你的荣誉等级不足，暂时无法领取该代金券", shadowOf(alert()).getMessage().toString());
        assertTrue(loadingClosed());
    }

    @Test
    public void activitiesShowThreeExpandAndOpenHistory() throws Exception {
        open("1001");
        RecyclerView rows = page.findViewById(R.id.rlv_game_activities);
        View seeAll = page.findViewById(R.id.iv_see_all);
        assertEquals(3, rows.getAdapter().getItemCount());
        tap(seeAll);
        assertEquals(4, rows.getAdapter().getItemCount());
        tap(seeAll);
        assertEquals(3, rows.getAdapter().getItemCount());
        tap(page.findViewById(R.id.ll_see_history_activity));
        RecyclerView all = started(GameActivityPage.class).findViewById(R.id.rv_game_activity);
        idleUntil(() -> all.getChildCount() == 5);
        assertEquals("已结束", ((TextView) all.getChildAt(4).findViewById(R.id.tv_activity_status)).getText().toString());
    }

    @Test
    public void giftTabsOpenDetailAndClaimHonourGifts() throws Exception {
        login("demo", "demo123");
        open("1001");
        View tabs = page.findViewById(R.id.ll_gift_title_container);
        idleUntil(() -> tabs.getVisibility() == View.VISIBLE);
        EventBus.getDefault().post(new CommonGiftEvent(false));
        assertEquals(View.GONE, tabs.getVisibility());

        tap(page.findViewById(R.id.tv_tab_honor_gift));
        idleUntil(() -> visibleGifts() != null && visibleGifts().getChildCount() == 2);
        RecyclerView honour = visibleGifts();
        AlertDialog fail = dialogAfter(honour.getChildAt(1).findViewById(R.id.tv_apply));
        assertEquals("你的荣誉等级不足，暂时无法领取该礼包", shadowOf(fail).getMessage().toString());
        AlertDialog accounts = dialogAfter(honour.getChildAt(0).findViewById(R.id.tv_apply));
        shadowOf(accounts).clickOnItem(0);
        idleUntil(() -> alert() != accounts);
        assertEquals("XH-VIP2-H3J5", shadowOf(alert()).getMessage().toString());

        tap(honour.getChildAt(0));
        assertEquals("203", started(GiftDetailActivity.class).getIntent().getStringExtra("giftId"));
    }

    /** The gift list of the pager page on show. */
    private RecyclerView visibleGifts() {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonGiftFragment && f.getUserVisibleHint() && f.getView() != null) {
                return (RecyclerView) ((ViewGroup) f.getView()).getChildAt(0);
            }
        }
        return null;
    }

    @Test
    public void rebateCardFeedbackAndMyGiftsNeedLogin() throws Exception {
        open("1001");
        assertEquals("手动申请", ((TextView) page.findViewById(R.id.tv_apply)).getText().toString());
        tap(page.findViewById(R.id.iv_rebate_tip));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(page.findViewById(R.id.tv_click_feedback));
        started(LoginActivityV1.class);
        tap(page.findViewById(R.id.ll_my_gift_list));
        started(LoginActivityV1.class);

        login("demo", "demo123");
        tap(page.findViewById(R.id.ll_my_gift_list));
        assertEquals("礼包", ((TextView) started(MineGiftCouponListActivityNew.class).findViewById(R.id.tv_title)).getText().toString());
        tap(page.findViewById(R.id.tv_click_feedback));
        submit(started(FeedBackApplyActivity.class), "反馈已提交", "卡顿");
        tap(page.findViewById(R.id.tv_apply));
        submit(started(RebateActivity.class), "申请已提交", null, "S1", "R1", "100", "2024-01-31");
    }

    /** Fills the form's fields in order (null keeps a field) and sends it. */
    private static void submit(Activity form, String answer, String... values) throws Exception {
        ViewGroup fields = (ViewGroup) ((ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        List<EditText> inputs = new ArrayList<>();
        for (int i = 0; i < fields.getChildCount(); i++) if (fields.getChildAt(i) instanceof EditText) inputs.add((EditText) fields.getChildAt(i));
        for (int i = 0; i < values.length; i++) if (values[i] != null) inputs.get(i).setText(values[i]);
        tap(fields.getChildAt(fields.getChildCount() - 1));
        idleUntil(form::isFinishing);
        assertEquals(answer, ShadowToast.getTextOfLatestToast());
    }
}
