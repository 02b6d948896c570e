package com.quasanex.app.huov7.shop.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.comment.adapter.EmptyProvider;
import com.quasanex.app.huov7.comment.model.EmptyBean;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.shop.adapter.MyTransactionDynamicProvider;
import com.quasanex.app.huov7.shop.model.GoodsModelNew;
import com.quasanex.hlrefresh.AdvRefreshListener;
import com.quasanex.hlrefresh.BaseRefreshLayout;
import com.quasanex.hlrefresh.MVCSwipeRefreshHelper;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.kymjs.rxvolley.client.HttpParams;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Accounts of one game offered for sale (deal/goodsList), 20 a page, pull to reload and scroll to
 * load more.
 */
public class TransactionListFragment extends AutoLazyFragment implements AdvRefreshListener {
    private static final int PAGE_SIZE = 20;

    private int type;
    private String gameId;
    private final Items items = new Items();
    private BaseRefreshLayout refreshHelper;

    public static TransactionListFragment newInstance(int type, String gameId) {
        TransactionListFragment fragment = new TransactionListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("gameId", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_transaction_list);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
            gameId = getArguments().getString("gameId");
        }
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) b(R.id.srl_goods);
        RecyclerView rv = (RecyclerView) b(R.id.rv_goods);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        refreshHelper = new MVCSwipeRefreshHelper(swipe);
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(GoodsModelNew.class, new MyTransactionDynamicProvider());
        adapter.register(EmptyBean.class, new EmptyProvider(refreshHelper));
        refreshHelper.setAdapter(adapter);
        refreshHelper.setAdvRefreshListener(this);
        refreshHelper.refresh();
    }

    @Override
    public void loadData(final int page) {
        HttpParams params = AppApi.getCommonHttpParams("deal/goodsList");
        params.put("gameId", gameId == null ? "" : gameId);
        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", PAGE_SIZE);
        NetRequest.request(this).setParams(params).execute(AppApi.getUrl("deal/goodsList"),
                new HttpJsonCallBackDialog<GoodsListResult>() {
                    @Override
                    public void onDataSuccess(GoodsListResult result) {
                        Items newItems = new Items();
                        int count = 0;
                        if (result != null && result.data != null) {
                            if (result.data.list != null) {
                                newItems.addAll(result.data.list);
                            }
                            count = result.data.count;
                        }
                        int totalPage = Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE);
                        if (page == 1) {
                            if (newItems.isEmpty()) {
                                newItems.add(new EmptyBean(getString(R.string.screens_f_no_goods)));
                            }
                            refreshHelper.resultRefreshData(items, newItems, totalPage);
                        } else {
                            refreshHelper.resultLoadData(items, newItems, totalPage);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, String response) {
                        if (page == 1) {
                            Items newItems = new Items();
                            newItems.add(new EmptyBean(getString(R.string.screens_f_load_failed_retry)));
                            refreshHelper.resultRefreshData(items, newItems, 1);
                        } else {
                            refreshHelper.resultLoadData(items, null, null);
                        }
                    }
                });
    }

    /** The answer of deal/goodsList: {@code {"code":200,"data":{"count":N,"list":[goods, …]}}}. */
    public static class GoodsListResult {
        public int code;
        public String msg;
        public Data data;

        public static class Data {
            public int count;
            public List<GoodsModelNew> list;
        }
    }
}
