package com.quasanex.app.huov7.share.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasanex.app.huov7.R;

/**
 * Binds the share sheet's options (dialog_share_option_make_money) to ShareToMakeMoneyDialogUtil:
 * the five option rows are fields and call onClick; space_top is the tap-to-close area.
 */
public class ShareToMakeMoneyDialogUtil_ViewBinding implements Unbinder {
  private ShareToMakeMoneyDialogUtil target;

  private View viewLlQzone;

  private View viewLlQq;

  private View viewLlWx;

  private View viewLlWxCircle;

  private View viewLlCopy;

  @UiThread
  public ShareToMakeMoneyDialogUtil_ViewBinding(final ShareToMakeMoneyDialogUtil target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_qzone, "field 'llQzone' and method 'onClick'");
    target.llQzone = Utils.castView(view, R.id.ll_qzone, "field 'llQzone'", LinearLayout.class);
    viewLlQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onClick'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    viewLlQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onClick'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    viewLlWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_circle, "field 'llWxCircle' and method 'onClick'");
    target.llWxCircle = Utils.castView(view, R.id.ll_wx_circle, "field 'llWxCircle'", LinearLayout.class);
    viewLlWxCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onClick'");
    target.llCopy = Utils.castView(view, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
    viewLlCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.space_top = Utils.findRequiredView(source, R.id.space_top, "field 'space_top'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareToMakeMoneyDialogUtil target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llQzone = null;
    target.llQq = null;
    target.llWx = null;
    target.llWxCircle = null;
    target.llCopy = null;
    target.space_top = null;

    // The click listeners hold target; clear them so it does not outlive unbind.
    viewLlQzone.setOnClickListener(null);
    viewLlQzone = null;
    viewLlQq.setOnClickListener(null);
    viewLlQq = null;
    viewLlWx.setOnClickListener(null);
    viewLlWx = null;
    viewLlWxCircle.setOnClickListener(null);
    viewLlWxCircle = null;
    viewLlCopy.setOnClickListener(null);
    viewLlCopy = null;
  }
}
