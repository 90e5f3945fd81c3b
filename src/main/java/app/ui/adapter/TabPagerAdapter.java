/*
 * Serves a fixed list of BaseFragment instances to a ViewPager through FragmentPagerAdapter.
 * getItem returns the already created fragment at each position, so the caller builds them all up
 * front and the list order is the page order.
 */
package app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selviren.baselib.ui.BaseFragment;

import java.util.List;

/**
 * 基于Fragmeng的视图分页适配器
 *
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> fragments;
	
	public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}
