/*
 * Checks that MainMakeMoneyFragment builds and binds its content only when its tab is first shown.
 * It also checks that the bound field is cleared when the activity is destroyed. The private field
 * tvFriends is read by reflection and compared with the view found in the page.
 */
package com.quasanex.app.huov7.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.share.ui.fragment.MainMakeMoneyFragment;
import com.quasanex.app.huov7.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AutoLazyFragmentTest extends BackendTest {

    @Test
    public void aPageCreatesAndBindsItsContentWhenFirstShownAndUnbindsWithItsView() throws Exception {
        login("demo", "demo123");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.start(from, 0);
        // The Intent that MainActivity.start recorded on the plain activity is used, so whatever
        // start put in it reaches MainActivity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // Index 2 relies on the order in which the activity adds its fragments; another order
        // fails the cast.
        MainMakeMoneyFragment page = (MainMakeMoneyFragment) main.get().getSupportFragmentManager().getFragments().get(2);
        Field friends = MainMakeMoneyFragment.class.getDeclaredField("tvFriends");
        friends.setAccessible(true);
        assertNull(page.getView().findViewById(R.id.tv_friends));
        assertNull(friends.get(page));

        main.get().findViewById(R.id.tv_tab_make_money).performClick();
        assertEquals(page.getView().findViewById(R.id.tv_friends), friends.get(page));

        main.pause().stop().destroy();
        assertNull(friends.get(page));
    }
}
