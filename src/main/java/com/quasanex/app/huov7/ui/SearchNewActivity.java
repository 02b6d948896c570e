/*
 * Game search page with two states, toggled by showResults: the history tags plus the hot-game
 * list, or the pull-to-refresh result list. The history holds up to ten keywords, kept as JSON in
 * SP under searchHistory. search moves or adds the keyword to the front, saves the history and
 * then requests game/search. request records the keyword it was sent with, so result answers for a
 * keyword that has since changed or been cleared are dropped. Hot games load once when the page
 * opens, into their own adapter. Both lists use GameListAdapter, whose rows open the game's detail
 * page.
 */
package com.quasanex.app.huov7.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.game.sdk.log.T;
import com.game.sdk.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.kymjs.rxvolley.client.HttpParams;
import com.liang530.log.SP;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.GameBean;
import com.quasanex.app.huov7.util.ClearSearchHistoryDialogUtil;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/** Game search: history tags (SP, newest first) and the hot list until a search shows its results; a game row opens its detail page. */
public class SearchNewActivity extends ImmerseActivity {

    @BindView(R.id.rl_title_container)
    RelativeLayout rl_title_container;
    @BindView(com.huozai.zaoyoutang.R.id.iv_titleLeft)
    ImageView iv_titleLeft;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.ll_hot_search)
    LinearLayout llHotSearch;
    @BindView(R.id.ll_search_history_title)
    LinearLayout llSearchHistoryTitle;
    @BindView(R.id.tv_clear_history)
    TextView tv_clear_history;
    @BindView(R.id.tfl_history)
    TagFlowLayout tfl_history;
    @BindView(R.id.tv_hot_search_title)
    TextView tv_hot_search_title;
    @BindView(R.id.rcy_hot_search)
    RecyclerView rcyHotSearch;
    @BindView(com.huozai.zaoyoutang.R.id.swrefresh)
    SwipeRefreshLayout swrefresh;
    @BindView(com.huozai.zaoyoutang.R.id.rcy_search_result)
    RecyclerView rcySearchResult;

    /**
     * Newest first, with no duplicates and at most ten entries. The tag layout's adapter holds
     * this same list, so every change needs notifyDataChanged.
     */
    private List<String> histories;
    private final GameListAdapter hotAdapter = new GameListAdapter();
    private final GameListAdapter resultAdapter = new GameListAdapter();
    /**
     * The keyword of the latest search, or empty after the box is cleared. Answers from request
     * are compared against it.
     */
    private String keyword = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchNewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        ButterKnife.bind(this);
        // Read once when the page opens; with nothing saved, the default "[]" gives an empty list.
        histories = GsonUtil.getGson().fromJson(SP.getString("searchHistory", "[]"), new TypeToken<List<String>>() {
        }.getType());
        iv_titleLeft.setOnClickListener(v -> finish());
        // The text is trimmed, so a box holding only spaces counts as empty and search refuses it.
        tv_search.setOnClickListener(v -> search(et_search.getText().toString().trim()));
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box goes back to history and hot list.
                if (s.toString().trim().isEmpty()) {
                    // Clearing keyword also makes any result answer still on its way count as
                    // stale.
                    keyword = "";
                    showResults(false);
                }
            }
        });
        tv_clear_history.setOnClickListener(v -> new ClearSearchHistoryDialogUtil(mContext).showWithListener(
                "确定清空搜索历史吗？", false, new ClearSearchHistoryDialogUtil.OnBottonClickListener() {
                    @Override
                    public void onConfirm() {
                        // Cleared in place, because the tag adapter holds this same list object.
                        histories.clear();
                        saveHistory();
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
        tfl_history.setAdapter(new TagAdapter<String>(histories) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_search_history_tag, parent, false);
                view.setText(tag);
                return view;
            }
        });
        tfl_history.setOnTagClickListener((view, position, parent) -> {
            // setText fires the text watcher, but the text is not empty, so the page's state is
            // left for search to switch.
            et_search.setText(histories.get(position));
            // Searching a history tag also moves it back to the front.
            search(et_search.getText().toString());
            return true;
        });
        rcyHotSearch.setLayoutManager(new LinearLayoutManager(mContext));
        rcyHotSearch.setAdapter(hotAdapter);
        rcySearchResult.setLayoutManager(new LinearLayoutManager(mContext));
        rcySearchResult.setAdapter(resultAdapter);
        // A pull runs the current keyword again.
        swrefresh.setOnRefreshListener(() -> request("game/search", resultAdapter));
        // The page starts in the history and hot-list state.
        showResults(false);
        // Sent with the empty keyword, since no search has run yet.
        request("game/hotSearch", hotAdapter);
    }

    private void showResults(boolean results) {
        swrefresh.setVisibility(results ? View.VISIBLE : View.GONE);
        llHotSearch.setVisibility(results ? View.GONE : View.VISIBLE);
        // History shows in either state, as long as it has entries.
        llSearchHistoryTitle.setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
        tfl_history.setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void search(String word) {
        if (word.isEmpty()) {
            T.show(mContext, "请输入搜索内容");
            return;
        }
        keyword = word;
        // Removing the word first keeps entries unique: searching b in [a, b, c] gives [b, a, c].
        histories.remove(word);
        histories.add(0, word);
        // Keeps the cap at ten: an eleventh entry pushes out the oldest one, which sits at index
        // 10.
        if (histories.size() > 10) {
            histories.remove(10);
        }
        saveHistory();
        showResults(true);
        // The spinner is started by hand because this path doesn't go through a pull.
        swrefresh.setRefreshing(true);
        request("game/search", resultAdapter);
    }

    private void saveHistory() {
        SP.putString("searchHistory", GsonUtil.getGson().toJson(histories));
        tfl_history.getAdapter().notifyDataChanged();
        // Visibility is applied again so the history title and tags show or hide after the change,
        // while the current state stays as it is.
        showResults(swrefresh.getVisibility() == View.VISIBLE);
    }

    /** game/search (for the keyword) or game/hotSearch into the adapter's rows. */
    private void request(String path, final GameListAdapter adapter) {
        // A snapshot of the keyword at send time, used for the stale check.
        final String word = keyword;
        HttpParams params = AppApi.getCommonHttpParams(path);
        // The hot-list request carries the keyword too, whatever it currently is.
        params.put("keyword", word);
        NetRequest.request(this).setParams(params).execute(AppApi.getUrl(path), new HttpJsonCallBackDialog<GameListResultBean>() {
            @Override
            public void onDataSuccess(GameListResultBean result) {
                // Stopped before the stale check, so an outdated answer still ends the spinner.
                swrefresh.setRefreshing(false);
                // Only the result list is checked, because hot games have no keyword that can go
                // stale.
                if (adapter == resultAdapter && !word.equals(keyword)) {
                    return; // an answer for an older keyword
                }
                // The answer's list replaces the rows outright.
                adapter.games = result.data.list;
                adapter.notifyDataSetChanged();
                // Hides the hot title while no hot games are loaded, whichever list just answered.
                tv_hot_search_title.setVisibility(hotAdapter.games.isEmpty() ? View.GONE : View.VISIBLE);
                // The not-found toast is shown for searches only.
                if (adapter == resultAdapter && adapter.games.isEmpty()) {
                    T.show(mContext, "没有找到相关游戏");
                }
            }

            @Override
            public void onFailure(int code, String msg, String response) {
                swrefresh.setRefreshing(false);
                // A failure leaves the rows as they were and shows the server's message.
                T.show(mContext, msg);
            }
        });
    }

    public static class GameListResultBean {
        public GameListData data;
    }

    public static class GameListData {
        public List<GameBean> list;
    }

    /** Game rows (name, types); a tap opens the game. */
    public static class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts empty so that getItemCount and the hot-title check work before any answer
         * arrives.
         */
        public List<GameBean> games = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GameBean game = games.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(game.getGamename());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(TextUtils.join("·", game.getGameTypeList()));
            holder.itemView.setOnClickListener(v -> GameDetailActivity.startGameDetail(v.getContext(), game.getGameid()));
        }

        @Override
        public int getItemCount() {
            return games.size();
        }
    }
}
