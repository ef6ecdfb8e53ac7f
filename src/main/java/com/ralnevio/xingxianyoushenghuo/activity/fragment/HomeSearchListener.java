/*
 * Opens the search screen from the home title bar's search box. A tap does nothing when the
 * fragment reports no network, and the values passed with the click are ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.SearchActivity;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.SearchTitleSearchCallback;

class HomeSearchListener implements SearchTitleSearchCallback
{

    final IndexHomeFragment fragment;


    HomeSearchListener(IndexHomeFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view, Object... objs)
    {
        if (fragment.isNetwork())
        {
            Intent intent = new Intent(fragment.mContext, SearchActivity.class);
            fragment.mContext.startActivity(intent);
        }
    }
}
