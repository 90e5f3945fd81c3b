/*
 * Serves a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter. The page
 * count is the list size, and each position maps to its list entry.
 */
package app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selviren.baselib.ui.BaseFragment;

import java.util.List;

public class FragmentTabAdapter2 extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public FragmentTabAdapter2(FragmentManager fm, List<BaseFragment> fragments2) {
        super(fm);
        this.fragments = fragments2;
    }

    public int getCount() {
        return this.fragments.size();
    }

    /**
     * Returns the stored instance. FragmentPagerAdapter calls this only when its manager holds no
     * fragment for that position.
     */
    public Fragment getItem(int arg0) {
        return this.fragments.get(arg0);
    }
}
