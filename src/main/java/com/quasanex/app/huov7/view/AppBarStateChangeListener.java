package com.quasanex.app.huov7.view;

import com.google.android.material.appbar.AppBarLayout;

/** Reports an AppBarLayout's offset on every change and its state when the state changes. */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State currentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        onVerticalOffsetChanged(verticalOffset);
        State state = verticalOffset == 0 ? State.EXPANDED
                : -verticalOffset >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    /** 0 when expanded, down to minus the total scroll range when collapsed. */
    public abstract void onVerticalOffsetChanged(int verticalOffset);
}
