// A small replacement for the sticky header layout of the com.donkingliang.groupedadapter library,
// which can't be had here. Written from the app's callers: a FrameLayout around a RecyclerView whose
// adapter is a GroupedRecyclerViewAdapter. It keeps a copy of the header of the group at the top pinned
// over the list (pushed up by the next group's header) and tells its listener when that group changes.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class StickyHeaderLayout extends FrameLayout {

    /** Told the group whose header is pinned at the top, each time it changes. */
    public interface OnGroupStickyListener {
        void onGroupSticky(int groupPosition);
    }

    private RecyclerView recyclerView;
    private FrameLayout stickyContainer;
    private GroupedRecyclerViewAdapter observedAdapter;
    private final SparseArray<BaseViewHolder> stickyHolders = new SparseArray<>();
    private int stickyGroup = -1;
    private boolean sticky = true;
    private OnGroupStickyListener onGroupStickyListener;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshSticky();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refreshSticky();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshSticky();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshSticky();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            refreshSticky();
        }
    };

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            updateSticky();
        }
    };

    public StickyHeaderLayout(Context context) {
        this(context, null);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (recyclerView == null && child instanceof RecyclerView) {
            super.addView(child, index, params);
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    updateSticky();
                }
            });
            stickyContainer = new FrameLayout(getContext());
            // Taps on the pinned header must not fall through to the list below.
            stickyContainer.setClickable(true);
            super.addView(stickyContainer, -1,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return;
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        refreshSticky();
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setOnGroupStickyListener(OnGroupStickyListener listener) {
        onGroupStickyListener = listener;
    }

    /** The group whose header is pinned, or -1. */
    public int getStickyGroup() {
        return stickyGroup;
    }

    /** Drops the pinned header so it is bound again (data changed). */
    private void refreshSticky() {
        if (stickyContainer != null) {
            stickyContainer.removeAllViews();
        }
        int old = stickyGroup;
        stickyGroup = -1;
        updateSticky(old);
    }

    public void updateSticky() {
        updateSticky(stickyGroup);
    }

    private void updateSticky(int previousGroup) {
        if (recyclerView == null) {
            return;
        }
        GroupedRecyclerViewAdapter before = observedAdapter;
        GroupedRecyclerViewAdapter adapter = watchAdapter();
        if (adapter != before) {
            // A new adapter: the listener hears the top group again.
            previousGroup = -1;
        }
        int first = firstVisiblePosition();
        int group = (adapter == null || first == RecyclerView.NO_POSITION)
                ? -1 : adapter.getGroupPositionForPosition(first);
        if (!sticky || group < 0 || !adapter.hasHeader(group)) {
            stickyContainer.removeAllViews();
            stickyGroup = -1;
            if (group >= 0 && group != previousGroup) {
                notifyGroup(group);
            }
            return;
        }
        if (group != stickyGroup || stickyContainer.getChildCount() == 0) {
            int headerPosition = adapter.getPositionForGroupHeader(group);
            int viewType = adapter.getItemViewType(headerPosition);
            BaseViewHolder holder = stickyHolders.get(viewType);
            if (holder == null) {
                holder = adapter.onCreateViewHolder(stickyContainer, viewType);
                stickyHolders.put(viewType, holder);
            }
            adapter.onBindViewHolder(holder, headerPosition);
            stickyContainer.removeAllViews();
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            stickyContainer.addView(holder.itemView, new LayoutParams(lp.width, lp.height));
            stickyGroup = group;
        }
        stickyContainer.setTranslationY(pushOffset(adapter, group));
        if (group != previousGroup) {
            notifyGroup(group);
        }
    }

    private void notifyGroup(int group) {
        if (onGroupStickyListener != null) {
            onGroupStickyListener.onGroupSticky(group);
        }
    }

    /** A negative offset while the next group's header is closer to the top than the pinned height. */
    private float pushOffset(GroupedRecyclerViewAdapter adapter, int group) {
        int height = stickyContainer.getHeight();
        if (height == 0) {
            return 0f;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (adapter.judgeType(position) == GroupedRecyclerViewAdapter.TYPE_HEADER
                    && adapter.getGroupPositionForPosition(position) > group) {
                int top = child.getTop();
                return top < height ? top - height : 0f;
            }
        }
        return 0f;
    }

    private GroupedRecyclerViewAdapter watchAdapter() {
        RecyclerView.Adapter<?> current = recyclerView.getAdapter();
        GroupedRecyclerViewAdapter grouped = current instanceof GroupedRecyclerViewAdapter
                ? (GroupedRecyclerViewAdapter) current : null;
        if (grouped != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            observedAdapter = grouped;
            stickyHolders.clear();
            stickyContainer.removeAllViews();
            stickyGroup = -1;
            if (grouped != null) {
                grouped.registerAdapterDataObserver(dataObserver);
            }
        }
        return grouped;
    }

    private int firstVisiblePosition() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        if (recyclerView.getChildCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        return recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
    }
}
