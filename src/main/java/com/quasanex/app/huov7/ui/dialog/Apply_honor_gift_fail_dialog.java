package com.quasanex.app.huov7.ui.dialog;

import android.content.Context;

import com.quasanex.app.huov7.R;

/** Tells the user that their honour level is below the one the gift needs. */
public class Apply_honor_gift_fail_dialog {
    public void show(Context context) {
        Apply_honor_coupon_fail_dialog.show(context, R.string.screens_f_honor_gift_fail);
    }
}
