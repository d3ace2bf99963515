/*
 * Serves pager pages from a fragment list kept by reference from the caller: page n is element n
 * of the list, and the page count is its size.
 */
package com.fenvoza.drugexam.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class  FragmentListPagerAdapter extends FragmentStatePagerAdapter {
private List<Fragment> fragments;

public FragmentListPagerAdapter(FragmentManager fm,List<Fragment> frag){
	super(fm);
	this.fragments=frag;
}

@Override
public Fragment getItem(int position) {
	return fragments.get(position);
}

@Override
public int getCount() {
    return fragments.size();
}

}
