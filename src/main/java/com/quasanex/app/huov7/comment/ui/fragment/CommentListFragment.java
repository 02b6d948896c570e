/*
 * Builds a PagedList over comment/list, using game_id from the arguments and a RowProvider with no
 * click handler. Its first load starts when the lazy fragment first starts.
 */
package com.quasanex.app.huov7.comment.ui.fragment;

import android.os.Bundle;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.comment.adapter.PagedList;

/** The comments on one game (comment/list), newest first; with reloadOnReturn loaded again each time the page shows. */
public class CommentListFragment extends AutoLazyFragment {
    private PagedList<PagedList.Row> list;
    private boolean loaded;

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
        setContentView(R.layout.fragment_comment_list);
        list = new PagedList<>(this, container, "comment/list", PagedList.Row.class,
                new PagedList.RowProvider(null), "暂无评论，快来抢沙发吧", "game_id", getArguments().getString("gameId"));
        // Reset for each new view, so the first onStartLazy after it always loads, even when
        // reloadOnReturn is false.
        loaded = false;
    }

    @Override
    protected void onStartLazy() {
        // With reloadOnReturn false only the first start refreshes; with it true every start does.
        if (!loaded || getArguments().getBoolean("reloadOnReturn")) {
            loaded = true;
            list.refresh.refresh();
        }
    }
}
