package com.quasanex.app.huov7.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.StartServerGameBean;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.DateUtil;

import me.drakeet.multitype.ItemViewProvider;

/**
 * One server on a game's detail page: server name, opening time and a reserve button. Servers
 * marked with status "2" have opened and show that instead of the button.
 */
public class GameDetailStartServerItemViewProvider extends ItemViewProvider<StartServerGameBean, GameDetailStartServerItemViewProvider.ViewHolder> {

    public interface OnReservedCallback {
        void onReserved(StartServerGameBean data);
    }

    private OnReservedCallback onReservedCallback;

    public void setOnReservedCallback(OnReservedCallback callback) {
        this.onReservedCallback = callback;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_start_server_game_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final StartServerGameBean bean) {
        Context context = holder.itemView.getContext();
        holder.tvGameName.setVisibility(View.GONE);
        holder.tvServerName.setText(bean.getSerName());
        holder.tvTime.setText(DateUtil.formatDate(bean.getStartTime() * 1000L, "MM-dd HH:mm"));
        holder.tvAction.setVisibility(View.VISIBLE);
        if ("2".equals(bean.getStatus())) {
            holder.tvAction.setText(R.string.start_server_opened);
            holder.tvAction.setTextColor(ContextCompat.getColor(context, R.color.g_remind_done_text));
            holder.tvAction.setBackgroundColor(ContextCompat.getColor(context, R.color.g_remind_done_bg));
            holder.tvAction.setOnClickListener(null);
            return;
        }
        if (bean.isReservation()) {
            holder.tvAction.setText(R.string.start_server_reserved);
            holder.tvAction.setTextColor(ContextCompat.getColor(context, R.color.g_remind_done_text));
            holder.tvAction.setBackgroundColor(ContextCompat.getColor(context, R.color.g_remind_done_bg));
        } else {
            holder.tvAction.setText(R.string.start_server_reserve);
            holder.tvAction.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.tvAction.setBackgroundColor(ContextCompat.getColor(context, R.color.g_remind_bg));
        }
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick() || onReservedCallback == null) {
                    return;
                }
                onReservedCallback.onReserved(bean);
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
