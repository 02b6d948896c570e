/*
 * Binds the views of a CustomerTipDialogUtil to its fields from a source view and clears them
 * again on unbind. The constructor looks up each view by id and fails if one is missing or has the
 * wrong type. unbind nulls every bound field and may run only once per binding.
 */
package com.quasanex.app.huov7.util;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huozai.zaoyoutang.R;

public final class CustomerTipDialogUtil_ViewBinding implements Unbinder {
  private CustomerTipDialogUtil target;

  @UiThread
  public CustomerTipDialogUtil_ViewBinding(CustomerTipDialogUtil target, View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, com.quasanex.app.huov7.R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvEnter = Utils.findRequiredViewAsType(source, com.quasanex.app.huov7.R.id.tv_enter, "field 'tvEnter'", TextView.class);
    target.lineDevider = Utils.findRequiredView(source, com.quasanex.app.huov7.R.id.line_devider, "field 'lineDevider'");
  }

  @Override
  public void unbind() {
    CustomerTipDialogUtil target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tvClose = null;
    target.tvEnter = null;
    target.lineDevider = null;
  }
}
