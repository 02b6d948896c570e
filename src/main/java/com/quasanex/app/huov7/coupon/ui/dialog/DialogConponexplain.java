/*
 * Shows a one-button AlertDialog whose title and text come from string resources. The button has
 * no listener, so tapping it only dismisses the dialog.
 */
package com.quasanex.app.huov7.coupon.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.quasanex.app.huov7.R;

/** Explains how the game's coupons are claimed and used. */
public class DialogConponexplain {
    public void show(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.screens_f_conpon_explain_title)
                .setMessage(R.string.screens_f_conpon_explain)
                .setPositiveButton(R.string.screens_f_i_know, null)
                .show();
    }
}
