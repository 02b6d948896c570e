/*
 * Binding for ShareToMakeMoneyDialogUtil. The constructor finds the five share rows and a spacer
 * view in source and stores them in the target's fields. It attaches one debouncing listener to
 * every row, which forwards to target.onClick. unbind() may run once: it nulls those fields and
 * detaches the listeners, and a second call throws IllegalStateException.
 */
package com.quasanex.app.huov7.share.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasanex.app.huov7.R;

public class ShareToMakeMoneyDialogUtil_ViewBinding implements Unbinder {
  private ShareToMakeMoneyDialogUtil target;

  /**
   * Holds the five clickable rows in the order they are bound below. The same array is used to
   * attach the shared listener and later to detach it.
   */
  private final LinearLayout[] clickViews = new LinearLayout[5];

  @UiThread
  public ShareToMakeMoneyDialogUtil_ViewBinding(final ShareToMakeMoneyDialogUtil target, View source) {
    this.target = target;

    target.llQzone = clickViews[0] = Utils.findRequiredViewAsType(source, R.id.ll_qzone, "field 'llQzone' and method 'onClick'", LinearLayout.class);
    target.llQq = clickViews[1] = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQq' and method 'onClick'", LinearLayout.class);
    target.llWx = clickViews[2] = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx' and method 'onClick'", LinearLayout.class);
    target.llWxCircle = clickViews[3] = Utils.findRequiredViewAsType(source, R.id.ll_wx_circle, "field 'llWxCircle' and method 'onClick'", LinearLayout.class);
    target.llCopy = clickViews[4] = Utils.findRequiredViewAsType(source, R.id.ll_copy, "field 'llCopy' and method 'onClick'", LinearLayout.class);
    // A single listener is shared by all five rows. DebouncingOnClickListener filters rapid repeat
    // clicks before doClick forwards the view to target.onClick, which can tell the rows apart by
    // the view it receives.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    for (View view : clickViews) view.setOnClickListener(click);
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
    for (View view : clickViews) view.setOnClickListener(null);
  }
}
