// Part of the com.flyco.tablayout stand-in: onTabSelect(position) when another tab is selected, onTabReselect(position) when the current one is tapped again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
