/*
 * Account screen. onCreate requests user/info, and on success it fills in the account name and
 * gives the customer-service row a click handler. A tap opens CustomerTipDialogUtil with the
 * contact inside its text; the dialog's confirm action copies the contact to the clipboard and
 * shows a toast.
 */
package com.quasanex.app.huov7.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.log.T;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.util.CustomerTipDialogUtil;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;

/**
 * The logged-in account (user/info) and the customer-service tip, whose enter button copies the contact.
 */
public class AccountManageActivity extends ImmerseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountManageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        NetRequest.request(this).setParams(AppApi.getCommonHttpParams("user/info")).execute(AppApi.getUrl("user/info"), new HttpJsonCallBackDialog<UserInfoResultBean>() {
            @Override
            public void onDataSuccess(UserInfoResultBean result) {
                // The contact is held in a final local so the nested click and copy callbacks both
                // use the value from this response.
                final String contact = result.data.customerService;
                ((TextView) findViewById(R.id.tv_account_name)).setText(getString(R.string.account_label_name, result.data.username));
                // The handler is attached only after a successful response, so before that, or
                // when the request fails, tapping the customer-service row does nothing.
                findViewById(R.id.tv_customer_service).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CustomerTipDialogUtil().show(mContext, getString(R.string.customer_tip_desc, contact), new Runnable() {
                            @Override
                            public void run() {
                                BaseAppUtil.copyToClipboard(mContext, contact);
                                T.show(mContext, getString(R.string.customer_tip_copied));
                            }
                        });
                    }
                });
            }
        });
    }

    static class UserInfoResultBean {
        Data data;

        static class Data {
            String username;
            String customerService;
        }
    }
}
