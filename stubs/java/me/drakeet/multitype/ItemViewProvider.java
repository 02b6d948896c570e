// Small replacement for the MultiType 2.x library (me.drakeet.multitype), which is not available
// here. It keeps the 2.x API that this project calls: one provider per item class.
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates and binds the row for one item class of a {@link MultiTypeAdapter}.
 *
 * @param <T>  the item class
 * @param <VH> the view holder of the row
 */
public abstract class ItemViewProvider<T, VH extends RecyclerView.ViewHolder> {

    /* set by MultiTypeAdapter.register */
    MultiTypeAdapter adapter;

    @NonNull
    protected abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);

    /** The adapter position of the holder's row, or RecyclerView.NO_POSITION. */
    protected final int getPosition(@NonNull RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    /** The adapter this provider is registered with (null before registration). */
    @NonNull
    protected final MultiTypeAdapter getAdapter() {
        if (adapter == null) {
            throw new IllegalStateException("ItemViewProvider " + getClass().getName()
                    + " is not registered with a MultiTypeAdapter");
        }
        return adapter;
    }
}
