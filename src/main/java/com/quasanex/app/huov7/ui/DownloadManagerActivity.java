/*
 * Lists the download tasks held in the shared GameDetailDownView.TASKS list, read directly by the
 * adapter for both count and rows. Every Task event posted on EventBus leads to a full rebind and
 * a refresh of the empty-state label. The subscription runs from onCreate to onDestroy.
 */
package com.quasanex.app.huov7.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.view.DownloadingListItem;
import com.quasanex.app.huov7.view.GameDetailDownView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The downloads started from game detail pages in this run, newest first, following their progress. */
public class DownloadManagerActivity extends ImmerseActivity {
    /**
     * The adapter keeps no data of its own. Positions index straight into TASKS, so
     * notifyDataSetChanged in onTask is what keeps the rows in step with that list.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = new DownloadingListItem(parent.getContext());
            // DownloadingListItem is built in code rather than inflated, so it needs explicit
            // layout params to fill the list's width.
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((DownloadingListItem) holder.itemView).setTask(GameDetailDownView.TASKS.get(position));
        }

        @Override
        public int getItemCount() {
            return GameDetailDownView.TASKS.size();
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, DownloadManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        RecyclerView list = findViewById(R.id.rv_download);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Called once by hand with null, before registering, so the empty label matches TASKS as
        // it is now. The handler never reads its argument.
        onTask(null);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any task event redraws every row, because the changed task is not used to find a single
     * position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTask(GameDetailDownView.Task changed) {
        adapter.notifyDataSetChanged();
        findViewById(R.id.tv_download_empty).setVisibility(GameDetailDownView.TASKS.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
