/*
 * Shows a game's feature tags as labels by passing their names to GameDetailTypeAdapter, and can
 * tint each label by the tag's listorder.
 */
package com.quasanex.app.huov7.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.GameBean;

import java.util.ArrayList;

/** The game's feature tags as labels; with {@code colorByOrder} each gets the colour of its kind (listorder 1, 4, 5). */
public class TagAdapter extends GameDetailTypeAdapter {
    private final ArrayList<GameBean.TypeBean> tags;
    private final boolean colorByOrder;

    public TagAdapter(ArrayList<GameBean.TypeBean> tags, boolean colorByOrder) {
        // The names are copied once here, while colours are read from tags at bind time, so the
        // tag list must not change size or order afterwards.
        super(names(tags));
        this.tags = tags;
        this.colorByOrder = colorByOrder;
    }

    private static ArrayList<String> names(ArrayList<GameBean.TypeBean> tags) {
        ArrayList<String> names = new ArrayList<>();
        for (GameBean.TypeBean tag : tags) {
            names.add(tag.getName());
        }
        return names;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (colorByOrder) {
            int order = tags.get(position).getListorder();
            // Only 1 and 4 have their own colour; any other listorder, e.g. 2 or 5, gets
            // screens_f_tag_5.
            holder.itemView.setBackgroundResource(order == 1 ? R.color.screens_f_tag_1
                    : order == 4 ? R.color.screens_f_tag_4 : R.color.screens_f_tag_5);
        }
    }
}
