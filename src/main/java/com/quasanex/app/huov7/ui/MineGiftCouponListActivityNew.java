/*
 * Shows the user's claimed gifts or coupons in one list, switched between by two tabs. selectTab
 * records the tab, clears the shared rows and starts load. Each Answer keeps the tab that was
 * current when it was made, and drops its rows if the user has switched tabs since. The coupon tab
 * makes two calls in order: usable coupons (status 1) are shown first, and only once they arrive
 * are the used and overdue ones (status 2) requested and appended below them. The adapter picks a
 * row provider by each item's class, so the two coupon lists render differently though their data
 * has one shape.
 */
package com.quasanex.app.huov7.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.DateUtil;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.kymjs.rxvolley.client.HttpParams;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The user's claimed gifts (tab 0, gameGift/myList; a gift opens its claim record with the code)
 * and coupons (tab 1, coupon/myList: the usable ones, then the used and overdue ones).
 */
public class MineGiftCouponListActivityNew extends ImmerseActivity {
    /**
     * Rows of whichever tab is current. Every Answer appends to this list, and each tab switch
     * clears it.
     */
    private final Items items = new Items();
    private MultiTypeAdapter adapter;
    private TextView tvTabGift;
    private TextView tvTabCoupon;
    /**
     * The tab chosen last. Answer compares its own copy with this to tell whether an answer is
     * still wanted.
     */
    private int tab;

    public static void start(Context context, int tab, String title) {
        context.startActivity(new Intent(context, MineGiftCouponListActivityNew.class)
                .putExtra("tab", tab).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_gift_coupon_list_new);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        tvTabGift = findViewById(R.id.tv_tab_my_gift);
        tvTabCoupon = findViewById(R.id.tv_tab_my_coupon);
        tvTabGift.setOnClickListener(v -> selectTab(0));
        tvTabCoupon.setOnClickListener(v -> selectTab(1));
        RecyclerView rv = findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        adapter.register(MyGiftBean.class, new MyGiftProvider());
        adapter.register(CouponBean.class, new CouponProvider());
        // UsedCoupon is a CouponBean under another class, so rows from the status 2 call go to the
        // unavailable provider while status 1 rows keep the normal one.
        adapter.register(UsedCoupon.class, new CouponUnAvailableProvider());
        // With a null listener, the empty or error row on this page has no tap action.
        adapter.register(EmptyBean.class, new GiftEmptyProvider(null));
        rv.setAdapter(adapter);
        // When the extra is absent, the page opens on the gift tab.
        selectTab(getIntent().getIntExtra("tab", 0));
    }

    /** The chosen tab is disabled, so it shows as chosen and ignores taps. */
    private void selectTab(int tab) {
        this.tab = tab;
        // Tab 0 disables the gift label and enables the coupon label, and tab 1 does the reverse,
        // so only the other tab can be tapped.
        tvTabGift.setEnabled(tab != 0);
        tvTabCoupon.setEnabled(tab == 0);
        // Emptied at once so the old tab's rows don't stay on screen while the new request runs.
        items.clear();
        adapter.notifyDataSetChanged();
        if (tab == 0) {
            // Status 0 makes load add no status parameter.
            load("gameGift/myList", 0, new Answer<ListResult<MyGiftBean>>() {
                @Override
                public void onDataSuccess(ListResult<MyGiftBean> gifts) {
                    show(gifts.data.list, R.string.screens_f_no_my_gift);
                }
            });
        } else {
            load("coupon/myList", 1, new Answer<ListResult<CouponBean>>() {
                @Override
                public void onDataSuccess(ListResult<CouponBean> usable) {
                    // Empty text 0 means no placeholder is added yet, since used coupons may still
                    // follow.
                    show(usable.data.list, 0);
                    // Requested only after the usable list arrives, so used coupons always come
                    // below it. If the first call fails, this one is never made and the tab shows
                    // only the error row.
                    load("coupon/myList", 2, new Answer<ListResult<UsedCoupon>>() {
                        @Override
                        public void onDataSuccess(ListResult<UsedCoupon> used) {
                            // The placeholder is added only when both lists came back empty,
                            // because items is still empty at that point; for example, 2 usable
                            // and 0 used leaves just the two rows.
                            show(used.data.list, R.string.screens_f_no_coupon);
                        }
                    });
                }
            });
        }
    }

    private void load(String path, int status, Answer<?> answer) {
        HttpParams params = AppApi.getCommonHttpParams(path);
        // Only positive statuses are sent, so the gift-list request carries none.
        if (status > 0) {
            params.put("status", status);
        }
        NetRequest.request(this).setParams(params).execute(AppApi.getUrl(path), answer);
    }

    /** An answer for the tab chosen when it was asked; dropped when another tab is chosen meanwhile. */
    private abstract class Answer<T> extends HttpJsonCallBackDialog<T> {
        /**
         * Initialised when the answer is built inside selectTab, after tab has been set, so it
         * holds the tab the request belongs to.
         */
        private final int forTab = tab;

        void show(List<?> rows, int emptyText) {
            // Dropped without touching items when the user switched tabs while the request was
            // running.
            if (forTab != tab) {
                return;
            }
            items.addAll(rows);
            if (items.isEmpty() && emptyText != 0) {
                items.add(new EmptyBean(getString(emptyText)));
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int code, String msg, String response) {
            // The server's message becomes the only row; empty text 0 keeps a second placeholder
            // from being added.
            show(Collections.singletonList(new EmptyBean(msg)), 0);
        }
    }

    /** {@code {"code":200,"data":{"list":[…]}}} */
    public static class ListResult<T> {
        public Data<T> data;

        public static class Data<T> {
            public List<T> list;
        }
    }

    /** A coupon of coupon/myList status 2 (used or overdue), shown with its stamp. */
    public static class UsedCoupon extends CouponBean {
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

    static class MyGiftProvider extends ItemViewProvider<MyGiftBean, RecyclerView.ViewHolder> {
        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_mine_gift, parent, false)) {
            };
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull final MyGiftBean bean) {
            Context c = holder.itemView.getContext();
            ((TextView) holder.itemView).setText(bean.gameName + " · " + bean.giftName + "\n"
                    + c.getString(R.string.screens_f_gift_code, bean.giftCode) + "\n"
                    + DateUtil.formatDate(bean.time * 1000L, "yyyy-MM-dd HH:mm"));
            holder.itemView.setOnClickListener(v -> {
                // Taps that CommonUtil counts as a fast repeat are ignored, so the record page
                // opens only once.
                if (!CommonUtil.isFastDoubleClick()) {
                    // from 2: the claim record (logId) with its code
                    GiftDetailActivity.startFromLog(v.getContext(), bean.giftId, 2, bean.logId);
                }
            });
        }
    }
}
