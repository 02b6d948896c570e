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
 * Binds GameWelfareFragment's views and click handlers to fragment_game_welfare. Every lookup is
 * required, so the layout must hold each id; unbind clears the fields and the listeners.
 */
public class GameWelfareFragment_ViewBinding implements Unbinder {
  private GameWelfareFragment target;

  private View viewTvTabCommonGift;

  private View viewTvTabTimelimitGift;

  private View viewTvTabHonorGift;

  private View viewLlSeeHistoryActivity;

  private View viewIvSeeAll;

  private View viewIvRebateApply;

  private View viewTvRebateApply;

  private View viewLlAllRebateContainer;

  private View viewTvClickFeedback;

  private View viewLlWelfareContent;

  @UiThread
  public GameWelfareFragment_ViewBinding(final GameWelfareFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tab_common_gift, "field 'tv_tab_common_gift' and method 'onClick'");
    target.tv_tab_common_gift = Utils.castView(view, R.id.tv_tab_common_gift, "field 'tv_tab_common_gift'", TextView.class);
    viewTvTabCommonGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_timelimit_gift, "field 'tv_tab_timelimit_gift' and method 'onClick'");
    target.tv_tab_timelimit_gift = Utils.castView(view, R.id.tv_tab_timelimit_gift, "field 'tv_tab_timelimit_gift'", TextView.class);
    viewTvTabTimelimitGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_honor_gift, "field 'tv_tab_honor_gift' and method 'onClick'");
    target.tv_tab_honor_gift = Utils.castView(view, R.id.tv_tab_honor_gift, "field 'tv_tab_honor_gift'", TextView.class);
    viewTvTabHonorGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vp_gift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'vp_gift'", CustomViewPagerNew.class);
    target.ll_my_gift_list = Utils.findRequiredViewAsType(source, R.id.ll_my_gift_list, "field 'll_my_gift_list'", LinearLayout.class);
    target.cv_rebate_container = Utils.findRequiredViewAsType(source, R.id.cv_rebate_container, "field 'cv_rebate_container'", CardView.class);
    target.expandTextRebate = Utils.findRequiredViewAsType(source, R.id.expand_text_rebate, "field 'expandTextRebate'", ExpandableTextView.class);
    target.iv_rebate_tip = Utils.findRequiredViewAsType(source, R.id.iv_rebate_tip, "field 'iv_rebate_tip'", ImageView.class);
    target.tv_apply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tv_apply'", TextView.class);
    target.ll_rebate_container = Utils.findRequiredView(source, R.id.ll_rebate_container, "field 'll_rebate_container'");
    target.cv_conpon = Utils.findRequiredViewAsType(source, R.id.cv_conpon, "field 'cv_conpon'", CardView.class);
    target.rlv_coupons = Utils.findRequiredViewAsType(source, R.id.rlv_coupons, "field 'rlv_coupons'", RecyclerView.class);
    target.tv_conpon_explain = Utils.findRequiredViewAsType(source, R.id.tv_conpon_explain, "field 'tv_conpon_explain'", TextView.class);
    target.cv_activities_container = Utils.findRequiredViewAsType(source, R.id.cv_activities_container, "field 'cv_activities_container'", CardView.class);
    view = Utils.findRequiredView(source, R.id.ll_see_history_activity, "field 'll_see_history_activity' and method 'onClick'");
    target.ll_see_history_activity = view;
    viewLlSeeHistoryActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_see_all, "field 'iv_see_all' and method 'onClick'");
    target.iv_see_all = Utils.castView(view, R.id.iv_see_all, "field 'iv_see_all'", ImageView.class);
    viewIvSeeAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlv_game_activities = Utils.findRequiredViewAsType(source, R.id.rlv_game_activities, "field 'rlv_game_activities'", RecyclerView.class);
    target.ll_gift_title_container = Utils.findRequiredViewAsType(source, R.id.ll_gift_title_container, "field 'll_gift_title_container'", LinearLayout.class);
    target.rl_activity_title = Utils.findRequiredView(source, R.id.rl_activity_title, "field 'rl_activity_title'");
    view = Utils.findRequiredView(source, R.id.iv_rebate_apply, "method 'onClick'");
    viewIvRebateApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rebate_apply, "method 'onClick'");
    viewTvRebateApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_rebate_container, "method 'onClick'");
    viewLlAllRebateContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_feedback, "method 'onClick'");
    viewTvClickFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The fragment's @OnClick lists this id as the number 2131297109 (0x7f090355);
    // res/values/public.xml pins ll_welfare_content to that value. onClick has no case for it.
    view = Utils.findRequiredView(source, R.id.ll_welfare_content, "method 'onClick'");
    viewLlWelfareContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameWelfareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    viewTvTabCommonGift.setOnClickListener(null);
    viewTvTabCommonGift = null;
    viewTvTabTimelimitGift.setOnClickListener(null);
    viewTvTabTimelimitGift = null;
    viewTvTabHonorGift.setOnClickListener(null);
    viewTvTabHonorGift = null;
    viewLlSeeHistoryActivity.setOnClickListener(null);
    viewLlSeeHistoryActivity = null;
    viewIvSeeAll.setOnClickListener(null);
    viewIvSeeAll = null;
    viewIvRebateApply.setOnClickListener(null);
    viewIvRebateApply = null;
    viewTvRebateApply.setOnClickListener(null);
    viewTvRebateApply = null;
    viewLlAllRebateContainer.setOnClickListener(null);
    viewLlAllRebateContainer = null;
    viewTvClickFeedback.setOnClickListener(null);
    viewTvClickFeedback = null;
    viewLlWelfareContent.setOnClickListener(null);
    viewLlWelfareContent = null;
  }
}
