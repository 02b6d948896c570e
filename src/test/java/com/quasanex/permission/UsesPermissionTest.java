package com.quasanex.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.util.PermissionApplyDialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsesPermissionTest {
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private final FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /** Explains the calendar permission as the open-server pages do; agreeing asks for it. */
    private void explainAndAsk(boolean agree) {
        new PermissionApplyDialogUtil().showDialog(page, 8, new PermissionApplyDialogUtil.OnButtonListener() {
            @Override
            public void onConfirm() {
                new UsesPermission(page, CALENDAR) {
                    @Override
                    protected void onGranted(ArrayList<String> granted) {
                        calls.add("granted " + granted.size());
                    }

                    @Override
                    protected void onDenied(ArrayList<String> granted, ArrayList<String> denied, ArrayList<String> never) {
                        calls.add("denied " + denied.size() + " for good " + never.size());
                    }

                    @Override
                    protected String getDeniedTips(int requestCode, ArrayList<String> permissions, boolean neverAsk) {
                        return "去设置打开日历权限";
                    }
                };
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        });
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.base_permission_calendar_msg), shadowOf(explanation).getMessage().toString());
        explanation.getButton(agree ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(Arrays.asList(CALENDAR), Arrays.asList(request.requestedPermissions));
        int[] results = new int[CALENDAR.length];
        Arrays.fill(results, result);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void calendarPermissionEndsInGrantedOrDenied() throws Exception {
        explainAndAsk(true);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals("[granted 2]", calls.toString());

        explainAndAsk(true);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("[granted 2, denied 2 for good 2]", calls.toString());
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals("去设置打开日历权限", ((TextView) settings.findViewById(R.id.tv_tip_content)).getText().toString());
        settings.findViewById(R.id.tv_open).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        explainAndAsk(false);
        assertEquals("cancel", calls.get(2));
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() throws Exception {
        shadowOf(page.getApplication()).grantPermissions(CALENDAR);
        explainAndAsk(true);
        assertEquals("[granted 2]", calls.toString());
        assertNull(shadowOf(page).getLastRequestedPermission());
    }
}
