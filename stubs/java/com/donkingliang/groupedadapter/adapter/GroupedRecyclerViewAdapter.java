// Stand-in for the com.donkingliang.groupedadapter library (not served here): a flat RecyclerView list of groups, each an
// optional header and its children; maps flat positions to (group, child) and back.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 1, TYPE_CHILD = 3;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    private int countGroupItem(int group) {
        return getChildrenCount(group) + (hasHeader(group) ? 1 : 0);
    }

    /** Flat position of the group's first item. */
    private int groupStart(int group) {
        int start = 0;
        for (int g = 0; g < group; g++) start += countGroupItem(g);
        return start;
    }

    /** {group, child} of a flat position; child -1 = the header; group -1 when out of range. */
    private int[] locate(int position) {
        for (int g = 0; g < getGroupCount(); g++) {
            int count = countGroupItem(g);
            if (position < count) {
                if (hasHeader(g) && position == 0) return new int[] {g, -1};
                return new int[] {g, hasHeader(g) ? position - 1 : position};
            }
            position -= count;
        }
        return new int[] {-1, 0};
    }

    @Override
    public int getItemCount() {
        return groupStart(getGroupCount());
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? TYPE_HEADER : TYPE_CHILD;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] == -1) onBindHeaderViewHolder(holder, at[0]);
        else onBindChildViewHolder(holder, at[0], at[1]);
    }

    /** The group holding the flat position, or -1. */
    public int getGroupPositionForPosition(int position) {
        return locate(position)[0];
    }

    /** Flat position of the group's header, or -1 when it has none. */
    public int getPositionForGroupHeader(int groupPosition) {
        return groupPosition >= 0 && groupPosition < getGroupCount() && hasHeader(groupPosition) ? groupStart(groupPosition) : -1;
    }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        notifyItemChanged(groupStart(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition);
    }
}
