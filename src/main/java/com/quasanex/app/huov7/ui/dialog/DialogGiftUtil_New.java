package com.quasanex.app.huov7.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.game.sdk.log.T;

/** Shows a claimed gift code with a button that copies it. */
public class DialogGiftUtil_New {
    public void show(final Activity activity, final String giftCode, DialogInterface.OnDismissListener dismissListener) {
        // Called from network answers: the page may be closing by then.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(R.string.screens_f_gift_code_title).setMessage(giftCode)
                .setPositiveButton(R.string.screens_f_copy_code, (d, w) -> {
                    BaseAppUtil.copyToClipboard(activity, giftCode);
                    T.show(activity, activity.getString(R.string.screens_f_copied));
                })
                .setNegativeButton(R.string.screens_f_close, null)
                .setOnDismissListener(dismissListener)
                .show();
    }
}
