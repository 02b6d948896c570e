package com.quasanex.app.huov7.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.quasanex.app.huov7.R;

/** Tells the user that their honour level is below the one the coupon needs. */
public class Apply_honor_coupon_fail_dialog {
    public void show(Context context) {
        show(context, R.string.screens_f_honor_coupon_fail);
    }

    static void show(Context context, int message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.screens_f_i_know, null).show();
    }
}
