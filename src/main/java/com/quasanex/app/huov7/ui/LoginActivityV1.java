package com.quasanex.app.huov7.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.game.sdk.log.T;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.liang530.log.SP;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.http.AppApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account + password login. Posts {@code user/login}; on code 200 the token from {@code data.token}
 * is kept in SP ("token", sent with every later request) and the screen finishes with RESULT_OK.
 * Any other answer shows the server's message.
 */
public class LoginActivityV1 extends AppCompatActivity {

    private static final String PATH_LOGIN = "user/login";

    private EditText etAccount;
    private EditText etPassword;
    private Button btnSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v1);
        etAccount = findViewById(R.id.et_login_v1_account);
        etPassword = findViewById(R.id.et_login_v1_password);
        btnSubmit = findViewById(R.id.btn_login_v1_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            T.show(this, getString(R.string.login_v1_empty));
            return;
        }
        HttpParams params = AppApi.getCommonHttpParams(PATH_LOGIN);
        params.put("account", account);
        params.put("password", password);
        btnSubmit.setEnabled(false);
        RxVolley.a(AppApi.getUrl(PATH_LOGIN), params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                if (isFinishing()) {
                    return;
                }
                btnSubmit.setEnabled(true);
                onLoginAnswer(t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (isFinishing()) {
                    return;
                }
                btnSubmit.setEnabled(true);
                T.show(LoginActivityV1.this, getString(R.string.login_v1_network_error));
            }
        });
    }

    private void onLoginAnswer(String body) {
        String msg = null;
        try {
            JSONObject json = new JSONObject(body == null ? "" : body);
            msg = json.optString("msg", null);
            JSONObject data = json.optJSONObject("data");
            String token = data == null ? null : data.optString("token", null);
            if (json.optInt("code", -1) == 200 && !TextUtils.isEmpty(token)) {
                SP.putString("token", token);
                setResult(RESULT_OK);
                finish();
                return;
            }
        } catch (JSONException e) {
            msg = null;
        }
        T.show(this, TextUtils.isEmpty(msg) ? getString(R.string.login_v1_failed) : msg);
    }
}
