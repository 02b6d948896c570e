package com.quasanex.app.huov7.rebate.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.util.AuthLoginUtil;
import com.quasanex.app.huov7.http.AppApi;
import com.game.sdk.SdkConstant;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.log.T;
import com.game.sdk.util.GsonUtil;
import com.kymjs.rxvolley.RxVolley;

import java.util.HashMap;
import java.util.Map;

/**
 * Rebate application form: game, server, role, recharge amount and date, sent to rebate/apply.
 * The game name starts as the game whose detail page was opened last.
 */
public class RebateActivity extends ImmerseActivity {
    private EditText etGame;
    private EditText etServer;
    private EditText etRole;
    private EditText etAmount;
    private EditText etDate;
    private EditText etRemark;
    private TextView tvSubmit;

    public static void start(Context context) {
        Intent intent = new Intent(context, RebateActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.screens_f_rebate_title);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etGame = findViewById(R.id.et_rebate_game);
        etServer = findViewById(R.id.et_rebate_server);
        etRole = findViewById(R.id.et_rebate_role);
        etAmount = findViewById(R.id.et_rebate_amount);
        etDate = findViewById(R.id.et_rebate_date);
        etRemark = findViewById(R.id.et_rebate_remark);
        tvSubmit = findViewById(R.id.tv_submit);
        if (!TextUtils.isEmpty(SdkConstant.gameName)) {
            etGame.setText(SdkConstant.gameName);
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String game = etGame.getText().toString().trim();
        String server = etServer.getText().toString().trim();
        String role = etRole.getText().toString().trim();
        String amount = etAmount.getText().toString().trim();
        String date = etDate.getText().toString().trim();
        if (TextUtils.isEmpty(game) || TextUtils.isEmpty(server) || TextUtils.isEmpty(role)
                || TextUtils.isEmpty(amount) || TextUtils.isEmpty(date)) {
            T.show(this, getString(R.string.screens_f_rebate_incomplete));
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("game_name", game);
        body.put("server_name", server);
        body.put("role_name", role);
        body.put("amount", amount);
        body.put("recharge_date", date);
        body.put("remark", etRemark.getText().toString().trim());
        HttpParamsBuild build = new HttpParamsBuild(GsonUtil.getGson().toJson(body));
        HttpCallbackDecode<Object> decode = new HttpCallbackDecode<Object>(this, build.getAuthkey()) {
            @Override
            public void onDataSuccess(Object data) {
                T.show(RebateActivity.this, getString(R.string.screens_f_rebate_ok));
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                tvSubmit.setEnabled(true);
                if ("1002".equals(code)) {
                    AuthLoginUtil.getInstance().startLogin(RebateActivity.this, false);
                } else {
                    T.show(RebateActivity.this, TextUtils.isEmpty(msg) ? getString(R.string.screens_f_request_failed) : msg);
                }
            }
        };
        decode.setShowTs(false);
        decode.setLoadingCancel(false);
        decode.setShowLoading(true);
        tvSubmit.setEnabled(false);
        RxVolley.a(AppApi.getUrl("rebate/apply"), build.getHttpParams(), decode);
    }
}
