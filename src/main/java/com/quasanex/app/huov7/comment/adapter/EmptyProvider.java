package com.quasanex.app.huov7.comment.adapter;

import com.quasanex.app.huov7.provider.GiftEmptyProvider;
import com.quasanex.hlrefresh.BaseRefreshLayout;

/** The "nothing here" row of a refreshable list; a tap loads the list again. */
public class EmptyProvider extends GiftEmptyProvider {
    public EmptyProvider(BaseRefreshLayout refreshLayout) {
        super(v -> refreshLayout.refresh());
    }
}
