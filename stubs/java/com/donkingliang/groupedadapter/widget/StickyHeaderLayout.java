// Stand-in for the com.donkingliang.groupedadapter library (not served here): wraps the RecyclerView of a
// GroupedRecyclerViewAdapter, pins a copy of the top group's header over it (pushed up by the next group's header) and tells
// its listener when that group changes.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class StickyHeaderLayout extends FrameLayout {

    public interface OnGroupStickyListener {
        void onGroupSticky(int groupPosition);
    }

    private RecyclerView list;
    private FrameLayout pinned;
    private RecyclerView.Adapter<?> adapter;
    private BaseViewHolder header;
    private int group = -1;
    private OnGroupStickyListener listener;

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGroupStickyListener(OnGroupStickyListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (list == null && child instanceof RecyclerView) {
            list = (RecyclerView) child;
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    update();
                }
            });
            // after each layout of the list (new data): bind again
            list.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> post(this::update));
            pinned = new FrameLayout(getContext());
            pinned.setClickable(true); // taps on the pinned header stay off the list
            super.addView(pinned, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void update() {
        GroupedRecyclerViewAdapter a = list.getAdapter() instanceof GroupedRecyclerViewAdapter ? (GroupedRecyclerViewAdapter) list.getAdapter() : null;
        if (a != adapter) { // a new adapter: its top group is told again
            adapter = a;
            header = null;
            group = -1;
            pinned.removeAllViews();
        }
        int first = a == null ? RecyclerView.NO_POSITION : ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        int g = first == RecyclerView.NO_POSITION ? -1 : a.getGroupPositionForPosition(first);
        if (g >= 0 && a.hasHeader(g)) {
            if (header == null) header = a.onCreateViewHolder(pinned, GroupedRecyclerViewAdapter.TYPE_HEADER);
            a.onBindViewHolder(header, a.getPositionForGroupHeader(g));
            if (header.itemView.getParent() == null) pinned.addView(header.itemView);
            pinned.setTranslationY(pushOffset(a, g));
        } else {
            pinned.removeAllViews();
            header = null;
        }
        if (g >= 0 && g != group && listener != null) listener.onGroupSticky(g);
        group = g;
    }

    /** Negative while the next group's header is closer to the top than the pinned header's height. */
    private float pushOffset(GroupedRecyclerViewAdapter a, int g) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            int p = list.getChildAdapterPosition(child), next = p == RecyclerView.NO_POSITION ? -1 : a.getGroupPositionForPosition(p);
            if (next > g && p == a.getPositionForGroupHeader(next)) return Math.min(0, child.getTop() - pinned.getHeight());
        }
        return 0;
    }
}
