package com.quasanex.app.huov7.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.comment.model.EmptyBean;

import me.drakeet.multitype.ItemViewProvider;

/**
 * The "nothing here" row of the welfare lists (gifts, activities). An optional click listener
 * lets a list reload when the row is tapped; null leaves the row inert.
 */
public class GiftEmptyProvider extends ItemViewProvider<EmptyBean, GiftEmptyProvider.ViewHolder> {
    private final View.OnClickListener onEmptyClick;

    public GiftEmptyProvider(View.OnClickListener onEmptyClick) {
        this.onEmptyClick = onEmptyClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_gift_empty_provider, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EmptyBean bean) {
        holder.tvMessage.setText(bean.getMessage());
        if (bean.getBgColor() != 0) {
            holder.itemView.setBackgroundResource(bean.getBgColor());
        } else {
            holder.itemView.setBackground(null);
        }
        holder.itemView.setOnClickListener(onEmptyClick);
        holder.itemView.setClickable(onEmptyClick != null);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvMessage;

        ViewHolder(View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tv_empty_msg);
        }
    }
}
