/*
 * Reuses the parent's row and serverText and adds an action label for each server. The label text
 * and its selected state come from status and reservation, and a click goes to the callback set
 * through setOnReservedCallback.
 */
package com.quasanex.app.huov7.provider;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.StartServerGameBean;

/** A server on its game's detail page with a reserve button; status "2" (opened) shows that instead. */
public class GameDetailStartServerItemViewProvider extends StartServerGameItemViewProvider {

    public interface OnReservedCallback {
        void onReserved(StartServerGameBean data);
    }

    private OnReservedCallback onReservedCallback;

    public void setOnReservedCallback(OnReservedCallback callback) {
        this.onReservedCallback = callback;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull StartServerGameBean bean) {
        ((TextView) holder.itemView.findViewById(R.id.tv_item_server_name)).setText(serverText(bean));
        TextView action = holder.itemView.findViewById(R.id.tv_item_server_action);
        // Only the exact string "2" counts as opened; any other status, empty included, stays
        // reservable.
        boolean opened = "2".equals(bean.getStatus());
        action.setVisibility(View.VISIBLE);
        action.setText(opened ? R.string.start_server_opened
                : bean.isReservation() ? R.string.start_server_reserved : R.string.start_server_reserve);
        // The selected state marks only the still-reservable case: not opened and not yet
        // reserved.
        action.setSelected(!opened && !bean.isReservation());
        // Opened rows get no listener. Other rows, reserved ones included, call the callback at
        // click time, so it must be set before the first click.
        action.setOnClickListener(opened ? null : v -> onReservedCallback.onReserved(bean));
    }
}
