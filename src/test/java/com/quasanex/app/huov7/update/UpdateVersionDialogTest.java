package com.quasanex.app.huov7.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MainActivity main;

    private Dialog updateDialogAtStart() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionAtStartDownloadsWithProgressAndInstalls() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Dialog d = updateDialogAtStart();
        assertEquals("V1.1.0", text(d, R.id.tv_version));
        assertTrue(text(d, R.id.content_text).startsWith("1. 新增开服提醒"));
        assertEquals(View.GONE, d.findViewById(R.id.cancel_tv).getVisibility()); // isForce 0
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(d.isShowing());

        d.findViewById(R.id.confirm_tv).performClick();
        assertEquals("正在升级", text(d, R.id.confirm_tv));
        idleUntil(() -> "立即升级".equals(text(d, R.id.confirm_tv)));
        assertEquals("已更新100.0%", text(d, R.id.tv_persent_number));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "1tsdkDownload").listFiles()[0];
        assertEquals(65536, apk.length());
    }

    @Test
    public void failedDownloadDoesNotInstall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] downloaded = {null};
        new UpdateVersionDialog().show(activity, true, "", "9.9", "http://127.0.0.1:1/app.apk", new UpdateVersionDialog.ConfirmDialogListener() {
            @Override
            public void onDownloaded(String downloadDir) {
                downloaded[0] = downloadDir;
            }

            @Override
            public void cancel() {
            }
        });
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, d.findViewById(R.id.cancel_tv).getVisibility()); // forceDownload shows cancel
        d.findViewById(R.id.confirm_tv).performClick();
        idleFor(1500);
        assertNull(downloaded[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(d.findViewById(R.id.confirm_tv).isEnabled());
    }

    /** Without storage permission: explanation (code 9), the request; refused for good, the settings dialog opens the app's settings. */
    @Test
    public void withoutPermissionExplainsAsksAndLeadsToSettings() throws Exception {
        Dialog d = updateDialogAtStart();
        d.findViewById(R.id.confirm_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(STORAGE[1], request.requestedPermissions[1]);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_open) != null);
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("MobclickAgent");
        assertEquals("_2022_permission_apply_result_count {permissionApplyResultTip=存储卡权限拒绝}", events.get(events.size() - 1).msg);

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }
}
