/*
 * Binds a DynamicServerBean into the shared item_empty_provider layout by putting its content into
 * tv_empty_msg. The holder is an anonymous RecyclerView.ViewHolder that caches no views, so each
 * bind looks the text view up again.
 */
package com.quasanex.app.huov7.comment.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.comment.model.DynamicServerBean;

import me.drakeet.multitype.ItemViewProvider;

/** The row shown instead of a server list for a game that opens servers on demand: how they open. */
public class DynamicServerProvider extends ItemViewProvider<DynamicServerBean, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_empty_provider, parent, false)) {
        };
    }

    /**
     * The row only displays text, because no click listener is set here.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull DynamicServerBean bean) {
        ((TextView) holder.itemView.findViewById(R.id.tv_empty_msg)).setText(bean.getContent());
    }
}
