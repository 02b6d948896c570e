/*
 * Draws one gift row for a gift locked behind an honor VIP level and runs the chain of requests
 * needed to claim it. Binding fills the texts and sets two listeners. Tapping the row opens the
 * gift detail screen. Tapping the apply button runs a login check, then checkVipLevel, then
 * loadSmallAccounts. SmallAccountCallback shows an account picker, and the chosen account goes to
 * requestGift. A returned gift code goes to sendCouponMessage. Each step starts the next only from
 * its success callback, so the requests are strictly sequential. The gameId given at construction
 * is shared by the detail launch, the account list request and the message request.
 */
package com.quasanex.app.huov7.provider;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.honor_vip.model.HonorVipLevelResultBean;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.ApplyGift;
import com.quasanex.app.huov7.model.ApplyGiftRequestBean;
import com.quasanex.app.huov7.model.GameDetailMsgEvent;
import com.quasanex.app.huov7.model.GetAccountList;
import com.quasanex.app.huov7.model.GetAccountListRequest;
import com.quasanex.app.huov7.model.GiftListItemNewBean;
import com.quasanex.app.huov7.model.TookCouponSuccessRequestBean;
import com.quasanex.app.huov7.ui.GiftDetailActivity;
import com.quasanex.app.huov7.ui.dialog.Apply_honor_gift_fail_dialog;
import com.quasanex.app.huov7.ui.dialog.DialogGiftUtil_New;
import com.quasanex.app.huov7.util.AuthLoginUtil;
import com.quasanex.app.huov7.util.CommonUtil;
import com.game.sdk.domain.BaseRequestBean;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpNoLoginCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.log.L;
import com.game.sdk.log.T;
import com.game.sdk.util.GsonUtil;
import com.kymjs.rxvolley.RxVolley;

import java.text.SimpleDateFormat;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

public class GiftListItemHonorViewProviderV4 extends ItemViewProvider<GiftListItemNewBean, GiftListItemHonorViewProviderV4.ViewHolder> {
    private SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd");
    //游戏ID
    String gameId = "";
    /**
     * The gameId stored here is read later by click handlers and network callbacks, not only
     * during binding.
     */
    public GiftListItemHonorViewProviderV4(MultiTypeAdapter adapter, String gameId) {
        this.gameId = gameId;
    }

    @NonNull
    @Override

    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent without attaching gives the row correct layout params, while the
        // RecyclerView itself adds the view.
        View view = inflater.inflate(R.layout.item_gift_honor_list_item_v4, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder,
                                    @NonNull final GiftListItemNewBean bean) {
        // Both listeners are reassigned on every bind. The anonymous classes capture the current
        // bean, so a recycled holder always acts on the gift it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped here and on the apply button, which keeps
                // duplicate screens or request chains from starting.
                if(CommonUtil.isFastDoubleClick()){
                    return;
                }
                // A gift without an id cannot open its detail screen, so the tap is ignored.
                if (bean.getId()==null){
                    return;
                }
                GiftDetailActivity.startWithVipLevel(v.getContext(),bean.getId(),gameId,bean.getVipLevel());

            }
        });
        holder.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtil.isFastDoubleClick()){
                    return;
                }
                // Only a confirmed login starts the level check. On failure the login flow is
                // opened instead, and the tap ends without a claim.
                AuthLoginUtil.getInstance().checkLogin(holder.itemView.getContext(), new AuthLoginUtil.OnLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        checkVipLevel(holder.itemView.getContext(), bean.getVipLevel(),bean.getId());
                    }

                    @Override
                    public void onLoginFailed(String code) {
                        AuthLoginUtil.getInstance().startLogin(holder.itemView.getContext(), false);
                    }
                });



            }
        });
        // The required level is shown as the prefix plus the number; for example, vipLevel 3 gives
        // "荣誉V3".
        holder.tv_total_recharge.setText("荣誉V"+bean.getVipLevel());
        holder.tvGiftName.setText(bean.getTitle());
        holder.tvGiftContent.setText("礼包内容:" + bean.getContent());
        holder.tvGiftGetCount.setText("已有 " + bean.getTookNum() + " 人领取");
        // Label and background are set on every bind so a recycled row never keeps a previous
        // look.
        holder.tvApply.setText("领取");
        holder.tvApply.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_rect_radius_15_yellow));
    }


    /**
     * 加载小号
     * @param giftId
     */
    private void loadSmallAccounts(String giftId,Context context) {
        // The request carries the provider's gameId and the gift id, and the callback receives the
        // resulting account list.
        GetAccountListRequest request = new GetAccountListRequest(gameId,giftId, 1);
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(request));
        // The callback gets this provider so that an account chosen in its dialog can be passed
        // back to requestGift.
        HttpCallbackDecode<GetAccountList> callbackDecode = new SmallAccountCallback(this,context,httpParamsBuild.getAuthkey(),context,giftId);
        // This lookup runs silently, with no loading indicator, because the level check before it
        // already showed one.
        callbackDecode.setShowTs(false);
        callbackDecode.setLoadingCancel(false);
        callbackDecode.setShowLoading(false);
        RxVolley.post(AppApi.getUrl("gameGift/smallAccountList"), httpParamsBuild.getHttpParams(), callbackDecode);

    }


    /**
     * 领取礼包
     */
    public void requestGift(String smallAccountId,String giftId, final Context context) {
        ApplyGiftRequestBean requestBean = new ApplyGiftRequestBean();
        requestBean.setGiftid(giftId);
        requestBean.setSmallAccountId(smallAccountId);
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(requestBean));
        // The context is cast to Activity, so callers must pass an Activity context or this line
        // throws ClassCastException.
        HttpCallbackDecode<ApplyGift> callbackDecode = new HttpCallbackDecode<ApplyGift>((Activity) context, httpParamsBuild.getAuthkey()) {
            @Override
            public void onDataSuccess(ApplyGift data) {
                // Only a response that carries a gift code continues to the message step; anything
                // else ends the flow silently.
                if(data!=null && data.getGiftCode()!=null) {
                    sendCouponMessage(context,data.getGiftCode());
                }


            }

            @Override
            public void onFailure(String code, String msg) {
                T.show(context, msg);
            }
        };
        callbackDecode.setShowTs(true);
        callbackDecode.setLoadingCancel(false);
        callbackDecode.setShowLoading(true);
        RxVolley.post(AppApi.getUrl("gameGift/get"), httpParamsBuild.getHttpParams(), callbackDecode);
    }

    /**
     * 发消息
     */
    private void sendCouponMessage(final Context context,final String giftCode) {
        // Only the game id is sent. The gift code is not part of this request and is used only in
        // the dialog shown on success.
        TookCouponSuccessRequestBean requestBean = new TookCouponSuccessRequestBean();
        requestBean.setGameId(gameId);
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(requestBean));
        HttpCallbackDecode<Object> callbackDecode = new
                HttpCallbackDecode<Object>(context, httpParamsBuild.getAuthkey()) {
                    // The three-argument success callback does the work, and the one-argument
                    // overload below is left empty.
                    @Override
                    public void onDataSuccess(Object data,String code,String msg) {
                        //通知游戏详情页
                        EventBus.getDefault().post(new GameDetailMsgEvent(true));
                        // The context is cast to Activity again, so the same Activity requirement
                        // applies here.
                        new DialogGiftUtil_New().show((Activity) context, giftCode, null);
                    }
                    @Override public void onDataSuccess(Object data) { }
                    @Override
                    public void onFailure(String code, String msg) {
                        L.log("GiftListItemViewProvide", code + " " + msg);
                        T.show(context, msg);
                    }

                };
        callbackDecode.setLoadingCancel(false);
        callbackDecode.setShowLoading(false);
        RxVolley.post(AppApi.getUrl("coupon/sendMessage"), httpParamsBuild.getHttpParams(), callbackDecode);
    }

    /**
     * @Title: checkVipLevel
     * @Description: 判断领取礼包 需要荣誉等级
     */
    public void checkVipLevel(final Context context, final int vipLevel,final String giftId) {
        // A bare base request is enough because the server returns the level of the user the auth
        // key identifies.
        BaseRequestBean requestBean = new BaseRequestBean();

        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(requestBean));
        HttpNoLoginCallbackDecode<HonorVipLevelResultBean> callbackDecode = new HttpNoLoginCallbackDecode<HonorVipLevelResultBean>(context, httpParamsBuild.getAuthkey()) {

            @Override
            public void onDataSuccess(final HonorVipLevelResultBean data) {
                // A null body ends the flow with no dialog and no account lookup.
                if (data != null) {
                    L.log("荣誉会员等级：" + data.toString());
                    // A claim is refused only when the gift needs more than the user has. A gift
                    // at level 3 fails for a user at level 2 but proceeds for a user at level 3 or
                    // above.
                    if(vipLevel>data.getLevel()){
                        new Apply_honor_gift_fail_dialog().show(context);
                    }else{
                        loadSmallAccounts(giftId,context);

                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // The base failure handling still runs, and the error is logged as well.
                super.onFailure(code, msg);
                L.log("获取荣誉会员数据错误：" + msg);
            }
        };
        callbackDecode.setShowTs(false);
        callbackDecode.setLoadingCancel(false);
        callbackDecode.setShowLoading(true);
        RxVolley.post(AppApi.getUrl("gloryVip/getGloryVipLevel"), httpParamsBuild.getHttpParams(), callbackDecode);
    }


    /**
     * The fields are filled by ButterKnife through the generated ViewBinding class, so each field
     * name must match the ids used there.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_gift_name)
        TextView tvGiftName;
        @BindView(R.id.tv_gift_get_count)
        TextView tvGiftGetCount;
        @BindView(R.id.tv_gift_content)
        TextView tvGiftContent;
        @BindView(R.id.tv_apply)
        TextView tvApply;
        @BindView(R.id.ll_timelimit_container)
        LinearLayout ll_timelimit_container;
        @BindView(R.id.tv_total_recharge)
        TextView tv_total_recharge;




        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
