/*
 * Binds a GameTestNewTime header into a row that is a single TextView; groupKeys, fixed at
 * construction, chooses between a string resource lookup and the raw header text.
 */
package com.quasanex.app.huov7.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.GameTestNewTime;

import me.drakeet.multitype.ItemViewProvider;

/**
 * A section header. With groupKeys the header is one of GameStartFragment's keys ("1" upcoming,
 * "2" today, "3" opened) and shows its name; otherwise the header text itself.
 */
public class GameTestNewTimeViewProvider extends ItemViewProvider<GameTestNewTime, RecyclerView.ViewHolder> {

    /**
     * The order must match the key numbering, since the key minus one indexes this array.
     */
    private static final int[] GROUP_NAMES = {R.string.start_server_tab_upcoming, R.string.start_server_tab_today, R.string.start_server_opened};
    private final boolean groupKeys;

    public GameTestNewTimeViewProvider(boolean groupKeys) {
        this.groupKeys = groupKeys;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the inflated
        // root is the TextView that bind casts.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_group_list_header, parent, false)) { };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull GameTestNewTime item) {
        // The row's root view is the header TextView itself.
        TextView header = (TextView) holder.itemView;
        if (groupKeys) {
            // Parses the header and subtracts one; a key outside 1 to 3, or one that is not a
            // number, throws instead of showing text.
            header.setText(GROUP_NAMES[Integer.parseInt(item.getHeader()) - 1]);
        } else {
            header.setText(item.getHeader());
        }
    }
}
