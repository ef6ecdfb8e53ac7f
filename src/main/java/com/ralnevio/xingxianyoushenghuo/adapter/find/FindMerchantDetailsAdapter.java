/*
 * Pages through three fragments for one merchant: introduction at position 0, menu at 1, and
 * dynamic content at every other position. Each fragment is created once, on its first request,
 * with a Bundle holding the merchant under "merchant", and is then kept in a field. destroyItem is
 * overridden with an empty body, so FragmentStatePagerAdapter never removes those pages.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantDynamicFragment;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantIntroduceFragment;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindShopMenuFragment;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.data.find.FindBusinessShop;

public class FindMerchantDetailsAdapter extends FragmentStatePagerAdapter {
    private FindBusinessShop mMerchantBean;

    private FindMerchantIntroduceFragment introduceFragment = null;
    private FindShopMenuFragment menuFragment = null;
    private FindMerchantDynamicFragment dynamicFragment = null;

    public FindMerchantDetailsAdapter(FragmentManager fm, FindBusinessShop merchantBean) {
        super(fm);
        this.mMerchantBean = merchantBean;
    }

    /**
     * Builds a new Bundle for each fragment, with the merchant stored as a Serializable.
     */
    private Bundle onBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("merchant", mMerchantBean);
        return bundle;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Position 0 gives the introduction, 1 the menu, and any other position, such as 2, the
        // dynamic fragment.
        if (position == 0) {
            if (introduceFragment == null) {
                introduceFragment = new FindMerchantIntroduceFragment();
                introduceFragment.setArguments(onBundle());
            }
            fragment = introduceFragment;
        } else if (position == 1) {
            if (menuFragment == null) {
                menuFragment = new FindShopMenuFragment();
                menuFragment.setArguments(onBundle());
            }
            fragment = menuFragment;
        } else {
            if (dynamicFragment == null) {
                dynamicFragment = new FindMerchantDynamicFragment();
                dynamicFragment.setArguments(onBundle());
            }
            fragment = dynamicFragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * The empty body skips the superclass, so pages leaving the window are neither removed nor
     * have their state saved.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
