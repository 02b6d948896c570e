/*
 * Supplies the two video tabs to the ViewPager in GameVideoFragment: recommended videos at
 * position 0 and history at position 1. Both fragments are created once, in the constructor, and
 * are returned as the same instances for the adapter's lifetime.
 */
package com.quasanex.app.huov7.video.provider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quasanex.app.huov7.video.ui.fragment.HistoryVideoFragment;
import com.quasanex.app.huov7.video.ui.fragment.RecommendVideoDKFragment;

import java.util.ArrayList;
import java.util.List;

public class GameVideoPagerAdapter extends FragmentPagerAdapter {

    /**
     * Insertion order fixes page positions, and GameVideoFragment treats 0 as recommended and 1 as
     * history.
     */
    List<Fragment> fragments;

    public GameVideoPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        fragments.add(new RecommendVideoDKFragment());
        fragments.add(new HistoryVideoFragment());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0..1 throw IndexOutOfBoundsException from the list.
        return fragments.get(position);
    }
}
