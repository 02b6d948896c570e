// A small replacement for the grouped RecyclerView adapter of the com.donkingliang.groupedadapter
// library, which can't be had here. Written from what the app needs: a flat list made of groups, each
// with an optional header, its children and an optional footer. Subclasses give the counts, the
// layouts and the bind hooks; this class maps flat adapter positions to (group, child) and back.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;

    private OnHeaderClickListener onHeaderClickListener;
    private OnFooterClickListener onFooterClickListener;
    private OnChildClickListener onChildClickListener;

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnFooterClickListener {
        void onFooterClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    // ---- what subclasses give ----

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** View type of a group's header; override to use several header layouts. */
    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    /** View type of a group's footer; override to use several footer layouts. */
    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    /** View type of a child; override to use several child layouts. */
    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += countGroupItem(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int group = getGroupPositionForPosition(position);
        int kind = judgeType(position);
        if (kind == TYPE_HEADER) {
            return getHeaderViewType(group);
        } else if (kind == TYPE_FOOTER) {
            return getFooterViewType(group);
        }
        return getChildViewType(group, getChildPositionForPosition(group, position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = getLayoutForViewType(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * Picks the layout for a view type. Types from getHeaderViewType go to getHeaderLayout, types from
     * getFooterViewType to getFooterLayout, all others to getChildLayout.
     */
    private int getLayoutForViewType(int viewType) {
        for (int g = 0; g < getGroupCount(); g++) {
            if (hasHeader(g) && getHeaderViewType(g) == viewType) {
                return getHeaderLayout(viewType);
            }
            if (hasFooter(g) && getFooterViewType(g) == viewType) {
                return getFooterLayout(viewType);
            }
        }
        if (viewType == TYPE_HEADER) {
            return getHeaderLayout(viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return getFooterLayout(viewType);
        }
        return getChildLayout(viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        final int group = getGroupPositionForPosition(position);
        int kind = judgeType(position);
        if (kind == TYPE_HEADER) {
            if (onHeaderClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, group);
                    }
                });
            }
            onBindHeaderViewHolder(holder, group);
        } else if (kind == TYPE_FOOTER) {
            if (onFooterClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFooterClickListener.onFooterClick(GroupedRecyclerViewAdapter.this, holder, group);
                    }
                });
            }
            onBindFooterViewHolder(holder, group);
        } else {
            final int child = getChildPositionForPosition(group, position);
            if (onChildClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, group, child);
                    }
                });
            }
            onBindChildViewHolder(holder, group, child);
        }
    }

    // ---- position mapping ----

    /** Number of flat items a group takes: header + children + footer. */
    public int countGroupItem(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return 0;
        }
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) {
            count++;
        }
        if (hasFooter(groupPosition)) {
            count++;
        }
        return count;
    }

    /** Flat position of the group's first item. */
    private int getGroupStart(int groupPosition) {
        int start = 0;
        for (int g = 0; g < groupPosition; g++) {
            start += countGroupItem(g);
        }
        return start;
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for a flat position (TYPE_CHILD also when out of range). */
    public int judgeType(int position) {
        int start = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            int count = countGroupItem(g);
            if (position < start + count) {
                if (hasHeader(g) && position == start) {
                    return TYPE_HEADER;
                }
                if (hasFooter(g) && position == start + count - 1) {
                    return TYPE_FOOTER;
                }
                return TYPE_CHILD;
            }
            start += count;
        }
        return TYPE_CHILD;
    }

    /** Group that holds the flat position, or -1. */
    public int getGroupPositionForPosition(int position) {
        if (position < 0) {
            return -1;
        }
        int start = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            start += countGroupItem(g);
            if (position < start) {
                return g;
            }
        }
        return -1;
    }

    /** Child index inside the group for a flat position, or -1 when the position is not a child. */
    public int getChildPositionForPosition(int groupPosition, int position) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return -1;
        }
        int offset = position - getGroupStart(groupPosition);
        if (hasHeader(groupPosition)) {
            offset--;
        }
        if (offset < 0 || offset >= getChildrenCount(groupPosition)) {
            return -1;
        }
        return offset;
    }

    /** Flat position of the group's header, or -1 when the group has none. */
    public int getPositionForGroupHeader(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount() || !hasHeader(groupPosition)) {
            return -1;
        }
        return getGroupStart(groupPosition);
    }

    /** Flat position of the group's footer, or -1 when the group has none. */
    public int getPositionForGroupFooter(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount() || !hasFooter(groupPosition)) {
            return -1;
        }
        return getGroupStart(groupPosition) + countGroupItem(groupPosition) - 1;
    }

    /** Flat position of a child, or -1 when it does not exist. */
    public int getPositionForChild(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()
                || childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
            return -1;
        }
        int position = getGroupStart(groupPosition) + childPosition;
        if (hasHeader(groupPosition)) {
            position++;
        }
        return position;
    }

    // ---- notify helpers ----

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyGroupChanged(int groupPosition) {
        int count = countGroupItem(groupPosition);
        if (count > 0) {
            notifyItemRangeChanged(getGroupStart(groupPosition), count);
        }
    }

    public void notifyHeaderChanged(int groupPosition) {
        int position = getPositionForGroupHeader(groupPosition);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void notifyFooterChanged(int groupPosition) {
        int position = getPositionForGroupFooter(groupPosition);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        int position = getPositionForChild(groupPosition, childPosition);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void notifyChildrenChanged(int groupPosition) {
        int first = getPositionForChild(groupPosition, 0);
        if (first >= 0) {
            notifyItemRangeChanged(first, getChildrenCount(groupPosition));
        }
    }

    // ---- click listeners ----

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        onFooterClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }
}
