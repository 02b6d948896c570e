package com.quasanex.app.huov7.luckybuy.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.game.sdk.log.T;
import com.kymjs.rxvolley.client.HttpParams;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.luckybuy.view.LuckybuyConfirmDialogUtil;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.GlideUtils;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Lucky-buy offers (game accounts for sale). A tap opens the confirm dialog, which leads to the
 * web pay page.
 */
public class LuckyBuyListActivity extends ImmerseActivity {

    private SwipeRefreshLayout swipeRefresh;
    private TextView tvEmpty;
    private final List<LuckyBuyItem> items = new ArrayList<>();
    private LuckyBuyAdapter adapter;
    private LuckybuyConfirmDialogUtil confirmDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, LuckyBuyListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_buy_list);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.lucky_buy_title);
        findViewById(R.id.tv_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tv_lucky_buy_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_lucky_buy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LuckyBuyAdapter();
        recyclerView.setAdapter(adapter);
        swipeRefresh = findViewById(R.id.srl_lucky_buy);
        swipeRefresh.setOnRefreshListener(this::requestList);
        swipeRefresh.setRefreshing(true);
        requestList();
    }

    private void requestList() {
        HttpParams params = AppApi.getCommonHttpParams("luckyBuy/list");
        params.put("page", 1);
        params.put("offset", 20);
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("luckyBuy/list"), new HttpJsonCallBackDialog<LuckyBuyListResultBean>() {
            @Override
            public void onDataSuccess(LuckyBuyListResultBean result) {
                swipeRefresh.setRefreshing(false);
                items.clear();
                if (result != null && result.data != null && result.data.list != null) {
                    items.addAll(result.data.list);
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String response) {
                swipeRefresh.setRefreshing(false);
                tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                T.show(mContext, TextUtils.isEmpty(strMsg) ? getString(R.string.lucky_buy_load_failed) : strMsg);
            }
        });
    }

    private void openConfirm(LuckyBuyItem item) {
        if (confirmDialog == null) {
            confirmDialog = new LuckybuyConfirmDialogUtil();
        }
        confirmDialog.showConfirmDialog(this, item.treasureId, item.serviceName == null ? "" : item.serviceName);
    }

    @Override
    protected void onDestroy() {
        if (confirmDialog != null) {
            confirmDialog.dismissDialog();
        }
        super.onDestroy();
    }

    /** Body of a luckyBuy/list answer. */
    public static class LuckyBuyListResultBean {
        public int code;
        public String msg;
        public LuckyBuyListData data;
    }

    public static class LuckyBuyListData {
        public List<LuckyBuyItem> list;
        public int count;
    }

    /** One offer. */
    public static class LuckyBuyItem {
        public int treasureId;
        public String serviceName;
        public String title;
        public String gameName;
        public String icon;
        public String price;
    }

    private class LuckyBuyAdapter extends RecyclerView.Adapter<LuckyBuyAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lucky_buy, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final LuckyBuyItem item = items.get(position);
            GlideUtils.loadImage(holder.ivIcon, item.icon, R.mipmap.default_icon_2);
            holder.tvTitle.setText(item.title);
            holder.tvGame.setText(item.gameName);
            holder.tvService.setText(item.serviceName);
            holder.tvPrice.setText(TextUtils.isEmpty(item.price) ? "" : "¥" + item.price);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isFastDoubleClick()) {
                        return;
                    }
                    openConfirm(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView ivIcon;
            final TextView tvTitle;
            final TextView tvGame;
            final TextView tvService;
            final TextView tvPrice;

            ViewHolder(View itemView) {
                super(itemView);
                ivIcon = itemView.findViewById(R.id.iv_lucky_buy_icon);
                tvTitle = itemView.findViewById(R.id.tv_lucky_buy_title);
                tvGame = itemView.findViewById(R.id.tv_lucky_buy_game);
                tvService = itemView.findViewById(R.id.tv_lucky_buy_service);
                tvPrice = itemView.findViewById(R.id.tv_lucky_buy_price);
            }
        }
    }
}
