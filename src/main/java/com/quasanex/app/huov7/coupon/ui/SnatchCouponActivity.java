/*
 * Loads coupon/snatchList once in onCreate and splits the answer in two. Each game's coupons are
 * flattened into the coupons list that couponAdapter shows, and the game of each coupon is
 * remembered. The games go into gameItems for gameAdapter. A coupon button click checks the
 * coupon's status, asks for login where needed, and sends coupon/snatch or coupon/snatchRemind.
 * The answer updates that same bean in place, and the list is redrawn with notifyDataSetChanged.
 */
package com.quasanex.app.huov7.coupon.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/** Timed coupons (SnatchCouponAdapter) and the games offering coupon bundles (SnatchConponProVider). */
public class SnatchCouponActivity extends ImmerseActivity {

    /**
     * Filled once from the snatchList answer, in server order. These beans are also the keys of
     * couponGames, an IdentityHashMap, so each bean finds its own game by reference even when two
     * coupons hold equal values.
     */
    private final List<SnatchCouponBean> coupons = new ArrayList<>();
    /** The game of each timed coupon, for "去使用". */
    private final Map<SnatchCouponBean, Long> couponGames = new IdentityHashMap<>();
    private final SnatchCouponAdapter couponAdapter = new SnatchCouponAdapter();
    private final Items gameItems = new Items();
    private final MultiTypeAdapter gameAdapter = new MultiTypeAdapter(gameItems);

    public static void start(Context context) {
        context.startActivity(new Intent(context, SnatchCouponActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snatch_coupon);
        // The list is still empty here; onDataSuccess fills it and then calls
        // notifyDataSetChanged.
        couponAdapter.setCoupons(coupons);
        couponAdapter.setOnButtonClickListener(this::onCouponButtonClick);
        RecyclerView rvCoupons = findViewById(R.id.rv_snatch_coupons);
        rvCoupons.setLayoutManager(new LinearLayoutManager(this));
        rvCoupons.setAdapter(couponAdapter);
        gameAdapter.register(SnatchCouponDataBean.class, new SnatchConponProVider());
        RecyclerView rvGames = findViewById(R.id.rv_snatch_games);
        rvGames.setLayoutManager(new LinearLayoutManager(this));
        rvGames.setAdapter(gameAdapter);
        // Sends only the common params. A failure just shows the message and leaves both lists
        // empty.
        NetRequest.request(this).setParams(AppApi.getCommonHttpParams("coupon/snatchList"))
                .execute(AppApi.getUrl("coupon/snatchList"), new HttpJsonCallBackDialog<SnatchListResultBean>() {
                    @Override
                    public void onDataSuccess(SnatchListResultBean result) {
                        // Example: groups {gameId 7, [a, b]} and {gameId 9, [c]} give coupons [a,
                        // b, c], with a and b mapped to 7 and c mapped to 9.
                        for (GameCoupons group : result.data.coupons) {
                            for (SnatchCouponBean coupon : group.list) {
                                coupons.add(coupon);
                                couponGames.put(coupon, group.gameId);
                            }
                        }
                        gameItems.addAll(result.data.games);
                        couponAdapter.notifyDataSetChanged();
                        gameAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg, String response) {
                        T.show(mContext, msg);
                    }
                });
    }

    /** 2 takes the coupon (then 3), 3 opens its game, 1 sets a reminder (then 5), 5 cancels it (then 1); 4 is all taken. */
    private void onCouponButtonClick(final SnatchCouponBean coupon) {
        // Captured before the request, so the success callback computes the next state from the
        // status that was clicked.
        final int status = coupon.getStatus();
        if (status == 3) {
            // Opens the game of the coupon's group, passing its id as a decimal string such as
            // "7".
            GameDetailActivity.startGameDetail(mContext, String.valueOf(couponGames.get(coupon)));
        } else if (status != 4) {
            // Statuses other than 3 and 4 need a logged-in user. If checkLogin fails, the login
            // screen opens and no coupon request is sent, so the user must click again.
            AuthLoginUtil.getInstance().checkLogin(mContext, new AuthLoginUtil.OnLoginListener() {
                @Override
                public void onLoginSuccess() {
                    // getCommonHttpParams does not use its path argument, so the empty string
                    // still yields token and appid.
                    HttpParams params = AppApi.getCommonHttpParams("");
                    params.put("activityCouponId", String.valueOf(coupon.getActivityCouponId()));
                    // operation is 1 only for status 1, the set-reminder case, and 0 otherwise.
                    // Status 5 therefore sends 0 to coupon/snatchRemind to cancel, and
                    // coupon/snatch also receives 0.
                    params.put("operation", status == 1 ? 1 : 0);
                    String path = status == 2 ? "coupon/snatch" : "coupon/snatchRemind";
                    NetRequest.request(SnatchCouponActivity.this).setParams(params).execute(AppApi.getUrl(path),
                            new HttpJsonCallBackDialog<SnatchResultBean>() {
                                @Override
                                public void onDataSuccess(SnatchResultBean result) {
                                    // The next state depends on the clicked one: 2 becomes 3, 1
                                    // becomes 5, and any other status that reaches here, such as
                                    // 5, becomes 1.
                                    coupon.setStatus(status == 2 ? 3 : status == 1 ? 5 : 1);
                                    // Both counters are replaced from the answer, whether the
                                    // request was a snatch or a reminder change.
                                    coupon.setTakePercent(result.data.takePercent);
                                    coupon.setPrebookCount(result.data.prebookCount);
                                    T.show(mContext, result.msg);
                                    couponAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(int code, String msg, String response) {
                                    T.show(mContext, msg);
                                }
                            });
                }

                @Override
                public void onLoginFailed(String code) {
                    AuthLoginUtil.getInstance().startLogin(mContext, false);
                }
            });
        }
    }

    /**
     * The shape of the snatchList answer: data.coupons is grouped by game, and data.games lists
     * the games with coupon bundles.
     */
    public static class SnatchListResultBean {
        public SnatchListData data;
    }

    public static class SnatchListData {
        public List<GameCoupons> coupons;
        public List<SnatchCouponDataBean> games;
    }

    public static class GameCoupons {
        public long gameId;
        public List<SnatchCouponBean> list;
    }

    /**
     * The answer of coupon/snatch and coupon/snatchRemind. msg is shown as a toast, and data
     * supplies the new counters.
     */
    public static class SnatchResultBean {
        public String msg;
        public SnatchResultData data;
    }

    public static class SnatchResultData {
        public int takePercent;
        public int prebookCount;
    }
}
