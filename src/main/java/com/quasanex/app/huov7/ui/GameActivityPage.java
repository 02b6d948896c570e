package com.quasanex.app.huov7.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * All activities of one game, past ones included (game/gameActivityList, type 2), newest first.
 */
public class GameActivityPage extends ImmerseActivity {
    private String gameId;
    private boolean enterTrailer;
    private final Items items = new Items();
    private MultiTypeAdapter adapter;

    public static void start(Context context, String gameId, boolean enterTrailer) {
        Intent intent = new Intent(context, GameActivityPage.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("enterTrailer", enterTrailer);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_activity_page);
        gameId = getIntent().getStringExtra("gameId");
        enterTrailer = getIntent().getBooleanExtra("enterTrailer", false);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.screens_f_activity_history_title);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rv = findViewById(R.id.rv_game_activity);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        adapter.register(GameActivityBean.class, new GameActivityProvider(enterTrailer));
        adapter.register(EmptyBean.class, new GiftEmptyProvider(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadActivities();
            }
        }));
        rv.setAdapter(adapter);
        loadActivities();
    }

    private void loadActivities() {
        HttpParams params = AppApi.getCommonHttpParams("game/gameActivityList");
        params.put("gameId", gameId == null ? "" : gameId);
        params.put("type", 2);
        NetRequest.request(this).setParams(params).execute(AppApi.getUrl("game/gameActivityList"),
                new HttpJsonCallBackDialog<GameActivityResultBean>() {
                    @Override
                    public void onDataSuccess(GameActivityResultBean info) {
                        List<GameActivityBean> list = new ArrayList<>();
                        if (info != null && info.getData() != null && info.getData().getList() != null) {
                            list.addAll(info.getData().getList());
                        }
                        Collections.sort(list, new Comparator<GameActivityBean>() {
                            @Override
                            public int compare(GameActivityBean a, GameActivityBean b) {
                                return Long.compare(b.getStartTime(), a.getStartTime());
                            }
                        });
                        show(list, getString(R.string.screens_f_no_activity));
                    }

                    @Override
                    public void onFailure(int code, String msg, String response) {
                        show(new ArrayList<GameActivityBean>(), getString(R.string.screens_f_load_failed_retry));
                    }
                });
    }

    private void show(List<GameActivityBean> list, String emptyMessage) {
        items.clear();
        if (list.isEmpty()) {
            items.add(new EmptyBean(emptyMessage));
        } else {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}
