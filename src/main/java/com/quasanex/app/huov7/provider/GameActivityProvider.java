package com.quasanex.app.huov7.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.GameActivityBean;
import com.quasanex.app.huov7.util.DateUtil;

import me.drakeet.multitype.ItemViewProvider;

/**
 * One game activity: title, period and whether it is running. The period comes in seconds. For a
 * game that is not out yet (trailer mode) an activity that has not begun is marked as a launch
 * activity.
 */
public class GameActivityProvider extends ItemViewProvider<GameActivityBean, GameActivityProvider.ViewHolder> {
    private final boolean enterTrailer;

    public GameActivityProvider(boolean enterTrailer) {
        this.enterTrailer = enterTrailer;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_game_activity_provider, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameActivityBean bean) {
        Context context = holder.itemView.getContext();
        holder.tvTitle.setText(bean.getTitle());
        long start = bean.getStartTime() * 1000L;
        long end = bean.getEndTime() * 1000L;
        String period = (start > 0 ? DateUtil.formatDate(start, "yyyy.MM.dd") : "")
                + " - " + (end > 0 ? DateUtil.formatDate(end, "yyyy.MM.dd") : context.getString(R.string.screens_f_activity_long_term));
        holder.tvTime.setText(period);

        long now = System.currentTimeMillis();
        int status;
        if (start > now) {
            status = enterTrailer ? R.string.screens_f_activity_launch : R.string.screens_f_activity_not_started;
            holder.tvStatus.setBackgroundResource(R.color.screens_f_state_waiting);
        } else if (end > 0 && end < now) {
            status = R.string.screens_f_activity_ended;
            holder.tvStatus.setBackgroundResource(R.color.screens_f_state_off);
        } else {
            status = R.string.screens_f_activity_running;
            holder.tvStatus.setBackgroundResource(R.color.screens_f_state_on);
        }
        holder.tvStatus.setText(status);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvTime;
        final TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_activity_title);
            tvTime = itemView.findViewById(R.id.tv_activity_time);
            tvStatus = itemView.findViewById(R.id.tv_activity_status);
        }
    }
}
