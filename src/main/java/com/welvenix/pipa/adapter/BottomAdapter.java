/*
 * Feeds a ViewPager from a fixed list of fragments: page n returns the n-th list entry and the
 * page count is the list size.
 */
package com.welvenix.pipa.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the bottom bar, one fragment each, in the order given.
 */
public class BottomAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept by reference, so the pages follow whatever that list holds.
     */
    private List<Fragment> fragments;

    public BottomAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0..size-1 throws from List.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
