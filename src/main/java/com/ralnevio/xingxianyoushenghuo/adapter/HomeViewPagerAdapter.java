/*
 * Pages a list of ready-made views in a ViewPager, adding a view to the pager when its page is
 * created and removing it when the page is destroyed, with at most 8 pages.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {
    List<View> viewLists;

    public HomeViewPagerAdapter(List<View> viewLists) {
        this.viewLists = viewLists;
    }

    @Override
    public int getCount() {
        // With 10 views the pager gets 8 pages, positions 0 to 7, and the last two views are never
        // shown.
        return (viewLists.size() <= 8) ? viewLists.size() : 8;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity is enough.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(viewLists.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A null entry is not added to the pager but is still returned as the page key.
        View imageView = viewLists.get(position);
        if (imageView != null) {
            ((ViewPager) container).addView(imageView);
        }
        return imageView;
    }

}
