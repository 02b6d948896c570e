package com.quasanex.app.huov7.util;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** An item animator that animates nothing: every change shows at once (no flicker on notify). */
public class RecyclerViewNoAnimator extends DefaultItemAnimator {
    public RecyclerViewNoAnimator() {
        setSupportsChangeAnimations(false);
        setAddDuration(0);
        setRemoveDuration(0);
        setMoveDuration(0);
        setChangeDuration(0);
    }
}
