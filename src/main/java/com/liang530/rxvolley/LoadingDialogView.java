package com.liang530.rxvolley;

import android.app.ProgressDialog;
import android.content.Context;

/** The spinner shown while a request runs. */
public class LoadingDialogView extends ProgressDialog {
    public LoadingDialogView(Context context) {
        super(context);
    }
}
