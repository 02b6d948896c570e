package com.quasanex.app.huov7.snatchtreasure.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.util.VerifyPhoneNumberUtil;
import com.game.sdk.log.T;

/**
 * Shown when a claim needs a verified account: the user enters the phone number and
 * VerifyPhoneNumberUtil verifies it against the server (sms/verifyMobile). The dialog closes when
 * the verification has finished either way; the user then starts the claim again.
 */
public class TreasureVerifyOrBindDialogUtil {
    private Dialog dialog;

    public void show(final Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_treasure_verify_or_bind, null);
        final EditText etPhone = view.findViewById(R.id.et_phone);
        final TextView tvVerify = view.findViewById(R.id.tv_verify);
        view.findViewById(R.id.tv_cancel_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || phone.length() != 11 || !TextUtils.isDigitsOnly(phone)) {
                    T.show(context, context.getString(R.string.screens_f_phone_invalid));
                    return;
                }
                tvVerify.setEnabled(false);
                final VerifyPhoneNumberUtil util = VerifyPhoneNumberUtil.getInstance();
                util.setCallBack(new VerifyPhoneNumberUtil.SendTokenResultCallBack() {
                    @Override
                    public void onFinished() {
                        util.setCallBack(null);
                        tvVerify.setEnabled(true);
                        dismiss();
                    }
                });
                util.init(context);
                util.verifyNumber(context, phone);
            }
        });
        dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = BaseAppUtil.getDeviceWidth(context) - BaseAppUtil.dip2px(context, 60f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
