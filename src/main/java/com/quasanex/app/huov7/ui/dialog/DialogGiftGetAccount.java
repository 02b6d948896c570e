package com.quasanex.app.huov7.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.GiftAccount_grid_bean;

import java.util.List;

/**
 * Lets the user pick the small account a gift (or coupon) is claimed for; accounts that already
 * took it are marked, and the server refuses a second claim.
 */
public class DialogGiftGetAccount {

    public interface SmallAccountChoiceListener {
        void onAccountChosen(String smallAccountId);
    }

    private Dialog dialog;

    public void show(Context context, final List<GiftAccount_grid_bean> accounts, final SmallAccountChoiceListener listener) {
        String[] names = new String[accounts.size()];
        for (int i = 0; i < names.length; i++) {
            GiftAccount_grid_bean a = accounts.get(i);
            names[i] = a.getNickname() + (a.isTook() ? context.getString(R.string.screens_f_account_took) : "");
        }
        dialog = new AlertDialog.Builder(context).setTitle(R.string.screens_f_choose_account_title)
                .setItems(names, (d, which) -> listener.onAccountChosen(String.valueOf(accounts.get(which).getSmallAccountId())))
                .setNegativeButton(R.string.screens_f_cancel, null)
                .show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
