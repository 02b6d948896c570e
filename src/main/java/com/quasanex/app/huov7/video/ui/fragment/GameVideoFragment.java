/*
 * Hosts the two-tab video screen (recommended and history) with a danmaku toggle, a "me" button
 * and a close button. Tab headers, swipes and EventBus events all drive one ViewPager and keep the
 * static selectedPage in step with it. The history tab is reached only after a login check: a
 * header tap asks the server "user/isLogin", while a swipe goes through AuthLoginUtil and bounces
 * back to page 0 if that check fails. Page changes post VideoStopPlayEvent so players can pause or
 * resume, and danmaku state is saved in SP and shared through DanmakuOpenOrCloseEvent. EventBus
 * registration lasts from onCreateViewLazy() to onDestroyViewLazy().
 */
package com.quasanex.app.huov7.video.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.shop.model.CommPageRequstBean;
import com.quasanex.app.huov7.ui.AccountManageActivity;
import com.quasanex.app.huov7.util.AuthLoginUtil;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.video.model.DanmakuOpenOrCloseEvent;
import com.quasanex.app.huov7.video.model.LoginCancelEvent;
import com.quasanex.app.huov7.video.model.VideoStopPlayEvent;
import com.quasanex.app.huov7.video.provider.GameVideoPagerAdapter;
import com.game.sdk.SdkConstant;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.log.L;
import com.game.sdk.util.GsonUtil;
import com.kymjs.rxvolley.RxVolley;
import com.liang530.log.SP;
import com.liang530.views.viewpager.SViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏视频主界面
 */
public class GameVideoFragment extends AutoLazyFragment {

    @BindView(R.id.vp_video)
    SViewPager vp_video;

    @BindView(com.huozai.zaoyoutang.R.id.tv_me)
    TextView tv_me;

    @BindView(R.id.tv_recommend_video)
    TextView tv_recommend_video;

    @BindView(R.id.tv_history_video)
    TextView tv_history_video;

    @BindView(R.id.iv_danmaku_switch)
    ImageView iv_danmaku_switch;

    @BindView(R.id.ll_danmaku_switch_container)
    View ll_danmaku_switch_container;

    /**
     * Looked up by hand in initView(), not through view binding.
     */
    ImageView closeView;

    private GameVideoPagerAdapter pagerAdapter;

    private String logTag = "GameVideoFragment";

    /**
     * Static, so it is shared across instances. 0 means recommended and 1 means history, matching
     * GameVideoPagerAdapter positions.
     */
    public static int selectedPage = 0;

    /**
     * Switches to history only once the server confirms the login. On failure the code is only
     * logged and the pager stays where it was.
     */
    private void checkLogin() {
        CommPageRequstBean reqBean = new CommPageRequstBean();
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(reqBean));
        HttpCallbackDecode<Object> callback = new HttpCallbackDecode<Object>(getContext(), httpParamsBuild.getAuthkey()){
            @Override
            public void onDataSuccess(Object data) {
                if (!isAdded()) return; // the page was left before the answer came
                // Setting selectedPage before setCurrentItem(1) keeps it right even if
                // onPageSelected does not fire, for instance when page 1 is already current.
                selectedPage = 1;
                tv_recommend_video.setTextColor(getResources().getColor(R.color.white_59_white));
                tv_history_video.setTextColor(getResources().getColor(R.color.white));
                vp_video.setCurrentItem(1);
                EventBus.getDefault().post(new VideoStopPlayEvent(true));
            }

            @Override
            public void onFailure(String code, String msg) {
                L.log(logTag, code + " " + msg);
            }

            @Override
            public void onDataSuccess(Object data, String code, String msg) {
                super.onDataSuccess(data, code, msg);
            }
        };
        callback.setShowTs(true);
        callback.setLoadingCancel(false);
        callback.setShowLoading(false);
        RxVolley.post(AppApi.getUrl("user/isLogin"), httpParamsBuild.getHttpParams(), callback);
    }


    @OnClick({R.id.tv_recommend_video, R.id.tv_history_video, R.id.ll_danmaku_switch_container, R.id.iv_danmaku_switch, com.huozai.zaoyoutang.R.id.tv_me})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recommend_video:
                selectedPage = 0;
                // Tells listeners that playback on page 0 may resume before the pager actually
                // moves.
                EventBus.getDefault().post(new VideoStopPlayEvent(false, 0));
                tv_recommend_video.setTextColor(getResources().getColor(R.color.white));
                tv_history_video.setTextColor(getResources().getColor(R.color.white_59_white));
                vp_video.setCurrentItem(0);
                break;
            case R.id.ll_danmaku_switch_container:
            case R.id.iv_danmaku_switch:
                // Flips the state, redraws the icon, saves it under "danmakuIsOpen" with a
                // synchronous commit, then broadcasts it. The broadcast carries logTag, so this
                // fragment's own subscriber ignores it and no loop forms.
                danmakuOpen = !danmakuOpen;
                updateDanmakuSwitchImage();
                SP.putBoolean("danmakuIsOpen",danmakuOpen).commit();
                EventBus.getDefault().post(new DanmakuOpenOrCloseEvent(danmakuOpen,logTag));
                break;
            case R.id.tv_history_video:
                // The history header does not move the pager itself; checkLogin() does that only
                // after the server confirms the login.
                checkLogin();
                break;
            case com.huozai.zaoyoutang.R.id.tv_me:
                // Debounced so a double tap does not start two login checks or open two screens.
                if(!CommonUtil.isFastDoubleClick()) {
                    AuthLoginUtil.getInstance().checkLogin(mContext, new AuthLoginUtil.OnLoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            AccountManageActivity.start(mContext);
                        }

                        @Override
                        public void onLoginFailed(String error) {
                            AuthLoginUtil.getInstance().startLogin(mContext, false);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Default only; initView() overwrites it from SP, or forces it false in video-only mode.
     */
    private boolean danmakuOpen = true;

    private void updateDanmakuSwitchImage() {
        if (danmakuOpen) {
            iv_danmaku_switch.setImageResource(R.mipmap.danmaku_open_bg);
        } else {
            iv_danmaku_switch.setImageResource(R.mipmap.danmaku_close_bg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCancelEvent(LoginCancelEvent loginCancelEvent) {
        if (selectedPage == 1) {
            vp_video.setCurrentItem(0);
            selectedPage = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDanmakuOpenOrCloseEvent(DanmakuOpenOrCloseEvent danmakuEvent) {
        //从历史播放页返回过来的点击事件回传
        if (danmakuEvent.getTag().equals("HistoryVideoPlayActivity")) {
            danmakuOpen = danmakuEvent.isOpen();
            updateDanmakuSwitchImage();
        }
    }

    private void initView() {
        if(SdkConstant.isOnlyShowVideo){
            tv_me.setVisibility(View.VISIBLE);
            ll_danmaku_switch_container.setVisibility(View.GONE);
            // In video-only mode the switch is hidden and danmaku stays off for this view, but the
            // saved preference is not changed.
            danmakuOpen=false;
        }else{
            tv_me.setVisibility(View.GONE);
            ll_danmaku_switch_container.setVisibility(View.VISIBLE);
            danmakuOpen = SP.getBoolean("danmakuIsOpen", true);
        }
        // Reuses the adapter when the view is rebuilt, so the same child fragments are kept.
        if(pagerAdapter == null) {
            pagerAdapter = new GameVideoPagerAdapter(getChildFragmentManager());
        }

        closeView=(ImageView) findViewById(R.id.iv_video_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭视频播放
               getActivity().finish();
            }
        });
        vp_video.setCanScroll(true);
        // A limit of 2 covers both pages, so neither tab's fragment is torn down when the other is
        // shown.
        vp_video.setOffscreenPageLimit(2);
        vp_video.setAdapter(pagerAdapter);
        vp_video.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only when the scroll settles, so a half-finished swipe does not send stop
                // or play events.
                if(state ==ViewPager.SCROLL_STATE_IDLE){
                    if(vp_video.getCurrentItem() == 0){
                        EventBus.getDefault().post(new VideoStopPlayEvent(false, 0));
                    }else{
                        EventBus.getDefault().post(new VideoStopPlayEvent(true));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Set before the login check, so after a failed check selectedPage is briefly 1
                // until setCurrentItem(0) fires onPageSelected(0) and resets it.
                selectedPage = position;
                if (position == 0) {
                    tv_recommend_video.setTextColor(getResources().getColor(R.color.white));
                    tv_history_video.setTextColor(getResources().getColor(R.color.white_59_white));
                    iv_danmaku_switch.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    AuthLoginUtil.getInstance().checkLogin(mContext, new AuthLoginUtil.OnLoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            tv_recommend_video.setTextColor(getResources().getColor(R.color.white_59_white));
                            tv_history_video.setTextColor(getResources().getColor(R.color.white));
                            iv_danmaku_switch.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoginFailed(String error) {
                            tv_recommend_video.setTextColor(getResources().getColor(R.color.white));
                            tv_history_video.setTextColor(getResources().getColor(R.color.white_59_white));
                            // Moving back to page 0 triggers onPageSelected(0), which resets
                            // selectedPage and shows the switch again before the login screen
                            // opens.
                            vp_video.setCurrentItem(0);
                            AuthLoginUtil.getInstance().startLogin(mContext, false);
                        }
                    });
                }
            }
        });
        // Brings the icon in line with the danmakuOpen value just loaded above.
        updateDanmakuSwitchImage();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_game_video);
        // Registration must come before initView, and onDestroyViewLazy() must unregister, or events keep arriving
        // at a dead fragment.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with register() in onCreateViewLazy(). Without it, the bus keeps a reference to
        // this fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }
}
