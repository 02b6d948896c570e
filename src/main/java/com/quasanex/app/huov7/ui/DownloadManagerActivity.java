package com.quasanex.app.huov7.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.view.DownloadingListItem;
import com.quasanex.app.huov7.view.GameDetailDownView;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads started from game detail pages in this run of the app, newest first, updated as
 * they progress.
 */
public class DownloadManagerActivity extends ImmerseActivity {
    private final List<GameDetailDownView.DownloadTask> tasks = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView tvEmpty;

    private final GameDetailDownView.DownloadTask.Listener listener = new GameDetailDownView.DownloadTask.Listener() {
        @Override
        public void onTaskChanged(GameDetailDownView.DownloadTask task) {
            int index = tasks.indexOf(task);
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            } else {
                reload();
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadManagerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.screens_f_download_title);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tv_download_empty);
        RecyclerView rv = findViewById(R.id.rv_download);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                DownloadingListItem item = new DownloadingListItem(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((DownloadingListItem) holder.itemView).setTask(tasks.get(position));
            }

            @Override
            public int getItemCount() {
                return tasks.size();
            }
        };
        rv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameDetailDownView.DownloadTask.addListener(listener);
        reload();
    }

    @Override
    protected void onPause() {
        GameDetailDownView.DownloadTask.removeListener(listener);
        super.onPause();
    }

    private void reload() {
        tasks.clear();
        tasks.addAll(GameDetailDownView.getDownloads());
        tvEmpty.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
