package com.quasanex.app.huov7.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.share.ui.fragment.MainMakeMoneyFragment;
import com.quasanex.app.huov7.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AutoLazyFragmentTest extends BackendTest {

    @Test
    public void aPageCreatesAndBindsItsContentWhenFirstShownAndUnbindsWithItsView() throws Exception {
        login("demo", "demo123");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.start(from, 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        MainMakeMoneyFragment page = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainMakeMoneyFragment) page = (MainMakeMoneyFragment) f;
        }
        assertNotNull(page.getView());
        assertNull(page.getView().findViewById(R.id.tv_des));
        Field field = MainMakeMoneyFragment.class.getDeclaredField("tv_des");
        field.setAccessible(true);
        assertNull(field.get(page));

        main.findViewById(R.id.tv_tab_make_money).performClick();
        TextView des = page.getView().findViewById(R.id.tv_des);
        assertEquals(des, field.get(page));
        // onStartLazy asked for the share detail; its answer fills the bound views
        String friends = new JsonParser().parse(post("share/detail")).getAsJsonObject().getAsJsonObject("data").get("memcnt").getAsString();
        TextView shown = page.getView().findViewById(R.id.tv_friends);
        idleUntil(() -> shown.getText().toString().equals(friends));
        assertEquals(friends, shown.getText().toString());

        controller.pause().stop().destroy();
        assertNull(field.get(page));
    }
}
