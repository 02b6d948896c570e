/*
 * Shows category beans as clickable text labels and marks each label's view selected from its
 * bean. The adapter never changes selection itself, so showing a new selection needs the beans
 * updated and the adapter notified.
 */
package com.quasanex.app.huov7.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.TimeCategoryBean;

import java.util.List;

/** A row of tags, the selected one highlighted; a tap reports the tag's getPosition(). */
public class TimeCategoryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated root must be a TextView, since binding casts itemView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_category, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimeCategoryBean category = categories.get(position);
        ((TextView) holder.itemView).setText(category.getLabel());
        // Selection is set on every bind, so a recycled row does not keep the previous bean's
        // state.
        holder.itemView.setSelected(category.isSelected());
        // Reports the bean's own position value, not the adapter position; the listener field is
        // read at tap time.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(category.getPosition()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
