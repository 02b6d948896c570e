package com.quasanex.app.huov7.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the full-screen detail pages; setupStatusBar() runs in onCreate for subclasses to style the bar. */
public abstract class ImmerseActivity extends AppCompatActivity {
    protected Context mContext = this;
    protected Activity mActivity = this;
    protected String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
    }

    protected void setupStatusBar() {
    }
}
