package com.quasanex.app.huov7.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.StartServerGame;
import com.quasanex.app.huov7.model.TodayStartServerGroup;
import com.quasanex.app.huov7.ui.GameDetailActivity;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.DateUtil;
import com.quasanex.app.huov7.util.GlideUtils;

import java.util.List;

/**
 * Today's open-server list grouped by time: each group has a header with its time and one row per
 * server. A server that has opened shows "已开服"; the others carry a remind button.
 */
public class GroupListAdapter extends GroupedRecyclerViewAdapter {

    public interface OnRemindClickListener {
        /**
         * @param position      adapter position of the row
         * @param id            game id of the row
         * @param remind        whether the row is reminded now, before the tap takes effect
         * @param groupPosition index of the group in the list passed to the constructor
         * @param childPosition index of the row in its group
         */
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

    /**
     * The adapter position of a group's header, for scrolling to that group.
     */
    public int getGroupHeaderPosition(int groupIndex) {
        if (groupIndex < 0 || groupIndex >= getGroupCount()) {
            return 0;
        }
        return getPositionForGroupHeader(groupIndex);
    }

    public void refreshChild(int groupPosition, int childPosition) {
        notifyChildChanged(groupPosition, childPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<StartServerGame> children = groups.get(groupPosition).getChildGames();
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_group_list_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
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
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, final int groupPosition, final int childPosition) {
        final StartServerGame game = groups.get(groupPosition).getChildGames().get(childPosition);
        ImageView icon = holder.get(R.id.iv_server_game_icon);
        GlideUtils.loadImage(icon, game.getIcon(), R.mipmap.default_icon_2);
        holder.setText(R.id.tv_server_game_name, game.getGameName());
        holder.setText(R.id.tv_server_name, game.getSerName());
        holder.setText(R.id.tv_server_time, DateUtil.formatDate(game.getStartTime() * 1000L, "HH:mm"));
        List<String> types = game.getGameClassifyList();
        holder.setText(R.id.tv_server_game_type, types == null || types.isEmpty() ? "" : joinTypes(types));

        TextView remindView = holder.get(R.id.tv_server_remind);
        if (game.isOpen()) {
            remindView.setText(R.string.start_server_opened);
            remindView.setTextColor(ContextCompat.getColor(mContext, R.color.g_remind_done_text));
            remindView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.g_remind_done_bg));
        } else if (game.isRemind()) {
            remindView.setText(R.string.start_server_reminded);
            remindView.setTextColor(ContextCompat.getColor(mContext, R.color.g_remind_done_text));
            remindView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.g_remind_done_bg));
        } else {
            remindView.setText(R.string.start_server_remind);
            remindView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            remindView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.g_remind_bg));
        }
        remindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An opened server has nothing left to remind of.
                if (game.isOpen() || onRemindClickListener == null) {
                    return;
                }
                onRemindClickListener.onRemindClick(holder.getAdapterPosition(), game.getGameId(),
                        game.isRemind(), groupPosition, childPosition);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                GameDetailActivity.startGameDetail(mContext, game.getGameId());
            }
        });
    }

    static String joinTypes(List<String> types) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < types.size() && i < 2; i++) {
            if (i > 0) {
                builder.append("·");
            }
            builder.append(types.get(i));
        }
        return builder.toString();
    }
}
