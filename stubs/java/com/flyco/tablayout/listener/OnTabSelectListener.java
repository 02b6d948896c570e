// Part of the com.flyco.tablayout stand-in: b(position) when another tab is selected, a(position) when the current one is tapped again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void b(int position);

    void a(int position);
}
