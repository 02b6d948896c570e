package com.quasanex.app.huov7.video.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.video.model.VideoStopPlayEvent;
import com.quasanex.app.huov7.video.ui.HistoryVideoPlayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The videos the user has watched (video/history); a tap plays one on its own page.
 */
public class HistoryVideoFragment extends AutoLazyFragment {

    private RecommendVideoDKFragment.VideoListAdapter adapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        RecyclerView list = new RecyclerView(mContext);
        // Room for GameVideoFragment's tab row, which lies over the pages.
        list.setPadding(0, BaseAppUtil.dip2px(mContext, 48), 0, 0);
        setContentView(list);
        adapter = new RecommendVideoDKFragment.VideoListAdapter(this, list, "video/history") {
            @Override
            void onVideoClick(int position) {
                HistoryVideoPlayActivity.start(mContext, videos.get(position).videoUrl, videos.get(position).title);
            }
        };
        EventBus.getDefault().register(this);
    }

    /** The history page is shown with a stop event; the list is read again then, as videos may have been watched meanwhile. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoStopPlayEvent(VideoStopPlayEvent event) {
        if (event.isStop() && GameVideoFragment.selectedPage == 1) {
            adapter.load();
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
    }
}
