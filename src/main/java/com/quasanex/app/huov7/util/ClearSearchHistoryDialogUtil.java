/*
 * Shows a wide confirmation dialog holding a message and either a cancel/confirm pair of buttons
 * or a single acknowledge area, and passes button taps to an optional listener. show delegates to
 * showWithListener with no listener. The instance keeps the latest Dialog in a field, so dismiss
 * can close it from a button handler or from the caller.
 */
package com.quasanex.app.huov7.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;

public class ClearSearchHistoryDialogUtil {
    private Context context;
    private Dialog dialog;
    public ClearSearchHistoryDialogUtil(Context context) {
        this.context = context;
    }
    public void show(String msg,boolean showSingleButton){
        showWithListener(msg,showSingleButton,null);
    }

    public void showWithListener(final String msg, boolean showSingleButton, final OnBottonClickListener listener){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clear_search_history, null);
        dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog spans the device width less 30dp, and its height follows the content.
        layoutParams.width = BaseAppUtil.getDeviceWidth(context)-BaseAppUtil.dip2px(context,30);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView tvMsg = view.findViewById(com.huozai.zaoyoutang.R.id.tv_tip_msg);
        View llTwoBtContainer = view.findViewById(R.id.ll_two_bt_container);
        TextView tvCancel = view.findViewById(com.huozai.zaoyoutang.R.id.tv_cancel);
        TextView tvCommit = view.findViewById(com.huozai.zaoyoutang.R.id.tv_commit);
        View llIKnowContainer = view.findViewById(R.id.ll_i_know_container);
        // A null or empty msg leaves whatever text the layout already defines.
        if(!TextUtils.isEmpty(msg)){
            tvMsg.setText(msg);
        }
        // Exactly one of the two button areas is visible; true shows only the single acknowledge
        // area.
        if(showSingleButton){
            llTwoBtContainer.setVisibility(View.GONE);
            llIKnowContainer.setVisibility(View.VISIBLE);
        }else {
            llTwoBtContainer.setVisibility(View.VISIBLE);
            llIKnowContainer.setVisibility(View.GONE);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog closes; with a null listener, as show
                // passes, the tap just closes the dialog.
                if(listener!=null){
                    listener.onCancel();
                }
                dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        // The single acknowledge area never calls the listener, so onConfirm and onCancel can only
        // fire from the two-button layout.
        llIKnowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * The null check covers dismiss being called before any dialog has been shown.
     */
    public void dismiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }
    public interface OnBottonClickListener{
        public void onConfirm();
        public void onCancel();
    }
}
