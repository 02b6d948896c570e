package com.quasanex.app.huov7.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.GameBean;

import java.util.ArrayList;

/**
 * The game's feature tags. With {@code colorByOrder} each tag gets the colour of its kind
 * (listorder 1, 4, 5); otherwise all tags look alike.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {
    private final ArrayList<GameBean.TypeBean> tags;
    private final boolean colorByOrder;

    public TagAdapter(ArrayList<GameBean.TypeBean> tags, boolean colorByOrder) {
        this.tags = tags != null ? tags : new ArrayList<GameBean.TypeBean>();
        this.colorByOrder = colorByOrder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameBean.TypeBean tag = tags.get(position);
        holder.tvTag.setText(tag.getName());
        int color = R.color.screens_f_tag_default;
        if (colorByOrder) {
            switch (tag.getListorder()) {
                case 1:
                    color = R.color.screens_f_tag_1;
                    break;
                case 4:
                    color = R.color.screens_f_tag_4;
                    break;
                case 5:
                    color = R.color.screens_f_tag_5;
                    break;
                default:
                    break;
            }
        }
        holder.tvTag.setBackgroundResource(color);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTag;

        ViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
