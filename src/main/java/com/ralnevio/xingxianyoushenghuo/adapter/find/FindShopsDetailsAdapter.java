/*
 * Pages through shop images, one FindShopAdItemFragment per entry in the image array. Each
 * fragment's arguments carry its own image, the whole array and its position.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.xingxianyoushenghuo.activity.fragment.FindShopAdItemFragment;

public class FindShopsDetailsAdapter extends FragmentStatePagerAdapter {

    private String[] mImages;

    public FindShopsDetailsAdapter(FragmentManager fm, String[] imageArray) {
        super(fm);
        this.mImages = imageArray;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Delegates to the superclass, which removes the page and saves its state.
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; FragmentStatePagerAdapter calls getItem only for a
        // page it holds no fragment for.
        FindShopAdItemFragment adItemFragment = new FindShopAdItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("find_ad_imgs", mImages[position]);
        bundle.putStringArray("find_ads", mImages);
        bundle.putInt("ads_position", position);
        adItemFragment.setArguments(bundle);
        return adItemFragment;
    }

    @Override
    public int getCount() {
        // One page per image. The array must be non-null.
        return mImages.length;
    }

}
