package com.quasanex.hlrefresh;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A paged list with pull-to-refresh and load-more; newData == null means the load failed (list kept), totalPage == null unchanged. */
public interface BaseRefreshLayout {
    void setAdapter(RecyclerView.Adapter<?> adapter);

    void setAdvRefreshListener(AdvRefreshListener listener);

    /** Shows the refresh indicator and asks for page 1. */
    void refresh();

    /** Replaces the content of {@code items} with {@code newData}. */
    void resultRefreshData(List<?> items, List<?> newData, Integer totalPage);

    /** Appends {@code newData} to {@code items} (replaces it when the answered page is 1). */
    void resultLoadData(List<?> items, List<?> newData, Integer totalPage);
}
