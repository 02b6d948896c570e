package com.quasanex.app.huov7.ui;

import android.app.Activity;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.comment.adapter.EmptyProvider;
import com.quasanex.app.huov7.comment.model.EmptyBean;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.util.AuthLoginUtil;
import com.quasanex.app.huov7.util.DateUtil;
import com.quasanex.hlrefresh.AdvRefreshListener;
import com.quasanex.hlrefresh.BaseRefreshLayout;
import com.quasanex.hlrefresh.MVCSwipeRefreshHelper;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.kymjs.rxvolley.client.HttpParams;

import java.util.List;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The user's message centre (message/list): the notes the server leaves when a gift or coupon
 * is claimed (coupon/sendMessage), newest first, 20 a page.
 */
public class MessageNewActivity extends ImmerseActivity implements AdvRefreshListener {
    private static final int PAGE_SIZE = 20;

    private final Items items = new Items();
    private BaseRefreshLayout refreshHelper;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageNewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_new);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.screens_f_message_title);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SwipeRefreshLayout swipe = findViewById(R.id.srl_message);
        RecyclerView rv = findViewById(R.id.rv_message);
        rv.setLayoutManager(new LinearLayoutManager(this));
        refreshHelper = new MVCSwipeRefreshHelper(swipe);
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(MessageBean.class, new MessageProvider());
        adapter.register(EmptyBean.class, new EmptyProvider(refreshHelper));
        refreshHelper.setAdapter(adapter);
        refreshHelper.setAdvRefreshListener(this);
        refreshHelper.refresh();
    }

    @Override
    public void loadData(final int page) {
        HttpParams params = AppApi.getCommonHttpParams("message/list");
        params.put("page", page);
        params.put("pageSize", PAGE_SIZE);
        NetRequest.request(this).setParams(params).execute(AppApi.getUrl("message/list"),
                new HttpJsonCallBackDialog<MessageListResult>() {
                    @Override
                    public void onDataSuccess(MessageListResult result) {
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
                                newItems.add(new EmptyBean(getString(R.string.screens_f_no_message)));
                            }
                            refreshHelper.resultRefreshData(items, newItems, totalPage);
                        } else {
                            refreshHelper.resultLoadData(items, newItems, totalPage);
                        }
                    }

                    @Override
                    public void onDataFailure(int code, String msg, String data) {
                        if (code == 1002) {
                            AuthLoginUtil.getInstance().startLogin(MessageNewActivity.this, false);
                        }
                        super.onDataFailure(code, msg, data);
                    }

                    @Override
                    public void onFailure(int code, String msg, String response) {
                        Items newItems = new Items();
                        if (page == 1) {
                            newItems.add(new EmptyBean(code == 1002
                                    ? getString(R.string.screens_f_need_login)
                                    : getString(R.string.screens_f_load_failed_retry)));
                            refreshHelper.resultRefreshData(items, newItems, 1);
                        } else {
                            refreshHelper.resultLoadData(items, null, null);
                        }
                    }
                });
    }

    /** One message; {@code time} is in seconds. */
    public static class MessageBean {
        public String id;
        public String title;
        public String content;
        public long time;
    }

    /** The answer of message/list: {@code {"code":200,"data":{"count":N,"list":[message, …]}}}. */
    public static class MessageListResult {
        public int code;
        public String msg;
        public Data data;

        public static class Data {
            public int count;
            public List<MessageBean> list;
        }
    }

    static class MessageProvider extends ItemViewProvider<MessageBean, MessageProvider.ViewHolder> {
        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.item_message_new, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MessageBean bean) {
            holder.tvTitle.setText(bean.title == null ? "" : bean.title);
            holder.tvContent.setText(bean.content == null ? "" : bean.content);
            holder.tvTime.setText(bean.time > 0 ? DateUtil.formatDate(bean.time * 1000L, "yyyy-MM-dd HH:mm") : "");
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvTitle;
            final TextView tvContent;
            final TextView tvTime;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_message_title);
                tvContent = itemView.findViewById(R.id.tv_message_content);
                tvTime = itemView.findViewById(R.id.tv_message_time);
            }
        }
    }
}
