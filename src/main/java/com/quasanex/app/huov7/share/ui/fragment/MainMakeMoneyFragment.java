/*
 * Shows the invite-to-earn page. Once the fragment starts lazily, it fetches share details for the
 * configured game ID and keeps them in shareDetail. It then fills the rule text, income and friend
 * count, defaulting the numbers to "0". Tapping invite checks login, refetches the details and
 * opens ShareToMakeMoneyDialogUtil with whatever details are held at that moment.
 */
package com.quasanex.app.huov7.share.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.ShareResultBean;
import com.quasanex.app.huov7.share.ui.dialog.ShareToMakeMoneyDialogUtil;
import com.quasanex.app.huov7.ui.MainActivity;
import com.quasanex.app.huov7.util.AuthLoginUtil;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.game.sdk.SdkConstant;
import com.kymjs.rxvolley.client.HttpParams;

public class MainMakeMoneyFragment extends AutoLazyFragment {
    ShareResultBean.DateBean shareDetail;
    @BindView(R.id.tv_invite)
    TextView tvInvite;

    @BindView(R.id.tv_des)
    TextView tv_des;

    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_friends)
    TextView tvFriends;

    private void requestShareDetail(){
        HttpParams params = AppApi.getCommonHttpParams("share/detail");
        // The request is keyed by SdkConstant.HS_APPID, sent as gameid.
        params.put("gameid", SdkConstant.HS_APPID);
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("share/detail"), new HttpJsonCallBackDialog<ShareResultBean>() {
            @Override
            public void onDataSuccess(ShareResultBean data) {
                // A missing body or missing data object leaves the previous shareDetail and views
                // untouched.
                if(null == data || null == data.getData()){
                    return;
                }
                shareDetail = data.getData();
                refreshViews();
            }

            @Override
            public void onFailure(int errCode, String message,String logId) {
                super.onFailure(errCode, message,logId);
            }
            //授权过期
            @Override
            public void onDataFailure(int errCode, final String message, String logId) {
                // Error code 1002 is handled as an expired login: the user is sent to MainActivity
                // with 0 and a login flow is started; other codes fall back to the base handling.
                if (errCode == 1002) {
                    MainActivity.start(getContext(),0);
                    AuthLoginUtil.getInstance().startLogin(mContext,false);
                } else {
                    super.onDataFailure(errCode, message,logId);
                }
            }
        });
    }

    public static MainMakeMoneyFragment newInstance() {
        return new MainMakeMoneyFragment();
    }

    @Override
    protected void onStartLazy() {
        super.onStartLazy();
        // Each call to onStartLazy fires a new request.
        requestShareDetail();
    }

    public void refreshViews(){
        // With no details yet, income and friends show "0" while the description keeps whatever
        // the layout set.
        if(shareDetail != null){
            String shareRegulation = shareDetail.getShareRegulation();
            String sharetotal = shareDetail.getSharetotal();
            String memcnt = shareDetail.getMemcnt();
            if(!TextUtils.isEmpty(shareRegulation)){
                // Every occurrence of "早游戏" in the rule text is swapped for the value of
                // BaseAppUtil.getAppName(mContext). An empty rule leaves the existing description unchanged.
                shareRegulation =  shareRegulation.replaceAll("早游戏", BaseAppUtil.getAppName(mContext));
                tv_des.setText(shareRegulation);
            }
            // Empty or null totals display as "0"; for example, a sharetotal of "" shows 0 rather
            // than a blank field.
            if(!TextUtils.isEmpty(sharetotal)){
                tvIncome.setText(sharetotal);
            }else {
                tvIncome.setText("0");
            }
            if(!TextUtils.isEmpty(memcnt)){
                tvFriends.setText(memcnt);
            }else {
                tvFriends.setText("0");
            }
        }else {
            tvIncome.setText("0");
            tvFriends.setText("0");
        }
    }

    @OnClick(R.id.tv_invite)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite:
                // Rapid repeat taps are ignored through CommonUtil.isFastDoubleClick before any
                // login check.
                if(!CommonUtil.isFastDoubleClick()){
                    AuthLoginUtil.getInstance().checkLogin(mContext, new AuthLoginUtil.OnLoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            // The refetch is asynchronous, so the dialog opens with the
                            // shareDetail held now; if none has arrived yet, the dialog only shows
                            // its no-data toast and does not open.
                            requestShareDetail();
                            new ShareToMakeMoneyDialogUtil().show(mContext,shareDetail);
                        }

                        @Override
                        public void onLoginFailed(String code) {
                            // Only the string code "1002" restarts login; other failure codes are
                            // silently dropped.
                            if(code.equals("1002")){
                                AuthLoginUtil.getInstance().startLogin(mContext,false);
                            }
                        }
                    });
                }
                break;
            default:

        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // refreshViews writes to the bound TextViews, which come from this layout.
        setContentView(R.layout.fragment_main_make_money);
        initViews();
    }

    private void initViews() {

    }
}
