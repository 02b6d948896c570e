/*
 * Shows a one-off tip dialog. Each show call inflates the layout, binds the annotated fields to it
 * and wires close to dismiss and enter to the caller's action followed by dismiss. The fields are
 * rebound on every call, so they refer to the most recently shown dialog.
 */
package com.quasanex.app.huov7.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasanex.app.huov7.R;

/**
 * The customer-service tip: a text, a close button and an enter button that runs the caller's action.
 */
public class CustomerTipDialogUtil {

    /**
     * The id is taken from the R class named here, not from the app's imported R.
     */
    @BindView(com.huozai.zaoyoutang.R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.line_devider)
    View lineDevider;

    /**
     * desc fills the text view; onEnter runs only when enter is tapped, and closing skips it.
     */
    public void show(Context context, String desc, final Runnable onEnter) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_customer_tip, null);
        // Must come before the fields are used, since they stay null until bound.
        ButterKnife.bind(this, view);
        // The view is inflated without a parent, so the dialog supplies its container.
        final Dialog dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(view);
        tvDesc.setText(desc);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs before the dialog closes.
                onEnter.run();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
