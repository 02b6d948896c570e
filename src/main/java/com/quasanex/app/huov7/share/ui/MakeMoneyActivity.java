package com.quasanex.app.huov7.share.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.share.ui.fragment.MainMakeMoneyFragment;

/**
 * Share-to-earn as a screen of its own: a title bar over MainMakeMoneyFragment.
 */
public class MakeMoneyActivity extends ImmerseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MakeMoneyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_money);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.make_money_title);
        findViewById(R.id.tv_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_make_money_container, MainMakeMoneyFragment.newInstance())
                    .commit();
        }
    }
}
