package com.quasanex.hlrefresh;

/** Loads one page (from 1); the answer goes back through resultRefreshData / resultLoadData. */
public interface AdvRefreshListener {
    void loadData(int page);
}
