package com.quasanex.app.huov7.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.GameTestNewTime;

import me.drakeet.multitype.ItemViewProvider;

/**
 * A section header in a server list. With groupKeys set, the header is one of the group keys
 * GameStartFragment uses ("1" upcoming, "2" today, "3" opened) and is shown by its name;
 * otherwise the header text is shown as it is.
 */
public class GameTestNewTimeViewProvider extends ItemViewProvider<GameTestNewTime, GameTestNewTimeViewProvider.ViewHolder> {

    private final boolean groupKeys;

    public GameTestNewTimeViewProvider(boolean groupKeys) {
        this.groupKeys = groupKeys;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_group_list_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameTestNewTime item) {
        String header = item.getHeader();
        if (groupKeys) {
            if ("1".equals(header)) {
                holder.tvHeader.setText(R.string.start_server_group_upcoming);
                return;
            } else if ("2".equals(header)) {
                holder.tvHeader.setText(R.string.start_server_group_today);
                return;
            } else if ("3".equals(header)) {
                holder.tvHeader.setText(R.string.start_server_group_opened);
                return;
            }
        }
        holder.tvHeader.setText(header);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvHeader;

        ViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_group_time);
        }
    }
}
