/*
 * Pages through a list of image strings, one fragment per entry. FragmentStatePagerAdapter may
 * drop and later restore fragments as pages move out of range. For that reason each fragment
 * receives its image only through its arguments bundle.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.xingxianyoushenghuo.activity.fragment.InfoImagesItemFragment;

import java.util.List;

/**
 * @ function 详情图片的PagerAdapter
 */

public class InfoImagesAdapter extends FragmentStatePagerAdapter {

    /**
     * A null list is treated as an empty pager.
     */
    private List<String> mImagesList;

    public InfoImagesAdapter(FragmentManager fm, List<String> imagesList) {
        super(fm);
        mImagesList = imagesList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mImagesList == null ? 0 : mImagesList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks for one. The image string travels in
        // the arguments under the key image_value, so the fragment must read it back under that
        // same key.
        InfoImagesItemFragment imagePosterFragment = new InfoImagesItemFragment();

        Bundle bundle = new Bundle();
        bundle.putString("image_value",
                mImagesList.get(position));
        imagePosterFragment.setArguments(bundle);
        return imagePosterFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

}
