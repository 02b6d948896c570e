package com.quasanex.app.huov7.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;

/**
 * The customer-service tip: a text, a close button and, when the caller gives an action, an
 * enter button that runs it.
 */
public class CustomerTipDialogUtil {

    @BindView(com.huozai.zaoyoutang.R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.line_devider)
    View lineDevider;

    private Dialog dialog;

    public interface OnEnterListener {
        void onEnter();
    }

    public void show(Context context, String desc, final OnEnterListener listener) {
        dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_customer_tip, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = BaseAppUtil.getDeviceWidth(context) - BaseAppUtil.dip2px(context, 60);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        tvDesc.setText(desc);
        // Without an action there is nothing to enter, so only close is shown.
        int enterVisibility = listener == null ? View.GONE : View.VISIBLE;
        tvEnter.setVisibility(enterVisibility);
        lineDevider.setVisibility(enterVisibility);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEnter();
                }
                dismiss();
            }
        });
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
