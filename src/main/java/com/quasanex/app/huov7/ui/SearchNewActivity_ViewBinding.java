/*
 * Binds the search screen's views to fields of SearchNewActivity and later clears them, following
 * ButterKnife's Unbinder contract. The constructor finds twelve views under the source view and
 * casts each one to its field's type. unbind nulls those same twelve fields and drops the target.
 * The expected order is construction once, then unbind at most once.
 */
package com.quasanex.app.huov7.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasanex.app.huov7.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchNewActivity_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind runs. unbind then uses null here as its
   * already-cleared marker.
   */
  private SearchNewActivity target;

  @UiThread
  public SearchNewActivity_ViewBinding(SearchNewActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails the whole binding, and the quoted field
    // description appears in the error.
    target.rl_title_container = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rl_title_container'", RelativeLayout.class);
    // Three ids (here, swrefresh and rcy_search_result) come from a second R class rather than
    // this package's R. They must still resolve to views inside the same source hierarchy.
    target.iv_titleLeft = Utils.findRequiredViewAsType(source, com.huozai.zaoyoutang.R.id.iv_titleLeft, "field 'iv_titleLeft'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.llHotSearch = Utils.findRequiredViewAsType(source, R.id.ll_hot_search, "field 'llHotSearch'", LinearLayout.class);
    target.llSearchHistoryTitle = Utils.findRequiredViewAsType(source, R.id.ll_search_history_title, "field 'llSearchHistoryTitle'", LinearLayout.class);
    target.tv_clear_history = Utils.findRequiredViewAsType(source, R.id.tv_clear_history, "field 'tv_clear_history'", TextView.class);
    target.tfl_history = Utils.findRequiredViewAsType(source, R.id.tfl_history, "field 'tfl_history'", TagFlowLayout.class);
    target.tv_hot_search_title = Utils.findRequiredViewAsType(source, R.id.tv_hot_search_title, "field 'tv_hot_search_title'", TextView.class);
    target.rcyHotSearch = Utils.findRequiredViewAsType(source, R.id.rcy_hot_search, "field 'rcyHotSearch'", RecyclerView.class);
    target.swrefresh = Utils.findRequiredViewAsType(source, com.huozai.zaoyoutang.R.id.swrefresh, "field 'swrefresh'", SwipeRefreshLayout.class);
    target.rcySearchResult = Utils.findRequiredViewAsType(source, com.huozai.zaoyoutang.R.id.rcy_search_result, "field 'rcySearchResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNewActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any repeated call hits the guard
    // above.
    this.target = null;

    target.rl_title_container = null;
    target.iv_titleLeft = null;
    target.et_search = null;
    target.tv_search = null;
    target.llHotSearch = null;
    target.llSearchHistoryTitle = null;
    target.tv_clear_history = null;
    target.tfl_history = null;
    target.tv_hot_search_title = null;
    target.rcyHotSearch = null;
    target.swrefresh = null;
    target.rcySearchResult = null;
  }
}
