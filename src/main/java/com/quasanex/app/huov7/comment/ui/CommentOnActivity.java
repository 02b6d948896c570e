/*
 * Shows the game name from the intent. On submit it trims the typed comment and refuses an empty
 * one. Otherwise it posts game_id and content as a JSON body, built through HttpParamsBuild, to
 * comment/add. On success it shows a toast, posts an AddFavoriteEvent on the default EventBus and
 * closes. Failures are left to HttpCallbackDecode's own handling.
 */
package com.quasanex.app.huov7.comment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.log.T;
import com.game.sdk.util.GsonUtil;
import com.kymjs.rxvolley.RxVolley;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.comment.model.AddFavoriteEvent;
import com.quasanex.app.huov7.http.AppApi;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/** Writes a comment on one game (comment/add); once it is accepted the detail page adds the game to the favourites. */
public class CommentOnActivity extends ImmerseActivity {

    /**
     * The argument order is gameId then gameName, the reverse of FeedBackApplyActivity.start.
     */
    public static void start(Context context, String gameId, String gameName) {
        context.startActivity(new Intent(context, CommentOnActivity.class)
                .putExtra("gameId", gameId).putExtra("gameName", gameName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_on);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("gameName"));
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = ((EditText) findViewById(R.id.et_comment)).getText().toString().trim();
        // Whitespace-only input is trimmed to empty here, so it is rejected without sending a
        // request.
        if (content.isEmpty()) {
            T.show(this, "请输入评论内容");
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("game_id", getIntent().getStringExtra("gameId"));
        body.put("content", content);
        // The map is serialised to JSON, and HttpParamsBuild derives both the form params and an
        // auth key from it. That same build's auth key is handed to HttpCallbackDecode for the
        // response.
        HttpParamsBuild build = new HttpParamsBuild(GsonUtil.getGson().toJson(body));
        RxVolley.post(AppApi.getUrl("comment/add"), build.getHttpParams(), new HttpCallbackDecode<Object>(this, build.getAuthkey()) {
            @Override
            public void onDataSuccess(Object data) {
                T.show(mContext, "评论成功");
                // The event has no fields, so all it signals is that a comment was accepted.
                EventBus.getDefault().post(new AddFavoriteEvent());
                finish();
            }
        });
    }
}
