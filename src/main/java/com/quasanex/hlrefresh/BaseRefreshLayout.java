package com.quasanex.hlrefresh;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A paged list with pull-to-refresh and load-more. The owner gives it the adapter and an
 * {@link AdvRefreshListener}; the helper asks the listener for pages and the owner answers with
 * {@link #resultRefreshData} or {@link #resultLoadData}.
 */
public interface BaseRefreshLayout {

    /** Shows {@code adapter} in the list. */
    void setAdapter(RecyclerView.Adapter<?> adapter);

    void setAdvRefreshListener(AdvRefreshListener listener);

    /** Shows the refresh indicator and asks the listener for page 1. */
    void refresh();

    /**
     * Replaces the content of {@code items} (the adapter's list) with {@code newData} and notifies
     * the adapter. {@code newData == null} means the load failed: the list stays as it is.
     * {@code totalPage} (null = unchanged) limits load-more.
     */
    void resultRefreshData(List<?> items, List<?> newData, Integer totalPage);

    /**
     * Appends {@code newData} to {@code items} (when the answered load was page 1, the list is
     * replaced instead) and notifies the adapter. {@code newData == null} means the load failed:
     * loading stops and the list stays as it is. {@code totalPage} (null = unchanged) limits
     * load-more.
     */
    void resultLoadData(List<?> items, List<?> newData, Integer totalPage);
}
