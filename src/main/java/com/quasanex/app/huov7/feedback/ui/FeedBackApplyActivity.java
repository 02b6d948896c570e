package com.quasanex.app.huov7.feedback.ui;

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
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.util.AuthLoginUtil;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.log.T;
import com.game.sdk.util.GsonUtil;
import com.kymjs.rxvolley.RxVolley;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's feedback about one game to feedback/add and closes once it is accepted.
 */
public class FeedBackApplyActivity extends ImmerseActivity {
    private String gameName;
    private String gameId;
    private EditText etContent;
    private EditText etContact;
    private TextView tvSubmit;

    public static void start(Context context, String gameName, String gameId) {
        Intent intent = new Intent(context, FeedBackApplyActivity.class);
        intent.putExtra("gameName", gameName);
        intent.putExtra("gameId", gameId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_apply);
        gameName = getIntent().getStringExtra("gameName");
        gameId = getIntent().getStringExtra("gameId");

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.screens_f_feedback_title);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvGameName = findViewById(R.id.tv_feedback_game);
        tvGameName.setText(getString(R.string.screens_f_feedback_game, gameName == null ? "" : gameName));
        etContent = findViewById(R.id.et_feedback_content);
        etContact = findViewById(R.id.et_feedback_contact);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            T.show(this, getString(R.string.screens_f_feedback_empty));
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("game_id", gameId == null ? "" : gameId);
        body.put("game_name", gameName == null ? "" : gameName);
        body.put("content", content);
        body.put("contact", etContact.getText().toString().trim());
        HttpParamsBuild build = new HttpParamsBuild(GsonUtil.getGson().toJson(body));
        HttpCallbackDecode<Object> decode = new HttpCallbackDecode<Object>(this, build.getAuthkey()) {
            @Override
            public void onDataSuccess(Object data) {
                T.show(FeedBackApplyActivity.this, getString(R.string.screens_f_feedback_ok));
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                tvSubmit.setEnabled(true);
                if ("1002".equals(code)) {
                    AuthLoginUtil.getInstance().startLogin(FeedBackApplyActivity.this, false);
                } else {
                    T.show(FeedBackApplyActivity.this, TextUtils.isEmpty(msg) ? getString(R.string.screens_f_request_failed) : msg);
                }
            }
        };
        decode.setShowTs(false);
        decode.setLoadingCancel(false);
        decode.setShowLoading(true);
        tvSubmit.setEnabled(false);
        RxVolley.a(AppApi.getUrl("feedback/add"), build.getHttpParams(), decode);
    }
}
