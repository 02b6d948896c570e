package com.quasanex.app.huov7.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.game.sdk.log.L;
import com.kymjs.rxvolley.client.HttpParams;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.adapter.VpAdapter;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.TypeSelectEvent;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's open-server page: a row of game types and four server lists (today,
 * upcoming, history, all servers). Choosing a type filters today's list through TypeSelectEvent.
 */
public class MainStartServerFragment extends AutoLazyFragment {

    /** The type that shows every game; StartServerTodayListFragment knows it by this name. */
    public static final String TYPE_ALL = "全部";

    private LinearLayout llGameTypes;
    private ViewPager vpStartServer;
    private final List<TextView> typeViews = new ArrayList<>();

    public static MainStartServerFragment newInstance() {
        return new MainStartServerFragment();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_main_start_server);
        initViews();
        requestGameTypes();
    }

    private void initViews() {
        llGameTypes = (LinearLayout) b(R.id.ll_game_types);
        vpStartServer = (ViewPager) b(R.id.vp_start_server);
        SlidingTabLayout tabLayout = (SlidingTabLayout) b(R.id.tl_start_server);

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(StartServerTodayListFragment.newInstance());
        fragments.add(StartServerListNewFragment.newInstance(2));
        fragments.add(StartServerListNewFragment.newInstance(3));
        fragments.add(GameStartFragment.newInstance(null));
        String[] titles = new String[]{
                getString(R.string.start_server_tab_today),
                getString(R.string.start_server_tab_upcoming),
                getString(R.string.start_server_tab_history),
                getString(R.string.start_server_tab_all)};

        vpStartServer.setOffscreenPageLimit(fragments.size());
        vpStartServer.setAdapter(new VpAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setViewPager(vpStartServer);

        List<String> types = new ArrayList<>();
        types.add(TYPE_ALL);
        showGameTypes(types);
    }

    /**
     * The type row always starts with "全部"; the backend's game types follow it.
     */
    private void requestGameTypes() {
        HttpParams params = AppApi.getCommonHttpParams("game/typeList");
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("game/typeList"), new HttpJsonCallBackDialog<GameTypeResultBean>() {
            @Override
            public void onDataSuccess(GameTypeResultBean result) {
                if (result == null || result.data == null || llGameTypes == null) {
                    return;
                }
                List<String> types = new ArrayList<>();
                types.add(TYPE_ALL);
                for (String type : result.data) {
                    if (type != null && type.length() > 0 && !types.contains(type)) {
                        types.add(type);
                    }
                }
                showGameTypes(types);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String response) {
                L.d(TAG, "game/typeList failed: " + errorNo + " " + strMsg);
            }
        });
    }

    private void showGameTypes(List<String> types) {
        llGameTypes.removeAllViews();
        typeViews.clear();
        int padH = BaseAppUtil.dip2px(mContext, 12);
        int padV = BaseAppUtil.dip2px(mContext, 5);
        int gap = BaseAppUtil.dip2px(mContext, 8);
        for (final String type : types) {
            TextView typeView = new TextView(mContext);
            typeView.setText(type);
            typeView.setGravity(Gravity.CENTER);
            typeView.setPadding(padH, padV, padH, padV);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = gap;
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectType(type);
                }
            });
            llGameTypes.addView(typeView, lp);
            typeViews.add(typeView);
        }
        markSelected(TYPE_ALL);
    }

    private void selectType(String type) {
        markSelected(type);
        // Only today's list filters by type, so the pager moves there.
        vpStartServer.setCurrentItem(0);
        EventBus.getDefault().post(new TypeSelectEvent(type));
    }

    private void markSelected(String type) {
        for (TextView view : typeViews) {
            boolean selected = type.equals(view.getText().toString());
            view.setSelected(selected);
            view.setTextColor(ContextCompat.getColor(mContext,
                    selected ? R.color.white : R.color.g_game_type_text));
            view.setBackgroundColor(ContextCompat.getColor(mContext,
                    selected ? R.color.g_game_type_selected_bg : R.color.g_game_type_bg));
        }
    }

    /** Body of a game/typeList answer: the names of the game types. */
    public static class GameTypeResultBean {
        public int code;
        public String msg;
        public List<String> data;
    }
}
