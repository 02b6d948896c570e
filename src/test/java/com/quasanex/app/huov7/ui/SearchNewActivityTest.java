/*
 * Checks the search page reached from the main screen. Hot searches must match the count the
 * backend reports, and a search must list one game whose row opens its detail page. The search
 * term must survive into a freshly opened search page until the clear-history dialog is confirmed.
 * Each step waits on the looper for the lists to fill before asserting.
 */
package com.quasanex.app.huov7.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.liang530.log.SP;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchNewActivityTest extends BackendTest {

    /**
     * Builds a new MainActivity on each call, so a second call shows the history as stored rather
     * than as held by the earlier page.
     */
    private SearchNewActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_search).performClick();
        return Robolectric.buildActivity(SearchNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void searchOpensTheGameAndKeepsHistoryUntilCleared() throws Exception {
        // The expected count comes from the same endpoint the page loads, so the assertion follows
        // whatever data the backend holds.
        int hotCount = new JsonParser().parse(post("game/hotSearch")).getAsJsonObject().getAsJsonObject("data").get("count").getAsInt();
        SearchNewActivity search = openSearch();
        idleUntil(() -> search.rcyHotSearch.getAdapter().getItemCount() == hotCount);
        assertEquals(hotCount, search.rcyHotSearch.getAdapter().getItemCount());

        search.et_search.setText("星海");
        search.tv_search.performClick();
        RecyclerView results = search.rcySearchResult;
        idleUntil(() -> results.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, results.getAdapter().getItemCount());
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("gameId"));

        SearchNewActivity again = openSearch();
        assertEquals("星海", ((TextView) again.tfl_history.getChildAt(0)).getText().toString());
        again.tv_clear_history.performClick();
        // Cancelling the confirmation leaves the one history entry; only the commit button empties
        // the tag layout and stores an empty JSON array under searchHistory.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, again.tfl_history.getChildCount());
        again.tv_clear_history.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        assertEquals(0, again.tfl_history.getChildCount());
        assertEquals("[]", SP.getString("searchHistory", ""));
    }
}
