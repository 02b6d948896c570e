package com.quasanex.app.huov7.snatchtreasure.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.util.VerifyPhoneNumberUtil;
import com.game.sdk.log.T;

/**
 * Shown when a claim needs a verified account: VerifyPhoneNumberUtil verifies the number the user
 * enters (sms/verifyMobile); the dialog closes when that has finished, and the user claims again.
 */
public class TreasureVerifyOrBindDialogUtil {
    public void show(final Context context) {
        final EditText etPhone = new EditText(context);
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhone.setHint(R.string.screens_f_phone_hint);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.screens_f_verify_title)
                .setMessage(R.string.screens_f_verify_tip)
                .setView(etPhone)
                .setNegativeButton(R.string.screens_f_cancel, null)
                .setPositiveButton(R.string.screens_f_verify, null)
                .show();
        // Set here rather than on the builder so that a wrong number keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            if (phone.length() != 11 || !TextUtils.isDigitsOnly(phone)) {
                T.show(context, context.getString(R.string.screens_f_phone_invalid));
                return;
            }
            final VerifyPhoneNumberUtil util = VerifyPhoneNumberUtil.getInstance();
            util.setCallBack(() -> {
                util.setCallBack(null);
                dialog.dismiss();
            });
            util.init(context);
            util.verifyNumber(context, phone);
        });
    }
}
