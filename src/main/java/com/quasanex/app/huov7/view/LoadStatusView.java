/*
 * Covers a page while it loads. Construction shows a spinner with a loading label. showFail swaps
 * it for a retry text whose click calls the registered OnLoadRefreshListener, and showSuccess
 * hides the whole cover. show keeps exactly one of the two children visible.
 */
package com.quasanex.app.huov7.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Covers a page while it loads: a spinner, then "failed, tap to retry" (its last child) or nothing (gone). */
public class LoadStatusView extends FrameLayout {
    public interface OnLoadRefreshListener {
        void onLoadRefresh();
    }

    private final LinearLayout loading;
    private final TextView fail;
    /**
     * May be null, in which case a tap on the retry text does nothing.
     */
    private OnLoadRefreshListener listener;

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF5F5F5);
        setClickable(true); // taps on the cover must not reach the content under it
        loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.addView(new ProgressBar(context));
        loading.addView(text(context, "加载中…"));
        // Both children are centred in the same frame, and show lets only one of them be visible
        // at a time.
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fail = text(context, "加载失败，点击重试");
        fail.setPadding(32, 32, 32, 32);
        fail.setOnClickListener(v -> {
            if (listener != null) listener.onLoadRefresh();
        });
        addView(fail, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts in the loading state, so the covered page shows the spinner until the first
        // result arrives.
        showLoading();
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF666666);
        return view;
    }

    public void showLoading() {
        show(false);
    }

    public void showFail() {
        show(true);
    }

    public void showSuccess() {
        // GONE rather than INVISIBLE, so the cover neither takes space nor receives touches.
        setVisibility(GONE);
    }

    private void show(boolean failed) {
        // Making the cover visible first lets showLoading or showFail bring it back after
        // showSuccess hid it.
        setVisibility(VISIBLE);
        loading.setVisibility(failed ? GONE : VISIBLE);
        fail.setVisibility(failed ? VISIBLE : GONE);
    }

    public void setOnLoadRefreshListener(OnLoadRefreshListener listener) {
        this.listener = listener;
    }
}
