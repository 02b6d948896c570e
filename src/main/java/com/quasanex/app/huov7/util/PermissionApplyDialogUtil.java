package com.quasanex.app.huov7.util;

import android.app.AlertDialog;
import android.content.Context;

import com.quasanex.app.huov7.R;

/** Says why a permission is needed before the system asks. Codes: 8 calendar, 9 storage for the update, else storage for sharing. */
public class PermissionApplyDialogUtil {
    public interface OnButtonListener {
        /** The user agreed; the caller asks for the permission now. */
        void onConfirm();

        void cancel();
    }

    public void showDialog(Context context, int code, final OnButtonListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(code == 8 ? R.string.base_permission_calendar_title : R.string.base_permission_storage_title)
                .setMessage(code == 8 ? R.string.base_permission_calendar_msg
                        : code == 9 ? R.string.base_permission_storage_update_msg : R.string.base_permission_storage_share_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.base_permission_confirm, (d, w) -> listener.onConfirm())
                .setNegativeButton(R.string.base_permission_cancel, (d, w) -> listener.cancel())
                .show();
    }
}
