package com.quasanex.app.huov7.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.comment.adapter.PagedList;
import com.quasanex.app.huov7.coupon.model.DownLoadGameEvent;
import com.quasanex.app.huov7.model.GameDetailMsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's messages (message/list), such as the notes coupon/sendMessage leaves after a claim.
 * Tapping a message about the game of the detail page it was opened from goes back there and has
 * that page download the game (DownLoadGameEvent), so the welfare can be used. Shown messages are
 * read, so the detail page's message dot goes (GameDetailMsgEvent(false)).
 */
public class MessageNewActivity extends ImmerseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageNewActivity.class);
        if (context instanceof Activity) {
            intent.putExtra("gameId", ((Activity) context).getIntent().getStringExtra("gameId"));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_new);
        final String gameId = getIntent().getStringExtra("gameId");
        new PagedList<>(this, findViewById(android.R.id.content), "message/list", PagedList.Row.class,
                new PagedList.RowProvider(v -> {
                    if (gameId != null && gameId.equals(((PagedList.Row) v.getTag()).gameId)) {
                        EventBus.getDefault().post(new DownLoadGameEvent(true));
                        finish();
                    }
                }) {
                    @Override
                    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull PagedList.Row row) {
                        super.onBindViewHolder(holder, row);
                        EventBus.getDefault().post(new GameDetailMsgEvent(false)); // a message shown is read: the detail page's dot goes
                    }
                }, "暂无消息").refresh.refresh();
    }
}
