package com.quasanex.app.huov7.updata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.game.sdk.db.impl.MediaDataDao;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.model.MediaDataDbBean;
import com.quasanex.app.huov7.ui.MainActivity;
import com.quasanex.app.huov7.updata.mediachannel.MediaDataEvent;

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

    private static void row(MediaDataDao dao, MediaDataEvent event, String userType, String money) {
        MediaDataDbBean bean = new MediaDataDbBean();
        bean.setEventType(event.getType());
        bean.setUserType(userType);
        bean.setPayChannel("wx");
        bean.setMoney(money);
        dao.insertData(bean);
    }

    private static List<String> logged(String tag, String prefix) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix) && !item.msg.startsWith("init")) out.add(item.msg);
        }
        return out;
    }

    /** Started by the main screen: reports each row (payment below 1 as 1 at Toutiao, 0 not at all), deletes it, stops. */
    @Test
    public void startedByMainReportsEachRowDeletesItAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaDataDao dao = MediaDataDao.getInstance(app);
        row(dao, MediaDataEvent.LOGIN, "phone", "");
        row(dao, MediaDataEvent.REGISTER, "account", "");
        row(dao, MediaDataEvent.PAYMENT, "", "0.5");
        row(dao, MediaDataEvent.PAYMENT, "", "0");

        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpDataService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isAppStart", false));
        UpDataService service = Robolectric.buildService(UpDataService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        idleUntil(() -> shadowOf(service).isStoppedBySelf());

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(dao.queryData(20).isEmpty());
        assertEquals("[login phone true]", logged("AppLog", "login").toString());
        assertEquals("[register account true]", logged("AppLog", "register").toString());
        List<String> purchases = logged("AppLog", "purchase");
        assertEquals(1, purchases.size());
        assertTrue(purchases.get(0), purchases.get(0).endsWith(" wx ¥1 true"));
        assertEquals("[register, pay 0.5, pay 0.0]", logged("TurboAgent", "").toString());
    }
}
