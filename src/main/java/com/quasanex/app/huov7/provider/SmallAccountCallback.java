/*
 * Takes the server's small-account list for one gift and lets the user pick the account that
 * claims it. An empty or missing list shows a toast and stops. Otherwise each entry's nickname, id
 * and already-taken flag go into a grid bean for the picker dialog. A non-empty choice is handed
 * back to the provider's requestGift with the stored gift id.
 */
package com.quasanex.app.huov7.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quasanex.app.huov7.model.GetAccountList;
import com.quasanex.app.huov7.model.GiftAccount_grid_bean;
import com.quasanex.app.huov7.ui.dialog.DialogGiftGetAccount;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.log.T;

import java.util.ArrayList;
import java.util.List;

    class SmallAccountCallback extends HttpCallbackDecode<GetAccountList> {
        private final GiftListItemHonorViewProviderV4 provider;
        private final Context context;
        private final String giftId;

        /**
         * The first context goes to the base callback, and the second is kept for toasts and the
         * dialog. The second is cast to Activity later, so it must be an Activity.
         */
        SmallAccountCallback(GiftListItemHonorViewProviderV4 provider, Context activity, String key,Context context,String giftId) {
            super(activity, key);
            this.provider = provider;
            this.context = context;
            this.giftId = giftId;
        }
        @Override
        public void onDataSuccess(GetAccountList data) {

            Log.e("GiftListItemViewProvide", "我的小号列表: " + (data == null ? "" : data.toString()));
            // A null response, a null list or an empty list all count as failure, so the dialog
            // never opens with no choices.
            if(data == null || data.getList() == null || data.getList().size() == 0) {
                T.show(context, "获取小号失败，请联系客服");
                return;
            }
            List<GiftAccount_grid_bean> grid_beanList = new ArrayList<>();

            for (int i=0;i<data.getList().size();i++){
                // List order is kept, so the dialog shows accounts in the order the server
                // returned them.
                grid_beanList.add(new GiftAccount_grid_bean(data.getList().get(i).getNickname(), false, data.getList().get(i).getSmallAccountId(),data.getList().get(i).isTook()));

            }
            new DialogGiftGetAccount().show((Activity) context, grid_beanList, new DialogGiftGetAccount.SmallAccountChoiceListener() {
                @Override
                public void onAccountChosen(String smallAccountId) {

                    // An empty selection keeps the dialog's listener from sending a claim and only
                    // asks the user to pick an account.
                    if(TextUtils.isEmpty(smallAccountId)) {
                        T.show(context, "请选择领取小号");
                        return;
                    }
                    provider.requestGift(smallAccountId,giftId,context);

                }
            });



        }


        @Override
        public void onFailure(String errorType, String errorMsg) {
            // Failure falls back to the base handling, so no picker opens and no claim is sent.
            super.onFailure(errorType, errorMsg);

        }
    }
