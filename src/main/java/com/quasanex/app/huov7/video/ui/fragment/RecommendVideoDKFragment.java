/*
 * Plays recommended videos in the top player. The nested adapter fetches the video/recommend list,
 * and onLoaded selects its first entry once, starting it only if the page is wanted. A tap selects
 * another video and starts it. select puts a video's title, cover and URL in place without playing
 * it; startCurrent plays it and reports the first start of each selection to video/watch.
 * playWanted, set by taps and by VideoStopPlayEvent, decides whether a list that arrives later
 * starts playing. The adapter and beans are shared with the history page.
 */
package com.quasanex.app.huov7.video.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.VideoView;
import com.kymjs.rxvolley.client.HttpParams;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.ui.GameDetailActivity;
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
 * Recommended videos: the player on top plays the current one, a tap on the list picks another.
 * VideoStopPlayEvent pauses it, or (page 0) plays it.
 */
public class RecommendVideoDKFragment extends AutoLazyFragment {

    /**
     * Null before the lazy view is created and again after onDestroyViewLazy, which is why onPause
     * checks it.
     */
    private VideoView videoView;
    private MainVideoController controller;
    private TextView tvTitle;
    private VideoListAdapter adapter;
    /**
     * Index into adapter.videos of the video in the player. It is -1 until the first non-empty
     * list is loaded, which makes startCurrent do nothing before then.
     */
    private int current = -1;
    /**
     * Whether video/watch was sent for the current selection. select clears it, so each newly
     * picked video is reported once, and pausing and resuming it is not reported again.
     */
    private boolean watched;
    /** The page is on screen: it is first created when shown, then VideoStopPlayEvent tells. */
    private boolean playWanted = true;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_recommend_video_dk);
        videoView = (VideoView) findViewById(R.id.vv_recommend);
        tvTitle = (TextView) findViewById(R.id.tv_recommend_current_title);
        controller = new MainVideoController(mContext);
        videoView.setVideoController(controller);
        videoView.setLooping(true);
        // The adapter constructor attaches itself to the list and starts the first load, so
        // onLoaded can run any time after this line.
        adapter = new VideoListAdapter(this, (RecyclerView) findViewById(R.id.rv_recommend_video), "video/recommend") {
            @Override
            void onLoaded() {
                // current is negative only until the first non-empty list has been shown, so later
                // loads keep the chosen video. An empty answer selects nothing and leaves current
                // at -1.
                if (current < 0 && !videos.isEmpty()) {
                    select(0);
                    if (playWanted) {
                        startCurrent();
                    }
                }
            }

            @Override
            void onVideoClick(int position) {
                select(position);
                // A tap counts as wanting playback even after a stop event has paused the player.
                playWanted = true;
                startCurrent();
            }
        };
        EventBus.getDefault().register(this);
    }

    /**
     * The previous video is released before the new URL is set, so the player starts the new one
     * from its beginning. For example, tapping row 2 sets current to 2, clears watched, and shows
     * videos[2]'s title and cover, with no playback yet.
     */
    private void select(int index) {
        VideoBean video = adapter.videos.get(index);
        current = index;
        watched = false;
        tvTitle.setText(video.title);
        GlideUtils.loadImage(controller.getThumb(), video.videoCoverImage, R.mipmap.default_icon_2);
        videoView.release();
        videoView.setUrl(video.videoUrl);
    }

    /** Plays the current video; its first start goes to video/watch, which puts it in the history. */
    private void startCurrent() {
        if (current < 0) {
            return;
        }
        videoView.start();
        // Example: select(0) followed by a start sends the request. A stop event and a later
        // resume find watched already true and send nothing. Tapping another row runs select,
        // which clears watched, so that video is reported on its start.
        if (!watched) {
            watched = true;
            HttpParams params = AppApi.getCommonHttpParams("video/watch");
            params.put("videoId", adapter.videos.get(current).videoId);
            // The request is bound to this fragment, and its answer is ignored.
            NetRequest.request(this).setParams(params).execute(AppApi.getUrl("video/watch"), new HttpJsonCallBackDialog<Object>() {
                @Override
                public void onDataSuccess(Object data) {
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoStopPlayEvent(VideoStopPlayEvent event) {
        // A stop records playWanted as false, so a list that arrives afterwards is selected but
        // not started. A non-stop event plays only for page 0; other pages' non-stop events are
        // ignored.
        if (event.isStop()) {
            playWanted = false;
            videoView.pause();
        } else if (event.getPage() == 0) {
            playWanted = true;
            // Before the list has arrived there is nothing to play; onLoaded starts the first video.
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
        // Unregistering before the player is released and nulled means no event reaches a released
        // or null videoView.
        EventBus.getDefault().unregister(this);
        videoView.release();
        videoView = null;
    }

    /** Body of a video/recommend or video/history answer. */
    static class VideoListResultBean {
        /**
         * onDataSuccess copies data.list directly into the adapter's videos.
         */
        Data data;

        static class Data {
            List<VideoBean> list;
        }
    }

    static class VideoBean {
        String videoId;
        String gameId;
        String gameName;
        String title;
        String videoUrl;
        String videoCoverImage;
    }

    /** Rows (cover, title, game) of the videos a video/* list path answers; the game's name opens its detail page with the video. */
    static class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Only load fills this list, and it replaces all of it each time; subclasses read entries
         * from it by position.
         */
        final List<VideoBean> videos = new ArrayList<>();
        private final AutoLazyFragment owner;
        private final String path;

        /**
         * owner binds the list requests to that fragment. path is used both for the common
         * parameters and for the request URL.
         */
        VideoListAdapter(AutoLazyFragment owner, RecyclerView list, String path) {
            this.owner = owner;
            this.path = path;
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
            list.setAdapter(this);
            load();
        }

        /**
         * Only success is handled. On success the list is replaced, the rows are redrawn, and then
         * onLoaded runs, so the hook sees the new list. A failed request leaves the list as it
         * was.
         */
        void load() {
            NetRequest.request(owner).setParams(AppApi.getCommonHttpParams(path)).execute(AppApi.getUrl(path), new HttpJsonCallBackDialog<VideoListResultBean>() {
                @Override
                public void onDataSuccess(VideoListResultBean result) {
                    videos.clear();
                    videos.addAll(result.data.list);
                    notifyDataSetChanged();
                    onLoaded();
                }
            });
        }

        /**
         * Hook run after each successful load; it does nothing unless a subclass overrides it.
         */
        void onLoaded() {
        }

        void onVideoClick(int position) {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Plain holder: the row's views are looked up on each bind instead of being kept.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            VideoBean video = videos.get(position);
            GlideUtils.loadImage(holder.itemView.findViewById(R.id.iv_video_cover), video.videoCoverImage, R.mipmap.default_icon_2);
            ((TextView) holder.itemView.findViewById(R.id.tv_video_title)).setText(video.title);
            TextView gameName = holder.itemView.findViewById(R.id.tv_video_game_name);
            gameName.setText(video.gameName);
            // The game name opens that game's detail page with this row's video, not the player on
            // this page.
            gameName.setOnClickListener(v -> GameDetailActivity.startGameDetailWithVideo(v.getContext(), video.gameId, video.videoUrl));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked, not when it was bound.
                    onVideoClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
