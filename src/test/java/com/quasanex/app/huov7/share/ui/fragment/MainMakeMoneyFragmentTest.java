/*
 * Covers the share-to-earn page, both as MakeMoneyActivity and as the main screen's tab 2. Its
 * rule, income and friend count must match share/detail. The tests also cover the invite sheet's
 * Wechat share and copy-link actions, what happens without login, and the storage-permission
 * explanation shown before a share. The helpers chain: start opens the page as a plain caller
 * would, awaitDetail compares the screen with a fresh detail(), and invite taps past the
 * double-click guard and waits for a new dialog. The test instance registers on EventBus, so
 * onDailyTask counts DailyTaskEvent posts.
 */
package com.quasanex.app.huov7.share.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.share.ui.MakeMoneyActivity;
import com.quasanex.app.huov7.share.ui.dialog.ShareToMakeMoneyDialogUtil;
import com.quasanex.app.huov7.task.model.DailyTaskEvent;
import com.quasanex.app.huov7.ui.LoginActivityV1;
import com.quasanex.app.huov7.ui.MainActivity;
import com.quasanex.app.huov7.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class MainMakeMoneyFragmentTest extends BackendTest {
    /**
     * Toast text expected whenever invite or copy runs before any share detail has been loaded.
     */
    private static final String NO_DETAIL = "暂未获取到分享信息，请稍后再试";
    private int dailyTasks;

    /**
     * Counts DailyTaskEvent posts only after register(this) in the share test, where a Wechat
     * share and a copy must each raise it by one.
     */
    @Subscribe
    public void onDailyTask(DailyTaskEvent event) {
        dailyTasks++;
    }

    /**
     * Asserts after waiting, so the test fails here if the condition never became true.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        idleUntil(done);
        assertTrue(done.call());
    }

    /**
     * Reads the data object of share/detail straight from the backend; these are the values the
     * screen must show.
     */
    private static JsonObject detail() throws Exception {
        return new JsonParser().parse(post("share/detail")).getAsJsonObject().getAsJsonObject("data");
    }

    /** MakeMoneyActivity as the game detail's share button opens it from its activity. */
    private static MakeMoneyActivity start() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        MakeMoneyActivity.start(caller);
        return Robolectric.buildActivity(MakeMoneyActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** A view's text, or "" while its page is not built yet (the main tab opens once the version answer is in). */
    private static String shown(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** The detail's values on screen: rule, income, friends. */
    private static void awaitDetail(Activity a) throws Exception {
        JsonObject d = detail();
        // The rule text is compared after replacing the literal 早游戏 with the app_name string,
        // because the page is expected to show the app's own name.
        await(() -> shown(a, R.id.tv_des).equals(d.get("shareRegulation").getAsString().replace("早游戏", a.getString(R.string.app_name)))
                && shown(a, R.id.tv_income).equals(d.get("sharetotal").getAsString())
                && shown(a, R.id.tv_friends).equals(d.get("memcnt").getAsString()));
    }

    /** A tap past the double-click guard, whose clock starts again each test. */
    private static void tap(View v) {
        // Zeroing the static lastClickTime makes the next click look far from any earlier one,
        // whatever a previous test left there.
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", 0L);
        v.performClick();
    }

    private static Dialog invite(Activity page) throws Exception {
        // Kept so the wait can tell the new sheet from a dialog that an earlier tap left as
        // latest.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(page.findViewById(R.id.tv_invite));
        idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Null when nothing has been copied, which the no-login test asserts.
        return cm.hasPrimaryClip() ? cm.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void mainTabShowsTheShareDetail() throws Exception {
        login("demo", "demo123");
        // The tab extra 2 opens the main screen on the share tab; logging in first lets the detail
        // load.
        awaitDetail(Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 2)).setup().get());
    }

    @Test
    public void inviteSharesToWechatAsACompletedShareAndCopiesTheLink() throws Exception {
        login("demo", "demo123");
        // Storage permissions are granted up front, so the Wechat share goes through without the
        // explanation dialog tested below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseAppUtil.getStoragePermissions());
        EventBus.getDefault().register(this);
        MakeMoneyActivity page = start();
        awaitDetail(page);
        JsonObject detail = detail();
        // Share count before sharing; the Wechat share must raise sharetotal by exactly one.
        int shares = detail.get("sharetotal").getAsInt();

        invite(page).findViewById(R.id.ll_wx).performClick();
        await(() -> detail().get("sharetotal").getAsInt() == shares + 1 && dailyTasks == 1);
        // The last recorded ShareSDK share must target Wechat and carry the detail's URL.
        Map<String, Object> share = ShareSDK.getRecordedShares().get(ShareSDK.getRecordedShares().size() - 1);
        assertEquals(Wechat.NAME, share.get("platform"));
        assertEquals(detail.get("url").getAsString(), share.get("url"));

        Dialog sheet = invite(page);
        // Copy puts the detail URL on the clipboard, closes the sheet, and counts as the second
        // daily task.
        sheet.findViewById(R.id.ll_copy).performClick();
        assertEquals(detail.get("url").getAsString(), clipboard());
        assertFalse(sheet.isShowing());
        await(() -> dailyTasks == 2);

        sheet = invite(page);
        // Tapping the empty space above the sheet dismisses it.
        sheet.findViewById(R.id.space_top).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void withoutLoginTheDetailLeadsToLoginAndInviteOrCopyOnlyTellsThereIsNoDetail() throws Exception {
        MakeMoneyActivity page = start();
        ShadowActivity shadow = shadowOf(page);
        idleUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(LoginActivityV1.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, shadow.getNextStartedActivity().getIntExtra("tab", -1));

        login("demo", "demo123");
        // Logging in afterwards does not load a detail into the already open page, so invite is
        // expected only to toast.
        tap(page.findViewById(R.id.tv_invite));
        await(() -> NO_DETAIL.equals(ShadowToast.getTextOfLatestToast()));

        // The sheet is shown with a null detail, and copy is sent through onClick with a bare View
        // carrying the ll_copy id. This runs the copy path with no detail, which must toast and
        // leave the clipboard empty.
        ShareToMakeMoneyDialogUtil sheet = new ShareToMakeMoneyDialogUtil();
        sheet.show(page, null);
        View copy = new View(page);
        copy.setId(R.id.ll_copy);
        // Reset so the assertion sees a toast from this click, not the earlier invite toast.
        ShadowToast.reset();
        sheet.onClick(copy);
        assertEquals(NO_DETAIL, ShadowToast.getTextOfLatestToast());
        assertNull(clipboard());
    }

    @Test
    public void storagePermissionIsExplainedDenialSharesNothingAndAGrantShares() throws Exception {
        login("demo", "demo123");
        int recorded = ShareSDK.getRecordedShares().size();
        // Runs the same flow twice, first denying and then granting; only the grant adds a
        // recorded share.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            MakeMoneyActivity page = start();
            awaitDetail(page);
            invite(page).findViewById(R.id.ll_wx).performClick();
            AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(page.getString(R.string.base_permission_storage_share_msg), shadowOf(explanation).getMessage().toString());
            explanation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idles so the permission request posted by the positive button exists before it is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
            // Every requested permission gets the same answer.
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, answer);
            page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            assertEquals(answer == PackageManager.PERMISSION_GRANTED ? recorded + 1 : recorded, ShareSDK.getRecordedShares().size());
        }
    }
}
