/*
 * Binds a GameDetailDownView to its progress bar, status text and share text under source. Clicks
 * on the progress bar and the share view are sent to the target's onClick. Those two views are
 * kept here so unbind can detach their listeners after clearing the target's fields.
 */
package com.quasanex.app.huov7.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasanex.app.huov7.R;

public class GameDetailDownView_ViewBinding implements Unbinder {
  private GameDetailDownView target;

  private View pbDownView;

  private View tvShareView;

  @UiThread
  public GameDetailDownView_ViewBinding(GameDetailDownView target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split so the raw View can also be kept and given a listener; both calls
    // throw if the view is missing or of the wrong class.
    view = Utils.findRequiredView(source, R.id.pb_down, "field 'pbDown' and method 'onClick'");
    target.pbDown = Utils.castView(view, R.id.pb_down, "field 'pbDown'", ProgressBar.class);
    pbDownView = view;
    // Both listeners call the same onClick, which can tell the views apart by the clickedView
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvDownStatus = Utils.findRequiredViewAsType(source, R.id.tv_down_status, "field 'tvDownStatus'", TextView.class);
    view = Utils.findRequiredView(source, com.huozai.zaoyoutang.R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, com.huozai.zaoyoutang.R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailDownView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbDown = null;
    target.tvDownStatus = null;
    target.tvShare = null;

    // Removing the listeners stops the kept views from calling into the released target.
    pbDownView.setOnClickListener(null);
    pbDownView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
