/*
 * Covers the open-server listings: the four pages of the main screen's server pager and the server
 * tab of the game detail page. They run against a local backend whose server list moreServers
 * extends for game 1003 before the tests run. Pages are opened through static start methods on a
 * throwaway host activity and rebuilt from the intent the application's shadow recorded. Rows are
 * located by the text they show, by walking view trees and scrolling lists, and reminders are
 * checked through the device calendar, whose permissions each test grants or declines itself.
 * serve restarts the backend whenever a test needs different server data.
 */
package com.quasanex.app.huov7.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kyle.calendarprovider.calendar.CalendarEvent;
import com.kyle.calendarprovider.calendar.CalendarProviderManager;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.GameTestNewTime;
import com.quasanex.app.huov7.model.StartServerGameBean;
import com.quasanex.app.huov7.ui.GameDetailActivity;
import com.quasanex.app.huov7.ui.MainActivity;
import com.quasanex.app.huov7.util.DateUtil;
import com.quasanex.stub.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import me.drakeet.multitype.MultiTypeAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartServerTest extends BackendTest {

    /** The stand-in's data plus servers N-7..N-5 (past) and N4..N12 (to come) for game 1003. */
    @BeforeClass
    public static void moreServers() throws Exception {
        serve(servers -> {
            // The update jumps from -5 straight to 4, giving days -7, -6, -5 and 4 through 12,
            // twelve servers in all; day -7 becomes serId 293 and name N-7.
            for (int day = -7; day <= 12; day = day == -5 ? 4 : day + 1) {
                JsonObject s = new JsonObject();
                s.addProperty("serId", String.valueOf(300 + day));
                s.addProperty("gameId", "1003");
                s.addProperty("serName", "N" + day);
                s.addProperty("day", day);
                s.addProperty("time", "09:00");
                servers.add(s);
            }
        });
    }

    /** Runs the stand-in on its data with its servers changed so. */
    private static void serve(Consumer<JsonArray> change) throws Exception {
        // Reads the base data afresh on each call, so every call starts from the file rather than
        // from an earlier change; the restart on port 0 takes any free port, and app.base_url
        // follows it.
        JsonObject data = new JsonParser().parse(new FileReader("stubs/server/data.json")).getAsJsonObject();
        change.accept(data.getAsJsonArray("servers"));
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        server.stop();
        server = BackendServer.start(0, file.getPath());
        System.setProperty("app.base_url", "http://127.0.0.1:" + server.port() + "/");
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private void grantCalendar() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /** A tap without calendar rights whose ask is declined: the next tap must still add. */
    private static void declineCalendar(View remind) {
        // The click is expected to raise the permission ask; its negative button refuses, and no
        // calendar event is added.
        remind.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    private List<String> calendarTitles() {
        List<String> titles = new ArrayList<>();
        // Lists the titles of every event in the calendar account that CalendarProviderManager
        // uses, so an empty list means no reminder is stored.
        for (CalendarEvent e : CalendarProviderManager.queryAccountEvent(app, CalendarProviderManager.obtainCalendarAccountID(app))) {
            titles.add(e.getTitle());
        }
        return titles;
    }

    /** The activity the callers start from. */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Activity> T started(Class<T> cls) {
        // Consumes the next started intent without waiting, so the start call must already have
        // been recorded.
        return Robolectric.buildActivity(cls, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The open-server page of the main screen with page i of its pager shown; answers that page's view. */
    private View mainPage(int i) throws Exception {
        MainActivity.start(host(), 0);
        ViewPager pager = started(MainActivity.class).findViewById(R.id.vp_start_server);
        pager.setCurrentItem(i);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        // Waits until the page has a view whose shown text includes 服, which server names such as
        // 星海1服 contain.
        idleUntil(() -> page.getView() != null && text(page.getView()).contains("服"));
        return page.getView();
    }

    private static String text(View v) {
        StringBuilder sb = new StringBuilder();
        // Collects shown TextViews depth first, each followed by a bar; isShown also checks
        // ancestors, so text inside a hidden group is left out.
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static TextView find(View v, String text) {
        // Needs an exact text match, and answers the first match in depth-first order, or null.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String topHeader(RecyclerView list) {
        // Assumes the first visible row is a header TextView; any other row type at the top would
        // fail the cast.
        return ((TextView) list.getLayoutManager().findViewByPosition(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition())).getText().toString();
    }

    private static String selectedTag(View page) {
        RecyclerView tags = page.findViewById(R.id.rl_time_category);
        // Only laid-out tag views are checked, so a selected tag that is scrolled out of view
        // gives null.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (tags.getChildAt(i).isSelected()) return ((TextView) tags.getChildAt(i)).getText().toString();
        }
        return null;
    }

    /** A row's remind button, found by the server name the row shows. */
    private static TextView remindOf(View page, String server) throws Exception {
        RecyclerView list = page.findViewById(R.id.rl_list) != null ? page.findViewById(R.id.rl_list) : page.findViewById(R.id.recyclerView);
        // Scrolls only downward, 300 px after each of 30 checks, so a row above the current
        // position is missed; the today test scrolls back to the top before looking.
        for (int tries = 0; tries < 30; tries++, list.scrollBy(0, 300)) {
            idleFor(100);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (text(row).contains(server)) return row.findViewById(R.id.tv_server_remind);
            }
        }
        throw new AssertionError(server + " not in " + text(list));
    }

    @Test
    public void todayListPicksTodayOpensEarlierGroupsAndFiltersByType() throws Exception {
        View page = mainPage(0);
        RecyclerView list = page.findViewById(R.id.rl_list);
        // The list opens scrolled to today's group, and today's date tag is the selected one.
        assertEquals(DateUtil.getToday(), topHeader(list));
        assertEquals(DateUtil.getToday(), selectedTag(page));
        int days = ((RecyclerView) page.findViewById(R.id.rl_time_category)).getAdapter().getItemCount();
        list.scrollToPosition(0);
        assertEquals("已开服", remindOf(page, "星海1服").getText().toString());

        // Choosing the 武侠 type keeps only the 江湖 servers and leaves tomorrow's date among the tags
        // but not the date three days back; the selected tag must stay in step with the top
        // header.
        find(page.getRootView().findViewById(R.id.rv_game_types), "武侠").performClick();
        idleUntil(() -> !text(list).contains("星海"));
        assertTrue(text(list).contains("江湖190服"));
        assertFalse(text(list).contains("星海"));
        String tags = text(page.findViewById(R.id.rl_time_category));
        assertTrue(tags.contains(DateUtil.getDateAfter(1, "yyyy-MM-dd")));
        assertFalse(tags.contains(DateUtil.getDateAfter(-3, "yyyy-MM-dd")));
        assertEquals(topHeader(list), selectedTag(page));

        // The page's view built again (as a pager does) asks again: each day once, not twice.
        Fragment today = FragmentManager.findFragment(page);
        // Detaching and then attaching within committed transactions forces the view to be created
        // again; days was counted before this, so a duplicated answer would show as a larger
        // count.
        today.getParentFragmentManager().beginTransaction().detach(today).commitNow();
        today.getParentFragmentManager().beginTransaction().attach(today).commitNow();
        Callable<RecyclerView.Adapter<?>> dayTags = () -> ((RecyclerView) today.getView().findViewById(R.id.rl_time_category)).getAdapter();
        idleUntil(() -> dayTags.call() != null);
        assertEquals(days, dayTags.call().getItemCount());
    }

    @Test
    public void todayListWithNoServersShowsItsEmptyView() throws Exception {
        // Removes every server; the finally block restores the extended data because the server
        // field is static and shared with the other tests.
        serve(servers -> {
            while (servers.size() > 0) servers.remove(0);
        });
        try {
            MainActivity.start(host(), 0);
            MainActivity main = started(MainActivity.class);
            idleUntil(() -> main.findViewById(R.id.empty_view) != null && main.findViewById(R.id.empty_view).isShown());
            assertTrue(main.findViewById(R.id.empty_view).isShown());
        } finally {
            moreServers();
        }
    }

    @Test
    public void todayListRemindsFutureGroupsOnly() throws Exception {
        View page = mainPage(0);
        // A declined ask on one row leaves nothing. Once access is granted, a server that is
        // already open stays 已开服 with no event, while 江湖190服 gets a titled event that a second tap
        // removes again.
        declineCalendar(remindOf(page, "江湖190服"));
        grantCalendar();
        remindOf(page, "江湖189服").performClick();
        assertEquals("已开服", remindOf(page, "江湖189服").getText().toString());
        assertTrue(calendarTitles().isEmpty());

        remindOf(page, "江湖190服").performClick();
        assertEquals("[剑影江湖-开服提醒]", calendarTitles().toString());
        assertEquals("已提醒", remindOf(page, "江湖190服").getText().toString());
        remindOf(page, "江湖190服").performClick();
        assertTrue(calendarTitles().isEmpty());
    }

    @Test
    public void upcomingListRemindsPrebooksAndMarksFromCalendar() throws Exception {
        View page = mainPage(1);
        declineCalendar(remindOf(page, "江湖190服"));
        grantCalendar();
        // The game detail answer is taken before reminding: a change in it shows that the reminder
        // also prebooked the game, and a return to it shows that cancelling took the prebook back.
        String before = post("game/detail", "gameId", "1002");
        remindOf(page, "江湖190服").performClick();
        assertEquals("[剑影江湖-开服提醒]", calendarTitles().toString());
        idleUntil(() -> !before.equals(post("game/detail", "gameId", "1002"))); // game/gamePrebook counted
        assertFalse(before.equals(post("game/detail", "gameId", "1002")));

        // Another day, then back: the list comes again from the server and the mark from the calendar.
        RecyclerView days = page.findViewById(R.id.rl_day_category);
        // Switching to the third day tab and back reloads the list from the server, yet the row is
        // still marked 已提醒, read from the calendar event.
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNotNull(remindOf(page, "农场双线2区"));
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView remind = remindOf(page, "江湖190服");
        assertEquals("已提醒", remind.getText().toString());
        remind.performClick();
        assertTrue(calendarTitles().isEmpty());
        idleUntil(() -> before.equals(post("game/detail", "gameId", "1002")));
        assertEquals(before, post("game/detail", "gameId", "1002"));
    }

    @Test
    public void historyAndAllListsShowServers() throws Exception {
        assertEquals("已开服", remindOf(mainPage(2), "星海2服").getText().toString());
        RecyclerView all = mainPage(3).findViewById(R.id.recyclerView);
        List<String> headers = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) all.getAdapter()).getItems()) {
            if (item instanceof GameTestNewTime) headers.add(((GameTestNewTime) item).getHeader());
        }
        // Only GameTestNewTime items count as headers; the all page must have headers 1, 2 and 3
        // and show an upcoming label.
        assertEquals("[1, 2, 3]", headers.toString());
        assertTrue(text(all).contains("即将开服"));
    }

    /** GameDetailActivity for the game with its 开服 tab shown; answers the tab's list. */
    private RecyclerView serverTab(String gameId) throws Exception {
        GameDetailActivity.startGameDetail(host(), gameId);
        FragmentActivity detail = started(GameDetailActivity.class);
        idleUntil(() -> ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter() != null);
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The tab is the last GameStartServerFragment in the activity's fragment list.
        GameStartServerFragment tab = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameStartServerFragment) tab = (GameStartServerFragment) f;
        }
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static List<String> servers(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            // Rows that are not StartServerGameBean are named by their class, so other item types
            // show up in the list.
            names.add(item instanceof StartServerGameBean ? ((StartServerGameBean) item).getSerName() : item.getClass().getSimpleName());
        }
        return names;
    }

    @Test
    public void detailTabShowsTwoPastAndEightUpcomingAndReserves() throws Exception {
        grantCalendar();
        RecyclerView list = serverTab("1003");
        // The ten rows are N-5 and 农场双线1区 as the two past servers, then 农场双线2区 and N4 to N10 as
        // the eight upcoming ones, so N-7, N-6, N11 and N12 from moreServers are left out.
        assertEquals("[N-5, 农场双线1区, 农场双线2区, N4, N5, N6, N7, N8, N9, N10]", servers(list).toString());

        find(list, "预约").performClick();
        assertEquals("[萌宠农场-开服提醒]", calendarTitles().toString());
        // A fresh tab shows the third item, 农场双线2区, marked as reserved.
        list = serverTab("1003");
        assertTrue(((StartServerGameBean) ((MultiTypeAdapter) list.getAdapter()).getItems().get(2)).isReservation());
        find(list, "已预约").performClick();
        assertTrue(calendarTitles().isEmpty());
    }

    @Test
    public void detailTabAsksForCalendarFirstAndShowsDynamicText() throws Exception {
        RecyclerView list = serverTab("1003");
        declineCalendar(find(list, "预约"));
        assertTrue(calendarTitles().isEmpty());
        grantCalendar();
        find(list, "预约").performClick();
        assertEquals("[萌宠农场-开服提醒]", calendarTitles().toString());

        // Game 1002's tab holds a single DynamicServerBean item instead of server rows.
        assertEquals("[DynamicServerBean]", servers(serverTab("1002")).toString());
    }
}
