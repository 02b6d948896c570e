/*
 * Binding for MainMakeMoneyFragment. It finds the invite, description, income and friends text
 * views in source and assigns them to the target's fields. Only the invite view is wired, through
 * a debouncing listener, to target.onClick. unbind() clears the fields and that listener, and
 * throws if it runs a second time.
 */
package com.quasanex.app.huov7.share.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasanex.app.huov7.R;

public class MainMakeMoneyFragment_ViewBinding implements Unbinder {
  private MainMakeMoneyFragment target;

  /**
   * A separate reference to the invite view, so unbind can still remove its listener after
   * target.tvInvite has been set to null.
   */
  private View viewTvInvite;

  @UiThread
  public MainMakeMoneyFragment_ViewBinding(final MainMakeMoneyFragment target, View source) {
    this.target = target;

    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite' and method 'onClick'", TextView.class);
    viewTvInvite = target.tvInvite;
    viewTvInvite.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tvFriends'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMakeMoneyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvite = null;
    target.tv_des = null;
    target.tvIncome = null;
    target.tvFriends = null;

    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
  }
}
