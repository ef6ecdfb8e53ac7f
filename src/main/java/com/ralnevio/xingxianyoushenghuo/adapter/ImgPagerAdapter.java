/*
 * Supplies image pages for a ViewPager as ImgShowFragment instances. Each page is built on demand
 * from the selected-image list, with the list item put into the fragment's arguments. The
 * remaining overrides only call the parent class.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.xingxianyoushenghuo.activity.fragment.ImgShowFragment;
import com.ralnevio.xingxianyoushenghuo.data.forum.SelpicImageItem;

import java.util.List;

public class ImgPagerAdapter extends FragmentStatePagerAdapter {

    private List<SelpicImageItem> datesList;

    public ImgPagerAdapter(FragmentManager fm, List<SelpicImageItem> datesList) {
        super(fm);
        this.datesList = datesList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count follows the list size on each call, so the list must not be null.
        return datesList.size();
    }

    /**
     * Returns the same list the adapter pages over, not a copy.
     */
    public List<SelpicImageItem> getDatesList() {
        return datesList;
    }

    @Override
    public Fragment getItem(int position) {
        ImgShowFragment demo= new ImgShowFragment();
        Bundle bundle=new Bundle();
        SelpicImageItem item=datesList.get(position);
        // The page index is written onto the shared list item before it is put in the bundle, so
        // the item in the list keeps the index of the latest page built from it.
        item.position=position;
        // The fragment reads the item back from the "imgurl" argument.
        bundle.putSerializable("imgurl",item);
        demo.setArguments(bundle);

        return demo;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
