/*
 * Feeds a ViewPager from a list of fragments and a parallel array of tab titles, both passed to
 * the constructor. The page count comes from the titles array, so both must have the same length.
 */
package com.evvenix.dota2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class DetailFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	private String[] indicators;

	public DetailFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] indicator) {
		super(fm);
		this.fragments = fragments;
		this.indicators = indicator;
	}

	/**
	 * @return the fragments
	 */
	public List<Fragment> getFragmentList() {
		return fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return indicators.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are shown in upper case, so "skills" becomes "SKILLS".
		return indicators[position % indicators.length].toUpperCase();
	}

}
