package com.quasanex.app.huov7.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.comment.model.EmptyBean;
import com.quasanex.app.huov7.model.GiftListItemNewBean;
import com.quasanex.app.huov7.provider.GiftEmptyProvider;
import com.quasanex.app.huov7.provider.GiftListItemHonorViewProviderV4;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The game's honor-member gifts (gameGift/list, type 3). Each row claims through
 * GiftListItemHonorViewProviderV4, which checks the member level first.
 */
public class HonorGiftFragment extends AutoLazyFragment {
    private String gameId;
    private final Items items = new Items();
    private MultiTypeAdapter adapter;

    public static HonorGiftFragment newInstance(String gameId) {
        HonorGiftFragment fragment = new HonorGiftFragment();
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_honor_gift);
        if (getArguments() != null) {
            gameId = getArguments().getString("gameId");
        }
        RecyclerView rvGift = (RecyclerView) b(R.id.rv_gift);
        rvGift.setLayoutManager(new LinearLayoutManager(mContext));
        rvGift.setNestedScrollingEnabled(false);
        adapter = new MultiTypeAdapter(items);
        adapter.register(GiftListItemNewBean.class, new GiftListItemHonorViewProviderV4(adapter, gameId == null ? "" : gameId));
        adapter.register(EmptyBean.class, new GiftEmptyProvider(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGifts();
            }
        }));
        rvGift.setAdapter(adapter);
        loadGifts();
    }

    private void loadGifts() {
        CommonGiftFragment.requestGiftList(this, gameId, CommonGiftFragment.TYPE_HONOR, new CommonGiftFragment.GiftListCallback() {
            @Override
            public void onGifts(List<GiftListItemNewBean> gifts) {
                CommonGiftFragment.showGifts(items, adapter, gifts, getString(R.string.screens_f_no_gift));
            }

            @Override
            public void onError(String msg) {
                CommonGiftFragment.showGifts(items, adapter, new ArrayList<GiftListItemNewBean>(), getString(R.string.screens_f_load_failed_retry));
            }
        });
    }
}
