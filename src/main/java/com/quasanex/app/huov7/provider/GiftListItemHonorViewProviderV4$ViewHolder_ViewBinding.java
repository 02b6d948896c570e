/*
 * Connects the six view fields of the honor gift row holder to views in the inflated item layout,
 * and disconnects them again. The constructor looks each view up by id and casts it to its
 * declared widget type. unbind() releases the holder and then nulls every field, and the binding
 * cannot be used after that.
 */
package com.quasanex.app.huov7.provider;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasanex.app.huov7.R;

public class GiftListItemHonorViewProviderV4$ViewHolder_ViewBinding implements Unbinder {
  private GiftListItemHonorViewProviderV4.ViewHolder target;

  @UiThread
  public GiftListItemHonorViewProviderV4$ViewHolder_ViewBinding(
      GiftListItemHonorViewProviderV4.ViewHolder target, View source) {
    // The holder is kept so unbind() can later clear the same fields it filled here.
    this.target = target;

    // Each lookup is a required lookup. A layout that lacks any of these ids, or uses a different
    // widget type, makes the constructor throw instead of leaving a null field.
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvGiftGetCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_get_count, "field 'tvGiftGetCount'", TextView.class);
    target.tvGiftContent = Utils.findRequiredViewAsType(source, R.id.tv_gift_content, "field 'tvGiftContent'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.ll_timelimit_container = Utils.findRequiredViewAsType(source, R.id.ll_timelimit_container, "field 'll_timelimit_container'", LinearLayout.class);
    target.tv_total_recharge = Utils.findRequiredViewAsType(source, R.id.tv_total_recharge, "field 'tv_total_recharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftListItemHonorViewProviderV4.ViewHolder target = this.target;
    // A second unbind() call finds target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding no longer keeps the
    // holder reachable.
    this.target = null;

    target.tvGiftName = null;
    target.tvGiftGetCount = null;
    target.tvGiftContent = null;
    target.tvApply = null;
    target.ll_timelimit_container = null;
    target.tv_total_recharge = null;
  }
}
