package com.quasanex.app.huov7.ui.fragment;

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
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.comment.model.EmptyBean;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.CommonGiftEvent;
import com.quasanex.app.huov7.model.GiftListItemNewBean;
import com.quasanex.app.huov7.provider.GiftEmptyProvider;
import com.quasanex.app.huov7.ui.GiftDetailActivity;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.kymjs.rxvolley.client.HttpParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The game's common gifts (gameGift/list, type 1). Tapping a gift opens its detail page, where it
 * is claimed. After each load the welfare page is told whether there are any common gifts
 * (CommonGiftEvent), which decides whether it shows its gift tabs.
 */
public class CommonGiftFragment extends AutoLazyFragment {
    /** gameGift/list types. */
    static final int TYPE_COMMON = 1;
    static final int TYPE_TIME_LIMIT = 2;
    static final int TYPE_HONOR = 3;

    private String gameId;
    private final Items items = new Items();
    private MultiTypeAdapter adapter;

    public static CommonGiftFragment newInstance(String gameId) {
        CommonGiftFragment fragment = new CommonGiftFragment();
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_common_gift);
        if (getArguments() != null) {
            gameId = getArguments().getString("gameId");
        }
        RecyclerView rvGift = (RecyclerView) b(R.id.rv_gift);
        rvGift.setLayoutManager(new LinearLayoutManager(mContext));
        rvGift.setNestedScrollingEnabled(false);
        adapter = new MultiTypeAdapter(items);
        adapter.register(GiftListItemNewBean.class, new GiftRowProvider(gameId));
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
        requestGiftList(this, gameId, TYPE_COMMON, new GiftListCallback() {
            @Override
            public void onGifts(List<GiftListItemNewBean> gifts) {
                showGifts(items, adapter, gifts, getString(R.string.screens_f_no_gift));
                EventBus.getDefault().post(new CommonGiftEvent(!gifts.isEmpty()));
            }

            @Override
            public void onError(String msg) {
                showGifts(items, adapter, new ArrayList<GiftListItemNewBean>(), getString(R.string.screens_f_load_failed_retry));
                EventBus.getDefault().post(new CommonGiftEvent(false));
            }
        });
    }

    /** Puts the gifts, or one empty row with {@code emptyMessage}, into the list. */
    static void showGifts(Items items, MultiTypeAdapter adapter, List<GiftListItemNewBean> gifts, String emptyMessage) {
        if (adapter == null) {
            return;
        }
        items.clear();
        if (gifts.isEmpty()) {
            items.add(new EmptyBean(emptyMessage));
        } else {
            items.addAll(gifts);
        }
        adapter.notifyDataSetChanged();
    }

    interface GiftListCallback {
        void onGifts(List<GiftListItemNewBean> gifts);

        void onError(String msg);
    }

    /** Asks gameGift/list for one type of the game's gifts. */
    static void requestGiftList(AutoLazyFragment owner, String gameId, int type, final GiftListCallback callback) {
        HttpParams params = AppApi.getCommonHttpParams("gameGift/list");
        params.put("gameId", gameId == null ? "" : gameId);
        params.put("type", type);
        NetRequest.request(owner).setParams(params).execute(AppApi.getUrl("gameGift/list"),
                new HttpJsonCallBackDialog<GiftListResult>() {
                    @Override
                    public void onDataSuccess(GiftListResult result) {
                        List<GiftListItemNewBean> gifts = new ArrayList<>();
                        if (result != null && result.data != null && result.data.list != null) {
                            gifts.addAll(result.data.list);
                        }
                        callback.onGifts(gifts);
                    }

                    @Override
                    public void onFailure(int code, String msg, String response) {
                        callback.onError(msg);
                    }
                });
    }

    /** The answer of gameGift/list: {@code {"code":200,"msg":"","data":{"list":[gift, …]}}}. */
    public static class GiftListResult {
        public int code;
        public String msg;
        public Data data;

        public static class Data {
            public List<GiftListItemNewBean> list;
        }
    }

    /** A common or time-limited gift: name, content, how many took it, what is left. */
    static class GiftRowProvider extends ItemViewProvider<GiftListItemNewBean, GiftRowProvider.ViewHolder> {
        private final String gameId;

        GiftRowProvider(String gameId) {
            this.gameId = gameId;
        }

        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.item_common_gift, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final GiftListItemNewBean bean) {
            holder.tvName.setText(bean.getTitle());
            holder.tvContent.setText(holder.itemView.getContext().getString(R.string.screens_f_gift_content, bean.getContent()));
            String count = holder.itemView.getContext().getString(R.string.screens_f_gift_counts, bean.getTookNum(), bean.getRemain());
            if (!TextUtils.isEmpty(bean.getPayAmount()) && !"0".equals(bean.getPayAmount())) {
                count = count + "  " + holder.itemView.getContext().getString(R.string.screens_f_gift_pay, bean.getPayAmount());
            }
            holder.tvCount.setText(count);
            boolean left = bean.getRemain() > 0;
            holder.tvGet.setText(left ? R.string.screens_f_gift_get : R.string.screens_f_gift_none_left);
            holder.tvGet.setEnabled(left);
            View.OnClickListener open = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isFastDoubleClick() || TextUtils.isEmpty(bean.getId())) {
                        return;
                    }
                    GiftDetailActivity.start(v.getContext(), bean.getId(), gameId);
                }
            };
            holder.itemView.setOnClickListener(open);
            holder.tvGet.setOnClickListener(open);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvName;
            final TextView tvContent;
            final TextView tvCount;
            final TextView tvGet;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_common_gift_name);
                tvContent = itemView.findViewById(R.id.tv_common_gift_content);
                tvCount = itemView.findViewById(R.id.tv_common_gift_count);
                tvGet = itemView.findViewById(R.id.tv_common_gift_get);
            }
        }
    }
}
