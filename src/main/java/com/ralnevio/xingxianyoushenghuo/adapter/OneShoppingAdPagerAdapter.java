/*
 * Builds one OneShoppingAdFragment per advert bean for a ViewPager, putting the bean into the
 * fragment's arguments under "ad".
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.xingxianyoushenghuo.activity.oneshopping.OneShoppingAdFragment;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingAdBean;

import java.util.List;

public class OneShoppingAdPagerAdapter extends FragmentStatePagerAdapter {

    private List<OneShoppingAdBean> oneAdBeanList;

    public OneShoppingAdPagerAdapter(FragmentManager fm, List<OneShoppingAdBean> oneAdBeanList) {
        super(fm);
        this.oneAdBeanList=oneAdBeanList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for a page in that case.
        return oneAdBeanList==null?0:oneAdBeanList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made for each request; FragmentStatePagerAdapter keeps saved state for
        // pages that scroll away.
        OneShoppingAdFragment oneShoppingAdFragment =new OneShoppingAdFragment();
        Bundle bundle=new Bundle();
        // The bean is passed through the arguments bundle, so it must be Serializable, as
        // putSerializable requires.
        bundle.putSerializable("ad",oneAdBeanList.get(position));
        oneShoppingAdFragment.setArguments(bundle);
        return oneShoppingAdFragment;
    }
}
