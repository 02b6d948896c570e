/*
 * Carries a pending share choice through a storage-permission prompt. When the user confirms the
 * prompt, it asks for the given permissions on the dialog's context. Once they are granted, it
 * shares to the platform matching the clicked view ID and closes the dialog. A denial is reported
 * to analytics, declining the prompt only shows a toast, and a denied-permission tip also closes
 * the dialog.
 */
package com.quasanex.app.huov7.share.ui.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.util.AddMobClickUtill;
import com.quasanex.app.huov7.util.PermissionApplyDialogUtil;
import com.quasanex.permission.UsesPermission;
import com.liang530.log.T;

import java.util.ArrayList;

class ShareOptionPermissionListener implements PermissionApplyDialogUtil.OnButtonListener {
    final ShareToMakeMoneyDialogUtil util;
    final String[] permissions;

    final int viewId;

    ShareOptionPermissionListener(ShareToMakeMoneyDialogUtil util, String[] permissions, int viewId) {
        this.util = util;
        this.permissions = permissions;
        this.viewId = viewId;
    }

    @Override
    public void onConfirm() {
        // The dialog's context is cast to Activity, so the dialog must have been shown from an
        // Activity or this throws ClassCastException. The outcome arrives only through the
        // overridden callbacks below.
        new UsesPermission((Activity) util.context, permissions) {
            @Override
            protected void onDenied(@NonNull ArrayList<String> granted, @NonNull ArrayList<String> denied, @NonNull ArrayList<String> permanentlyDenied) {
                AddMobClickUtill.permissionApplyResult("存储卡权限", false);
            }

            @Override
            protected void onGranted(@NonNull ArrayList<String> granted) {
                //权限获取成功的回调
                AddMobClickUtill.permissionApplyResult("存储卡权限", true);
                // Same ID-to-platform mapping as ShareToMakeMoneyDialogUtil.shareByViewId; an ID
                // outside the four cases shares nothing, but the dialog is still dismissed.
                switch (viewId){
                    case R.id.ll_qzone:
                        util.shareToPlatform(QZone.NAME);
                        break;
                    case R.id.ll_qq:
                        util.shareToPlatform(QQ.NAME);
                        break;
                    case R.id.ll_wx:
                        util.shareToPlatform(Wechat.NAME);
                        break;
                    case R.id.ll_wx_circle:
                        util.shareToPlatform(WechatMoments.NAME);
                        break;
                }
                util.dismiss();
            }

            @Override
            protected String getDeniedTips(int requestCode, @NonNull ArrayList<String> deniedPermissions, boolean neverAsk) {
                //请求权限的回调
                util.dismiss();
                return "请求权限";
            }
        };
    }

    @Override
    public void cancel() {
        T.show(util.context,"不授予权限无法分享");
    }
}
