/*
 * Rebate application form built on FormActivity. It supplies the hooks that base class reads: the
 * heading, the key/hint pairs, the required count and the request path. It also prefills the game
 * name after the base setup.
 */
package com.quasanex.app.huov7.rebate.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.feedback.ui.FormActivity;
import com.game.sdk.SdkConstant;

/** Rebate application (rebate/apply); the game starts as the one whose detail page was opened last. */
public class RebateActivity extends FormActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RebateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on super.onCreate having already filled inputs with a view for each key from
        // fields(), so it must stay after that call.
        inputs.get("game_name").setText(SdkConstant.gameName);
    }

    @Override
    protected CharSequence heading() {
        return getString(R.string.screens_f_rebate_title);
    }

    @Override
    protected Object[] fields() {
        // Keys alternate with their hint string resources, six pairs here, so each key sits at an
        // even index and its hint right after it.
        return new Object[]{"game_name", R.string.screens_f_rebate_game_hint, "server_name", R.string.screens_f_rebate_server_hint,
                "role_name", R.string.screens_f_rebate_role_hint, "amount", R.string.screens_f_rebate_amount_hint,
                "recharge_date", R.string.screens_f_rebate_date_hint, "remark", R.string.screens_f_rebate_remark_hint};
    }

    @Override
    protected int required() {
        return 5;
    }

    @Override
    protected String path() {
        return "rebate/apply";
    }
}
