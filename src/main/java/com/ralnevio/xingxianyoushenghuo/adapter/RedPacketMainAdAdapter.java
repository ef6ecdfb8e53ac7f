/*
 * Builds a RedPacketAdFragment for each planned red-packet entry in a ViewPager, giving every
 * fragment the main activity and its entry under the "planned" argument.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.xingxianyoushenghuo.activity.RedPacketMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.fragment.RedPacketAdFragment;
import com.ralnevio.xingxianyoushenghuo.data.red.RedPlannedEntity;

import java.util.List;

public class RedPacketMainAdAdapter extends FragmentStatePagerAdapter {

    private List<RedPlannedEntity> mPlannedList;
    private RedPacketMainActivity mActivity;

    public RedPacketMainAdAdapter(FragmentManager fm, List<RedPlannedEntity> planned, RedPacketMainActivity mActivity) {
        super(fm);
        this.mPlannedList=planned;
        this.mActivity=mActivity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The list is held as given, so its current size sets the page count.
        return mPlannedList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The activity is passed straight to the fragment's constructor, while the entry goes
        // through the arguments bundle.
        RedPacketAdFragment adFragment =new RedPacketAdFragment(mActivity);
        Bundle bundle=new Bundle();
        bundle.putSerializable("planned",mPlannedList.get(position));
        adFragment.setArguments(bundle);
        // Because getItemPosition below reports every page as gone, a refresh calls this again for
        // each visible position, and each page is rebuilt from its current list entry.
        return adFragment;
    }

// 返回POSITION_NONE，使notifyDataSetChanged时重建所有页面
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
