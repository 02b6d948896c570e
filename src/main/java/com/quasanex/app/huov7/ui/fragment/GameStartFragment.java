/*
 * Shows a list of game servers from the game/gameServerList endpoint, narrowed to one game when a
 * game id comes in the fragment arguments. onCreateViewLazy sets the layout and calls setupViews,
 * which wires the refresh helper and adapter and loads page 1 at once. The helper gets this
 * fragment as its listener, and loadData is the override that listener exposes. Each response is
 * sorted into groupedServers by time bucket, then flattened into a header row followed by that
 * bucket's servers and handed to the helper.
 */
package com.quasanex.app.huov7.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.GameTestNewTime;
import com.quasanex.app.huov7.model.StartServerGameBean;
import com.quasanex.app.huov7.model.StartServerGameList;
import com.quasanex.app.huov7.provider.GameTestNewTimeViewProvider;
import com.quasanex.app.huov7.provider.StartServerGameItemViewProvider;
import com.quasanex.app.huov7.util.RecyclerViewNoAnimator;
import com.quasanex.app.huov7.view.MyLinearLayoutManager;
import com.quasanex.hlrefresh.AdvRefreshListener;
import com.quasanex.hlrefresh.BaseRefreshLayout;
import com.quasanex.hlrefresh.MVCSwipeRefreshHelper;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.huozai.zaoyoutang.R;
import com.kymjs.rxvolley.client.HttpParams;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class GameStartFragment extends AutoLazyFragment implements AdvRefreshListener{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swrefresh)
    SwipeRefreshLayout swrefresh;
    BaseRefreshLayout refreshHelper;

    private Items items = new Items();
    private MultiTypeAdapter adapter;
    private SimpleDateFormat resonseFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Keys "1", "2" and "3" hold the upcoming, today and earlier lists; TreeMap sorts keys as
     * strings, so rows come out upcoming first, then today, then earlier.
     */
    private Map<String,List<StartServerGameBean>> groupedServers = new TreeMap<>();
    /**
     * Null means no gameId parameter is sent, so the list is not narrowed to one game.
     */
    private String gameId = null;

    // 初始化view和事件
    private void setupViews() {
        Bundle bundle = getArguments();
        if(bundle != null){
            // The key must match the "gameid" written by newInstance; GameStartServerFragment uses
            // "gameId", so the two argument bundles are not interchangeable.
            gameId = bundle.getString("gameid", null);
        }

        //设置刷新时动画的颜色，可以设置4个
        swrefresh.setColorSchemeResources(com.quasanex.app.huov7.R.color.bg_blue, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Must exist before loadData runs, since every response callback reports through
        // refreshHelper.
        refreshHelper = new MVCSwipeRefreshHelper(swrefresh);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new RecyclerViewNoAnimator());
        recyclerView.setBackgroundColor(Color.TRANSPARENT);

        adapter = new MultiTypeAdapter(items);
        adapter.register(StartServerGameBean.class, new StartServerGameItemViewProvider());
        adapter.register(GameTestNewTime.class, new GameTestNewTimeViewProvider(true));

        refreshHelper.setAdapter(adapter);
        refreshHelper.setAdvRefreshListener(this);
        // Loads the first page straight away rather than waiting for a pull-to-refresh gesture.
        loadData(1);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout has to be set before setupViews, which reads recyclerView and swrefresh.
        setContentView(com.quasanex.app.huov7.R.layout.fragment_comm_list);
        setupViews();
    }

    public static GameStartFragment newInstance(String gameId) {
        GameStartFragment fragment = new GameStartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid",gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadData(final int page) {
        HttpParams params = AppApi.getCommonHttpParams("game/gameServerList");
        params.put("page", page);
        // Every request asks for a fixed offset of 10 alongside the page number.
        params.put("offset", 10);
        if(gameId != null){
            params.put("gameId", gameId);
        }
        NetRequest netRequest = NetRequest.request(this);
        netRequest.setParams(params);
        netRequest.execute(AppApi.getUrl("game/gameServerList"),new HttpJsonCallBackDialog<StartServerGameList>(){
            @Override
            public void onDataSuccess(StartServerGameList data) {
                // A null body ends the load like a failure, so the shown list stays as it was.
                if(data == null || data.getData() == null){
                    refreshHelper.resultLoadData(items, null, null);
                    return ;
                }

                // totalPage is always passed as 1 here, whatever the response holds.
                renderData(page,data.getData(),1);
            }

            @Override
            public void onFailure(int errCode, String msg, String response) {
                refreshHelper.resultLoadData(items, null, null);
            }

            @Override
            public void onDataFailure(int errCode, String msg, String response) {
                refreshHelper.resultLoadData(items, null, null);
            }
        });
    }

    private void renderData(int page, StartServerGameList.DataBean data, int totalPage){
        // Only page 1 starts a fresh grouping; on later pages a bucket's entry is overwritten by
        // key, so each bucket shows the latest page's list rather than an accumulation.
        if(page == 1) {
            groupedServers.clear();
        }

        // Null or empty buckets are skipped, so no header appears for a bucket without servers.
        if(data.getFormerly() != null && data.getFormerly().size() > 0) {
            groupedServers.put("3",data.getFormerly());
        }

        if(data.getToday() != null && data.getToday().size() > 0) {
            groupedServers.put("2",data.getToday());
        }

        if(data.getWillbe() != null && data.getWillbe().size() > 0){
            groupedServers.put("1",data.getWillbe());
        }

        Items newItems = new Items();
        // Example: today has 2 servers and upcoming has 3, so newItems becomes header "1", 3
        // servers, header "2", 2 servers, 7 items in all.
        for(String groupKey: groupedServers.keySet()){
            newItems.add(new GameTestNewTime(groupKey));
            newItems.addAll(groupedServers.get(groupKey));
        }
        // Old rows are dropped from items before the helper receives newItems, so the previous
        // response does not linger.
        items.clear();
        refreshHelper.resultRefreshData(items, newItems, totalPage);
    }
}
