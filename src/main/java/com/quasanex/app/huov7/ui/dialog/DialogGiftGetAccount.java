package com.quasanex.app.huov7.ui.dialog;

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
 * Lets the user pick the small account a gift is claimed for. Accounts that already took the gift
 * are shown but cannot be picked. Two callers report the choice in two forms: as the account id
 * string (SmallAccountChoiceListener) or as an int (ConfirmDialogListener).
 */
public class DialogGiftGetAccount {

    /** Gets the picked small account id as the server sent it. */
    public interface SmallAccountChoiceListener {
        void getAccount(String smallAccountId);
    }

    /** Gets the picked small account id as a number. */
    public interface ConfirmDialogListener {
        void onConfirm(int accountId);
    }

    private Dialog dialog;

    public void show(Activity activity, List<GiftAccount_grid_bean> accounts, final SmallAccountChoiceListener listener) {
        showPicker(activity, accounts, new Picked() {
            @Override
            public void onPicked(String smallAccountId) {
                if (listener != null) {
                    listener.getAccount(smallAccountId);
                }
            }
        });
    }

    public void show(final Context context, List<GiftAccount_grid_bean> accounts, final ConfirmDialogListener listener) {
        showPicker(context, accounts, new Picked() {
            @Override
            public void onPicked(String smallAccountId) {
                int id;
                try {
                    id = Integer.parseInt(smallAccountId.trim());
                } catch (NumberFormatException e) {
                    T.show(context, context.getString(R.string.screens_f_choose_account));
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(id);
                }
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private interface Picked {
        void onPicked(String smallAccountId);
    }

    private void showPicker(final Context context, final List<GiftAccount_grid_bean> accounts, final Picked picked) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_get_account, null);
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
                // The callers keep no reference to this dialog, so it closes itself once an
                // account is picked.
                dismiss();
                picked.onPicked((String) checked.getTag());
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
}
