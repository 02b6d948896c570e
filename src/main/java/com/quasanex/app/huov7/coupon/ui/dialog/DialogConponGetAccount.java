package com.quasanex.app.huov7.coupon.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.model.GiftAccount_grid_bean;
import com.game.sdk.log.T;

import java.util.List;

/**
 * Lets the user pick the small account a coupon is claimed for. Accounts that already took it are
 * shown but cannot be picked. The dialog stays open after a pick; the caller dismisses it once the
 * claim request has answered.
 */
public class DialogConponGetAccount {

    public interface ConfirmDialogListener {
        void onConfirm(int accountId);
    }

    private Dialog dialog;

    public void show(final Context context, List<GiftAccount_grid_bean> accounts, final ConfirmDialogListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_conpon_get_account, null);
        final RadioGroup group = view.findViewById(R.id.rg_accounts);
        if (accounts != null) {
            for (int i = 0; i < accounts.size(); i++) {
                GiftAccount_grid_bean bean = accounts.get(i);
                RadioButton rb = new RadioButton(context);
                rb.setId(View.generateViewId());
                rb.setTag(String.valueOf(bean.getSmallAccountId()));
                String name = bean.getNickname() == null ? "" : bean.getNickname();
                if (bean.isTook()) {
                    rb.setText(name + context.getString(R.string.screens_f_account_took));
                    rb.setEnabled(false);
                } else {
                    rb.setText(name);
                }
                group.addView(rb);
            }
        }
        view.findViewById(R.id.tv_cancel_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkedId = group.getCheckedRadioButtonId();
                View checked = checkedId == View.NO_ID ? null : group.findViewById(checkedId);
                if (checked == null || checked.getTag() == null) {
                    T.show(context, context.getString(R.string.screens_f_choose_account));
                    return;
                }
                int id;
                try {
                    id = Integer.parseInt(((String) checked.getTag()).trim());
                } catch (NumberFormatException e) {
                    T.show(context, context.getString(R.string.screens_f_choose_account));
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(id);
                }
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
