/*
 * Runs the bottom sheet for sharing to earn money. show() stores the context and share data, then
 * inflates and binds the sheet. Clicks go either to a copy-link path or, through a
 * storage-permission check, to ShareUtil for one of four platforms. Each share or copy made while
 * share data is present first pings the server's share/notifyNew endpoint, and a share the
 * platform reports complete also posts the share ID to share/notify. The context and shareData
 * fields are shared with ShareOptionPermissionListener, which calls back into shareToPlatform and
 * dismiss after the permission request.
 */
package com.quasanex.app.huov7.share.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.NotifyShareOkRequestBean;
import com.quasanex.app.huov7.model.ShareResultBean;
import com.quasanex.app.huov7.sharesdk.ShareDataEvent;
import com.quasanex.app.huov7.sharesdk.ShareUtil;
import com.quasanex.app.huov7.task.model.DailyTaskEvent;
import com.quasanex.app.huov7.util.PermissionApplyDialogUtil;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.util.GsonUtil;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.liang530.log.T;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 赚钱分享底部弹窗
 */
public class ShareToMakeMoneyDialogUtil {
    /**
     * Set by show(); ShareOptionPermissionListener casts it to Activity, so it has to be an
     * Activity whenever a permission prompt can appear.
     */
    Context context;

    /**
     * Null until the first show() reaches the inflation step; a later show() that gets null data
     * leaves the previous, already dismissed dialog here.
     */
    private Dialog dialog;
    ShareResultBean.DateBean shareData;
    @BindView(R.id.ll_qzone)
    LinearLayout llQzone;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_wx_circle)
    LinearLayout llWxCircle;
    @BindView(R.id.ll_copy)
    LinearLayout llCopy;
    @BindView(R.id.space_top)
    View space_top;

    final void shareToPlatform(String platformName) {
        if (shareData == null) {
            T.show(context,"暂未获取到分享信息，请稍后再试");
            return;
        }
        // The notifyNew ping is sent before the platform share starts, so it fires even when the
        // share later fails or is cancelled.
        notifyShareNew();
        ShareDataEvent event = new ShareDataEvent();
        // An empty share text becomes "" and an empty title falls back to a fixed name. The URL is
        // used for both the url and titleUrl fields.
        event.text = TextUtils.isEmpty(shareData.getSharetext()) ? "" : shareData.getSharetext();
        event.title = TextUtils.isEmpty(shareData.getTitle()) ? "星河乐园" : shareData.getTitle();
        event.url = shareData.getUrl();
        event.titleUrl = shareData.getUrl();
        event.platformName = platformName;
        event.iconRes = R.mipmap.ic_launcher;
        ShareUtil.setShareSource("邀请好友");
        ShareUtil util = new ShareUtil();
        util.share(context.getApplicationContext(), event, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // Reads the shareData field when the callback fires, not when the share started,
                // so a show() call in between changes which ID is reported. Errors and cancels
                // below are ignored.
                notifyShareOk(shareData.getShareid());
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });

    }

    /**
     * 分享成功后告知一下服务器。 处理赚钱方案
     */
    private void notifyShareOk(String shareid){
        NotifyShareOkRequestBean requestBean = new NotifyShareOkRequestBean();
        requestBean.setShareid(shareid);
        // The request bean is serialized to JSON, and the auth key produced by the same builder is
        // passed to the decoding callback.
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(requestBean));
        HttpCallbackDecode<ShareResultBean> notifyCallback = new HttpCallbackDecode<ShareResultBean>(context,httpParamsBuild.getAuthkey()) {

            @Override
            public void onDataSuccess(ShareResultBean data) {
            }

        };
        // Toasts and the loading indicator are turned off, so this server notification runs
        // without any visible feedback and its result is dropped.
        notifyCallback.setShowTs(false);
        notifyCallback.setLoadingCancel(false);
        notifyCallback.setShowLoading(false);
        RxVolley.post(AppApi.getUrl("share/notify"), httpParamsBuild.getHttpParams(), notifyCallback);
    }

    /**
     * 赚钱方案
     */
    private void notifyShareNew(){
        HttpParams params = AppApi.getCommonHttpParams("share/notifyNew");
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("share/notifyNew"),new HttpJsonCallBackDialog<Object>() {
            @Override
            public void onDataSuccess(Object data) {
                // Subscribers to DailyTaskEvent on the default EventBus are notified only when the
                // server accepts the ping.
                EventBus.getDefault().post(new DailyTaskEvent());
            }

            // 错误结果不做处理
            @Override
            public void onDataFailure(int errCode, String message, String logId) {
            }

            @Override
            public void onFailure(int errCode, String message, String logId) {
            }
        });
    }

    private void copyLink(){
        if(shareData != null){
            // Copying counts as a share for notifyNew but never calls notifyShareOk, since no
            // platform callback is involved.
            notifyShareNew();
            BaseAppUtil.copyToClipboard(context, shareData.getUrl());
            T.show(context, "链接已复制到剪贴板");
        }else {
            T.show(context, "暂未获取到分享信息，请稍后再试");
        }
    }

    private void shareByViewId(int viewId){
        // Without storage permission the choice is deferred to ShareOptionPermissionListener and
        // the method returns without dismissing; the listener dismisses after the request
        // resolves.
        if(!BaseAppUtil.hasStoragePermission(context)){
            String[] permissions = BaseAppUtil.getStoragePermissions();
            new PermissionApplyDialogUtil().showDialog(context, 5, new ShareOptionPermissionListener(this,permissions,viewId));
            return;
        }
        switch (viewId){
            case R.id.ll_qzone:
                shareToPlatform(QZone.NAME);
                break;
            case R.id.ll_qq:
                shareToPlatform(QQ.NAME);
                break;
            case R.id.ll_wx:
                shareToPlatform(Wechat.NAME);
                break;
            case R.id.ll_wx_circle:
                shareToPlatform(WechatMoments.NAME);
                break;
        }
        dismiss();
    }

    public void show(Context context, ShareResultBean.DateBean shareData) {
        // Closes any sheet still open from an earlier call. The fields are overwritten before the
        // null check, so a null shareData also clears the data used by later clicks.
        dismiss();
        this.context = context;
        this.shareData = shareData;

        if(shareData == null){
            T.show(context,"暂未获取到分享信息，请稍后再试");
            return;
        }

        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_share_option_make_money, null);
        // Binding fills the @BindView fields and wires the @OnClick handler to this instance.
        ButterKnife.bind(this, dialogView);

        dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(dialogView);
        space_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window spans the full device width and full height; the space_top area acts as the
        // tap-to-close region.
        lp.width = BaseAppUtil.getDeviceWidth(context);
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @OnClick({R.id.ll_qzone,R.id.ll_qq, R.id.ll_wx, R.id.ll_wx_circle,R.id.ll_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            //qq空间点击事件
            case R.id.ll_qzone:
                //qq点击事件
            case R.id.ll_qq:
                //微信点击事件
            case R.id.ll_wx:
                //朋友圈点击事件
            case R.id.ll_wx_circle:
                // The four platform IDs fall through to one call that passes the ID on;
                // shareByViewId handles dismissal.
                shareByViewId(view.getId());
                break;
            //复制链接点击事件
            case R.id.ll_copy:
                copyLink();
                // Copying dismisses the sheet whether or not share data was present.
                dismiss();
                break;
                default:
        }
    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
