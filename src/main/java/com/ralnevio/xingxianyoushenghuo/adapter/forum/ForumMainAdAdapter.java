/*
 * Serves one newly built ForumMainModule2Fragment per forum ad in the list, handing the ad to it
 * in the arguments bundle.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumMainModule2Fragment;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsOneBean;

import java.util.List;

public class ForumMainAdAdapter extends FragmentStatePagerAdapter {

	private List<ForumBBsOneBean> oneBeanList;

	public ForumMainAdAdapter(FragmentManager fm, List<ForumBBsOneBean> list) {
		super(fm);
		this.oneBeanList = list;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return null == oneBeanList ? 0 : oneBeanList.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new ForumMainModule2Fragment();
		Bundle args = new Bundle();
		// Stored under the key "ad"; a new fragment and bundle are built on each call for that
		// position.
		args.putSerializable("ad", oneBeanList.get(position));
		fragment.setArguments(args);
		return fragment;
	}

}
