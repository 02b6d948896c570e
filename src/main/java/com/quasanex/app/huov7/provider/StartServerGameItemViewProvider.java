package com.quasanex.app.huov7.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.StartServerGameBean;
import com.quasanex.app.huov7.ui.GameDetailActivity;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.DateUtil;

import me.drakeet.multitype.ItemViewProvider;

/**
 * One server in the all-servers list: game, server name and opening time. A tap opens the game.
 */
public class StartServerGameItemViewProvider extends ItemViewProvider<StartServerGameBean, StartServerGameItemViewProvider.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_start_server_game_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final StartServerGameBean bean) {
        holder.tvGameName.setVisibility(View.VISIBLE);
        holder.tvGameName.setText(bean.getGameName());
        holder.tvServerName.setText(bean.getSerName());
        holder.tvTime.setText(DateUtil.formatDate(bean.getStartTime() * 1000L, "MM-dd HH:mm"));
        holder.tvAction.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                GameDetailActivity.startGameDetail(v.getContext(), bean.getGameId());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvGameName;
        final TextView tvServerName;
        final TextView tvTime;
        final TextView tvAction;

        ViewHolder(View itemView) {
            super(itemView);
            tvGameName = itemView.findViewById(R.id.tv_item_server_game_name);
            tvServerName = itemView.findViewById(R.id.tv_item_server_name);
            tvTime = itemView.findViewById(R.id.tv_item_server_time);
            tvAction = itemView.findViewById(R.id.tv_item_server_action);
        }
    }
}
