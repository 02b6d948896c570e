package com.quasanex.hlrefresh;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

/**
 * {@link BaseRefreshLayout} over a SwipeRefreshLayout and the RecyclerView inside it: pulling
 * down loads page 1, scrolling to the end of the list loads the next page while
 * page &lt; totalPage.
 */
public class MVCSwipeRefreshHelper implements BaseRefreshLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;
    private AdvRefreshListener listener;

    /** Last page shown. */
    private int currentPage = 0;
    private int totalPage = 1;
    /** Page asked for and not yet answered (0 = none). */
    private int loadingPage = 0;

    public MVCSwipeRefreshHelper(@NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPage(1);
            }
        });
    }

    @Override
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        RecyclerView list = findRecyclerView();
        if (list == null) {
            throw new IllegalStateException("MVCSwipeRefreshHelper: no RecyclerView in the SwipeRefreshLayout");
        }
        if (list != recyclerView) {
            recyclerView = list;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        loadMoreIfAtEnd();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    if (dy > 0) {
                        loadMoreIfAtEnd();
                    }
                }
            });
        }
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
        int answered = loadingPage == 0 ? 1 : loadingPage;
        finishLoading();
        if (newData == null) {
            return;
        }
        List<Object> list = asObjects(items);
        if (list != newData) {
            list.clear();
            list.addAll(newData);
        }
        currentPage = answered;
        if (totalPage != null) {
            this.totalPage = totalPage;
        }
        notifyAdapter();
    }

    @Override
    public void resultLoadData(List<?> items, List<?> newData, Integer totalPage) {
        int answered = loadingPage == 0 ? currentPage + 1 : loadingPage;
        finishLoading();
        if (newData == null) {
            return;
        }
        List<Object> list = asObjects(items);
        if (answered <= 1 && list != newData) {
            list.clear();
        }
        if (list != newData) {
            list.addAll(newData);
        }
        currentPage = Math.max(answered, 1);
        if (totalPage != null) {
            this.totalPage = totalPage;
        }
        notifyAdapter();
    }

    private void requestPage(int page) {
        if (listener == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        loadingPage = page;
        listener.loadData(page);
    }

    private void loadMoreIfAtEnd() {
        if (listener == null || loadingPage != 0 || swipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (currentPage < 1 || currentPage >= totalPage || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        if (recyclerView != null && !recyclerView.canScrollVertically(1)) {
            requestPage(currentPage + 1);
        }
    }

    private void finishLoading() {
        loadingPage = 0;
        swipeRefreshLayout.setRefreshing(false);
    }

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asObjects(List<?> items) {
        return (List<Object>) items;
    }

    private RecyclerView findRecyclerView() {
        RecyclerView found = findIn(swipeRefreshLayout);
        if (found == null) {
            ViewParent parent = swipeRefreshLayout.getParent();
            if (parent instanceof ViewGroup) {
                found = findIn((ViewGroup) parent);
            }
        }
        return found;
    }

    private static RecyclerView findIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findIn((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
