/*
 * RecyclerView adapter that shows each string of the given list as one label; TagAdapter reuses it
 * for named tags.
 */
package com.quasanex.app.huov7.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;

import java.util.List;

/** A row of small text labels (the game's categories). */
public class GameDetailTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> types;

    public GameDetailTypeAdapter(List<String> types) {
        // Kept by reference, so the caller notifies the adapter after changing the list.
        this.types = types;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated layout's root must be a TextView, since onBindViewHolder casts itemView;
        // the anonymous subclass is needed because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game_detail_type, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(types.get(position));
    }

    @Override
    public int getItemCount() {
        return types.size();
    }
}
