/*
 * Builds the open-server screen: a pager of four server lists with tabs, plus a horizontal row of
 * game types. The type row shows only "全部" at first, then is rebuilt from the game/typeList
 * answer. Tapping a type marks it selected, returns the pager to the first page and posts the
 * type's label on the default EventBus.
 */
package com.quasanex.app.huov7.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.adapter.TimeCategoryItemAdapter;
import com.quasanex.app.huov7.adapter.VpAdapter;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.TimeCategoryBean;
import com.quasanex.app.huov7.model.TypeSelectEvent;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's open-server page: a row of game types ("全部" first) and four server lists.
 * Choosing a type posts TypeSelectEvent, which filters today's list.
 */
public class MainStartServerFragment extends AutoLazyFragment {

    /**
     * Backs the type row; index i always holds the bean whose position is i, because showTypes
     * numbers them as it appends.
     */
    private final List<TimeCategoryBean> types = new ArrayList<>();
    private TimeCategoryItemAdapter typeAdapter;

    public static MainStartServerFragment newInstance() {
        return new MainStartServerFragment();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // Runs the parent's lazy setup before this layout is set.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_main_start_server);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_start_server);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(StartServerTodayListFragment.newInstance());
        // The arguments 2 and 3 pick the upcoming and history lists for the two
        // StartServerListNewFragment pages.
        fragments.add(StartServerListNewFragment.newInstance(2));
        fragments.add(StartServerListNewFragment.newInstance(3));
        // With a null argument the fourth page shows all servers.
        fragments.add(GameStartFragment.newInstance(null));
        // A limit equal to the page count keeps every page's fragment alive once created, so
        // moving between tabs does not rebuild them.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new VpAdapter(getChildFragmentManager(), fragments, new String[]{
                getString(R.string.start_server_tab_today), getString(R.string.start_server_tab_upcoming),
                getString(R.string.start_server_tab_history), getString(R.string.start_server_tab_all)}));
        ((SlidingTabLayout) findViewById(R.id.tl_start_server)).setViewPager(pager);

        RecyclerView typeRow = (RecyclerView) findViewById(R.id.rv_game_types);
        typeRow.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        typeAdapter = new TimeCategoryItemAdapter(types);
        // position is the tapped index, so the loop leaves exactly one bean selected. For names
        // ["A","B"], tapping 2 selects B and clears 全部 and A.
        typeAdapter.setOnItemClickListener(position -> {
            for (TimeCategoryBean type : types) {
                type.setSelected(type.getPosition() == position);
            }
            typeAdapter.notifyDataSetChanged();
            // Only today's list filters by type.
            pager.setCurrentItem(0);
            // The label is the type name, or "全部" for the first entry.
            EventBus.getDefault().post(new TypeSelectEvent(types.get(position).getLabel()));
        });
        typeRow.setAdapter(typeAdapter);
        // Shows the lone "全部" entry until the server answers.
        showTypes(new ArrayList<>());

        NetRequest request = NetRequest.request(this);
        request.setParams(AppApi.getCommonHttpParams("game/typeList"));
        // On success the row is rebuilt from the returned names, which resets the selection to
        // "全部".
        request.execute(AppApi.getUrl("game/typeList"), new HttpJsonCallBackDialog<GameTypeResultBean>() {
            @Override
            public void onDataSuccess(GameTypeResultBean result) {
                showTypes(result.data);
            }
        });
    }

    /**
     * Rebuilds the row from scratch, with "全部" at 0 selected and each name after it at its index.
     * ["A","B"] gives 全部 at 0, A at 1 and B at 2.
     */
    private void showTypes(List<String> names) {
        types.clear();
        types.add(new TimeCategoryBean("全部", 0, true, ""));
        for (String name : names) {
            // types.size() is read before the add, so it equals the new entry's index.
            types.add(new TimeCategoryBean(name, types.size(), false, ""));
        }
        typeAdapter.notifyDataSetChanged();
    }

    /** Body of a game/typeList answer: the names of the game types. */
    public static class GameTypeResultBean {
        public List<String> data;
    }
}
