/*
 * Adapts a list of time groups of server openings to GroupedRecyclerViewAdapter. Each group gets a
 * header with its time text and one child row per game, bound by StartServerGamesProvider with an
 * HH:mm format. Taps on the row of a server not yet open go to OnRemindClickListener. refreshChild
 * and getGroupHeaderPosition expose the base class's position helpers, so callers can rebind one
 * row or find where a group starts in the flat list.
 */
package com.quasanex.app.huov7.adapter;

import android.content.Context;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.StartServerGame;
import com.quasanex.app.huov7.model.TodayStartServerGroup;
import com.quasanex.app.huov7.provider.StartServerGamesProvider;

import java.util.List;

/** Today's open-server list grouped by time; a server marked open shows "已开服" instead of its remind button. */
public class GroupListAdapter extends GroupedRecyclerViewAdapter {

    public interface OnRemindClickListener {
        /** remind: the row's state before the tap. */
        void onRemindClick(int position, String id, boolean remind, int groupPosition, int childPosition);
    }

    private final List<TodayStartServerGroup> groups;
    private OnRemindClickListener onRemindClickListener;

    public GroupListAdapter(Context context, List<TodayStartServerGroup> groups) {
        super(context);
        this.groups = groups;
    }

    public void setOnRemindClickListener(OnRemindClickListener listener) {
        this.onRemindClickListener = listener;
    }

    public int getGroupHeaderPosition(int groupIndex) {
        // Maps a group index to the position of its header in the flat adapter list.
        return getPositionForGroupHeader(groupIndex);
    }

    public void refreshChild(int groupPosition, int childPosition) {
        notifyChildChanged(groupPosition, childPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildGames().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group shows a header, so flat positions count one header row per group.
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_group_list_header;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_group_list_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_group_time, groups.get(groupPosition).getHeader());
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        StartServerGame game = groups.get(groupPosition).getChildGames().get(childPosition);
        // An open server gets a null listener, which clears one left from a recycled row, so its
        // tap does nothing. For other rows the adapter position is read at tap time, while the
        // group and child indexes are the ones captured at bind time.
        StartServerGamesProvider.bind(holder.itemView, game, "HH:mm", game.isOpen()).setOnClickListener(game.isOpen() ? null
                : v -> onRemindClickListener.onRemindClick(holder.getAdapterPosition(), game.getGameId(), game.isRemind(), groupPosition, childPosition));
    }
}
