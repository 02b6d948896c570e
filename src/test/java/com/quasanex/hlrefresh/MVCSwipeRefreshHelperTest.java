package com.quasanex.hlrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MVCSwipeRefreshHelperTest {
    private final List<Object> items = new ArrayList<>();
    private final List<Integer> asked = new ArrayList<>();

    private static List<Object> rows(String prefix) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < 8; i++) rows.add(prefix + i);
        return rows;
    }

    @Test
    public void refreshReplacesLoadAppendsAndPagingStopsAtTheLastPage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeRefreshLayout swipe = new SwipeRefreshLayout(page);
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        swipe.addView(list);
        page.setContentView(swipe);
        MVCSwipeRefreshHelper helper = new MVCSwipeRefreshHelper(swipe);
        helper.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new ViewGroup.LayoutParams(-1, 200));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        helper.setAdvRefreshListener(asked::add);

        helper.refresh();
        assertTrue(swipe.isRefreshing());
        helper.resultLoadData(items, rows("a"), 2);
        assertFalse(swipe.isRefreshing());
        assertEquals(rows("a"), items);

        scrollToEnd(list);
        assertEquals(Arrays.asList(1, 2), asked);
        helper.resultLoadData(items, null, null);
        assertEquals(8, items.size());
        scrollToEnd(list);
        assertEquals(Arrays.asList(1, 2, 2), asked);
        helper.resultLoadData(items, rows("b"), 2);
        assertEquals(16, items.size());
        assertEquals("b0", items.get(8));

        scrollToEnd(list);
        assertEquals(3, asked.size());

        helper.refresh();
        helper.resultRefreshData(items, rows("c"), 1);
        assertEquals(rows("c"), items);
        scrollToEnd(list);
        assertEquals(Arrays.asList(1, 2, 2, 1), asked);
    }

    private static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
    }
}
