/*
 * Wires a DownloadingListItem to the child views of its inflated layout. The constructor looks up
 * each required view by resource ID under source, checks its class and stores it in the matching
 * field of the target. Later, unbind nulls those fields and the stored target.
 */
package com.quasanex.app.huov7.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huozai.zaoyoutang.R;
import com.liang530.views.imageview.roundedimageview.RoundedImageView;

public class DownloadingListItem_ViewBinding implements Unbinder {
  private DownloadingListItem target;

  @UiThread
  public DownloadingListItem_ViewBinding(DownloadingListItem target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.ivGameImg = Utils.findRequiredViewAsType(source, R.id.iv_game_img, "field 'ivGameImg'", RoundedImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.gameTagView = Utils.findRequiredViewAsType(source, com.quasanex.app.huov7.R.id.gameTagView, "field 'gameTagView'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.pbDown = Utils.findRequiredViewAsType(source, com.quasanex.app.huov7.R.id.pb_down, "field 'pbDown'", ProgressBar.class);
    target.tvDownStatus = Utils.findRequiredViewAsType(source, com.quasanex.app.huov7.R.id.tv_down_status, "field 'tvDownStatus'", TextView.class);
    target.gameListItem = Utils.findRequiredViewAsType(source, com.quasanex.app.huov7.R.id.game_list_item, "field 'gameListItem'", RelativeLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, com.quasanex.app.huov7.R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.rPb = Utils.findRequiredViewAsType(source, com.quasanex.app.huov7.R.id.rPb, "field 'rPb'", RoundProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingListItem target = this.target;
    // The null check makes unbind one-shot: a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the item's references to its views; the item must not use them
    // after this.
    target.ivGameImg = null;
    target.tvGameName = null;
    target.gameTagView = null;
    target.tvProgress = null;
    target.pbDown = null;
    target.tvDownStatus = null;
    target.gameListItem = null;
    target.ivCheck = null;
    target.rPb = null;
  }
}
