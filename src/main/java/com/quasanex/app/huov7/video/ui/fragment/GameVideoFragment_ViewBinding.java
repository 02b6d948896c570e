/*
 * Wires GameVideoFragment to its layout: the constructor finds each required view, casts it into
 * the fragment's field, and attaches click forwarding to GameVideoFragment.onClick. The five
 * clickable views are also kept in private fields so unbind() can clear their listeners after the
 * fragment's fields are nulled. unbind() may run once; a second call throws.
 */
package com.quasanex.app.huov7.video.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasanex.app.huov7.R;
import com.liang530.views.viewpager.SViewPager;

public class GameVideoFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), which also marks the bindings as cleared.
   */
  private GameVideoFragment target;

  /**
   * Kept apart from target.tv_me so its listener can still be removed after the target field is
   * cleared.
   */
  private View viewTvMe;

  private View viewIvDanmakuSwitch;

  private View viewTvHistoryVideo;

  private View viewLlDanmakuSwitchContainer;

  private View viewTvRecommendVideo;

  @UiThread
  public GameVideoFragment_ViewBinding(final GameVideoFragment target, View source) {
    this.target = target;

    View view;
    // The pager only needs a reference; it gets no click listener.
    target.vp_video = Utils.findRequiredViewAsType(source, R.id.vp_video, "field 'vp_video'", SViewPager.class);
    // tv_me's id comes from com.huozai.zaoyoutang.R and the rest from com.quasanex.app.huov7.R. Both
    // must resolve in the same layout.
    view = Utils.findRequiredView(source, com.huozai.zaoyoutang.R.id.tv_me, "field 'tv_me' and method 'onClick'");
    target.tv_me = Utils.castView(view, com.huozai.zaoyoutang.R.id.tv_me, "field 'tv_me'", TextView.class);
    viewTvMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend_video, "field 'tv_recommend_video' and method 'onClick'");
    target.tv_recommend_video = Utils.castView(view, R.id.tv_recommend_video, "field 'tv_recommend_video'", TextView.class);
    viewTvRecommendVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_video, "field 'tv_history_video' and method 'onClick'");
    target.tv_history_video = Utils.castView(view, R.id.tv_history_video, "field 'tv_history_video'", TextView.class);
    viewTvHistoryVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_danmaku_switch_container, "field 'll_danmaku_switch_container' and method 'onClick'");
    // Stored without a cast because the fragment declares this field as a plain View.
    target.ll_danmaku_switch_container = view;
    viewLlDanmakuSwitchContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_danmaku_switch, "field 'iv_danmaku_switch' and method 'onClick'");
    target.iv_danmaku_switch = Utils.castView(view, R.id.iv_danmaku_switch, "field 'iv_danmaku_switch'", ImageView.class);
    viewIvDanmakuSwitch = view;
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
    GameVideoFragment target = this.target;
    // A second unbind() fails fast instead of dereferencing listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first. The private view fields still hold the views, so their
    // listeners can be removed afterwards.
    target.vp_video = null;
    target.tv_me = null;
    target.tv_recommend_video = null;
    target.tv_history_video = null;
    target.ll_danmaku_switch_container = null;
    target.iv_danmaku_switch = null;

    // Removing each listener drops its reference to the target, so the views no longer keep the
    // fragment reachable.
    viewTvMe.setOnClickListener(null);
    viewTvMe = null;
    viewTvRecommendVideo.setOnClickListener(null);
    viewTvRecommendVideo = null;
    viewTvHistoryVideo.setOnClickListener(null);
    viewTvHistoryVideo = null;
    viewLlDanmakuSwitchContainer.setOnClickListener(null);
    viewLlDanmakuSwitchContainer = null;
    viewIvDanmakuSwitch.setOnClickListener(null);
    viewIvDanmakuSwitch = null;
  }
}
