/*
 * Shows a paged list of game server openings for one chosen day and lets the user switch a device
 * calendar reminder on or off for each game. initView builds a strip of days: the next seven for
 * type 2 and the past three for type 3. It selects the first day and starts a refresh. loadData
 * fetches a page for the selected day and marks games that already have a matching calendar event.
 * A remind click stores the game and a prepared event in selectedGame and remindEvent.
 * addRemindEvent and removeRemindEvent then read those two fields, either directly or after a
 * calendar permission grant, and on success they report the reminder state to the server.
 */
package com.quasanex.app.huov7.ui.fragment;

import android.Manifest;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.quasanex.app.huov7.adapter.TimeCategoryItemAdapter;
import com.quasanex.app.huov7.base.AutoLazyFragment;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.StartServerGame;
import com.quasanex.app.huov7.model.StartServerGameResultBean;
import com.quasanex.app.huov7.model.TimeCategoryBean;
import com.quasanex.app.huov7.provider.StartServerGamesProvider;
import com.quasanex.app.huov7.util.AddMobClickUtill;
import com.quasanex.app.huov7.util.CommonUtil;
import com.quasanex.app.huov7.util.DateUtil;
import com.quasanex.app.huov7.util.PermissionApplyDialogUtil;
import com.quasanex.app.huov7.util.RecyclerViewNoAnimator;
import com.quasanex.app.huov7.util.RxVolleyUtil;
import com.quasanex.app.huov7.view.MyLinearLayoutManager;
import com.quasanex.hlrefresh.AdvRefreshListener;
import com.quasanex.hlrefresh.BaseRefreshLayout;
import com.quasanex.hlrefresh.MVCSwipeRefreshHelper;
import com.quasanex.permission.UsesPermission;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;
import com.game.sdk.log.T;
import com.huozai.zaoyoutang.R;
import com.kyle.calendarprovider.calendar.CalendarEvent;
import com.kyle.calendarprovider.calendar.CalendarProviderManager;
import com.kymjs.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.EasyPermissions;

public class StartServerListNewFragment extends AutoLazyFragment implements AdvRefreshListener {
    @BindView(R.id.tv_tip_msg)
    TextView tvTipMsg;
    @BindView(com.quasanex.app.huov7.R.id.rl_day_category)
    RecyclerView rl_day_category;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swrefresh)
    SwipeRefreshLayout swrefresh;

    BaseRefreshLayout refreshHelper;

    private MultiTypeAdapter adapter;
    private Items dataItems = new Items();
    private StartServerGamesProvider gamesProvider;

    private TimeCategoryItemAdapter dayAdapter;

    /**
     * Defaults to 2 and is replaced by the "type" argument. initView only fills dayList for 2 or
     * 3, and it then reads dayList.get(0), so it needs one of those two values.
     */
    private int serverType = 2;
    /**
     * Eight dp converted to pixels in initView and used as the vertical gap in the game list
     * decoration.
     */
    int itemSpacing;
    /**
     * Holds the yyyy-MM-dd string of the selected day. loadData sends it as "date" and leaves the
     * date out when it is empty.
     */
    private String selectedDay = "";
    private List<TimeCategoryBean> dayList = new ArrayList<>();
    /**
     * Set together with remindEvent on every remind click. The add and remove paths, including the
     * one that runs after a permission result, read whatever the latest click stored.
     */
    private StartServerGame selectedGame;
    private CalendarEvent remindEvent;

    /**
     * Stores serverType under "type", which is the key initView reads back.
     */
    public static StartServerListNewFragment newInstance(int serverType) {
        StartServerListNewFragment fragment = new StartServerListNewFragment();
        Bundle args = new Bundle();
        args.putInt("type", serverType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(com.quasanex.app.huov7.R.layout.fragment_startserver_list);

        initView();
    }

    private void initView() {
        itemSpacing = BaseAppUtil.dip2px(mContext, 8);
        Bundle arguments = getArguments();
        if (arguments != null) {
            serverType = arguments.getInt("type");
        }

        if (serverType == 2) {
            tvTipMsg.setText("PS:即将开服可查看未来7天游戏的开区信息");
            // Bean positions run 0 to 6 as i goes 1 to 7, so each bean's position equals its index
            // in dayList.
            for (int i = 1; i <= 7; i++) {
                TimeCategoryBean bean = new TimeCategoryBean(
                        DateUtil.getDateAfter(i, "MM.dd"), i - 1,
                        false, DateUtil.getDateAfter(i, "yyyy-MM-dd"));
                dayList.add(bean);
            }
        } else if(serverType == 3) {
            tvTipMsg.setText("PS:历史开服可查看历史3天游戏的开区信息");
            // The position -(i+1) maps i = -1, -2, -3 to 0, 1, 2, so position again equals the
            // list index.
            for (int i = -1; i >= -3; i--) {
                TimeCategoryBean bean = new TimeCategoryBean(
                        DateUtil.getDateAfter(i, "MM.dd"), -(i + 1),
                        false, DateUtil.getDateAfter(i, "yyyy-MM-dd"));
                dayList.add(bean);
            }
        }

        // The first day is selected and its day string stored before refresh, so the first load is
        // already filtered to that day.
        dayList.get(0).setSelected(true);
        selectedDay = dayList.get(0).getDay();
        refreshHelper = new MVCSwipeRefreshHelper(swrefresh);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new RecyclerViewNoAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only items after the first get a top offset, but every item gets a bottom
                // offset. Adjacent items are therefore 2 × itemSpacing apart (16 dp), and the
                // first item has no top gap.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.top = itemSpacing;
                }
                outRect.bottom = itemSpacing;
            }
        });
        adapter = new MultiTypeAdapter(dataItems);
        // The provider is kept in a field so its remind click listener can be attached further
        // down.
        gamesProvider = new StartServerGamesProvider(serverType);
        adapter.register(StartServerGame.class, gamesProvider);
        refreshHelper.setAdapter(adapter);
        refreshHelper.setAdvRefreshListener(this);
        refreshHelper.refresh();

        dayAdapter = new TimeCategoryItemAdapter(dayList);
        rl_day_category.setLayoutManager(new MyLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rl_day_category.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int space = BaseAppUtil.dip2px(mContext, 10);
                // Only the first chip gets the 10 dp left margin, and every chip gets 10 dp on the
                // right. This gives 10 dp between chips and 10 dp at both ends.
                if (pos == 0) {
                    outRect.left = space;
                }
                outRect.right = space;
            }
        });
        rl_day_category.setItemAnimator(new RecyclerViewNoAnimator());
        rl_day_category.setAdapter(dayAdapter);
        rl_day_category.scrollToPosition(0);
        ((LinearLayoutManager)rl_day_category.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        // Matching is on getPosition(). Because positions equal indexes, dayList.get(position)
        // below returns the same bean that was just selected.
        dayAdapter.setOnItemClickListener((position) -> {
            for (int i = 0; i < dayList.size(); i++) {
                TimeCategoryBean timeCategoryBean = dayList.get(i);
                if (timeCategoryBean.getPosition() == position) {
                    timeCategoryBean.setSelected(true);
                } else {
                    timeCategoryBean.setSelected(false);
                }
            }
            // A full rebind redraws the selected state of every chip, not just the one that was
            // clicked.
            dayAdapter.notifyDataSetChanged();
            rl_day_category.scrollToPosition(position);
            ((LinearLayoutManager)rl_day_category.getLayoutManager()).scrollToPositionWithOffset(position, 0);

            // 通知数据刷新
            selectedDay = dayList.get(position).getDay();
            // Refreshing reloads the game list with the new selectedDay.
            refreshHelper.refresh();
        });

        // A game not yet reminded gets an event, a reminded one loses it. The flag changes only
        // once the calendar does, in addRemindEvent or removeRemindEvent.
        gamesProvider.setOnRemindClickListener((game, position) -> {
            selectedGame = game;
            // Converts the start time from seconds to milliseconds with long arithmetic. For
            // example, 1,700,000,000 becomes 1,700,000,000,000.
            long startTime = selectedGame.getStartTime() * 1000L;
            // The description "name(formatted id)" is the text that loadData and removeRemindEvent
            // compare against to find this game's event. Start and end are both set to the same
            // time.
            remindEvent = new CalendarEvent(
                    selectedGame.getGameName() + "-开服提醒",
                    selectedGame.getGameName() + "(" + CommonUtil.formatId(Long.valueOf(selectedGame.getGameId())) + ")",
                    selectedGame.getGameName() + "-10分钟后即将开区",
                    startTime, startTime,
                    10, null);

            if (!selectedGame.isRemind()) {
                // add calendar event
                if (hasCalendarPermission()) {
                    addRemindEvent();
                } else {
                    // request permission
                    new PermissionApplyDialogUtil().showDialog(mContext,
                            8, new PermissionApplyDialogUtil.OnButtonListener() {
                        @Override
                        public void onConfirm() {
                            // Passing true means that after a grant, the event is added.
                            requestPermissions(calendarPermissions, true);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }

            } else {
                // remove calendar event
                if (hasCalendarPermission()) {
                    removeRemindEvent();
                } else {
                    // request permission
                    new PermissionApplyDialogUtil().showDialog(mContext,
                            8, new PermissionApplyDialogUtil.OnButtonListener() {
                        @Override
                        public void onConfirm() {
                            // Passing false means that after a grant, the matching event is
                            // removed.
                            requestPermissions(calendarPermissions, false);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });
    }

    /**
     * After a grant, addReminder picks add or remove. A denial is only reported, with no calendar
     * change.
     */
    final void requestPermissions(String[] permissions, boolean addReminder) {
            new UsesPermission(getActivity(), permissions) {
                @Override
                protected void onGranted(@NonNull ArrayList<String> granted) {
                    AddMobClickUtill.permissionApplyResult("日历权限", true);
                    if (addReminder) {
                        addRemindEvent();
                    } else {
                        removeRemindEvent();
                    }
                }

                @Override
                protected void onDenied(@NonNull @NotNull ArrayList<String> granted, @NonNull @NotNull ArrayList<String> denied, @NonNull @NotNull ArrayList<String> permanentlyDenied) {
                    // Only the outcome is logged here, so the game's remind flag and the calendar
                    // stay unchanged.
                    AddMobClickUtill.permissionApplyResult("日历权限", false);
                }

                @Override
                protected String getDeniedTips(int requestCode, @NonNull ArrayList<String> list, boolean hasPermission) {
                    return "请求权限";
                }
            };
    }

    @Override
    public void loadData(int page) {
        // Requests one page with an offset of 20 and the fragment's serverType. The date is
        // included only when a day is selected.
        HttpParams params = AppApi.getCommonHttpParams("game/serverList");
        params.put("page", page);
        params.put("offset", 20);
        params.put("serverType", serverType);
        if (!TextUtils.isEmpty(selectedDay)) {
            params.put("date", selectedDay);
        }
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getListUrl("game/serverList"),
                new HttpJsonCallBackDialog<StartServerGameResultBean>() {

                    @Override
                    public void onDataSuccess(StartServerGameResultBean data) {
                        if (data != null && data.getData() != null && data.getData().getList() != null) {
                            // The total page count is rounded up. For example, a count of 45 gives
                            // 45 / 20.0 = 2.25, which becomes 3 pages.
                            int totalPage = (int) Math.ceil(data.getData().getCount() / 20.0);
                            List<CalendarEvent> reminds = new ArrayList<>();
                            // Without both calendar permissions, reminds stays empty and no game
                            // on this page is marked as reminded.
                            if (hasCalendarPermission()) {
                                long calendarId = CalendarProviderManager.obtainCalendarAccountID(mContext);
                                reminds = CalendarProviderManager.queryAccountEvent(mContext, calendarId);
                            }
                            Items items = new Items();
                            for (int i = 0; i < data.getData().getList().size(); i++) {
                                StartServerGame serverGame = data.getData().getList().get(i);
                                if (reminds != null && reminds.size() > 0) {
                                    for (CalendarEvent event : reminds) {
                                        // A game is flagged when any event description equals the
                                        // same "name(formatted id)" text built in the remind
                                        // click. Events with an empty description are skipped.
                                        if (!TextUtils.isEmpty(event.getDescription())
                                                && event.getDescription().equals(serverGame.getGameName()
                                                + "(" +  CommonUtil.formatId(Long.valueOf(serverGame.getGameId())) + ")")) {
                                            serverGame.setRemind(true);
                                        }
                                    }
                                }
                                items.add(serverGame);
                            }
                            // The helper receives the new page and the total page count, along
                            // with dataItems as the list shared with the adapter.
                            refreshHelper.resultLoadData(dataItems, items, totalPage);
                        } else {
                            // Missing data yields an empty page with page - 1 as the total. For
                            // example, an empty page 3 reports 2 pages.
                            refreshHelper.resultLoadData(dataItems, new ArrayList(), page - 1);
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String errorBody) {
                        // On failure both the items and the total are passed as null.
                        refreshHelper.resultLoadData(dataItems, null, null);
                    }

                    @Override
                    public void onDataFailure(int errorNo, String strMsg, String errorBody) {
                        refreshHelper.resultLoadData(dataItems, null, null);
                    }
                });
    }

    /**
     * Both permissions must be granted for hasCalendarPermission to return true.
     */
    String[] calendarPermissions = new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
    private boolean hasCalendarPermission() {
        return EasyPermissions.hasPermissions(mContext, calendarPermissions);
    }

    private void addRemindEvent() {
        // A return value of 0 counts as success. Any other result shows nothing and leaves the
        // remind flag unchanged.
        if (CalendarProviderManager.addCalendarEvent(mContext, remindEvent) == 0) {
            T.show(mContext, "添加成功，开服前5分钟会收到提醒");
            selectedGame.setRemind(true);
            // The adapter redraws the whole list so the button of the toggled game reflects its
            // new flag.
            adapter.notifyDataSetChanged();
            // Reports 1 to the server after an add, and removeRemindEvent reports 0 after a
            // remove.
            requestPrebook(1);
        }
    }

    private void removeRemindEvent() {
        long calendarId = CalendarProviderManager.obtainCalendarAccountID(mContext);
        List<CalendarEvent> events = CalendarProviderManager.queryAccountEvent(mContext, calendarId);
        // With no events on the account nothing is removed and the flag is left as it was.
        if (events == null || events.size() == 0) return;

        // Only the first event whose description matches is deleted, because the loop breaks after
        // it. Any later duplicates stay in the calendar.
        for (CalendarEvent event : events) {
            if (!TextUtils.isEmpty(event.getDescription())
                    && event.getDescription().equals(remindEvent.getDescription())) {
                long eventId = event.getId();
                // A result of -2 stops here, leaving the game flagged and the server not notified.
                if (CalendarProviderManager.deleteCalendarEvent(mContext, eventId) == -2) return;
                T.show(mContext, "取消提醒成功");
                selectedGame.setRemind(false);
                adapter.notifyDataSetChanged();
                requestPrebook(0);
                break;
            }
        }
    }

    /**
     * Sends the id of selectedGame with typeId 1 for an add or 0 for a remove. The response body
     * is ignored.
     */
    private void requestPrebook(int typeId) {
        HttpParams params = AppApi.getCommonHttpParams("game/gamePrebook");
        params.put("gameId", selectedGame.getGameId());
        params.put("typeId", typeId);
        RxVolleyUtil.request(AppApi.getUrl("game/gamePrebook"),
                params, new HttpJsonCallBackDialog<Object>() {

                    @Override
                    public void onDataSuccess(Object o) {

                    }
                });
    }
}
