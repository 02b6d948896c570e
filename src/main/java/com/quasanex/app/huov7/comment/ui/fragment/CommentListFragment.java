package com.quasanex.app.huov7.comment.ui.fragment;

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
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.comment.adapter.EmptyProvider;
import com.quasanex.app.huov7.comment.model.EmptyBean;
import com.quasanex.app.huov7.http.AppApi;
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
 * The comments on one game (comment/list), newest first as the server sends them, 20 a page.
 * Inside the game detail page the list is loaded again each time the page comes back, so a
 * comment just written shows up.
 */
public class CommentListFragment extends AutoLazyFragment implements AdvRefreshListener {
    private static final int PAGE_SIZE = 20;

    private String gameId;
    private boolean reloadOnReturn;
    private boolean firstStart = true;
    private final Items items = new Items();
    private BaseRefreshLayout refreshHelper;

    public static CommentListFragment newInstance(String gameId, boolean reloadOnReturn) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        args.putBoolean("reloadOnReturn", reloadOnReturn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_comment_list);
        if (getArguments() != null) {
            gameId = getArguments().getString("gameId");
            reloadOnReturn = getArguments().getBoolean("reloadOnReturn", false);
        }
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) b(R.id.srl_comment);
        RecyclerView rv = (RecyclerView) b(R.id.rv_comment);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        refreshHelper = new MVCSwipeRefreshHelper(swipe);
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(CommentBean.class, new CommentProvider());
        adapter.register(EmptyBean.class, new EmptyProvider(refreshHelper));
        refreshHelper.setAdapter(adapter);
        refreshHelper.setAdvRefreshListener(this);
        firstStart = true;
        refreshHelper.refresh();
    }

    @Override
    protected void onStartLazy() {
        super.onStartLazy();
        if (firstStart) {
            firstStart = false;
            return;
        }
        if (reloadOnReturn && refreshHelper != null) {
            refreshHelper.refresh();
        }
    }

    @Override
    public void loadData(final int page) {
        HttpParams params = AppApi.getCommonHttpParams("comment/list");
        params.put("game_id", gameId == null ? "" : gameId);
        params.put("page", page);
        params.put("pageSize", PAGE_SIZE);
        NetRequest.request(this).setParams(params).execute(AppApi.getUrl("comment/list"),
                new HttpJsonCallBackDialog<CommentListResult>() {
                    @Override
                    public void onDataSuccess(CommentListResult result) {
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
                                newItems.add(new EmptyBean(getString(R.string.screens_f_no_comment)));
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

    /** One comment as comment/list sends it; {@code time} is in seconds. */
    public static class CommentBean {
        public String id;
        public String nickname;
        public String content;
        public long time;
    }

    /** The answer of comment/list: {@code {"code":200,"data":{"count":N,"list":[comment, …]}}}. */
    public static class CommentListResult {
        public int code;
        public String msg;
        public Data data;

        public static class Data {
            public int count;
            public List<CommentBean> list;
        }
    }

    static class CommentProvider extends ItemViewProvider<CommentBean, CommentProvider.ViewHolder> {
        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.item_comment_list, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CommentBean bean) {
            holder.tvName.setText(bean.nickname == null ? "" : bean.nickname);
            holder.tvContent.setText(bean.content == null ? "" : bean.content);
            holder.tvTime.setText(bean.time > 0 ? DateUtil.formatDate(bean.time * 1000L, "yyyy-MM-dd HH:mm") : "");
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvName;
            final TextView tvContent;
            final TextView tvTime;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_comment_name);
                tvContent = itemView.findViewById(R.id.tv_comment_content);
                tvTime = itemView.findViewById(R.id.tv_comment_time);
            }
        }
    }
}
