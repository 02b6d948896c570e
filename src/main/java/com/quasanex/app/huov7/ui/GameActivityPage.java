/*
 * Loads one game's activity list into a MultiTypeAdapter. GameActivityBean items render through
 * GameActivityProvider, and an EmptyBean renders a placeholder whose click runs load() again.
 * load() runs first in onCreate, and each answer, success or failure, replaces the whole item
 * list. The gameId and enterTrailer extras come from start().
 */
package com.quasanex.app.huov7.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.comment.model.EmptyBean;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.GameActivityBean;
import com.quasanex.app.huov7.model.GameActivityResultBean;
import com.quasanex.app.huov7.provider.GameActivityProvider;
import com.quasanex.app.huov7.provider.GiftEmptyProvider;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.kymjs.rxvolley.client.HttpParams;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/** All activities of one game, past ones included (game/gameActivityList type 2). */
public class GameActivityPage extends ImmerseActivity {
    /**
     * The adapter is bound to this list itself, so load() changes its contents in place instead of
     * assigning a new list.
     */
    private final Items items = new Items();
    private MultiTypeAdapter adapter;

    public static void start(Context context, String gameId, boolean enterTrailer) {
        context.startActivity(new Intent(context, GameActivityPage.class)
                .putExtra("gameId", gameId).putExtra("enterTrailer", enterTrailer));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_activity_page);
        RecyclerView rv = findViewById(R.id.rv_game_activity);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        // enterTrailer is read once and handed to the provider; it is false when the extra is
        // missing.
        adapter.register(GameActivityBean.class, new GameActivityProvider(getIntent().getBooleanExtra("enterTrailer", false)));
        // Because the placeholder's click runs load(), both the no-data row and the failure row
        // act as a retry.
        adapter.register(EmptyBean.class, new GiftEmptyProvider(v -> load()));
        rv.setAdapter(adapter);
        load();
    }

    private void load() {
        HttpParams params = AppApi.getCommonHttpParams("game/gameActivityList");
        params.put("gameId", getIntent().getStringExtra("gameId"));
        params.put("type", 2);
        NetRequest.request(this).setParams(params).execute(AppApi.getUrl("game/gameActivityList"),
                new HttpJsonCallBackDialog<GameActivityResultBean>() {
                    @Override
                    public void onDataSuccess(GameActivityResultBean info) {
                        // Clearing first keeps a reload, such as a retry, from appending to the
                        // old rows. An empty answer leaves a single EmptyBean with the no-activity
                        // text.
                        items.clear();
                        items.addAll(info.getData().getList());
                        if (items.isEmpty()) {
                            items.add(new EmptyBean(getString(R.string.screens_f_no_activity)));
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg, String response) {
                        // On failure, any rows loaded earlier are dropped and only the retry
                        // placeholder is shown.
                        items.clear();
                        items.add(new EmptyBean(getString(R.string.screens_f_load_failed_retry)));
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
