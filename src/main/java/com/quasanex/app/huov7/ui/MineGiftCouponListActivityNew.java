package com.quasanex.app.huov7.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.comment.model.EmptyBean;
import com.quasanex.app.huov7.coupon.adapter.CouponProvider;
import com.quasanex.app.huov7.coupon.adapter.CouponUnAvailableProvider;
import com.quasanex.app.huov7.coupon.model.CouponBean;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.provider.GiftEmptyProvider;
import com.quasanex.app.huov7.util.AuthLoginUtil;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.DateUtil;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.kymjs.rxvolley.client.HttpParams;

import java.util.List;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The user's claimed gifts and coupons. Tab 0 lists the gifts (gameGift/myList); a gift opens its
 * claim record with the code. Tab 1 lists the coupons (coupon/myList): the usable ones, or the
 * used and expired ones.
 */
public class MineGiftCouponListActivityNew extends ImmerseActivity {
    public static final int TAB_GIFT = 0;
    public static final int TAB_COUPON = 1;
    /** coupon/myList status values. */
    private static final int COUPON_USABLE = 1;
    private static final int COUPON_UNUSABLE = 2;

    private TextView tvTabGift;
    private TextView tvTabCoupon;
    private View llGiftPage;
    private View llCouponPage;
    private TextView tvCouponUsable;
    private TextView tvCouponUnusable;
    private RecyclerView rvCouponUsable;
    private RecyclerView rvCouponUnusable;

    private final Items giftItems = new Items();
    private final Items usableItems = new Items();
    private final Items unusableItems = new Items();
    private MultiTypeAdapter giftAdapter;
    private MultiTypeAdapter usableAdapter;
    private MultiTypeAdapter unusableAdapter;
    private boolean giftsLoaded;
    private boolean usableLoaded;
    private boolean unusableLoaded;

    public static void start(Context context, int tab, String title) {
        Intent intent = new Intent(context, MineGiftCouponListActivityNew.class);
        intent.putExtra("tab", tab);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_gift_coupon_list_new);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title)
                ? getString(R.string.screens_f_mine_gift_coupon_title) : title);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTabGift = findViewById(R.id.tv_tab_my_gift);
        tvTabCoupon = findViewById(R.id.tv_tab_my_coupon);
        llGiftPage = findViewById(R.id.fl_gift_page);
        llCouponPage = findViewById(R.id.ll_coupon_page);
        tvCouponUsable = findViewById(R.id.tv_coupon_usable);
        tvCouponUnusable = findViewById(R.id.tv_coupon_unusable);
        rvCouponUsable = findViewById(R.id.rv_coupon_usable);
        rvCouponUnusable = findViewById(R.id.rv_coupon_unusable);

        View.OnClickListener retryGifts = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGifts();
            }
        };
        RecyclerView rvGift = findViewById(R.id.rv_my_gift);
        rvGift.setLayoutManager(new LinearLayoutManager(this));
        giftAdapter = new MultiTypeAdapter(giftItems);
        giftAdapter.register(MyGiftBean.class, new MyGiftProvider());
        giftAdapter.register(EmptyBean.class, new GiftEmptyProvider(retryGifts));
        rvGift.setAdapter(giftAdapter);

        rvCouponUsable.setLayoutManager(new LinearLayoutManager(this));
        usableAdapter = new MultiTypeAdapter(usableItems);
        usableAdapter.register(CouponBean.class, new CouponProvider());
        usableAdapter.register(EmptyBean.class, new GiftEmptyProvider(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCoupons(COUPON_USABLE);
            }
        }));
        rvCouponUsable.setAdapter(usableAdapter);

        rvCouponUnusable.setLayoutManager(new LinearLayoutManager(this));
        unusableAdapter = new MultiTypeAdapter(unusableItems);
        unusableAdapter.register(CouponBean.class, new CouponUnAvailableProvider());
        unusableAdapter.register(EmptyBean.class, new GiftEmptyProvider(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCoupons(COUPON_UNUSABLE);
            }
        }));
        rvCouponUnusable.setAdapter(unusableAdapter);

        tvTabGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_GIFT);
            }
        });
        tvTabCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_COUPON);
            }
        });
        tvCouponUsable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCouponList(COUPON_USABLE);
            }
        });
        tvCouponUnusable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCouponList(COUPON_UNUSABLE);
            }
        });
        selectTab(getIntent().getIntExtra("tab", TAB_GIFT) == TAB_COUPON ? TAB_COUPON : TAB_GIFT);
    }

    /** The selected tab is disabled (so it shows as chosen and ignores taps); its list loads once. */
    private void selectTab(int tab) {
        boolean gift = tab == TAB_GIFT;
        tvTabGift.setEnabled(!gift);
        tvTabCoupon.setEnabled(gift);
        llGiftPage.setVisibility(gift ? View.VISIBLE : View.GONE);
        llCouponPage.setVisibility(gift ? View.GONE : View.VISIBLE);
        if (gift) {
            if (!giftsLoaded) {
                loadGifts();
            }
        } else {
            selectCouponList(rvCouponUnusable.getVisibility() == View.VISIBLE ? COUPON_UNUSABLE : COUPON_USABLE);
        }
    }

    private void selectCouponList(int status) {
        boolean usable = status == COUPON_USABLE;
        tvCouponUsable.setEnabled(!usable);
        tvCouponUnusable.setEnabled(usable);
        rvCouponUsable.setVisibility(usable ? View.VISIBLE : View.GONE);
        rvCouponUnusable.setVisibility(usable ? View.GONE : View.VISIBLE);
        if (usable ? !usableLoaded : !unusableLoaded) {
            loadCoupons(status);
        }
    }

    private void loadGifts() {
        HttpParams params = AppApi.getCommonHttpParams("gameGift/myList");
        NetRequest.request(this).setParams(params).execute(AppApi.getUrl("gameGift/myList"),
                new HttpJsonCallBackDialog<MyGiftListResult>() {
                    @Override
                    public void onDataSuccess(MyGiftListResult result) {
                        giftsLoaded = true;
                        fill(giftItems, giftAdapter,
                                result == null || result.data == null ? null : result.data.list,
                                getString(R.string.screens_f_no_my_gift));
                    }

                    @Override
                    public void onFailure(int code, String msg, String response) {
                        onListFailure(code, giftItems, giftAdapter);
                    }
                });
    }

    private void loadCoupons(final int status) {
        HttpParams params = AppApi.getCommonHttpParams("coupon/myList");
        params.put("status", status);
        NetRequest.request(this).setParams(params).execute(AppApi.getUrl("coupon/myList"),
                new HttpJsonCallBackDialog<MyCouponListResult>() {
                    @Override
                    public void onDataSuccess(MyCouponListResult result) {
                        List<CouponBean> list = result == null || result.data == null ? null : result.data.list;
                        if (status == COUPON_USABLE) {
                            usableLoaded = true;
                            fill(usableItems, usableAdapter, list, getString(R.string.screens_f_no_coupon));
                        } else {
                            unusableLoaded = true;
                            fill(unusableItems, unusableAdapter, list, getString(R.string.screens_f_no_coupon));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, String response) {
                        if (status == COUPON_USABLE) {
                            onListFailure(code, usableItems, usableAdapter);
                        } else {
                            onListFailure(code, unusableItems, unusableAdapter);
                        }
                    }
                });
    }

    private void onListFailure(int code, Items items, MultiTypeAdapter adapter) {
        if (code == 1002) {
            AuthLoginUtil.getInstance().startLogin(this, false);
            fill(items, adapter, null, getString(R.string.screens_f_need_login));
        } else {
            fill(items, adapter, null, getString(R.string.screens_f_load_failed_retry));
        }
    }

    private static void fill(Items items, MultiTypeAdapter adapter, List<?> list, String emptyMessage) {
        items.clear();
        if (list == null || list.isEmpty()) {
            items.add(new EmptyBean(emptyMessage));
        } else {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /** One claimed gift as gameGift/myList sends it; {@code time} is in seconds. */
    public static class MyGiftBean {
        public int logId;
        public String giftId;
        public String giftName;
        public String gameName;
        public String giftCode;
        public long time;
    }

    /** {@code {"code":200,"data":{"list":[gift, …]}}} */
    public static class MyGiftListResult {
        public int code;
        public String msg;
        public GiftData data;

        public static class GiftData {
            public List<MyGiftBean> list;
        }
    }

    /** {@code {"code":200,"data":{"list":[coupon, …]}}} */
    public static class MyCouponListResult {
        public int code;
        public String msg;
        public CouponData data;

        public static class CouponData {
            public List<CouponBean> list;
        }
    }

    static class MyGiftProvider extends ItemViewProvider<MyGiftBean, MyGiftProvider.ViewHolder> {
        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.item_mine_gift, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final MyGiftBean bean) {
            Context context = holder.itemView.getContext();
            holder.tvName.setText((bean.gameName == null ? "" : bean.gameName + " · ") + (bean.giftName == null ? "" : bean.giftName));
            holder.tvCode.setText(context.getString(R.string.screens_f_gift_code, bean.giftCode == null ? "" : bean.giftCode));
            holder.tvTime.setText(bean.time > 0 ? DateUtil.formatDate(bean.time * 1000L, "yyyy-MM-dd HH:mm") : "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isFastDoubleClick() || TextUtils.isEmpty(bean.giftId)) {
                        return;
                    }
                    // from 2: show the claim record (logId) with its code.
                    GiftDetailActivity.startFromLog(v.getContext(), bean.giftId, 2, bean.logId);
                }
            });
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvName;
            final TextView tvCode;
            final TextView tvTime;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_mine_gift_name);
                tvCode = itemView.findViewById(R.id.tv_mine_gift_code);
                tvTime = itemView.findViewById(R.id.tv_mine_gift_time);
            }
        }
    }
}
