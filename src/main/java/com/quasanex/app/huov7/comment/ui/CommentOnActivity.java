package com.quasanex.app.huov7.comment.ui;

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
 * Writes a comment on one game: the text goes to comment/add with the game id, and the screen
 * closes once the server has accepted it.
 */
public class CommentOnActivity extends ImmerseActivity {
    private String gameId;
    private String gameName;
    private EditText etComment;
    private TextView tvSubmit;

    public static void start(Context context, String gameId, String gameName) {
        Intent intent = new Intent(context, CommentOnActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("gameName", gameName);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_on);
        gameId = getIntent().getStringExtra("gameId");
        gameName = getIntent().getStringExtra("gameName");

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(TextUtils.isEmpty(gameName) ? getString(R.string.screens_f_comment_title) : gameName);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etComment = findViewById(R.id.et_comment);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            T.show(this, getString(R.string.screens_f_comment_empty));
            return;
        }
        if (TextUtils.isEmpty(gameId)) {
            T.show(this, getString(R.string.screens_f_no_game));
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("game_id", gameId);
        body.put("content", content);
        HttpParamsBuild build = new HttpParamsBuild(GsonUtil.getGson().toJson(body));
        HttpCallbackDecode<Object> decode = new HttpCallbackDecode<Object>(this, build.getAuthkey()) {
            @Override
            public void onDataSuccess(Object data) {
                T.show(CommentOnActivity.this, getString(R.string.screens_f_comment_ok));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                tvSubmit.setEnabled(true);
                if ("1002".equals(code)) {
                    AuthLoginUtil.getInstance().startLogin(CommentOnActivity.this, false);
                } else {
                    T.show(CommentOnActivity.this, TextUtils.isEmpty(msg) ? getString(R.string.screens_f_request_failed) : msg);
                }
            }
        };
        decode.setShowTs(false);
        decode.setLoadingCancel(false);
        decode.setShowLoading(true);
        tvSubmit.setEnabled(false);
        RxVolley.a(AppApi.getUrl("comment/add"), build.getHttpParams(), decode);
    }
}
