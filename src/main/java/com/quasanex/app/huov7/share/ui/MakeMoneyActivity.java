/*
 * Shows MainMakeMoneyFragment as the whole content of a standalone activity opened through
 * start().
 */
package com.quasanex.app.huov7.share.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.share.ui.fragment.MainMakeMoneyFragment;

/**
 * Share-to-earn as a screen of its own: MainMakeMoneyFragment fills it.
 */
public class MakeMoneyActivity extends ImmerseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MakeMoneyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After a restore the fragment manager
        // brings the old fragment back itself, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, MainMakeMoneyFragment.newInstance()).commit();
        }
    }
}
