package com.quasanex.hlrefresh;

/** Loads one page of a list that a {@link BaseRefreshLayout} drives (pages start at 1). */
public interface AdvRefreshListener {

    /** Loads {@code page}; the answer goes back through resultRefreshData / resultLoadData. */
    void loadData(int page);
}
