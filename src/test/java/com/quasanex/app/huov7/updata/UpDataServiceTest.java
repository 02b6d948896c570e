/*
 * Checks that the upload service started by the main screen reports every row queued in the
 * media-data table, deletes the rows and then stops itself. The test seeds the table through
 * MediaDataDao and lets MainActivity start the service. It then builds the service by hand from
 * the intent that was captured. logged() reads what the service wrote under two log tags, and the
 * test compares that with the expected reports.
 */
package com.quasanex.app.huov7.updata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.game.sdk.db.impl.MediaDataDao;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.model.MediaDataDbBean;
import com.quasanex.app.huov7.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpDataServiceTest extends BackendTest {

    /**
     * Returns the messages logged under one tag, in order, leaving out any that start with "init"
     * so that only the per-row reports remain; for example, ["init x", "register"] gives
     * ["register"].
     */
    private static List<String> logged(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (!item.msg.startsWith("init")) out.add(item.msg);
        }
        return out;
    }

    /** Started by the main screen: reports each row (Toutiao: a payment below 1 as 1, none for 0), deletes it, stops. */
    @Test
    public void startedByMainReportsEachRowDeletesItAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaDataDao dao = MediaDataDao.getInstance(app);
        // Each row is {eventType, userType, money}. As the AppLog assertion shows, types 1, 2 and
        // 3 come out as login, register and purchase, so these four rows give one login, one
        // register and two purchases of 0.5 and 0.
        String[][] rows = {{"1", "phone", ""}, {"2", "account", ""}, {"3", "", "0.5"}, {"3", "", "0"}};
        for (String[] r : rows) {
            MediaDataDbBean bean = new MediaDataDbBean();
            bean.setEventType(Integer.parseInt(r[0]));
            bean.setUserType(r[1]);
            bean.setPayChannel("wx");
            bean.setMoney(r[2]);
            dao.insertData(bean);
        }

        // Setting up MainActivity is what starts the service. Robolectric only queues that start,
        // so getNextStartedService hands back the intent, which must carry isAppStart=true.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertTrue(started.getBooleanExtra("isAppStart", false));
        // Runs onCreate and then onStartCommand with flags 0 and start id 1 on a service built
        // from the captured intent, because Robolectric does not run a started service by itself.
        UpDataService service = Robolectric.buildService(UpDataService.class, started).create().startCommand(0, 1).get();
        // The service has to go to the foreground with a notification before it uploads.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        idleUntil(() -> shadowOf(service).isStoppedBySelf());

        assertTrue(shadowOf(service).isStoppedBySelf());
        // An empty query of up to 20 rows shows that every reported row was deleted.
        assertTrue(dao.queryData(20).isEmpty());
        // AppLog has three entries for four rows: the 0.5 payment is reported as ¥1 and the 0
        // payment gives none. TurboAgent has no login entry but lists the register and both raw
        // amounts.
        assertEquals("[login phone true, register account true, purchase    x1 wx ¥1 true]", logged("AppLog").toString());
        assertEquals("[register, pay 0.5, pay 0.0]", logged("TurboAgent").toString());
    }
}
