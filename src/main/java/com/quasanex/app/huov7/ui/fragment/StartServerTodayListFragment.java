/*
 * Shows game server openings grouped under date headers, with a horizontal strip of date tabs kept
 * in step with a sticky-header list, and lets the user add or remove a calendar reminder for each
 * server. onCreateViewLazy registers for EventBus and runs initViews, which starts
 * requestServerList. Its success callback fills indexList, timeCategories and groups, picks the
 * starting tab, marks games that already have a reminder, and installs the adapters.
 * onTypeSelectEvent rebuilds headers and filteredGroups from that loaded data, so it needs a load
 * to have succeeded first. A reminder click stores selectedGame and its positions, then
 * handleRemindToggle adds or cancels the event, possibly after a permission prompt.
 */
package com.quasanex.app.huov7.ui.fragment;

import android.Manifest;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.adapter.GroupListAdapter;
import com.quasanex.app.huov7.adapter.TimeCategoryItemAdapter;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.StartServerGame;
import com.quasanex.app.huov7.model.TimeCategoryBean;
import com.quasanex.app.huov7.model.TodayStartServerGameList;
import com.quasanex.app.huov7.model.TodayStartServerGroup;
import com.quasanex.app.huov7.model.TodayStartServerResultBean;
import com.quasanex.app.huov7.model.TypeSelectEvent;
import com.quasanex.app.huov7.util.AddMobClickUtill;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.DateUtil;
import com.quasanex.app.huov7.util.PermissionApplyDialogUtil;
import com.quasanex.app.huov7.util.RecyclerViewNoAnimator;
import com.quasanex.app.huov7.view.LoadStatusView;
import com.quasanex.app.huov7.view.MyLinearLayoutManager;
import com.quasanex.permission.UsesPermission;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.game.sdk.log.L;
import com.game.sdk.log.T;
import com.kyle.calendarprovider.calendar.CalendarEvent;
import com.kyle.calendarprovider.calendar.CalendarProviderManager;
import com.kymjs.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.EasyPermissions;

public class StartServerTodayListFragment extends AutoLazyFragment {

    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.rl_time_category)
    RecyclerView rl_time_category;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout sticky_layout;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.ll_data_container)
    View ll_data_container;
    @BindView(R.id.loadingView)
    LoadStatusView loadingView;


    private TimeCategoryItemAdapter timeCategoryAdapter;


    /**
     * Tab models, one per header. Each TimeCategoryBean's position is its own index, and the tab
     * click and sticky listeners treat that number as a group index.
     */
    private List<TimeCategoryBean> timeCategories = new ArrayList<>();
    private GroupListAdapter groupListAdapter;
    private LinearLayoutManager listLayoutManager;

    /**
     * Date headers from the last successful load, never filtered. The 全部 filter copies them back
     * into headers unchanged.
     */
    private List<String> indexList = new ArrayList<>();
    /**
     * Groups from the last load. The filtered groups are new group objects that hold these same
     * StartServerGame instances, so open and remind flags set on a filtered game also show up
     * here.
     */
    private List<TodayStartServerGroup> groups = new ArrayList<>();
    /**
     * Headers of the groups left after the current type filter, kept parallel to filteredGroups.
     */
    private List<String> headers = new ArrayList<>();
    private List<TodayStartServerGroup> filteredGroups = new ArrayList<>();

    /**
     * Built in handleRemindToggle and read later by addRemindEvent or cancelRemindEvent, which may
     * run only after the permission prompt returns.
     */
    private CalendarEvent remindEvent;
    private StartServerGame selectedGame;
    /**
     * Group and child index of the last reminder click that reached the calendar step;
     * addRemindEvent uses them to redraw just that row.
     */
    private int groupPosition;
    private int childPosition;


    /**
     * hasCalendarPermission requires both of these to be granted.
     */
    String[] calendarPermissions = new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};


    /**
     * 接收类型筛选事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeSelectEvent(TypeSelectEvent selectEvent) {
        // All three lists are rebuilt from scratch on each event, starting again from indexList
        // and groups as loaded.
        headers.clear();
        filteredGroups.clear();
        timeCategories.clear();
        String typeName = selectEvent.getTypeName();
        // 根据选择的标签类型，筛选不同的游戏
        if (typeName.equals("全部")) {
            headers.addAll(indexList);
            filteredGroups.addAll(groups);
        } else {
            for (TodayStartServerGroup group : groups) {
                List<StartServerGame> childGames = group.getChildGames();
                List<StartServerGame> games = new ArrayList<>();
                for (StartServerGame game : childGames) {
                    if (game.getGameClassifyList().contains(typeName)) {
                        // Open flags on matching games are reset here and then recomputed below
                        // from the new start index. Games that do not match keep whatever flag
                        // they had.
                        game.setOpen(false);
                        games.add(game);
                    }
                }
                // A group with no matching game is dropped together with its header, so header i
                // and filtered group i stay paired.
                if (games.size() > 0) {
                    headers.add(group.getHeader());
                    TodayStartServerGroup newGroup = new TodayStartServerGroup(group.getHeader(), games);
                    filteredGroups.add(newGroup);
                }
            }
        }

        updateEmptyView(filteredGroups);

        if (headers.size() > 0) {
            String today = DateUtil.getToday();
            //判断用哪个标签
            int scrollIndex = -1;
            for (int i = 0; i < headers.size(); i++) {
                String header = headers.get(i);
                timeCategories.add(new TimeCategoryBean(header, i, false, ""));
            }
            // Start tab rule: use today's header if present. Otherwise, if isAfter(today, last
            // header) holds, use the last header. Otherwise use the first header for which
            // isAfter(today, header) is false. Example: headers A, B, C with today absent,
            // isAfter(today, C) false, isAfter(today, A) true and isAfter(today, B) false give
            // index 1.
            if (headers.contains(today)) {
                // 直接包含今天
                scrollIndex = headers.indexOf(today);
            } else {
                // 判断最后一个是否比今天早
                String dateString = headers.get(headers.size() - 1);
                if (DateUtil.isAfter(today, dateString)) {
                    // 最后一个比今天早，直接将标签放到最后一个
                    scrollIndex = headers.size() - 1;
                } else {
                    for (int i = 0; i < headers.size(); i++) {
                        String date = headers.get(i);
                        if (!DateUtil.isAfter(today, date)) {
                            // 不早于今天的第一个
                            scrollIndex = i;
                            break;
                        }
                    }
                }

            }


            //判断默认是否展开
            if (scrollIndex > 0) {
                // With headers D0 to D3 and index 2 (not the last), groups 0 and 1 get marked
                // open. With index 3 (the last), groups 0 through 3 all get marked open. Index 0
                // marks nothing.
                if (scrollIndex < headers.size() - 1) {
                    for (int i = 0; i < scrollIndex; i++) {
                        for (StartServerGame game : filteredGroups.get(i).getChildGames()) {
                            game.setOpen(true);
                        }
                    }
                } else {
                    for (int i = 0; i <= scrollIndex; i++) {
                        for (StartServerGame game : filteredGroups.get(i).getChildGames()) {
                            game.setOpen(true);
                        }
                    }
                }
            }

            // A new adapter is built for the filtered list each time, and the reminder listener is
            // attached again below to this new adapter.
            groupListAdapter = new GroupListAdapter(mContext, filteredGroups);
            rl_list.setAdapter(groupListAdapter);

            timeCategoryAdapter = new TimeCategoryItemAdapter(timeCategories);
            rl_time_category.setAdapter(timeCategoryAdapter);
            // scrollToPositionWithOffset with offset 0 puts the tab at the start of the strip
            // rather than just into view. The cast relies on the layout manager set in the load
            // callback.
            rl_time_category.scrollToPosition(scrollIndex);

            LinearLayoutManager itemLayoutManager = (LinearLayoutManager) rl_time_category.getLayoutManager();
            itemLayoutManager.scrollToPositionWithOffset(scrollIndex, 0);


            // 点击标签跳转到相应的位置
            timeCategoryAdapter.setOnItemClickListener(position -> {
                // The tab position is passed as a group index. getGroupHeaderPosition turns it
                // into the adapter position of that group's header, which listLayoutManager from
                // the load step then pins to the top.
                int headerPosition = groupListAdapter.getGroupHeaderPosition(position);
                rl_list.scrollToPosition(headerPosition);
                listLayoutManager.scrollToPositionWithOffset(headerPosition, 0);
            });

            L.d(TAG, "index ====> " + scrollIndex);

            if (scrollIndex >= 0) {
                int headerPosition = groupListAdapter.getGroupHeaderPosition(scrollIndex);
                rl_list.scrollToPosition(headerPosition);
                listLayoutManager.scrollToPositionWithOffset(headerPosition, 0);
            } else {
                int headerPosition = groupListAdapter.getGroupHeaderPosition(0);
                rl_list.scrollToPosition(headerPosition);
                listLayoutManager.scrollToPositionWithOffset(headerPosition, 0);
            }

            // 点击预约添加日历事件
            setupChildClickListener(filteredGroups);
        }

    }


    /**
     * 添加提醒事件
     */
    private void addRemindEvent() {
        // Only a return of 0 counts as added. Otherwise there is no toast and the remind flag is
        // left as it was.
        if (CalendarProviderManager.addCalendarEvent(mContext, remindEvent) == 0) {
            T.show(mContext, "添加成功，开服前5分钟会收到提醒");
            selectedGame.setRemind(true);
            // Only this one child is redrawn, using the positions stored at click time.
            groupListAdapter.refreshChild(groupPosition, childPosition);
        }
    }

    /**
     * 取消提醒事件
     */
    private void cancelRemindEvent() {
        // The account's events are listed, and the first one whose description equals
        // remindEvent's is deleted. A null list, or no match, leaves everything as it was and
        // shows no toast.
        long calendarId = CalendarProviderManager.obtainCalendarAccountID(mContext);
        List<CalendarEvent> calendarEvents = CalendarProviderManager.queryAccountEvent(mContext, calendarId);
        if (calendarEvents == null) {
            return;
        }
        // 遍历查询事件id
        for (CalendarEvent event : calendarEvents) {
            if (!TextUtils.isEmpty(event.getDescription()) && event.getDescription().equals(remindEvent.getDescription())) {
                long eventId = event.getId();
                // 根据事件id删除事件
                int eventResult = CalendarProviderManager.deleteCalendarEvent(mContext, eventId);
                // A result of -2 from deleteCalendarEvent ends the method with no toast, and the
                // remind flag stays set.
                if (eventResult == -2) {
                    return;
                }
                T.show(mContext, "取消提醒成功");
                selectedGame.setRemind(false);
                // The whole list is redrawn here, unlike addRemindEvent, which refreshes only the
                // stored child.
                groupListAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 获取开服列表
     */
    private void requestServerList() {
        // Only page 1 is requested, and the lists are cleared on success, so a reload replaces the
        // shown data rather than appending to it.
        HttpParams params = AppApi.getCommonHttpParams("game/serverList");
        params.put("page", 1);
        params.put("serverType", 1);
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("game/serverList"), new
                HttpJsonCallBackDialog<TodayStartServerResultBean>() {
                    @Override
                    public void onDataSuccess(TodayStartServerResultBean data) {
                        // If any of these parts is null, nothing is rebuilt. updateEmptyView and
                        // showSuccess still run below against whatever groups already holds.
                        if (data != null && data.getData() != null
                                && data.getData().getIndexList() != null
                                && data.getData().getDataList() != null) {
                            //时间标签列表
                            indexList = data.getData().getIndexList();
                            // indexList takes the server's list directly, while timeCategories and
                            // groups are emptied in place so a reload does not add to the previous
                            // data.
                            timeCategories.clear();
                            groups.clear();
                            //默认选中的标签
                            int selectedIndex = 0;
                            String today = DateUtil.getToday();

                            long start = System.currentTimeMillis();

                            for (int i = 0; i < indexList.size(); i++) {
                                String index = indexList.get(i);
                                timeCategories.add(new TimeCategoryBean(index, i, false, ""));
                            }
                            if (indexList.contains(today)) {
                                // 直接包含今天
                                selectedIndex = indexList.indexOf(today);
                            } else if (!indexList.isEmpty()) {
                                // 判断最后一个是否比今天早
                                String dateString = indexList.get(indexList.size() - 1);
                                if (DateUtil.isAfter(today, dateString)) {
                                    // 最后一个比今天早，直接选中最后一个
                                    selectedIndex = indexList.size() - 1;
                                } else {
                                    for (int i = 0; i < indexList.size(); i++) {
                                        String date = indexList.get(i);
                                        if (!DateUtil.isAfter(today, date)) {
                                            // 不早于今天的第一个
                                            selectedIndex = i;
                                            break;
                                        }
                                    }
                                }

                            }

                            timeCategoryAdapter = new TimeCategoryItemAdapter(timeCategories);
                            // The tab strip gets its layout manager here. The casts to
                            // LinearLayoutManager in the other methods rely on this.
                            rl_time_category.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                            rl_time_category.addItemDecoration(new RecyclerView.ItemDecoration() {
                                @Override
                                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                    int position = parent.getChildAdapterPosition(view);
                                    // Every tab gets 10dp on its right and the first tab also gets
                                    // 10dp on its left, so the strip has an even 10dp gap at both
                                    // ends and between tabs.
                                    int space = BaseAppUtil.dip2px(mContext, 10.0F);
                                    if (position == 0) {//第一个需要左边间距
                                        outRect.left = space;
                                    }
                                    outRect.right = space;
                                }
                            });


                            rl_time_category.setItemAnimator(new RecyclerViewNoAnimator());
                            rl_time_category.setAdapter(timeCategoryAdapter);


                            // 点击标签跳转到相应的位置
                            timeCategoryAdapter.setOnItemClickListener(position -> {
                                // The tab position also serves as the index into groups.
                                int headerPosition = groupListAdapter.getGroupHeaderPosition(position);
                                rl_list.scrollToPosition(headerPosition);
                                listLayoutManager.scrollToPositionWithOffset(headerPosition, 0);
                            });

                            rl_time_category.scrollToPosition(selectedIndex);

                            LinearLayoutManager itemLayoutManager = (LinearLayoutManager) rl_time_category.getLayoutManager();
                            itemLayoutManager.scrollToPositionWithOffset(selectedIndex, 0);
                            long end = System.currentTimeMillis();
                            L.d(TAG, "处理时间的耗时为：" + (end - start) + "ms");

                            // Each dataList entry becomes one group headed by its time. Tab i and
                            // group i are assumed to match, so indexList and dataList must share
                            // order and length.
                            for (TodayStartServerGameList datum : data.getData().getDataList()) {
                                List<StartServerGame> gameList = datum.getList();
                                groups.add(new TodayStartServerGroup(datum.getTime(), gameList));
                            }

                            List<CalendarEvent> calendarEvents = new ArrayList<>();
                            // Without calendar permission the event list stays empty and no game
                            // is marked as reminded. No prompt is shown here.
                            if (hasCalendarPermission()) {
                                long calendarId = CalendarProviderManager.obtainCalendarAccountID(mContext);
                                calendarEvents = CalendarProviderManager.queryAccountEvent(mContext, calendarId);
                            }


                            // All games are flattened, then each is compared with every event, so
                            // the cost is games times events. A match sets remind to true, but
                            // nothing here sets it back to false.
                            List<StartServerGame> gameList = new ArrayList<>();
                            for (int i = 0; i < groups.size(); i++) {
                                gameList.addAll(groups.get(i).getChildGames());
                            }
                            for (int i = 0; i < gameList.size(); i++) {
                                StartServerGame game = gameList.get(i);
                                // Events whose getDescription() is null or empty are skipped.
                                if (calendarEvents != null && calendarEvents.size() > 0) {
                                    for (CalendarEvent calendarEvent : calendarEvents) {
                                        if (!TextUtils.isEmpty(calendarEvent.getDescription())
                                                && calendarEvent.getDescription().equals(game.getGameName() + "(" + CommonUtil.formatId(Long.valueOf(game.getGameId() + game.getSerId())) + ")")) {
                                            game.setRemind(true);
                                        }
                                    }
                                }
                            }
                            // listLayoutManager is created only here. The tab click listeners and
                            // onTypeSelectEvent use it, so they depend on a successful load.
                            listLayoutManager = new LinearLayoutManager(mContext);
                            rl_list.setItemAnimator(new RecyclerViewNoAnimator());
                            rl_list.addItemDecoration(new RecyclerView.ItemDecoration() {
                                @Override
                                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                    // Every item gets itemSpacing below it and all but the first
                                    // also get it above, so neighbours sit 2 × itemSpacing apart.
                                    // With 10dp that is 20dp.
                                    int position = parent.getChildAdapterPosition(view);
                                    if (position > 0) {
                                        outRect.top = itemSpacing;
                                    }
                                    outRect.bottom = itemSpacing;
                                }
                            });
                            long dataTimeTake = System.currentTimeMillis();
                            L.d(TAG, "处理数据耗时为：" + (dataTimeTake - end) + "ms");
                            //判断默认是否展开
                            if (selectedIndex > 0) {
                                // Same open-marking rule as in onTypeSelectEvent, applied here to
                                // the unfiltered groups.
                                if (selectedIndex < indexList.size() - 1) {
                                    for (int i = 0; i < selectedIndex; i++) {
                                        for (StartServerGame game : groups.get(i).getChildGames()) {
                                            game.setOpen(true);
                                        }
                                    }
                                } else {
                                    for (int i = 0; i <= selectedIndex; i++) {
                                        for (StartServerGame game : groups.get(i).getChildGames()) {
                                            game.setOpen(true);
                                        }
                                    }
                                }
                            }
                            groupListAdapter = new GroupListAdapter(mContext, groups);
                            rl_list.setLayoutManager(listLayoutManager);
                            rl_list.setAdapter(groupListAdapter);
                            // selectedIndex is used as a group index, which relies on indexList
                            // and dataList lining up.
                            int headerPosition = groupListAdapter.getGroupHeaderPosition(selectedIndex);
                            rl_list.scrollToPosition(headerPosition);
                            listLayoutManager.scrollToPositionWithOffset(headerPosition, 0);
                            // 点击预约添加日历事件
                            setupChildClickListener(groups);
                        }
                        // Runs whether or not the guard above passed.
                        updateEmptyView(groups);
                        loadingView.showSuccess();
                    }

                    @Override
                    public void onJsonSuccess(int code, String msg, String data) {

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String errorBody) {
                        // When the bound view is null, it is looked up again from the fragment's
                        // root view before the failure state is shown.
                        if (loadingView == null) {
                            loadingView = getView().findViewById(R.id.loadingView);
                            loadingView.showFail();
                        } else {
                            loadingView.showFail();
                        }
                    }
                });
    }
    /**
     * Item gap in pixels, set from 10dp in initViews before the first request and read by the
     * list's item decoration.
     */
    int itemSpacing;

    private boolean hasCalendarPermission() {
        // True only when both the read and write calendar permissions are granted.
        return EasyPermissions.hasPermissions(mContext, calendarPermissions);
    }

    /**
     * 实例化fragment
     */
    public static StartServerTodayListFragment newInstance() {
        return new StartServerTodayListFragment();
    }

    /**
     * 切换开服提醒，添加或取消日历事件
     */
    private void handleRemindToggle() {
        // 处理时间和待办事项
        long time = selectedGame.getStartTime() * 1000L;
        // The start time is treated as seconds and multiplied by 1000L, which keeps the arithmetic
        // in long: 1,700,000,000 seconds become 1,700,000,000,000 ms, beyond int range. The second
        // argument, gameName(id), is built the same way as the string the load step compares event
        // descriptions against, so the two must stay in sync.
        remindEvent = new CalendarEvent(selectedGame.getGameName() + "-开服提醒", selectedGame.getGameName() + "(" + CommonUtil.formatId(Long.valueOf(selectedGame.getGameId() + selectedGame.getSerId())) + ")", selectedGame.getGameName() + "-" + selectedGame.getSerName() + "-5分钟后即将开服", time, time, 5, null);

        // The current remind flag picks the action: false adds and true cancels. Both need
        // calendar permission. Without it, an explanation dialog is shown first; confirm requests
        // permission for the same action, and cancel does nothing.
        if (!selectedGame.isRemind()) {
            if (hasCalendarPermission()) {
                addRemindEvent();
            } else {
                new PermissionApplyDialogUtil().showDialog(mContext, 8, new PermissionApplyDialogUtil.OnButtonListener() {
                    @Override
                    public void onConfirm() {
                        requestCalendarPermission(calendarPermissions, true);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        } else {
            if (hasCalendarPermission()) {
                cancelRemindEvent();
            } else {
                new PermissionApplyDialogUtil().showDialog(mContext, 8, new PermissionApplyDialogUtil.OnButtonListener() {
                    @Override
                    public void onConfirm() {
                        requestCalendarPermission(calendarPermissions, false);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        }
    }


    private void initViews() {
        // itemSpacing is set before the request starts because the list decoration added on
        // success reads it.
        itemSpacing = BaseAppUtil.dip2px(mContext, 10.0F);
        loadingView.showLoading();
        requestServerList();
        // When a group header becomes sticky, the tab whose position equals that group index is
        // selected and all others are cleared. The strip then scrolls that tab to its left edge.
        sticky_layout.setOnGroupStickyListener(position -> {
            for (int i = 0; i < timeCategories.size(); i++) {
                TimeCategoryBean category = timeCategories.get(i);
                if (category.getPosition() == position) {
                    category.setSelected(true);
                } else {
                    category.setSelected(false);
                }
            }
            timeCategoryAdapter.notifyDataSetChanged();
            rl_time_category.scrollToPosition(position);
            LinearLayoutManager itemLayoutManager = (LinearLayoutManager) rl_time_category.getLayoutManager();
            itemLayoutManager.scrollToPositionWithOffset(position, 0);

        });
        // The retry action on the load status view runs the same request again.
        loadingView.setOnLoadRefreshListener(this::requestServerList);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The EventBus registration here is undone in onDestroyViewLazy, so filter events arrive
        // only while the view exists.
        setContentView(R.layout.fragment_start_server_today);
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * 点击预约添加日历事件
     */
    private void setupChildClickListener(List<TodayStartServerGroup> groups) {
        // The listener indexes into the list passed in here, either groups or filteredGroups. That
        // is the same list the current adapter was built from, so groupPos and childPos line up
        // with it.
        groupListAdapter.setOnRemindClickListener((position, id, remind, groupPos, childPos) -> {
            selectedGame = groups.get(groupPos).getChildGames().get(childPos);
            // 获取当前日期
            String today = DateUtil.getToday();
            // 获取当前组的标题（可能是日期或时间）
            String groupDate = groups.get(groupPos).getHeader();
            
            // For a group dated today, or one for which isAfter(today, groupDate) holds, the game
            // is only marked open and redrawn. No calendar event is touched and the stored
            // positions are not updated.
            if (today.equals(groupDate)) {
                selectedGame.setOpen(true);
                groupListAdapter.refreshChild(groupPos, childPos);
                return;
            }
            if (DateUtil.isAfter(today, groupDate)) {
                selectedGame.setOpen(true);
                groupListAdapter.refreshChild(groupPos, childPos);
                return;
            }
            groupPosition = groupPos;
            childPosition = childPos;
            // handleRemindToggle branches on isRemind(): false means add and true means cancel. The
            // flag changes only once the calendar does. The positions are stored so
            // addRemindEvent can refresh this child, possibly only after the permission prompt
            // returns.

            // 切换开服提醒，需要日历权限
            handleRemindToggle();
        });
    }

    private void updateEmptyView(List<TodayStartServerGroup> filteredGroups) {
        // An empty list shows the empty view and hides the data container; one or more groups does
        // the reverse.
        if (filteredGroups.size() > 0) {
            empty_view.setVisibility(View.GONE);
            ll_data_container.setVisibility(View.VISIBLE);
        } else {
            empty_view.setVisibility(View.VISIBLE);
            ll_data_container.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
    }


    private void requestCalendarPermission(String[] permissions, boolean isAddCalendar) {
        // On grant, the pending add or cancel runs with the remindEvent and selectedGame stored at
        // click time. On denial only the result is logged, so the remind flag stays as it was.
        new UsesPermission(getActivity(), permissions) {
            @Override
            protected void onGranted(@NonNull ArrayList<String> granted) {
                AddMobClickUtill.permissionApplyResult("日历权限", true);
                if (isAddCalendar) {
                    addRemindEvent();
                } else {
                    cancelRemindEvent();
                }
            }

            @Override
            protected void onDenied(@NonNull @NotNull ArrayList<String> granted, @NonNull @NotNull ArrayList<String> denied, @NonNull @NotNull ArrayList<String> permanentlyDenied) {
                AddMobClickUtill.permissionApplyResult("日历权限", false);
            }

            @Override
            protected String getDeniedTips(int requestCode, @NonNull ArrayList<String> permissions, boolean neverAsk) {
                // The same fixed tip text is returned for any request code.
                return "请求权限";
            }
        };
    }
}
