// A small replacement for the tab listener of the com.flyco.tablayout library, which can't be had here.
// Written from the app's callers: b(position) is called when a tab becomes selected, a(position)
// when the tab already selected is tapped again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** A tab other than the current one was selected. */
    void b(int position);

    /** The current tab was tapped again. */
    void a(int position);
}
