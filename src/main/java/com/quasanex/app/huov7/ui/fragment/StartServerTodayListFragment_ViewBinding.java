/*
 * Binds the today server list's six views into the fragment's fields and clears them again. The
 * constructor takes the target and its inflated root on the UI thread, and unbind nulls the same
 * fields once. No click handlers are wired here.
 */
package com.quasanex.app.huov7.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasanex.app.huov7.R;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.quasanex.app.huov7.view.LoadStatusView;

public class StartServerTodayListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private StartServerTodayListFragment target;

  @UiThread
  public StartServerTodayListFragment_ViewBinding(final StartServerTodayListFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at bind time.
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.rl_time_category = Utils.findRequiredViewAsType(source, R.id.rl_time_category, "field 'rl_time_category'", RecyclerView.class);
    target.sticky_layout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'sticky_layout'", StickyHeaderLayout.class);
    // Stored as a plain View, with no type check.
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.ll_data_container = Utils.findRequiredView(source, R.id.ll_data_container, "field 'll_data_container'");
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartServerTodayListFragment target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so no further unbind can reach the fragment.
    this.target = null;

    target.rl_list = null;
    target.rl_time_category = null;
    target.sticky_layout = null;
    target.empty_view = null;
    target.ll_data_container = null;
    target.loadingView = null;
  }
}
