/*
 * Shows a game's welfare page: three gift tabs in a pager, a rebate card, a horizontal coupon list
 * and a collapsible list of game activities. initViews reads the arguments, builds every view and
 * starts the activity and coupon requests, while onStartLazy fills the rebate card from the shared
 * SdkConstant.rebateInfoBean. Taking a coupon runs a chain of callbacks: login check, an optional
 * honor VIP level check, a real-name check, the small account list, the take request and finally a
 * message request that reloads the coupons. The selectedCoupon, accountDialog and loadingDialog
 * fields carry state between those steps. loadingDialog is shown when the chain starts and is
 * cancelled in the login, level, verification and account-list failure branches and before the
 * account dialog opens.
 */
package com.quasanex.app.huov7.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.adapter.WelfareCouponAdapter;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.comment.model.EmptyBean;
import com.quasanex.app.huov7.coupon.model.GetConponAccountList;
import com.quasanex.app.huov7.coupon.model.GetConponAccountListRequest;
import com.quasanex.app.huov7.coupon.ui.dialog.DialogConponGetAccount;
import com.quasanex.app.huov7.coupon.ui.dialog.DialogConponexplain;
import com.quasanex.app.huov7.feedback.ui.FeedBackApplyActivity;
import com.quasanex.app.huov7.honor_vip.model.HonorVipLevelResultBean;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.CommonGiftEvent;
import com.quasanex.app.huov7.model.GameActivityBean;
import com.quasanex.app.huov7.model.GameActivityResultBean;
import com.quasanex.app.huov7.model.GameDetailMsgEvent;
import com.quasanex.app.huov7.model.GiftAccount_grid_bean;
import com.quasanex.app.huov7.model.NewTookCouponRequestBean;
import com.quasanex.app.huov7.model.OptStatusBean;
import com.quasanex.app.huov7.model.TookCouponSuccessRequestBean;
import com.quasanex.app.huov7.model.WelfareCouponBean;
import com.quasanex.app.huov7.model.WelfareCouponResultBean;
import com.quasanex.app.huov7.provider.GameActivityProvider;
import com.quasanex.app.huov7.provider.GiftEmptyProvider;
import com.quasanex.app.huov7.rebate.ui.RebateActivity;
import com.quasanex.app.huov7.snatchtreasure.view.TreasureVerifyOrBindDialogUtil;
import com.quasanex.app.huov7.ui.GameActivityPage;
import com.quasanex.app.huov7.ui.MineGiftCouponListActivityNew;
import com.quasanex.app.huov7.ui.dialog.Apply_honor_coupon_fail_dialog;
import com.quasanex.app.huov7.util.AuthLoginUtil;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.view.CustomViewPagerNew;
import com.quasanex.app.huov7.view.MyLinearLayoutManager;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.game.sdk.SdkConstant;
import com.game.sdk.domain.BaseRequestBean;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpNoLoginCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.log.L;
import com.game.sdk.log.T;
import com.game.sdk.util.GsonUtil;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.liang530.rxvolley.LoadingDialogView;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏详情—游戏福利
 */
public class GameWelfareFragment extends AutoLazyFragment {
    /**
     * The three tab TextViews form the tab bar for vp_gift; updateTabState marks the selected tab
     * by disabling it and enabling the other two.
     */
    @BindView(R.id.tv_tab_common_gift)
    TextView tv_tab_common_gift;
    @BindView(R.id.tv_tab_timelimit_gift)
    TextView tv_tab_timelimit_gift;
    @BindView(R.id.tv_tab_honor_gift)
    TextView tv_tab_honor_gift;
    /**
     * Hosts the three gift fragments held in fragments; page index 0, 1 and 2 lines up with the
     * common, time-limited and honor tabs.
     */
    @BindView(R.id.vp_gift)
    CustomViewPagerNew vp_gift;

    //我的礼包列表
    @BindView(R.id.ll_my_gift_list)
    LinearLayout ll_my_gift_list;
    //------返利-------
    //返利容器
    @BindView(R.id.cv_rebate_container)
    CardView cv_rebate_container;
    //返利
    @BindView(R.id.expand_text_rebate)
    ExpandableTextView expandTextRebate;
    @BindView(R.id.iv_rebate_tip)
    ImageView iv_rebate_tip;
    //去申请
    @BindView(R.id.tv_apply)
    TextView tv_apply;
    @BindView(R.id.ll_rebate_container)
    View ll_rebate_container;
    //------必备代金券-------
    //代金券容器
    @BindView(R.id.cv_conpon)
    CardView cv_conpon;
    //必备代金券列表
    @BindView(R.id.rlv_coupons)
    RecyclerView rlv_coupons;
    //代金券说明
    @BindView(R.id.tv_conpon_explain)
    TextView tv_conpon_explain;
    //------游戏活动-------
    //活动容器
    @BindView(R.id.cv_activities_container)
    CardView cv_activities_container;
    @BindView(R.id.ll_see_history_activity)
    View ll_see_history_activity;
    //查看所有
    @BindView(R.id.iv_see_all)
    ImageView iv_see_all;
    @BindView(R.id.rlv_game_activities)
    RecyclerView rlv_game_activities;
    /**
     * Renders activityItems, which holds the first three activities, all of them, or a single
     * EmptyBean placeholder; the GameActivityBean and EmptyBean providers are registered in
     * initViews.
     */
    MultiTypeAdapter activityAdapter;
    /**
     * Display list for activityAdapter; kept separate from activities so collapsing can drop items
     * without losing the full list.
     */
    Items activityItems = new Items();

    @BindView(R.id.ll_gift_title_container)
    LinearLayout ll_gift_title_container;
    @BindView(R.id.rl_activity_title)
    View rl_activity_title;


    /**
     * Pager pages in tab order (common, time-limited, honor), filled once in initViews and
     * returned as-is by MPagerAdapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String gameId = null;
    private String gameName = null;
    /**
     * Read from the arguments; it hides the gift title in onCommonGiftEvent and is passed to
     * GameActivityProvider and GameActivityPage.
     */
    private boolean enterTrailer = false;
    /**
     * Made non-cancelable in initViews, shown when a coupon's take button is pressed, and
     * cancelled by the later steps of the take chain.
     */
    private LoadingDialogView loadingDialog;
    /**
     * Backing list for couponAdapter; loadCoupons clears and refills it.
     */
    private List<WelfareCouponBean> coupons = new ArrayList<>();
    private WelfareCouponAdapter couponAdapter;
    /**
     * Coupon whose take button was last pressed; loadSmallAccounts and takeCoupon read its game
     * id, batch code and coupon id, so it must be set before the chain starts.
     */
    private WelfareCouponBean selectedCoupon;
    /**
     * Created in loadSmallAccounts; takeCoupon's failure branch and both sendCouponMessage
     * callbacks dismiss it.
     */
    private DialogConponGetAccount accountDialog;
    private boolean activitiesExpanded;//活动列表是否展开

    /**
     * Full activity list from the last successful load, sorted by validType; the expand toggle
     * copies from it into activityItems.
     */
    List<GameActivityBean> activities;

    /**
     * 获取实例
     */
    public static GameWelfareFragment newInstance(String gameId, String gameName, boolean enterTrailer) {
        // These argument keys must match the ones initViews reads back; a missing bundle leaves
        // gameId and gameName null and enterTrailer false.
        GameWelfareFragment fragment = new GameWelfareFragment();
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        args.putString("gameName", gameName);
        args.putBoolean("isEnterTrailer", enterTrailer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_game_welfare);
        // Registered here and unregistered in onDestroyViewLazy, so the gift event is only received
        // while the lazy lifecycle is active.
        EventBus.getDefault().register(this);

        // The layout has to be set first, because initViews uses the bound views and starts the
        // network loads.
        initViews();
    }

    @OnClick({R.id.iv_rebate_apply, R.id.tv_rebate_apply, R.id.iv_see_all
            , R.id.ll_all_rebate_container, R.id.ll_see_history_activity
            , R.id.tv_click_feedback
            , R.id.tv_tab_common_gift, R.id.tv_tab_honor_gift, R.id.tv_tab_timelimit_gift
            , 2131297109
    })
    public void onClick(View view) {
        // Several ids route to one handler; any id without a case falls into default and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_rebate_apply:
            case R.id.tv_rebate_apply://返利申请
                RebateActivity.start(mContext);
                break;
            case R.id.iv_see_all:
                //此处写正展开或者关闭点击事件
                activityItems.clear();
                // The flag holds the state before the click. With five activities and the list
                // collapsed, a click adds all five and sets the collapse icon; the next click
                // keeps only items 0 to 2 and restores the look-at-all icon. With three or fewer
                // activities neither branch adds anything, but iv_see_all is hidden in that case.
                if (activitiesExpanded) {
                    iv_see_all.setImageDrawable(getResources().getDrawable(R.mipmap.look_at_all_icon));
                    if (activities != null && activities.size() > 3) {
                        activityItems.add(activities.get(0));
                        activityItems.add(activities.get(1));
                        activityItems.add(activities.get(2));
                    }
                } else {
                    iv_see_all.setImageDrawable(getResources().getDrawable(R.mipmap.pack_up_icon));
                    if (activities != null && activities.size() > 3) {
                        activityItems.addAll(activities);
                    }
                }
                // The flag is flipped only after the items are rebuilt, so the branches above read
                // the old state.
                activitiesExpanded = !activitiesExpanded;
                activityAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_all_rebate_container:
                // The whole rebate row forwards its click to the expandable text, so tapping
                // anywhere in the row expands or collapses the description.
                expandTextRebate.onClick(view);
                break;
            case R.id.ll_see_history_activity://历史活动
                GameActivityPage.start(mContext, gameId, enterTrailer);
                break;
            case R.id.tv_click_feedback://意见反馈
                // The fast-double-click guard stops a quick second tap from starting a second
                // login check and a second feedback screen.
                if (!CommonUtil.isFastDoubleClick()) {
                    AuthLoginUtil.getInstance().checkLogin(mContext, new AuthLoginUtil.OnLoginListener() {

                        @Override
                        public void onLoginSuccess() {
                            // A null gameName or gameId is passed as an empty string.
                            FeedBackApplyActivity.start(
                                    mContext,
                                    gameName == null ? "" : gameName,
                                    gameId != null ? gameId : ""
                            );
                        }

                        @Override
                        public void onLoginFailed(String code) {
                            AuthLoginUtil.getInstance().startLogin(mContext, false);
                        }
                    });
                }
                break;
            case R.id.tv_tab_common_gift://普通礼包
                // The tab state is updated before the page changes; onPageSelected then calls
                // updateTabState again with the same position.
                updateTabState(0);
                vp_gift.setCurrentItem(0);
                break;
            case R.id.tv_tab_timelimit_gift://限时礼包
                updateTabState(1);
                vp_gift.setCurrentItem(1);
                break;
            case R.id.tv_tab_honor_gift://荣誉礼包
                updateTabState(2);
                vp_gift.setCurrentItem(2);
                break;
            default:
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonGiftEvent(CommonGiftEvent event) {
        // The gift title row is shown only when the event reports gifts and the fragment was not
        // opened in trailer mode; every other combination hides it.
        if (event.getHasGift() && !enterTrailer) {
            ll_gift_title_container.setVisibility(View.VISIBLE);
        } else {
            ll_gift_title_container.setVisibility(View.GONE);
        }
    }

    /**
     * Serves the pre-built fragments from the fragments list, so the pager holds exactly as many
     * pages as that list, which is three.
     */
    private class MPagerAdapter extends FragmentStatePagerAdapter {

        public MPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title because the tab TextViews act as the titles.
            return "";
        }
    }

    /**
     * Positions 0 to 2 each disable the matching tab and enable the other two; any other position
     * leaves all three tabs unchanged.
     */
    public void updateTabState(int position) {
        if (position == 0) {
            tv_tab_common_gift.setEnabled(false);
            tv_tab_timelimit_gift.setEnabled(true);
            tv_tab_honor_gift.setEnabled(true);

        } else if (position == 1) {
            tv_tab_common_gift.setEnabled(true);
            tv_tab_timelimit_gift.setEnabled(false);
            tv_tab_honor_gift.setEnabled(true);
        } else if (position == 2) {
            tv_tab_common_gift.setEnabled(true);
            tv_tab_timelimit_gift.setEnabled(true);
            tv_tab_honor_gift.setEnabled(false);
        }
    }

    /*
     * 加载小号列表
     * */
    private void loadSmallAccounts() {
        // Runs only after the real-name check succeeds, and uses selectedCoupon's game id and
        // batch code to ask for the user's small accounts.
        GetConponAccountListRequest bean = new GetConponAccountListRequest(
                selectedCoupon.getGameId(),
                selectedCoupon.getCouponBatchCode(),
                1);
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(bean));

        HttpCallbackDecode<GetConponAccountList> decodeAccount = new HttpCallbackDecode<GetConponAccountList>(mContext, httpParamsBuild.getAuthkey()) {
            @Override
            public void onDataSuccess(GetConponAccountList data) {
                Log.e(TAG, "我的小号列表: " + (data == null ? "" : data.toString()));
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                // A null response, a null list or an empty list all end in the same toast, and no
                // account dialog is created.
                if (data == null || data.getList() == null || data.getList().size() == 0) {
                    T.show(mContext, "获取小号失败，请联系客服");
                    return;
                }
                List<GiftAccount_grid_bean> account_grid_beans = new ArrayList<>();
                // Builds one grid bean per account from its nickname, small account id and took
                // flag, in server order.
                for (int i = 0; i < data.getList().size(); i++) {
                    account_grid_beans.add(new GiftAccount_grid_bean(data.getList().get(i).getNickname(), false, data.getList().get(i).getSmallAccountId(),
                            data.getList().get(i).isTook()));
                }
                accountDialog = new DialogConponGetAccount();
                accountDialog.show(mContext, account_grid_beans, new DialogConponGetAccount.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(int accountId) {
                        Log.e(TAG, "选中小号ID: " + accountId);
                        // The int account id chosen in the dialog is turned into a string for the
                        // take request.
                        takeCoupon(accountId + "");
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                T.show(mContext, "获取小号失败，请联系客服");
            }
        };
        // Turns off the decode helper's own loading display, because the fragment's loadingDialog
        // is already showing for this chain.
        decodeAccount.setLoadingCancel(false);
        decodeAccount.setShowLoading(false);
        decodeAccount.setShowTs(false);
        RxVolley.post(AppApi.getUrl("game/coupon/smallAccountList"), httpParamsBuild.getHttpParams(), decodeAccount);
    }

    private void loadCoupons() {
        // Runs on the first load and again after a coupon is taken; an empty or failed result
        // hides the whole coupon card.
        HttpParams params = AppApi.getCommonHttpParams("game/coupon/listV2");
        params.put("gameId", gameId);
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("game/coupon/listV2"), new HttpJsonCallBackDialog<WelfareCouponResultBean>() {
                    @Override
                    public void onDataSuccess(WelfareCouponResultBean data) {
                        if (data == null || data.getData() == null || data.getData().size() <= 0) {
                            cv_conpon.setVisibility(View.GONE);
                            return;
                        }

                        // Clearing before adding stops a reload after taking a coupon from listing
                        // the same coupons twice.
                        coupons.clear();
                        coupons.addAll(data.getData());
                        couponAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String dataJson) {
                        super.onFailure(errorNo, strMsg, dataJson);
                        cv_conpon.setVisibility(View.GONE);
                    }
                });
    }

    private void loadGameActivities() {

        // Runs once from initViews and adds to activityItems without clearing it first.
        HttpParams params = AppApi.getCommonHttpParams("game/gameActivityList");
        params.put("gameId", gameId);
        params.put("type", 1);
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("game/gameActivityList"), new HttpJsonCallBackDialog<GameActivityResultBean>() {

                    @Override
                    public void onDataSuccess(GameActivityResultBean info) {
                        // A response with no data object hides the title, the card and the see-all
                        // button in the else branch below.
                        if (info != null && info.getData() != null) {
                            cv_activities_container.setVisibility(View.VISIBLE);

                            // size counts the returned activities and treats a null list as 0; it
                            // decides whether the history link is shown.
                            int size = info.getData().getList() == null ? 0 : info.getData().getList().size();
                            if (size > 0) {
                                ll_see_history_activity.setVisibility(View.VISIBLE);
                            } else {
                                ll_see_history_activity.setVisibility(View.GONE);
                            }
                            if (info.getData().getList() != null && info.getData().getList().size() > 0) {
                                activities = info.getData().getList();
                                // Sorts ascending by validType; for example types 2, 1, 3, 1 end
                                // up as 1, 1, 2, 3, and that sorted order sets which three items
                                // show while collapsed.
                                Collections.sort(activities, (activity1, activity2) -> activity1.getValidType() - activity2.getValidType());
                                // Three or fewer activities are all shown and the toggle is
                                // hidden; with more, only the first three are shown and the toggle
                                // appears, which matches the collapsed state that
                                // activitiesExpanded starts in.
                                if (activities.size() <= 3) {
                                    activityItems.addAll(activities);
                                    iv_see_all.setVisibility(View.GONE);
                                } else {
                                    activityItems.add(activities.get(0));
                                    activityItems.add(activities.get(1));
                                    activityItems.add(activities.get(2));
                                    iv_see_all.setVisibility(View.VISIBLE);
                                }

                            } else if (size > 0) {
                                EmptyBean emptyBean = new EmptyBean("目前暂无进行中的活动");
                                emptyBean.setBgColor(R.color.white);
                                activityItems.add(emptyBean);
                            } else {
                                // With data but no activities, the activity section is hidden in
                                // the same way as the no-data branch below.
                                rl_activity_title.setVisibility(View.GONE);
                                cv_activities_container.setVisibility(View.GONE);
                                iv_see_all.setVisibility(View.GONE);
                            }
                        } else {
                            rl_activity_title.setVisibility(View.GONE);
                            cv_activities_container.setVisibility(View.GONE);
                            iv_see_all.setVisibility(View.GONE);
                        }

                        // Always runs after the branches above, so the list shows whatever
                        // activityItems now holds.
                        activityAdapter.notifyDataSetChanged();
                    }
                });

    }


    /**
     * 查询实名认证状态
     */
    private void checkRealNameVerify() {
        // Sends an empty base request; the server answers with a verification status for the
        // logged-in user.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(baseRequestBean));
        HttpCallbackDecode<OptStatusBean> verifyStatusDecode = new HttpCallbackDecode<OptStatusBean>(mContext, httpParamsBuild.getAuthkey()) {

            @Override
            public void onDataSuccess(OptStatusBean data) {
                int status = data.getStatus();
                // Statuses 2, 3 and 4 move on to the small account list; 0 and 1 cancel the
                // loading dialog and open the verify-or-bind dialog; any other status falls into
                // default and does nothing.
                switch (status) {
                    case 2:
                    case 3:
                    case 4:
                        loadSmallAccounts();
                        break;
                    case 1:
                    case 0:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                        TreasureVerifyOrBindDialogUtil dialogUtil = new TreasureVerifyOrBindDialogUtil();
                        dialogUtil.show(mContext);
                        break;
                    default:
                }

            }

            @Override
            public void onFailure(String code, String msg) {
                L.error(TAG, "code = " + code + "\n  msg = " + msg);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                // A failed status request cancels the loading dialog and ends the chain with a
                // toast.
                T.show(mContext, "请求实名失败");
            }
        };
        verifyStatusDecode.setLoadingCancel(false);
        verifyStatusDecode.setShowLoading(false);
        RxVolley.post(AppApi.getUrl("user/isFullVerify"), httpParamsBuild.getHttpParams(), verifyStatusDecode);
    }

    private void sendCouponMessage() {
        // Called only after the take request succeeds, with the current gameId.
        TookCouponSuccessRequestBean bean = new TookCouponSuccessRequestBean();
        bean.setGameId(gameId);
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(bean));
        HttpCallbackDecode<Object> decode = new HttpCallbackDecode<Object>(getContext(), httpParamsBuild.getAuthkey()) {
            @Override
            public void onDataSuccess(Object data, String code, String msg) {
                T.show(mContext, "领取成功，可在消息中心查看并使用福利");
                //通知发送了接口
                EventBus.getDefault().post(new GameDetailMsgEvent(true));
                accountDialog.dismiss();
                // Reloads the coupon list so its entries come from the server again after the
                // take.
                loadCoupons();
            }

            @Override
            public void onFailure(String code, String msg) {
                L.error(TAG, code + " " + msg);
                T.show(mContext, msg);
                accountDialog.dismiss();
            }

            // The three-argument onDataSuccess overload above does the work; this one-argument
            // form is left empty.
            @Override
            public void onDataSuccess(Object data) {

            }
        };
        decode.setLoadingCancel(false);
        decode.setShowLoading(false);
        RxVolley.post(AppApi.getUrl("coupon/sendMessage"), httpParamsBuild.getHttpParams(), decode);
    }

    private void initViews() {
        // Arguments are read before the child fragments are created, because each gift fragment is
        // built with gameId.
        Bundle args = getArguments();
        if (args != null) {
            gameId = args.getString("gameId", null);
            gameName = args.getString("gameName", null);
            enterTrailer = args.getBoolean("isEnterTrailer", false);
        }
        // The loading dialog is created once and reused by every coupon take.
        loadingDialog = new LoadingDialogView(mContext);
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle("请稍候...");
        CommonGiftFragment commonGiftFragment = CommonGiftFragment.newInstance(gameId);
        TimeLimitGiftFragment timeLimitGiftFragment = TimeLimitGiftFragment.newInstance(gameId);
        HonorGiftFragment honorGiftFragment = HonorGiftFragment.newInstance(gameId);
        ll_my_gift_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Action 2 opens the user's gift list after a login check; the VIP level argument
                // is ignored for this action, so -1 is passed.
                requireLoginThen(2, -1);
            }
        });
        tv_conpon_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogConponexplain().show(mContext);
            }
        });

        fragments.add(commonGiftFragment);
        fragments.add(timeLimitGiftFragment);
        fragments.add(honorGiftFragment);

        // Uses the child fragment manager so the gift pages are nested inside this fragment.
        vp_gift.setAdapter(new MPagerAdapter(getChildFragmentManager()));
        vp_gift.setCanScroll(true);
        // With three pages, a limit of 3 keeps every gift fragment attached, so switching tabs
        // does not recreate them.
        vp_gift.setOffscreenPageLimit(3);
        // Starts with the common gift tab selected, matching the pager's first page.
        updateTabState(0);
        vp_gift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes, then asks the pager to lay
                // itself out again for the new page.
                updateTabState(position);
                vp_gift.setCurrentItem(position);
                vp_gift.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //代金券
        cv_conpon.setVisibility(View.VISIBLE);
        rlv_coupons.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rlv_coupons.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 13dp to the left of the first coupon only and to the right of every coupon,
                // so three coupons get 13dp before the first, 13dp between each pair and 13dp
                // after the last.
                int spacingPx = BaseAppUtil.dip2px(mContext, 13f);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = spacingPx;
                }
                outRect.right = spacingPx;
            }
        });
        //活动
        rlv_game_activities.setLayoutManager(new MyLinearLayoutManager(mContext));
        activityAdapter = new MultiTypeAdapter(activityItems);
        // enterTrailer is passed to the activity provider; the EmptyBean provider draws the
        // no-activities placeholder.
        activityAdapter.register(GameActivityBean.class, new GameActivityProvider(enterTrailer));
        activityAdapter.register(EmptyBean.class, new GiftEmptyProvider(null));
        rlv_game_activities.setAdapter(activityAdapter);
        couponAdapter = new WelfareCouponAdapter(coupons);
        // The loading dialog is shown before the login check, and the coupon is stored so later
        // steps can read it; its glory VIP level picks the next step in requireLoginThen.
        couponAdapter.setOnTookListener((bean, adapter) -> {
            loadingDialog.show();
            selectedCoupon = bean;
            requireLoginThen(1, bean.getGloryVipLevel());
        });
        rlv_coupons.setAdapter(couponAdapter);
        // Both loads start only after their adapters exist, because their callbacks notify those
        // adapters.
        loadGameActivities();
        loadCoupons();
    }

    @Override
    protected void onStartLazy() {
        super.onStartLazy();

        // Runs on every lazy start, so the rebate card always reflects the current value of the
        // shared static rebateInfoBean; when it is null the whole card is hidden.
        if (SdkConstant.rebateInfoBean != null) {
            iv_rebate_tip.setOnClickListener(v -> {
                new TipDialogUtil().show(mContext);
            });
            // isRebate() equal to 1 is treated as no rebate: the apply row is hidden and both
            // texts say there is none.
            if (SdkConstant.rebateInfoBean.isRebate() == 1) {
                ll_rebate_container.setVisibility(View.GONE);
                tv_apply.setText("无返利");
                expandTextRebate.setText("此游戏无返利");
            } else {
                // 显示游戏返利信息
                tv_apply.setVisibility(View.VISIBLE);
                String rebateDescription = SdkConstant.rebateInfoBean.getRebateDescription();
                // An empty description leaves whatever text the expandable view already had.
                if (!TextUtils.isEmpty(rebateDescription)) {
                    expandTextRebate.setText(rebateDescription);
                }


                // Given type 1 means manual application, which shows the apply row and opens
                // RebateActivity on tap; any other value is labelled automatic and hides the row.
                if (SdkConstant.rebateInfoBean.getRebateGivenType() == 1) {
                    tv_apply.setText("手动申请");
                    ll_rebate_container.setVisibility(View.VISIBLE);
                    tv_apply.setOnClickListener(v -> {
                        RebateActivity.start(mContext);
                    });
                } else {
                    tv_apply.setText("自动发放");
                    ll_rebate_container.setVisibility(View.GONE);
                }
            }
        } else {
            cv_rebate_container.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        // Unregistering before the parent teardown balances the register call in onCreateViewLazy.
        EventBus.getDefault().unregister(this);
        super.onDestroyViewLazy();
    }

    /**
     * Shows the rebate tip dialog and keeps a reference to it so it can be dismissed from its own
     * button or replaced on the next show.
     */
    class TipDialogUtil {
        private Dialog dialog;

        public void show(Context context) {
            // Dismisses any dialog still open from an earlier tap, so repeated taps do not stack
            // dialogs.
            dismissDialog();
            // 自定义的dialog布局
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_rebate_tip_layout, null);
            dialog = new Dialog(context, R.style.dialog_bg_style);
            // 将布局设置给Dialog
            dialog.setContentView(view);
            //确认按钮
            TextView btn_ok = view.findViewById(R.id.tv_i_know);
            btn_ok.setOnClickListener(v -> dismissDialog());

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is the device width minus 30dp; if dip2px turns 30dp into 90px, a 1080px-wide
            // screen gives a 990px dialog, and the height wraps its content.
            lp.width = BaseAppUtil.getDeviceWidth(context) - BaseAppUtil.dip2px(context, 30f); // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
            dialog.show();
        }

        private void dismissDialog() {
            if (dialog != null)
                dialog.dismiss();
        }
    }

    /**
     * Last level returned by the server; it is only compared against the coupon's required level.
     */
    private int honorVipLevel = 0;

    /**
     * 校验荣誉会员等级是否达到
     *
     * @param level 目标等级
     */
    public void checkHonorVipLevel(int level) {
        // The level is fetched through the no-login decode helper, and the result decides whether
        // the coupon chain goes on to the real-name check.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(baseRequestBean));
        HttpNoLoginCallbackDecode<HonorVipLevelResultBean> vipLevelDecode = new HttpNoLoginCallbackDecode<HonorVipLevelResultBean>(getContext(), httpParamsBuild.getAuthkey()) {

            @Override
            public void onDataSuccess(HonorVipLevelResultBean data) {
                if (data != null) {
                    L.info("荣誉会员等级：" + data.toString());
                    honorVipLevel = data.getLevel();
                    // A coupon that needs level 3 fails for a user at level 2 and opens the
                    // failure dialog; a user at level 3 or higher goes on. A null response does
                    // nothing.
                    if (level > honorVipLevel) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                        new Apply_honor_coupon_fail_dialog().show(getContext());
                    } else {
                        checkRealNameVerify();
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                // The failure branch only cancels the loading dialog and logs the message;
                // setShowTs(false) below turns off the helper's own toast.
                L.info("获取荣誉会员数据错误：" + msg);
            }
        };
        vipLevelDecode.setShowTs(false);
        vipLevelDecode.setLoadingCancel(false);
        vipLevelDecode.setShowLoading(false);
        RxVolley.post(AppApi.getUrl("gloryVip/getGloryVipLevel"), httpParamsBuild.getHttpParams(), vipLevelDecode);
    }

    /**
     * The last network step of the take chain: it sends the chosen small account id together with
     * selectedCoupon's batch code and coupon id.
     */
    private void takeCoupon(String smallAccountId) {
        NewTookCouponRequestBean bean = new NewTookCouponRequestBean();
        bean.setMgMemId(smallAccountId);
        bean.setCouponBatchCode(selectedCoupon.getCouponBatchCode());
        // The numeric coupon id is sent as a string.
        bean.setCouponId(selectedCoupon.getCouponId() + "");
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(bean));
        HttpCallbackDecode<Object> decode = new HttpCallbackDecode<Object>(getContext(), httpParamsBuild.getAuthkey()) {
            @Override
            public void onDataSuccess(Object data, String code, String msg) {
                // A successful take does not refresh the list here; sendCouponMessage does that
                // after its own request succeeds.
                sendCouponMessage();
            }

            @Override
            public void onFailure(String code, String msg) {
                L.error(TAG, code + " " + msg);
                T.show(mContext, msg);
                // On failure the server message is shown and the account dialog is closed, which
                // ends the chain.
                accountDialog.dismiss();
            }

            @Override
            public void onDataSuccess(Object data) {

            }
        };
        decode.setLoadingCancel(false);
        decode.setShowLoading(false);
        RxVolley.post(AppApi.getUrl("game/coupon/tookV2"), httpParamsBuild.getHttpParams(), decode);
    }

    /**
     * action 1 continues the coupon take and action 2 opens the gift list; any other action does
     * nothing after login succeeds.
     */
    private void requireLoginThen(int action, int vipLevel) {
        AuthLoginUtil.getInstance().checkLogin(mContext, new AuthLoginUtil.OnLoginListener() {

            @Override
            public void onLoginSuccess() {
                if (action == 1) {
                    // A required level of 0 skips the VIP check and goes straight to real-name
                    // verification; any other value is checked against the user's level first.
                    if (vipLevel == 0) {
                        checkRealNameVerify();
                    } else {
                        checkHonorVipLevel(vipLevel);
                    }
                } else if (action == 2) {
                    // Action 2 does not show the loading dialog itself, so this only cancels one
                    // that is still open.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                    MineGiftCouponListActivityNew.start(mContext, 0, "礼包");
                }
            }

            @Override
            public void onLoginFailed(String code) {
                // On failed login the login screen is started and the loading dialog is cancelled,
                // so the coupon chain stops here.
                AuthLoginUtil.getInstance().startLogin(mContext, false);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
            }
        });
    }
}
