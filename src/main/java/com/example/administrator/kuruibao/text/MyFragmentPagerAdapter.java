/*
 * Feeds a ViewPager from a fragment array given at construction. Page i is fragments[i] and the
 * page count is the array's length, so the array sets both the order and the number of pages.
 */
package com.example.administrator.kuruibao.text;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages over a fixed array of fragments.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
