package com.quasanex.app.huov7.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.game.sdk.log.T;

/**
 * Shows a claimed gift code with a button that copies it to the clipboard.
 */
public class DialogGiftUtil_New {
    private Dialog dialog;

    /**
     * @param dismissListener told when the dialog closes; may be null
     */
    public void show(final Activity activity, final String giftCode, DialogInterface.OnDismissListener dismissListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_gift_util_new, null);
        TextView tvCode = view.findViewById(R.id.tv_gift_code);
        tvCode.setText(giftCode == null ? "" : giftCode);
        view.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAppUtil.copyToClipboard(activity, giftCode == null ? "" : giftCode);
                T.show(activity, activity.getString(R.string.screens_f_copied));
                dismiss();
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog = new Dialog(activity, R.style.dialog_bg_style);
        dialog.setContentView(view);
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = BaseAppUtil.getDeviceWidth(activity) - BaseAppUtil.dip2px(activity, 60f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
