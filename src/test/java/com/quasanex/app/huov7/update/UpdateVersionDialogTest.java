/*
 * Exercises the update dialog that MainActivity shows at launch: its texts, a download with
 * progress that ends in an install intent, the Later button, a failed download, and the storage
 * explanation shown when storage is not granted. updateDialogAtStart fills the shared main field,
 * which later tests use as the host for further UpdateVersionDialog.show calls. The second
 * argument of show makes the offer forced, the fourth is the version and the fifth is the download
 * URL.
 */
package com.quasanex.app.huov7.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateVersionDialogTest extends BackendTest {
    /**
     * The activity built by updateDialogAtStart; tests that open a second dialog show it on this
     * activity.
     */
    private MainActivity main;

    /**
     * Grants both storage permissions when asked to, sets up MainActivity and returns the newest
     * dialog once one exists.
     */
    private Dialog updateDialogAtStart(boolean storage) throws Exception {
        if (storage) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionAtStartDownloadsWithProgressAndInstalls() throws Exception {
        Dialog d = updateDialogAtStart(true);
        assertEquals("V1.1.0", text(d, R.id.tv_version));
        assertTrue(text(d, R.id.content_text).startsWith("1. 新增开服提醒"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.cancel_tv).getVisibility()); // isForce 0
        // A full back press, key down and then key up, must leave a non-forced offer on screen.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(d.isShowing());

        // With storage granted, confirm starts the download at once. The button shows its busy
        // label until the download finishes and then returns to its idle label, with the progress
        // at 100.0%.
        d.findViewById(R.id.confirm_tv).performClick();
        assertEquals("正在升级", text(d, R.id.confirm_tv));
        idleUntil(() -> "立即升级".equals(text(d, R.id.confirm_tv)));
        assertEquals("已更新100.0%", text(d, R.id.tv_persent_number));
        // A finished download starts an activity whose type is the APK MIME type, which is the
        // install step.
        assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "1tsdkDownload");
        // The file in the app's 1tsdkDownload folder must be the whole 65536 bytes.
        assertEquals(65536, dir.listFiles()[0].length());
    }

    @Test
    public void laterClosesANormalOfferAndAForcedOneHasNoLater() throws Exception {
        Dialog d = updateDialogAtStart(true);
        d.findViewById(R.id.cancel_tv).performClick();
        assertFalse(d.isShowing());
        // With forced set to true, the new offer hides its Later button.
        new UpdateVersionDialog().show(main, true, "", "9.9", "", null);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).getVisibility());
    }

    @Test
    public void failedDownloadDoesNotInstallAndOffersTheUpdateAgain() throws Exception {
        // The start-up offer is dismissed first, so that the latest dialog is the one opened next.
        updateDialogAtStart(true).dismiss();
        // The download is aimed at a local port where it is expected to fail, and the listener
        // fails the test if onDownloaded is ever reached.
        new UpdateVersionDialog().show(main, true, "", "9.9", "http://127.0.0.1:1/app.apk", new UpdateVersionDialog.ConfirmDialogListener() {
            @Override
            public void onDownloaded(String downloadDir) {
                fail();
            }

            @Override
            public void cancel() {
            }
        });
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.confirm_tv).performClick();
        // The failure shows up as a message under log tag L. Idling the main looper afterwards
        // runs the UI updates that were posted after it.
        idleUntil(() -> ShadowLog.getLogsForTag("L").stream().anyMatch(l -> l.msg.startsWith("当前下载进度错误")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // After the failure the button is back to its first label and enabled, so the update can
        // be tried again.
        assertEquals("立即更新", text(d, R.id.confirm_tv));
        assertTrue(d.findViewById(R.id.confirm_tv).isEnabled());
    }

    /** Without storage permission: the explanation (code 9), then the request; a refusal is counted (the settings dialog: UsesPermissionTest). */
    @Test
    public void withoutPermissionExplainsAndAsks() throws Exception {
        // Without storage, confirm shows an explanation alert with the storage-update message
        // instead of downloading.
        updateDialogAtStart(false).findViewById(R.id.confirm_tv).performClick();
        android.app.AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.base_permission_storage_update_msg), shadowOf(explanation).getMessage().toString());
        // Agreeing to the explanation leads to a runtime request, and the second permission in
        // that request is the write permission.
        explanation.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);
        // Both permissions are answered with -1 (denied). The last MobclickAgent event then holds
        // the storage-denied tip as its result.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        idleUntil(() -> !ShadowLog.getLogsForTag("MobclickAgent").isEmpty());
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("MobclickAgent");
        assertEquals("_2022_permission_apply_result_count {permissionApplyResultTip=存储卡权限拒绝}", events.get(events.size() - 1).msg);
    }
}
