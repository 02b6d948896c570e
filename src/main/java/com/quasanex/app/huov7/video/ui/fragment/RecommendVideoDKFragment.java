package com.quasanex.app.huov7.video.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.VideoView;
import com.game.sdk.log.L;
import com.kymjs.rxvolley.client.HttpParams;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.ui.GameDetailActivity;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.GlideUtils;
import com.quasanex.app.huov7.video.model.VideoStopPlayEvent;
import com.quasanex.app.huov7.video.view.MainVideoController;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended game videos: the player on top plays the current one, the list below picks another.
 * VideoStopPlayEvent stops it (stop = true) or plays it again (stop = false, page 0).
 */
public class RecommendVideoDKFragment extends AutoLazyFragment {

    private VideoView videoView;
    private MainVideoController controller;
    private TextView tvCurrentTitle;
    private TextView tvOpenGame;
    private TextView tvEmpty;
    private final List<VideoBean> videos = new ArrayList<>();
    private VideoListAdapter adapter;
    private int currentIndex = -1;
    /** Whether the page is on screen and should play; set by VideoStopPlayEvent. */
    private boolean playWanted = false;
    private int reportedIndex = -1;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_recommend_video_dk);
        videoView = (VideoView) b(R.id.vv_recommend);
        tvCurrentTitle = (TextView) b(R.id.tv_recommend_current_title);
        tvOpenGame = (TextView) b(R.id.tv_recommend_open_game);
        tvEmpty = (TextView) b(R.id.tv_recommend_empty);
        controller = new MainVideoController(mContext);
        videoView.setVideoController(controller);
        videoView.setLooping(true);
        videoView.setScreenScale(VideoView.SCREEN_SCALE_DEFAULT);

        RecyclerView recyclerView = (RecyclerView) b(R.id.rv_recommend_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VideoListAdapter(videos, new OnVideoClickListener() {
            @Override
            public void onVideoClick(int position) {
                play(position);
            }
        });
        recyclerView.setAdapter(adapter);
        tvOpenGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex < 0 || currentIndex >= videos.size() || CommonUtil.isFastDoubleClick()) {
                    return;
                }
                VideoBean video = videos.get(currentIndex);
                videoView.pause();
                GameDetailActivity.startGameDetailWithVideo(mContext, video.gameId, video.videoUrl == null ? "" : video.videoUrl);
            }
        });
        EventBus.getDefault().register(this);
        requestVideos();
    }

    private void requestVideos() {
        HttpParams params = AppApi.getCommonHttpParams("video/recommend");
        params.put("page", 1);
        params.put("offset", 20);
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("video/recommend"), new HttpJsonCallBackDialog<VideoListResultBean>() {
            @Override
            public void onDataSuccess(VideoListResultBean result) {
                if (videoView == null) {
                    return;
                }
                videos.clear();
                if (result != null && result.data != null && result.data.list != null) {
                    videos.addAll(result.data.list);
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                if (!videos.isEmpty()) {
                    select(0);
                    if (playWanted) {
                        startCurrent();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String response) {
                if (tvEmpty != null) {
                    tvEmpty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /** Plays the video at index (a tap on the list). */
    private void play(int index) {
        if (select(index)) {
            playWanted = true;
            startCurrent();
        }
    }

    /** Makes the video at index the current one, ready to play. */
    private boolean select(int index) {
        if (index < 0 || index >= videos.size()) {
            return false;
        }
        VideoBean video = videos.get(index);
        currentIndex = index;
        adapter.setCurrent(index);
        tvCurrentTitle.setText(TextUtils.isEmpty(video.title) ? video.gameName : video.title);
        tvOpenGame.setVisibility(TextUtils.isEmpty(video.gameId) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(video.videoCoverImage)) {
            Glide.with(this).load(video.videoCoverImage).into(controller.getThumb());
        }
        videoView.release();
        videoView.setUrl(video.videoUrl);
        reportedIndex = -1;
        return true;
    }

    /** Starts (or carries on) the current video; its first start is reported as watched. */
    private void startCurrent() {
        if (currentIndex < 0 || currentIndex >= videos.size()) {
            return;
        }
        videoView.start();
        if (reportedIndex != currentIndex) {
            reportedIndex = currentIndex;
            reportWatched(videos.get(currentIndex));
        }
    }

    /** Tells the backend a video was watched, so it shows up in the history list. */
    private void reportWatched(VideoBean video) {
        if (TextUtils.isEmpty(video.videoId)) {
            return;
        }
        HttpParams params = AppApi.getCommonHttpParams("video/watch");
        params.put("videoId", video.videoId);
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("video/watch"), new HttpJsonCallBackDialog<Object>() {
            @Override
            public void onDataSuccess(Object data) {
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String response) {
                L.d(TAG, "video/watch not recorded: " + errorNo + " " + strMsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoStopPlayEvent(VideoStopPlayEvent event) {
        if (videoView == null) {
            return;
        }
        if (event.isStop()) {
            playWanted = false;
            videoView.pause();
        } else if (event.getPage() == 0) {
            playWanted = true;
            // start() carries on from a pause and starts again after a release. Before the list
            // has loaded there is nothing to play yet; the first video starts when it arrives.
            startCurrent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
        if (videoView != null) {
            videoView.release();
        }
        videoView = null;
    }

    /** Body of a video/recommend or video/history answer. */
    public static class VideoListResultBean {
        public int code;
        public String msg;
        public VideoListData data;
    }

    public static class VideoListData {
        public List<VideoBean> list;
        public int count;
    }

    /** One game video. */
    public static class VideoBean {
        public String videoId;
        public String gameId;
        public String gameName;
        public String title;
        public String videoUrl;
        public String videoCoverImage;
    }

    interface OnVideoClickListener {
        void onVideoClick(int position);
    }

    /** Video rows: cover, title and game; the current one is marked. */
    static class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
        private final List<VideoBean> videos;
        private final OnVideoClickListener listener;
        private int current = -1;

        VideoListAdapter(List<VideoBean> videos, OnVideoClickListener listener) {
            this.videos = videos;
            this.listener = listener;
        }

        void setCurrent(int current) {
            this.current = current;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            VideoBean video = videos.get(position);
            GlideUtils.loadImage(holder.ivCover, video.videoCoverImage, R.mipmap.default_icon_2);
            holder.tvTitle.setText(TextUtils.isEmpty(video.title) ? video.gameName : video.title);
            holder.tvGame.setText(video.gameName);
            holder.tvPlaying.setVisibility(position == current ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && listener != null) {
                        listener.onVideoClick(pos);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView ivCover;
            final TextView tvTitle;
            final TextView tvGame;
            final TextView tvPlaying;

            ViewHolder(View itemView) {
                super(itemView);
                ivCover = itemView.findViewById(R.id.iv_video_cover);
                tvTitle = itemView.findViewById(R.id.tv_video_title);
                tvGame = itemView.findViewById(R.id.tv_video_game);
                tvPlaying = itemView.findViewById(R.id.tv_video_playing);
            }
        }
    }
}
