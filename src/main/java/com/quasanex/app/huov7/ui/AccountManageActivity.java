package com.quasanex.app.huov7.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.log.T;
import com.kymjs.rxvolley.client.HttpParams;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.util.AuthLoginUtil;
import com.quasanex.app.huov7.util.CustomerTipDialogUtil;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;

/**
 * The logged-in account (from user/info) and an entry to customer service.
 */
public class AccountManageActivity extends ImmerseActivity implements View.OnClickListener {

    private TextView tvAccount;
    private TextView tvNickname;
    private TextView tvMobile;
    private UserInfoBean userInfo;
    private CustomerTipDialogUtil customerTipDialog;

    /** Opens the account screen. */
    public static void a(Context context) {
        Intent intent = new Intent(context, AccountManageActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.account_manage_title);
        findViewById(R.id.tv_page_back).setOnClickListener(this);
        findViewById(R.id.ll_customer_service).setOnClickListener(this);
        tvAccount = findViewById(R.id.tv_account_name);
        tvNickname = findViewById(R.id.tv_account_nickname);
        tvMobile = findViewById(R.id.tv_account_mobile);
        requestUserInfo();
    }

    private void requestUserInfo() {
        HttpParams params = AppApi.getCommonHttpParams("user/info");
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("user/info"), new HttpJsonCallBackDialog<UserInfoResultBean>() {
            @Override
            public void onDataSuccess(UserInfoResultBean result) {
                if (result == null || result.data == null) {
                    return;
                }
                userInfo = result.data;
                tvAccount.setText(textOrDash(userInfo.username));
                tvNickname.setText(textOrDash(userInfo.nickname));
                tvMobile.setText(TextUtils.isEmpty(userInfo.mobile)
                        ? getString(R.string.account_mobile_unbound) : userInfo.mobile);
            }

            @Override
            public void onDataFailure(int code, String msg, String data) {
                // 1002: the login has expired; ask for it again.
                if (code == 1002) {
                    AuthLoginUtil.getInstance().startLogin(mContext, false);
                    finish();
                } else {
                    super.onDataFailure(code, msg, data);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String response) {
                T.show(mContext, TextUtils.isEmpty(strMsg) ? getString(R.string.account_load_failed) : strMsg);
            }
        });
    }

    private String textOrDash(String text) {
        return TextUtils.isEmpty(text) ? "-" : text;
    }

    private void showCustomerTip() {
        final String contact = userInfo == null ? null : userInfo.customerService;
        customerTipDialog = new CustomerTipDialogUtil();
        if (TextUtils.isEmpty(contact)) {
            customerTipDialog.show(this, getString(R.string.customer_tip_no_contact), null);
            return;
        }
        customerTipDialog.show(this, getString(R.string.customer_tip_desc, contact),
                new CustomerTipDialogUtil.OnEnterListener() {
                    @Override
                    public void onEnter() {
                        BaseAppUtil.copyToClipboard(mContext, contact);
                        T.show(mContext, getString(R.string.customer_tip_copied));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_page_back) {
            finish();
        } else if (id == R.id.ll_customer_service) {
            showCustomerTip();
        }
    }

    @Override
    protected void onDestroy() {
        if (customerTipDialog != null) {
            customerTipDialog.dismiss();
        }
        super.onDestroy();
    }

    /** Body of a user/info answer. */
    public static class UserInfoResultBean {
        public int code;
        public String msg;
        public UserInfoBean data;
    }

    public static class UserInfoBean {
        public String username;
        public String nickname;
        public String mobile;
        /** Customer-service contact (for example a QQ number), copied by the tip's enter button. */
        public String customerService;
    }
}
