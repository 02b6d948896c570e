package com.quasanex.app.huov7.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasanex.app.huov7.R;

/**
 * Covers a page's content while it loads: a spinner while loading, a "failed, tap to retry" text
 * after a failure (a tap calls the {@link OnLoadRefreshListener}), and nothing (gone) on success.
 * A new view starts in the loading state.
 */
public class LoadStatusView extends FrameLayout {

    public interface OnLoadRefreshListener {
        void onLoadRefresh();
    }

    private LinearLayout loadingView;
    private TextView failView;
    private OnLoadRefreshListener onLoadRefreshListener;

    public LoadStatusView(Context context) {
        super(context);
        init(context);
    }

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.base_load_background));
        // Taps on the cover must not reach the content under it.
        setClickable(true);
        int textColor = ContextCompat.getColor(context, R.color.base_load_text);

        loadingView = new LinearLayout(context);
        loadingView.setOrientation(LinearLayout.VERTICAL);
        loadingView.setGravity(Gravity.CENTER_HORIZONTAL);
        ProgressBar progressBar = new ProgressBar(context);
        loadingView.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView loadingText = new TextView(context);
        loadingText.setText(R.string.base_load_loading);
        loadingText.setTextColor(textColor);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
        loadingView.addView(loadingText, textParams);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        failView = new TextView(context);
        failView.setText(R.string.base_load_fail);
        failView.setTextColor(textColor);
        failView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        failView.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        failView.setPadding(pad, pad, pad, pad);
        failView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLoadRefreshListener != null) {
                    onLoadRefreshListener.onLoadRefresh();
                }
            }
        });
        addView(failView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        showLoading();
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        failView.setVisibility(GONE);
    }

    public void showFail() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        failView.setVisibility(VISIBLE);
    }

    public void showSuccess() {
        setVisibility(GONE);
    }

    public void setOnLoadRefreshListener(OnLoadRefreshListener listener) {
        this.onLoadRefreshListener = listener;
    }
}
