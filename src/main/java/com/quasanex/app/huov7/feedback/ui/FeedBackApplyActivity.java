/*
 * Fills in FormActivity's hooks: a heading with the game name, a content field, and a contact
 * field. It also adds game_id and game_name from the intent before the form is sent to
 * feedback/add.
 */
package com.quasanex.app.huov7.feedback.ui;

import android.content.Context;
import android.content.Intent;

import com.quasanex.app.huov7.R;

import java.util.Map;

/** The user's feedback about one game, sent to feedback/add. */
public class FeedBackApplyActivity extends FormActivity {

    public static void start(Context context, String gameName, String gameId) {
        context.startActivity(new Intent(context, FeedBackApplyActivity.class)
                .putExtra("gameName", gameName).putExtra("gameId", gameId));
    }

    @Override
    protected CharSequence heading() {
        return getString(R.string.screens_f_feedback_game, getIntent().getStringExtra("gameName"));
    }

    @Override
    protected Object[] fields() {
        return new Object[]{"content", R.string.screens_f_feedback_hint, "contact", R.string.screens_f_feedback_contact_hint};
    }

    @Override
    protected int required() {
        // Only the first field, content, is required. Contact may be left empty and is then sent
        // as an empty string.
        return 1;
    }

    @Override
    protected String path() {
        return "feedback/add";
    }

    @Override
    protected void extra(Map<String, String> body) {
        body.put("game_id", getIntent().getStringExtra("gameId"));
        body.put("game_name", getIntent().getStringExtra("gameName"));
    }
}
