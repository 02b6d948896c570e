/*
 * Runs the calendar permission flow. PermissionApplyDialogUtil shows an explanation, agreeing
 * creates a UsesPermission for both calendar permissions, and the test answers the system request
 * itself. The outcomes of three rounds go into one calls list in order, so the final assertion
 * checks the whole sequence.
 */
package com.quasanex.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsesPermissionTest {
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private FragmentActivity page;
    private final List<String> calls = new ArrayList<>();

    /** Explains the calendar permission as the open-server pages do; agreeing asks, and the user answers (0 granted, -1 denied). */
    private void ask(boolean agree, int result) {
        // Each round gets a new activity, so the last request read below is that round's own
        // request, or null.
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Code 8 picks the calendar explanation, whose message is checked below.
        new PermissionApplyDialogUtil().showDialog(page, 8, new PermissionApplyDialogUtil.OnButtonListener() {
            @Override
            public void onConfirm() {
                // Only the constructor is called, and that is enough to start the request.
                // getDeniedTips returns null.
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
                        return null;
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
        // Idling runs anything the button click posted, such as the permission request.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // No request exists after a refusal or when the permissions are already held. Otherwise
        // both permissions get the same answer: 0 for granted, -1 for denied.
        if (request != null) page.onRequestPermissionsResult(request.requestCode, CALENDAR, new int[]{result, result});
    }

    @Test
    public void calendarPermissionEndsInGrantedOrDenied() {
        // Denying both gives onDenied with 2 denied and 2 never-ask. A dialog whose open button
        // leads to the app's details settings follows.
        ask(true, -1); // granted on request: MainMakeMoneyFragmentTest
        assertEquals("[denied 2 for good 2]", calls.toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        // Refusing the explanation records only "cancel". Once the permissions are granted
        // beforehand, agreeing ends in "granted 2" even though -1 is passed.
        ask(false, 0);
        shadowOf(page.getApplication()).grantPermissions(CALENDAR);
        ask(true, -1);
        assertEquals("[denied 2 for good 2, cancel, granted 2]", calls.toString());
    }
}
