/*
 * Wires GiftDetailActivity's views and click handling. The constructor finds each required view in
 * `source`, stores it in the activity's fields, and gives the three clickable views debouncing
 * listeners that call target.onClick. It also keeps those three views in its own fields so that
 * unbind can later clear the activity's references and detach the listeners.
 */
package com.quasanex.app.huov7.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasanex.app.huov7.view.LoadStatusView;
import com.huozai.zaoyoutang.R;

public class GiftDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private GiftDetailActivity target;

  private View ivTitleLeftView;

  private View tvTitleRightView;

  private View tvGetGiftView;

  @UiThread
  public GiftDetailActivity_ViewBinding(final GiftDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_titleLeft, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = Utils.castView(view, R.id.iv_titleLeft, "field 'ivTitleLeft'", ImageView.class);
    ivTitleLeftView = view;
    // ButterKnife's debouncing listener drops extra clicks until the main thread runs again.
    // onClick adds isFastDoubleClick on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_titleRight, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_titleRight, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.quasanex.app.huov7.R.id.tv_get_gift, "field 'tv_get_gift' and method 'onClick'");
    target.tv_get_gift = Utils.castView(view, com.quasanex.app.huov7.R.id.tv_get_gift, "field 'tv_get_gift'", TextView.class);
    tvGetGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvGiftContent = Utils.findRequiredViewAsType(source, com.quasanex.app.huov7.R.id.tv_gift_content, "field 'tvGiftContent'", TextView.class);
    target.loadview = Utils.findRequiredViewAsType(source, R.id.loadview, "field 'loadview'", LoadStatusView.class);
    target.tvGiftDesc = Utils.findRequiredViewAsType(source, com.quasanex.app.huov7.R.id.tv_gift_desc, "field 'tvGiftDesc'", TextView.class);
    // The requirement container and both lines are bound as plain Views, so no cast is checked.
    target.ll_requirement_container = Utils.findRequiredView(source, com.quasanex.app.huov7.R.id.ll_requirement_container, "field 'll_requirement_container'");
    target.tv_requirement = Utils.findRequiredViewAsType(source, com.quasanex.app.huov7.R.id.tv_requirement, "field 'tv_requirement'", TextView.class);
    target.line1 = Utils.findRequiredView(source, com.quasanex.app.huov7.R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, com.quasanex.app.huov7.R.id.line2, "field 'line2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDetailActivity target = this.target;
    // Unbinding twice is rejected here rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleLeft = null;
    target.tvTitleName = null;
    target.tvTitleRight = null;
    target.tv_get_gift = null;
    target.tvGiftContent = null;
    target.loadview = null;
    target.tvGiftDesc = null;
    target.ll_requirement_container = null;
    target.tv_requirement = null;
    target.line1 = null;
    target.line2 = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable.
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    tvGetGiftView.setOnClickListener(null);
    tvGetGiftView = null;
  }
}
