package com.quasanex.app.huov7.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;
import com.quasanex.stub.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftDetailActivityTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The activity the pages are started from, as the app starts them from its screens. */
    private final android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    private static String data;

    /** The stand-in's data plus usable coupons for a trailer game (1004) and an iOS-only one (1005), and one that is overdue at once. */
    @BeforeClass
    public static void moreCoupons() throws Exception {
        JsonObject json = new JsonParser().parse(new FileReader("stubs/server/data.json")).getAsJsonObject();
        String[][] rows = {{"391", "1004", "5"}, {"392", "1005", "5"}, {"393", "1002", "0"}};
        for (String[] r : rows) {
            json.getAsJsonArray("coupons").add(new JsonParser().parse("{couponId:" + r[0] + ",couponBatchCode:T" + r[0] + ",gameId:'" + r[1]
                    + "',name:T,amount:5,couponType:1,withAmount:0,validDays:" + r[2] + ",gloryVipLevel:0,total:5,stock:5,bgColor:'#FF8A3D'}"));
        }
        json.getAsJsonArray("smallAccounts").add(new JsonParser().parse("{smallAccountId:9091,account:demo,gameId:'1004',nickname:A}"));
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), json.toString().getBytes("UTF-8"));
        data = file.getPath();
        server.stop();
        server = BackendServer.start(0, data);
        System.setProperty("app.base_url", "http://127.0.0.1:" + server.port() + "/");
    }

    private static <T extends android.app.Activity> T build(Class<T> cls) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static GiftDetailActivity loaded(GiftDetailActivity page) throws Exception {
        idleUntil(() -> page.findViewById(R.id.loadview).getVisibility() == View.GONE);
        return page;
    }

    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fast-click guard
        v.performClick();
    }

    private static AlertDialog dialogAfter(View button) throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(button);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(android.app.Activity v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void giftClaimedShowsCodeAndSecondClaimIsRefused() throws Exception {
        login("demo", "demo123");
        GiftDetailActivity.start(from, "201", "1001");
        GiftDetailActivity page = loaded(build(GiftDetailActivity.class));
        assertEquals("金币x5000、加速卡x3、初级星舰碎片x10", text(page, R.id.tv_gift_content));
        View get = page.findViewById(R.id.tv_get_gift);
        AlertDialog accounts = dialogAfter(get);
        assertEquals("小号1", shadowOf(accounts).getItems()[0].toString());
        shadowOf(accounts).clickOnItem(0);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != accounts);
        assertEquals("XH-NEW-7Q2M", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        AlertDialog again = dialogAfter(get);
        assertEquals("小号1（已领取）", shadowOf(again).getItems()[0].toString());
        shadowOf(again).clickOnItem(0);
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("该小号已领取过此礼包", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void claimRulesNoAccountsAndNotLoggedIn() throws Exception {
        GiftDetailActivity.start(from, "202", "1001");
        GiftDetailActivity page = loaded(build(GiftDetailActivity.class));
        tap(page.findViewById(R.id.tv_get_gift));
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        build(LoginActivityV1.class);

        login("player2", "pass456");
        tap(page.findViewById(R.id.tv_get_gift));
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("获取小号失败，请联系客服", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadIsRetried() throws Exception {
        int port = server.port();
        server.stop();
        GiftDetailActivity.start(from, "201", "1001");
        GiftDetailActivity page = build(GiftDetailActivity.class);
        ViewGroup load = page.findViewById(R.id.loadview);
        idleUntil(() -> load.getChildAt(1).getVisibility() == View.VISIBLE);
        server = BackendServer.start(port, data);
        tap(load.getChildAt(1));
        loaded(page);
        assertEquals("所有玩家可领", text(page, R.id.tv_requirement));
    }

    @Test
    public void myGiftsOpenTheClaimToCopyAndMyCouponsOpenTheirGame() throws Exception {
        login("demo", "demo123");
        String code = new JsonParser().parse(post("gameGift/get", "giftid", "211", "smallAccountId", "9003"))
                .getAsJsonObject().getAsJsonObject("data").get("giftCode").getAsString();
        String[][] claims = {{"311", "9003"}, {"393", "9003"}, {"391", "9091"}, {"392", "9004"}};
        for (String[] c : claims) post("game/coupon/tookV2", "couponId", c[0], "mgMemId", c[1]);

        MineGiftCouponListActivityNew.start(from, 0, "礼包");
        MineGiftCouponListActivityNew list = build(MineGiftCouponListActivityNew.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        idleUntil(() -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0));
        GiftDetailActivity log = loaded(build(GiftDetailActivity.class));
        assertEquals(code, text(log, R.id.tv_gift_number));
        tap(log.findViewById(R.id.tv_get_gift));
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(code, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        tap(list.findViewById(R.id.tv_tab_my_coupon));
        idleUntil(() -> rows.getChildCount() == 4);
        idleUntil(() -> ((ImageView) rows.getChildAt(3).findViewById(R.id.iv_overdue)).getDrawable() != null);
        assertNotNull(((ImageView) rows.getChildAt(3).findViewById(R.id.iv_overdue)).getDrawable());
        tap(rows.getChildAt(0));
        idleUntil(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("此优惠券仅限iOS端使用", ShadowToast.getTextOfLatestToast());
        tap(rows.getChildAt(1));
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("isEnterTrailer", false));
        tap(rows.getChildAt(2));
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("1002", shadowOf(app).getNextStartedActivity().getStringExtra("gameId"));
    }
}
