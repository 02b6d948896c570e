package com.quasanex.app.huov7.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.TimeCategoryBean;

import java.util.List;

/**
 * A horizontal strip of date tags. The selected tag is highlighted; a tap reports the tag's own
 * position (TimeCategoryBean.getPosition()), which the callers use as a group or day index.
 */
public class TimeCategoryItemAdapter extends RecyclerView.Adapter<TimeCategoryItemAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<TimeCategoryBean> categories;
    private OnItemClickListener onItemClickListener;

    public TimeCategoryItemAdapter(List<TimeCategoryBean> categories) {
        this.categories = categories;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TimeCategoryBean category = categories.get(position);
        holder.tvLabel.setText(category.getLabel());
        boolean selected = category.isSelected();
        holder.tvLabel.setSelected(selected);
        holder.tvLabel.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                selected ? R.color.g_time_category_selected_text : R.color.g_time_category_text));
        holder.tvLabel.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                selected ? R.color.g_time_category_selected_bg : R.color.g_time_category_bg));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(category.getPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvLabel;

        ViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tv_time_category);
        }
    }
}
