/*
 * Feeds a fixed list of fragments to a view pager, one page per list entry, and treats a null list
 * as having no pages.
 */
package app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.selviren.baselib.ui.BaseFragment;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter
{
    private List<BaseFragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, List<BaseFragment> fragments)
    {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * The empty body keeps pages that scroll out of range attached, so each fragment returned by
     * getItem stays alive instead of being torn down and rebuilt.
     */
    @Override
    public void destroyItem(ViewGroup container, int arg1, Object arg2)
    {
    }

    @Override
    public int getCount()
    {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int arg0)
    {
        return fragments != null ? fragments.get(arg0) : null;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return super.getPageTitle(position);
    }

}
