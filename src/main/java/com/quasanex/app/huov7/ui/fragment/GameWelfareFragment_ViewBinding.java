/*
 * Binds a welfare fragment's views and clicks: it looks up the views in the inflated source,
 * stores them in the fragment's fields and wires ten views to the fragment's onClick. The
 * constructor must run once the fragment's layout exists, on the UI thread. unbind reverses the
 * work: it nulls every field, drops the click listeners and leaves the binding unusable. Several
 * ids are both clickable and stored in fields, so they are looked up twice, once in each pass.
 */
package com.quasanex.app.huov7.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasanex.app.huov7.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.quasanex.app.huov7.view.CustomViewPagerNew;

/**
 * Holds the fragment only between construction and unbind; a null target marks a binding that is
 * already cleared.
 */
public class GameWelfareFragment_ViewBinding implements Unbinder {
  private GameWelfareFragment target;

  // The fragment's @OnClick lists ll_welfare_content as the number 2131297109 (0x7f090355);
  // res/values/public.xml pins the id to that value. onClick has no case for it.
  private static final int[] CLICK_IDS = {R.id.tv_tab_common_gift, R.id.tv_tab_timelimit_gift, R.id.tv_tab_honor_gift,
      R.id.ll_see_history_activity, R.id.iv_see_all, R.id.iv_rebate_apply, R.id.tv_rebate_apply,
      R.id.ll_all_rebate_container, R.id.tv_click_feedback, R.id.ll_welfare_content};

  /**
   * Index i holds the view found for CLICK_IDS[i], so unbind can remove each listener without
   * searching again.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public GameWelfareFragment_ViewBinding(final GameWelfareFragment target, View source) {
    this.target = target;

    // One debouncing listener is shared by every clickable view, so each tab, button and container
    // reaches the same target.onClick, which must tell them apart by view id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // findRequiredView throws when an id is missing from the layout, so all ten ids must be
    // present in the inflated layout.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(click);
    }
    // Each typed lookup also checks the view's class and fails at bind time if the layout declares
    // a different widget.
    target.tv_tab_common_gift = Utils.findRequiredViewAsType(source, R.id.tv_tab_common_gift, "field 'tv_tab_common_gift'", TextView.class);
    target.tv_tab_timelimit_gift = Utils.findRequiredViewAsType(source, R.id.tv_tab_timelimit_gift, "field 'tv_tab_timelimit_gift'", TextView.class);
    target.tv_tab_honor_gift = Utils.findRequiredViewAsType(source, R.id.tv_tab_honor_gift, "field 'tv_tab_honor_gift'", TextView.class);
    target.vp_gift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'vp_gift'", CustomViewPagerNew.class);
    target.ll_my_gift_list = Utils.findRequiredViewAsType(source, R.id.ll_my_gift_list, "field 'll_my_gift_list'", LinearLayout.class);
    target.cv_rebate_container = Utils.findRequiredViewAsType(source, R.id.cv_rebate_container, "field 'cv_rebate_container'", CardView.class);
    target.expandTextRebate = Utils.findRequiredViewAsType(source, R.id.expand_text_rebate, "field 'expandTextRebate'", ExpandableTextView.class);
    target.iv_rebate_tip = Utils.findRequiredViewAsType(source, R.id.iv_rebate_tip, "field 'iv_rebate_tip'", ImageView.class);
    target.tv_apply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tv_apply'", TextView.class);
    // Stored as a plain View, with no type check, unlike most fields here.
    target.ll_rebate_container = Utils.findRequiredView(source, R.id.ll_rebate_container, "field 'll_rebate_container'");
    target.cv_conpon = Utils.findRequiredViewAsType(source, R.id.cv_conpon, "field 'cv_conpon'", CardView.class);
    target.rlv_coupons = Utils.findRequiredViewAsType(source, R.id.rlv_coupons, "field 'rlv_coupons'", RecyclerView.class);
    target.tv_conpon_explain = Utils.findRequiredViewAsType(source, R.id.tv_conpon_explain, "field 'tv_conpon_explain'", TextView.class);
    target.cv_activities_container = Utils.findRequiredViewAsType(source, R.id.cv_activities_container, "field 'cv_activities_container'", CardView.class);
    // Looked up again here, after the click loop, because it is both clickable and a field.
    target.ll_see_history_activity = Utils.findRequiredView(source, R.id.ll_see_history_activity, "field 'll_see_history_activity'");
    target.iv_see_all = Utils.findRequiredViewAsType(source, R.id.iv_see_all, "field 'iv_see_all'", ImageView.class);
    target.rlv_game_activities = Utils.findRequiredViewAsType(source, R.id.rlv_game_activities, "field 'rlv_game_activities'", RecyclerView.class);
    target.ll_gift_title_container = Utils.findRequiredViewAsType(source, R.id.ll_gift_title_container, "field 'll_gift_title_container'", LinearLayout.class);
    target.rl_activity_title = Utils.findRequiredView(source, R.id.rl_activity_title, "field 'rl_activity_title'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GameWelfareFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding is marked as spent even if a later step fails.
    this.target = null;

    target.tv_tab_common_gift = null;
    target.tv_tab_timelimit_gift = null;
    target.tv_tab_honor_gift = null;
    target.vp_gift = null;
    target.ll_my_gift_list = null;
    target.cv_rebate_container = null;
    target.expandTextRebate = null;
    target.iv_rebate_tip = null;
    target.tv_apply = null;
    target.ll_rebate_container = null;
    target.cv_conpon = null;
    target.rlv_coupons = null;
    target.tv_conpon_explain = null;
    target.cv_activities_container = null;
    target.ll_see_history_activity = null;
    target.iv_see_all = null;
    target.rlv_game_activities = null;
    target.ll_gift_title_container = null;
    target.rl_activity_title = null;

    // The click listeners hold target; clear them so it does not outlive unbind.
    for (View view : clickViews) view.setOnClickListener(null);
  }
}
