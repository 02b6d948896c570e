/*
 * Tests MVCSwipeRefreshHelper paging on a real SwipeRefreshLayout and RecyclerView. refresh()
 * shows the spinner and asks for page 1, and scrolling to the end asks for the next page.
 * resultLoadData appends a page and resultRefreshData replaces the list. The third argument caps
 * how many pages can be asked for. The listener stores each requested page number in asked, so the
 * assertions read the whole sequence of requests.
 */
package com.quasanex.hlrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MVCSwipeRefreshHelperTest {
    /**
     * The adapter's backing list, which the helper fills through the result calls.
     */
    private final List<Object> items = new ArrayList<>();
    private final List<Integer> asked = new ArrayList<>();
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    private final SwipeRefreshLayout swipe = new SwipeRefreshLayout(page);
    private final RecyclerView list = new RecyclerView(page);

    /**
     * Eight rows 300 px tall each, enough for the list to scroll.
     */
    private static List<Object> rows(String row) {
        return new ArrayList<>(Collections.nCopies(8, row));
    }

    /** Scrolls the list up, then down to its end, as a user asking for more does. */
    private List<Integer> scrollToEnd() {
        // Idling first runs the pending layout. Scrolling to the top and then to the bottom makes
        // a fresh arrival at the end even if the list already sat there.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        return asked;
    }

    @Test
    public void refreshReplacesLoadAppendsAndPagingStopsAtTheLastPage() {
        list.setLayoutManager(new LinearLayoutManager(page));
        swipe.addView(list);
        page.setContentView(swipe);
        MVCSwipeRefreshHelper helper = new MVCSwipeRefreshHelper(swipe);
        helper.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(page);
                row.setLayoutParams(new ViewGroup.LayoutParams(-1, 300));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        helper.setAdvRefreshListener(asked::add);

        // refresh() asks for page 1 and shows the spinner. The first page of 8 rows with a cap of
        // 2 ends the spinner and fills items.
        helper.refresh();
        assertTrue(swipe.isRefreshing());
        helper.resultLoadData(items, rows("a"), 2);
        assertFalse(swipe.isRefreshing());
        assertEquals(rows("a"), items);
        // Reaching the end then asks for page 2.
        assertEquals(Arrays.asList(1, 2), scrollToEnd());
        // A null result keeps the 8 rows, and the next scroll asks for page 2 again, giving [1, 2,
        // 2].
        helper.resultLoadData(items, null, null);
        assertEquals(8, items.size());
        assertEquals(Arrays.asList(1, 2, 2), scrollToEnd());
        // Page 2 appends 8 rows for 16 in all. Because page 2 of 2 is reached, a further scroll
        // asks for nothing and asked stays at 3 entries.
        helper.resultLoadData(items, rows("b"), 2);
        assertEquals("b", items.get(8));
        assertEquals(16, items.size());
        assertEquals(3, scrollToEnd().size());

        // A new refresh asks for page 1 again. Its 8 rows replace the list, and with a cap of 1 a
        // scroll asks for nothing more, giving [1, 2, 2, 1].
        helper.refresh();
        helper.resultRefreshData(items, rows("c"), 1);
        assertEquals(rows("c"), items);
        assertEquals(Arrays.asList(1, 2, 2, 1), scrollToEnd());
    }
}
