/*
 * Binds one GameActivityBean into a row with a title, a date range and a colored status label.
 * Times arrive in seconds and are scaled to milliseconds, then compared with the current clock to
 * choose not-started, ended or running. enterTrailer is fixed by the constructor and changes only
 * the not-started text.
 */
package com.quasanex.app.huov7.provider;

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
 * One game activity: title, period (sent in seconds) and state. For a game not out yet (trailer)
 * an activity that has not begun is its launch activity.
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
        // Converts seconds to milliseconds; 1000L keeps the multiply in long, so for example
        // 1700000000 becomes 1700000000000 without int overflow.
        long start = bean.getStartTime() * 1000L;
        long end = bean.getEndTime() * 1000L;
        long now = System.currentTimeMillis();
        holder.tvTitle.setText(bean.getTitle());
        // An end of zero or less prints the long-term text in place of an end date.
        holder.tvTime.setText(DateUtil.formatDate(start, "yyyy.MM.dd") + " - "
                + (end > 0 ? DateUtil.formatDate(end, "yyyy.MM.dd") : holder.itemView.getContext().getString(R.string.screens_f_activity_long_term)));
        // Checked first, so a future start wins even if the end is also past; for example, a start
        // in one hour with end 0 gives the waiting state.
        if (start > now) {
            holder.tvStatus.setText(enterTrailer ? R.string.screens_f_activity_launch : R.string.screens_f_activity_not_started);
            holder.tvStatus.setBackgroundResource(R.color.screens_f_state_waiting);
        } else if (end > 0 && end < now) {
            holder.tvStatus.setText(R.string.screens_f_activity_ended);
            holder.tvStatus.setBackgroundResource(R.color.screens_f_state_off);
        } else {
            holder.tvStatus.setText(R.string.screens_f_activity_running);
            holder.tvStatus.setBackgroundResource(R.color.screens_f_state_on);
        }
    }

    /**
     * Caches the three text views so binding does not look them up each time.
     */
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
