package com.quasanex.app.huov7.comment.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.comment.model.DynamicServerBean;

import me.drakeet.multitype.ItemViewProvider;

/**
 * The single row shown instead of a server list for games that open servers on demand: the
 * game's own description of how its servers open.
 */
public class DynamicServerProvider extends ItemViewProvider<DynamicServerBean, DynamicServerProvider.ViewHolder> {

    public DynamicServerProvider() {
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_dynamic_server_provider, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DynamicServerBean bean) {
        String content = bean.getContent();
        holder.tvContent.setText(TextUtils.isEmpty(content)
                ? holder.itemView.getContext().getString(R.string.screens_f_dynamic_server_default)
                : content);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_dynamic_server_content);
        }
    }
}
