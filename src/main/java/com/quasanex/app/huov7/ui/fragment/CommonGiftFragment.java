/*
 * Lists one game's gifts of a given type from gameGift/list, inside a lazily created fragment.
 * onCreateViewLazy reads the game id from the arguments, builds the list in code and calls load.
 * load's answer goes through show, which replaces all rows with the gifts, or with one empty row
 * carrying a message; tapping that row calls load again. giftType and rowProvider are the hooks a
 * subclass overrides to list another type or draw its rows its own way. Only type 1 posts
 * CommonGiftEvent, which tells listeners whether any common gifts came back; a failed load counts
 * as none.
 */
package com.quasanex.app.huov7.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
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

import java.util.List;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The game's common gifts (gameGift/list type 1); the time-limited and honour pages are this list
 * with their own type. Each load tells the welfare page whether there are common gifts
 * (CommonGiftEvent), which shows or hides its gift tabs.
 */
public class CommonGiftFragment extends AutoLazyFragment {
    /**
     * Rows shown by the adapter; show rebuilds this list on every answer.
     */
    private final Items items = new Items();
    private MultiTypeAdapter adapter;
    /**
     * Protected so subclasses and their row providers can use it. Set from the arguments in
     * onCreateViewLazy, and empty when no id was passed.
     */
    protected String gameId;

    public static CommonGiftFragment newInstance(String gameId) {
        return withGameId(new CommonGiftFragment(), gameId);
    }

    /**
     * Generic so that subclasses can be built with the same argument bundle the base class reads.
     */
    static <F extends Fragment> F withGameId(F fragment, String gameId) {
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sent as the type parameter, and also decides whether CommonGiftEvent is posted.
     */
    protected int giftType() {
        return 1;
    }

    /**
     * Called once while the adapter is set up, after gameId has been read, so a provider can
     * capture the id. The adapter is passed in for overrides that need it.
     */
    protected ItemViewProvider<?, ?> rowProvider(MultiTypeAdapter adapter) {
        return new GiftRowProvider(gameId);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The default keeps the request parameter non-null when no game id was passed.
        gameId = getArguments().getString("gameId", "");
        RecyclerView rv = new RecyclerView(mContext);
        // With wrap-content height and nested scrolling turned off, the list sizes itself to its
        // rows and leaves scrolling to its parent.
        rv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        adapter = new MultiTypeAdapter(items);
        adapter.register(GiftListItemNewBean.class, rowProvider(adapter));
        // The empty row also works as a retry: tapping it loads again.
        adapter.register(EmptyBean.class, new GiftEmptyProvider(v -> load()));
        rv.setAdapter(adapter);
        setContentView(rv);
        load();
    }

    private void load() {
        HttpParams params = AppApi.getCommonHttpParams("gameGift/list");
        params.put("gameId", gameId);
        params.put("type", giftType());
        NetRequest.request(this).setParams(params).execute(AppApi.getUrl("gameGift/list"),
                new HttpJsonCallBackDialog<GiftListResult>() {
                    @Override
                    public void onDataSuccess(GiftListResult result) {
                        show(result.data.list, R.string.screens_f_no_gift);
                    }

                    @Override
                    public void onFailure(int code, String msg, String response) {
                        // null counts as no gifts, so a failure shows the retry message in the
                        // empty row.
                        show(null, R.string.screens_f_load_failed_retry);
                    }
                });
    }

    private void show(List<GiftListItemNewBean> gifts, int emptyMessage) {
        // A null list and an empty list both give the empty row.
        boolean any = gifts != null && !gifts.isEmpty();
        // Cleared each time, so a reload replaces the rows instead of adding to them.
        items.clear();
        if (any) {
            items.addAll(gifts);
        } else {
            items.add(new EmptyBean(getString(emptyMessage)));
        }
        adapter.notifyDataSetChanged();
        // Subclasses with another type skip the event. For type 1, a failed load posts false as
        // well.
        if (giftType() == 1) {
            EventBus.getDefault().post(new CommonGiftEvent(any));
        }
    }

    /** {@code {"code":200,"data":{"list":[gift, …]}}} */
    public static class GiftListResult {
        public Data data;

        public static class Data {
            public List<GiftListItemNewBean> list;
        }
    }

    /** A common or time-limited gift; the row and its button open the gift's page, where it is claimed. */
    static class GiftRowProvider extends ItemViewProvider<GiftListItemNewBean, GiftRowProvider.ViewHolder> {
        /**
         * The page's game, passed on to the gift page that each row opens.
         */
        private final String gameId;

        GiftRowProvider(String gameId) {
            this.gameId = gameId;
        }

        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.item_gift_honor_list_item_v4, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final GiftListItemNewBean bean) {
            Context c = holder.itemView.getContext();
            holder.tvName.setText(bean.getTitle());
            holder.tvContent.setText(c.getString(R.string.screens_f_gift_content, bean.getContent()));
            holder.tvCount.setText(c.getString(R.string.screens_f_gift_counts, bean.getTookNum(), bean.getRemain()));
            // A pay line shows only for a non-empty amount other than "0": "30" shows it, while ""
            // or "0" leaves the line blank.
            boolean pay = !TextUtils.isEmpty(bean.getPayAmount()) && !"0".equals(bean.getPayAmount());
            holder.tvPay.setText(pay ? c.getString(R.string.screens_f_gift_pay, bean.getPayAmount()) : "");
            // With none remaining, the button reads "none left" and is disabled, so only the row
            // itself takes taps, and it still opens the gift.
            holder.tvGet.setText(bean.getRemain() > 0 ? R.string.screens_f_gift_get : R.string.screens_f_gift_none_left);
            holder.tvGet.setEnabled(bean.getRemain() > 0);
            // One listener serves both the row and the button. Taps that CommonUtil counts as a
            // fast repeat are ignored, so the page opens only once.
            View.OnClickListener open = v -> {
                if (!CommonUtil.isFastDoubleClick()) {
                    GiftDetailActivity.start(v.getContext(), bean.getId(), gameId);
                }
            };
            holder.itemView.setOnClickListener(open);
            holder.tvGet.setOnClickListener(open);
        }

        /**
         * Looks the five views up once per holder instead of on every bind.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvName;
            final TextView tvContent;
            final TextView tvCount;
            final TextView tvPay;
            final TextView tvGet;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_gift_name);
                tvContent = itemView.findViewById(R.id.tv_gift_content);
                tvCount = itemView.findViewById(R.id.tv_gift_get_count);
                tvPay = itemView.findViewById(R.id.tv_total_recharge);
                tvGet = itemView.findViewById(R.id.tv_apply);
            }
        }
    }
}
