package com.quasanex.app.huov7.coupon.ui.dialog;

import android.content.Context;

import com.quasanex.app.huov7.model.GiftAccount_grid_bean;
import com.quasanex.app.huov7.ui.dialog.DialogGiftGetAccount;

import java.util.List;

/** Picks the small account a coupon is claimed for (the gift picker, with the id as a number). */
public class DialogConponGetAccount {

    public interface ConfirmDialogListener {
        void onConfirm(int accountId);
    }

    private final DialogGiftGetAccount picker = new DialogGiftGetAccount();

    public void show(Context context, List<GiftAccount_grid_bean> accounts, final ConfirmDialogListener listener) {
        picker.show(context, accounts, id -> listener.onConfirm(Integer.parseInt(id)));
    }

    public void dismiss() {
        picker.dismiss();
    }
}
