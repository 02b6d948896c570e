/*
 * Drives one pull-to-refresh list. The constructor wires rv_list and srl_list to a
 * MultiTypeAdapter over the shared items, registers the caller's row provider and an
 * EmptyProvider, and hands itself to the refresh helper as its listener. The helper then calls
 * loadData with a page number. Each call posts the common params plus the caller's fields and the
 * paging fields, then parses data.list into rowClass objects with Gson. It reports back through
 * resultRefreshData for page 1 or lower, and through resultLoadData for later pages. The items
 * list is owned here but is filled only through those two helper calls.
 */
package com.quasanex.app.huov7.comment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.game.sdk.util.GsonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kymjs.rxvolley.client.HttpParams;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.comment.model.EmptyBean;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.util.DateUtil;
import com.quasanex.hlrefresh.AdvRefreshListener;
import com.quasanex.hlrefresh.BaseRefreshLayout;
import com.quasanex.hlrefresh.MVCSwipeRefreshHelper;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The pull-to-refresh list (layout fragment_comment_list) of a paged path that answers
 * {"data":{"count":N,"list":[row, …]}}, 20 rows a page; an empty or failed first page shows a row
 * that loads again when tapped.
 */
public class PagedList<T> implements AdvRefreshListener {
    /**
     * Sent as pageSize, and also used to turn the server's count into a page count.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Passed to NetRequest.request as the owner of each request.
     */
    private final Object owner;
    private final String path;
    private final Class<T> rowClass;
    private final String emptyText;
    /**
     * Flat name/value pairs; loadData skips a trailing name that has no value.
     */
    private final String[] fields;
    private final Items items = new Items();
    /**
     * Public so that callers can start a load, as CommentListFragment does with refresh.refresh().
     */
    public final BaseRefreshLayout refresh;

    /** {@code fields}: the path's own form fields, as name, value, name, value… */
    public PagedList(Object owner, View root, String path, Class<T> rowClass, ItemViewProvider<T, ?> provider,
                     String emptyText, String... fields) {
        this.owner = owner;
        this.path = path;
        this.rowClass = rowClass;
        this.emptyText = emptyText;
        this.fields = fields;
        RecyclerView rv = root.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(root.getContext()));
        refresh = new MVCSwipeRefreshHelper((SwipeRefreshLayout) root.findViewById(R.id.srl_list));
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(rowClass, provider);
        // loadData adds EmptyBean rows for empty or failed first pages. EmptyProvider draws them,
        // and its tap calls refresh on this same layout.
        adapter.register(EmptyBean.class, new EmptyProvider(refresh));
        refresh.setAdapter(adapter);
        refresh.setAdvRefreshListener(this);
    }

    @Override
    public void loadData(final int page) {
        HttpParams params = AppApi.getCommonHttpParams(path);
        // The condition i + 1 < length stops before a dangling name. With fields {"game_id", "7"}
        // the loop runs once; with three entries it still runs once.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        params.put("page", page);
        params.put("pageSize", PAGE_SIZE);
        NetRequest.request(owner).setParams(params).execute(AppApi.getUrl(path), new HttpJsonCallBackDialog<JsonObject>() {
            @Override
            public void onDataSuccess(JsonObject answer) {
                JsonObject data = answer.getAsJsonObject("data");
                Items rows = new Items();
                for (JsonElement row : data.getAsJsonArray("list")) {
                    rows.add(GsonUtil.getGson().fromJson(row, rowClass));
                }
                // Ceiling division with a floor of 1: count 0 gives 1 page, 20 gives 1, and 21
                // gives (21 + 19) / 20 = 2.
                int pages = Math.max(1, (data.get("count").getAsInt() + PAGE_SIZE - 1) / PAGE_SIZE);
                // Later pages append through resultLoadData and never get the empty row, so an
                // empty later page adds nothing.
                if (page > 1) {
                    refresh.resultLoadData(items, rows, pages);
                    return;
                }
                // An empty first page becomes a single EmptyBean carrying emptyText, so the list
                // shows a tappable message instead of nothing.
                if (rows.isEmpty()) {
                    rows.add(new EmptyBean(emptyText));
                }
                refresh.resultRefreshData(items, rows, pages);
            }

            @Override
            public void onFailure(int code, String msg, String response) {
                // A failed later page passes null rows and a null page count to resultLoadData,
                // and no error row is added.
                if (page > 1) {
                    refresh.resultLoadData(items, null, null);
                    return;
                }
                // A failed first page hands the helper one EmptyBean that shows the server's
                // message, and reports a single page.
                Items rows = new Items();
                rows.add(new EmptyBean(msg));
                refresh.resultRefreshData(items, rows, 1);
            }
        });
    }

    /** A comment or a message: who wrote it or its title, the text, and the time in seconds. */
    public static class Row {
        public String nickname;
        public String title;
        public String content;
        /**
         * Parsed with the row but not shown by RowProvider; a click handler can read it from the
         * view's tag.
         */
        public String gameId;
        /**
         * onBindViewHolder multiplies this by 1000L for DateUtil.formatDate; the multiplication is
         * done in long.
         */
        public long time;
    }

    /** Shows a Row; a tap hands the row's view, with the row as its tag, to {@code onClick}. */
    public static class RowProvider extends ItemViewProvider<Row, RecyclerView.ViewHolder> {
        /**
         * May be null, which is what CommentListFragment passes.
         */
        private final View.OnClickListener onClick;

        public RowProvider(View.OnClickListener onClick) {
            this.onClick = onClick;
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_comment_list, parent, false)) {
            };
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Row row) {
            // A non-null title wins over the nickname. The tag and listener are set again on every
            // bind, because a recycled view still carries the previous row.
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.tv_row_title)).setText(row.title != null ? row.title : row.nickname);
            ((TextView) v.findViewById(R.id.tv_row_content)).setText(row.content);
            ((TextView) v.findViewById(R.id.tv_row_time)).setText(DateUtil.formatDate(row.time * 1000L, "yyyy-MM-dd HH:mm"));
            v.setTag(row);
            v.setOnClickListener(onClick);
        }
    }
}
