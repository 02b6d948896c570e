package com.quasanex.app.huov7.coupon.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.game.sdk.log.T;
import com.kymjs.rxvolley.client.HttpParams;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.coupon.adapter.SnatchConponProVider;
import com.quasanex.app.huov7.coupon.adapter.SnatchCouponAdapter;
import com.quasanex.app.huov7.coupon.model.SnatchCouponBean;
import com.quasanex.app.huov7.coupon.model.SnatchCouponDataBean;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.ui.GameDetailActivity;
import com.quasanex.app.huov7.util.AuthLoginUtil;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Snatch coupons: the timed coupons (take, use, remind) and the games that offer coupon bundles.
 * The button of a timed coupon acts by its status: 2 takes it (then 3), 3 opens its game to use
 * it, 1 sets a reminder (then 5) and 5 cancels it (back to 1).
 */
public class SnatchCouponActivity extends ImmerseActivity {

    private SwipeRefreshLayout swipeRefresh;
    private TextView tvCouponsTitle;
    private TextView tvGamesTitle;
    private TextView tvEmpty;

    private final List<SnatchCouponBean> coupons = new ArrayList<>();
    /** The game each timed coupon belongs to, for "去使用". */
    private final Map<SnatchCouponBean, Long> couponGames = new IdentityHashMap<>();
    private SnatchCouponAdapter couponAdapter;

    private final Items gameItems = new Items();
    private MultiTypeAdapter gameAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SnatchCouponActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snatch_coupon);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.snatch_coupon_title);
        findViewById(R.id.tv_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCouponsTitle = findViewById(R.id.tv_snatch_coupons_title);
        tvGamesTitle = findViewById(R.id.tv_snatch_games_title);
        tvEmpty = findViewById(R.id.tv_snatch_empty);

        couponAdapter = new SnatchCouponAdapter();
        couponAdapter.setCoupons(coupons);
        couponAdapter.setOnButtonClickListener(this::onCouponButtonClick);
        RecyclerView rvCoupons = findViewById(R.id.rv_snatch_coupons);
        rvCoupons.setLayoutManager(new LinearLayoutManager(this));
        rvCoupons.setNestedScrollingEnabled(false);
        rvCoupons.setAdapter(couponAdapter);

        gameAdapter = new MultiTypeAdapter(gameItems);
        gameAdapter.register(SnatchCouponDataBean.class, new SnatchConponProVider());
        RecyclerView rvGames = findViewById(R.id.rv_snatch_games);
        rvGames.setLayoutManager(new LinearLayoutManager(this));
        rvGames.setNestedScrollingEnabled(false);
        rvGames.setAdapter(gameAdapter);

        swipeRefresh = findViewById(R.id.srl_snatch_coupon);
        swipeRefresh.setOnRefreshListener(this::requestSnatchList);
        swipeRefresh.setRefreshing(true);
        requestSnatchList();
    }

    private void requestSnatchList() {
        HttpParams params = AppApi.getCommonHttpParams("coupon/snatchList");
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("coupon/snatchList"), new HttpJsonCallBackDialog<SnatchListResultBean>() {
            @Override
            public void onDataSuccess(SnatchListResultBean result) {
                swipeRefresh.setRefreshing(false);
                coupons.clear();
                couponGames.clear();
                gameItems.clear();
                if (result != null && result.data != null) {
                    if (result.data.coupons != null) {
                        for (GameCoupons group : result.data.coupons) {
                            if (group.list == null) {
                                continue;
                            }
                            for (SnatchCouponBean coupon : group.list) {
                                coupons.add(coupon);
                                couponGames.put(coupon, group.gameId);
                            }
                        }
                    }
                    if (result.data.games != null) {
                        gameItems.addAll(result.data.games);
                    }
                }
                showLists();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String response) {
                swipeRefresh.setRefreshing(false);
                T.show(mContext, TextUtils.isEmpty(strMsg) ? getString(R.string.snatch_load_failed) : strMsg);
                showLists();
            }
        });
    }

    private void showLists() {
        tvCouponsTitle.setVisibility(coupons.isEmpty() ? View.GONE : View.VISIBLE);
        tvGamesTitle.setVisibility(gameItems.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(coupons.isEmpty() && gameItems.isEmpty() ? View.VISIBLE : View.GONE);
        couponAdapter.notifyDataSetChanged();
        gameAdapter.notifyDataSetChanged();
    }

    private void onCouponButtonClick(final SnatchCouponBean coupon) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (coupon.getStatus()) {
            case 2:
                AuthLoginUtil.getInstance().checkLogin(mContext, new AuthLoginUtil.OnLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        snatch(coupon);
                    }

                    @Override
                    public void onLoginFailed(String code) {
                        AuthLoginUtil.getInstance().startLogin(mContext, false);
                    }
                });
                break;
            case 3:
                Long gameId = couponGames.get(coupon);
                if (gameId != null && gameId != 0) {
                    GameDetailActivity.startGameDetail(mContext, String.valueOf(gameId));
                }
                break;
            case 1:
            case 5:
                AuthLoginUtil.getInstance().checkLogin(mContext, new AuthLoginUtil.OnLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        remind(coupon, coupon.getStatus() == 1);
                    }

                    @Override
                    public void onLoginFailed(String code) {
                        AuthLoginUtil.getInstance().startLogin(mContext, false);
                    }
                });
                break;
            default:
                // 4: all taken; nothing to do.
                break;
        }
    }

    /** Takes a coupon that can be taken (status 2); on success it becomes taken (3). */
    private void snatch(final SnatchCouponBean coupon) {
        HttpParams params = AppApi.getCommonHttpParams("coupon/snatch");
        params.put("activityCouponId", String.valueOf(coupon.getActivityCouponId()));
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("coupon/snatch"), new HttpJsonCallBackDialog<SnatchResultBean>() {
            @Override
            public void onDataSuccess(SnatchResultBean result) {
                coupon.setStatus(3);
                if (result != null && result.data != null) {
                    coupon.setTakePercent(result.data.takePercent);
                }
                T.show(mContext, getString(R.string.snatch_success));
                couponAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String response) {
                T.show(mContext, TextUtils.isEmpty(strMsg) ? getString(R.string.snatch_failed) : strMsg);
            }
        });
    }

    /** Sets (1 → 5) or cancels (5 → 1) the reminder for a coupon that has not started. */
    private void remind(final SnatchCouponBean coupon, final boolean set) {
        HttpParams params = AppApi.getCommonHttpParams("coupon/snatchRemind");
        params.put("activityCouponId", String.valueOf(coupon.getActivityCouponId()));
        params.put("operation", set ? 1 : 0);
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("coupon/snatchRemind"), new HttpJsonCallBackDialog<SnatchResultBean>() {
            @Override
            public void onDataSuccess(SnatchResultBean result) {
                coupon.setStatus(set ? 5 : 1);
                if (result != null && result.data != null) {
                    coupon.setPrebookCount(result.data.prebookCount);
                }
                T.show(mContext, getString(set ? R.string.snatch_remind_set : R.string.snatch_remind_cancelled));
                couponAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String response) {
                T.show(mContext, TextUtils.isEmpty(strMsg) ? getString(R.string.snatch_failed) : strMsg);
            }
        });
    }

    /** Body of a coupon/snatchList answer. */
    public static class SnatchListResultBean {
        public int code;
        public String msg;
        public SnatchListData data;
    }

    public static class SnatchListData {
        /** Timed coupons, grouped by the game they are for. */
        public List<GameCoupons> coupons;
        /** Games that offer coupon bundles. */
        public List<SnatchCouponDataBean> games;
    }

    public static class GameCoupons {
        public long gameId;
        public String gameName;
        public List<SnatchCouponBean> list;
    }

    /** Body of a coupon/snatch or coupon/snatchRemind answer: the coupon's new counts. */
    public static class SnatchResultBean {
        public int code;
        public String msg;
        public SnatchResultData data;
    }

    public static class SnatchResultData {
        public int takePercent;
        public int prebookCount;
    }
}
