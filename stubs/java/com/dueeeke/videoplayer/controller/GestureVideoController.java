// Part of a plain stand-in for the com.dueeeke.videoplayer library, which can't be had here.
// A controller base for controllers that would take gestures; the stand-in adds nothing to
// BaseVideoController (taps go to the VideoView's own click listener).
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;

public abstract class GestureVideoController extends BaseVideoController {

    public GestureVideoController(Context context) {
        super(context);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
