/*
 * Shows one gift package's details and lets the user either claim it or copy a code they already
 * hold. onCreate binds the views, reads the intent extras into fields, and requests
 * "gameGift/detail"; the load view's retry runs that same request. The `from` extra picks the
 * mode. With 1, the button starts a chain after login: an optional VIP level check, then the
 * small-account list, then a chosen account applied via "gameGift/get", then a post to
 * "coupon/sendMessage" before the code dialog opens. With 2, updateGiftData fills in the code
 * fields and stores giftCode, and the button copies it.
 */
package com.quasanex.app.huov7.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.honor_vip.model.HonorVipLevelResultBean;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.ApplyGift;
import com.quasanex.app.huov7.model.ApplyGiftRequestBean;
import com.quasanex.app.huov7.model.GameDetailMsgEvent;
import com.quasanex.app.huov7.model.GetAccountList;
import com.quasanex.app.huov7.model.GetAccountListRequest;
import com.quasanex.app.huov7.model.GiftAccount_grid_bean;
import com.quasanex.app.huov7.model.Gift_Detail;
import com.quasanex.app.huov7.model.Gift_Detail_Bean;
import com.quasanex.app.huov7.model.TookCouponSuccessRequestBean;
import com.quasanex.app.huov7.ui.dialog.Apply_honor_coupon_fail_dialog;
import com.quasanex.app.huov7.ui.dialog.DialogGiftGetAccount;
import com.quasanex.app.huov7.ui.dialog.DialogGiftUtil_New;
import com.quasanex.app.huov7.util.AuthLoginUtil;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.StatusBarUtils;
import com.quasanex.app.huov7.view.LoadStatusView;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.game.sdk.domain.BaseRequestBean;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpNoLoginCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.log.L;
import com.game.sdk.log.T;
import com.game.sdk.util.GsonUtil;
import com.huozai.zaoyoutang.R;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftDetailActivity extends ImmerseActivity implements View.OnClickListener {

    @BindView(R.id.iv_titleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tv_titleRight)
    TextView tvTitleRight;
    @BindView(com.quasanex.app.huov7.R.id.tv_get_gift)
    TextView tv_get_gift;
    @BindView(com.quasanex.app.huov7.R.id.tv_gift_content)
    TextView tvGiftContent;
    @BindView(R.id.loadview)
    LoadStatusView loadview;
    @BindView(com.quasanex.app.huov7.R.id.tv_gift_desc)
    TextView tvGiftDesc;
    @BindView(com.quasanex.app.huov7.R.id.ll_requirement_container)
    View ll_requirement_container;
    @BindView(com.quasanex.app.huov7.R.id.tv_requirement)
    TextView tv_requirement;
    @BindView(com.quasanex.app.huov7.R.id.line1)
    View line1;
    @BindView(com.quasanex.app.huov7.R.id.line2)
    View line2;
    private String giftId;
    /**
     * Defaults to 1 when the extra is absent. Only 1 and 2 have behaviour, so any other value
     * makes the button do nothing after login and leaves the claim section as laid out.
     */
    private int from=1;
    /**
     * -1 means no log entry, and loadGiftDetail then leaves the logId parameter out.
     */
    private int logId=-1;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    // 礼包所属游戏id
    private String gameId = "";
    /**
     * Assigned only in updateGiftData when from is 2; until the detail arrives the copy action
     * copies the initial value.
     */
    private String giftCode = "";
    // 领取礼包所需的VIP等级，0 表示不限制
    private int giftVipLevel = 0;
    /**
     * These five views are found with findViewById in initViews rather than bound by ButterKnife,
     * so they stay null until initViews has run.
     */
    private LinearLayout llGetGift;
    private TextView tvGiftNumber;
    private TextView tvGameName;
    private TextView tvGiftName;
    private TextView tvAccount;

    @Override
    @OnClick({R.id.iv_titleLeft, com.quasanex.app.huov7.R.id.tv_get_gift, R.id.tv_titleRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.quasanex.app.huov7.R.id.tv_get_gift:
                // Taps that isFastDoubleClick rejects are dropped before any login check or
                // request starts.
                if (!CommonUtil.isFastDoubleClick()) {
                    // The listener runs only once login is confirmed. On failure it opens the
                    // login screen instead, so the user has to tap again afterwards.
                    AuthLoginUtil.getInstance().checkLogin(mActivity, new AuthLoginUtil.OnLoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            if (from == 1) {
                                // For example, giftVipLevel 3 goes through checkVipLevel(3) first,
                                // while 0 goes straight to the account list.
                                if (giftVipLevel != 0) {
                                    // 设置了VIP等级限制时需先校验用户的VIP等级
                                    checkVipLevel(giftVipLevel);
                                } else {
                                    loadSmallAccounts();
                                }
                            } else if (from == 2 ) {
                                // `view` is the tapped button, captured by the anonymous listener;
                                // its context is used for the clipboard and the toast.
                                BaseAppUtil.copyToClipboard(view.getContext(),giftCode);
                                T.show(view.getContext(), "复制成功");
                            }
                        }

                        @Override
                        public void onLoginFailed(String code) {
                            AuthLoginUtil.getInstance().startLogin(mActivity, false);
                        }
                    });
                }
                break;
            // Both title buttons close the screen.
            case R.id.iv_titleLeft:
                finish();
                break;
            case R.id.tv_titleRight:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the bound views exist, and binding
        // must come before initViews because initViews calls loadview.
        super.onCreate(savedInstanceState);
        setContentView(com.quasanex.app.huov7.R.layout.gift_detail_activity);
        ButterKnife.bind(this);
        initViews();

    }
    /**
     * Sends no from, logId or giftVipLevel extras, so initViews falls back to claim mode, no log
     * id and no VIP limit.
     */
    public static void start(Context mContext,String giftId,String gameId) {
        Intent intent = new Intent(mContext, GiftDetailActivity.class);
        intent.putExtra("giftId", giftId);
        intent.putExtra("gameId", gameId);
        mContext.startActivity(intent);
    }
    /**
     * Same as start, plus a VIP level that a claim must pass through checkVipLevel.
     */
    public static void startWithVipLevel(Context mContext,String giftId,String gameId, int vipLevel) {
        Intent intent = new Intent(mContext, GiftDetailActivity.class);
        intent.putExtra("giftId", giftId);
        intent.putExtra("gameId", gameId);
        intent.putExtra("giftVipLevel", vipLevel);
        mContext.startActivity(intent);
    }
    /**
     * Sends no gameId, so gameId is null in this mode; the caller chooses from and passes logId.
     */
    public static void startFromLog(Context mContext,String giftId,int from,int logId) {
        Intent intent = new Intent(mContext, GiftDetailActivity.class);
        intent.putExtra("giftId", giftId);
        intent.putExtra("from", from);
        intent.putExtra("logId",logId);
        mContext.startActivity(intent);
    }
    /**
     * Each parameter is added only when it was supplied: giftId when non-null, logId when not -1.
     */
    private void loadGiftDetail() {
        HttpParams params = AppApi.getCommonHttpParams("gameGift/detail");
        if (giftId != null) {
            params.put("giftId", giftId);
        }

        if (logId != -1) {
            params.put("logId", logId);
        }
        NetRequest request = NetRequest.request(this);
        request.setParams(params);

        // Success marks the load view done even when the body holds no detail, leaving the texts
        // unchanged. Both failure paths call showFail, which lets the user trigger the retry
        // listener set up in initViews.
        request.execute(AppApi.getUrl("gameGift/detail"),new HttpJsonCallBackDialog<Gift_Detail>(){
            @Override
            public void onDataSuccess(Gift_Detail data) {
                Log.e(TAG,"礼包详情: "+data);
                if (data != null && data.getData() !=null ){
                    updateGiftData(data.getData());
                }
                loadview.showSuccess();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String responseString) {
                super.onFailure(errorNo, strMsg, responseString);
                loadview.showFail();
            }

            @Override
            public void onDataFailure(int code, String msg, String rawJson) {
                super.onDataFailure(code, msg, rawJson);
                loadview.showFail();
            }
        });
    }


    /**
     * 获取小号列表
     */
    private void loadSmallAccounts() {
        // Requests the accounts for this game and gift; gameId comes from the intent and may be
        // null for screens opened through startFromLog.
        GetAccountListRequest getAccountListRequest = new GetAccountListRequest(gameId, giftId, 1);

        // The request is serialized to JSON, and the auth key from the same builder goes to the
        // callback so the response is decoded with the matching key.
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(getAccountListRequest));

        HttpCallbackDecode<GetAccountList> httpCallback = new HttpCallbackDecode<GetAccountList>(
                this, httpParamsBuild.getAuthkey()) {
            @Override
            public void onDataSuccess(GetAccountList data) {
                Log.e(TAG,"我的小号列表: "+(data==null?"":data.toString()));
                // A missing or empty list shows a toast and ends the claim, so no chooser dialog
                // appears.
                if (data == null || data.getList() == null || data.getList().size() == 0) {
                    T.show(mContext, "获取小号失败，请联系客服");
                    return;
                }

                // Each account becomes a grid entry that starts unselected, carrying its nickname,
                // id and already-took flag.
                List<GiftAccount_grid_bean> giftAccount_grid_beanList = new ArrayList<>();
                for (int i = 0; i < data.getList().size(); i++) {
                    giftAccount_grid_beanList.add(new GiftAccount_grid_bean(
                                data.getList().get(i).getNickname(), false,
                                data.getList().get(i).getSmallAccountId(), data.getList().get(i).isTook())
                    );
                }

                new DialogGiftGetAccount().show(mContext, giftAccount_grid_beanList, new DialogGiftGetAccount.SmallAccountChoiceListener() {
                    @Override
                    public void onAccountChosen(String accountId) {
                        // 选中该小号领取礼包
                        Log.e(TAG,"选中小号ID: "+accountId);
                        // The chosen id is passed straight to applyGift.
                        applyGift(accountId);
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                T.show(GiftDetailActivity.this, "请求小号列表失败");
            }
        };

        httpCallback.setShowTs(false);
        httpCallback.setLoadingCancel(false);
        // The loading indicator shows and cannot be cancelled while the list loads.
        httpCallback.setShowLoading(true);
        RxVolley.post(AppApi.getUrl("gameGift/smallAccountList"), httpParamsBuild.getHttpParams(), httpCallback);
    }

    private void initViews() {
        llGetGift = findViewById(com.quasanex.app.huov7.R.id.ll_get_gift);
        tvGiftNumber = findViewById(com.quasanex.app.huov7.R.id.tv_gift_number);
        tvGameName = findViewById(com.quasanex.app.huov7.R.id.tv_gamename);
        tvGiftName = findViewById(com.quasanex.app.huov7.R.id.tv_giftname);
        tvAccount = findViewById(com.quasanex.app.huov7.R.id.tv_account);

        Intent intent = getIntent();
        // Every extra is read once here, and all later requests use these fields.
        giftId = intent.getStringExtra("giftId");
        from = intent.getIntExtra("from",1);
        logId = intent.getIntExtra("logId",-1);
        gameId = intent.getStringExtra("gameId");
        giftVipLevel = intent.getIntExtra("giftVipLevel", 0);

        // The loading state is shown before the first request so the screen is not blank while it
        // runs.
        loadview.showLoading();

        loadview.setOnLoadRefreshListener(new LoadStatusView.OnLoadRefreshListener() {
            @Override
            public void onLoadRefresh() {
                loadGiftDetail();
            }
        });
        loadGiftDetail();
    }

    /**
     * Posts an empty base request to "gloryVip/getGloryVipLevel" with no loading indicator. A null
     * result or a failure ends the claim with only a log line.
     */
    public void checkVipLevel(final int level) {
        BaseRequestBean requestBean = new BaseRequestBean();

        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(requestBean));

        HttpNoLoginCallbackDecode<HonorVipLevelResultBean> httpCallback = new HttpNoLoginCallbackDecode<HonorVipLevelResultBean>(
                this, httpParamsBuild.getAuthkey()) {
            @Override
            public void onDataSuccess(HonorVipLevelResultBean data) {
                if (data == null) {
                    return;
                }
                L.debug("荣誉会员等级："+data.toString());
                // Equal levels pass. For example, a required level of 3 against a user level of 2
                // opens the failure dialog, while a user level of 3 continues to
                // loadSmallAccounts.
                if (level > data.getLevel()){
                    new Apply_honor_coupon_fail_dialog().show(mActivity);
                }else {
                    loadSmallAccounts();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                L.debug("获取荣誉会员数据错误："+msg);
            }
        };
        httpCallback.setShowTs(false);
        httpCallback.setLoadingCancel(false);
        httpCallback.setShowLoading(false);
        RxVolley.post(AppApi.getUrl("gloryVip/getGloryVipLevel"), httpParamsBuild.getHttpParams(), httpCallback);
    }

    @Override
    protected void setupStatusBar() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this, true);
    }

    /**
     * The title, usage text, requirement and content are set in both modes; only the block below
     * depends on from.
     */
    private void updateGiftData(Gift_Detail_Bean data) {
        Log.e(TAG, "updateGiftData: "+data.toString());
        tvTitleName.setText("礼包详情");
        tvGiftDesc.setText(data.getUseDesc());
        tv_requirement.setText(data.getConditionText());
        tvGiftContent.setText(data.getContent());
        if (from == 1){
            // Claim mode hides the code section until a code exists.
            llGetGift.setVisibility(View.GONE);
            tv_get_gift.setText("领取");
        }else if (from == 2){
            tvGameName.setText(data.getGameName());
            tvGiftName.setText(data.getGiftName());
            tvAccount.setText(data.getNickname());
            tvGiftNumber.setText(data.getGiftCode());
            // Stored so the copy button in onClick has the code to put on the clipboard.
            giftCode = data.getGiftCode();
            llGetGift.setVisibility(View.VISIBLE);
            tv_get_gift.setText("复制礼包码");
        }
    }

    /**
     * 申请领取礼包
     *
     * @param smallAccountId 小号id
     */
    public void applyGift(String smallAccountId) {
        // Sends the gift id and the chosen small-account id; on success the returned code is
        // passed to showGiftCode.
        ApplyGiftRequestBean requestBean = new ApplyGiftRequestBean();
        requestBean.setGiftid(giftId);
        requestBean.setSmallAccountId(smallAccountId);

        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(requestBean));
        HttpCallbackDecode<ApplyGift> httpCallback = new HttpCallbackDecode<ApplyGift>(this, httpParamsBuild.getAuthkey()) {
            @Override
            public void onDataSuccess(ApplyGift data) {
                // A response without a code ends the claim silently.
                if (data == null || data.getGiftCode() == null) {
                    return;
                }
                // 获取礼包码后显示礼包码弹窗
                showGiftCode(mActivity, data.getGiftCode());
            }

            @Override
            public void onFailure(String code, String msg) {
                // Replaces the parent's failure handling with a toast of the server message.
                T.show(mActivity, msg);
            }
        };
        httpCallback.setShowTs(true);
        httpCallback.setLoadingCancel(false);
        httpCallback.setShowLoading(true);
        // If the activity is already finishing, no request is sent.
        if (isFinishing()) {
            return;
        }
        RxVolley.post(AppApi.getUrl("gameGift/get"), httpParamsBuild.getHttpParams(), httpCallback);
    }

    /**
     * The code dialog opens only after this second request succeeds, in the three-argument
     * onDataSuccess. `context` is cast to Activity there, so callers must pass an Activity;
     * applyGift passes mActivity.
     */
    private void showGiftCode(final Context context, final String code) {
        TookCouponSuccessRequestBean tookCouponSuccessRequestBean = new TookCouponSuccessRequestBean();
        tookCouponSuccessRequestBean.setGameId(gameId);

        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(tookCouponSuccessRequestBean));

        HttpCallbackDecode<Object> httpCallback = new HttpCallbackDecode<Object>(context, httpParamsBuild.getAuthkey()) {
            @Override
            public void onDataSuccess(Object data) {}

            @Override
            public void onDataSuccess(Object data, String subCode, String subMsg) {
                // 通知游戏详情页刷新，并弹出礼包码弹窗
                EventBus.getDefault().post(new GameDetailMsgEvent(true));
                new DialogGiftUtil_New().show((Activity)context, code, null);
            }

            @Override
            public void onFailure(String code, String msg) {
                L.error(TAG, code + " " + msg);
                T.show(context, msg);
            }
        };

        // 不显示加载框
        httpCallback.setLoadingCancel(false);
        // The request runs with no loading indicator.
        httpCallback.setShowLoading(false);
        RxVolley.post(AppApi.getUrl("coupon/sendMessage"), httpParamsBuild.getHttpParams(), httpCallback);
    }
}
