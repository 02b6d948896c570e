/*
 * Drives the lucky-buy purchase flow under Robolectric against the test backend. The main screen's
 * lucky-buy entry starts the list, and a row tap opens a confirm dialog. That dialog refuses to
 * confirm, with a toast, until its rule checkbox is ticked. Once ticked, the started intent is
 * built into ChargeActivityForWap, whose WebView URL is checked and replayed through post. Backing
 * out of the unpaid page must toast and leave RESULT_CANCELED.
 */
package com.quasanex.app.huov7.luckybuy.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.pay.ChargeActivityForWap;
import com.quasanex.app.huov7.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LuckyBuyListActivityTest extends BackendTest {

    /** Confirm only with the rule box ticked, then the pay page on luckyBuy/buy, which leaves the order unpaid. */
    @Test
    public void confirmNeedsTheRuleBoxThenOpensTheUnpaidPayPage() throws Exception {
        login("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_lucky_buy).performClick();
        LuckyBuyListActivity list = Robolectric.buildActivity(LuckyBuyListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lv_lucky_buy);
        // The list is read only once idleUntil sees a non-null adapter, which is set after the
        // list answer arrives.
        idleUntil(() -> rows.getAdapter() != null);
        assertEquals("星海远征 40级小号 · 星海2服  ¥18", rows.getAdapter().getItem(0).toString());
        rows.performItemClick(null, 0, 0);

        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertEquals("购买前，需阅读并同意拣漏协议", ShadowToast.getTextOfLatestToast());
        // No started activity proves the refused confirm launched nothing, and the dialog staying
        // open lets the same dialog be ticked and confirmed again.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(confirm.isShowing());
        ((CheckBox) confirm.findViewById(R.id.cb_agree_rule)).setChecked(true);
        confirm.findViewById(R.id.tv_confirm).performClick();

        Intent pay = shadowOf(list).getNextStartedActivity();
        ChargeActivityForWap page = Robolectric.buildActivity(ChargeActivityForWap.class, pay).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.wv_pay)).getLastLoadedUrl();
        // The pattern accepts any port, and treasureId=901 ties the pay page to the first row's
        // item.
        assertTrue(url, url.matches("http://127.0.0.1:\\d+/luckyBuy/buy\\?.*treasureId=901.*"));
        // Only the part from luckyBuy/ onward is posted, since post takes a path relative to the
        // backend, as with share/detail elsewhere.
        assertTrue(post(url.substring(url.indexOf("luckyBuy/"))).contains("订单未支付"));
        page.onBackPressed();
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
