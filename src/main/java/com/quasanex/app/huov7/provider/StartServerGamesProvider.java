package com.quasanex.app.huov7.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.StartServerGame;
import com.quasanex.app.huov7.ui.GameDetailActivity;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.DateUtil;
import com.quasanex.app.huov7.util.GlideUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewProvider;

/**
 * One open-server row of the upcoming (serverType 2) or history (serverType 3) list. Upcoming rows
 * carry a remind button; history rows show that the server has opened. A tap on the row opens the
 * game.
 */
public class StartServerGamesProvider extends ItemViewProvider<StartServerGame, StartServerGamesProvider.ViewHolder> {

    public interface OnRemindClickListener {
        void onRemindClick(StartServerGame game, int position);
    }

    private final int serverType;
    private OnRemindClickListener onRemindClickListener;

    public StartServerGamesProvider(int serverType) {
        this.serverType = serverType;
    }

    public void setOnRemindClickListener(OnRemindClickListener listener) {
        this.onRemindClickListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_group_list_child, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final StartServerGame game) {
        GlideUtils.loadImage(holder.ivIcon, game.getIcon(), R.mipmap.default_icon_2);
        holder.tvGameName.setText(game.getGameName());
        holder.tvServerName.setText(game.getSerName());
        holder.tvTime.setText(DateUtil.formatDate(game.getStartTime() * 1000L, "MM-dd HH:mm"));
        List<String> types = game.getGameClassifyList();
        StringBuilder typeText = new StringBuilder();
        if (types != null) {
            for (int i = 0; i < types.size() && i < 2; i++) {
                typeText.append(i > 0 ? "·" : "").append(types.get(i));
            }
        }
        holder.tvGameType.setText(typeText.toString());

        android.content.Context context = holder.itemView.getContext();
        if (serverType == 2) {
            if (game.isRemind()) {
                holder.tvRemind.setText(R.string.start_server_reminded);
                holder.tvRemind.setTextColor(ContextCompat.getColor(context, R.color.g_remind_done_text));
                holder.tvRemind.setBackgroundColor(ContextCompat.getColor(context, R.color.g_remind_done_bg));
            } else {
                holder.tvRemind.setText(R.string.start_server_remind);
                holder.tvRemind.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.tvRemind.setBackgroundColor(ContextCompat.getColor(context, R.color.g_remind_bg));
            }
            holder.tvRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRemindClickListener != null) {
                        onRemindClickListener.onRemindClick(game, getPosition(holder));
                    }
                }
            });
        } else {
            holder.tvRemind.setText(R.string.start_server_opened);
            holder.tvRemind.setTextColor(ContextCompat.getColor(context, R.color.g_remind_done_text));
            holder.tvRemind.setBackgroundColor(ContextCompat.getColor(context, R.color.g_remind_done_bg));
            holder.tvRemind.setOnClickListener(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                GameDetailActivity.startGameDetail(v.getContext(), game.getGameId());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvGameName;
        final TextView tvGameType;
        final TextView tvTime;
        final TextView tvServerName;
        final TextView tvRemind;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_server_game_icon);
            tvGameName = itemView.findViewById(R.id.tv_server_game_name);
            tvGameType = itemView.findViewById(R.id.tv_server_game_type);
            tvTime = itemView.findViewById(R.id.tv_server_time);
            tvServerName = itemView.findViewById(R.id.tv_server_name);
            tvRemind = itemView.findViewById(R.id.tv_server_remind);
        }
    }
}
