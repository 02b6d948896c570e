/*
 * Progress dialog built in code, a padded vertical layout with a spinner over a line of text;
 * HttpCallbackDecode shows it while a request runs.
 */
package com.liang530.rxvolley;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The spinner shown while a request runs, over an optional line of text (setTitle). */
public class LoadingDialogView extends Dialog {
    private final TextView text;

    public LoadingDialogView(Context context) {
        super(context);
        // Must come before setContentView; since there is no title bar, the title text goes to the
        // TextView instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Raw pixels, not dp.
        root.setPadding(48, 48, 48, 48);
        root.addView(new ProgressBar(context));
        text = new TextView(context);
        root.addView(text);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        text.setText(title);
    }
}
