package com.quasanex.app.huov7.coupon.ui;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class SnatchCouponActivityTest extends BackendTest {
    private RecyclerView coupons;

    private View row(int i, int id) {
        return coupons.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private String text(int i, int id) {
        return ((TextView) row(i, id)).getText().toString();
    }

    private void clickAndWait(int i, int id, String button) throws Exception {
        row(i, id).performClick();
        idleUntil(() -> text(i, R.id.tv_snatch_or_use).equals(button) && row(i, R.id.tv_snatch_or_use).isShown());
        assertEquals(button, text(i, R.id.tv_snatch_or_use));
    }

    /** Rows of the stand-in: 401 on sale (ends in 46 h), 402 starts in 5 h, 411 sold out. */
    @Test
    public void buttonsActByStatusAndGamesOpen() throws Exception {
        login("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_snatch_coupon).performClick();
        SnatchCouponActivity screen = Robolectric.buildActivity(SnatchCouponActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        coupons = screen.findViewById(R.id.rv_snatch_coupons);
        idleUntil(() -> coupons.findViewHolderForAdapterPosition(2) != null);

        assertEquals("立即领券", text(0, R.id.tv_snatch_or_use));
        assertEquals("1天 结束", text(0, R.id.tv_pre_text)); // over a day: days, no countdown
        assertEquals(View.GONE, row(0, R.id.tv_count_down).getVisibility());
        assertEquals("已领完", text(2, R.id.tv_snatch_or_use)); // 100% taken
        assertEquals("已领100%", text(2, R.id.tv_snatched_count));
        assertEquals(View.VISIBLE, row(1, R.id.ll_remind_container).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, row(1, R.id.tv_count_down).getVisibility());
        assertEquals("04:59", text(1, R.id.tv_count_down).substring(0, 5)); // under a day: the countdown

        clickAndWait(0, R.id.tv_snatch_or_use, "去使用");
        row(0, R.id.tv_snatch_or_use).performClick();
        assertEquals("1001", shadowOf(screen).getNextStartedActivity().getStringExtra("gameId"));
        clickAndWait(1, R.id.ll_remind_container, "取消提醒");
        row(1, R.id.tv_snatch_or_use).performClick();
        idleUntil(() -> row(1, R.id.ll_remind_container).isShown());
        assertEquals(View.VISIBLE, row(1, R.id.ll_remind_container).getVisibility());

        RecyclerView games = screen.findViewById(R.id.rv_snatch_games);
        games.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1002", shadowOf(screen).getNextStartedActivity().getStringExtra("gameId"));
    }
}
