package com.quasanex.app.huov7.share.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasanex.app.huov7.R;

/**
 * Binds MainMakeMoneyFragment's views and the invite click to fragment_main_make_money.
 */
public class MainMakeMoneyFragment_ViewBinding implements Unbinder {
  private MainMakeMoneyFragment target;

  private View viewTvInvite;

  @UiThread
  public MainMakeMoneyFragment_ViewBinding(final MainMakeMoneyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onClick'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    viewTvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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

    // The click listeners hold target; clear them so it does not outlive unbind.
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
  }
}
