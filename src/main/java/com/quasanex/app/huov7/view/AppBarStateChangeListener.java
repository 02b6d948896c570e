package com.quasanex.app.huov7.view;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports an AppBarLayout's offset on every change and its state (expanded / collapsed / between)
 * when the state changes.
 */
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
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    /** The bar became fully expanded, fully collapsed, or is between the two (IDLE). */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    /** The bar's offset: 0 when expanded, down to minus the total scroll range when collapsed. */
    public abstract void onVerticalOffsetChanged(int verticalOffset);
}
