package com.quasanex.app.huov7.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Covers a page while it loads: a spinner, then "failed, tap to retry" or nothing (gone). */
public class LoadStatusView extends LinearLayout {
    public interface OnLoadRefreshListener {
        void onLoadRefresh();
    }

    private final ProgressBar progress;
    private final TextView text;
    private OnLoadRefreshListener listener;

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFF5F5F5);
        setClickable(true); // taps on the cover must not reach the content under it
        progress = new ProgressBar(context);
        addView(progress);
        text = new TextView(context);
        text.setTextColor(0xFF666666);
        text.setPadding(0, 24, 0, 24);
        text.setOnClickListener(v -> {
            if (progress.getVisibility() == GONE && listener != null) listener.onLoadRefresh();
        });
        addView(text);
        showLoading();
    }

    public void showLoading() {
        show(VISIBLE, "加载中…");
    }

    public void showFail() {
        show(GONE, "加载失败，点击重试");
    }

    public void showSuccess() {
        setVisibility(GONE);
    }

    private void show(int spinner, String message) {
        setVisibility(VISIBLE);
        progress.setVisibility(spinner);
        text.setText(message);
    }

    public void setOnLoadRefreshListener(OnLoadRefreshListener listener) {
        this.listener = listener;
    }
}
