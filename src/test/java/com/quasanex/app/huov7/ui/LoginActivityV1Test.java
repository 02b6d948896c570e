/*
 * Drives the login flow end to end against the backend: it asks AuthLoginUtil whether a session
 * exists, opens LoginActivityV1 through the intent startLogin fires, and submits wrong, empty and
 * right credentials, checking the session answer after each. The checkLogin and submit helpers
 * each turn an asynchronous result into a return value by waiting on the main looper.
 */
package com.quasanex.app.huov7.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.game.sdk.db.impl.MediaDataDao;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.util.AuthLoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityV1Test extends BackendTest {
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    private String answer;

    /**
     * Clears answer before asking so a value from an earlier call cannot end the wait; the
     * listener stores "ok" on success or the failure code otherwise, and the wait ends once either
     * arrives.
     */
    private String checkLogin() throws Exception {
        answer = null;
        AuthLoginUtil.getInstance().checkLogin(from, new AuthLoginUtil.OnLoginListener() {
            @Override
            public void onLoginSuccess() {
                answer = "ok";
            }

            @Override
            public void onLoginFailed(String code) {
                answer = code;
            }
        });
        idleUntil(() -> answer != null);
        return answer;
    }

    private boolean submit(LoginActivityV1 page, String account, String password) throws Exception {
        ((EditText) page.findViewById(R.id.et_login_v1_account)).setText(account);
        ((EditText) page.findViewById(R.id.et_login_v1_password)).setText(password);
        // Resetting toasts first means a count above zero can only come from this click, so the
        // wait ends on either outcome and the return value tells which one happened.
        ShadowToast.reset();
        page.findViewById(R.id.btn_login_v1_submit).performClick();
        idleUntil(() -> page.isFinishing() || ShadowToast.shownToastCount() > 0);
        return page.isFinishing();
    }

    @Test
    public void loginMakesCheckLoginAnswerSuccessAndAWrongPasswordIsRefused() throws Exception {
        assertEquals("1002", checkLogin());
        AuthLoginUtil.getInstance().startLogin(from, false);
        // The page is built from the intent startLogin recorded on the launching activity, so
        // startLogin must run before this line.
        LoginActivityV1 page = Robolectric.buildActivity(LoginActivityV1.class, shadowOf(from).getNextStartedActivity()).setup().get();

        assertFalse(submit(page, "demo", "wrong"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(submit(page, "demo", ""));
        assertEquals("1002", checkLogin());

        assertEquals(true, submit(page, "demo", "demo123"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("ok", checkLogin());
        assertEquals(1, MediaDataDao.getInstance(page).queryData(20).size()); // the login waits for UpDataService
    }
}
