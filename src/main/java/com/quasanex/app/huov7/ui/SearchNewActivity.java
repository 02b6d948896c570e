package com.quasanex.app.huov7.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.GlideUtils;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Game search. Before a search it shows the search history (kept in SP, newest first) and the hot
 * list; a search replaces them with the results. Every game row opens the game's detail page.
 */
public class SearchNewActivity extends ImmerseActivity {

    private static final String SP_SEARCH_HISTORY = "searchHistory";
    private static final int MAX_HISTORY = 10;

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

    private final List<String> histories = new ArrayList<>();
    private final List<GameBean> hotGames = new ArrayList<>();
    private final List<GameBean> resultGames = new ArrayList<>();
    private GameListAdapter hotAdapter;
    private GameListAdapter resultAdapter;
    private String keyword = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchNewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        ButterKnife.bind(this);
        initViews();
        loadHistory();
        showHistory();
        requestHotSearch();
    }

    private void initViews() {
        iv_titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(et_search.getText().toString());
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    search(et_search.getText().toString());
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box goes back to history and hot list.
                if (s.toString().trim().length() == 0) {
                    keyword = "";
                    showSearchPage(false);
                }
            }
        });
        tv_clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClearSearchHistoryDialogUtil(mContext).showWithListener(
                        getString(R.string.search_clear_history_tip), false,
                        new ClearSearchHistoryDialogUtil.OnBottonClickListener() {
                            @Override
                            public void onConfirm() {
                                histories.clear();
                                saveHistory();
                                showHistory();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
        tfl_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String tag = histories.get(position);
                et_search.setText(tag);
                et_search.setSelection(tag.length());
                search(tag);
                return true;
            }
        });

        hotAdapter = new GameListAdapter(hotGames);
        rcyHotSearch.setLayoutManager(new LinearLayoutManager(mContext));
        rcyHotSearch.setNestedScrollingEnabled(false);
        rcyHotSearch.setAdapter(hotAdapter);

        resultAdapter = new GameListAdapter(resultGames);
        rcySearchResult.setLayoutManager(new LinearLayoutManager(mContext));
        rcySearchResult.setAdapter(resultAdapter);
        swrefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (TextUtils.isEmpty(keyword)) {
                    swrefresh.setRefreshing(false);
                } else {
                    requestSearch(keyword);
                }
            }
        });
        showSearchPage(false);
    }

    /**
     * Shows the results (true) or the history and hot list (false).
     */
    private void showSearchPage(boolean showResults) {
        swrefresh.setVisibility(showResults ? View.VISIBLE : View.GONE);
        llHotSearch.setVisibility(showResults ? View.GONE : View.VISIBLE);
        if (showResults) {
            llSearchHistoryTitle.setVisibility(View.GONE);
            tfl_history.setVisibility(View.GONE);
        } else {
            showHistory();
        }
    }

    private void search(String text) {
        String word = text == null ? "" : text.trim();
        if (word.length() == 0) {
            T.show(mContext, getString(R.string.search_empty_keyword));
            return;
        }
        keyword = word;
        addHistory(word);
        hideKeyboard();
        showSearchPage(true);
        swrefresh.setRefreshing(true);
        requestSearch(word);
    }

    private void requestSearch(final String word) {
        HttpParams params = AppApi.getCommonHttpParams("game/search");
        params.put("keyword", word);
        params.put("page", 1);
        params.put("offset", 20);
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("game/search"), new HttpJsonCallBackDialog<GameListResultBean>() {
            @Override
            public void onDataSuccess(GameListResultBean result) {
                swrefresh.setRefreshing(false);
                // An answer for an older keyword is dropped.
                if (!word.equals(keyword)) {
                    return;
                }
                resultGames.clear();
                if (result != null && result.data != null && result.data.list != null) {
                    resultGames.addAll(result.data.list);
                }
                resultAdapter.notifyDataSetChanged();
                if (resultGames.isEmpty()) {
                    T.show(mContext, getString(R.string.search_no_result));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String response) {
                swrefresh.setRefreshing(false);
                T.show(mContext, TextUtils.isEmpty(strMsg) ? getString(R.string.search_failed) : strMsg);
            }
        });
    }

    private void requestHotSearch() {
        HttpParams params = AppApi.getCommonHttpParams("game/hotSearch");
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("game/hotSearch"), new HttpJsonCallBackDialog<GameListResultBean>() {
            @Override
            public void onDataSuccess(GameListResultBean result) {
                hotGames.clear();
                if (result != null && result.data != null && result.data.list != null) {
                    hotGames.addAll(result.data.list);
                }
                hotAdapter.notifyDataSetChanged();
                tv_hot_search_title.setVisibility(hotGames.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String response) {
                tv_hot_search_title.setVisibility(hotGames.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void loadHistory() {
        histories.clear();
        String json = SP.getString(SP_SEARCH_HISTORY, "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            List<String> saved = GsonUtil.getGson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            if (saved != null) {
                histories.addAll(saved);
            }
        } catch (RuntimeException e) {
            // An unreadable entry is dropped; the next search writes a fresh one.
            histories.clear();
        }
    }

    private void saveHistory() {
        SP.putString(SP_SEARCH_HISTORY, GsonUtil.getGson().toJson(histories));
    }

    /** The newest search goes first; a repeated one moves to the front. */
    private void addHistory(String word) {
        histories.remove(word);
        histories.add(0, word);
        while (histories.size() > MAX_HISTORY) {
            histories.remove(histories.size() - 1);
        }
        saveHistory();
        showHistory();
    }

    private void showHistory() {
        boolean hasHistory = !histories.isEmpty() && swrefresh.getVisibility() != View.VISIBLE;
        llSearchHistoryTitle.setVisibility(hasHistory ? View.VISIBLE : View.GONE);
        tfl_history.setVisibility(hasHistory ? View.VISIBLE : View.GONE);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        tfl_history.setAdapter(new TagAdapter<String>(new ArrayList<>(histories)) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tagView = (TextView) inflater.inflate(R.layout.item_search_history_tag, parent, false);
                tagView.setText(tag);
                return tagView;
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        }
    }

    /** Body of a game/search or game/hotSearch answer. */
    public static class GameListResultBean {
        public int code;
        public String msg;
        public GameListData data;
    }

    public static class GameListData {
        public List<GameBean> list;
        public int count;
    }

    /** Game rows for the hot list and the results; a tap opens the game. */
    static class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.ViewHolder> {
        private final List<GameBean> games;

        GameListAdapter(List<GameBean> games) {
            this.games = games;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_new_game, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final GameBean game = games.get(position);
            GlideUtils.loadImage(holder.ivIcon, game.getIcon(), R.mipmap.default_icon_2);
            holder.tvName.setText(game.getGamename());
            List<String> types = game.getGameTypeList();
            StringBuilder typeText = new StringBuilder();
            if (types != null) {
                for (int i = 0; i < types.size() && i < 3; i++) {
                    typeText.append(i > 0 ? "·" : "").append(types.get(i));
                }
            }
            holder.tvType.setText(typeText.toString());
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
            return games.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView ivIcon;
            final TextView tvName;
            final TextView tvType;

            ViewHolder(View itemView) {
                super(itemView);
                ivIcon = itemView.findViewById(R.id.iv_search_game_icon);
                tvName = itemView.findViewById(R.id.tv_search_game_name);
                tvType = itemView.findViewById(R.id.tv_search_game_type);
            }
        }
    }
}
