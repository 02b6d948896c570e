/*
 * Shows a prompt that asks the user to open settings, with the caller's tip text and open and
 * cancel buttons that report to a listener. Touching outside the dialog does not close it. show
 * first dismisses any dialog this instance still holds, then builds and shows a new one. The
 * listener lives in a field and is cleared whenever dismiss closes a dialog.
 */
package com.quasanex.app.huov7.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;

public class OpenSettingDialogUtil {

    private Dialog dialog;
    private OpenSettingListener listener;

    public interface OpenSettingListener{

        void onOpenSetting();

        void cancel();
    }

    public void show(final Context context, String tip, OpenSettingListener listener){
        // Dismissing first means this instance keeps at most one dialog open, and the previous
        // listener is dropped before the new one is stored.
        dismiss();
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_open_setting_tip, null);
        dialog = new Dialog(context, R.style.open_setting_dialog_bg_style);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The target width is the device width minus 40dp.
        layoutParams.width = BaseAppUtil.getDeviceWidth(context) - BaseAppUtil.dip2px(context,40);

        TextView tvContent = view.findViewById(R.id.tv_tip_content);
        TextView tvCancel = view.findViewById(com.huozai.zaoyoutang.R.id.tv_cancel);
        TextView tvOpen = view.findViewById(R.id.tv_open);

        if(!TextUtils.isEmpty(tip)){
            tvContent.setText(tip);
        }

        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open only notifies the listener and leaves the dialog showing; closing it is
                // left to the caller through dismiss.
                if(OpenSettingDialogUtil.this.listener != null){
                    OpenSettingDialogUtil.this.listener.onOpenSetting();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies first and then dismisses, which also drops the listener.
                if(OpenSettingDialogUtil.this.listener != null){
                    OpenSettingDialogUtil.this.listener.cancel();
                }
                dismiss();
            }
        });

        dialog.show();
    }

    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
            // The listener is cleared only when a dialog exists, so calling dismiss before any
            // show leaves the field unchanged.
            listener = null;
        }
    }
}
