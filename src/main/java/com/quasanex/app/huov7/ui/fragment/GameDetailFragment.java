package com.quasanex.app.huov7.ui.fragment;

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

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.model.GameBean;
import com.quasanex.app.huov7.model.GameBeanList;
import com.quasanex.app.huov7.ui.GameDetailActivity;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail tab of a game: what the game is (from the detail the activity loaded) and the games
 * the server suggests alongside it. The activity may hand over both before this page has a view;
 * they are kept and shown once it has one.
 */
public class GameDetailFragment extends AutoLazyFragment {
    private String gameId;
    private GameBean gameBean;
    private final List<GameBean> guessLike = new ArrayList<>();

    private TextView tvIntro;
    private TextView tvGuessTitle;
    private RecyclerView rvGuessLike;
    private GuessLikeAdapter guessLikeAdapter;

    public static GameDetailFragment newInstance(String gameId) {
        GameDetailFragment fragment = new GameDetailFragment();
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_game_detail);
        if (getArguments() != null) {
            gameId = getArguments().getString("gameId");
        }
        tvIntro = (TextView) b(R.id.tv_game_intro);
        tvGuessTitle = (TextView) b(R.id.tv_guess_like_title);
        rvGuessLike = (RecyclerView) b(R.id.rv_guess_like);
        rvGuessLike.setLayoutManager(new LinearLayoutManager(mContext));
        rvGuessLike.setNestedScrollingEnabled(false);
        guessLikeAdapter = new GuessLikeAdapter();
        rvGuessLike.setAdapter(guessLikeAdapter);
        renderGame();
        renderGuessLike();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        tvIntro = null;
        tvGuessTitle = null;
        rvGuessLike = null;
        guessLikeAdapter = null;
    }

    public void setGameBean(GameBean bean) {
        this.gameBean = bean;
        renderGame();
    }

    public void setGuessLikeList(GameBeanList list) {
        guessLike.clear();
        if (list != null && list.getData() != null) {
            for (GameBean game : list.getData()) {
                // The game itself is not suggested to itself.
                if (game != null && (gameId == null || !gameId.equals(game.getGameid()))) {
                    guessLike.add(game);
                }
            }
        }
        renderGuessLike();
    }

    private void renderGame() {
        if (tvIntro == null || gameBean == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.screens_f_detail_name, nonNull(gameBean.getGamename())));
        if (gameBean.getGameTypeList() != null && !gameBean.getGameTypeList().isEmpty()) {
            sb.append('\n').append(getString(R.string.screens_f_detail_types,
                    TextUtils.join(" / ", gameBean.getGameTypeList())));
        }
        if (!TextUtils.isEmpty(gameBean.getSize())) {
            sb.append('\n').append(getString(R.string.screens_f_detail_size, gameBean.getSize()));
        }
        if (!TextUtils.isEmpty(gameBean.getScore())) {
            sb.append('\n').append(getString(R.string.screens_f_detail_score, gameBean.getScore(), gameBean.getScoredCount()));
        }
        if (gameBean.getConsultInfo() != null) {
            sb.append('\n').append(getString(R.string.screens_f_detail_players,
                    CommonUtil.formatCount(gameBean.getConsultInfo().getPlayerCount())));
        }
        if (gameBean.getIsDynamicServer() == 1 && !TextUtils.isEmpty(gameBean.getDynamicServerDescribe())) {
            sb.append('\n').append(gameBean.getDynamicServerDescribe());
        }
        tvIntro.setText(sb.toString());
    }

    private void renderGuessLike() {
        if (guessLikeAdapter == null) {
            return;
        }
        tvGuessTitle.setVisibility(guessLike.isEmpty() ? View.GONE : View.VISIBLE);
        rvGuessLike.setVisibility(guessLike.isEmpty() ? View.GONE : View.VISIBLE);
        guessLikeAdapter.notifyDataSetChanged();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private class GuessLikeAdapter extends RecyclerView.Adapter<GuessLikeHolder> {
        @NonNull
        @Override
        public GuessLikeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_like, parent, false);
            return new GuessLikeHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GuessLikeHolder holder, int position) {
            final GameBean game = guessLike.get(position);
            holder.tvName.setText(game.getGamename());
            holder.tvInfo.setText(game.getGameTypeList() == null ? "" : TextUtils.join(" / ", game.getGameTypeList()));
            GlideUtils.loadImage(holder.ivIcon, game.getIcon(), R.mipmap.default_icon_2);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isFastDoubleClick() || TextUtils.isEmpty(game.getGameid())) {
                        return;
                    }
                    GameDetailActivity.startGameDetail(v.getContext(), game.getGameid());
                }
            });
        }

        @Override
        public int getItemCount() {
            return guessLike.size();
        }
    }

    static class GuessLikeHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final TextView tvInfo;

        GuessLikeHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_guess_icon);
            tvName = itemView.findViewById(R.id.tv_guess_name);
            tvInfo = itemView.findViewById(R.id.tv_guess_info);
        }
    }
}
