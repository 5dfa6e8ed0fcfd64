/*
 * Pager adapter for the circle home tabs over a caller-supplied list of prebuilt fragments; each
 * position indexes straight into that list.
 */
package com.we.tennis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 圈子首页各标签页的fragment适配器。
 */
public class FirstCircleFragAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied: getItem and getCount read whatever the caller's list holds at
     * call time.
     */
    private final List<Fragment> mFragments;

    public FirstCircleFragAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
