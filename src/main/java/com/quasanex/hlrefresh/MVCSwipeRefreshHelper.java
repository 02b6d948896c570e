/*
 * Drives paging over a SwipeRefreshLayout. A pull or refresh asks for page 1, and scrolling to the
 * end asks for currentPage + 1. Each request records loadingPage and calls the listener's
 * loadData. The result methods merge the answer into the caller's list, update currentPage and
 * totalPage, and notify the adapter. The listener must be set before any request, and the adapter
 * before the first scroll.
 */
package com.quasanex.hlrefresh;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

/** Over a SwipeRefreshLayout and its RecyclerView: pulling loads page 1, reaching the end loads the next page while page < totalPage. */
public class MVCSwipeRefreshHelper implements BaseRefreshLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;
    private AdvRefreshListener listener;
    private int currentPage;
    private int totalPage = 1;
    /** Page asked for and not yet answered (0 = none). */
    private int loadingPage;

    public MVCSwipeRefreshHelper(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setOnRefreshListener(() -> requestPage(1));
        // Takes the RecyclerView from the layout's direct children, keeping the last one found.
        // The code just below uses it at once.
        for (int i = 0; i < swipeRefreshLayout.getChildCount(); i++) {
            if (swipeRefreshLayout.getChildAt(i) instanceof RecyclerView) recyclerView = (RecyclerView) swipeRefreshLayout.getChildAt(i);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Loads more only when scrolling down, with no request pending, no refresh shown,
                // at least one page loaded, more pages left, a non-empty adapter, and the bottom
                // reached. For example, with currentPage 2 and totalPage 3 it asks for page 3; at
                // page 3 it stops.
                if (dy > 0 && loadingPage == 0 && !swipeRefreshLayout.isRefreshing() && currentPage >= 1 && currentPage < totalPage
                        && adapter.getItemCount() > 0 && !rv.canScrollVertically(1)) {
                    requestPage(currentPage + 1);
                }
            }
        });
    }

    @Override
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setAdvRefreshListener(AdvRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void refresh() {
        swipeRefreshLayout.setRefreshing(true);
        requestPage(1);
    }

    @Override
    public void resultRefreshData(List<?> items, List<?> newData, Integer totalPage) {
        // A refresh answer counts as the page asked for, or as page 1 if none is pending, and it
        // always replaces the list.
        result(items, newData, totalPage, Math.max(loadingPage, 1), true);
    }

    @Override
    public void resultLoadData(List<?> items, List<?> newData, Integer totalPage) {
        // Example: with loadingPage 3, the answer is page 3 and is appended. With nothing pending
        // and currentPage 2, it counts as page 3. An answer for page 1 replaces the list.
        int answered = loadingPage == 0 ? currentPage + 1 : loadingPage;
        result(items, newData, totalPage, answered, answered <= 1);
    }

    @SuppressWarnings("unchecked")
    private void result(List<?> items, List<?> newData, Integer totalPage, int answered, boolean replace) {
        // Cleared before the null check, so a failed answer still stops the spinner and lets the
        // next request through.
        loadingPage = 0;
        swipeRefreshLayout.setRefreshing(false);
        if (newData == null) return;
        if (replace) items.clear();
        ((List<Object>) items).addAll(newData);
        // At least 1, so the scroll check can go on to ask for page 2.
        currentPage = Math.max(answered, 1);
        if (totalPage != null) this.totalPage = totalPage;
        adapter.notifyDataSetChanged();
    }

    private void requestPage(int page) {
        loadingPage = page;
        listener.loadData(page);
    }
}
