/*
 * Logs in, opens the coupon screen from MainActivity, and checks the buttons, day text and
 * countdown of three rows served by the local backend. text(row, id) and view(row, id) read views
 * inside a bound row. click checks the button and remind container that a click leaves behind.
 */
package com.quasanex.app.huov7.coupon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalTime;

@RunWith(RobolectricTestRunner.class)
public class SnatchCouponActivityTest extends BackendTest {
    private RecyclerView coupons;

    /**
     * The row must be laid out; an unbound position gives a null holder and a
     * NullPointerException.
     */
    private View view(int row, int id) {
        return coupons.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    private void click(int row, int id, String button) throws Exception {
        view(row, id).performClick();
        // With button null the wait ends when the action button is hidden; otherwise it ends when
        // the button shows that text. The remind container is then expected visible exactly when
        // the button is hidden, so click(1, tv_snatch_or_use, null) expects it visible.
        idleUntil(() -> view(row, R.id.tv_snatch_or_use).isShown() == (button != null) && (button == null || text(row, R.id.tv_snatch_or_use).equals(button)));
        assertEquals(button == null ? View.VISIBLE : View.GONE, view(row, R.id.ll_remind_container).getVisibility());
        if (button != null) assertEquals(button, text(row, R.id.tv_snatch_or_use));
    }

    /** The stand-in's rows: 401 on sale (ends in 46 h), 402 starts in 5 h, 411 sold out. */
    @Test
    public void buttonsActByStatusAndGamesOpen() throws Exception {
        login("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_snatch_coupon).performClick();
        SnatchCouponActivity screen = Robolectric.buildActivity(SnatchCouponActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        coupons = screen.findViewById(R.id.rv_snatch_coupons);
        // Rows are bound only after the answer arrives from a worker thread; waiting for position
        // 2 ensures all three rows used below exist.
        idleUntil(() -> coupons.findViewHolderForAdapterPosition(2) != null);

        assertEquals("立即领券", text(0, R.id.tv_snatch_or_use));
        assertEquals("1天 结束", text(0, R.id.tv_pre_text)); // over a day: days, no countdown
        assertEquals(View.GONE, view(0, R.id.tv_count_down).getVisibility());
        assertEquals("已领完", text(2, R.id.tv_snatch_or_use)); // 100% taken
        // One second of looper time makes the row starting in 5 h read 04:59 plus some seconds;
        // only hours and minutes are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("04:59", text(1, R.id.tv_count_down).substring(0, 5)); // under a day: the countdown
        // LocalTime.parse needs the whole text as an ISO time such as 04:59:58.
        LocalTime shown = LocalTime.parse(text(1, R.id.tv_count_down));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        long moved = shown.toSecondOfDay() - LocalTime.parse(text(1, R.id.tv_count_down)).toSecondOfDay();
        assertTrue(moved + "", moved == 9 || moved == 10); // a second a tick

        click(0, R.id.tv_snatch_or_use, "去使用");
        view(0, R.id.tv_snatch_or_use).performClick();
        assertEquals("1001", shadowOf(screen).getNextStartedActivity().getStringExtra("gameId"));
        click(1, R.id.ll_remind_container, "取消提醒");
        click(1, R.id.tv_snatch_or_use, null);

        RecyclerView games = screen.findViewById(R.id.rv_snatch_games);
        games.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1002", shadowOf(screen).getNextStartedActivity().getStringExtra("gameId"));
    }
}
