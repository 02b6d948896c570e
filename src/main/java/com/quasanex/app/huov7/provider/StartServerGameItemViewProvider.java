/*
 * Renders one StartServerGameBean as a single-text row in a MultiTypeAdapter list.
 * onCreateViewHolder inflates the row, and onBindViewHolder writes the game name followed by
 * serverText's server name and opening time, then makes a tap open GameDetailActivity with the
 * bean's game id.
 */
package com.quasanex.app.huov7.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.StartServerGameBean;
import com.quasanex.app.huov7.ui.GameDetailActivity;
import com.quasanex.app.huov7.util.DateUtil;

import me.drakeet.multitype.ItemViewProvider;

/** A server of the all-servers list: game, server and opening time; a tap opens the game. */
public class StartServerGameItemViewProvider extends ItemViewProvider<StartServerGameBean, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_start_server_game_item, parent, false)) { };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull StartServerGameBean bean) {
        ((TextView) holder.itemView.findViewById(R.id.tv_item_server_name)).setText(bean.getGameName() + "  " + serverText(bean));
        holder.itemView.setOnClickListener(v -> GameDetailActivity.startGameDetail(v.getContext(), bean.getGameId()));
    }

    /**
     * The start time is multiplied by 1000 before formatting, so the bean holds seconds and
     * formatDate gets milliseconds, e.g. 1700000000 becomes 1700000000000. The long literal makes
     * the product long even if getStartTime returns an int.
     */
    static String serverText(StartServerGameBean bean) {
        return bean.getSerName() + "  " + DateUtil.formatDate(bean.getStartTime() * 1000L, "MM-dd HH:mm");
    }
}
