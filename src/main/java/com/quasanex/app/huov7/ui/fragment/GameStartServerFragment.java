/*
 * Lists a game's servers from game/gameServerList, optionally for one game id, and lets the user
 * reserve an upcoming server as a calendar reminder. setupViews wires the adapter and refresh
 * helper and starts a refresh; loadData sends the request and renderData builds serverList from
 * each response, using at most two opened and eight upcoming servers and marking upcoming ones
 * that already have a matching calendar event. Tapping reserve stores the row's index in
 * reservedPosition, handleReserve builds calendarEvent, and once calendar permission is held or
 * granted the event is added or removed and the row updated. These three fields are shared state,
 * so handleReserve must run before addCalendarEvent or removeCalendarEvent.
 */
package com.quasanex.app.huov7.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.comment.adapter.DynamicServerProvider;
import com.quasanex.app.huov7.comment.adapter.EmptyProvider;
import com.quasanex.app.huov7.comment.model.DynamicServerBean;
import com.quasanex.app.huov7.comment.model.EmptyBean;
import com.quasanex.app.huov7.databinding.FragmentGameStartserverBinding;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.StartServerGameBean;
import com.quasanex.app.huov7.model.StartServerGameList;
import com.quasanex.app.huov7.provider.GameDetailStartServerItemViewProvider;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.PermissionApplyDialogUtil;
import com.quasanex.app.huov7.util.RecyclerViewNoAnimator;
import com.quasanex.app.huov7.view.MyLinearLayoutManager;
import com.quasanex.hlrefresh.AdvRefreshListener;
import com.quasanex.hlrefresh.BaseRefreshLayout;
import com.quasanex.hlrefresh.MVCSwipeRefreshHelper;
import com.quasanex.permission.UsesPermission;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.game.sdk.SdkConstant;
import com.game.sdk.log.T;
import com.kyle.calendarprovider.calendar.CalendarEvent;
import com.kyle.calendarprovider.calendar.CalendarProviderManager;
import com.kymjs.rxvolley.client.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import pub.devrel.easypermissions.EasyPermissions;

public class GameStartServerFragment extends AutoLazyFragment implements AdvRefreshListener{

    FragmentGameStartserverBinding binding;
    BaseRefreshLayout refreshHelper;

    private Items items = new Items();
    private MultiTypeAdapter adapter;
    private SimpleDateFormat responseFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private List<StartServerGameBean> serverList = new ArrayList<>();
    private String gameId = null;
    private CalendarEvent calendarEvent; // 存储需要添加到日历的事件
    /**
     * An index into serverList; the same number is also passed to the adapter as a row position.
     */
    private int reservedPosition; // 记录预约的开服在list中的位置

    // 初始化view和事件
    private void setupViews() {
        Bundle bundle = getArguments();
        if(bundle != null){
            // Key "gameId" matches newInstance; null leaves the request unfiltered.
            gameId = bundle.getString("gameId", null);
        }

        //设置刷新时动画的颜色，可以设置4个
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.bg_blue, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Created before the adapter registrations because EmptyProvider takes refreshHelper.
        refreshHelper = new MVCSwipeRefreshHelper(binding.swipeRefreshLayout);

        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        binding.recyclerView.setItemAnimator(new RecyclerViewNoAnimator());

        adapter = new MultiTypeAdapter(items);

        GameDetailStartServerItemViewProvider serverItemViewProvider = new GameDetailStartServerItemViewProvider();
        adapter.register(StartServerGameBean.class, serverItemViewProvider);
        adapter.register(EmptyBean.class, new EmptyProvider(refreshHelper));
        adapter.register(DynamicServerBean.class, new DynamicServerProvider());

        refreshHelper.setAdapter(adapter);
        refreshHelper.setAdvRefreshListener(this);
        // Starts the first load through the helper rather than calling loadData directly.
        refreshHelper.refresh();

        // 预约回调
        serverItemViewProvider.setOnReservedCallback(data -> {
            // isReservation() still holds the state before the tap: addCalendarEvent and
            // removeCalendarEvent change it once the calendar has changed.
            for (int i = 0; i < serverList.size(); i++) {
                StartServerGameBean startServerGameBean = serverList.get(i);
                // Rows are matched by server id; if no row matches, reservedPosition keeps the
                // value from the previous tap.
                if(data.getSerId().equals(startServerGameBean.getSerId())){
                    reservedPosition = i; // 记录预约的开服在list中的位置
                    break;
                }
            }
            handleReserve(data);
        });
    }

    private void showEmpty() {
        EmptyBean emptyBean = new EmptyBean("暂无开服信息！");
        Items emptyItems = new Items();
        emptyItems.add(emptyBean);
        // Hands the helper a one-row list holding the empty message, with 1 as the page total.
        refreshHelper.resultRefreshData(items, emptyItems, 1);
    }

    private void showDynamicServer() {
        DynamicServerBean dynamicServerBean = new DynamicServerBean(SdkConstant.dynamicServerContent);
        Items dynamicItems = new Items();
        dynamicItems.add(dynamicServerBean);
        // The row's text comes from SdkConstant.dynamicServerContent.
        refreshHelper.resultRefreshData(items, dynamicItems, 1);
    }

    private void showDynamicOrEmpty() {
        if(SdkConstant.isDynamicServer) {
            showDynamicServer();
        } else {
            showEmpty();
        }
    }

    @Override
    protected void releaseBinding() {
        super.releaseBinding();
        // binding is null after release, so nothing may touch it until onCreateViewLazy inflates again.
        binding = null;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // The binding must exist before setupViews, which reads its views.
        binding = FragmentGameStartserverBinding.inflate(inflater, container, false);
        setContentView(binding.getRoot());

        setupViews();
    }

    public static GameStartServerFragment newInstance(String gameId) {
        GameStartServerFragment fragment = new GameStartServerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 预约处理
    private void handleReserve(StartServerGameBean data) {
        // The bean's start time is scaled by 1000, read as seconds and passed on in milliseconds;
        // the event starts and ends at the same instant.
        long startTime = data.getStartTime() * 1000;
        // The description, game name plus the formatted sum of game id and server id in brackets,
        // is the key used later by renderData and removeCalendarEvent to find this event. Example:
        // game id "100" and server id "7" give formatId(107). Long.valueOf throws on a non-numeric
        // id.
        calendarEvent = new CalendarEvent(
                data.getGameName() + "-开服提醒",
                data.getGameName() + "(" + CommonUtil.formatId(Long.valueOf(data.getGameId()) + Long.valueOf(data.getSerId())) + ")",
                data.getGameName() + "-" + data.getSerName() + "-5分钟后即将开服",
                startTime,
                startTime,
                5,
                null
        );
        // False here means the user is reserving now, so an event is added; true removes it.
        if (!data.isReservation()) {
            if(hasCalendarPermission()){
                addCalendarEvent();
            } else {
                // Without permission a confirmation dialog comes first; permission is requested
                // only if the user confirms, and cancel does nothing.
                new PermissionApplyDialogUtil().showDialog(mContext, 8,
                        new PermissionApplyDialogUtil.OnButtonListener() {
                            @Override
                            public void onConfirm() {
                                // true makes a granted request add the event; false (the else branch below) removes it.
                                requestPermissions(permissions, true);
                            }

                            @Override
                            public void cancel() { }
                        });
            }
        } else {
            // Removal needs permission too, because the event is found by querying the calendar.
            if(hasCalendarPermission()){
                removeCalendarEvent();
            } else {
                new PermissionApplyDialogUtil().showDialog(mContext, 8, new PermissionApplyDialogUtil.OnButtonListener() {
                    @Override
                    public void onConfirm() {
                        requestPermissions(permissions, false);
                    }

                    @Override
                    public void cancel() { }
                });
            }
        }
    }

    @Override
    public void loadData(final int page) {
        // Same request as the page list elsewhere: page, a fixed offset of 10 and an optional
        // gameId.
        HttpParams params = AppApi.getCommonHttpParams("game/gameServerList");
        params.put("page", page);
        params.put("offset", 10);
        if (gameId != null) {
            params.put("gameId", gameId);
        }
        NetRequest netRequest = NetRequest.request(this);
        netRequest.setParams(params);
        netRequest.execute(AppApi.getUrl("game/gameServerList"), new HttpJsonCallBackDialog<StartServerGameList>() {
            @Override
            public void onDataSuccess(StartServerGameList data) {
                if (data != null && data.getData() != null) {
                    renderData(page, data.getData(), 1);
                } else {
                    // A missing body shows the dynamic row or the empty message instead of keeping
                    // old rows.
                    showDynamicOrEmpty();
                }
            }

            @Override
            public void onFailure(int errCode, String msg, String response) {
                // Any failure replaces the list with the empty message.
                showEmpty();
            }

            @Override
            public void onDataFailure(int errCode, String msg, String response) {
                showEmpty();
            }
        });
    }

    private void renderData(int page, StartServerGameList.DataBean data, int totalPage) {
        // Only page 1 resets serverList; later pages append to it.
        if (page == 1) {
            serverList.clear();
        }

        // 已经开服的
        if (data.getFormerly() != null && data.getFormerly().size() > 0) {
            // Each of up to two beans is inserted at index 0, which reverses them: [A, B] ends as
            // B, A at the front.
            if(data.getFormerly().size() <= 2) {
                for (StartServerGameBean bean : data.getFormerly()) {
                    bean.setStatus("2");
                    serverList.add(0, bean);
                }
            } else {
                // 超过两条，只取前两条
                for (StartServerGameBean bean : data.getFormerly()) {
                    // Every opened bean gets status "2", though only the first two are shown.
                    bean.setStatus("2");
                }
                // These two are appended, second item before first, not inserted at the front.
                serverList.add(data.getFormerly().get(1));
                serverList.add(data.getFormerly().get(0));
            }
        }

        // 即将开服的
        if (data.getWillbe() != null && data.getWillbe().size() > 0) {
            List<CalendarEvent> calendarEvents = new ArrayList<>();
            // Without calendar permission no events are read, so no upcoming row is marked
            // reserved here.
            if(hasCalendarPermission()){
                long calId = CalendarProviderManager.obtainCalendarAccountID(mContext);
                calendarEvents = CalendarProviderManager.queryAccountEvent(mContext, calId);
            }
            List<StartServerGameBean> upcoming = new ArrayList<>();
            // Caps upcoming rows at 8: 12 upcoming servers yield 8 rows, 5 yield 5.
            int count = data.getWillbe().size() > 8 ? 8 : data.getWillbe().size();
            for (int i = 0; i < count; i++) {
                StartServerGameBean serverGame = data.getWillbe().get(i);
                if (calendarEvents != null && calendarEvents.size() > 0) {
                    for (CalendarEvent event : calendarEvents) {
                        // Rebuilds the same description string handleReserve puts in
                        // calendarEvent, so an event added earlier marks this row reserved.
                        if (!TextUtils.isEmpty(event.getDescription()) && event.getDescription().equals(serverGame.getGameName() + "(" + CommonUtil.formatId((Long.valueOf(serverGame.getGameId()) + Long.valueOf(serverGame.getSerId()))) + ")")) {
                            serverGame.setReservation(true);
                            break;
                        }
                    }
                }
                upcoming.add(serverGame);
            }
            // Rows without a matching event keep whatever reservation flag the response gave them.
            serverList.addAll(upcoming);
        }

        items.clear();
        if (serverList.size() == 0) {
            showDynamicOrEmpty();
        } else if(SdkConstant.isDynamicServer) {
            showDynamicServer();
        } else {
            // totalPage is always 1 as passed from loadData.
            refreshHelper.resultRefreshData(items, serverList, totalPage);
        }
    }

    /**
     * 是否已有日历读写权限
     */
    private boolean hasCalendarPermission(){
        // True only when both read and write calendar permissions are held.
        return EasyPermissions.hasPermissions(mContext, permissions);
    }

    /**
     * Field initializers run at construction, so this array exists before any method reads it.
     */
    String[] permissions = {Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR};

    /**
     * isAdd decides inside onGranted whether the pending calendarEvent is added or removed.
     */
    private void requestPermissions(String[] permissions, final boolean isAdd) {
        new UsesPermission(getActivity(), permissions) {
            @Override
            protected void onGranted(@NonNull ArrayList<String> granted) {
                if(isAdd){
                    addCalendarEvent();
                } else {
                    removeCalendarEvent();
                }
            }

            @Override
            protected String getDeniedTips(int requestCode,
                                 @NonNull ArrayList<String> permissions,
                                 boolean neverAsk) {
                // The same text is returned for every denial, whatever the request code or
                // neverAsk.
                return "请求权限";
            }
        };
    }

    /**
     * 添加日历事件
     */
    private void addCalendarEvent(){
        // Only code 0 marks the row reserved, shows the toast and redraws it.
        int code = CalendarProviderManager.addCalendarEvent(mContext,calendarEvent);
        if(code == 0){
            T.show(mContext, "添加成功，开服前5分钟会收到提醒");
            // Marks the tapped row by reservedPosition and redraws only that row.
            serverList.get(reservedPosition).setReservation(true);
            adapter.notifyItemChanged(reservedPosition);
        }
    }

    /**
     * 删除日历事件
     */
    private void removeCalendarEvent(){
        long calID = CalendarProviderManager.obtainCalendarAccountID(mContext);
        List<CalendarEvent> calendarEvents = CalendarProviderManager.queryAccountEvent(mContext, calID);
        // No events in the account means nothing to remove and no toast.
        if (calendarEvents == null || calendarEvents.size() == 0) {
            return;
        }
        for (CalendarEvent calendarEvent : calendarEvents) {
            // Matches on the description built in handleReserve, so only reminders for the same
            // game name and id sum are removed.
            if (!TextUtils.isEmpty(calendarEvent.getDescription()) && calendarEvent.getDescription().equals(this.calendarEvent.getDescription())) {
                long eventID = calendarEvent.getId();
                int code = CalendarProviderManager.deleteCalendarEvent(mContext, eventID);
                // -2 stops without a toast or row change; any other code counts as success.
                if(code == -2) {
                    return;
                } else {
                    T.show(mContext, "取消提醒成功");
                    serverList.get(reservedPosition).setReservation(false);
                    // Redraws the whole list, unlike the single-row update after adding.
                    adapter.notifyDataSetChanged();
                    // Stops after the first match, so further events with the same description
                    // stay in the calendar.
                    break;
                }
            }
        }
    }
}
