package com.quasanex.app.huov7.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the full-screen detail pages. {@link #mContext} and {@link #mActivity} both point at this
 * activity and are set before the subclass's onCreate body runs; {@link #setupStatusBar()} is called
 * from onCreate so a subclass can style the status bar.
 */
public class ImmerseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Activity mActivity;
    protected String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        super.onCreate(savedInstanceState);
        setupStatusBar();
    }

    /** Styles the status bar; the default leaves it as the theme sets it. */
    protected void setupStatusBar() {
    }
}
