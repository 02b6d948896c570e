package com.quasanex.app.huov7.video.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kymjs.rxvolley.client.HttpParams;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.ui.GameDetailActivity;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.video.model.VideoStopPlayEvent;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos the user has watched (video/history). A tap opens the game with its video.
 */
public class HistoryVideoFragment extends AutoLazyFragment {

    private SwipeRefreshLayout swipeRefresh;
    private TextView tvEmpty;
    private final List<RecommendVideoDKFragment.VideoBean> videos = new ArrayList<>();
    private RecommendVideoDKFragment.VideoListAdapter adapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_history_video);
        tvEmpty = (TextView) b(R.id.tv_history_video_empty);
        RecyclerView recyclerView = (RecyclerView) b(R.id.rv_history_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RecommendVideoDKFragment.VideoListAdapter(videos, new RecommendVideoDKFragment.OnVideoClickListener() {
            @Override
            public void onVideoClick(int position) {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                RecommendVideoDKFragment.VideoBean video = videos.get(position);
                if (!TextUtils.isEmpty(video.gameId)) {
                    GameDetailActivity.startGameDetailWithVideo(mContext, video.gameId, video.videoUrl == null ? "" : video.videoUrl);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        swipeRefresh = (SwipeRefreshLayout) b(R.id.srl_history_video);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestHistory();
            }
        });
        EventBus.getDefault().register(this);
        swipeRefresh.setRefreshing(true);
        requestHistory();
    }

    private void requestHistory() {
        HttpParams params = AppApi.getCommonHttpParams("video/history");
        params.put("page", 1);
        params.put("offset", 20);
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("video/history"), new HttpJsonCallBackDialog<RecommendVideoDKFragment.VideoListResultBean>() {
            @Override
            public void onDataSuccess(RecommendVideoDKFragment.VideoListResultBean result) {
                if (swipeRefresh == null) {
                    return;
                }
                swipeRefresh.setRefreshing(false);
                videos.clear();
                if (result != null && result.data != null && result.data.list != null) {
                    videos.addAll(result.data.list);
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String response) {
                if (swipeRefresh == null) {
                    return;
                }
                swipeRefresh.setRefreshing(false);
                tvEmpty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The history page is shown with a stop event for the recommended player; the list is read
     * again then, as videos may have been watched meanwhile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoStopPlayEvent(VideoStopPlayEvent event) {
        if (event.isStop() && GameVideoFragment.selectedPage == 1 && swipeRefresh != null) {
            requestHistory();
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
        swipeRefresh = null;
    }
}
