/*
 * Login screen. It posts the trimmed account and the password to user/login. On success it stores
 * the token, sets SdkConstant.isForbiddenWords, queues a login media event, and finishes with
 * RESULT_OK. Pressing back posts LoginCancelEvent on EventBus before the normal back handling
 * closes the screen.
 */
package com.quasanex.app.huov7.ui;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.game.sdk.SdkConstant;
import com.game.sdk.db.impl.MediaDataDao;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.log.T;
import com.google.gson.JsonObject;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.liang530.log.SP;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.MediaDataDbBean;
import com.quasanex.app.huov7.updata.mediachannel.MediaDataEvent;
import com.quasanex.app.huov7.video.model.LoginCancelEvent;

import org.greenrobot.eventbus.EventBus;

/** Account + password login: posts user/login and keeps the answered token in SP ("token") and the user's comment ban. */
public class LoginActivityV1 extends AppCompatActivity {
    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v1);
        etAccount = findViewById(R.id.et_login_v1_account);
        etPassword = findViewById(R.id.et_login_v1_password);
        findViewById(R.id.btn_login_v1_submit).setOnClickListener(v -> login());
    }

    private void login() {
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        // The account is trimmed but the password is not, so spaces in a password are kept. If
        // either is empty, the method stops before any request is made.
        if (account.isEmpty() || password.isEmpty()) {
            T.show(this, "账号和密码不能为空");
            return;
        }
        HttpParams params = AppApi.getCommonHttpParams("user/login");
        params.put("account", account);
        params.put("password", password);
        RxVolley.post(AppApi.getUrl("user/login"), params, new HttpCallbackDecode<JsonObject>(this, null, true) {
            @Override
            public void onDataSuccess(JsonObject data) {
                SP.putString("token", data.get("token").getAsString());
                // Only a value of exactly 1 sets the ban flag; any other number clears it.
                SdkConstant.isForbiddenWords = data.get("isForbiddenWords").getAsInt() == 1;
                // queued for UpDataService, which reports it to the media channels
                MediaDataDbBean row = new MediaDataDbBean();
                row.setEventType(MediaDataEvent.LOGIN.getType());
                MediaDataDao.getInstance(LoginActivityV1.this).insertData(row);
                // RESULT_OK is set before finish so the caller sees a success. Leaving by back
                // keeps the activity's default result, RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new LoginCancelEvent());
        super.onBackPressed();
    }
}
