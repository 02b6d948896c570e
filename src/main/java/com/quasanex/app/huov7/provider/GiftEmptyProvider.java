/*
 * Binds an EmptyBean into a placeholder row that shows its message on its background. The click
 * listener is fixed at construction and attached on every bind, so all empty rows from one
 * provider share it.
 */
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

/** The "nothing here" row of the welfare lists; a tap runs {@code onEmptyClick} (a reload) when one is given. */
public class GiftEmptyProvider extends ItemViewProvider<EmptyBean, GiftEmptyProvider.ViewHolder> {
    /**
     * May be null, in which case tapping the row does nothing.
     */
    private final View.OnClickListener onEmptyClick;

    public GiftEmptyProvider(View.OnClickListener onEmptyClick) {
        this.onEmptyClick = onEmptyClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_empty_provider, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EmptyBean bean) {
        ((TextView) holder.itemView.findViewById(R.id.tv_empty_msg)).setText(bean.getMessage());
        // The bean's bgColor is passed as a resource id, not as a color value.
        holder.itemView.setBackgroundResource(bean.getBgColor());
        // Set on every bind, so a recycled row always carries this provider's listener, or none
        // when it is null.
        holder.itemView.setOnClickListener(onEmptyClick);
    }

    /**
     * Holds no cached views; bind looks up the message TextView each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
