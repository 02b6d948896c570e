package com.quasanex.app.huov7.view;

import android.content.Context;
import android.util.AttributeSet;

import com.liang530.views.viewpager.SViewPager;

/** A ViewPager whose swiping can be turned off (setCanScroll). */
public class CustomViewPagerNew extends SViewPager {
    public CustomViewPagerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
