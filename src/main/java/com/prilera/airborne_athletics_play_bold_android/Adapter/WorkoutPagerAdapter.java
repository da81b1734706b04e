/*
 * Supplies a fixed number of workout pages to a ViewPager, each a WorkoutPageFragment built only
 * from its page index.
 */
package com.prilera.airborne_athletics_play_bold_android.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prilera.airborne_athletics_play_bold_android.DataModels.Drill;
import com.prilera.airborne_athletics_play_bold_android.Fragments.WorkoutPageFragment;

import java.util.List;

public class WorkoutPagerAdapter extends FragmentPagerAdapter {

    private List<Drill.Segment> mDataset;
    private int numItems = 0;

    public WorkoutPagerAdapter(FragmentManager fragmentManager, int size) {
        super(fragmentManager);
        // The page count is set once here and never changes in this class.
        this.numItems = size;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return this.numItems;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet.
        return WorkoutPageFragment.newInstance(position);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills the whole pager width.
        return 1f;
    }
}
