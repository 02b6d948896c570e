/*
 * Shows one game's description and a list of suggested games, both pushed in by the caller through
 * the two setters. The view is built lazily, so either setter may run before or after
 * onCreateViewLazy. The description is written once both the view and the bean exist, whichever
 * comes last. The suggested list goes through an adapter that exists from construction, so it can
 * be filled at any time.
 */
package com.quasanex.app.huov7.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.model.GameBean;
import com.quasanex.app.huov7.model.GameBeanList;
import com.quasanex.app.huov7.ui.SearchNewActivity;

/** The detail tab: the game's description and the games the server suggests with it (both handed over by the activity). */
public class GameDetailFragment extends AutoLazyFragment {
    private GameBean gameBean;
    /**
     * Created with the fragment rather than the view, so setGuessLikeList works even before the
     * lazy view exists.
     */
    private final SearchNewActivity.GameListAdapter guessLike = new SearchNewActivity.GameListAdapter();

    public static GameDetailFragment newInstance(String gameId) {
        // Returns a fragment without arguments; the bean and the suggested list arrive later
        // through the setters.
        return new GameDetailFragment();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_game_detail);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_guess_like);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(guessLike);
        // Covers the case where setGameBean ran before the view was built.
        showDescription();
    }

    public void setGameBean(GameBean bean) {
        gameBean = bean;
        showDescription();
    }

    public void setGuessLikeList(GameBeanList list) {
        // Replaces the adapter's whole list and redraws it; nothing is merged with earlier data.
        guessLike.games = list.getData();
        guessLike.notifyDataSetChanged();
    }

    /**
     * Does nothing until both the TextView is found and a bean is set; each of its two callers
     * fills the gap left by the other.
     */
    private void showDescription() {
        TextView intro = (TextView) findViewById(R.id.tv_game_intro);
        if (intro != null && gameBean != null) {
            intro.setText(gameBean.getDescription());
        }
    }
}
