// Stand-in for the com.flyco.tablayout library (not served here): a strip of title TextViews bound to a ViewPager. The current
// tab follows the pager, a tap on a tab moves the pager, and an indicator line is drawn under the current tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Keeps only page binding, selection and a plain indicator line; the library's own styling setters
 * and attributes have no counterpart here.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabs;
    private final Paint indicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    /** In pixels; 0 = the width of the tab. */
    private float indicatorWidth;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator.setColor(0xFF3C8CFF);
    }

    /** Binds to the pager, one tab per page with the adapter's page title. */
    public void setViewPager(ViewPager vp) {
        // A null pager or adapter fails here with a NullPointerException, unlike the library,
        // which checks both and throws IllegalStateException.
        viewPager = vp;
        tabs.removeAllViews();
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            int position = i;
            TextView tv = new TextView(getContext());
            CharSequence title = vp.getAdapter().getPageTitle(i);
            tv.setText(title == null ? "" : title);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(v -> {
                boolean again = position == currentTab;
                setCurrentTab(position);
                if (listener != null && again) listener.onTabReselect(position);
                else if (listener != null) listener.onTabSelect(position);
            });
            tabs.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(vp.getCurrentItem());
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Selects the tab and moves the pager to its page. */
    public void setCurrentTab(int position) {
        select(position);
        if (viewPager != null) viewPager.setCurrentItem(position);
    }

    public TextView getTitleView(int position) {
        return (TextView) tabs.getChildAt(position);
    }

    /**
     * Takes pixels in this stub, while the library's setter takes dp and converts them.
     */
    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        currentTab = position;
        for (int i = 0; i < tabs.getChildCount(); i++) tabs.getChildAt(i).setSelected(i == position);
        View tab = tabs.getChildAt(position);
        if (tab != null) scrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(currentTab);
        if (tab == null) return;
        float center = (tab.getLeft() + tab.getRight()) / 2f, half = indicatorWidth > 0 ? indicatorWidth / 2 : tab.getWidth() / 2f;
        canvas.drawRect(center - half, getHeight() - 2 * getResources().getDisplayMetrics().density, center + half, getHeight(), indicator);
    }
}
