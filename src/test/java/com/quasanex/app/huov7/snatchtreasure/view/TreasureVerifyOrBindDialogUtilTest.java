/*
 * Checks TreasureVerifyOrBindDialogUtil and VerifyPhoneNumberUtil as player2. A number entered in
 * the dialog is sent on the positive button and must then appear in user/info. A second
 * verification made with an emptied token must still call the callback exactly once.
 */
package com.quasanex.app.huov7.snatchtreasure.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.liang530.log.SP;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.ui.MainActivity;
import com.quasanex.app.huov7.util.VerifyPhoneNumberUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TreasureVerifyOrBindDialogUtilTest extends BackendTest {

    /** The number goes with the auth stand-in's token to sms/verifyMobile; the callback comes once, also when the server refuses. */
    @Test
    public void verifiesTheNumberAndCallsBackOnceEitherWay() throws Exception {
        login("player2", "pass456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new TreasureVerifyOrBindDialogUtil().show(main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("13800001111");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close before user/info is asked for the number.
        idleUntil(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertTrue(post("user/info").contains("13800001111"));

        // Emptying the saved token makes the second verification one the server refuses.
        SP.putString("token", "");
        int[] calls = {0};
        VerifyPhoneNumberUtil util = VerifyPhoneNumberUtil.getInstance();
        // A one-element array lets the lambda count calls.
        util.setCallBack(() -> calls[0]++);
        util.init(main);
        util.verifyNumber(main, "13800002222");
        idleUntil(() -> calls[0] > 0);
        // Extra idle time gives a duplicate callback the chance to arrive before the count is
        // checked.
        idleFor(300);
        assertEquals(1, calls[0]);
        // Clears the callback on the singleton so it does not keep this test's counter for later
        // tests.
        util.setCallBack(null);
    }
}
