package com.quasanex.app.huov7.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quasanex.app.huov7.R;

/**
 * Explains why a permission is needed before the system asks for it. Codes: 5 and 9 storage
 * (sharing, app update), 8 calendar (opening-server reminders).
 */
public class PermissionApplyDialogUtil {

    public static final int CODE_STORAGE_SHARE = 5;
    public static final int CODE_CALENDAR = 8;
    public static final int CODE_STORAGE_UPDATE = 9;

    public interface OnButtonListener {
        /** The user agreed; the caller asks for the permission now. */
        void onConfirm();

        void cancel();
    }

    private AlertDialog dialog;

    public PermissionApplyDialogUtil() {
    }

    public void showDialog(Context context, int code, final OnButtonListener listener) {
        int title;
        int message;
        if (code == CODE_CALENDAR) {
            title = R.string.base_permission_calendar_title;
            message = R.string.base_permission_calendar_msg;
        } else if (code == CODE_STORAGE_UPDATE) {
            title = R.string.base_permission_storage_title;
            message = R.string.base_permission_storage_update_msg;
        } else {
            title = R.string.base_permission_storage_title;
            message = R.string.base_permission_storage_share_msg;
        }
        dismiss();
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.base_permission_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.base_permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
