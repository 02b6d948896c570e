/*
 * Binds the fragment's four view fields from the inflated layout and clears them again. The
 * constructor looks up each view by id and requires it to exist with the given type. unbind nulls
 * the fields, and a second call throws because target is cleared first.
 */
package com.quasanex.app.huov7.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huozai.zaoyoutang.R;

public class StartServerListNewFragment_ViewBinding implements Unbinder {
  private StartServerListNewFragment target;

  @UiThread
  public StartServerListNewFragment_ViewBinding(StartServerListNewFragment target, View source) {
    this.target = target;

    target.tvTipMsg = Utils.findRequiredViewAsType(source, R.id.tv_tip_msg, "field 'tvTipMsg'", TextView.class);
    target.rl_day_category = Utils.findRequiredViewAsType(source, com.quasanex.app.huov7.R.id.rl_day_category, "field 'rl_day_category'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swrefresh = Utils.findRequiredViewAsType(source, R.id.swrefresh, "field 'swrefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartServerListNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what makes a repeated unbind hit the
    // exception above.
    this.target = null;

    target.tvTipMsg = null;
    target.rl_day_category = null;
    target.recyclerView = null;
    target.swrefresh = null;
  }
}
