/*
 * Paged goods list for one game. newInstance stores type and gameId as arguments. onCreateViewLazy
 * builds a PagedList with MyTransactionDynamicProvider rows and a fixed empty text, sends both
 * arguments as request parameters, and starts the first load with refresh.
 */
package com.quasanex.app.huov7.shop.ui.fragment;

import android.os.Bundle;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.comment.adapter.PagedList;
import com.quasanex.app.huov7.shop.adapter.MyTransactionDynamicProvider;
import com.quasanex.app.huov7.shop.model.GoodsModelNew;

/** Accounts of one game offered for sale (deal/goodsList; type 1 on sale, 2 sold). */
public class TransactionListFragment extends AutoLazyFragment {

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
        setContentView(R.layout.fragment_comment_list);
        // The type is sent as a string. getArguments() is read without a null check, so the
        // fragment must be created through newInstance.
        new PagedList<>(this, container, "deal/goodsList", GoodsModelNew.class, new MyTransactionDynamicProvider(),
                "暂无在售商品", "gameId", getArguments().getString("gameId"), "type", String.valueOf(getArguments().getInt("type")))
                .refresh.refresh();
    }
}
